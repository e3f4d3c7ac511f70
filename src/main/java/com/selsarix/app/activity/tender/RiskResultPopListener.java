/*
 * Handles the two buttons of the failed-assessment dialog, and both first dismiss the activity's
 * mResultPop. Cancel then closes the activity, and confirm calls showResult(2) to restart the
 * questionnaire.
 */
package com.selsarix.app.activity.tender;

import com.selsarix.app.widget.SimpleDialog;

/**
 * Description：<处理失败弹框的监听>
 */
class RiskResultPopListener implements SimpleDialog.DialogActionListener {
    final RiskAssessmentActivity activity;
    RiskResultPopListener(RiskAssessmentActivity riskAssessmentActivity) {
        activity = riskAssessmentActivity;
    }

    @Override
    public void onCancel() {
        activity.mResultPop.dismiss();
        activity.finish();
    }

    @Override
    public void onConfirm() {
        activity.mResultPop.dismiss();
        activity.showResult(2);
    }
}
