/*
 * Confirm handler for the repayment-type popup. It walks mRepayControls and builds a hint string
 * of the labels along with a matching array of item ids. When at least one type is selected, it
 * stores both on the activity and closes the popup.
 */
package com.selsarix.app.activity.tender;

import android.text.TextUtils;
import android.view.View;

/**
 * Description：<选择还款方式确定点击事件>
 */
class RepayConfirmClickListener implements View.OnClickListener {
    final UnAutoTenderActivity activity;
    RepayConfirmClickListener(UnAutoTenderActivity unAutoTenderActivity) {
        activity = unAutoTenderActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mRepayTypePop != null && activity.mRepayTypePop.isShowing()) {
            // 还款方式
            int[] repayTypes = new int[activity.mRepayControls.size()];
            StringBuilder stringBuilder = new StringBuilder();
            for (int index = 0; index < activity.mRepayControls.size(); index++) {
                // Each label gets a leading space. For example, items labelled A then B give " A
                // B", and their ids are stored in the same order.
                stringBuilder.append(" ").append(activity.mRepayControls.get(index).getLabel());
                repayTypes[index] = activity.mRepayControls.get(index).getItemId();
            }
            // 判断不能为空
            if (TextUtils.isEmpty(stringBuilder.toString())) {
                // Reached only when nothing is checked, because every item appends a space. The
                // popup stays open and mRepayTypes keeps the last confirmed types.
                activity.showShortToast("请选择还款方式");
            } else {
                // A new array replaces the old one, so later changes to mRepayControls do not
                // alter the confirmed types.
                activity.mRepayTypes = repayTypes;
                activity.mCivItem4.setHint(stringBuilder.toString());
                activity.mRepayTypePop.dismiss();
            }
        }
    }
}
