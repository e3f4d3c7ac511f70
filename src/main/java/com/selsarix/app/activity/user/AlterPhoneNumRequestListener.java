package com.selsarix.app.activity.user;

import android.content.Intent;

import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.StringUtil;

/**
 * Handles the phone-change request sent from AlterPhoneNumActivity. The loading view shown in
 * onStart is dismissed in onFinish, which runs on every path.
 */
class AlterPhoneNumRequestListener implements SimpleRequest.ResponseHandlerListener {

    private final AlterPhoneNumActivity activity;

    AlterPhoneNumRequestListener(AlterPhoneNumActivity alterPhoneNumActivity) {
        this.activity = alterPhoneNumActivity;
    }

    @Override
    public void onStart(String cacheValue, int requestCode) {
        activity.showLoadingView();
    }

    @Override
    public void onSuccess(String content, int requestCode) {
        Intent intent = new Intent(activity, AlterPhoneNumSuccessActivity.class);
        // Forwards the code and the space-stripped number entered on this screen under the keys
        // "oldCode" and "oldPhone".
        intent.putExtra("oldCode", activity.etcCode.getText() .toString());
        intent.putExtra("oldPhone", StringUtil.removeSpaces(activity.etcSourceNum.getText() .toString()));
        activity.startActivity(intent);
    }

    @Override
    public void onSuccessEmpty(int status, String msg, int requestCode) {
        // A success with no body carries its message in msg, which is shown inline instead of as a
        // toast.
        activity.tvErrorHint.setText(msg);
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
