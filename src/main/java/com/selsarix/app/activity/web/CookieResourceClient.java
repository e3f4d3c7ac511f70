/*
 * Web view client that passes each resource URL the WebView loads to NetRequestUtil.synCookies.
 */
package com.selsarix.app.activity.web;

import android.webkit.WebView;

import com.selsarix.app.network.NetRequestUtil;

/**
 * Func:Cookies资源加载
 */
class CookieResourceClient extends BaseWebViewActivity.BaseWebViewClient {
    CookieResourceClient(BaseWebViewActivity activity) {
        activity.super();
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Only the cookie call runs here, and the base onLoadResource is not invoked.
        NetRequestUtil.synCookies(url);
    }
}
