package com.selsarix.app.account;

import com.selsarix.app.network.SimpleRequest;

/**
 * Both requests post no parameters. The listener classes pass either the result or an error code
 * and message to the callback, which may be null.
 */
public class AccountApi2 {

    public interface Callback {
        void onSuccess(String resultData);
        void onError(int resultCode, String errorMsg);
    }

    /**
     * 请求资金托管方注册地址
     * @param callback 请求返回回调
     */
    public static void registerHuifuAccount(final Callback callback) {
        String url = "/v1/user/registerHuifu";
        SimpleRequest.requestPost(url, null, 0, new RegisterHuifuListener(callback));
    }

    /**
     * 请求开户原因列表
     * @param callback 请求返回回调
     */
    public static void queryOpenReasons(final Callback callback) {
        String url = "/v2/user/openReasons";
        SimpleRequest.requestPost(url, null, 0, new OpenReasonsListener(callback));
    }
}
