/*
 * Watches the bank card number field of RechargeFragment, enabling its next-step button only for a
 * plausible card length and clearing the error hint on every edit.
 */
package com.selsarix.app.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.selsarix.app.utils.StringUtil;

/**
 * 银行卡号输入监听
 */
class BankNumWatcher implements TextWatcher {

    private final RechargeFragment fragment;

    BankNumWatcher(RechargeFragment fragment) {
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
        // Bank card numbers have 15 to 19 digits; spaces do not count. Only then can the user go
        // on. The bank choice itself is checked in nextStep.
        int length = s.toString().replace(" ", "").length();
        fragment.mBtnStep.setEnabled(length >= 15 && length <= 19);
        StringUtil.clearText(fragment.mTvErrorHint);
    }
}
