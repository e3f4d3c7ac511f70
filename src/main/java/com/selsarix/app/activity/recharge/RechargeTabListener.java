/*
 * Switches RechargeWithOnlineActivity's fragment when its two tabs change. The first tab returns
 * to the index chosen from the launching intent (mChoosePosition). The second always shows index
 * 3, the online fragment. Either way, currentPosition is updated before switchFragment is called.
 */
package com.selsarix.app.activity.recharge;

import android.widget.RadioGroup;

import com.selsarix.app.R;
import com.selsarix.app.utils.LogUtil;

class RechargeTabListener implements RadioGroup.OnCheckedChangeListener {
    final RechargeWithOnlineActivity activity;

    RechargeTabListener(RechargeWithOnlineActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (R.id.rb_item_list == checkedId) {
            if (activity.mChoosePosition == 0)
                activity.currentPosition = 0;
            else
                activity.currentPosition = activity.mChoosePosition;

            LogUtil.logInfo("currentPostion->" + activity.currentPosition);


            activity.switchFragment(activity.mFragments[activity.currentPosition]);
        } else if (R.id.rb_debt_list == checkedId) {
            // Index 3 is the last slot of mFragments.
            activity.currentPosition = 3;
            activity.switchFragment(activity.mFragments[activity.currentPosition]);
        }
    }
}
