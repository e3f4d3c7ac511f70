/*
 * Works the same way as ForgetPasswordIdAuthWatcher but is paired with the new password field.
 * mBtnConfirm depends on s and mEtcNewPwd, plus mEtcId while the ID row is visible, and each edit
 * clears mTvErrorHint.
 */
package com.selsarix.app.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selsarix.app.utils.StringUtil;

class ForgetPasswordIdWatcher implements TextWatcher {

    private final ForgetPasswordConfirmActivity activity;

    ForgetPasswordIdWatcher(ForgetPasswordConfirmActivity forgetPasswordConfirmActivity) {
        this.activity = forgetPasswordConfirmActivity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // 如果需要填写身份证
        if (activity.mRlId.isShown()) {
            // Example: with mRlId shown, s = "abc", mEtcNewPwd filled and mEtcId empty, the button
            // stays disabled. If the row is hidden, the same input takes the else branch and
            // enables it.
            if (s.length() > 0 && !TextUtils.isEmpty(activity.mEtcId.getText()) && !TextUtils.isEmpty(activity.mEtcNewPwd
                    .getText())) {
                activity.mBtnConfirm.setEnabled(true);
            } else {
                activity.mBtnConfirm.setEnabled(false);
            }
        } else {
            if (s.length() > 0 && !TextUtils.isEmpty(activity.mEtcNewPwd.getText())) {
                activity.mBtnConfirm.setEnabled(true);
            } else {
                activity.mBtnConfirm.setEnabled(false);
            }
        }
    }

    public void afterTextChanged(Editable s) {
        StringUtil.clearText(activity.mTvErrorHint);
    }
}
