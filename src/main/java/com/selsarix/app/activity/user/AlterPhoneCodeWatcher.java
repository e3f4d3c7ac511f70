/*
 * Drives the enabled state of btnComplete on AlterPhoneNumSuccessActivity through two flags shared
 * with AlterPhoneNewNumWatcher. This watcher writes isCanClick and reads canClick, and the other
 * watcher does the reverse. The button turns on only once both flags report non-empty input, while
 * either watcher alone can turn it off.
 */
package com.selsarix.app.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selsarix.app.R;

class AlterPhoneCodeWatcher implements TextWatcher {

    private final AlterPhoneNumSuccessActivity activity;

    AlterPhoneCodeWatcher(AlterPhoneNumSuccessActivity alterPhoneNumSuccessActivity) {
        this.activity = alterPhoneNumSuccessActivity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Any edit clears the previous code error before the button state is recomputed.
        activity.tvCodeError.setText("");
        // s is the text after the edit, so deleting its last character gives length 0 and takes
        // the else branch.
        if (s.length() > 0 && !TextUtils.isEmpty(activity.etcCode .getText())) {
            activity.isCanClick = true;
            if (activity.canClick) {
                activity.btnComplete.setEnabled(true);
                activity.btnComplete.setBgNormalPressedcolor(R.color.blue_color, R.color.more_blue_color);
            }
        } else {
            activity.isCanClick = false;
            activity.btnComplete.setEnabled(false);
            activity.btnComplete.setBgDisablecolor(R.color.light_blue_color);
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
