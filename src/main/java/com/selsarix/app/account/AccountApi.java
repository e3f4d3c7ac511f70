/*
 * Static methods post account requests through SimpleRequest and give each reply to a handler
 * class that adapts it to one of two callback interfaces. A login reply starts a user-info fetch.
 * Logout tears down the local session only after the server replies with success. clearSession is
 * the one place that undoes what login and user-info write, and a user-info reply can also trigger
 * it.
 */
package com.selsarix.app.account;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.db.CacheStore;
import com.selsarix.app.network.BaseClient;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.SpUtil;

/**
 * Login, user info and logout requests, plus the local session teardown they share.
 * Also the fund-custody account requests: its registration address and the reasons to open one.
 */
public class AccountApi {

    public interface AccountCallback {
        public void onFailure(int code, String message);

        public void onSuccess(String json);
    }

    /**
     * The SMS code goes into the request only when it is neither null nor "", so password logins
     * and code logins share one endpoint. On any reply, LoginHandler passes the result to the
     * callback.
     */
    public static void login(String user, String password, String smsCode, AccountCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("user", user);
        params.put("pwd", password);
        if (!TextUtils.isEmpty(smsCode)) {
            params.put("code", smsCode);
        }
        SimpleRequest.requestPost("/v1/user/login", params, 0,
                new LoginHandler(callback));
    }

    /**
     * A null callback is accepted, and the user-info handler then only stores the profile.
     * LoginHandler relies on that to refresh the profile without telling anyone.
     */
    public static void fetchUserInfo(AccountCallback callback) {
        SimpleRequest.requestPost("/v1/user/info", null, 0, new UserInfoHandler(callback));
    }

    /**
     * The context is kept by LogoutHandler only to show a toast with the server's message when
     * logout does not succeed.
     */
    public static void logout(Context context) {
        SimpleRequest.requestPost("/v1/user/logout", null, 0, new LogoutHandler(context));
    }

    public interface TrustAccountCallback {
        void onSuccess(String resultData);
        void onError(int resultCode, String errorMsg);
    }

    /**
     * 请求资金托管方注册地址
     * @param callback 请求返回回调
     */
    public static void registerHuifuAccount(final TrustAccountCallback callback) {
        SimpleRequest.requestPost("/v1/user/registerHuifu", null, 0, new RegisterHuifuListener(callback));
    }

    /**
     * 请求开户原因列表
     * @param callback 请求返回回调
     */
    public static void queryOpenReasons(final TrustAccountCallback callback) {
        SimpleRequest.requestPost("/v2/user/openReasons", null, 0, new OpenReasonsListener(callback));
    }

    /**
     * 清除本地登录相关信息
     */
    public static void clearSession() {
        // 清空cookie缓存
        BaseClient.clearCookies();

        // These keys and the userSuccess flag are the ones a login and a user-info fetch set. Any
        // new key those handlers write must be removed here too, or it outlives the session.
        SpUtil.remove("login_success");
        AnxinApp.userSuccess = false;
        SpUtil.remove("close_open");
        SpUtil.remove("GesturePwd");
        SpUtil.remove("user");
        SpUtil.remove("user_code");

        // The device token upload and the user cache wipe run after the cookies and stored keys
        // are already gone.
        DeviceTokenUploader.uploadDeviceToken(0, "logout");
        CacheStore.clearUserCache();
    }

}
