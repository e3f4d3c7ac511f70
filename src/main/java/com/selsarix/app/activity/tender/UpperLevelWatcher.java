/*
 * Watches the upper-bound field of UnAutoTenderActivity's expected-amount range.
 * StringUtil.filterAmountInput first limits the field's format. afterTextChanged then compares the
 * value with the current lower field to set the open button and error hint; the 100 yuan minimum
 * is checked only in FloorLevelWatcher.
 */
package com.selsarix.app.activity.tender;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selsarix.app.utils.StringUtil;

/**
 * Description：<期望金额的上限监听>
 */
class UpperLevelWatcher implements TextWatcher {
    final UnAutoTenderActivity activity;
    UpperLevelWatcher(UnAutoTenderActivity unAutoTenderActivity) {
        activity = unAutoTenderActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 限制输入的金额的格式
        StringUtil.filterAmountInput(s, activity.mUpperLevel);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Without a floor, or with one still starting with ".", the button stays disabled, and the
        // error hint is left as it was.
        if (!TextUtils.isEmpty(activity.mFloorLevel.getText().toString())
                && !activity.mFloorLevel.getText().toString().startsWith(".")) {
            float floor = Float.parseFloat(activity.mFloorLevel.getText().toString());
            if (s.length() > 0 && !s.toString().startsWith(".")) {
                float upper = Float.parseFloat(s.toString().trim());
                // For example, with a floor of 200, an upper of 150 shows the "not below floor"
                // hint and disables the button. An upper of 200 or more enables the button and
                // clears the hint.
                if (upper < floor) {
                    activity.mErrorHint.setText("投资金额上限不低于下限");
                    activity.mOpenBtn.setEnabled(false);
                } else {
                    activity.mOpenBtn.setEnabled(true);
                    StringUtil.clearText(activity.mErrorHint);
                }
            } else {
                // An empty upper, or one that starts with ".", disables the button and clears the
                // hint.
                activity.mOpenBtn.setEnabled(false);
                StringUtil.clearText(activity.mErrorHint);
            }
        } else {
            activity.mOpenBtn.setEnabled(false);
        }
    }
}
