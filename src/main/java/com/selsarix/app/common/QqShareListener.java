package com.selsarix.app.common;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

class QqShareListener implements com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener {

    final ShareHelper shareHelper;
    final Context context;

    QqShareListener(ShareHelper shareHelper, Context context) {
        this.shareHelper = shareHelper;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    /**
     * The platform and the status code are ignored, so every completion passes the fixed key
     * "Share_QQ".
     */
    @Override
    public void onComplete(SHARE_MEDIA platform, int statusCode, com.umeng.socialize.bean.SocializeEntity shareEntity) {
        com.umeng.analytics.MobclickAgent.onEvent(context, "Share_QQ");
    }
}
