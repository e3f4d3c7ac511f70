/*
 * Feeds MyAssetActivity's investment request into the screen. Responses are parsed as
 * InvestmentModel and their InvestmentInfo goes to setData, with the loading view shown from
 * onStart until onFinish.
 */
package com.selsarix.app.activity.my;

import android.text.TextUtils;

import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.InvestmentInfo;
import com.selsarix.app.model.InvestmentModel;
import com.selsarix.app.network.SimpleRequest;

class MyAssetResponseHandler implements SimpleRequest.ResponseHandlerListener {
    final MyAssetActivity activity;

    MyAssetResponseHandler(MyAssetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String response, int code) {
        activity.showLoadingView();
        // A response string already present at start is rendered at once; the one delivered later
        // to onSuccess goes through setData again and replaces it.
        if (!TextUtils.isEmpty(response)) {
            InvestmentInfo info = GsonUtils.fromJson(response, InvestmentModel.class).getData();
            activity.setData(info);
        }
    }

    @Override
    public void onSuccess(String response, int code) {
        InvestmentInfo info = GsonUtils.fromJson(response, InvestmentModel.class).getData();
        activity.setData(info);
    }

    @Override
    public void onSuccessEmpty(int flag, String msg, int code) {
        activity.showShortToast(msg);
    }

    @Override
    public void onFailure(int statusCode, String content, String errorMsg,
                          int code) {
        activity.showShortToast(errorMsg);
    }

    @Override
    public void onFinish(int code) {
        activity.dismissLoadingView();
    }
}
