/*
 * Handles the push token upload reply and has no callback. On success it logs the token held in
 * the static DeviceTokenUploader.deviceToken field. Every other event is ignored, so an empty
 * success or a failure leaves no trace.
 */
package com.selsarix.app.account;

import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.LogUtil;

final class PushTokenHandler implements SimpleRequest.ResponseHandlerListener {
    @Override
    public void onStart(String cacheValue, int msgWhat) {

    }

    @Override
    public void onSuccess(String jsonStr, int msgWhat) {
        LogUtil.logInfo("Push Token=====>>> " + DeviceTokenUploader.deviceToken);
    }

    @Override
    public void onSuccessEmpty(int code, String message, int msgWhat) {

    }

    @Override
    public void onFailure(int code, String responseString, String message,
                          int msgWhat) {

    }

    @Override
    public void onFinish(int msgWhat) {
    }
}
