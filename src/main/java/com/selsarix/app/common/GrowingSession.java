/*
 * Sets the GrowingIO custom variable "sid" from a user id, either one passed in or the current
 * user's. Ids of 0 or less leave it unchanged.
 */
package com.selsarix.app.common;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.utils.LogUtil;
import com.growingio.android.sdk.collection.GrowingIO;

public class GrowingSession {

    public static void setSession(int userId) {
        if (userId > 0) {
            GrowingIO.getInstance().setCS1("sid", buildSessionId(userId));
            LogUtil.logInfo("GrowingIO----->>> " + buildSessionId(userId));
        }
    }

    public static void updateSession() {
        int userId = AnxinApp.getCurrentUser().getUserId();
        if (userId > 0) {
            String sessionId = buildSessionId(userId);
            LogUtil.logInfo("GrowingIO----->>> " + sessionId);
            GrowingIO.getInstance().setCS1("sid", sessionId);
        }
    }

    /**
     * Starts with "10", adds the id, then, for ids of four or more digits, adds its second to
     * fourth digits. 12345 gives "1012345234", while 987 gives only "10987".
     */
    private static String buildSessionId(int userId) {
        StringBuilder builder = new StringBuilder();
        builder.append("10");
        String strUserId = String.valueOf(userId);
        builder.append(strUserId);
        if (strUserId.length() >= 4) {
            builder.append(strUserId.substring(1, 4));
        }
        return builder.toString();
    }
}
