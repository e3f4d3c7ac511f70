/*
 * Base for screens that host an H5 page. setWebView turns on JavaScript and DOM storage, turns off
 * caching, picks a cookie-syncing client by API level, attaches TitleChromeClient and registers
 * the "AndroidFunction" bridge. The bridge methods either record state for subclasses to read when
 * the user goes back (mCloseResult, mCloseTarget, mCloseType, mToNAction) or start LoginActivity
 * or a share request. Subclasses must call setWebView before loading a page, because
 * BaseWebViewClient uses mIvLoading and mLoadingAnim without null checks. setLeftCloseVisibility
 * and setReceivedTitle are optional.
 */
package com.selsarix.app.activity.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.activity.user.LoginActivity;
import com.selsarix.app.model.AppShareModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.LogUtil;
import com.selsarix.app.utils.SpUtil;
import com.selsarix.app.utils.StringUtil;
import com.selsarix.app.widget.SharePopupHelper;

/**
 * Func: H5页面基类
 * Sets up the web view (cookie sync, loading icon, page title) and the "AndroidFunction" script
 * bridge, through which the page reports how it wants to be closed, asks for native login and
 * asks for the share sheet.
 */
public abstract class BaseWebViewActivity extends BaseActivity {
    /**
     * 显示页面标题的控件, 为空时不显示页面标题
     */
    TextView mTitleText;
    /**
     * 页面关闭参数: 结果(success/failure), 目标页面, 类型
     */
    protected String mCloseResult, mCloseTarget, mCloseType;
    /**
     * 页面跳转原生的参数
     */
    protected String mToNAction;
    /**
     * 返回按钮关闭图标
     */
    private View mLeftClose;
    /**
     * 数据加载进度动画
     */
    private ImageView mIvLoading;
    /**
     * Loaded once in setWebView and started again at each page start.
     */
    private Animation mLoadingAnim;
    /**
     * Created on the first share and reused, and each share overwrites its data.
     */
    private SharePopupHelper mSharePop;

    /**
     * 设置接收页面标题的控件
     */
    protected void setReceivedTitle(TextView title) {
        mTitleText = title;
    }

    /**
     * 设置关闭图标, 网页有历史记录时显示
     */
    protected void setLeftCloseVisibility(View closeView) {
        mLeftClose = closeView;
        // Starts hidden and is shown only after a page finishes with history to go back to.
        mLeftClose.setVisibility(View.GONE);
    }

    /**
     * 设置WebView
     *
     * @param webView 页面内容
     * @param loading 加载进度图标, 页面开始加载到加载完成之间显示
     */
    protected void setWebView(WebView webView, ImageView loading) {
        mIvLoading = loading;
        mLoadingAnim = AnimationUtils.loadAnimation(this, R.anim.loading_anim_icon);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持打开新窗
        settings.setDomStorageEnabled(true);
        // With LOAD_NO_CACHE every load goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The wide viewport together with overview mode lays the page out at its declared viewport
        // width and zooms it out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // As on the custody page: KitKat syncs cookies per loaded resource, other levels per
        // intercepted request.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            webView.setWebViewClient(new CookieResourceClient(this));
        } else {
            webView.setWebViewClient(new CookieInterceptClient(this));
        }
        webView.setWebChromeClient(new TitleChromeClient(this));
        // Bridge methods run on a WebView background thread, not the UI thread.
        webView.addJavascriptInterface(new JavaScriptInterface(), "AndroidFunction");
    }

    /**
     * 弹出分享
     */
    void sharePop(AppShareModel.AppShareInfo info) {
        if (mSharePop == null) {
            mSharePop = new SharePopupHelper(this);
        }
        // The link goes both into the share data and into the message content.
        mSharePop.setShareData(info.getTitle(), info.getIntro(), info.getLink());
        mSharePop.setMessageContent(info.getLink());
        // Anchored to the decor view, so it can be shown from any subclass layout.
        mSharePop.show(getWindow().getDecorView());
    }

    class BaseWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Subclasses ignore back while the loading icon is visible.
            mIvLoading.setVisibility(View.VISIBLE);
            // A redirect calls onPageStarted again, which restarts the animation. onPageFinished
            // stops it.
            mIvLoading.startAnimation(mLoadingAnim);
            LogUtil.logInfo("PageStart--URL======>> " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mIvLoading.clearAnimation();
            mIvLoading.setVisibility(View.GONE);
            if (mLeftClose != null) {
                // Checked after every finished page. For example, moving from the first page to a
                // second page shows the close icon, and going back to the first page hides it
                // again.
                mLeftClose.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
            }
            LogUtil.logInfo("PageFinish--URL======>> " + url);
        }
    }

    /**
     * 分享信息请求, 在主线程发出
     */
    private class ShareRequestTask implements Runnable {
        @Override
        public void run() {
            // Runs on the UI thread because share() arrives on a bridge thread, and the response
            // is handled by ShareInfoHandler, which holds this activity.
            SimpleRequest.requestPost("/v2/default/shareApp", null, 0, new ShareInfoHandler(BaseWebViewActivity.this));
        }
    }

    public class JavaScriptInterface {

        /**
         * 页面关闭参数, 返回时由子类处理
         */
        @JavascriptInterface
        public void close(String result) {
            LogUtil.logInfo("close----->>> " + result);
            // All three values are read from the same string through StringUtil.getUrlParam. They
            // are written on the bridge thread and read later by subclasses.
            mCloseResult = StringUtil.getUrlParam(result, "result");
            mCloseTarget = StringUtil.getUrlParam(result, "target");
            mCloseType = StringUtil.getUrlParam(result, "type");
        }

        /**
         * 页面需要原生登录. The action is kept so that, on return, the page can step back in its
         * history (failGoHistory) if the user did not log in.
         */
        @JavascriptInterface
        public void to(String action) {
            LogUtil.logInfo("NAction----->>> " + action);
            // Kept even when the user is already logged in, so subclasses always see the last
            // requested action. Only the stored login_success flag decides whether LoginActivity
            // opens.
            mToNAction = action;
            if (!SpUtil.getBoolean("login_success")) {
                Intent intent = new Intent(BaseWebViewActivity.this, LoginActivity.class);
                intent.putExtra("from", 5);
                startActivity(intent);
            }
        }

        /**
         * 页面分享
         */
        @JavascriptInterface
        public void share() {
            // Hands off to the UI thread and returns at once, so the page is not blocked while the
            // request runs.
            runOnUiThread(new ShareRequestTask());
        }
    }
}
