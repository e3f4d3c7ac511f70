/*
 * Button actions for UserInfosActivity's logout confirmation dialog: cancel only dismisses the
 * dialog, while confirm logs out through AccountApi, dismisses it and returns to MainActivity with
 * "from" set to 1.
 */
package com.selsarix.app.activity.user;

import android.content.Intent;

import com.selsarix.app.account.AccountApi;
import com.selsarix.app.activity.MainActivity;
import com.selsarix.app.widget.SimpleDialog;

class LogoutPopCallback implements SimpleDialog.DialogActionListener {
    final UserInfosActivity activity;

    LogoutPopCallback(UserInfosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.mLogoutPop.dismiss();
    }

    @Override
    public void onConfirm() {
        AccountApi.logout(activity);
        activity.mLogoutPop.dismiss();
        Intent intentLogout = new Intent(activity, MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity and finishes the
        // activities above it rather than stacking a new copy.
        intentLogout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intentLogout.putExtra("from", 1);
        activity.startActivity(intentLogout);
        activity.finish();
    }

}
