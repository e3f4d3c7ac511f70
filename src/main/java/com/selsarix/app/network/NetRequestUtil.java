package com.selsarix.app.network;

import android.net.Uri;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.utils.LogUtil;
import com.selsarix.app.utils.Md5Util;
import com.selsarix.app.utils.NetworkUtils;
import com.selsarix.app.utils.SpUtil;
import com.selsarix.app.utils.StringUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.cookie.Cookie;

/**
 * Description:网络请求的辅助类
 */
public class NetRequestUtil {

    private NetRequestUtil() {
    }

    //为 true 时不拼接本站域名，使用一次后还原
    public static boolean mUseAbsoluteUrl = false;

    //////////////// 需要add到URL后面的参数  ////////////////////
    private static final String CID = SpUtil.getString("IMEI");
    /**
     * These values are read once, when the class loads. Later changes to the stored IMEI, channel
     * or network type are not seen until the process restarts. The user code is read at each
     * request, since it changes with login and logout.
     */
    private static final String CHANNEL_ID = SpUtil.getStringWithDefault("channel_id", "example");
    private static final String NETWORK = NetworkUtils.getNetworkType(AnxinApp.getInstance());

    /**
     * 拼接 GET 请求的 url 和公共参数
     */
    public static String getUrl(String url) {
        StringBuffer urlSb = new StringBuffer();
        // With mUseAbsoluteUrl set, url is taken as complete and no base is added.
        if (!mUseAbsoluteUrl) {
            // The backend base is a setting; its shipped value is the platform's host.
            urlSb.append(SpUtil.getStringWithDefault("api_base", "https://i.app.example"));//绝对路径
        }
        // A ? is always added, so url must carry no query of its own, and all values go in without
        // URL encoding; for example, /a gives
        // base/a?client=android&version=225&cid=...&uuCode=....
        urlSb.append(url).append("?");

        urlSb.append("client=android&version=")
                .append("225")
                .append("&cid=").append(CID)
                .append("&channelId=").append(CHANNEL_ID)
                .append("&network=").append(NETWORK)
                .append("&uuCode=").append(SpUtil.getString("user_code"));
        // Resets the shared static flag so that it covers exactly one getUrl call; set it right
        // before the call it is meant for.
        if (mUseAbsoluteUrl) {//使用一次绝对路径后 还原
            mUseAbsoluteUrl = false;
        }

        return urlSb.toString();
    }

    /**
     * 拼接post请求的参数
     *
     * @param map 参数实体类
     * @return 返回RequestParams
     */
    public static RequestParams signParams(ArrayMap<String, String> map) {
        // The caller's pairs are copied before the common keys are added, so the body carries only
        // them while the signature covers both.
        RequestParams params = new RequestParams();
        if (map == null) {
            map = new ArrayMap<>();
        }
        for (int i = 0; i < map.size(); i++) {
            params.put(map.keyAt(i), map.valueAt(i));
        }
        //参与签名的公共参数
        map.put("client", "android");
        map.put("version", "225");
        map.put("cid", CID);
        map.put("channelId", CHANNEL_ID);
        map.put("network", NETWORK);
        map.put("uuCode", SpUtil.getString("user_code"));

        List<String> paramsArray = new ArrayList<>(map.keySet());
        // Keys sort in String order. For {b=2, a=1} the values join as 1, 2, then those of
        // channelId, cid, client, network, uuCode and version, with no keys or separators; a null
        // value adds the text null.
        Collections.sort(paramsArray);
        StringBuffer paramsSB = new StringBuffer();
        for (String key : paramsArray) {
            paramsSB.append(map.get(key));
        }
        // sign is the MD5 of the joined values followed by StringUtil.getSignKey(); the
        // server must join them the same way.
        params.put("sign", Md5Util.md5(paramsSB.toString() + StringUtil.getSignKey()));
        return params;
    }

    /**
     * 创建缓存的key
     *
     * @param url    url
     * @param params 请求参数
     * @return 返回缓存的key
     */
    public static String createCacheId(String url, ArrayMap<String, String> params) {
        if (params == null) {
            params = new ArrayMap<>();
        }

        // Only values enter the id, so equal values in the same sorted order give one id whatever
        // their keys; null params hash just url and the sign key.
        List<String> cacheParmsArray = new ArrayList<>(params.keySet());
        Collections.sort(cacheParmsArray);
        StringBuffer cacheSB = new StringBuffer();
        cacheSB.append(url);
        for (String key : cacheParmsArray) {
            cacheSB.append(params.get(key));
        }
        return Md5Util.md5(cacheSB.toString() + StringUtil.getSignKey());
    }

    /**
     * 同步WebView 的cookies
     */
    public static void synCookies(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String host = Uri.parse(url).getHost();
        // A relative url parses to a null host and returns here too.
        if (!"www.app.example".equals(host) && !"m.app.example".equals(host)) {
            return;
        }
        CookieSyncManager.createInstance(AnxinApp.getInstance());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // This runs before the store is checked, so an empty store leaves the WebView with no
        // cookies.
        cookieManager.removeAllCookie();
        if (BaseClient.mCookieStore.getCookies() != null
                && BaseClient.mCookieStore.getCookies().size() > 0) {
            // Only the first stored cookie is copied: name=value, domain and expiry each go in a
            // separate setCookie call for the same url.
            Cookie cookie = BaseClient.mCookieStore.getCookies().get(0);
            if (cookie != null) {
                String cookievalue = cookie.getName() + "=" + cookie.getValue();
                cookieManager.setCookie(url, cookievalue);
                LogUtil.logError("COOKIE GET ------>>> " + cookie.getName());

                String domain = "domain=" + cookie.getDomain();
                cookieManager.setCookie(url, domain);
                LogUtil.logError("COOKIE domain --------->>> " + domain);

                Date expiryDate = cookie.getExpiryDate();
                // A session cookie has no expiry date, so no expires attribute is set.
                if (expiryDate != null) {
                    String expires = "expires=" + expiryDate.toGMTString();
                    cookieManager.setCookie(url, expires);
                    LogUtil.logError("COOKIE expires --------->>> " + expires);
                }
            }
        }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 根据错误Code 返回错误的信息
     */
    public static String getNetworkErrorMessage(int statusCode) {
        String toast;
        // The codes 0, 500 and 504 each get their own message; any other code, 404 included, gets
        // the generic one.
        if (statusCode == 0) {
            toast = "网络不给力，请检查网络";
        } else if (statusCode == 500) {
            toast = "服务器异常，请稍后重试";
        } else if (statusCode == 504) {
            toast = "请求超时，请检查网络";
        } else {
            toast = "未知错误，请稍后重试";
        }
        return toast;
    }

    /**
     * 组装WEBVIEW 需要被表面的URL 的样式
     */
    public static String spliceUrl(String url) {
        StringBuilder webUrlSB = new StringBuilder();
        webUrlSB.append(url);
        // A null url was already appended, so the result is the text null.
        if (TextUtils.isEmpty(url)) {
            return webUrlSB.toString();
        }
        String host = Uri.parse(url).getHost();
        if (!"www.app.example".equals(host) && !"m.app.example".equals(host)) {
            return webUrlSB.toString();
        }
        if (!url.contains("?")) {
            webUrlSB.append("?");
            webUrlSB.append("client=android&version=");
        } else {
            webUrlSB.append("&client=android&version=");
        }
        webUrlSB.append("225");
        webUrlSB.append("&device=");
        webUrlSB.append(Build.MODEL);
        webUrlSB.append("&deviceVersion=");
        webUrlSB.append(Build.VERSION.RELEASE);
        webUrlSB.append("&network=");
        webUrlSB.append(NETWORK);
        return webUrlSB.toString();
    }

}
