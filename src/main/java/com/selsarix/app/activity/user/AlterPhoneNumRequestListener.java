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
    public void onStart(String url, int id) {
        activity.showLoadingView();
    }

    @Override
    public void onSuccess(String response, int id) {
        Intent intent = new Intent(activity, AlterPhoneNumSuccessActivity.class);
        // Forwards the code and the space-stripped number entered on this screen under the keys
        // "oldCode" and "oldPhone".
        intent.putExtra("oldCode", activity.etcCode.getText() .toString());
        intent.putExtra("oldPhone", StringUtil.removeSpaces(activity.etcNewNum.getText() .toString()));
        activity.startActivity(intent);
    }

    @Override
    public void onSuccessEmpty(int responseCode, String m, int id) {
        // A success with no body carries its message in m, which is shown inline instead of as a
        // toast.
        activity.tvErrorHint.setText(m);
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
