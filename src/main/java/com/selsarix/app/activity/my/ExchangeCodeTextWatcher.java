/*
 * Watches the exchange-code field of AddCouponActivity, enabling mBtnStep from this field's text
 * and the verification-code field's text. AuthCodeTextWatcher does the same on the other field.
 */
package com.selsarix.app.activity.my;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selsarix.app.utils.StringUtil;

/**
 * 兑换码输入监听：兑换码和验证码都不为空时才能提交
 */
class ExchangeCodeTextWatcher implements TextWatcher {

    private final AddCouponActivity activity;

    ExchangeCodeTextWatcher(AddCouponActivity addCouponActivity) {
        this.activity = addCouponActivity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is this field's new text, and mEtCode is read directly. Emptying either field disables
        // the button at once, whichever watcher fires.
        if (s.length() > 0 && !TextUtils.isEmpty(activity.mEtCode.getText())) {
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
