/*
 * Shows an H5 page in a WebView and decides how to leave it from close values held by the base
 * activity: mCloseResult, mCloseTarget and mCloseType. The intent's URL passes through spliceUrl,
 * and the intent's title is set once since no setReceivedTitle call is made here. goBack is shared
 * by the title back button and the hardware key. It maps these values to finishing, clearing to
 * the main page, recharge or investment navigation, or WebView history, and then calls
 * AccountApi.fetchUserInfo.
 */
package com.selsarix.app.activity.web;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.R;
import com.selsarix.app.account.AccountApi;
import com.selsarix.app.activity.my.investment.MyInvestmentActivity;
import com.selsarix.app.network.NetRequestUtil;
import com.selsarix.app.utils.ActivityCollector;
import com.selsarix.app.utils.NetworkUtils;
import com.selsarix.app.utils.ToastUtil;

/**
 * Func: 通用H5页面
 * 根据页面返回的关闭参数处理关闭及跳转
 */
public class WebViewActivity extends BaseWebViewActivity {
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
        Intent intent = new Intent(context, WebViewActivity.class);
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
        setContentView(R.layout.activity_webview_layout);
        View btnBack = findViewById(R.id.title_left_btn);
        btnBack.setOnClickListener(this);
        // 动态加载标题文案
        TextView tvTitle = (TextView) findViewById(R.id.title_middle_text);
        tvTitle.setText(mTitle);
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
                goBack();
            }
            break;
            default:
                break;
        }
    }

    /**
     * AccountApi.fetchUserInfo(null) runs after every branch, including those that call finish,
     * because finish does not end this method.
     */
    private void goBack() {
        // While the loading icon is visible nothing runs, not even the user-info fetch.
        if (mIvLoading.getVisibility() != View.VISIBLE) {
            // For example, result "success", target "myDeal" and type "load" lead to
            // investmentSkip, which opens MyInvestmentActivity with project=true. An unknown
            // target with a success result just finishes.
            if ("success".equals(mCloseResult)) { // 根据结果处理关闭逻辑
                if ("upLevel".equals(mCloseTarget)) { // 关闭当前页面,返回上一级页面数据
                    finish();
                } else if ("upTopLevel".equals(mCloseTarget)) { // App首页
                    ActivityCollector.finishAllExceptMain();
                } else if ("upFormLevel".equals(mCloseTarget)) { // 充值跳转
                    rechargeSkip(mCloseType);
                } else if (("myDeal".equals(mCloseTarget))) { // 我的投资
                    investmentSkip(mCloseType);
                } else {
                    finish();
                }
            } else if ("failure".equals(mCloseResult)) { // 关闭当前页面,返回上一级页面数据
                finish();
            } else {
                // With a close result that is neither "success" nor "failure", back steps through
                // history and finishes when the history runs out.
                if (mWvContent.canGoBack()) {
                    mWvContent.goBack();
                } else {
                    finish();
                }
            }
            // 加载当前用户信息
            AccountApi.fetchUserInfo(null);
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void investmentSkip(String type) {
        Intent intent = new Intent(WebViewActivity.this, MyInvestmentActivity.class);
        // Only type "load" adds project=true, and any other type opens the page without that
        // extra.
        if ("load".equals(type)) {
            intent.putExtra("project", true);
        }
        // Other pages are closed through ActivityCollector before the investment page is started
        // from this activity.
        ActivityCollector.finishAllExceptMain();
        startActivity(intent);
    }

    private void rechargeSkip(String type) {
        // For any type other than "recharge" nothing happens, and the page stays open. Recharge
        // values 1, 2 and 3 each call finishRechargePages, and any other value skips it. finish
        // runs in every recharge case.
        if ("recharge".equals(type)) {
            if (AnxinApp.recharge == 2) {
                ActivityCollector.finishRechargePages();
            } else if (AnxinApp.recharge == 3) {
                ActivityCollector.finishRechargePages();
            } else if (AnxinApp.recharge == 1) {
                ActivityCollector.finishRechargePages();
            }
            finish();
        }
    }
}
