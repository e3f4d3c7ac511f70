/*
 * Relays the activity-enter reply to an IndexActCallback and does nothing when it is null. onStart
 * is empty, so no cached value is delivered. Empty successes and failures both become onFailure
 * with the server's code and message, and the raw failure body is dropped.
 */
package com.selsarix.app.account;

import com.selsarix.app.network.SimpleRequest;

final class IndexActEnterHandler implements SimpleRequest.ResponseHandlerListener {

    final IndexActApi.IndexActCallback callback;

    IndexActEnterHandler(IndexActApi.IndexActCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(String cacheValue, int msgWhat) {
    }

    @Override
    public void onSuccess(String jsonStr, int msgWhat) {
        if (callback != null) {
            callback.onSuccess(jsonStr, msgWhat);
        }
    }

    /**
     * A reply without data is reported as a failure.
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
