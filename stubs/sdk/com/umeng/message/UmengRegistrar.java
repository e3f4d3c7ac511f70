// Stand-in for the Umeng push SDK: no registry serves it, so this file gives only the member the
// app calls. There is no push service; the registration id is made on the device and kept there.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UmengRegistrar {

    /** A random id, made on first use and kept in the app's own preferences. */
    public static String getRegistrationId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("umeng_registrar", Context.MODE_PRIVATE);
        String id = sp.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("registration_id", id).apply();
        }
        return id;
    }
}
