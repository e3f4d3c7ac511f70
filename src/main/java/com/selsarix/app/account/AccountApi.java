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
 */
public class AccountApi {

    public interface AccountCallback {
        public void onFailure(int code, String message);

        public void onSuccess(String json);
    }

    public interface UserInfoCallback extends AccountCallback {
    }

    public static void login(String user, String password, String smsCode, AccountCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("user", user);
        params.put("pwd", password);
        // TextUtils.isEmpty also returns true for null, so the "code" field is only sent when an
        // SMS code was entered.
        if (!TextUtils.isEmpty(smsCode)) {
            params.put("code", smsCode);
        }
        SimpleRequest.requestPost("/v1/user/login", params, 0,
                new LoginHandler(callback));
    }

    public static void fetchUserInfo(AccountCallback callback) {
        SimpleRequest.requestPost("/v1/user/info", null, 0, new UserInfoHandler(callback));
    }

    public static void logout(Context context) {
        // Local state is cleared only once the server confirms the logout. See LogoutHandler.
        SimpleRequest.requestPost("/v1/user/logout", null, 0, new LogoutHandler(context));
    }

    /**
     * 清除本地登录相关信息
     */
    public static void clearSession() {
        // 清空cookie缓存
        BaseClient.clearCookies();

        // This key is set by LoginHandler, while "user" and "user_code" below are written by
        // UserInfoHandler.
        SpUtil.remove("login_success");
        // Reset here because UserInfoHandler sets it to true.
        AnxinApp.userSuccess = false;
        SpUtil.remove("close_open");
        SpUtil.remove("GesturePwd");
        SpUtil.remove("user");
        SpUtil.remove("user_code");

        // The device token is unbound with reason "logout" and value 0, after the cookies have
        // been cleared.
        DeviceTokenUploader.uploadDeviceToken(0, "logout");
        CacheStore.clearUserCache();
    }

}
