/*
 * Reads and writes app settings in one private preferences file named config, reached through the
 * application instance, so any caller can use it without a Context.
 */
package com.selsarix.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selsarix.app.AnxinApp;

/**
 * Description:本地配置 SharedPreferences 的封装
 */
public class SpUtil {

    private SpUtil() {
    }

    private static SharedPreferences getSp() {
        return AnxinApp.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * 不存在时返回 ""
     */
    public static String getString(String key) {
        return getSp().getString(key, "");
    }

    public static String getStringWithDefault(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() makes the change visible to later reads at once and saves to disk
        // asynchronously; it reports no write failure.
        getSp().edit().putString(key, value).apply();
    }

    /**
     * 不存在时返回 false
     */
    public static boolean getBoolean(String key) {
        return getSp().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    /**
     * Removing a key that is not there changes nothing.
     */
    public static void remove(String key) {
        getSp().edit().remove(key).apply();
    }
}
