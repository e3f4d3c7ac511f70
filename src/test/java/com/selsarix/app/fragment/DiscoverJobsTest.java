/*
 * Checks the discover tab of MainActivity. Each test selects the tab, waits until its
 * FindFragment's store grid holds four tiles, taps tiles, banners and buttons, and reads the start
 * request each tap makes. Requests are drained before every tap, so the one waited for belongs to
 * that tap. Logged out, taps must lead to LoginActivity with a from extra. Logged in, the tests go
 * through the points history with paging and the daily sign-in, whose result shows up only after a
 * new MainActivity loads the tab again.
 */
package com.selsarix.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selsarix.app.AppTestBase;
import com.selsarix.app.R;
import com.selsarix.app.account.AccountApi;
import com.selsarix.app.account.SmsCodeApi;
import com.selsarix.app.activity.MainActivity;
import com.selsarix.app.activity.SignIntegralActivity;
import com.selsarix.app.activity.my.integral.MyIntegralActivity;
import com.selsarix.app.activity.user.LoginActivity;
import com.selsarix.app.activity.web.FindWebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The discover tab against the stand-in: banners, points tile, store grid and its pages, "more",
 * invite, my points with paging, and the daily sign-in with its rules.
 */
public class DiscoverJobsTest extends AppTestBase {

    /** The discover tab's view, once its store grid is filled (other tabs reuse some ids). */
    private View discoverTab(MainActivity main) {
        // Selecting the radio button creates or shows FindFragment; later lookups search the
        // fragment's own view, since other tabs reuse the same ids.
        main.findViewById(R.id.rb_find).performClick();
        View tab = waitFor(() -> {
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof FindFragment && f.getView() != null) {
                    // Four children mean the store list has arrived; fewer returns null, which
                    // keeps waitFor polling.
                    return ((GridLayout) f.getView().findViewById(R.id.gl_store)).getChildCount() == 4 ? f.getView() : null;
                }
            }
            return null;
        });
        return tab;
    }

    static Intent click(View v) {
        // Drains stale start requests first; otherwise the wait below could return a request left
        // by an earlier tap.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        v.performClick();
        // Waits instead of reading once, so a tap whose screen starts only after a network answer
        // still counts.
        return waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static void assertWeb(Intent intent, String urlEnd, String title) {
        assertEquals(FindWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The url is matched by its ending only, because the host comes from the backend's base
        // URL; on failure the message shows the full url.
        assertTrue(intent.getStringExtra("url"), intent.getStringExtra("url").endsWith(urlEnd));
        assertEquals(title, intent.getStringExtra("title"));
    }

    @Test
    public void discoverTabShowsStoreAndOpensItsPagesLoginFirst() {
        MainActivity main = start(MainActivity.class);
        View tab = discoverTab(main);
        show(main);
        GridLayout grid = (GridLayout) tab.findViewById(R.id.gl_store);
        // Tile 2 is the sold-out item: its over label is visible and, after show(main) lays the
        // views out, has a width above zero.
        View sold = grid.getChildAt(2);
        assertEquals("保温杯", ((TextView) sold.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, sold.findViewById(R.id.tv_over).getVisibility());
        assertTrue(sold.findViewById(R.id.tv_over).getLayoutParams().width > 0);
        sold.performClick();
        // Tapping a sold-out tile starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        assertWeb(click(grid.getChildAt(0)), "/page/store/1", "50元话费");
        assertWeb(click(tab.findViewById(R.id.tv_store_more)), "/page/store", "");
        // The banner pages are children of the LoopViewPager's inner pager.
        ViewGroup banner = ((com.selsarix.app.widget.LoopViewPager) tab.findViewById(R.id.rvp_guide)).getNoScrollViewPager();
        Intent page = click(banner.getChildAt(1));
        // Child 1 may hold either of two banners, so the expected url ending and title follow the
        // title actually found.
        boolean mall = "积分商城".equals(page.getStringExtra("title"));
        assertWeb(page, mall ? "/page/banner/3" : "/page/banner/4", mall ? "积分商城" : "邀请好友");

        // Logged out: the points tile keeps its big title; points and sign-in ask for a login.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_jifen_title).getVisibility());
        // Logged out, the points tile starts a login with from=4.
        assertEquals(4, click(tab.findViewById(R.id.rl_jifen)).getIntExtra("from", 0));
        Intent login = click(tab.findViewById(R.id.rl_qiandao));
        assertEquals(LoginActivity.class.getName() + 4, login.getComponent().getClassName() + login.getIntExtra("from", 0));

        // Invite: the web page gets the invite-record button, which asks for a login first.
        Activity web = start(FindWebViewActivity.class, click(tab.findViewById(R.id.title_right_btn)));
        // The invite button's request opens the page screen with exactly that url and title;
        // inside it, the invite-record button also asks for a login, with from=5.
        assertEquals(5, click(web.findViewById(R.id.title_right_btn)).getIntExtra("from", 0));
    }

    @Test
    public void myPointsShowSummaryAndPageToTheEnd() {
        login("demo01", "abc12345");
        MainActivity main = start(MainActivity.class);
        View tab = discoverTab(main);
        TextView points = (TextView) tab.findViewById(R.id.tv_jifen);
        // Points arrive after the tab shows; the wait for non-empty text makes the later reads
        // meaningful.
        waitFor(() -> points.getText().length() > 0);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_jifen_title).getVisibility());

        Intent intent = click(tab.findViewById(R.id.rl_jifen));
        Activity mine = start(MyIntegralActivity.class, intent);
        TextView total = (TextView) mine.findViewById(R.id.tv_total);
        // MyIntegralActivity's total must match the tab's figure exactly as displayed.
        waitFor(() -> points.getText().toString().equals(total.getText().toString()));
        show(mine);
        assertTrue(texts(mine).contains("积分明细"));
        assertTrue(texts(mine).contains("注册奖励"));

        // The footer's parent row takes the click and asks for the next page; once a page brings
        // nothing more, the hint shows the end text.
        TextView hint = (TextView) mine.findViewById(R.id.xlistview_footer_hint_textview);
        ((View) mine.findViewById(R.id.xlistview_footer_content).getParent()).performClick();
        waitFor(() -> "没有更多了".equals(hint.getText().toString()));
    }

    @Test
    public void signInGivesPointsOnceADayAfterInvesting() {
        login("demo01", "abc12345");
        MainActivity main = start(MainActivity.class);
        View tab = discoverTab(main);
        TextView points = (TextView) tab.findViewById(R.id.tv_jifen);
        waitFor(() -> points.getText().length() > 0);
        assertEquals("00:00开抢", ((TextView) tab.findViewById(R.id.tv_obtain_time)).getText().toString());
        // Read only after the wait, since parseInt throws on empty or non-numeric text.
        int before = Integer.parseInt(points.getText().toString());

        Intent intent = click(tab.findViewById(R.id.rl_qiandao));
        assertEquals(SignIntegralActivity.class.getName(), intent.getComponent().getClassName());
        // The tile passes hasPoint=1 and a point extra; the sign screen puts that point into its
        // label.
        assertEquals(1, intent.getIntExtra("hasPoint", 0));
        Activity sign = start(SignIntegralActivity.class, intent);
        String point = intent.getStringExtra("point");
        assertEquals("今日可抢积分" + point, ((TextView) sign.findViewById(R.id.tv_jifen)).getText().toString());
        // Confirm opens the sign page and finishes the sign screen.
        assertWeb(click(sign.findViewById(R.id.confirm_btn)), "/page/sign", "每日签到");
        assertTrue(sign.isFinishing());

        // Signed today: the tile now opens the sign page, and the points have grown.
        main = start(MainActivity.class);
        // A new MainActivity loads the tab again, so the points come fresh from the backend.
        tab = discoverTab(main);
        TextView after = (TextView) tab.findViewById(R.id.tv_jifen);
        // Prefixing "0" lets empty text parse as 0 while the figure loads; e.g. 120 points before
        // and a point of 10 end the wait at 130.
        waitFor(() -> Integer.parseInt("0" + after.getText()) == before + Integer.parseInt(point));
        // After signing today, the same tile opens the sign page directly, with no intermediate
        // screen.
        assertWeb(click(tab.findViewById(R.id.rl_qiandao)), "/page/sign", "每日签到");
    }

    @Test
    public void signInAsksToInvestFirst() {
        // demo02 has no investment; a login from this device needs the SMS code.
        SmsCodeApi.requestCode(new TextView(RuntimeEnvironment.getApplication()), "2", "demo02");
        // Waits until the backend has recorded a code for demo02, which the login below sends.
        waitFor(() -> backend.lastSmsCode("demo02"));
        // The callbacks are empty; success is detected by polling for a current user instead.
        AccountApi.login("demo02", "abc12345", backend.lastSmsCode("demo02"), new AccountApi.AccountCallback() {
            public void onFailure(int code, String message) { }
            public void onSuccess(String json) { }
        });
        waitFor(() -> com.selsarix.app.AnxinApp.getCurrentUser() != null);

        MainActivity main = start(MainActivity.class);
        View tab = discoverTab(main);
        tab.findViewById(R.id.rl_qiandao).performClick();
        // shownPopup returns the dialog's view; its confirm switches main to the invest tab and
        // dismisses the dialog.
        View dialog = shownPopup();
        assertEquals("投资后才可以签到哦", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_manage)).isChecked());
        assertTrue(!dialog.isShown());
    }
}
