/*
 * Receives the outcome of the login call made by LoginActivity. On success it parses the response
 * into LoginUserInfoModel and may open gesture setup. It then registers the device token and
 * session under the user id, logs an analytics event and broadcasts "login_success" carrying
 * mFrom, then finishes. On failure it logs a failure event, may reveal the captcha row and shows
 * the message in mTvErrorHint.
 */
package com.selsarix.app.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.account.AccountApi;
import com.selsarix.app.account.DeviceTokenUploader;
import com.selsarix.app.activity.gesture.GestureSetActivity;
import com.selsarix.app.common.BroadcastHelper;
import com.selsarix.app.common.GrowingSession;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.LoginUserInfoModel;
import com.selsarix.app.utils.ActivityCollector;
import com.umeng.analytics.MobclickAgent;

class LoginResponseListener implements AccountApi.AccountCallback {

    private final LoginActivity activity;

    LoginResponseListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onSuccess(String response) {
        activity.dismissLoadingView();
        LoginUserInfoModel data = GsonUtils.fromJson(response, LoginUserInfoModel.class);
        // Gesture setup opens only when userCustId is non-empty. If AnxinApp.alterGesture is set,
        // it is reset first and every activity except the main one is finished.
        if (!TextUtils.isEmpty(data.getData().getUserCustId())) {
            if (AnxinApp.alterGesture) {
                AnxinApp.alterGesture = false;
                ActivityCollector.finishAllExceptMain();
            }
            Intent intent = new Intent(activity, GestureSetActivity.class);
            activity.startActivity(intent);
        }
        DeviceTokenUploader.uploadDeviceToken(data.getData().getId(), "login");
        GrowingSession.setSession(data.getData().getId());
        activity.showShortToast("登录成功");
        MobclickAgent.onEvent(activity, "Login_Success");
        // The broadcast, toast and device token upload run whether or not the gesture branch was
        // taken.
        Intent intent = new Intent();
        intent.setAction("login_success");
        intent.putExtra("from", activity.mFrom);
        BroadcastHelper.sendBroadcast(intent);
        activity.finish();
    }

    @Override
    public void onFailure(int code, String message) {
        MobclickAgent.onEvent(activity, "Login_Failure");
        activity.dismissLoadingView();
        // 1001: a captcha is required
        if (1001 == code) {
            activity.mRlAuthCode.setVisibility(View.VISIBLE);
        }
        activity.mTvErrorHint.setText(message);
    }

}
