/*
 * Handles the password reset response for ForgetPasswordConfirmActivity. A loading view is shown
 * from onStart to onFinish. A success with no body puts its message in mTvErrorHint, and a failure
 * shows a toast.
 */
package com.selsarix.app.activity.user;

import android.content.Intent;

import com.selsarix.app.account.AccountApi;
import com.selsarix.app.network.SimpleRequest;

class ForgetPasswordResetListener implements SimpleRequest.ResponseHandlerListener {

    private final ForgetPasswordConfirmActivity activity;

    ForgetPasswordResetListener(ForgetPasswordConfirmActivity forgetPasswordConfirmActivity) {
        this.activity = forgetPasswordConfirmActivity;
    }

    @Override
    public void onStart(String cacheValue, int requestCode) {
        activity.showLoadingView();
    }

    @Override
    public void onSuccess(String content, int requestCode) {
        activity.showShortToast("找回密码成功，请重新登录");
        Intent intent = new Intent(activity, LoginActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, a LoginActivity already in the task is brought forward and
        // the activities above it are finished. The account is logged out and the session cleared
        // only after the login screen has been started.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from", 2);
        activity.startActivity(intent);
        AccountApi.logout(activity);
        AccountApi.clearSession();
    }

    @Override
    public void onSuccessEmpty(int status, String msg, int requestCode) {
        activity.mTvErrorHint.setText(msg);
    }

    @Override
    public void onFailure(int statusCode, String content, String errorMsg, int requestCode) {
        activity.showShortToast(errorMsg);
    }

    @Override
    public void onFinish(int requestCode) {
        activity.dismissLoadingView();
    }
}
