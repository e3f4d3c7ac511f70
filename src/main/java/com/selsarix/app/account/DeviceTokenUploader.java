/*
 * Posts this device's push token to the server, tagged with an action and, when known, a user id.
 * The token is worked out once, when the class loads, and reused for every upload.
 */
package com.selsarix.app.account;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.SpUtil;
import com.umeng.message.UmengRegistrar;

public class DeviceTokenUploader {

    /**
     * Uses the token saved under "token" when it is non-empty, and otherwise the Umeng
     * registration id. Because this is a static initializer, later changes to either source are
     * not seen.
     */
    static String deviceToken = TextUtils.isEmpty(SpUtil.getString("token")) ?
            UmengRegistrar.getRegistrationId(AnxinApp.getInstance()) : SpUtil.getString("token");

    public static void uploadDeviceToken(int userId, String action) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // A user id of 0 leaves the userId key out of the request entirely, rather than sending
        // "0".
        if (userId != 0) {
            params.put("userId", String.valueOf(userId));
        }
        params.put("deviceToken", deviceToken);
        params.put("action", action);
        SimpleRequest.requestPost("/v1/push/uploadDeviceToken", params, 0, new PushTokenHandler());
    }
}
