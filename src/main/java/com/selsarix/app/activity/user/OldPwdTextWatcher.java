/*
 * Mirror of NewPwdTextWatcher for AlterLoginPwdActivity: it sets canClick from the changed text
 * and loginPwd, and enables the complete button only if isCanClick is already true. Emptying
 * either text disables the button at once.
 */
package com.selsarix.app.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selsarix.app.R;

class OldPwdTextWatcher implements TextWatcher {

    final AlterLoginPwdActivity activity;

    OldPwdTextWatcher(AlterLoginPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s.length() > 0 && !TextUtils.isEmpty(activity.loginPwd.getText())) {
            activity.canClick=true;
            // Enabling needs both flags, but disabling needs only this flag to be false, so the
            // button follows the latest edit to either field.
            if(activity.isCanClick){
                activity.btnComplete.setEnabled(true);
                activity.btnComplete.setBgNormalPressedcolor(R.color.blue_color, R.color.more_blue_color);
            }
        } else {
            activity.canClick=false;
            activity.btnComplete.setEnabled(false);
            activity.btnComplete.setBgDisablecolor(R.color.light_blue_color);
        }
        // Clearing the hint on every edit removes a server error as soon as the user types.
        activity.tvPwdError.setText("");

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
