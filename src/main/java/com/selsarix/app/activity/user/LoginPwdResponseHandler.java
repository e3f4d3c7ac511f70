/*
 * Handles the change-login-password request for AlterLoginPwdActivity: a loading view brackets the
 * request, a failure shows a toast, and an empty success reply shows its message under the
 * password field. On success it closes UserInfosActivity, clears the session and opens
 * LoginActivity with "from" set to 2 before closing this screen, so the user must log in again
 * with the new password.
 */
package com.selsarix.app.activity.user;

import android.content.Intent;

import com.selsarix.app.account.AccountApi;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.ActivityCollector;

class LoginPwdResponseHandler implements SimpleRequest.ResponseHandlerListener {
    final AlterLoginPwdActivity activity;

    LoginPwdResponseHandler(AlterLoginPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String cacheValue, int requestCode) {
        activity.showLoadingView();
    }

    @Override
    public void onSuccess(String content, int requestCode) {
        // 密码修改成功后重新登录
        activity.showShortToast("修改成功");
        ActivityCollector.finishActivityByName(UserInfosActivity.class.getName());
        //清除session
        AccountApi.clearSession();
        //跳转登录
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("from", 2);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onSuccessEmpty(int status, String msg, int requestCode) {
        activity.tvPwdError.setText(msg);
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
