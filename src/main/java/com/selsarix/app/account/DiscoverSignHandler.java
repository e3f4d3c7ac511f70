/*
 * Relays the sign-info request's replies to a DiscoverCallback, skipping all calls when it is
 * null. onStart is empty, so this callback never receives onStart for sign info and gets no cached
 * value. Empty successes and failures both arrive as onFailure.
 */
package com.selsarix.app.account;

import com.selsarix.app.network.SimpleRequest;

final class DiscoverSignHandler implements SimpleRequest.ResponseHandlerListener {

    final DiscoverApi.DiscoverCallback callback;

    DiscoverSignHandler(DiscoverApi.DiscoverCallback callback) {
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
     * A reply without data is reported through onFailure, keeping the server's code and message.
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
