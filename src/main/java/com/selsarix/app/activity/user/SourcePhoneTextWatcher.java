/*
 * Watches one field of AlterPhoneNumActivity and keeps the activity's canClick flag.
 * PhoneCodeTextWatcher keeps isCanClick, and btnNext is only enabled by whichever watcher fires
 * while the other's flag is already true.
 */
package com.selsarix.app.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selsarix.app.R;

/**
 * Sets canClick from etcSourceNum. PhoneCodeTextWatcher sets isCanClick from etcCode.
 */
class SourcePhoneTextWatcher implements TextWatcher {

    final AlterPhoneNumActivity activity;

    SourcePhoneTextWatcher(AlterPhoneNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The error hint is cleared on every edit, before the button state is checked.
        activity.tvErrorHint.setText("");
        // With text present, canClick becomes true, but the button is enabled here only if
        // isCanClick is already true. If the other field is still empty, typing here leaves the
        // button off until that field is filled.
        if (s.length() > 0 && !TextUtils.isEmpty(activity.etcSourceNum.getText())) {
            activity.canClick=true;
            // The next button is enabled only when both flags are true. Either field going empty
            // disables it.
            if(activity.isCanClick){
                activity.btnNext.setEnabled(true);
                activity.btnNext.setBgNormalPressedcolor(R.color.blue_color, R.color.more_blue_color);
            }
        } else {
            // Emptying this field disables the button and sets the light blue background, whatever
            // isCanClick is.
            activity.canClick=false;
            activity.btnNext.setEnabled(false);
            activity.btnNext.setBgDisablecolor(R.color.light_blue_color);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
