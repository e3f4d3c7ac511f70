/*
 * Handles the two buttons of the risk assessment prompt in the debt list. Both buttons close the
 * fragment's mRiskPop dialog, and only confirm then opens the risk assessment screen.
 */
package com.selsarix.app.fragment;

import android.content.Intent;

import com.selsarix.app.activity.tender.RiskAssessmentActivity;
import com.selsarix.app.widget.SimpleDialog;

/**
 * Dialog action listener for risk evaluation prompt in debt list.
 */
class DebtListRiskPopListener implements SimpleDialog.DialogActionListener {

    private final DebtListFragment fragment;

    DebtListRiskPopListener(DebtListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.mRiskPop.dismiss();
    }

    @Override
    public void onConfirm() {
        fragment.mRiskPop.dismiss();
        // The intent is built on the host activity, so confirm must run while the fragment is
        // attached.
        fragment.startActivity(new Intent(fragment.getActivity(), RiskAssessmentActivity.class));
    }
}
