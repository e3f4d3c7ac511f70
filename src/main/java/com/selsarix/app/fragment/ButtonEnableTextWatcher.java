/*
 * Watches the online-banking amount field of OnLineFragment and keeps its next-step button in step
 * with the amount and bank-selection flags shared on that fragment.
 */
package com.selsarix.app.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 网银充值金额输入监听
 */
class ButtonEnableTextWatcher implements TextWatcher {

    private final OnLineFragment fragment;

    ButtonEnableTextWatcher(OnLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no-op
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // no-op
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The next-step button needs both an amount and a chosen bank. OnLineBankSelectListener
        // covers the case where the bank is chosen after the amount.
        fragment.hasNum = !TextUtils.isEmpty(s.toString().trim());
        fragment.mBtnStep.setEnabled(fragment.hasNum && fragment.isSelect);
    }
}
