/*
 * Keeps mBtnConfirm on ForgetPasswordConfirmActivity enabled only while s, mEtcAuthCode and
 * mEtcNewPwd all hold text. It wipes mTvErrorHint after every edit, so a stale error does not
 * outlive the input that caused it.
 */
package com.selsarix.app.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selsarix.app.utils.StringUtil;

class ForgetPasswordAuthCodeWatcher implements TextWatcher {

    private final ForgetPasswordConfirmActivity activity;

    ForgetPasswordAuthCodeWatcher(ForgetPasswordConfirmActivity forgetPasswordConfirmActivity) {
        this.activity = forgetPasswordConfirmActivity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // s is the text after the edit, so removing its last character disables the button.
        if (s.length() > 0 && !TextUtils.isEmpty(activity.mEtcAuthCode.getText()) && !TextUtils.isEmpty(activity.mEtcNewPwd.getText())) {
            activity.mBtnConfirm.setEnabled(true);
        } else {
            activity.mBtnConfirm.setEnabled(false);
        }
    }

    public void afterTextChanged(Editable s) {
        StringUtil.clearText(activity.mTvErrorHint);
    }

}
