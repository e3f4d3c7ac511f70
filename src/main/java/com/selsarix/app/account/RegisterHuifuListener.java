/*
 * Turns a network response into a trust-account callback. On success the body is parsed as
 * ThirdTrustModel and the URL in its data is passed on. An empty result and a failure are both
 * reported through onError with the code and message, and start and finish do nothing.
 */
package com.selsarix.app.account;

import com.selsarix.app.model.ThirdTrustModel;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.network.SimpleRequest;

final class RegisterHuifuListener implements SimpleRequest.ResponseHandlerListener {

    /**
     * Optional. Each method checks it for null before forwarding, so a null callback discards the
     * result.
     */
    final AccountApi.TrustAccountCallback callback;

    RegisterHuifuListener(AccountApi.TrustAccountCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(String cacheValue, int requestId) {

    }

    @Override
    public void onSuccess(String response, int requestId) {
        ThirdTrustModel model = GsonUtils.fromJson(response, ThirdTrustModel.class);
        if (callback != null) {
            callback.onSuccess(model.getData().getUrl());
        }
    }

    @Override
    public void onSuccessEmpty(int errorCode, String errorMsg, int requestId) {
        if (callback != null) {
            callback.onError(errorCode, errorMsg);
        }
    }

    /**
     * strResponse, the raw failure body, is dropped; only the code and message are forwarded.
     */
    @Override
    public void onFailure(int errorCode, String strResponse, String errorMsg, int requestId) {
        if (callback != null) {
            callback.onError(errorCode, errorMsg);
        }
    }

    @Override
    public void onFinish(int requestId) {

    }
}
