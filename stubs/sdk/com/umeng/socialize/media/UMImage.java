// Stand-in for the Umeng social (share) SDK 4.x: no registry serves it, so this file gives only
// the names and members the app calls. Nothing is sent to any platform.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
