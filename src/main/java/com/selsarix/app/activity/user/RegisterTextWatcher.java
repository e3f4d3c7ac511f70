/*
 * Shared watcher for RegisterActivity's inputs. The agree-and-register button is enabled only
 * while the changed text, mEtcPhone and mEtcSetPwd are all non-empty, and the error hint is
 * cleared after every edit.
 */
package com.selsarix.app.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selsarix.app.utils.StringUtil;

/**
 * 注册相关 文本文框 监听
 */
class RegisterTextWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Example: with phone and password filled, emptying the edited text gives false and
        // disables the button until that text is typed again.
        if (s.length() > 0 && !TextUtils.isEmpty(activity.mEtcPhone.getText())  && !TextUtils.isEmpty(activity.mEtcSetPwd.getText()) ) {
            activity.mBtnAgreeRegister.setEnabled(true);
        } else {
            activity.mBtnAgreeRegister.setEnabled(false);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        StringUtil.clearText(activity.mTvErrorHint);
    }
}
