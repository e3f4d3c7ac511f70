/*
 * Shows or masks the password typed into mEtcSetPwd on RegisterActivity according to the checked
 * state of the bound button.
 */
package com.selsarix.app.activity.user;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class RegisterPwdVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    private final RegisterActivity activity;

    RegisterPwdVisibilityListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.mEtcSetPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.mEtcSetPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // After the transformation changes, the field is redrawn and the cursor moves after the
        // last character so further typing appends.
        activity.mEtcSetPwd.postInvalidate();
        activity.mEtcSetPwd.setSelection(activity.mEtcSetPwd.getText().length());
    }
}
