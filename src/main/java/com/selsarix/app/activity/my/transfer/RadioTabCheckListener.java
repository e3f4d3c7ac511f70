/*
 * Maps each of the three transfer tab radio buttons to the matching slot of the activity's
 * fragment array and asks the activity to switch to that fragment. Any other checked id is
 * ignored.
 */
package com.selsarix.app.activity.my.transfer;

import android.widget.RadioGroup;

import com.selsarix.app.R;

class RadioTabCheckListener implements RadioGroup.OnCheckedChangeListener {

	final MyTransferActivity activity;

	RadioTabCheckListener(MyTransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (R.id.rb_transfer == checkedId) {
			activity.switchFragment(activity.mFragments[0]);
		} else if (R.id.rb_over == checkedId) {
			activity.switchFragment(activity.mFragments[1]);
		} else if (R.id.rb_pass == checkedId) {
			activity.switchFragment(activity.mFragments[2]);
		}
	}
}
