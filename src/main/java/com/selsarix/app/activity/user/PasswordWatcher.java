/*
 * Watches the password field of LoginActivity, paired with NamePhoneWatcher on the account field.
 * Both set the same mBtnLogin.
 */
package com.selsarix.app.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selsarix.app.utils.StringUtil;

/**
 * Enables mBtnLogin only when s (mEtcPassword) and mEtcNamePhone are both non-empty.
 */
class PasswordWatcher implements TextWatcher {

    private final LoginActivity activity;

    PasswordWatcher(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // s is this field's new text, and the account field is read directly. Deleting the last
        // password character disables login at once.
        if (s.length() > 0 && !TextUtils.isEmpty(activity.mEtcNamePhone.getText())) {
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
