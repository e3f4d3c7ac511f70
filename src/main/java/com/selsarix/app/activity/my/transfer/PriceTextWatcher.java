/*
 * Watches the transfer-price field of WantTransferActivity. onTextChanged passes the text to
 * StringUtil.filterAmountInput. afterTextChanged clears the error hint, asks the activity to
 * recompute through getProfitInfo and sets the agree button.
 */
package com.selsarix.app.activity.my.transfer;

import android.text.Editable;
import android.text.TextWatcher;

import com.selsarix.app.utils.StringUtil;

/**
 * 转让价格输入监听：价格有效时重新计算折价和收益
 */
class PriceTextWatcher implements TextWatcher {
	final WantTransferActivity activity;

	PriceTextWatcher(WantTransferActivity activity) {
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
		StringUtil.clearText(activity.mTvErrorHint);
		// For example, "12.5" recomputes and enables the button. "" or ".5" only disables it,
		// without recomputing, so the profit shown last stays on screen.
		if (s.length() > 0 && !s.toString().startsWith(".")) {
			activity.getProfitInfo();
			activity.mBtnAgreeTransfer.setEnabled(true);
		} else {
			// Empty input or a leading "." cannot be submitted.
			activity.mBtnAgreeTransfer.setEnabled(false);
		}
	}
}
