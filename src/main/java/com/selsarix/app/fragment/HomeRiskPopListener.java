/*
 * Button callbacks for NewHomeFragment's risk assessment dialog, mRiskPop. Cancel only closes the
 * dialog, while confirm logs an analytics event, closes it and opens RiskAssessmentActivity.
 */
package com.selsarix.app.fragment;

import android.content.Intent;

import com.selsarix.app.activity.tender.RiskAssessmentActivity;
import com.selsarix.app.widget.SimpleDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 风险测评提示弹窗回调
 */
class HomeRiskPopListener implements SimpleDialog.DialogActionListener {

	final NewHomeFragment fragment;

    HomeRiskPopListener(NewHomeFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onCancel() {
        fragment.mRiskPop.dismiss();
    }

    @Override
    public void onConfirm() {
        MobclickAgent.onEvent(fragment.getActivity(), "ProjectInvest_Sure");
        fragment.mRiskPop.dismiss();
        Intent riskIntent = new Intent(fragment.getActivity(), RiskAssessmentActivity.class);
        fragment.startActivity(riskIntent);
    }
}
