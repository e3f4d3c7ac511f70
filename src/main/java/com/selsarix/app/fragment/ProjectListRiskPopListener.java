/*
 * Button callbacks for ProjectListFragment's risk assessment dialog, mRiskPop. Cancel closes the
 * dialog, and confirm closes it and then opens RiskAssessmentActivity.
 */
package com.selsarix.app.fragment;

import android.content.Intent;

import com.selsarix.app.activity.tender.RiskAssessmentActivity;
import com.selsarix.app.widget.SimpleDialog;

/**
 * 风险测评提示弹窗回调
 */
class ProjectListRiskPopListener implements SimpleDialog.DialogActionListener {

	final ProjectListFragment fragment;

    ProjectListRiskPopListener(ProjectListFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onCancel() {
        fragment.mRiskPop.dismiss();
    }

    @Override
    public void onConfirm() {
        fragment.mRiskPop.dismiss();
        Intent toRiskIntent = new Intent(fragment.getActivity(), RiskAssessmentActivity.class);
        fragment.startActivity(toRiskIntent);
    }
}
