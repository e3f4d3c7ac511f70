/*
 * Confirm tap of the investment-scope popup. It turns the two checkboxes into a two-slot kind
 * code, where 1 is the item box and 2 is the debt box. It stores that code in mBuyKinds and shows
 * the checked boxes' own labels as the row hint before closing.
 */
package com.selsarix.app.activity.tender;

import android.text.TextUtils;
import android.view.View;

class InvestScopeConfirmListener implements View.OnClickListener {

    final UnAutoTenderActivity activity;

    InvestScopeConfirmListener(UnAutoTenderActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if(this.activity.mInvestScopePop != null && this.activity.mInvestScopePop.isShowing()) {
            // Unused slots stay 0, so the item box alone gives {1,0}, the debt box alone gives
            // {2,0}, and both give {1,2}.
            int[] buyKinds = new int[2];
            StringBuilder scopeText = new StringBuilder();
            if(activity.mCbItemInvest.isChecked() && !activity.mCbDebtInvest.isChecked()) {
                buyKinds[0] = 1;
                scopeText.append(activity.mCbItemInvest.getText().toString());
            } else if(activity.mCbDebtInvest.isChecked() && !activity.mCbItemInvest.isChecked()) {
                buyKinds[0] = 2;
                scopeText.append(activity.mCbDebtInvest.getText().toString());
            } else if(activity.mCbDebtInvest.isChecked() && activity.mCbItemInvest.isChecked()) {
                buyKinds[0] = 1;
                buyKinds[1] = 2;
                scopeText.append(activity.mCbItemInvest.getText().toString());
                // With both boxes checked, the hint lists the item label first and the debt label
                // second, separated by one space.
                scopeText.append(" ");
                scopeText.append(activity.mCbDebtInvest.getText().toString());
            }
            // With nothing checked, scopeText is empty, the popup stays open and mBuyKinds keeps
            // the last confirmed scope.
            if(TextUtils.isEmpty(scopeText.toString())) {
                activity.showShortToast("请选择投资范围");
                return;
            }

            // A fresh array is stored on every confirm, so the values already stored in the
            // activity are not changed in place.
            activity.mBuyKinds = buyKinds;
            activity.mCivItem1.setHint(scopeText.toString());
            activity.mInvestScopePop.dismiss();
        }

    }
}
