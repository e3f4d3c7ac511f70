/*
 * Writes info and error logs under one tag; String.valueOf makes a null message log as "null".
 */
package com.selsarix.app.utils;

import android.util.Log;

/**
 * Description:日志输出
 */
public class LogUtil {

    private static final String TAG = "selsarix";

    private LogUtil() {
    }

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
