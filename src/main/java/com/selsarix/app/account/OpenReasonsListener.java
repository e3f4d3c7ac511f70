/*
 * Turns a network response into a trust-account callback. On success the body is parsed as
 * ThirdTrustModel and the list in its data is passed on. An empty result and a failure both become
 * onError with the code and message. Start and finish events are ignored.
 */
package com.selsarix.app.account;

import com.selsarix.app.model.ThirdTrustModel;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.network.SimpleRequest;

final class OpenReasonsListener implements SimpleRequest.ResponseHandlerListener {

    /**
     * May be null. Every forwarding method checks it first, so a null callback quietly drops the
     * outcome.
     */
    final AccountApi.TrustAccountCallback callback;

    OpenReasonsListener(AccountApi.TrustAccountCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(String cacheValue, int requestId) {

    }

    @Override
    public void onSuccess(String response, int requestId) {
        // The body is parsed before the null check, so it is decoded even when no callback is set.
        ThirdTrustModel model = GsonUtils.fromJson(response, ThirdTrustModel.class);
        if (callback != null) {
            callback.onSuccess(model.getData().getList());
        }
    }

    @Override
    public void onSuccessEmpty(int errorCode, String errorMsg, int requestId) {
        if (callback != null) {
            callback.onError(errorCode, errorMsg);
        }
    }

    /**
     * The raw failure body in strResponse is not passed on; only the code and message reach the
     * callback.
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
