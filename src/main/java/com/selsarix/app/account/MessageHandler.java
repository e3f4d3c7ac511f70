package com.selsarix.app.account;

import com.selsarix.app.network.SimpleRequest;

/**
 * Relays the message request's reply to a MessageCallback and ignores it when the callback is
 * null. Start is empty, so no cached value reaches the callback. An empty success and a failure
 * both become onFailure with the server's code and message, and the raw failure text is dropped.
 */
final class MessageHandler implements SimpleRequest.ResponseHandlerListener {

    final MessageApi.MessageCallback callback;

    MessageHandler(MessageApi.MessageCallback callback) {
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
