/*
 * Handles the coupon redemption request for AddCouponActivity. The loading view is shown on start
 * and dismissed on finish. A success toasts, returns RESULT_OK with a true "success" extra and
 * closes the screen. An empty success writes its message into the inline error hint, and a failure
 * only toasts.
 */
package com.selsarix.app.activity.my;

import android.app.Activity;
import android.content.Intent;

import com.selsarix.app.network.SimpleRequest;

class AddCouponResponseHandler implements SimpleRequest.ResponseHandlerListener {

    final AddCouponActivity activity;

    AddCouponResponseHandler(AddCouponActivity act) {
        activity = act;
    }

    @Override
    public void onStart(String response, int code) {
        activity.showLoadingView();
    }

    @Override
    public void onSuccess(String response, int code) {
        activity.showShortToast("兑换成功");
        Intent it = new Intent();
        it.putExtra("success", true);
        activity.setResult(Activity.RESULT_OK, it);
        activity.finish();
    }

    @Override
    public void onSuccessEmpty(int flag, String msg, int code) {
        activity.mTvErrorHint.setText(msg);
    }

    @Override
    public void onFailure(int statusCode, String content, String errorMsg, int code) {
        activity.showShortToast(errorMsg);
    }

    @Override
    public void onFinish(int code) {
        activity.dismissLoadingView();
    }
}
