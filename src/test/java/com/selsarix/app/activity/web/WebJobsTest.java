/*
 * Drives the web-page screens under Robolectric by starting a WebView activity with url and title
 * extras, then using its ShadowWebView to read the loaded URL, reach the view's clients and call
 * the object registered as "AndroidFunction" directly, as page script would. Results are read from
 * which activities are finishing and from the start requests recorded by the application's shadow.
 * That queue is shared by all steps, so a test empties it before reading a request it expects.
 * Login state comes from the base class's login helper, and cookies from the process-wide
 * CookieManager singleton.
 */
package com.selsarix.app.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.AppTestBase;
import com.selsarix.app.R;
import com.selsarix.app.activity.MainActivity;
import com.selsarix.app.activity.my.investment.MyInvestmentActivity;
import com.selsarix.app.activity.recharge.RechargeActivity;
import com.selsarix.app.activity.user.LoginActivity;
import com.selsarix.app.activity.wxapi.WXEntryActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * The web pages: the close results a page reports through its script bridge, the session hand-off
 * to the site's pages, login asked by a page, the in-page share and the WeChat callback.
 */
public class WebJobsTest extends AppTestBase {

    static Intent page(Class<?> cls, String url, String title) {
        // Every web screen here reads these two extras; the intent is handed to start or to
        // Robolectric.buildActivity unchanged.
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("url", url).putExtra("title", title);
    }

    static ShadowWebView web(Activity activity) {
        // The shadow exposes what the real view keeps hidden: the last URL loaded, the registered
        // clients, a goBack counter and a settable canGoBack flag.
        return shadowOf((WebView) activity.findViewById(R.id.wv_content));
    }

    /** What the page's script calls. */
    static BaseWebViewActivity.JavaScriptInterface bridge(Activity activity) {
        // Calling methods on this object runs the same native code a page's script would reach,
        // without loading any script; the cast fails if the screen registered another type under
        // that name.
        return (BaseWebViewActivity.JavaScriptInterface) web(activity).getJavascriptInterface("AndroidFunction");
    }

    static Intent nextStarted() {
        // Consumes one recorded start request and returns it, or null once none remain, so
        // repeated calls drain the queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens a page, lets the page report how to close, and presses the title's back button. */
    private Activity closeWith(String result) {
        // Each call opens a new page screen, so the finishing check after it applies to that
        // screen and not to one opened earlier.
        Activity web = start(WebViewActivity.class, page(WebViewActivity.class, backend.baseUrl() + "/page/deal", "结果"));
        // The result is query-style pairs; result, target and type decide which screens finish
        // when the page is left.
        bridge(web).close(result);
        // The title's back button is what acts on the stored result; the callers assert on the
        // outcome after this click.
        web.findViewById(R.id.title_left_btn).performClick();
        return web;
    }

    @Test
    public void webPageClosesAsItsResultSays() {
        login("demo01", "abc12345");
        Activity main = start(MainActivity.class);
        String url = backend.baseUrl() + "/page/feedback";
        Activity web = start(WebViewActivity.class, page(WebViewActivity.class, url, "意见反馈"));
        assertEquals(url, web(web).getLastLoadedUrl());
        assertEquals("意见反馈", ((TextView) web.findViewById(R.id.title_middle_text)).getText().toString());

        // No result: back is ignored while the page loads, then steps back in the page's history.
        WebView view = (WebView) web.findViewById(R.id.wv_content);
        // Reporting a page start puts the screen in its loading state, in which the back press
        // below must not finish it.
        web(web).getWebViewClient().onPageStarted(view, url, null);
        web.onBackPressed();
        assertFalse(web.isFinishing());
        web(web).getWebViewClient().onPageFinished(view, url);
        // canGoBack is only a shadow flag; it is set after the load so the next back press goes
        // into page history instead of finishing.
        web(web).setCanGoBack(true);
        web.onBackPressed();
        assertTrue(web(web).getGoBackInvocations() == 1 && !web.isFinishing());

        assertTrue(closeWith("result=success&target=upLevel").isFinishing());
        assertTrue(closeWith("result=failure").isFinishing());

        // Recharge done: the recharge screens close with the page.
        AnxinApp.recharge = 1;
        // The static AnxinApp.recharge is set to 1 before the recharge screen opens; with it and
        // type=recharge, closing the page also finishes that screen.
        Activity recharge = start(RechargeActivity.class);
        assertTrue(closeWith("result=success&target=upFormLevel&type=recharge").isFinishing());
        assertTrue(recharge.isFinishing());

        // My investments: every screen but the main one closes, and the investments open on tender.
        while (nextStarted() != null) {
        }
        // The drain loop above leaves the queue empty, so the request read next is the one this
        // myDeal close makes; the close finishes this page and the earlier feedback page but keeps
        // MainActivity.
        assertTrue(closeWith("result=success&target=myDeal&type=load").isFinishing() && web.isFinishing() && !main.isFinishing());
        Intent deals = nextStarted();
        assertEquals(MyInvestmentActivity.class.getName(), deals.getComponent().getClassName());
        // The investment list is asked to open on its project list through the boolean project
        // extra, which defaults to false if missing.
        assertTrue(deals.getBooleanExtra("project", false));

        Activity other = start(WebViewActivity.class, page(WebViewActivity.class, url, "意见反馈"));
        // upTopLevel finishes every page screen above main, shown here by the extra page screen
        // other.
        assertTrue(closeWith("result=success&target=upTopLevel").isFinishing() && other.isFinishing() && !main.isFinishing());
    }

    @Test
    public void sitePagesGetTheSessionAndAskForLogin() {
        // Logged out: a page asking for the native login gets it, and steps back if none happened.
        ActivityController<FindWebViewActivity> controller = Robolectric.buildActivity(FindWebViewActivity.class,
                page(FindWebViewActivity.class, backend.baseUrl() + "/page/store", "")).setup();
        // Built through a controller instead of start so the test can walk this screen through
        // pause, stop and resume itself.
        FindWebViewActivity store = controller.get();
        web(store).setCanGoBack(true);
        bridge(store).to("action=login&failGoHistory=1");
        Intent login = nextStarted();
        // Class name and from extra are compared as one string, e.g. LoginActivity's name followed
        // by 5.
        assertEquals(LoginActivity.class.getName() + 5, login.getComponent().getClassName() + login.getIntExtra("from", 0));
        // The screen comes back while still logged out, and failGoHistory=1 makes it step back
        // once in its history.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, web(store).getGoBackInvocations());

        // Logged in: a page of the site gets the app's session cookie and the client params.
        login("demo01", "abc12345");
        String url = "https://www.app.example/appAccount/invite";
        Activity invite = start(FindWebViewActivity.class, page(FindWebViewActivity.class, url, "邀请好友"));
        // The message shows the URL actually loaded if the client, version and device parameters
        // are missing.
        assertTrue(web(invite).getLastLoadedUrl(), web(invite).getLastLoadedUrl().startsWith(url + "?client=android&version=225&device="));
        // The session cookie is written for the site's host before the page loads.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("SXSESSION="));
        // A page elsewhere whose address merely names the site gets none.
        String elsewhere = "https://other.example/www.app.example/invite";
        // Here the site's host appears only in the path; the host is other.example, so no session
        // cookie must be set for it.
        start(FindWebViewActivity.class, page(FindWebViewActivity.class, elsewhere, ""));
        assertNull(CookieManager.getInstance().getCookie(elsewhere));
        invite.findViewById(R.id.title_right_btn).performClick();
        // The right title button starts another page screen whose url extra points at a different
        // host.
        assertEquals("https://www.app-site.example/appAccount/invite", nextStarted().getStringExtra("url"));

        // The page's own title replaces the given one; the close button shows once it has history.
        WebView view = (WebView) invite.findViewById(R.id.wv_content);
        web(invite).getWebChromeClient().onReceivedTitle(view, "邀请记录");
        assertEquals("邀请记录", ((TextView) invite.findViewById(R.id.title_middle_text)).getText().toString());
        web(invite).setCanGoBack(true);
        // onPageFinished is where the close button's visibility is recomputed, so canGoBack has to
        // be set before it.
        web(invite).getWebViewClient().onPageFinished(view, url);
        assertEquals(View.VISIBLE, invite.findViewById(R.id.title_left_close).getVisibility());
        invite.findViewById(R.id.title_left_close).performClick();
        assertTrue(invite.isFinishing());
    }

    @Test
    public void pageShareOpensTheShareSheet() {
        login("demo01", "abc12345");
        Activity web = start(KnowUsH5Activity.class, page(KnowUsH5Activity.class, backend.baseUrl() + "/page/about", "了解我们"));
        // share() opens the same share popup the more screen uses, which MoreJobsTest.popup
        // returns.
        bridge(web).share();
        MoreJobsTest.popup().getContentView().findViewById(R.id.iv_qq).performClick();
        // lastPlatform and lastShareMedia are static fields holding the last share request.
        assertEquals(SHARE_MEDIA.QQ, UMSocialService.lastPlatform);
        assertEquals("安心理财，银行存管", UMSocialService.lastShareMedia.title);
        // The shared link ends with the logged-in user's own code, so each user's invite carries
        // their code.
        assertTrue(UMSocialService.lastShareMedia.targetUrl.endsWith("/page/invite?code=" + AnxinApp.getCurrentUser().getUuCode()));
    }

    @Test
    public void wechatCallsBackTheAppsEntry() throws Exception {
        // The callback is addressed to a fixed class name under the package's wxapi path; the
        // manifest maps that name to an alias whose targetActivity is WXEntryActivity in
        // activity.wxapi.
        ComponentName entry = new ComponentName("com.selsarix.app", "com.selsarix.app.wxapi.WXEntryActivity");
        assertEquals(WXEntryActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(entry, 0).targetActivity);
        // Started with no callback data, the entry screen finishes at once.
        assertTrue(start(WXEntryActivity.class).isFinishing());
    }
}
