/*
 * Maps the checked coupon tab to MyCouponActivity's choose value and list: rb_no_use gives 1 with
 * usable, rb_wait gives 2 with wait, rb_used gives 3 with used, and rb_over gives 4 with over. An
 * unknown id changes nothing, and with no data loaded only choose is updated.
 */
package com.selsarix.app.activity.my;

import android.widget.RadioGroup;

import com.selsarix.app.R;

class CouponTabCheckListener implements RadioGroup.OnCheckedChangeListener {

	    final MyCouponActivity activity;

	    CouponTabCheckListener(MyCouponActivity act) {
	        activity = act;
	    }

	    @Override
	    public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (R.id.rb_no_use == checkedId) {
				activity.choose = 1;
				if(null != activity.data){
					activity.setData(activity.data.getUsable(), 1);
				}
			} else if (R.id.rb_wait == checkedId) {
				activity.choose = 2;
				if(null != activity.data){
					activity.setData(activity.data.getWait(), 2);
				}
			} else if (R.id.rb_used == checkedId) {
				activity.choose = 3;
				if(null != activity.data){
					activity.setData(activity.data.getUsed(), 3);
				}
			} else if (R.id.rb_over == checkedId) {
				activity.choose = 4;
				if(null != activity.data){
					activity.setData(activity.data.getOver(), 4);
				}
			}
		}
}
