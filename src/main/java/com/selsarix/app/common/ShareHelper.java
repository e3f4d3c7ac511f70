package com.selsarix.app.common;

import android.app.Activity;
import android.content.Context;

import com.selsarix.app.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareHelper {

    /**
     * Held statically and overwritten on every getInstance call; share() always uses the latest
     * Activity.
     */
    private static Activity activity;
    private static ShareHelper instance;

    private com.umeng.socialize.controller.g mController;

    /**
     * Reads the static activity, so getInstance must assign it before constructing. The handlers
     * are built only once, with the Activity from the first call.
     */
    private ShareHelper() {
        mController = com.umeng.socialize.controller.f.a("com.umeng.share");
        configBase();
        configWeixin();
        configQq();
        com.umeng.socialize.bean.h socialConfig = mController.a();
        socialConfig.h();
        socialConfig.a(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SMS);
        mController.a(activity, true);
    }

    public static ShareHelper getInstance(Context context) {
        // The context must be an Activity; anything else fails this cast.
        activity = (Activity) context;
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    private void configQq() {
        //QQ分享
        com.umeng.socialize.b.d qqSsoHandler = new com.umeng.socialize.b.d(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqSsoHandler.i();
    }

    private void configWeixin() {
        //微信好友分享
        com.umeng.socialize.weixin.a.a shareHandler = new com.umeng.socialize.weixin.a.a(activity, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        shareHandler.i();
        //微信朋友圈分享
        com.umeng.socialize.weixin.a.a circleHandler = new com.umeng.socialize.weixin.a.a(activity, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        circleHandler.b(true);
        circleHandler.i();
    }

    private void configBase() {
        com.umeng.socialize.b.a smsHandler = new com.umeng.socialize.b.a();
        smsHandler.i();
    }

    public void shareSms(String title, String text, String url) {
        // The public methods map to share() positions: 1 SMS, 2 QQ, 3 WeChat, 4 Moments.
        share(activity, 1, title,text, url);
    }

    public void shareQq(String title, String text, String url) {
        share(activity, 2, title,text, url);
    }

    public void shareWechat(String title, String text, String url) {
        share(activity, 3, title,text, url);
    }

    public void shareWechatCircle(String title, String text, String url) {
        share(activity, 4, title,text, url);
    }

    /**
     * @param position 1-短信 2-QQ 3-微信 4-朋友圈
     */
    private void share(Context context, int position, String title, String text, String
            appUrl) {
        // Any other position matches no case and starts no share.
        switch (position) {
            // text and appUrl are joined directly, with no separator between them.
            case 1:
                //设置短信分享的内容
                mController.a(text + appUrl);
                //短信分享
                mController.a(context, SHARE_MEDIA.SMS, new SmsShareListener(this, context));
                break;
            case 2:
                //QQ分享
                QQShareContent qqShareContent = new QQShareContent();
                qqShareContent.c(text);

                // All three image-bearing cases use the same share_icon resource.
                UMImage image = new UMImage(context, R.mipmap.share_icon);
                qqShareContent.a(image);
                qqShareContent.a(title);
                qqShareContent.b(appUrl);
                mController.a(qqShareContent);
                mController.a(context, SHARE_MEDIA.QQ,new QqShareListener(this, context));
                break;
            case 3:
                //微信包含：文字、标题、图片，点击跳转
                WeiXinShareContent wxContent = new WeiXinShareContent();
                wxContent.c(text);    //文字
                wxContent.a(title);    //标题
                wxContent.b(appUrl);    //点击跳转地址
                wxContent.a(new UMImage(context, R.mipmap.share_icon));
                mController.a(wxContent);
                mController.a(context, SHARE_MEDIA.WEIXIN, new WechatShareListener(this, context));
                break;
            case 4:
                //微信朋友圈包含：图片一个+文字
                CircleShareContent circleMedia = new CircleShareContent();

                circleMedia.a(text);
                // Same direct join of text and url as in the SMS case, while the line above passes
                // text alone.
                circleMedia.c(text + appUrl);
                UMImage localImage = new UMImage(context, R.mipmap.share_icon);
                circleMedia.a(localImage);
                circleMedia.b(appUrl);    //点击跳转地址
                mController.a(circleMedia);
                mController.a(context, SHARE_MEDIA.WEIXIN_CIRCLE, new WechatTimelineShareListener
                        (this, context));
                break;
        }
    }
}
