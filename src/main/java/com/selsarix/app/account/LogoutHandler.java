/*
 * Handles the logout reply. On success it runs the same local teardown as clearSession. On an
 * empty success or a failure it shows the server's message as a long toast and leaves the session
 * in place.
 */
package com.selsarix.app.account;

import android.content.Context;

import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.ToastUtil;

final class LogoutHandler implements SimpleRequest.ResponseHandlerListener {
    final Context context;

    LogoutHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onStart(String cacheValue, int msgWhat) {
    }

    @Override
    public void onSuccess(String jsonStr, int msgWhat) {
        AccountApi.clearSession();
    }

    @Override
    public void onSuccessEmpty(int code, String message, int msgWhat) {
        // The local session is kept when the server does not confirm the logout. Only the message
        // is shown.
        ToastUtil.showLongToast(context, message);
    }

    @Override
    public void onFailure(int code, String responseString, String message,
                          int msgWhat) {
        ToastUtil.showLongToast(context, message);
    }

    @Override
    public void onFinish(int msgWhat) {
    }
}
