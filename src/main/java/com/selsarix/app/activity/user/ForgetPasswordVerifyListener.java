package com.selsarix.app.activity.user;

import android.content.Intent;

import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.VerifyMobileModel;
import com.selsarix.app.network.SimpleRequest;

/**
 * Handles the phone check of the forgot-password flow and opens the confirm screen.
 */
class ForgetPasswordVerifyListener implements SimpleRequest.ResponseHandlerListener {

    private final ForgetPasswordActivity activity;
    /**
     * The phone is not read from the response. It is kept here so it can be forwarded as the
     * "phone" extra.
     */
    private final String phone;

    ForgetPasswordVerifyListener(ForgetPasswordActivity forgetPasswordActivity, String phone) {
        this.activity = forgetPasswordActivity;
        this.phone = phone;
    }

    @Override
    public void onStart(String url, int id) {
        activity.showLoadingView();
    }

    @Override
    public void onSuccess(String response, int id) {
        // This expects the response to carry a data object, since both needIdno and ms are read
        // from it.
        VerifyMobileModel verifyModel = GsonUtils.fromJson(response, VerifyMobileModel.class);
        boolean needIdno = verifyModel.getData().isNeedIdno();
        String ms = verifyModel.getData().getMs();

        Intent intent = new Intent(activity, ForgetPasswordConfirmActivity.class);
        intent.putExtra("phone", phone);
        // needId tells the confirm screen whether the ID number is required. ms is passed on
        // unchanged.
        intent.putExtra("needId", needIdno);
        intent.putExtra("ms", ms);
        activity.startActivity(intent);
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
