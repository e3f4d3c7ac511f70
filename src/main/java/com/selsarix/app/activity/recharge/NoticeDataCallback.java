/*
 * Fills RechargeNoticeActivity's notice text and phone number from the fast-pay introduction
 * reply. Failures, empty replies, start and finish are all ignored, so the locally set notice text
 * stays when the request fails.
 */
package com.selsarix.app.activity.recharge;

import android.text.Html;

import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.RechargeNoticeModel;
import com.selsarix.app.network.SimpleRequest;

class NoticeDataCallback implements SimpleRequest.ResponseHandlerListener {
    final RechargeNoticeActivity activity;

    NoticeDataCallback(RechargeNoticeActivity activity) {
        this.activity = activity;
    }

    public void onFailure(int statusCode, String content, String msg, int requestType) {

    }

    public void onStart(String cacheValue, int requestType) {

    }

    public void onFinish(int requestType) {

    }

    public void onSuccess(String result, int requestType) {
        RechargeNoticeModel.RechargeNotice notice = GsonUtils.fromJson(result, RechargeNoticeModel.class).getData();
        if (notice != null) {
            // The tips are rendered as HTML and replace the string-resource text set in
            // initLayoutView; the phone number later feeds the customer-service dialog.
            this.activity.mTvContent.setText(Html.fromHtml(notice.getTips()));
            this.activity.mTvPhoneNum.setText(notice.getMobile());
        }
    }

    public void onSuccessEmpty(int code, String msg, int requestType) {

    }
}
