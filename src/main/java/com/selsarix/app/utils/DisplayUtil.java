/*
 * Reads the screen width and height in pixels from the application's resources, so callers pass no
 * Context.
 */
package com.selsarix.app.utils;

import com.selsarix.app.AnxinApp;

/**
 * Description:屏幕尺寸(px)
 */
public class DisplayUtil {

    private DisplayUtil() {
    }

    public static int getScreenWidth() {
        return AnxinApp.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AnxinApp.getInstance().getResources().getDisplayMetrics().heightPixels;
    }
}
