/*
 * Watches the amount field of IncomeCalculatorActivity. onTextChanged passes the text to
 * StringUtil.filterAmountInput, and afterTextChanged writes the result of the activity's
 * calculateIncome, using its interest and rebate arrays, into tvIncome.
 */
package com.selsarix.app.activity.project;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.selsarix.app.utils.StringUtil;
import com.selsarix.app.widget.EditTextClear;

/**
 * 收益计算器金额输入监听：按输入金额算出预期收益
 */
class MoneyTextWatcher implements TextWatcher {
    final IncomeCalculatorActivity activity;
    final EditTextClear etcInputMoney;
    final TextView tvIncome;

    MoneyTextWatcher(IncomeCalculatorActivity activity, EditTextClear etcInputMoney, TextView tvIncome) {
        this.activity = activity;
        this.etcInputMoney = etcInputMoney;
        this.tvIncome = tvIncome;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        StringUtil.filterAmountInput(s, etcInputMoney);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty input or a leading "." counts as no amount.
        if (s.length() > 0 && !s.toString().startsWith(".")) {
            // For example, "1000" is parsed to 1000.0 and passed to calculateIncome together with
            // mInterestDoubles and mRebateDoubles. The leading-"." check above keeps text such as
            // ".5" out of this branch.
            double money = Double.parseDouble(s.toString().trim());
            tvIncome.setText(activity.calculateIncome(activity.mInterestDoubles, activity.mRebateDoubles, money));
        } else {
            // The result is reset to "0.00" rather than left showing the last value when the
            // amount is cleared.
            tvIncome.setText("0.00");
        }
    }
}
