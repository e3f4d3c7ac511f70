/*
 * Hosts a web page for opening fund custody. The URL and the origin come from the intent,
 * NetRequestUtil.synCookies runs for that URL before loading, and the page reports back through
 * the AndroidFunction JavaScript bridge. close() only records a result that goBack reads later,
 * while to() acts on its result straight away. KitKat gets a different WebViewClient than other
 * API levels, and both receive this activity. User info is fetched again on creation and on each
 * to() call.
 */
package com.selsarix.app.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.account.AccountApi;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.network.NetRequestUtil;
import com.selsarix.app.utils.ActivityCollector;
import com.selsarix.app.utils.LogUtil;
import com.selsarix.app.utils.NetworkUtils;
import com.selsarix.app.utils.StringUtil;
import com.selsarix.app.utils.ToastUtil;

/**
 * 开通托管页面
 */

public class RegisterTrustActivity extends BaseActivity {

    private ImageView mIvLoading;
    private WebView mWvContent;
    private String mUrl;
    private Animation mLoadingAnim;
    private int mFrom;

    /**
     * Both launchers put the url; the shorter one omits "from", so mFrom reads as 0.
     */
    public static void startActivity(Context context, String url, int from) {
        Intent intent = new Intent(context, RegisterTrustActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, RegisterTrustActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void beforeViewData() {
        AccountApi.fetchUserInfo(null);
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");
        mFrom = intent.getIntExtra("from", 0);
    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_webview_layout);
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        mLoadingAnim = AnimationUtils.loadAnimation(this, R.anim.loading_anim_icon);
        ((TextView) findViewById(R.id.title_middle_text)).setText("开通资金托管");
        mIvLoading = (ImageView) findViewById(R.id.iv_loading);
        mWvContent = (WebView) findViewById(R.id.wv_content);

        // JavaScript is required for the AndroidFunction bridge added below; with LOAD_NO_CACHE,
        // every open loads the page from the network.
        mWvContent.getSettings().setJavaScriptEnabled(true);
        mWvContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持打开新窗
        mWvContent.getSettings().setDomStorageEnabled(true);
        mWvContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWvContent.getSettings().setUseWideViewPort(true);
        mWvContent.getSettings().setLoadWithOverviewMode(true);
        // Only API 19 gets CookieSyncWebViewClient; every other level gets
        // CookieInterceptWebViewClient.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            mWvContent.setWebViewClient(new CookieSyncWebViewClient(this));
        } else {
            mWvContent.setWebViewClient(new CookieInterceptWebViewClient(this));
        }
        // Page scripts reach this object as AndroidFunction; only its @JavascriptInterface
        // methods, close and to, can be called from JavaScript.
        mWvContent.addJavascriptInterface(new JavaScriptInterface(this), "AndroidFunction");
    }

    @Override
    protected void requestNetData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Runs before loadUrl so that whatever it sets up already applies to the first
            // request.
            NetRequestUtil.synCookies(mUrl);

            mWvContent.loadUrl(mUrl);
        } else {
            ToastUtil.showShortMessage(this, getString(R.string.error_network));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn:
                goBack();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        // Back and the title button do nothing while the loading icon is visible.
        if (mIvLoading.getVisibility() != View.VISIBLE) {
            // When close() has reported success, TrustExplainActivity is finished too, so leaving
            // this screen skips past it.
            if ("success".equals(mCloseResult)) {
                ActivityCollector.finishActivityByClass(TrustExplainActivity.class);
            }
            finish();
        }
    }

    /**
     * Set by the page through close(); it stays null until then, and null does not count as
     * success.
     */
    private String mCloseResult;

    class PageLoadWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mIvLoading.setVisibility(View.VISIBLE);
            mIvLoading.startAnimation(mLoadingAnim);
            LogUtil.logInfo("PageStart--URL======>> " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mIvLoading.clearAnimation();
            mIvLoading.setVisibility(View.GONE);
            LogUtil.logInfo("PageFinish--URL======>> " + url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

    public class JavaScriptInterface {
        Context mContext;

        JavaScriptInterface(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void close(String result) {
            // Only the "result" parameter is kept, and the screen stays open until the user goes
            // back.
            mCloseResult = StringUtil.getUrlParam(result, "result");
        }

        @JavascriptInterface
        public void to(String result) {
            AccountApi.fetchUserInfo(null);
            LogUtil.logInfo("NAction----->>>\u3000" + result);
            // "success" also finishes TrustExplainActivity, "failure" finishes only this screen,
            // and any other value leaves the page open.
            String urlParam = StringUtil.getUrlParam(result, "result");
            if ("success".equals(urlParam)) {
                ActivityCollector.finishActivityByClass(TrustExplainActivity.class);
                finish();
            } else if ("failure".equals(urlParam)) {
                finish();
            }
        }
    }
}
