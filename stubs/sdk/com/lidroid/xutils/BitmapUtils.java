// Stand-in for xUtils 2's BitmapUtils: no registry serves xUtils, so this file gives only the
// members the app calls and hands the loading on to Universal Image Loader, which the
// application object configures.
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BitmapUtils {

    public BitmapUtils(Context context) {
    }

    public void display(ImageView container, String uri) {
        ImageLoader.getInstance().displayImage(uri, container);
    }
}
