/*
 * Keeps UnAutoTenderActivity.mTypeControls in step with the product-type checkboxes. Each box
 * carries its ControlItem as a tag; checking adds the item with the button's current label, and
 * unchecking removes it. Items stay in the order they were checked, which TypeConfirmClickListener
 * follows.
 */
package com.selsarix.app.activity.tender;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Description：<产品类型的点击事件>
 */
class TypeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final UnAutoTenderActivity activity;
    final CheckBox box;
    TypeCheckedListener(UnAutoTenderActivity unAutoTenderActivity, CheckBox checkBox) {
        activity = unAutoTenderActivity;
        box = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UnAutoTenderActivity.ControlItem item = (UnAutoTenderActivity.ControlItem) box.getTag();
        item.setChecked(isChecked);
        item.setLabel(buttonView.getText().toString());
        if (item.checked) {
            activity.mTypeControls.add(item);
        } else if (activity.mTypeControls.contains(item)) {
            activity.mTypeControls.remove(item);
        }
    }
}
