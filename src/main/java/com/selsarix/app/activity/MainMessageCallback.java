/*
 * Parses the message-status response and shows or hides the home-tab red dot from it; a failed
 * request hides the dot.
 */
package com.selsarix.app.activity;

import android.text.TextUtils;

import com.selsarix.app.account.MessageApi;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.MessageModel;

/**
 * 消息回调.
 */
class MainMessageCallback implements MessageApi.MessageCallback {
    private final MainActivity activity;

    MainMessageCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result, int activeId) {
        MessageModel model = GsonUtils.fromJson(result, MessageModel.class);
        String status = model.getData().getTotalHasNew();
        // A null or empty status counts as new, so only a non-empty value other than "1", such as
        // "0", hides the dot.
        boolean hasNew = TextUtils.isEmpty(status) || "1".equals(status);//0没有新消息  1有新消息
        activity.changeRedDot(hasNew);//首页小红点
    }

    @Override
    public void onFailure(int code, String msg, int activeId) {
        activity.changeRedDot(false);//隐藏小红点
    }
}
