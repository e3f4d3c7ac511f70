/*
 * Typed lookups in a string-keyed map. A null map or a missing key returns null, -1 or "".
 */
package com.selsarix.app.common;

import java.util.Map;

public class MapUtils {

    public static Object getObject(Map<String, Object> params, String key) {
        if (params != null && params.get(key) != null) {
            return params.get(key);
        } else {
            return null;
        }
    }

    public static int getInt(Map<String, Object> params, String key) {
        if (params != null && params.get(key) != null) {
            // The value must be a Double, as Gson produces for numbers in untyped maps. It is
            // truncated, so 3.9 gives 3, and a stored -1.0 reads the same as a missing key.
            return ((Double) params.get(key)).intValue();
        } else {
            return -1;
        }
    }

    public static String getString(Map<String, Object> params, String key) {
        if (params != null && params.get(key) != null) {
            return (String) params.get(key);
        } else {
            return "";
        }
    }
}
