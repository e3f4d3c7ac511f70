/*
 * Receives the new-user gift activity response for NewHomeFragment and parses it with Gson into a
 * NewGiftModel. It stores the model's data in the fragment's mGiftData and shows or hides the
 * mIvNewGift image. The image is shown, and loaded from the Android picture URL, only when hasAct
 * equals 1.
 */
package com.selsarix.app.fragment;

import android.view.View;

import com.selsarix.app.account.IndexActApi;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.NewGiftModel;
import com.selsarix.app.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 新手礼包活动请求回调
 */
class NewGiftListener implements IndexActApi.IndexActCallback {

	final NewHomeFragment fragment;

    NewGiftListener (NewHomeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onSuccess(String result, int requestCode) {
        NewGiftModel model = GsonUtils.fromJson(result, NewGiftModel.class);
        fragment.mGiftData = model.getData();
        // Null data or any hasAct other than 1 hides the image.
        if (fragment.mGiftData != null && fragment.mGiftData.getHasAct() == 1) {
            fragment.mIvNewGift.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(model.getData().getPics().getAndroid(), fragment.mIvNewGift, ImageOptions.getNoDefaultOptions());
        } else {
            fragment.mIvNewGift.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(int errorType, String errorInfo, int requestCode) {

    }
}
