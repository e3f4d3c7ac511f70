/*
 * A WebView client for RegisterTrustActivity that passes the URL of each request the WebView makes
 * to NetRequestUtil.synCookies, then lets the inherited page-load client produce the response.
 */
package com.selsarix.app.activity.user;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.selsarix.app.network.NetRequestUtil;

class CookieInterceptWebViewClient extends RegisterTrustActivity.PageLoadWebViewClient {
    final RegisterTrustActivity activity;

    CookieInterceptWebViewClient(RegisterTrustActivity activity) {
        // PageLoadWebViewClient is an inner class of RegisterTrustActivity, so it must be bound to
        // an enclosing activity instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        NetRequestUtil.synCookies(url);
        return super.shouldInterceptRequest(view, url);
    }
}
