/*
 * Web view client that passes each intercepted request URL to NetRequestUtil.synCookies, then
 * returns the base client's response.
 */
package com.selsarix.app.activity.web;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.selsarix.app.network.NetRequestUtil;

/**
 * Func:Cookies请求拦截
 */
class CookieInterceptClient extends BaseWebViewActivity.BaseWebViewClient {
    CookieInterceptClient(BaseWebViewActivity activity) {
        // The qualified super call binds the given activity as the enclosing instance of the inner
        // base client class.
        activity.super();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        NetRequestUtil.synCookies(url);
        return super.shouldInterceptRequest(view, url);
    }
}
