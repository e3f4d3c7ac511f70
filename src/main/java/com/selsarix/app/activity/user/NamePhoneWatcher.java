/*
 * Watches the account (name or phone) field of LoginActivity, setting mBtnLogin from both fields
 * and clearing mTvErrorHint after every edit.
 */
package com.selsarix.app.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selsarix.app.utils.StringUtil;

/**
 * Enables mBtnLogin only when s (mEtcNamePhone) and mEtcPassword are both non-empty.
 * PasswordWatcher is the mirror on the password field.
 */
class NamePhoneWatcher implements TextWatcher {

    private final LoginActivity activity;

    NamePhoneWatcher(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // s is this field's new text, and the password field is read directly. A typed account
        // with an empty password keeps login disabled.
        if (s.length() > 0 && !TextUtils.isEmpty(activity.mEtcPassword.getText())) {
            activity.mBtnLogin.setEnabled(true);
        } else {
            activity.mBtnLogin.setEnabled(false);
        }
    }

    public void afterTextChanged(Editable s) {
        // Any edit clears the error hint.
        StringUtil.clearText(activity.mTvErrorHint);
    }

}
