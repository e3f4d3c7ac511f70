// Stand-in for the Umeng social (share) SDK 4.x: no registry serves it, so this file gives only
// the names and members the app calls. Nothing is sent to any platform.
package com.umeng.socialize.sso;

public class UMSsoHandler {

    /** No platform client is reached from here, so there is nothing to register. */
    public void addToSocialSDK() {
    }
}
