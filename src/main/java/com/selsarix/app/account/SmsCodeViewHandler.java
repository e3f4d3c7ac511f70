package com.selsarix.app.account;

import android.widget.TextView;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.LogUtil;
import com.selsarix.app.utils.ToastUtil;

/**
 * Handles the SMS code reply for the overload that takes a callback. Success binds the shared
 * countdown timer to this view and starts it, shows a confirmation toast, then tells the callback.
 * An empty success or a failure shows the server's message and reports the code and message,
 * without starting the countdown. A null callback still gets the toasts.
 */
final class SmsCodeViewHandler implements SimpleRequest.ResponseHandlerListener {
    final TextView view;
    final SmsCodeApi.SmsCodeCallback callback;

    SmsCodeViewHandler(TextView view, SmsCodeApi.SmsCodeCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onStart(String cacheValue, int msgWhat) {
        LogUtil.logInfo("开始请求");
    }

    @Override
    public void onSuccess(String jsonStr, int msgWhat) {
        // The timer is rebound here because it is shared. Starting it without setting the view
        // would update whichever view used it last.
        SmsCodeApi.countDownTimer.setTextView(view);
        SmsCodeApi.countDownTimer.start();
        ToastUtil.showShortToast(AnxinApp.getInstance(), "验证码已发送");
        if (callback != null) {
            callback.onSuccess(jsonStr);
        }
    }

    @Override
    public void onSuccessEmpty(int code, String message, int msgWhat) {
        // The toast appears whether or not a callback was given, so callers need not show the
        // message again.
        ToastUtil.showShortToast(AnxinApp.getInstance(), message);
        if (callback != null) {
            callback.onFailure(code, message);
        }
    }

    @Override
    public void onFailure(int code, String responseString, String message,
                          int msgWhat) {
        ToastUtil.showShortToast(AnxinApp.getInstance(), message);
        if (callback != null) {
            callback.onFailure(code, message);
        }
    }

    @Override
    public void onFinish(int msgWhat) {
    }
}
