/*
 * Builds a new set of Universal Image Loader display options on every call; both variants cache in
 * memory and on disk.
 */
package com.selsarix.app.utils;

import android.graphics.Bitmap;

import com.selsarix.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Description:Universal Image Loader 的显示配置
 */
public class ImageOptions {

    private ImageOptions() {
    }

    /**
     * 加载中、地址为空、加载失败时显示默认图
     */
    public static DisplayImageOptions getDefaultOptions() {
        // RGB_565 uses two bytes per pixel and no alpha, half of ARGB_8888, so transparent images
        // lose their transparency.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.detail_img_default)
                .showImageForEmptyUri(R.mipmap.detail_img_default)
                .showImageOnFail(R.mipmap.detail_img_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 不显示默认图
     */
    public static DisplayImageOptions getNoDefaultOptions() {
        // Same caching and bitmap format as getDefaultOptions, but no placeholder image for
        // loading, an empty uri or failure.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
