/*
 * Enables the given button exactly while the compound button is checked, so the next-step button
 * works only while the read checkbox is ticked.
 */
package com.selsarix.app.activity.recharge;

import android.widget.Button;
import android.widget.CompoundButton;

class NoticeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RechargeNoticeActivity activity;
    final Button button;

    NoticeCheckListener(RechargeNoticeActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.button.setEnabled(true);
        } else {
            this.button.setEnabled(false);
        }
    }
}
