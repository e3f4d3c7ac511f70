/*
 * Validates the investment amount as the user types. onTextChanged passes the text through
 * StringUtil.filterAmountInput. afterTextChanged enables the step button, then checks the parsed
 * amount against the user's available balance and the project's remaining amount; if either is
 * exceeded, it shows an error hint and disables the button. Each edit also resets the coupon row
 * through setCouponNum unless a trial coupon is selected.
 */
package com.selsarix.app.activity.project;

import android.text.Editable;
import android.text.TextWatcher;

import com.selsarix.app.utils.StringUtil;

class InvestmentAmountWatcher implements TextWatcher {
    final ProjectInvestmentActivity activity;

    InvestmentAmountWatcher(ProjectInvestmentActivity projectInvestmentActivity) {
        super();
        activity = projectInvestmentActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        StringUtil.filterAmountInput(s, activity.mEtcInputMoney);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text or a leading dot is not parsed; both simply disable the button.
        if (editable.length() > 0 && !editable.toString().startsWith(".")) {
            activity.mBtnStep.setEnabled(true);
            StringUtil.clearText(activity.mTvErrorHint);
            float amount = Float.parseFloat(editable.toString().trim());
            // Until the user and project info are loaded, the amount passes with no limit check
            // and the button stays enabled.
            if (activity.mUserInfo != null && activity.mVarInfo != null) {
                // Balance is checked first, so an amount above both limits shows only the balance
                // message.
                if (amount > activity.mUserInfo.getAvailableMoney()) {
                    activity.mTvErrorHint.setText("\u8D26\u6237\u4F59\u989D\u4E0D\u8DB3\uFF0C\u8BF7\u5145\u503C");
                    activity.mBtnStep.setEnabled(false);
                } else if (amount > activity.mVarInfo.getLeftAmount()) {
                    activity.mTvErrorHint.setText("\u8F93\u5165\u6295\u8D44\u91D1\u989D\u5927\u4E8E\u53EF\u6295\u91D1\u989D");
                    activity.mBtnStep.setEnabled(false);
                }
            }
        } else {
            activity.mBtnStep.setEnabled(false);
            StringUtil.clearText(activity.mTvErrorHint);
        }
        // setCouponNum zeroes couponId, so changing the amount drops a chosen non-trial coupon; a
        // trial selection is kept.
        if (!activity.isTrial)
            activity.setCouponNum(activity.couponNum);
    }
}
