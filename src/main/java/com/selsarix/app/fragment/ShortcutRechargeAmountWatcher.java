/*
 * Checks the recharge amount as it is typed. The input is filtered on each change, and afterwards
 * the confirm button is enabled only for an amount from 1 up to the selected bank's getSingleNum
 * value. Otherwise an error hint is shown.
 */
package com.selsarix.app.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.selsarix.app.utils.StringUtil;

/**
 * Text watcher for recharge amount input in {@link ShortcutRechargeFragment}.
 */
class ShortcutRechargeAmountWatcher implements TextWatcher {

    private final ShortcutRechargeFragment fragment;

    ShortcutRechargeAmountWatcher(ShortcutRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no-op
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // TextWatcher calls this before afterTextChanged, so StringUtil filters the field before
        // the amount is checked.
        StringUtil.filterAmountInput(s, fragment.mEtcMoney);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty input, or input starting with a dot such as ".5", disables confirm and clears the
        // hint without being parsed.
        if (s.length() > 0 && !s.toString().startsWith(".")) {
            float recharge = Float.parseFloat(s.toString().trim());
            if (recharge < 1) {
                fragment.mBtnConfirm.setEnabled(false);
                fragment.mTvErrorHint.setText("充值金额最低1元");
            } else if (recharge > fragment.mBankInfo.getSingleNum()) {
                fragment.mBtnConfirm.setEnabled(false);
                fragment.mTvErrorHint.setText("充值金额最多" + fragment.mBankInfo.getSingleLimit() + "元");
            } else {
                fragment.mBtnConfirm.setEnabled(true);
                StringUtil.clearText(fragment.mTvErrorHint);
            }
        } else {
            fragment.mBtnConfirm.setEnabled(false);
            StringUtil.clearText(fragment.mTvErrorHint);
        }
    }
}
