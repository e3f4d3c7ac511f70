/*
 * Mirror of AlterPhoneCodeWatcher: it records non-empty input in canClick and enables btnComplete
 * only if isCanClick is already true, so the button needs both watchers' flags set.
 */
package com.selsarix.app.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selsarix.app.R;

class AlterPhoneNewNumWatcher implements TextWatcher {

    private final AlterPhoneNumSuccessActivity activity;

    AlterPhoneNewNumWatcher(AlterPhoneNumSuccessActivity alterPhoneNumSuccessActivity) {
        this.activity = alterPhoneNumSuccessActivity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // The code error text is wiped on every change to this input as well.
        activity.tvCodeError.setText("");
        if (s.length() > 0 && !TextUtils.isEmpty(activity.etcNewNum .getText())) {
            activity.canClick = true;
            if (activity.isCanClick) {
                activity.btnComplete.setEnabled(true);
                activity.btnComplete.setBgNormalPressedcolor(R.color.blue_color, R.color.more_blue_color);
            }
        } else {
            // Clearing either input disables the button at once without consulting isCanClick, and
            // the blue enabled colours give way to the light disabled colour.
            activity.canClick = false;
            activity.btnComplete.setEnabled(false);
            activity.btnComplete.setBgDisablecolor(R.color.light_blue_color);
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
