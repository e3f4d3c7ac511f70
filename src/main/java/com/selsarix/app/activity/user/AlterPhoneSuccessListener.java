/*
 * Handles the response to the phone change request sent from AlterPhoneNumSuccessActivity. A
 * loading view spans onStart to onFinish. A success with no body shows its message inline in
 * tvCodeError, and a failure shows a toast. A full success sends the user back to the login
 * screen.
 */
package com.selsarix.app.activity.user;

import android.content.Intent;

import com.selsarix.app.account.AccountApi;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.ActivityCollector;

class AlterPhoneSuccessListener implements SimpleRequest.ResponseHandlerListener {

    private final AlterPhoneNumSuccessActivity activity;

    AlterPhoneSuccessListener(AlterPhoneNumSuccessActivity alterPhoneNumSuccessActivity) {
        this.activity = alterPhoneNumSuccessActivity;
    }

    @Override
    public void onStart(String cacheValue, int requestCode) {
        activity.showLoadingView();
    }

    @Override
    public void onSuccess(String content, int requestCode) {
        activity.showShortToast("修改成功");
        // The earlier AlterPhoneNumActivity is closed and the session is cleared before
        // LoginActivity opens with "from" set to 2. Once this activity finishes, nothing from the
        // change flow is left behind login.
        ActivityCollector.finishActivityByName(AlterPhoneNumActivity.class.getName());
        AccountApi.clearSession();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("from", 2);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onSuccessEmpty(int status, String msg, int requestCode) {
        activity.tvCodeError.setText(msg);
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
