/*
 * Button handler for the risk-assessment dialog of DebtDetailActivity: both buttons dismiss the
 * shared mRiskPop, and confirm then opens RiskAssessmentActivity.
 */
package com.selsarix.app.activity.debt;

import android.content.Intent;

import com.selsarix.app.activity.tender.RiskAssessmentActivity;
import com.selsarix.app.widget.SimpleDialog;

class DebtRiskPopupHandler implements SimpleDialog.DialogActionListener {
	final DebtDetailActivity activity;

	DebtRiskPopupHandler(DebtDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		this.activity.mRiskPop.dismiss();
	}

	@Override
	public void onConfirm() {
		this.activity.mRiskPop.dismiss();
		this.activity.startActivity(new Intent(this.activity,
				RiskAssessmentActivity.class));
	}
}
