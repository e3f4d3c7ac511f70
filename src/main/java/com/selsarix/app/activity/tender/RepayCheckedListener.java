/*
 * Keeps UnAutoTenderActivity.mRepayControls in step with the repayment-type checkboxes. Each box
 * carries its ControlItem as a tag; checking adds the item with the button's current label, and
 * unchecking removes it. Items stay in the order they were checked, which
 * RepayConfirmClickListener follows.
 */
package com.selsarix.app.activity.tender;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Description：<还款方式的选择监听器>
 */
class RepayCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final UnAutoTenderActivity activity;
    final CheckBox box;

    RepayCheckedListener(UnAutoTenderActivity unAutoTenderActivity, CheckBox checkBox) {
        activity = unAutoTenderActivity;
        box = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 还款
        UnAutoTenderActivity.ControlItem item = (UnAutoTenderActivity.ControlItem) box.getTag();
        item.setChecked(isChecked);
        item.setLabel(buttonView.getText().toString());
        if (item.checked) {
            activity.mRepayControls.add(item);
        } else if (activity.mRepayControls.contains(item)) {
            activity.mRepayControls.remove(item);
        }
    }
}
