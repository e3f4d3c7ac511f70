package com.selsarix.app.account;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.InvestmentModel;
import com.selsarix.app.network.SimpleRequest;

/**
 * Handles the deal reply by parsing it into an InvestmentModel and storing its data on the app
 * instance. Only after that does it pass the raw JSON to the callback. Empty successes and
 * failures skip the store step and reach the callback as onFailure with code and message, and a
 * null callback is ignored.
 */
final class InvestmentHandler implements SimpleRequest.ResponseHandlerListener {
    final InvestmentApi.InvestmentCallback callback;

    InvestmentHandler(InvestmentApi.InvestmentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(String cacheValue, int msgWhat) {
    }

    @Override
    public void onSuccess(String jsonStr, int msgWhat) {
        InvestmentModel investmentInfo = GsonUtils.fromJson(jsonStr,
                InvestmentModel.class);
        // The data is stored before the callback runs, so code reacting to onSuccess already finds
        // the new data on the app instance.
        AnxinApp.getInstance().setInvestmentInfo(investmentInfo.getData());

        if (callback != null) {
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
