/*
 * Chrome client that copies each title the WebView reports into the owning activity's mTitleText.
 */
package com.selsarix.app.activity.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Func:接收页面标题并显示
 */
class TitleChromeClient extends WebChromeClient {

    TitleChromeClient(BaseWebViewActivity activity) {
        this.mActivity = activity;
    }

    final BaseWebViewActivity mActivity;

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The title is skipped when the activity has no title view set.
        if (mActivity.mTitleText != null) {
            mActivity.mTitleText.setText(title);
        }
    }
}
