/*
 * Relays the home index request's events to a HomeCallback and drops them when the callback is
 * null. Start hands on the cached value first. Empty successes and failures both reach onFailure
 * with the server's code and message. The failure's raw response string is not forwarded, and
 * onFinish is empty.
 */
package com.selsarix.app.account;

import com.selsarix.app.network.SimpleRequest;

final class HomeIndexHandler implements SimpleRequest.ResponseHandlerListener {

    final HomeApi.HomeCallback callback;

    HomeIndexHandler(HomeApi.HomeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(String cacheValue, int msgWhat) {
        // The cached JSON, or "" when there is none, is handed to the callback on start.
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
     * A reply with no data reaches the callback as a failure, carrying the code and message.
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
