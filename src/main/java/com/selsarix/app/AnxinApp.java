/*
 * Holds the one Application object in a static field set by the constructor, so static helpers can
 * reach it from anywhere in the process. onCreate installs the crash handler, stores the device's
 * ANDROID_ID and the manifest channel through SpUtil, and then starts the image loader with its
 * default configuration. The public static fields carry login, recharge-entry, gesture and push
 * state from one screen to the next. Version and investment data live only on the instance and
 * hold whatever the last setter call stored.
 */
package com.selsarix.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.selsarix.app.common.CrashHandler;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.InvestmentInfo;
import com.selsarix.app.model.PushMessageInfo;
import com.selsarix.app.model.UserInfo;
import com.selsarix.app.model.VersionModel;
import com.selsarix.app.utils.SpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Description:应用入口. 实例在构造时保存, 所以网络与公共类的静态初始化可以随时取到它
 */
public class AnxinApp extends Application {

    /**
     * Set in the constructor rather than in onCreate, so getInstance already returns it while
     * onCreate is still running.
     */
    private static AnxinApp instance;

    //登录后获取用户信息成功, 清除登录信息时重置
    public static boolean userSuccess = false;
    //充值入口: 1 - 财富页, 2 - 项目投资, 3 - 债权投资
    public static int recharge;
    //修改手势密码时从"忘记密码"进入登录流程
    public static boolean alterGesture = false;
    //待处理的推送消息, 由首页在 onStart 时取出并清空
    public static PushMessageInfo pushMessage;
    //在后台超时, 回到前台时需要验证手势密码
    public static boolean needLock = false;

    private VersionModel.VersionData mVersionData;
    private InvestmentInfo mInvestmentInfo;

    public AnxinApp() {
        instance = this;
    }

    public static AnxinApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.getInstance().init(this);
        // 公共请求参数 cid 与 channelId 的来源, 须在网络类加载前写入
        SpUtil.putString("IMEI", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        String channel = getChannel();
        // Written only when the meta-data exists, so if the manifest has no channel, any
        // channel_id stored earlier stays in place.
        if (!TextUtils.isEmpty(channel)) {
            SpUtil.putString("channel_id", channel);
        }
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * 渠道号, 取 manifest 中的 meta-data UMENG_CHANNEL, 没有时为 null
     */
    private String getChannel() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all, and getString
            // returns null when the key is missing or its value is not a string.
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package always exists, but the checked exception still has to be
            // handled.
            return null;
        }
    }

    /**
     * 当前登录用户, 由获取用户信息时保存的 "user" 解析; 未保存时为 null
     */
    public static UserInfo getCurrentUser() {
        String user = SpUtil.getString("user");
        if (TextUtils.isEmpty(user)) {
            return null;
        }
        // The saved JSON is parsed again on every call, so each caller gets its own object, and
        // changes to that object are not written back to "user".
        return GsonUtils.fromJson(user, UserInfo.class);
    }

    public VersionModel.VersionData getVersionData() {
        return mVersionData;
    }

    /**
     * Kept only in memory on this instance, so the value is gone if the process is restarted.
     */
    public void setVersionData(VersionModel.VersionData versionData) {
        mVersionData = versionData;
    }

    public InvestmentInfo getInvestmentInfo() {
        return mInvestmentInfo;
    }

    public void setInvestmentInfo(InvestmentInfo investmentInfo) {
        mInvestmentInfo = investmentInfo;
    }
}
