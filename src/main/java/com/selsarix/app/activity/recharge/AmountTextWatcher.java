/*
 * Checks the recharge amount typed into ShortcutRechargeActivity's money field and sets its
 * confirm button and error hint to match. onTextChanged first passes the text to
 * StringUtil.filterAmountInput to limit its format. afterTextChanged then parses the text and
 * checks it against a 1 yuan minimum and against the loaded card's single-payment bound.
 */
package com.selsarix.app.activity.recharge;

import android.text.Editable;
import android.text.TextWatcher;

import com.selsarix.app.utils.StringUtil;

/**
 * Description：<金额输入框监听>
 */
class AmountTextWatcher implements TextWatcher {
    final ShortcutRechargeActivity activity;
    AmountTextWatcher(ShortcutRechargeActivity shortcutRechargeActivity) {
        activity = shortcutRechargeActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 限制输入的金额的格式
        StringUtil.filterAmountInput(s, activity.mEtcMoney);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 对输入金额的判断
        if (s.length() > 0 && !s.toString().startsWith(".")) {
            // Only text that is non-empty and does not start with "." reaches this parse. For
            // example, "0.5" parses to 0.5, which is below 1, so confirm is disabled and the
            // minimum message shows.
            float money = Float.parseFloat(s.toString().trim());
            if (money < 1.0f) {
                activity.mBtnConfirm.setEnabled(false);
                activity.mTvErrorHint.setText("充值金额最低1元");
            } else if (activity.mBankInfo == null) {
                // The card did not load, so there is nothing to recharge with.
                activity.mBtnConfirm.setEnabled(false);
            } else if (money > activity.mBankInfo.getSingleNum()) {
                // The bound compared against is getSingleNum, while the hint text shows
                // getSingleLimit.
                activity.mBtnConfirm.setEnabled(false);
                activity.mTvErrorHint.setText("充值金额最多" + activity.mBankInfo.getSingleLimit() + "元");
            } else {
                activity.mBtnConfirm.setEnabled(true);
                StringUtil.clearText(activity.mTvErrorHint);
            }
        } else {
            // Empty text or a leading "." disables confirm and clears the hint, so no error
            // message appears.
            activity.mBtnConfirm.setEnabled(false);
            StringUtil.clearText(activity.mTvErrorHint);
        }
    }
}
