/*
 * Confirm handler for the term popup of UnAutoTenderActivity. It reads which of three radio
 * buttons is checked, writes a floor and upper term pair into the activity, shows the choice as
 * the row's hint, and then closes the popup.
 */
package com.selsarix.app.activity.tender;

import android.text.TextUtils;
import android.view.View;

/**
 * Description：<期限确定的点击事件>
 */
class DateConfirmClickListener implements View.OnClickListener {
    final UnAutoTenderActivity activity;
    DateConfirmClickListener(UnAutoTenderActivity unAutoTenderActivity) {
        activity = unAutoTenderActivity;
    }

    @Override
    public void onClick(View v) {
        // 期限
        if (activity.mItemDatePop != null && activity.mItemDatePop.isShowing()) {
            // The pair is written as (floor, upper). No limit gives (0, 0), within one month gives
            // (0, 1), and a custom pick copies mFloorOptions and mUpperOptions from the picker.
            if (activity.mRbNoLimit.isChecked()) {
                activity.mCivItem2.setHint("不限制");
                activity.mFloorSelItem = 0;
                activity.mUpperSelItem = 0;
            } else if (activity.mRbOneMonth.isChecked()) {
                activity.mCivItem2.setHint("一个月内(含)");
                activity.mFloorSelItem = 0;
                activity.mUpperSelItem = 1;
            } else if (activity.mRbSelect.isChecked()) {
                String selTermStr = activity.mTvSelectTerm.getText().toString();
                if (TextUtils.isEmpty(selTermStr)) {
                    activity.showShortToast("请选择项目期限");
                    // When the picker text is empty, the method returns before the dismiss, so the
                    // popup stays open and the earlier values are kept.
                    return;
                } else {
                    activity.mUpperSelItem = activity.mUpperOptions;
                    activity.mFloorSelItem = activity.mFloorOptions;
                    activity.mCivItem2.setHint(selTermStr);
                }
            }
            // If no radio button is checked, the popup still closes and nothing is changed.
            activity.mItemDatePop.dismiss();
        }
    }
}
