/*
 * Receives the callbacks for SupportBankActivity's supported-bank request. It shows the activity's
 * loading view on start and hides it on finish. A successful response is parsed into
 * SelectBankModel and its bank info is handed to the activity's adapter. Empty or failed results
 * show their message as a short toast, and reqNo is not checked, so every response routed here is
 * treated as the bank list.
 */
package com.selsarix.app.activity.recharge;

import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.SelectBankModel;
import com.selsarix.app.network.SimpleRequest;

/**
 * Description：<网络回调>
 */
class SupportBankResponseHandler implements SimpleRequest.ResponseHandlerListener {
    final SupportBankActivity activity;
    SupportBankResponseHandler(SupportBankActivity supportBankActivity) {
        activity = supportBankActivity;
    }

    @Override
    public void onStart(String cacheValue, int reqNo) {
        activity.showLoadingView();
    }

    @Override
    public void onSuccess(String response, int reqNo) {
        SelectBankModel selectBank = GsonUtils.fromJson(response, SelectBankModel.class);
        activity.mAdapter.setData(selectBank.getData().getBankInfo());
        // Calling notifyDataSetChanged after setData makes the list redraw with the new entries.
        activity.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccessEmpty(int errorCode, String msg, int reqNo) {
        activity.showShortToast(msg);
    }

    @Override
    public void onFailure(int statusCode, String content, String errorMsg, int reqNo) {
        activity.showShortToast(errorMsg);
    }

    @Override
    public void onFinish(int reqNo) {
        activity.dismissLoadingView();
    }
}
