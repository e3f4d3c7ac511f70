// Stand-in for the Umeng social (share) SDK 4.x: no registry serves it, so this file gives only
// the names and members the app calls. Nothing is sent to any platform.
package com.umeng.socialize.media;

/** Holds what the app sets, so a recorded share can be read back. */
public class BaseShareContent {

    public String shareContent;
    public String title;
    public String targetUrl;
    public UMImage shareImage;

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }
}
