/*
 * Confirm handler for the retained-amount popup. The "no retain" option stores "0", and the input
 * option stores the typed text unchanged and shows it in the row hint followed by "元". An empty
 * input shows a toast and keeps the popup open.
 */
package com.selsarix.app.activity.tender;

import android.text.TextUtils;
import android.view.View;

/**
 * Description：<保留金额确定监听>
 */
class SaveConfirmClickListener implements View.OnClickListener {
    final UnAutoTenderActivity activity;
    SaveConfirmClickListener(UnAutoTenderActivity unAutoTenderActivity) {
        activity = unAutoTenderActivity;
    }

    @Override
    public void onClick(View v) {
        // 保留金额
        if (activity.mItemSavePop != null && activity.mItemSavePop.isShowing()) {
            if (activity.mRbNoSave.isChecked()) {
                activity.mCivItem6.setHint("不保留");
                activity.mRetainAmount = "0";
            } else if (activity.mRbInputSave.isChecked()) {
                if (TextUtils.isEmpty(activity.mEtSaveMoney.getText().toString())) {
                    activity.showShortToast("请输入保留金额");
                    return;
                }
                activity.mCivItem6.setHint(activity.mEtSaveMoney.getText().toString() + "元");
                activity.mRetainAmount = activity.mEtSaveMoney.getText().toString();
            }
            // If neither option is checked, the popup closes and mRetainAmount is unchanged.
            activity.mItemSavePop.dismiss();
        }
    }
}
