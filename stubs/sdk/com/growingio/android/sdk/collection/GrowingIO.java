// Stand-in for the GrowingIO analytics SDK: no registry serves it, so this file gives only the
// members the app calls. Values are kept in memory and sent nowhere.
package com.growingio.android.sdk.collection;

import java.util.HashMap;
import java.util.Map;

public class GrowingIO {

    private static final GrowingIO instance = new GrowingIO();

    /** The CS1 values set so far, by key. */
    public final Map<String, String> cs1 = new HashMap<>();

    public static GrowingIO getInstance() {
        return instance;
    }

    public void setCS1(String key, String value) {
        cs1.put(key, value);
    }
}
