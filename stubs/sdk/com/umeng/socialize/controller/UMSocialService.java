// Stand-in for the Umeng social (share) SDK 4.x: no registry serves it, so this file gives only
// the names and members the app calls. Nothing is sent to any platform.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {

    /** What the last postShare shared, kept in memory so a test can see it. */
    public static SHARE_MEDIA lastPlatform;
    public static String lastShareContent;
    public static BaseShareContent lastShareMedia;

    private final SocializeConfig config = new SocializeConfig();
    private String shareContent;
    private BaseShareContent shareMedia;

    public SocializeConfig getConfig() {
        return config;
    }

    /** There is no share board here; the app's own share sheet is the only one. */
    public void openShare(Activity activity, boolean forceLogin) {
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void setShareMedia(BaseShareContent media) {
        shareMedia = media;
    }

    /** Records the share and reports it done at once, with Umeng's success code 200. */
    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        lastPlatform = platform;
        lastShareContent = shareContent;
        lastShareMedia = shareMedia;
        // onComplete runs before postShare returns, so code after the call sees a finished share;
        // in the Umeng SDK the result comes later, not within the call.
        listener.onComplete(platform, 200, new SocializeEntity());
    }
}
