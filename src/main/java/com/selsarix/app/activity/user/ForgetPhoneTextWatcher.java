/*
 * Watches the phone field of ForgetPasswordActivity, setting mBtnStep from this field and the
 * verification-code field, and clearing mTvErrorHint after every edit.
 */
package com.selsarix.app.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selsarix.app.utils.StringUtil;

/**
 * Enables mBtnStep only when s (mEtcPhone) and mEtcAuthCode are both non-empty.
 * ForgetAuthCodeTextWatcher is the mirror on the code field.
 */
class ForgetPhoneTextWatcher implements TextWatcher {

    private final ForgetPasswordActivity activity;

    ForgetPhoneTextWatcher(ForgetPasswordActivity forgetPasswordActivity) {
        this.activity = forgetPasswordActivity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // The button reacts to the text just typed in this field, while the code field is read
        // directly. Clearing the phone number disables the button even when a code is already
        // typed.
        if (s.length() > 0 && !TextUtils.isEmpty(activity.mEtcAuthCode.getText())) {
            activity.mBtnStep.setEnabled(true);
        } else {
            activity.mBtnStep.setEnabled(false);
        }
    }

    public void afterTextChanged(Editable s) {
        // Any edit clears the error hint.
        StringUtil.clearText(activity.mTvErrorHint);
    }

}
