// Stand-in for the Umeng social (share) SDK 4.x: no registry serves it, so this file gives only
// the names and members the app calls. Nothing is sent to any platform.
package com.umeng.socialize.bean;

/** The stand-in shows no toast and no board, so these settings change nothing. */
public class SocializeConfig {

    public void closeToast() {
    }

    public void setPlatforms(SHARE_MEDIA... platforms) {
    }
}
