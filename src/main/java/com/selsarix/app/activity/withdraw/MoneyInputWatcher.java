/*
 * Keeps WithdrawMoneyActivity's amount field, confirm button, error hint and fee label in step
 * with what the user types. It reads and writes the activity's package-private views and
 * mWithdrawInfo directly, so it must be attached after initLayoutView has looked those views up.
 * Each change is first filtered by StringUtil.filterAmountInput, then afterTextChanged checks the
 * amount against the maximum and recomputes the fee.
 */
package com.selsarix.app.activity.withdraw;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selsarix.app.utils.StringUtil;

import java.math.BigDecimal;

class MoneyInputWatcher implements TextWatcher {

    final WithdrawMoneyActivity activity;

    MoneyInputWatcher(WithdrawMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        StringUtil.filterAmountInput(s,activity.mEtcInputMoney);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text or a leading dot skips parsing and goes to the else branch, which disables
        // confirm and shows the base fee.
        if(s.length() >0 && !s.toString().startsWith(".")) {
            //判断是否超过最大提现限额
            float withdraw = Float.parseFloat(s.toString().trim());
            // Until the cashPage reply sets mWithdrawInfo nothing here runs, so the button and
            // labels keep their current state.
            if(activity.mWithdrawInfo != null){
                float max = Float.parseFloat(activity.mWithdrawInfo.getMoneyMaxAllowCash());
                if(withdraw > max){
                    activity.mBtnConfirm.setEnabled(false);
                    activity.mTvErrorHint.setText("超出最大提现额");
                }else{
                    // Confirm is enabled only if a code has also been entered; an empty code does
                    // not disable it here.
                    if(!TextUtils.isEmpty(activity.mEtcAuthCode.getText())){
                        activity.mBtnConfirm.setEnabled(true);
                    }
                    StringUtil.clearText(activity.mTvErrorHint);
                }

                float free = Float.parseFloat(activity.mWithdrawInfo.getFreeCashMoneyNum());
                float overMoney = withdraw - free;
                if (overMoney > 0) {
                    // Fee = (amount - free quota) × service rate + 2, computed in BigDecimal from
                    // the strings to avoid float error; e.g. 150 with quota 100 and rate 0.01
                    // gives 50 × 0.01 + 2 = 2.50.
                    BigDecimal fee = new BigDecimal(s.toString().trim()).subtract(new BigDecimal(activity.mWithdrawInfo.getFreeCashMoneyNum()))
                            .multiply(new BigDecimal(activity.mWithdrawInfo.getServerFee())).add(new BigDecimal(2));
                    // Truncates rather than rounds, so 2.509 is shown as 2.50.
                    BigDecimal shownFee = fee.setScale(2, BigDecimal.ROUND_DOWN);
                    activity.mTvFee.setText("+" + shownFee.toString() + "元");

                } else {
                    // At or under the free quota the server's base fee text is shown unchanged.
                    activity.mTvFee.setText("+" + activity.mWithdrawInfo.getCashFeeNum() + "元");
                }
            }
        } else{
            activity.mBtnConfirm.setEnabled(false);
            StringUtil.clearText(activity.mTvErrorHint);
            if (activity.mWithdrawInfo != null) {
                activity.mTvFee.setText("+" + activity.mWithdrawInfo.getCashFeeNum() + "元");
            }
        }
    }
}
