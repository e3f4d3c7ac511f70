/*
 * Applies a bank picked in SelectBankDialog to OnLineFragment and then closes the dialog. It
 * stores the BankInfo, sets isSelect, copies the short name and shows the bank name in black. The
 * step button is enabled only when the fragment's hasNum flag is also set, so both a bank and a
 * number are needed.
 */
package com.selsarix.app.fragment;

import com.selsarix.app.R;
import com.selsarix.app.model.BankInfo;
import com.selsarix.app.widget.SelectBankDialog;

import java.util.ArrayList;

/**
 * 银行选择
 */
class OnLineBankSelectListener implements SelectBankDialog.BankSelectListener {

	final ArrayList<BankInfo> banks;
	final OnLineFragment fragment;

    OnLineBankSelectListener(OnLineFragment fragment, ArrayList<BankInfo> banks){
        this.fragment = fragment;
        this.banks = banks;
    }


    @Override
    public void onBankSelected(int position) {
        // position indexes the banks list given at construction.
        fragment.mBankInfo = banks.get(position);
        if (banks != null) {
            fragment.isSelect = true;
            if (fragment.hasNum) {
                fragment.mBtnStep.setEnabled(true);
            }
            fragment.mShortName = fragment.mBankInfo.getShortName();
            fragment.mTvSelectBank.setText(fragment.mBankInfo.getName());
            fragment.mTvSelectBank.setTextColor(fragment.getResources().getColor(R.color.text_black_color));
        }
        // The dialog closes after every selection.
        fragment.mSelectBankPop.dismiss();
    }
}
