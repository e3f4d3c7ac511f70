/*
 * Watches the reserved-amount field of UnAutoTenderActivity. onTextChanged passes the text to
 * StringUtil.filterAmountInput, and afterTextChanged switches the radio group to the typed-amount
 * option once the field has text.
 */
package com.selsarix.app.activity.tender;

import android.text.Editable;
import android.text.TextWatcher;

import com.selsarix.app.utils.StringUtil;

/**
 * Description：<保留金额输入框的监听>
 */
class SaveTextWatcher implements TextWatcher {
    final UnAutoTenderActivity activity;
    SaveTextWatcher(UnAutoTenderActivity unAutoTenderActivity) {
        activity = unAutoTenderActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 限制输入的金额的格式
        StringUtil.filterAmountInput(s, activity.mEtSaveMoney);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing an amount selects the input option. Empty text (set when "不保留" is chosen)
        // changes nothing.
        if (s.length() > 0 && !activity.mRbInputSave.isChecked()) {
            // The radio is switched only when it is not already checked, so typing further
            // characters leaves it as it is; deleting the text never unchecks it.
            activity.mRbInputSave.setChecked(true);
        }
    }
}
