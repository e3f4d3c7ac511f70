/*
 * Exercises MainActivity and the launcher under Robolectric. The launch helpers start
 * LaunchActivity, take the activity it asks for from the shadow application's queue of start
 * requests, and build that activity with a controller, so each test can step pause, stop, restart
 * and resume by hand. Tests share SpUtil preferences, the backend and static app state such as
 * AnxinApp.pushMessage, AnxinApp.needLock and BaseActivity's started count. Each launch therefore
 * drains stale start requests first. The gesture helpers come from GestureJobsTest.
 */
package com.selsarix.app.activity;

import static com.selsarix.app.activity.gesture.GestureJobsTest.draw;
import static com.selsarix.app.activity.gesture.GestureJobsTest.drain;
import static com.selsarix.app.activity.gesture.GestureJobsTest.hash;
import static com.selsarix.app.activity.gesture.GestureJobsTest.idleFor;
import static com.selsarix.app.activity.gesture.GestureJobsTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.AppTestBase;
import com.selsarix.app.R;
import com.selsarix.app.activity.gesture.GestureVerifyActivity;
import com.selsarix.app.activity.my.investment.MyInvestmentActivity;
import com.selsarix.app.activity.user.LoginActivity;
import com.selsarix.app.activity.web.PushWebViewActivity;
import com.selsarix.app.network.BaseClient;
import com.selsarix.app.utils.SpUtil;
import com.selsarix.app.widget.gesture.GestureContentView;
import com.umeng.message.PushNotification;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The main screen: tabs, login gate, red dot, exit dialog, push jump, update prompts and the background lock. */
public class MainJobsTest extends AppTestBase {

    @Before
    public void pastGuide() {
        // With launched false the launcher routes to the guide instead, as
        // guideSwipeOnLastPageRoutesOnce shows.
        SpUtil.putBoolean("launched", true);
        SpUtil.putString("version", "225");
    }

    /** Starts the app from the launcher and builds the screen it routes to, keeping its controller. */
    private <T extends Activity> ActivityController<T> launch() {
        // Without draining, the request picked up at the next step could be one left over from an
        // earlier step.
        drain();
        return launch(new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class));
    }

    /** The same from the launcher intent given, such as a tapped push notification's. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> ActivityController<T> launch(Intent launcher) {
        start(LaunchActivity.class, launcher);
        // The launcher's routing decides which class gets built, and waitFor polls until that
        // request appears; the cast to T is unchecked, so a caller that expects the wrong type
        // fails only when it uses the result.
        Intent intent = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        try {
            // setup() runs create, start and resume; the controller is returned so tests can drive
            // later lifecycle steps.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            // A routed class name that cannot be loaded fails the test as an assertion error.
            throw new AssertionError(e);
        }
    }

    @Test
    public void tabsLoginGateLoginChoosesWealthTabAndRedDot() {
        // register() makes a fresh user whose phone is typed into the login screen later; clearing
        // the cookies drops its session, so the main screen starts logged out.
        String phone = register();
        BaseClient.clearCookies();
        ActivityController<MainActivity> c = launch();
        MainActivity main = c.get();
        // Logged out the dot is always shown.
        assertEquals(View.GONE, main.mRbMoney.getVisibility());
        assertEquals(View.VISIBLE, main.mRbMoneyRed.getVisibility());
        assertTrue(main.mFragments[0].isVisible());
        int[] tabs = {R.id.rb_manage, R.id.rb_find, R.id.rb_home};
        // shown[i] is the fragment index that tab button i reveals: rb_manage gives 1, rb_find
        // gives 2 and rb_home gives 0; index 3 is the wealth tab, reached only through the money
        // buttons.
        int[] shown = {1, 2, 0};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Runs queued main-looper work so the fragment switch is committed before its
            // visibility is checked.
            idleFor(0);
            assertTrue(main.mFragments[shown[i]].isVisible());
        }

        // Logged out, the wealth button opens LoginActivity with from=2 instead of the tab, and
        // the home fragment stays shown.
        main.mRbMoneyRed.performClick();
        Activity login = next();
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals(2, login.getIntent().getIntExtra("from", 0));
        assertTrue(main.mFragments[0].isVisible());
        // The login screen covers the main screen, which stops until the login is done.
        c.pause().stop();
        ((TextView) login.findViewById(R.id.etc_name_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.etc_password)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        // Back in front after the login, the main screen switches to fragment 3 with the red-dot
        // button checked.
        c.restart().resume();
        waitFor(() -> main.mFragments[3].isVisible());
        assertTrue(main.mRbMoneyRed.isChecked());

        // A failed message request (the session has run out) hides the dot; the tab stays checked.
        BaseClient.clearCookies();
        // A pause and resume makes the screen ask for messages again, and with the cookies gone
        // that request fails.
        c.pause().resume();
        waitFor(() -> main.mRbMoney.getVisibility() == View.VISIBLE);
        assertTrue(main.mRbMoney.isChecked());
        // The new user's welcome message is unread: the dot comes back.
        login(phone, "abc12345");
        // The same refresh, now with a restored session, finds the unread message.
        c.pause().resume();
        waitFor(() -> main.mRbMoneyRed.getVisibility() == View.VISIBLE);
        assertTrue(main.mRbMoneyRed.isChecked());

        // Back opens the exit dialog instead of closing the screen: cancel leaves the screen
        // running, and confirm finishes it.
        main.onBackPressed();
        assertEquals("您确定要退出吗", ((TextView) popup(R.id.tv_title)).getText().toString());
        popup(R.id.tv_cancel).performClick();
        // popup returns null once the dialog's window is gone, which shows cancel dismissed it.
        assertNull(popup(R.id.tv_cancel));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        popup(R.id.tv_confirm).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void guideSwipeOnLastPageRoutesOnce() {
        // A false launched flag makes the launcher route to the guide rather than the main screen.
        SpUtil.putBoolean("launched", false);
        drain();
        start(LaunchActivity.class);
        SplashActivity guide = (SplashActivity) next();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_splash);
        // Stepping through page 2 to the last page (index 4) shows the start button.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(4, false);
        assertEquals(View.VISIBLE, guide.btnStart.getVisibility());
        View last = guide.listImages.get(4);
        long t = SystemClock.uptimeMillis();
        // A leftward drag on the last image: down at x=300, then moves at 260, 220, 180 and 140,
        // since the loop stops before 100.
        last.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        for (int x = 260; x > 100; x -= 40) {
            last.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class, next().getClass());
        // The moves after the swipe has routed must not ask for MainActivity again: the queue is
        // empty after the single request.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Opens a push notification through the push stand-in and starts the launcher it asks for. */
    private <T extends Activity> ActivityController<T> openPush(String custom, String url, String userId) {
        drain();
        // The push helper asks for the launcher as a tapped notification would; its intent goes
        // through launch so the push data reaches LaunchActivity.
        PushNotification.open(RuntimeEnvironment.getApplication(), custom, url, userId);
        Intent launcher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), launcher.getComponent().getClassName());
        return launch(launcher);
    }

    @Test
    public void openedPushJumpsToItsPage() {
        // A page for everyone opens even when logged out; its back button closes it.
        String url = backend.baseUrl() + "/page/act/1";
        openPush("webView", url, null);
        // A routed push is consumed: nothing is left in AnxinApp.pushMessage.
        assertNull(AnxinApp.pushMessage);
        Activity web = next();
        assertEquals(PushWebViewActivity.class, web.getClass());
        // The shadow web view records the last URL loaded, which must be the push's own URL.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.wv_content)).getLastLoadedUrl());
        web.findViewById(R.id.title_left_btn).performClick();
        assertTrue(web.isFinishing());

        login("demo01", "abc12345");
        // A stored pattern hash with close_open true makes the launcher skip the lock, so pushes
        // route straight to their page.
        SpUtil.putString("GesturePwd", hash("0125"));
        SpUtil.putBoolean("close_open", true);
        // Appending "9" to this id gives a different user's id for the next push.
        String me = String.valueOf(AnxinApp.getCurrentUser().getUserId());
        // A push for another user opens nothing and is dropped.
        openPush("myDeal", "", me + "9");
        assertNull(AnxinApp.pushMessage);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // So is one that names no user.
        openPush("myDeal", "", null);
        assertNull(AnxinApp.pushMessage);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // With a matching user id, a "myDeal" push opens MyInvestmentActivity.
        openPush("myDeal", "", me);
        assertEquals(MyInvestmentActivity.class, next().getClass());
    }

    @Test
    public void updatePromptsOptionalOnMainAndForcedOnEveryScreen() {
        // The finally block puts the backend back on 2.2.5 and not forced, so the following tests
        // see no update prompt.
        try {
            // The second argument marks the update forced or not: false here, true at the second
            // launch.
            backend.setLatestVersion("2.3.0", false);
            ActivityController<MainActivity> c = launch();
            assertEquals("发现新版本", ((TextView) popup(R.id.tv_title)).getText().toString());
            assertEquals("立即更新", ((TextView) popup(R.id.tv_confirm)).getText().toString());
            popup(R.id.tv_cancel).performClick();
            // Cancelling the optional dialog removes its window.
            assertNull(popup(R.id.tv_title));
            // Not forced: the next screen shows no dialog.
            c.get().mRbMoneyRed.performClick();
            next();
            idleFor(0);
            assertNull(popup(R.id.tv_title));

            backend.setLatestVersion("2.3.0", true);
            c = launch();
            c.get().mRbMoneyRed.performClick();
            Activity login = next();
            idleFor(0);
            // The forced dialog shows over the next screen and offers only the update.
            View forced = popup(R.id.tv_confirm).getRootView();
            // Equal window tokens show that the dialog is attached to the login screen's window,
            // not to the main screen's.
            assertEquals(login.getWindow().getDecorView().getWindowToken(), forced.getApplicationWindowToken());
            assertEquals("立即更新", ((TextView) forced.findViewById(R.id.tv_confirm)).getText().toString());
            // The forced dialog has no cancel view, so it cannot be dismissed without updating.
            assertNull(forced.findViewById(R.id.tv_cancel));
        } finally {
            backend.setLatestVersion("2.2.5", false);
        }
    }

    @Test
    public void sixtySecondsInBackgroundAskForTheGesture() {
        login("demo01", "abc12345");
        SpUtil.putString("GesturePwd", hash("0125"));
        // Screens that other tests left started would keep the app "in front".
        ReflectionHelpers.setStaticField(BaseActivity.class, "sStartedCount", 0);
        drain();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.pause().stop();
        // After 59 seconds in the background, coming back starts no lock screen.
        idleFor(59000);
        c.restart().resume();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        c.pause().stop();
        // At 60 seconds the app has flagged the lock while the screen is stopped, and the next
        // resume opens GestureVerifyActivity.
        idleFor(60000);
        assertTrue(AnxinApp.needLock);
        c.restart().resume();
        Activity verify = next();
        assertEquals(GestureVerifyActivity.class, verify.getClass());
        // Without a launch extra the verify screen is covering a running screen, not routing a
        // fresh start.
        assertFalse(verify.getIntent().getBooleanExtra("launch", false));
        // The gesture view is the container's first child; "0125" matches the hash stored above,
        // so the lock closes.
        draw((GestureContentView) ((ViewGroup) verify.findViewById(R.id.gesture_container)).getChildAt(0), "0125");
        // Without "launch" the lock just closes over the screen it covered.
        assertTrue(verify.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
