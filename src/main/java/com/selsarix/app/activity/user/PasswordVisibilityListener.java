/*
 * Switches AlterLoginPwdActivity's loginNewPwd between plain and masked display when the checked
 * state of a compound button changes.
 */
package com.selsarix.app.activity.user;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final AlterLoginPwdActivity activity;

    PasswordVisibilityListener(AlterLoginPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.loginNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.loginNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        activity.loginNewPwd.postInvalidate();
        // Changing the transformation method can reset the cursor, so the cursor is moved back to
        // the end of the text.
        activity.loginNewPwd.setSelection(activity.loginNewPwd.getText().length());
    }

}
