/*
 * Drives MyCouponActivity's coupon request. Every response string that reaches onStart or
 * onSuccess is handed to setCouponData. onFinish resets isRefreshing, hides the loading view and
 * stops the list's refresh header.
 */
package com.selsarix.app.activity.my;

import android.text.TextUtils;

import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.LogUtil;

class CouponResponseHandler implements SimpleRequest.ResponseHandlerListener {

	final MyCouponActivity activity;

	CouponResponseHandler(MyCouponActivity act) {
		activity = act;
	}

	@Override
	public void onStart(String response, int code) {
		// During a pull-to-refresh the list header already shows progress, so both the loading
		// view and any response passed to onStart are skipped.
		if (!activity.isRefreshing) {
			activity.showLoadingView();
			if (!TextUtils.isEmpty(response)) {
				activity.setCouponData(response);
			}
		}

	}

	@Override
	public void onSuccess(String response, int code) {
		LogUtil.logInfo("优惠券->" + response);
		activity.setCouponData(response);
	}

	@Override
	public void onSuccessEmpty(int flag, String msg, int code) {
		activity.showShortToast(msg);
	}

	@Override
	public void onFailure(int statusCode, String content, String errorMsg, int code) {
		activity.showShortToast(errorMsg);
	}

	@Override
	public void onFinish(int code) {
		activity.isRefreshing = false;
		activity.dismissLoadingView();
		activity.lv.stopRefresh();
	}
}
