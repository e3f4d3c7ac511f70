package com.selsarix.app.common;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.h;

import com.selsarix.app.AnxinApp;

/**
 * One shared instance is created at class load from the application object, so every caller
 * registers, sends and unregisters through that same instance.
 */
public class BroadcastHelper {

    private static final h localBroadcastManager = h.a(AnxinApp.getInstance());

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        localBroadcastManager.a(receiver, intentFilter);
    }

    public static void sendBroadcast(Intent intent) {
        localBroadcastManager.a(intent);
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        localBroadcastManager.a(receiver);
    }
}
