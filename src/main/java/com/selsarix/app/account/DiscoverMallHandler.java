/*
 * Relays the mall-list request's events to a DiscoverCallback and drops them when the callback is
 * null. An empty success and a failure both reach the callback as onFailure with the server's code
 * and message. The raw failure body is not passed on, and onFinish does nothing.
 */
package com.selsarix.app.account;

import com.selsarix.app.network.SimpleRequest;

final class DiscoverMallHandler implements SimpleRequest.ResponseHandlerListener {

    final DiscoverApi.DiscoverCallback callback;

    DiscoverMallHandler(DiscoverApi.DiscoverCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(String cacheValue, int msgWhat) {
        // Start is forwarded with the cached JSON, or "" when there is none.
        if (callback != null) {
            callback.onStart(cacheValue, msgWhat);
        }
    }

    @Override
    public void onSuccess(String jsonStr, int msgWhat) {
        if (callback != null) {
            callback.onSuccess(jsonStr, msgWhat);
        }
    }

    /**
     * An empty success is reported as a failure so the callback has only one error path to handle.
     */
    @Override
    public void onSuccessEmpty(int code, String message, int msgWhat) {
        if (callback != null) {
            callback.onFailure(code, message, msgWhat);
        }
    }

    @Override
    public void onFailure(int code, String responseString, String message,
                          int msgWhat) {
        if (callback != null) {
            callback.onFailure(code, message, msgWhat);
        }
    }

    @Override
    public void onFinish(int msgWhat) {
    }
}
