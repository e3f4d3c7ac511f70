/*
 * Shares a title, text and link to SMS, QQ, WeChat friends or WeChat Moments through the Umeng
 * social SDK. One shared instance is built on first use: it registers the platform handlers,
 * limits the panel to those four platforms and opens the share panel. getInstance must be given an
 * Activity, which is kept statically and used by each share call. The public share methods map to
 * codes 1 to 4. share then builds the matching content and attaches a listener that records an
 * analytics event on completion.
 */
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
     * Replaced on every getInstance call. Shares therefore use the most recently passed activity,
     * while the handlers built in the constructor keep the first one.
     */
    private static Activity activity;
    private static ShareHelper instance;

    private com.umeng.socialize.controller.UMSocialService mController;

    private ShareHelper() {
        mController = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share");
        configBase();
        configWeixin();
        configQq();
        com.umeng.socialize.bean.SocializeConfig socialConfig = mController.getConfig();
        socialConfig.closeToast();
        socialConfig.setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SMS);
        // Runs only once, with the first activity, because the constructor is reached only while
        // instance is null.
        mController.openShare(activity, true);
    }

    public static ShareHelper getInstance(Context context) {
        // The cast throws ClassCastException for a context that is not an Activity, such as the
        // application.
        activity = (Activity) context;
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    private void configQq() {
        //QQ分享
        com.umeng.socialize.sso.UMQQSsoHandler qqSsoHandler = new com.umeng.socialize.sso.UMQQSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();
    }

    private void configWeixin() {
        //微信好友分享
        com.umeng.socialize.weixin.controller.UMWXHandler shareHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(activity, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        shareHandler.addToSocialSDK();
        //微信朋友圈分享
        com.umeng.socialize.weixin.controller.UMWXHandler circleHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(activity, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        // The second handler differs only in being switched to Moments, so friends and Moments are
        // registered as separate platforms.
        circleHandler.setToCircle(true);
        circleHandler.addToSocialSDK();
    }

    private void configBase() {
        com.umeng.socialize.sso.SmsHandler smsHandler = new com.umeng.socialize.sso.SmsHandler();
        smsHandler.addToSocialSDK();
    }

    public void shareSms(String title, String text, String url) {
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
        // Codes outside 1 to 4 match no case and do nothing, with no error.
        switch (position) {
            case 1:
                //设置短信分享的内容
                mController.setShareContent(text + appUrl);
                //短信分享
                mController.postShare(context, SHARE_MEDIA.SMS, new SmsShareListener(this, context));
                break;
            case 2:
                //QQ分享
                QQShareContent qqShareContent = new QQShareContent();
                qqShareContent.setShareContent(text);

                // QQ and WeChat friend content both carry the share_icon mipmap as the image, plus
                // title, text and link.
                UMImage image = new UMImage(context, R.mipmap.share_icon);
                qqShareContent.setShareImage(image);
                qqShareContent.setTitle(title);
                qqShareContent.setTargetUrl(appUrl);
                mController.setShareMedia(qqShareContent);
                mController.postShare(context, SHARE_MEDIA.QQ,new QqShareListener(this, context));
                break;
            case 3:
                //微信包含：文字、标题、图片，点击跳转
                WeiXinShareContent wxContent = new WeiXinShareContent();
                wxContent.setShareContent(text);    //文字
                wxContent.setTitle(title);    //标题
                wxContent.setTargetUrl(appUrl);    //点击跳转地址
                wxContent.setShareImage(new UMImage(context, R.mipmap.share_icon));
                mController.setShareMedia(wxContent);
                mController.postShare(context, SHARE_MEDIA.WEIXIN, new WechatShareListener(this, context));
                break;
            case 4:
                //微信朋友圈包含：图片一个+文字
                CircleShareContent circleMedia = new CircleShareContent();

                // Moments uses the text as its title, so the title argument is not used in this
                // case. The body again has the URL appended directly.
                circleMedia.setTitle(text);
                circleMedia.setShareContent(text + appUrl);
                UMImage localImage = new UMImage(context, R.mipmap.share_icon);
                circleMedia.setShareImage(localImage);
                circleMedia.setTargetUrl(appUrl);    //点击跳转地址
                mController.setShareMedia(circleMedia);
                mController.postShare(context, SHARE_MEDIA.WEIXIN_CIRCLE, new WechatTimelineShareListener
                        (this, context));
                break;
        }
    }
}
