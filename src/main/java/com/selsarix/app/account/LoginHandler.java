/*
 * Handles the login reply. On success it starts a silent user-info fetch and then tells the
 * callback. On an empty success or a failure it only reports the server's code and message.
 * Nothing is stored on failure.
 */
package com.selsarix.app.account;

import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.SpUtil;

/**
 * On a successful login, the user profile is loaded without a callback; only the login reply
 * reaches the callback.
 */
final class LoginHandler implements SimpleRequest.ResponseHandlerListener {
    final AccountApi.AccountCallback callback;

    LoginHandler(AccountApi.AccountCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(String cacheValue, int msgWhat) {
    }

    @Override
    public void onSuccess(String jsonStr, int msgWhat) {
        // The profile fetch is started before the callback hears of the login. Its own handler
        // writes the user keys and the userSuccess flag later, when that second reply arrives.
        AccountApi.fetchUserInfo(null);
        if (callback != null) {
            // The login_success flag, which clearSession removes, is written only in this callback
            // branch, just before the callback is told.
            SpUtil.putBoolean("login_success", true);
            callback.onSuccess(jsonStr);
        }
    }

    @Override
    public void onSuccessEmpty(int code, String message, int msgWhat) {
        if (callback != null) {
            callback.onFailure(code, message);
        }
    }

    @Override
    public void onFailure(int code, String responseString, String message,
                          int msgWhat) {
        if (callback != null) {
            callback.onFailure(code, message);
        }
    }

    @Override
    public void onFinish(int msgWhat) {
    }
}
