/*
 * Watches the amount field of DebtInvestmentActivity and passes each change through
 * StringUtil.filterAmountInput. A value that is not empty and does not start with '.' starts a
 * price request and enables the button. It is then checked against the account balance and the
 * listing's left amount, and exceeding either shows a hint and disables the button. Any other
 * value disables the button and zeroes the figures.
 */
package com.selsarix.app.activity.debt;

import android.text.Editable;
import android.text.TextWatcher;

import com.selsarix.app.utils.StringUtil;

class DebtInvestmentWatcher implements TextWatcher {
	final DebtInvestmentActivity activity;

	DebtInvestmentWatcher(DebtInvestmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		StringUtil.filterAmountInput(s, activity.mEtcInputMoney);
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0
				&& !s.toString().startsWith(".")) {
			// The profit reply may later disable or enable the button again, based on the server's
			// allow flag.
			activity.getProfitInfo();

			activity.mBtnStep.setEnabled(true);
			StringUtil.clearText(activity.mTvErrorHint);

			float amount = Float.parseFloat(s.toString().trim());
			if (activity.mUserInfo != null && activity.mInfo != null) {
				if (amount > activity.mUserInfo.getAvailableMoney()) {
					activity.mTvErrorHint.setText("账户余额不足，请充值");
					activity.mBtnStep.setEnabled(false);
				} else if (amount > activity.mInfo.getLeftAmount()) {
					activity.mTvErrorHint.setText("输入投资金额大于可投金额");
					activity.mBtnStep.setEnabled(false);
				}
			}
		} else {
			activity.mBtnStep.setEnabled(false);
			StringUtil.clearText(activity.mTvErrorHint);
			activity.resetData();
		}
	}
}
