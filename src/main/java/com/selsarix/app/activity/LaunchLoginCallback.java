/*
 * Decides where the launch screen goes after a login attempt made through AccountApi.
 */
package com.selsarix.app.activity;

import android.content.Intent;

import com.selsarix.app.account.AccountApi;
import com.selsarix.app.account.DeviceTokenUploader;
import com.selsarix.app.utils.SpUtil;

class LaunchLoginCallback implements AccountApi.AccountCallback {
    private final LaunchActivity activity;

    LaunchLoginCallback(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.setOrVerifyGesture();
    }

    @Override
    public void onFailure(int code, String msg) {
        // A stored login_success flag keeps the user on the gesture route unless the code is 3001;
        // any other failure uploads the device token with 0 and "open", opens MainActivity and
        // finishes the launch screen.
        if (SpUtil.getBoolean("login_success")
                && code != 3001) {
            activity.setOrVerifyGesture();
        } else {
            DeviceTokenUploader.uploadDeviceToken(0, "open");
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
