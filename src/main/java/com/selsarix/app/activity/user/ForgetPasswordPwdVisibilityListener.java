/*
 * Switches mEtcNewPwd between plain and masked display following the checked state of the bound
 * button.
 */
package com.selsarix.app.activity.user;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class ForgetPasswordPwdVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    private final ForgetPasswordConfirmActivity activity;

    ForgetPasswordPwdVisibilityListener(ForgetPasswordConfirmActivity forgetPasswordConfirmActivity) {
        this.activity = forgetPasswordConfirmActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.mEtcNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.mEtcNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // After the transformation is swapped, the field is redrawn and the cursor is placed after
        // the last character, so further typing appends to the password.
        activity.mEtcNewPwd.postInvalidate();
        activity.mEtcNewPwd.setSelection(activity.mEtcNewPwd.getText().length());
    }
}
