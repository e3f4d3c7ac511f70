/*
 * Confirm tap of the earnings popup: it acts only while the popup is showing and copies the chosen
 * radio option into the activity. "No limit" stores "0" in mAutoRate. The typed option stores the
 * entered figure and shows it as "≥N%". An empty entry leaves the popup open, and the hint and
 * mAutoRate keep their old values.
 */
package com.selsarix.app.activity.tender;

import android.text.TextUtils;
import android.view.View;

class EarningConfirmListener implements View.OnClickListener {

    final UnAutoTenderActivity activity;

    EarningConfirmListener(UnAutoTenderActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (activity.mItemEarningPop != null && activity.mItemEarningPop.isShowing()) {
            if (activity.mRbNoEarning.isChecked()) {
                activity.mCivItem3.setHint("不限制");
                activity.mAutoRate = "0";
            } else if (activity.mRbInputEarning.isChecked()) {
                if (TextUtils.isEmpty(activity.mEtEarningMoney.getText().toString())) {
                    activity.showShortToast("请输入年化收益");
                    return;
                }
                activity.mCivItem3.setHint("≥" + activity.mEtEarningMoney.getText().toString() + "%");
                activity.mAutoRate = activity.mEtEarningMoney.getText().toString();
            }
            // Reached when either radio is checked, or when neither is, in which case the popup
            // closes with nothing changed.
            activity.mItemEarningPop.dismiss();
        }
    }
}
