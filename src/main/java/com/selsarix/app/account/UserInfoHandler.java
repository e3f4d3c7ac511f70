package com.selsarix.app.account;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.UserInfoModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.LogUtil;
import com.selsarix.app.utils.SpUtil;

/**
 * Handles the user-info reply. It parses the profile, stores it as JSON together with its code,
 * and sets AnxinApp.userSuccess before the callback hears of success. clearSession later removes
 * these same keys. An empty success with code 3001 clears the whole local session, and other
 * failures are only relayed.
 */
final class UserInfoHandler implements SimpleRequest.ResponseHandlerListener {
    final AccountApi.AccountCallback callback;

    UserInfoHandler(AccountApi.AccountCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(String cacheValue, int msgWhat) {
    }

    @Override
    public void onSuccess(String jsonStr, int msgWhat) {
        UserInfoModel userInfo = GsonUtils.fromJson(jsonStr,
                UserInfoModel.class);
        // The data part is serialised again rather than saving jsonStr, so only the profile goes
        // into the "user" key.
        String user = GsonUtils.toJson(userInfo.getData());
        SpUtil.putString("user", user);
        SpUtil.putString("user_code", userInfo.getData().getUuCode());
        AnxinApp.userSuccess = true;
        LogUtil.logInfo("用户信息=====>>> " + user);
        if (callback != null) {
            callback.onSuccess(jsonStr);
        }
    }

    @Override
    public void onSuccessEmpty(int code, String message, int msgWhat) {
        // Only code 3001 tears the session down, and it does so before the callback is told. Any
        // other code leaves the stored user untouched.
        if (code == 3001) {
            AccountApi.clearSession();
        }

        if (callback != null) {
            callback.onFailure(code, message);
        }
    }

    @Override
    public void onFailure(int code, String responseString, String message,
                          int msgWhat) {
        // A transport or server failure does not clear the session; only the empty-success path
        // checks the code.
        if (callback != null) {
            callback.onFailure(code, message);
        }
    }

    @Override
    public void onFinish(int msgWhat) {
    }
}
