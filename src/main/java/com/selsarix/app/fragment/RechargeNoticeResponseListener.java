/*
 * Fills the recharge notice screen from the notice response: the tips are rendered as HTML into
 * the content text, and the mobile number goes into its own text view. The start, empty, failure
 * and finish callbacks do nothing, so the views keep whatever they showed before.
 */
package com.selsarix.app.fragment;

import android.text.Html;

import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.RechargeNoticeModel;
import com.selsarix.app.network.SimpleRequest;

/**
 * Listener for recharge notice API response.
 */
class RechargeNoticeResponseListener implements SimpleRequest.ResponseHandlerListener {

    private final RechargeNoticeFragment fragment;

    RechargeNoticeResponseListener(RechargeNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String cacheData, int requestId) {
        // no-op
    }

    @Override
    public void onSuccess(String json, int requestId) {
        RechargeNoticeModel model = GsonUtils.fromJson(json, RechargeNoticeModel.class);
        RechargeNoticeModel.RechargeNotice data = model.getData();
        // A response with no data section leaves both views unchanged.
        if (data != null) {
            // Html.fromHtml turns the tip markup into styled text, so the tags appear as
            // formatting rather than as raw text.
            fragment.mTvContent.setText(Html.fromHtml(data.getTips()));
            fragment.mTvPhoneNum.setText(data.getMobile());
        }
    }

    @Override
    public void onSuccessEmpty(int code, String message, int requestId) {
        // no-op
    }

    @Override
    public void onFailure(int code, String response, String errorMsg, int requestId) {
        // no-op
    }

    @Override
    public void onFinish(int requestId) {
        // no-op
    }
}
