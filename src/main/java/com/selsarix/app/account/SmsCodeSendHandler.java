package com.selsarix.app.account;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.LogUtil;
import com.selsarix.app.utils.ToastUtil;

/**
 * Reports the outcome of an SMS code request made by the view-less overload as short toasts on the
 * application context. Success shows a fixed confirmation, and an empty success or a failure shows
 * the server's message. Start is only logged.
 */
final class SmsCodeSendHandler implements SimpleRequest.ResponseHandlerListener {
    @Override
    public void onStart(String cacheValue, int msgWhat) {
        LogUtil.logInfo("开始请求");
    }

    @Override
    public void onSuccess(String jsonStr, int msgWhat) {
        ToastUtil.showShortToast(AnxinApp.getInstance(), "验证码已发送");
    }

    @Override
    public void onSuccessEmpty(int code, String message, int msgWhat) {
        // The server's message is shown as it is, and the countdown already started by the caller
        // keeps running.
        ToastUtil.showShortToast(AnxinApp.getInstance(), message);
    }

    @Override
    public void onFailure(int code, String responseString, String message,
                          int msgWhat) {
        ToastUtil.showShortToast(AnxinApp.getInstance(), message);
    }

    @Override
    public void onFinish(int msgWhat) {
    }
}
