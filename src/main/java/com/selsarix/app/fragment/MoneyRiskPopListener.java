/*
 * Handles the risk notice dialog on the money tab: cancel closes it, and confirm closes it and
 * then opens the risk assessment screen from the fragment.
 */
package com.selsarix.app.fragment;

import android.content.Intent;

import com.selsarix.app.activity.tender.RiskAssessmentActivity;
import com.selsarix.app.widget.SimpleDialog;

/**
 * Risk notice dialog listener for the money tab.
 */
class MoneyRiskPopListener implements SimpleDialog.DialogActionListener {

    private final MoneyFragment fragment;

    MoneyRiskPopListener(MoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.mRiskPop.dismiss();
    }

    @Override
    public void onConfirm() {
        fragment.mRiskPop.dismiss();
        // The intent is built on getActivity, so confirm must run while the fragment is attached.
        fragment.startActivity(new Intent(fragment.getActivity(), RiskAssessmentActivity.class));
    }
}
