/*
 * Ties the given button's enabled state to a checkbox in the recharge notice screen, so the button
 * can be used only while the box is checked.
 */
package com.selsarix.app.fragment;

import android.widget.Button;
import android.widget.CompoundButton;

/**
 * Enables the given button while the checkbox in the notice fragment is checked.
 */
class RechargeNoticeCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final RechargeNoticeFragment fragment;
    private final Button button;

    RechargeNoticeCheckListener(RechargeNoticeFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking disables the button again, so its state always follows the latest change.
        if (isChecked) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
    }
}
