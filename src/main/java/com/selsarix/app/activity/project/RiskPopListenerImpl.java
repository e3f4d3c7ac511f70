/*
 * Handles the buttons of ProjectDetailActivity's risk dialog. Cancel only dismisses mRiskPop.
 * Confirm logs the same analytics event as the investment confirm button, dismisses the dialog and
 * opens RiskAssessmentActivity.
 */
package com.selsarix.app.activity.project;

import android.content.Intent;

import com.selsarix.app.activity.tender.RiskAssessmentActivity;
import com.selsarix.app.widget.SimpleDialog;

class RiskPopListenerImpl implements SimpleDialog.DialogActionListener {
    final ProjectDetailActivity activity;

    RiskPopListenerImpl(ProjectDetailActivity projectDetailActivity) {
        super();
        activity = projectDetailActivity;
    }

    @Override
    public void onCancel() {
        activity.mRiskPop.dismiss();
    }

    @Override
    public void onConfirm() {
        com.umeng.analytics.MobclickAgent.onEvent(activity, "ProjectInvest_Sure");
        activity.mRiskPop.dismiss();
        activity.startActivity(new Intent(activity, RiskAssessmentActivity.class));
    }
}
