// Stand-in for the Umeng push SDK's notification in the system tray: there is no push service, so
// nothing is received or shown. A run opens a notification with open(), as a person's tap on it
// would: the app comes up through its launcher with the message's fields as extras.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

public class PushNotification {

    public static void open(Context context, String custom, String url, String userId) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("custom", custom);
        intent.putExtra("url", url);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }
}
