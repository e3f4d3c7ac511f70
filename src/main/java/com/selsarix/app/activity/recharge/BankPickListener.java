/*
 * Reacts to a row picked in SelectBankDialog: it stores the chosen BankInfo on RechargeActivity,
 * writes its name into the select-bank label in black, clears the error hint and closes the
 * dialog.
 */
package com.selsarix.app.activity.recharge;

import com.selsarix.app.R;
import com.selsarix.app.model.BankInfo;
import com.selsarix.app.utils.StringUtil;
import com.selsarix.app.widget.SelectBankDialog;

import java.util.ArrayList;

class BankPickListener implements SelectBankDialog.BankSelectListener {
    final RechargeActivity activity;
    final ArrayList<BankInfo> banks;

    BankPickListener(RechargeActivity activity, ArrayList<BankInfo> banks) {
        this.activity = activity;
        this.banks = banks;
    }

    @Override
    public void onBankSelected(int position) {
        // position indexes the list handed to showSelectBankPop, the same list this listener was
        // built with.
        this.activity.mBankInfo = this.banks.get(position);
        if (this.banks != null) {
            this.activity.mTvSelectBank.setText(this.activity.mBankInfo.getName());
            this.activity.mTvSelectBank.setTextColor(this.activity.getResources().getColor(R.color.text_black_color));
            StringUtil.clearText(this.activity.mTvErrorHint);
        }
        this.activity.mSelectBankPop.dismiss();
    }
}
