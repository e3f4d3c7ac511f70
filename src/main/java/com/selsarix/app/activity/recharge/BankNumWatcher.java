/*
 * Watches the card-number field of RechargeActivity, setting mBtnStep and clearing the error hint
 * after every edit.
 */
package com.selsarix.app.activity.recharge;

import android.text.Editable;
import android.text.TextWatcher;

import com.selsarix.app.utils.StringUtil;

/**
 * Description：<银行卡号输入框的监听>
 */
class BankNumWatcher implements TextWatcher {
    final RechargeActivity activity;
    BankNumWatcher(RechargeActivity rechargeActivity) {
        activity = rechargeActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    /**
     * Trimmed text is used, so "   " leaves the next-step button disabled.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // A card number must be typed before the next step.
        activity.mBtnStep.setEnabled(s.toString().trim().length() > 0);
        StringUtil.clearText(activity.mTvErrorHint);
    }
}
