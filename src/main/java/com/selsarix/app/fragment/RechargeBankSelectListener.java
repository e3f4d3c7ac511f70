/*
 * Applies a bank chosen in the bank dialog to the recharge form. It stores the chosen entry, shows
 * its name in black text, clears the error hint and closes the dialog.
 */
package com.selsarix.app.fragment;

import com.selsarix.app.R;
import com.selsarix.app.model.BankInfo;
import com.selsarix.app.utils.StringUtil;
import com.selsarix.app.widget.SelectBankDialog;

import java.util.ArrayList;

/**
 * Bank select listener for {@link SelectBankDialog}.
 */
class RechargeBankSelectListener implements SelectBankDialog.BankSelectListener {

    private final RechargeFragment fragment;
    private final ArrayList<BankInfo> bankList;

    RechargeBankSelectListener(RechargeFragment fragment, ArrayList<BankInfo> bankList) {
        this.fragment = fragment;
        this.bankList = bankList;
    }

    @Override
    public void onBankSelected(int position) {
        // position indexes the list given at construction, so the dialog must show that same list
        // in the same order.
        fragment.mBankInfo = bankList.get(position);
        if (bankList != null) {
            fragment.mTvSelectBank.setText(fragment.mBankInfo.getName());
            fragment.mTvSelectBank.setTextColor(fragment.getResources().getColor(R.color.text_black_color));
            StringUtil.clearText(fragment.mTvErrorHint);
        }
        fragment.mSelectBankPop.dismiss();
    }
}
