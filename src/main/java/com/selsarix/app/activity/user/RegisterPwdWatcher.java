/*
 * Companion to RegisterPhoneWatcher for the password input. Both apply the same three-field rule,
 * each using its own s, so the field edited last decides the button state, and every edit clears
 * mTvErrorHint.
 */
package com.selsarix.app.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selsarix.app.utils.StringUtil;

/**
 * Enables mBtnAgreeRegister only when s (mEtcSetPwd), mEtcPhone and mEtcAuthCode are all non-empty.
 */
class RegisterPwdWatcher implements TextWatcher {

    private final RegisterActivity activity;

    RegisterPwdWatcher(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Example: with s = "a1" and mEtcPhone filled but mEtcAuthCode empty, the button stays
        // disabled.
        if (s.length() > 0 && !TextUtils.isEmpty(activity.mEtcPhone.getText()) && !TextUtils
                .isEmpty(activity.mEtcAuthCode.getText())) {
            activity.mBtnAgreeRegister.setEnabled(true);
        } else {
            activity.mBtnAgreeRegister.setEnabled(false);
        }
    }

    public void afterTextChanged(Editable s) {
        StringUtil.clearText(activity.mTvErrorHint);
    }

}
