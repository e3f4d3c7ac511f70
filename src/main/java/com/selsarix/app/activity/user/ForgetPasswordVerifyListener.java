/*
 * Handles the phone verification response on ForgetPasswordActivity. A success parses the body
 * into VerifyMobileModel and opens ForgetPasswordConfirmActivity. A success with no body writes
 * msg into mTvErrorHint, a failure shows a toast, and a loading view covers onStart through
 * onFinish.
 */
package com.selsarix.app.activity.user;

import android.content.Intent;

import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.VerifyMobileModel;
import com.selsarix.app.network.SimpleRequest;

class ForgetPasswordVerifyListener implements SimpleRequest.ResponseHandlerListener {

    private final ForgetPasswordActivity activity;
    /**
     * Phone number given when the listener is built; it is forwarded unchanged, because only
     * needIdno and ms are taken from the response.
     */
    private final String phone;

    ForgetPasswordVerifyListener(ForgetPasswordActivity forgetPasswordActivity, String phone) {
        this.activity = forgetPasswordActivity;
        this.phone = phone;
    }

    @Override
    public void onStart(String cacheValue, int requestCode) {
        activity.showLoadingView();
    }

    @Override
    public void onSuccess(String content, int requestCode) {
        VerifyMobileModel verifyModel = GsonUtils.fromJson(content, VerifyMobileModel.class);
        // needIdno and ms go out as the extras "needId" and "ms", alongside "phone", for the
        // confirm screen to read.
        boolean needIdno = verifyModel.getData().isNeedIdno();
        String ms = verifyModel.getData().getMs();

        Intent intent = new Intent(activity, ForgetPasswordConfirmActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("needId", needIdno);
        intent.putExtra("ms", ms);
        activity.startActivity(intent);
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
