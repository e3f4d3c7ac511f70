/*
 * Sends signed POSTs through the shared client and serves cached JSON when offline. requestPost
 * picks a cache type and derives the cache id. It then either hands the cached text to the
 * listener at once or posts to getUrl's URL with signParams' parameters. handleResponse reads the
 * JSON status: 0 goes to onSuccess and is cached under the same type and id, and anything else
 * goes to onSuccessEmpty.
 */
package com.selsarix.app.network;

import android.support.v4.util.ArrayMap;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.R;
import com.selsarix.app.db.CacheStore;
import com.selsarix.app.utils.LogUtil;
import com.selsarix.app.utils.NetworkUtils;
import com.selsarix.app.utils.ToastUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:封装了公共参数与签名的 POST 请求
 */
public class SimpleRequest extends BaseClient {

    private SimpleRequest() {
    }

    /**
     * 非绝对路径 无缓存
     */
    public static void requestPost(String url, ArrayMap<String, String> paramsMap, int requestCode, ResponseHandlerListener handlerListener) {
        requestPost(0, url, paramsMap, requestCode, handlerListener);
    }

    /**
     * 非绝对路径 既有缓存从而新缓存
     */
    public static void requestPost(boolean isUserCache, String url, ArrayMap<String, String> paramsMap, int requestCode, ResponseHandlerListener handlerListener) {
        requestPost(isUserCache ? 2 : 1, url, paramsMap, requestCode, handlerListener);
    }

    /**
     * 非绝对路径 既有缓存从而新缓存
     *
     * @param type 0 - 不缓存，1 - 无用户登录的缓存，2 - 有用户登录的缓存
     */
    private static void requestPost(int type, String url, ArrayMap<String, String> paramsMap, int requestCode, ResponseHandlerListener handlerListener) {
        // The id is computed before signParams adds the common keys to paramsMap, so it covers only
        // the caller's own params.
        String cacheId = NetRequestUtil.createCacheId(url, paramsMap);
        AnxinApp app = AnxinApp.getInstance();
        // When offline, the listener gets onStart with the cached text, then onFinish, and a toast
        // is shown. No request is sent, and neither onSuccess nor onFailure is called.
        if (!NetworkUtils.isNetworkAvailable(app)) {
            String cacheValue = findCacheValue(type, cacheId);
            handlerListener.onStart(cacheValue, requestCode);
            String msg = app.getResources().getString(R.string.error_network);
            handlerListener.onFinish(requestCode);
            ToastUtil.showShortNotice(app, msg);
            return;
        }
        // getUrl also consumes a pending mUseAbsoluteUrl flag.
        String fullUrl = NetRequestUtil.getUrl(url);
        if (paramsMap != null) {
            for (int i = 0; i < paramsMap.size(); i++) {
                // Only keys are logged; values are masked.
                LogUtil.logInfo("key--->>> " + paramsMap.keyAt(i) + " value---->>>***");
            }
        }
        RequestParams signedParams = NetRequestUtil.signParams(paramsMap);
        client.post(fullUrl, signedParams, new SimpleResponseHandler(handlerListener, type, cacheId, requestCode));
    }

    static void handleResponse(int type, String cacheId, String content, int requestCode, ResponseHandlerListener handlerListener) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // A missing status, or a non-zero status without msg, throws JSONException and ends in
            // onSuccessEmpty with -1 and the exception text.
            if (0 == jsonObject.getInt("status")) {
                handlerListener.onSuccess(content, requestCode);
                // The response is cached only after onSuccess returns, so if the listener throws,
                // nothing is saved.
                saveCacheValue(type, cacheId, content);
            } else {
                handlerListener.onSuccessEmpty(jsonObject.getInt("status"), jsonObject.getString("msg"), requestCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            handlerListener.onSuccessEmpty(-1, e.toString(), requestCode);
        }
    }

    /**
     * Type 1 reads CacheStore's plain cache and type 2 its user cache; 0, or any other value,
     * returns an empty string.
     */
    static String findCacheValue(int type, String cacheId) {
        String cacheValue = "";
        if (type == 1) {
            cacheValue = CacheStore.getCacheValue(cacheId);
        } else if (type == 2) {
            cacheValue = CacheStore.getUserCacheValue(cacheId);
        }
        return cacheValue;
    }

    /**
     * Type 0 saves nothing, which matches findCacheValue's empty result.
     */
    private static void saveCacheValue(int type, String cacheId, String content) {
        if (type == 1) {
            CacheStore.putCacheValue(cacheId, content);
        } else if (type == 2) {
            CacheStore.putUserCacheValue(cacheId, content);
        }
    }

    /**
     * Callbacks for one request, told apart by requestCode: the offline path calls onStart then
     * onFinish, and handleResponse calls exactly one of onSuccess or onSuccessEmpty.
     */
    public interface ResponseHandlerListener {
        void onStart(String cacheValue, int requestCode);

        void onFinish(int requestCode);

        void onSuccess(String content, int requestCode);

        void onSuccessEmpty(int status, String msg, int requestCode);

        void onFailure(int statusCode, String content, String errorMsg, int requestCode);
    }
}
