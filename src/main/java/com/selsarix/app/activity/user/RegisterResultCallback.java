/*
 * Chooses where RegisterActivity goes after a gift-activity query. The reply is parsed as a
 * NewGiftModel. When its data exists and both getHasAct() and getBreakHuifu() return 1, it shows a
 * success toast, closes LoginActivity and this screen, and opens NewGiftActivity with the gift as
 * JSON and type "register". Any other reply, and any failure, goes to skipTrustExplain().
 */
package com.selsarix.app.activity.user;

import android.content.Intent;

import com.selsarix.app.R;
import com.selsarix.app.account.IndexActApi;
import com.selsarix.app.activity.NewGiftActivity;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.NewGiftInfo;
import com.selsarix.app.model.NewGiftModel;
import com.selsarix.app.utils.ActivityCollector;

class RegisterResultCallback implements IndexActApi.IndexActCallback {
    final RegisterActivity activity;

    RegisterResultCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data, int requestCode) {
        //判断是否有注册礼包
        //注册成功礼包记录是否存在
        NewGiftModel giftModels = GsonUtils.fromJson(data, NewGiftModel.class);
        NewGiftInfo giftData = giftModels.getData();
        if (giftData != null && giftData.getHasAct() == 1 && giftData.getBreakHuifu() == 1) {
            activity.showShortToast("注册成功");
            Intent giftIntent = new Intent(activity, NewGiftActivity.class);
            // The gift data is serialised back to JSON with GsonUtils so that it can travel as a
            // string extra.
            giftIntent.putExtra("giftJson", GsonUtils.toJson(giftData));
            giftIntent.putExtra("type", "register");
            ActivityCollector.finishActivityByClass(LoginActivity.class);
            activity.finishForAnim(0, 0);
            activity.startActivityForAnim(giftIntent, R.anim.in_to_fade, 0);
        } else {
            //跳转立即开通托管页面
            activity.skipTrustExplain();
        }

    }

    @Override
    public void onFailure(int code, String msg, int requestCode) {
        //跳转立即开通托管页面
        activity.skipTrustExplain();
    }

}
