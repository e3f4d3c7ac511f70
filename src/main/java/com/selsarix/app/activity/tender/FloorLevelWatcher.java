/*
 * Watches the lower-bound field of UnAutoTenderActivity's expected-amount range and works with
 * UpperLevelWatcher to decide whether the open button is enabled and which error hint shows. Each
 * edit is first format-limited by StringUtil.filterAmountInput. afterTextChanged then checks the
 * floor against the current upper field and a 100 yuan minimum.
 */
package com.selsarix.app.activity.tender;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selsarix.app.utils.StringUtil;

/**
 * Description：<期望金额下限的监听>
 */
class FloorLevelWatcher implements TextWatcher {
    final UnAutoTenderActivity activity;
    FloorLevelWatcher(UnAutoTenderActivity unAutoTenderActivity) {
        activity = unAutoTenderActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 限制输入的金额的格式
        StringUtil.filterAmountInput(s, activity.mFloorLevel);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty upper field, or one still starting with ".", counts as 0, which keeps the open
        // button disabled.
        float upper = 0;
        if (!TextUtils.isEmpty(activity.mUpperLevel.getText())
                && !activity.mUpperLevel.getText().toString().startsWith(".")) {
            upper = Float.parseFloat(activity.mUpperLevel.getText().toString().trim());
        }
        // 对输入金额的判断
        if (s.length() > 0 && !s.toString().startsWith(".")) {
            float floor = Float.parseFloat(s.toString().trim());
            // For example, upper 500 with floor 200 enables the button. Upper 500 with floor 600
            // falls to the next branch, and floor 50 with upper 500 shows the minimum message.
            if (upper >= 100f && upper >= floor && floor >= 100f) {
                activity.mOpenBtn.setEnabled(true);
                StringUtil.clearText(activity.mErrorHint);
            } else if (upper >= 100f && upper < floor) {
                activity.mErrorHint.setText("投资金额下限不高于上限");
                activity.mOpenBtn.setEnabled(false);
            } else if (floor < 100f) {
                activity.mErrorHint.setText("投资金额不低于100元");
                activity.mOpenBtn.setEnabled(false);
            } else {
                // Reached when the floor is at least 100 but the upper is below 100, including an
                // empty upper read as 0. For example, floor 200 with upper 50 disables the button
                // and shows no message.
                activity.mOpenBtn.setEnabled(false);
                StringUtil.clearText(activity.mErrorHint);
            }
        } else {
            activity.mOpenBtn.setEnabled(false);
            StringUtil.clearText(activity.mErrorHint);
        }
    }
}
