/*
 * Opens the URL from the launching intent in a WebView, with a title view that is only handed to
 * setReceivedTitle. Unlike the other pages here, the URL is used as given without spliceUrl. The
 * back button closes the activity instead of stepping through history.
 */
package com.selsarix.app.activity.web;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.network.NetRequestUtil;
import com.selsarix.app.utils.NetworkUtils;
import com.selsarix.app.utils.ToastUtil;

/**
 * Func:PUSH消息H5页面管理
 */
public class PushWebViewActivity extends BaseWebViewActivity {
    /**
     * 数据加载进度动画
     */
    private ImageView mIvLoading;
    /**
     * 页面内容
     */
    private WebView mWvContent;
    /**
     * 页面链接地址
     */
    private String mUrl;

    @Override
    protected void beforeViewData() {
        Intent intent = getIntent();
        // There is no spliceUrl call, so the extra is passed straight to synCookies and loadUrl.
        mUrl = intent.getStringExtra("url");
    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_webview_layout);
        View btnBack = findViewById(R.id.title_left_btn);
        btnBack.setOnClickListener(this);
        // 动态加载标题文案
        TextView tvTitle = (TextView) findViewById(R.id.title_middle_text);
        // No intent title is read, and the title view is only passed to setReceivedTitle.
        setReceivedTitle(tvTitle);
        mIvLoading = (ImageView) findViewById(R.id.iv_loading);
        // 获取页面框架WebView
        mWvContent = (WebView) findViewById(R.id.wv_content);
        setWebView(mWvContent, mIvLoading);
    }

    @Override
    protected void requestNetData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            NetRequestUtil.synCookies(mUrl);
            mWvContent.loadUrl(mUrl);
        } else {
            ToastUtil.showShortMessage(this, getString(R.string.error_network));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn: {// 返回
                // The activity finishes immediately, even when the WebView has history.
                finish();
            }
            break;
            default:
                break;
        }
    }
}
