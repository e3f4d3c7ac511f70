/*
 * Loads the new-user gift page: a successful response supplies the Android ad picture, shown as a
 * GIF, and the button image, and in both outcomes a showing mGoldPop is closed after a delay, 1000
 * ms on success or 500 ms on failure.
 */
package com.selsarix.app.activity;

import android.os.Handler;

import com.selsarix.app.account.IndexActApi;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.NewGiftModel;
import com.selsarix.app.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 新手大礼包回调.
 */
class NewGiftCallback implements IndexActApi.IndexActCallback {
    /**
     * Package-private so the dismiss tasks can reach mGoldPop.
     */
    final NewGiftActivity activity;

    NewGiftCallback(NewGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response, int activeId) {
        NewGiftModel giftModel = GsonUtils.fromJson(response, NewGiftModel.class);
        activity.mData = giftModel.getData();
        String picUrl = activity.mData.getPics().getAndroid();
        String buttonUrl = activity.mData.getButtons().getAndroid();
        activity.showGif(activity.mIvAd, picUrl);
        ImageLoader.getInstance().displayImage(buttonUrl,
                activity.mIvBtn, ImageOptions.getDefaultOptions());
        if (null != activity.mGoldPop && activity.mGoldPop.isShowing()) {
            // new Handler() binds to the calling thread's Looper, so this callback must run on a
            // thread that has one.
            new Handler().postDelayed(new GoldPopupDismissTask(this), 1000);
        }
    }

    @Override
    public void onFailure(int code, String msg, int activeId) {
        if (null != activity.mGoldPop && activity.mGoldPop.isShowing()) {
            new Handler().postDelayed(new LateGoldPopupDismissTask(this), 500);
        }
        activity.showShortToast(msg);
    }
}
