/*
 * Decides whether mBtnConfirm is enabled on ForgetPasswordConfirmActivity; the rule depends on
 * whether the ID row mRlId is on screen, and mTvErrorHint is cleared after each edit.
 */
package com.selsarix.app.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selsarix.app.utils.StringUtil;

class ForgetPasswordIdAuthWatcher implements TextWatcher {

    private final ForgetPasswordConfirmActivity activity;

    ForgetPasswordIdAuthWatcher(ForgetPasswordConfirmActivity forgetPasswordConfirmActivity) {
        this.activity = forgetPasswordConfirmActivity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    /**
     * isShown is true only when mRlId and all its ancestors are visible. In that case s, mEtcId
     * and mEtcAuthCode must all be non-empty; otherwise only s and mEtcAuthCode are needed. Hiding
     * the row therefore drops the ID from the requirement.
     */
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // 如果需要填写身份证
        if (activity.mRlId.isShown()) {
            if (s.length() > 0 && !TextUtils.isEmpty(activity.mEtcId.getText()) && !TextUtils.isEmpty(activity.mEtcAuthCode.getText())) {
                activity.mBtnConfirm.setEnabled(true);
            } else {
                activity.mBtnConfirm.setEnabled(false);
            }
        } else {
            if (s.length() > 0 && !TextUtils.isEmpty(activity.mEtcAuthCode.getText())) {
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
