/*
 * Logs the start and completion of a WeChat friend share. On completion it records the
 * "Share_Wechat" event through Umeng analytics, using the stored context.
 */
package com.selsarix.app.common;

import android.content.Context;

import com.selsarix.app.utils.LogUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

class WechatShareListener implements com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener {

    final ShareHelper shareHelper;
    /**
     * The context given to the share call, used as the analytics context.
     */
    final Context context;

    WechatShareListener(ShareHelper shareHelper, Context context) {
        this.shareHelper = shareHelper;
        this.context = context;
    }

    @Override
    public void onStart() {
        LogUtil.logInfo("微信分享---onStart");
    }

    /**
     * The status code is only logged, so any outcome passes the same "Share_Wechat" key.
     */
    @Override
    public void onComplete(SHARE_MEDIA platform, int statusCode, com.umeng.socialize.bean.SocializeEntity shareEntity) {
        com.umeng.analytics.MobclickAgent.onEvent(context, "Share_Wechat");
        LogUtil.logInfo("微信分享---onComplete---> " + statusCode);
    }
}
