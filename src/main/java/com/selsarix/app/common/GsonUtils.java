/*
 * Shares one Gson instance across the app for converting between JSON text and Java objects.
 */
package com.selsarix.app.common;

import com.google.gson.Gson;

public class GsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String jsonStr, Class<T> tClass) {
        return gson.fromJson(jsonStr, tClass);
    }

    public static String toJson(Object target) {
        return gson.toJson(target);
    }
}
