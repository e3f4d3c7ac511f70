/*
 * Wraps one app-wide LocalBroadcastManager, so broadcasts are sent and received only inside this
 * process.
 */
package com.selsarix.app.common;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.selsarix.app.AnxinApp;

public class BroadcastHelper {

    /**
     * Built from the application instance when the class first loads.
     */
    private static final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AnxinApp.getInstance());

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    public static void sendBroadcast(Intent intent) {
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Pass the same receiver object that was given to registerReceiver.
     */
    public static void unregisterReceiver(BroadcastReceiver receiver) {
        localBroadcastManager.unregisterReceiver(receiver);
    }
}
