/*
 * Watches the auth-code field of WithdrawMoneyActivity. After each edit it checks the amount field
 * again, clears the error hint only when the amount is valid, and sets mBtnConfirm.
 */
package com.selsarix.app.activity.withdraw;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selsarix.app.utils.StringUtil;

/**
 * Enables confirm only when an auth code is typed and the amount field holds an amount within the
 * allowed maximum.
 */
class AuthCodeWatcher implements TextWatcher {

    final WithdrawMoneyActivity activity;

    AuthCodeWatcher(WithdrawMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String money = activity.mEtcInputMoney.getText().toString().trim();
        // The same leading-"." rule as the other amount watchers applies: "" and ".5" both count
        // as no amount.
        boolean moneyOk = money.length() > 0 && !money.startsWith(".");
        // Without mWithdrawInfo, the maximum check is skipped. For example, with an amount of
        // "500" and getMoneyMaxAllowCash "300", 500 ≤ 300 is false, so confirm stays disabled and
        // the error hint stays.
        if (moneyOk && activity.mWithdrawInfo != null) {
            moneyOk = Float.parseFloat(money) <= Float.parseFloat(activity.mWithdrawInfo.getMoneyMaxAllowCash());
        }
        if (moneyOk) {
            // The amount error (if any) belongs to the amount field, so the hint is cleared only
            // when the amount is valid.
            StringUtil.clearText(activity.mTvErrorHint);
        }
        // The code is trimmed, so a code made only of spaces does not enable confirm.
        activity.mBtnConfirm.setEnabled(moneyOk && !TextUtils.isEmpty(s.toString().trim()));
    }
}
