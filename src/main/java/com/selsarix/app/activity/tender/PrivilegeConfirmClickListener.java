/*
 * Confirm handler for the coupon popup of UnAutoTenderActivity. It copies the checked radio
 * button's text into the coupon row hint, stores a code for the chosen way in mUseCouponsWay, and
 * closes the popup.
 */
package com.selsarix.app.activity.tender;

import android.view.View;

/**
 * Description：<优惠券选择框点击事件>
 */
class PrivilegeConfirmClickListener implements View.OnClickListener {
    final UnAutoTenderActivity activity;
    PrivilegeConfirmClickListener(UnAutoTenderActivity unAutoTenderActivity) {
        activity = unAutoTenderActivity;
    }

    @Override
    public void onClick(View v) {
        // 优惠券
        if (activity.mItemPrivilegePop != null && activity.mItemPrivilegePop.isShowing()) {
            // 选择不用/最大/最少
            if (activity.mRbShortPrivilege.isChecked()) {
                // The codes stored are 2 for the mRbShortPrivilege button, 1 for the max button
                // and 0 for the no-coupon button. If none is checked, the popup closes and
                // mUseCouponsWay is left as it was.
                activity.mCivItem7.setHint(activity.mRbShortPrivilege.getText().toString());
                activity.mUseCouponsWay = 2;
            } else if (activity.mRbMaxPrivilege.isChecked()) {
                activity.mCivItem7.setHint(activity.mRbMaxPrivilege.getText().toString());
                activity.mUseCouponsWay = 1;
            } else if (activity.mRbNoPrivilege.isChecked()) {
                activity.mCivItem7.setHint(activity.mRbNoPrivilege.getText().toString());
                activity.mUseCouponsWay = 0;
            }
            activity.mItemPrivilegePop.dismiss();
        }
    }
}
