/*
 * Shows an H5 page in a WebView, with back and close buttons and an optional invite-records
 * button. The launch intent supplies a URL, passed through NetRequestUtil.spliceUrl, and a title,
 * and the title decides whether the right button is active. requestNetData calls synCookies and
 * then loads the URL, but only when the network is available. On restart the page either steps
 * back in its history or reloads, depending on the stored login_success flag and a failGoHistory
 * value read from mToNAction.
 */
package com.selsarix.app.activity.web;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.user.LoginActivity;
import com.selsarix.app.network.NetRequestUtil;
import com.selsarix.app.utils.NetworkUtils;
import com.selsarix.app.utils.SpUtil;
import com.selsarix.app.utils.StringUtil;
import com.selsarix.app.utils.ToastUtil;

/**
 * Func:发现H5页面管理
 */
public class FindWebViewActivity extends BaseWebViewActivity {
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
     * 未登录返回时是否回退网页历史
     */
    private String mGoHistory;

    /**
     * 跳转页面
     *
     * @param context 上下文对象
     * @param url     页面链接地址
     * @param title   页面名称标题
     */
    public static void startActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, FindWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void beforeViewData() {
        Intent intent = getIntent();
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
        // 标题右侧邀请记录
        TextView tvInvite = (TextView) findViewById(R.id.title_right_btn);
        // Only a title of exactly 邀请好友 relabels the right button and attaches its listener. Any
        // other title, including the empty one used when opening invite records, leaves the button
        // without a listener.
        if ("邀请好友".equals(mTitle)) {
            tvInvite.setText("邀请记录");
            tvInvite.setOnClickListener(this);
        }
        // 动态加载标题文案
        TextView tvTitle = (TextView) findViewById(R.id.title_middle_text);
        mIvLoading = (ImageView) findViewById(R.id.iv_loading);
        tvTitle.setText(mTitle);
        setReceivedTitle(tvTitle);
        // 获取页面框架WebView
        mWvContent = (WebView) findViewById(R.id.wv_content);
        setWebView(mWvContent, mIvLoading);
    }

    @Override
    protected void requestNetData() {
        // When offline, only a toast is shown and the WebView loads nothing.
        if (NetworkUtils.isNetworkAvailable(this)) {
            NetRequestUtil.synCookies(mUrl);
            mWvContent.loadUrl(mUrl);
        } else {
            ToastUtil.showShortMessage(this, getString(R.string.error_network));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // mGoHistory keeps its previous value, null at first, when mToNAction is empty. For
        // example, an action carrying failGoHistory=1 sets it to "1".
        if (!TextUtils.isEmpty(mToNAction)) {
            mGoHistory = StringUtil.getUrlParam(mToNAction, "failGoHistory");
        }
        // When not logged in, the page steps back only if the WebView has history and mGoHistory
        // is "1", and otherwise stays put. When logged in, mUrl is reloaded with synCookies called
        // first, as in requestNetData. This happens on every restart while the flag is true.
        if (!SpUtil.getBoolean("login_success")) {// 未登录:判断返回
            if (mWvContent.canGoBack() && "1".equals(mGoHistory)) {
                mWvContent.goBack();
            }
        } else { // 登录返回:重新加载H5页面
            NetRequestUtil.synCookies(mUrl);
            mWvContent.loadUrl(mUrl);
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
                finish();
            }
            break;
            case R.id.title_right_btn: {// 邀请记录/好友
                if (SpUtil.getBoolean("login_success")) {
                    // The empty title means the newly opened page shows no invite-records button.
                    FindWebViewActivity.startActivity(FindWebViewActivity.this, "https://www.app-site.example/appAccount/invite", "");
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("from", 5);
                    this.startActivity(intent);
                }
            }
            break;
            default:
                break;
        }
    }

    private void goBack() {
        // Back clicks are ignored while the loading icon is visible.
        if (mIvLoading.getVisibility() != View.VISIBLE) {
            if (mWvContent.canGoBack()) {
                mWvContent.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * Unlike the title back button, the hardware back key does not check the loading icon. It
     * falls back to the default behaviour once no history remains.
     */
    @Override
    public void onBackPressed() {
        // 根据页面动态判断返回
        if (mWvContent.canGoBack()) {
            mWvContent.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
