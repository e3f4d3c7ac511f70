/*
 * Keeps response JSON in SharedPreferences keyed by cache id, using two private files so that user
 * data can be wiped on its own while the shared cache stays.
 */
package com.selsarix.app.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.selsarix.app.AnxinApp;

/**
 * Description:接口数据缓存, 以缓存 id 为键保存返回的 JSON.
 * 公共缓存与用户缓存分存两个文件, 退出登录时只清用户缓存
 */
public class CacheStore {

    private CacheStore() {
    }

    /**
     * Opens the named private preferences file through the application instance, so callers need
     * no Context of their own.
     */
    private static SharedPreferences getStore(String name) {
        return AnxinApp.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getCache() {
        return getStore("cache");
    }

    private static SharedPreferences getUserCache() {
        return getStore("user_cache");
    }

    /**
     * 不存在时返回 ""
     */
    public static String getCacheValue(String id) {
        return getCache().getString(id, "");
    }

    public static void putCacheValue(String id, String json) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after this call already sees the new JSON.
        getCache().edit().putString(id, json).apply();
    }

    /**
     * 不存在时返回 ""
     */
    public static String getUserCacheValue(String id) {
        return getUserCache().getString(id, "");
    }

    public static void putUserCacheValue(String id, String json) {
        getUserCache().edit().putString(id, json).apply();
    }

    public static void clearUserCache() {
        getUserCache().edit().clear().apply();
    }
}
