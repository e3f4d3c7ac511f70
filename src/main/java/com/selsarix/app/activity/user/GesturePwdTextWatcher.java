/*
 * Watches the login-password field of AlterGesturePwdVertifyActivity. On every change it sets
 * mBtnNext's enabled state together with its background colors and clears the error hint.
 */
package com.selsarix.app.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.selsarix.app.R;

/**
 * Enables mBtnNext while the login password field is non-empty.
 */
class GesturePwdTextWatcher implements TextWatcher {

    final AlterGesturePwdVertifyActivity activity;

    GesturePwdTextWatcher(AlterGesturePwdVertifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            // The colors are set at the same time as the enabled state: the blue normal and
            // pressed pair when enabled, light blue when disabled. After any edit, the button's
            // look matches whether it can be pressed.
            activity.mBtnNext.setEnabled(true);
            activity.mBtnNext.setBgNormalPressedcolor(R.color.blue_color, R.color.more_blue_color);
        } else {
            activity.mBtnNext.setEnabled(false);
            activity.mBtnNext.setBgDisablecolor(R.color.light_blue_color);
        }
        // Any edit clears the error hint.
        activity.mTvErrorHint.setText("");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
