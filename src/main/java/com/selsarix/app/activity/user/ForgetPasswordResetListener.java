package com.selsarix.app.activity.user;

import android.content.Intent;

import com.selsarix.app.account.AccountApi;
import com.selsarix.app.network.SimpleRequest;

/**
 * Handles the password reset response and sends the user back to login.
 */
class ForgetPasswordResetListener implements SimpleRequest.ResponseHandlerListener {

    private final ForgetPasswordConfirmActivity activity;

    ForgetPasswordResetListener(ForgetPasswordConfirmActivity forgetPasswordConfirmActivity) {
        this.activity = forgetPasswordConfirmActivity;
    }

    @Override
    public void onStart(String url, int id) {
        activity.showLoadingView();
    }

    @Override
    public void onSuccess(String response, int id) {
        activity.showShortToast("找回密码成功，请重新登录");
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TOP finishes any activities that sit above an existing LoginActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from", 2);
        activity.startActivity(intent);
        // The stored login is dropped only after the login screen has been started. This listener
        // does not finish the screen itself.
        AccountApi.logout(activity);
        AccountApi.clearSession();
    }

    @Override
    public void onSuccessEmpty(int responseCode, String message, int id) {
        activity.mTvErrorHint.setText(message);
    }

    @Override
    public void onFailure(int code, String m, String s1, int id) {
        activity.showShortToast(s1);
    }

    @Override
    public void onFinish(int id) {
        activity.dismissLoadingView();
    }
}
