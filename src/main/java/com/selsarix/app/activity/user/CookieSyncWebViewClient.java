/*
 * A variant of RegisterTrustActivity's page-load client that passes each resource URL the WebView
 * loads to NetRequestUtil.synCookies.
 */
package com.selsarix.app.activity.user;

import android.webkit.WebView;

import com.selsarix.app.network.NetRequestUtil;

class CookieSyncWebViewClient extends RegisterTrustActivity.PageLoadWebViewClient {
    final RegisterTrustActivity activity;

    CookieSyncWebViewClient(RegisterTrustActivity activity) {
        // The inner superclass needs an enclosing RegisterTrustActivity instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        NetRequestUtil.synCookies(url);
    }
}
