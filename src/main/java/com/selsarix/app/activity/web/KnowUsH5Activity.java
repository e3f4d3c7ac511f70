/*
 * Shows an H5 page in a WebView, with back and close buttons in the title bar. The intent's URL
 * goes through NetRequestUtil.spliceUrl, and the intent's title is set on the title view, which is
 * then handed to setReceivedTitle. requestNetData calls synCookies and loads the URL only when the
 * network is available. The title back button and the hardware back key share goBack.
 */
package com.selsarix.app.activity.web;

import android.content.Context;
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
 * Func:了解我们H5页面管理
 */
public class KnowUsH5Activity extends BaseWebViewActivity {
    /**
     * 数据加载进度动画
     */
    private ImageView mIvLoading;
    /**
     * 页面内容
     */
    private WebView mWvContent;
    /**
     * 返回按钮关闭图标
     */
    private View mLeftClose;
    /**
     * 页面链接地址
     */
    private String mUrl;
    /**
     * 页面名称标题
     */
    private String mTitle;

    /**
     * 跳转页面
     *
     * @param context 上下文对象
     * @param url     页面链接地址
     * @param title   页面名称标题
     */
    public static void startActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, KnowUsH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void beforeViewData() {
        Intent intent = getIntent();
        // spliceUrl runs here, so mUrl holds the processed form used by both synCookies and
        // loadUrl.
        mUrl = NetRequestUtil.spliceUrl(intent.getStringExtra("url"));
        mTitle = intent.getStringExtra("title");
    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_webview_back_layout);
        View btnBack = findViewById(R.id.title_left_btn);
        btnBack.setOnClickListener(this);
        // 关闭H5页面按钮
        mLeftClose = findViewById(R.id.title_left_close);
        mLeftClose.setOnClickListener(this);
        setLeftCloseVisibility(mLeftClose);
        // 动态加载标题文案
        TextView tvTitle = (TextView) findViewById(R.id.title_middle_text);
        tvTitle.setText(mTitle);
        setReceivedTitle(tvTitle);
        mIvLoading = (ImageView) findViewById(R.id.iv_loading);
        // 获取页面框架WebView
        mWvContent = (WebView) findViewById(R.id.wv_content);
        setWebView(mWvContent, mIvLoading);

    }

    @Override
    protected void requestNetData() {
        // When offline, only a toast appears and the WebView stays empty.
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
                goBack();
            }
            break;
            case R.id.title_left_close: {// 关闭
                // Close finishes at once and skips any page history.
                finish();
            }
            break;
            default:
                break;
        }
    }

    private void goBack() {
        // While the loading icon is visible, both back paths do nothing. Otherwise the WebView
        // steps back through its history, and the activity finishes once no history is left.
        if (mIvLoading.getVisibility() != View.VISIBLE) {
            if (mWvContent.canGoBack()) {
                mWvContent.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through goBack so that the hardware key obeys the same loading guard as
        // the title button.
        goBack();
    }
}
