/*
 * Runs home, invest-tab, project and debt flows through the app's real activities and fragments
 * under Robolectric, against the backend object the base class provides. Each test enters through
 * app(), which seeds SharedPreferences, clears ManageFragment's static fields and takes the
 * MainActivity that LaunchActivity opens. Helpers synthesise touch events for pull-to-refresh and
 * pinch, and replay the pause, result, resume order Android uses when a child screen returns.
 * Lists, banners and balances arrive asynchronously, so checks poll with waitFor. Several tests
 * change backend data directly and read fragment fields such as datas, isOver and mLastId to
 * follow paging.
 */
package com.selsarix.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.AppTestBase;
import com.selsarix.app.account.AccountApi;
import com.selsarix.app.R;
import com.selsarix.app.activity.LaunchActivity;
import com.selsarix.app.activity.MainActivity;
import com.selsarix.app.activity.NewGiftActivity;
import com.selsarix.app.activity.project.ProjectDetailActivity;
import com.selsarix.app.activity.tender.RiskAssessmentActivity;
import com.selsarix.app.activity.user.LoginActivity;
import com.selsarix.app.activity.user.TrustExplainActivity;
import com.selsarix.app.activity.web.WebViewActivity;
import com.selsarix.app.utils.DensityUtils;
import com.selsarix.app.utils.DisplayUtil;
import com.selsarix.app.utils.SpUtil;
import com.selsarix.app.widget.PullRefreshView;
import com.selsarix.app.widget.listview.XListView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Home, invest-tab, project and debt jobs, driven through the real screens against the stand-in.
 */
public class InvestJobsTest extends AppTestBase {

    /** Starts the app past the guide (and, when logged in, past a switched-off gesture lock). */
    private MainActivity app(boolean loggedIn) {
        // The launched and version preferences take LaunchActivity past its guide; without them
        // next() would not return MainActivity and the cast below would fail.
        SpUtil.putBoolean("launched", true);
        SpUtil.putString("version", "225");
        if (loggedIn) {
            // The stored gesture and close_open flag let a logged-in launch reach MainActivity
            // directly.
            SpUtil.putString("GesturePwd", "1235789");
            SpUtil.putBoolean("close_open", true);
        }
        // A new process: no filter or row marker is left from an earlier screen.
        ManageFragment.params = null;
        // These statics outlive activities within one JVM; clearing them stops a filter or a
        // pending row patch from one test reaching the next.
        ManageFragment.mIsRefresh = false;
        ManageFragment.mRefreshInfo = ManageFragment.mRefreshDebtInfo = null;
        start(LaunchActivity.class);
        // next() is the activity LaunchActivity started; the cast fails if any other screen comes
        // first.
        MainActivity main = (MainActivity) next();
        ViewPager recommend = (ViewPager) main.findViewById(R.id.vp_recommend);
        // Waits for recommendations, so callers can look up card tags right away.
        waitFor(() -> recommend.getAdapter().getCount() > 0);
        return main;
    }

    /** Two fingers down, then moving apart 10px at a time. */
    private static void pinchOut(View v, int moves) {
        // Both properties start with id 0; the second finger gets id 1 so the two pointers stay
        // distinct.
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        // The first finger goes down alone at the origin.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int i = 0; i <= moves; i++) {
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
            MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
            // Finger a stays at 0,0 while b starts at x=20 and moves 10px per step, e.g. after 300
            // steps b is at x=3020, so the spread grows with every event.
            b.x = 20 + 10 * i;
            // Step 0 is POINTER_DOWN for index 1, with the index shifted into the action bits;
            // later steps are MOVE, and each carries both pointers.
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(0, i, action, 2, fingers, new MotionEvent.PointerCoords[] {a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    /** The activity the app asked to start last, not started. */
    private static Intent started() {
        // Each call consumes the request it returns, so the next call sees a different one.
        return waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Drags the pull-to-refresh view down and lets go. */
    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp; the drag goes 600px down, from y=100 to y=700, and
        // UP releases it, which the callers' refresh checks rely on.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 700, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    /** Returns from screen to host as Android does: the host was paused, gets the result, then resumes. */
    private static void back(Activity host, Activity screen) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(host);
        // Pause comes first; the finished screen's result code and data are then delivered against
        // its own intent, and resume comes last, so onActivityResult runs before onResume as on a
        // device.
        shadowOf(host).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        instrumentation.callActivityOnResume(host);
    }

    /** The screen is covered and shown again (as when a screen over it closes without a result). */
    private static void again(Activity a) {
        // A pause and resume with no result, which reruns whatever the screen does on resume.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
    }

    private static void confirmPopup() {
        shownPopup().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void homeFeedBannerCardsGatesAndPullToRefresh() {
        MainActivity main = app(false);
        // A banner tap opens its page.
        ViewPager banners = (ViewPager) main.findViewById(R.id.rvp_guide).findViewById(R.id.vp);
        // The banner pager has id vp inside rvp_guide; its adapter fills only after the network
        // answer.
        waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() > 0);
        ViewPager recommend = (ViewPager) main.findViewById(R.id.vp_recommend);
        // Child 0 is the page laid out first, not necessarily the first banner, so the URL is
        // checked by prefix only.
        View banner = banners.getChildAt(0);
        banner.performClick();
        Intent web = started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith(backend.baseUrl() + "/page/banner/"));

        // The card opens the detail; the invest button asks a logged-out user to log in.
        View card = recommend.findViewWithTag("0");
        // Cards carry their position as a string tag, so "0" is the first card.
        card.performClick();
        Intent detail = started();
        assertEquals(ProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        // pid carries the project id; the first recommendation has id 1.
        assertEquals(1, detail.getIntExtra("pid", 0));
        card.findViewById(R.id.btn_soon_invest).performClick();
        Intent login = started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logged out, the invest button starts login with from=1.
        assertEquals(1, login.getIntExtra("from", 0));

        PullRefreshView refresh = (PullRefreshView) main.findViewById(R.id.refresh_root);
        pull(refresh);
        // isRefreshing is true right after release, before the reload answers; the wait then shows
        // it clears.
        assertTrue(refresh.isRefreshing());
        waitFor(() -> !refresh.isRefreshing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void homeRefreshBringsFewerRecommendationsThanThePageShown() throws Exception {
        MainActivity main = app(false);
        ViewPager recommend = (ViewPager) main.findViewById(R.id.vp_recommend);
        // Showing page 2 first means the refresh shrinks the list below the page on screen.
        recommend.setCurrentItem(2);
        // Reflection reaches the backend's private projects map so the test can remove projects
        // without an endpoint.
        Field field = backend.getClass().getDeclaredField("projects");
        field.setAccessible(true);
        Map<Object, Object> projects = (Map<Object, Object>) field.get(backend);
        // An ordered copy is taken before the change so the finally block restores every project,
        // even if an assertion fails.
        Map<Object, Object> all = new LinkedHashMap<>(projects);
        try {
            // Only the first project is still open for investment when the user pulls to refresh.
            synchronized (backend) {
                // Keeps only the entry whose key equals Integer 1. The change runs while holding
                // backend's monitor, so it cannot interleave with code that synchronizes on
                // backend.
                projects.keySet().retainAll(Collections.singleton(1));
            }
            PullRefreshView refresh = (PullRefreshView) main.findViewById(R.id.refresh_root);
            pull(refresh);
            waitFor(() -> !refresh.isRefreshing());
            // One card is left while page 2 was shown, so the adapter must shrink past the page on
            // screen.
            assertEquals(1, recommend.getAdapter().getCount());
        } finally {
            synchronized (backend) {
                // putAll puts the removed entries back; the entry that was kept never changed.
                projects.putAll(all);
            }
        }
    }

    @Test
    public void closedHomeStopsTurningItsBanners() {
        // Built through a controller so the test can later destroy the screen.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        View guide = home.get().findViewById(R.id.rvp_guide);
        ViewPager banners = waitFor(() -> {
            ViewPager pager = (ViewPager) guide.findViewById(R.id.vp);
            // More than three pages are needed, so that a turn shows up as a changed index.
            return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 3 ? pager : null;
        });
        int first = banners.getCurrentItem();
        // Idling the main looper four seconds runs the banner's timed turn at least once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(banners.getCurrentItem() != first);

        // After destroy, ten one-second idles must leave the page unchanged; any turn still posted
        // would move it.
        home.pause().stop().destroy();
        int last = banners.getCurrentItem();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(last, banners.getCurrentItem());
        }
    }

    @Test
    public void investGatesCustodyThenRiskAssessment() {
        // newUser gives a user without a custody account, so invest leads to TrustExplainActivity.
        newUser();
        MainActivity main = app(true);
        View invest = ((ViewPager) main.findViewById(R.id.vp_recommend)).findViewWithTag("0").findViewById(R.id.btn_soon_invest);
        invest.performClick();
        assertEquals(TrustExplainActivity.class.getName(), started().getComponent().getClassName());

        // Completing the registration order on the backend and fetching user info again clears
        // getHuifuTips to 0.
        backend.completeOrder(url(post("/v1/user/registerHuifu")));
        AccountApi.fetchUserInfo(null);
        waitFor(() -> AnxinApp.getCurrentUser().getHuifuTips() == 0);
        // Now invest shows a dialog first; its confirm leads to RiskAssessmentActivity.
        invest.performClick();
        confirmPopup();
        assertEquals(RiskAssessmentActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void newUserGiftJoinsWithGoldCoinsAndSound() {
        MainActivity guest = app(false);
        View gift = guest.findViewById(R.id.new_person_gift);
        waitFor(() -> gift.getVisibility() == View.VISIBLE);
        gift.performClick();
        // Logged out, the gift icon starts a login.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        NewGiftActivity page = newUserGift();
        // The coin sound: Robolectric plays any media once it is told the clip's info.
        MediaPlayer[] sound = new MediaPlayer[1];
        // Every source is answered with default media info, and the create listener keeps the
        // player the page makes so isPlaying can be checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sound[0] = player);
        assertEquals("index", page.getIntent().getStringExtra("type"));
        page.findViewById(R.id.iv_btn).performClick();
        // The gold-coin window is the most recent popup.
        PopupWindow gold = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(gold.isShowing());
        assertTrue(sound[0].isPlaying());
        // The join answers with the next step (open the custody account); the coins go a second later.
        waitFor(() -> {
            // Each poll advances the main looper by 100ms, so the one-second delay passes in about
            // ten polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !gold.isShowing();
        });
        // The second tap follows the join's answer: it opens TrustExplainActivity and finishes the
        // gift page.
        page.findViewById(R.id.iv_btn).performClick();
        assertEquals(TrustExplainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /** A new user's gift page, opened from the home screen's gift icon. */
    private NewGiftActivity newUserGift() {
        newUser();
        MainActivity main = app(true);
        View icon = main.findViewById(R.id.new_person_gift);
        waitFor(() -> icon.getVisibility() == View.VISIBLE);
        icon.performClick();
        return (NewGiftActivity) next();
    }

    @Test
    public void newUserGiftJoinRefusedCanBeTappedAgain() {
        NewGiftActivity page = newUserGift();
        // The gift is taken meanwhile (on another device): each join is refused and the coins go.
        post("/v2/indexAct/join", "requestType", "index");
        // The join posted just before, with requestType index, uses up the gift, so both taps
        // below are refused.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Two rounds show that the button works again after a refusal.
        for (int i = 0; i < 2; i++) {
            page.findViewById(R.id.iv_btn).performClick();
            PopupWindow gold = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(gold.isShowing());
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return !gold.isShowing();
            });
            // The refusal message arrives as a toast.
            assertEquals("您已领取过新手礼包", lastToast());
        }
    }

    private static ManageFragment investTab(MainActivity main) {
        // The invest radio shows ManageFragment; waiting for isResumed avoids acting on a fragment
        // not yet shown.
        main.findViewById(R.id.rb_manage).performClick();
        return waitFor(() -> {
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof ManageFragment && f.isResumed()) return (ManageFragment) f;
            }
            return null;
        });
    }

    /** Scrolls to the end of the list and taps its "more" footer. */
    private static void loadMore(XListView list) {
        // Selecting the last row brings the footer into the list's views.
        list.setSelection(list.getCount() - 1);
        // The footer's parent row is the part that takes the click.
        View footer = waitFor(() -> list.findViewById(R.id.xlistview_footer_content));
        ((View) footer.getParent()).performClick();
    }

    @Test
    public void projectListPagesAndFilters() {
        MainActivity main = app(false);
        ManageFragment manage = investTab(main);
        ProjectListFragment projects = (ProjectListFragment) manage.mFragmentsList.get(0);
        // A page holds ten items; the eleventh comes with load more, which also sets isOver.
        waitFor(() -> projects.datas.size() == 10);
        loadMore(projects.mXlvContent);
        waitFor(() -> projects.datas.size() == 11 && projects.isOver);
        show(main);

        // Pulling the list's header down past its height and letting go reloads page 1.
        projects.mXlvContent.setSelection(0);
        // The header pull only starts when row 0 is on screen, so the wait comes before any touch.
        waitFor(() -> projects.mXlvContent.getFirstVisiblePosition() == 0);
        long t = android.os.SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 10}, {android.view.MotionEvent.ACTION_MOVE, 600},
                {android.view.MotionEvent.ACTION_UP, 600}}) {
            // DOWN at y=10, MOVE to 600, UP: a 590px pull on the header.
            projects.mXlvContent.onTouchEvent(android.view.MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        }
        // Reloading page 1 leaves ten items and clears isOver.
        waitFor(() -> projects.datas.size() == 10 && !projects.isOver);

        // Filter: car loans only; the list reloads from page 1 with the filter and the icon marks it.
        manage.mRightBtn.performClick();
        Activity filter = next();
        show(filter);
        android.view.ViewGroup groups = (android.view.ViewGroup) filter.findViewById(R.id.ll_content);
        android.widget.ListView types = waitFor(() -> groups.getChildCount() > 0
                ? (android.widget.ListView) groups.getChildAt(0).findViewById(R.id.lfs_project_condition) : null);
        waitFor(() -> types.getChildCount() > 0);
        // The third deal type is chosen, with position and id both 2.
        types.performItemClick(types.getChildAt(2), 2, 2);
        filter.findViewById(R.id.title_right_btn).performClick();
        // The title button finishes the filter screen, and back hands its result to main, which
        // reloads the list from page 1 with the filter.
        back(main, filter);
        waitFor(() -> projects.datas.size() == 7);
        // The icon change is checked through the resource id the drawable was built from.
        assertEquals(R.mipmap.shuaixuan_selected, shadowOf(manage.mRightBtn.getDrawable()).getCreatedFromResId());
        // Every loaded row must have deal type 2, so rows outside the filter fail here.
        for (Object info : projects.datas) {
            assertEquals(2, ((com.selsarix.app.model.ProjectListInfo) info).getDealType());
        }
    }

    @Test
    public void debtListPagesAndBuyingADebtPatchesItsRow() {
        newInvestor();
        MainActivity main = app(true);
        ManageFragment manage = investTab(main);
        // The debt radio shows the second fragment of mFragmentsList.
        main.findViewById(R.id.rb_debt_list).performClick();
        DebtListFragment debts = (DebtListFragment) manage.mFragmentsList.get(1);
        waitFor(() -> debts.mListInfo.size() == 10);
        // Ten of eleven loaded, so more remain.
        assertFalse(debts.isOver);
        loadMore(debts.mXlvContent);
        waitFor(() -> debts.mListInfo.size() == 11 && debts.isOver);

        debts.mXlvContent.setSelection(0);
        // Position 0 is the list header, so position 1 is the first debt.
        debts.mXlvContent.performItemClick(null, 1, 0);
        Activity detail = next();
        // More than five characters means the price has been formatted from the answer.
        waitFor(() -> text(detail, R.id.tv_buy_price).length() > 5);
        show(detail);
        detail.findViewById(R.id.btn_confirm).performClick();
        Activity buy = next();
        // 8,000 is the amount this user can buy here.
        waitFor(() -> text(buy, R.id.tv_can_money).contains("8,000"));
        TextView amount = (TextView) buy.findViewById(R.id.etc_input_money);
        View step = buy.findViewById(R.id.btn_step);
        // Input checks: over the balance, then over the amount left.
        amount.setText("200000");
        // setText runs the checks at once, so hint and button state are read without waiting.
        assertEquals("账户余额不足，请充值", text(buy, R.id.tv_error_hint));
        assertFalse(step.isEnabled());
        amount.setText("9000");
        assertEquals("输入投资金额大于可投金额", text(buy, R.id.tv_error_hint));
        assertFalse(step.isEnabled());
        // "All" asks for the most this user can buy; the price follows the typed amount.
        buy.findViewById(R.id.tv_all_btn).performClick();
        // Accepts the amount with or without grouping.
        waitFor(() -> text(buy, R.id.tv_real_money).equals("8,000.00") || text(buy, R.id.tv_real_money).equals("8000.00"));
        amount.setText("1000");
        waitFor(() -> text(buy, R.id.tv_real_money).equals("1000.00") && step.isEnabled());
        show(buy);
        step.performClick();
        Intent pay = started();
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        // The pay page opens exactly the order URL the backend issued last; completing that order
        // stands for the payment.
        assertEquals(backend.lastOrderUrl(), pay.getStringExtra("url"));
        backend.completeOrder(pay.getStringExtra("url"));

        // Back on the detail, a pull shows the sale; going back patches the list row (result 39).
        buy.findViewById(R.id.title_left_btn).performClick();
        // The buy screen closes from its title button; the detail shows the sale only after the
        // pull.
        pull(detail.findViewById(R.id.refresh_root));
        // 7,000 is left after 1,000 of 8,000 was bought.
        waitFor(() -> text(detail, R.id.tv_money).startsWith("7,000"));
        detail.findViewById(R.id.title_left_btn).performClick();
        // back hands the detail's result to main; ManageFragment keeps the returned row data in
        // its static mRefreshDebtInfo.
        back(main, detail);
        assertEquals(12.5f, ManageFragment.mRefreshDebtInfo.getPercent(), 0.01);
        // The first row's per takes 12.5 from that data.
        waitFor(() -> debts.mListInfo.get(0).getPer() == 12.5f);
    }

    @Test
    public void projectDetailTabsRecordsPagingAndIncomeCalculator() {
        Activity detail = firstRecommendedProject();
        Button invest = (Button) detail.findViewById(R.id.btn_confirm);
        // The button is enabled with its invest label once the detail has loaded.
        waitFor(() -> invest.isEnabled() && "我要投资".equals(invest.getText().toString()));
        assertTrue(texts(detail).toString(), texts(detail).containsAll(java.util.Arrays.asList("9.0+1.0%", "起投100元")));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_activity).getVisibility());

        // A document image opens large; pinching it out stops 40dp short of the screen.
        ViewGroup info = (ViewGroup) detail.findViewById(R.id.ll_content);
        // The documents row is the HorizontalScrollView among ll_content's children; its own
        // ll_content holds the images.
        ViewGroup docs = waitFor(() -> {
            for (int i = 0; i < info.getChildCount(); i++) {
                if (info.getChildAt(i) instanceof HorizontalScrollView) return (ViewGroup) info.getChildAt(i).findViewById(R.id.ll_content);
            }
            return null;
        });
        docs.getChildAt(0).performClick();
        // The large image is the first child of the newest popup's content.
        View zoom = ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        int start = waitFor(() -> zoom.getWidth());
        pinchOut(zoom, 300);
        // The growth stops at screen width less 40dp; e.g. a 1080px screen at density 3 caps the
        // width at 1080 − 120 = 960.
        assertTrue(zoom.getWidth() > start && zoom.getWidth() <= DisplayUtil.getScreenWidth() - DensityUtils.dipToPx(detail, 40));

        detail.findViewById(R.id.rb_item_risk).performClick();
        waitFor(() -> ((ViewGroup) detail.findViewById(R.id.fl_content).findViewById(R.id.ll_content)).getChildCount() > 0);
        detail.findViewById(R.id.rb_item_plan).performClick();
        ListView plan = waitFor(() -> (ListView) detail.findViewById(R.id.plan_list));
        waitFor(() -> plan.getAdapter().getCount() == 3); // header, one month, the summary
        detail.findViewById(R.id.rb_item_order).performClick();
        ProjectRecordFragment records = recordTab(detail);
        // mLastId above zero means a first page came with a cursor; after load more it becomes -1
        // and isOver is set.
        waitFor(() -> records.mLastId > 0);
        show(detail);
        loadMore(records.mRecordList);
        waitFor(() -> records.isOver && records.mLastId == -1);

        // The calculator uses every plan row but the summary: 10,000 for a month at 9% + 1%.
        detail.findViewById(R.id.ib_calculator).performClick();
        // next() returns the calculator screen the button started.
        Activity calculator = next();
        TextView amount = (TextView) calculator.findViewById(R.id.etc_input_money);
        waitFor(() -> {
            amount.setText("10000");
            // 10,000 × (9% + 1%) / 12 = 83.33, one month's income. The text is set inside the poll
            // so each retry runs once the plan rows have arrived.
            return text(calculator, R.id.tv_income).equals("83.33");
        });
        show(calculator);
    }

    /** demo01's detail of the first project recommended on the home screen. */
    private Activity firstRecommendedProject() {
        login("demo01", "abc12345");
        MainActivity main = app(true);
        ((ViewPager) main.findViewById(R.id.vp_recommend)).findViewWithTag("0").performClick();
        // next() returns the detail screen the card tap started.
        return next();
    }

    /** The investment record tab of a project detail, once it is added. */
    private static ProjectRecordFragment recordTab(Activity detail) {
        return waitFor(() -> {
            for (android.support.v4.app.Fragment f : ((ProjectDetailActivity) detail).getSupportFragmentManager().getFragments()) {
                if (f instanceof ProjectRecordFragment) return (ProjectRecordFragment) f;
            }
            return null;
        });
    }

    @Test
    public void projectRecordsLoadMoreAfterAPulledRefresh() {
        Activity detail = firstRecommendedProject();
        detail.findViewById(R.id.rb_item_order).performClick();
        ProjectRecordFragment records = recordTab(detail);
        waitFor(() -> records.mLastId > 0);
        pull(records.mRecordList);
        // isRefreshing is true right after the pull; a fresh first page must then bring back a
        // cursor before load more.
        assertTrue(records.isRefreshing);
        waitFor(() -> !records.isRefreshing && records.mLastId > 0);
        loadMore(records.mRecordList);
        waitFor(() -> records.isOver && records.mLastId == -1);
    }

    @Test
    public void investInAProjectWithACouponPatchesItsRow() {
        newInvestor();
        MainActivity main = app(true);
        ManageFragment manage = investTab(main);
        ProjectListFragment projects = (ProjectListFragment) manage.mFragmentsList.get(0);
        waitFor(() -> projects.datas.size() == 10);
        // Position 0 is the header, so position 4 is the fourth project, pid 4, which is datas
        // index 3.
        projects.mXlvContent.performItemClick(null, 4, 4);
        Activity detail = next();
        assertEquals(4, detail.getIntent().getIntExtra("pid", 0));
        Button confirm = (Button) detail.findViewById(R.id.btn_confirm);
        // The button is enabled only after the detail has loaded.
        waitFor(confirm::isEnabled);
        confirm.performClick();
        Activity invest = next();
        waitFor(() -> text(invest, R.id.tv_can_money).length() > 5);
        TextView amount = (TextView) invest.findViewById(R.id.etc_input_money);
        TextView hint = (TextView) invest.findViewById(R.id.tv_error_hint);
        View step = invest.findViewById(R.id.btn_step);
        // Input checks: over the balance (100,000), then over the amount left (48,000 at most).
        amount.setText("150000");
        // Both amounts over the limit disable the step, and each gives its own hint.
        String overBalance = hint.getText().toString();
        assertFalse(step.isEnabled());
        amount.setText("50000");
        assertFalse(step.isEnabled());
        assertTrue(hint.length() > 0 && !overBalance.isEmpty() && !overBalance.equals(hint.getText().toString()));
        // "All" takes what is left of the project, which the balance covers.
        invest.findViewById(R.id.tv_all_btn).performClick();
        // "All" fills an amount starting with 4, at most 48,000, which the balance covers, so the
        // hint clears.
        waitFor(() -> amount.getText().toString().startsWith("4") && step.isEnabled() && hint.length() == 0);

        amount.setText("1000");
        invest.findViewById(R.id.civ_coupon).performClick();
        Activity coupons = next();
        ListView list = (ListView) coupons.findViewById(R.id.coupon_list);
        // The list's count is awaited before any row is clicked.
        waitFor(() -> list.getAdapter().getCount() == 3); // header, 50 yuan cash, trial money
        show(coupons);
        // The header row around "不使用优惠券" picks nothing.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The header row picks nothing, so the coupon screen stays open.
        assertFalse(coupons.isFinishing());
        // Position 1 is the 50 yuan cash coupon; choosing it finishes the screen, and back hands
        // the choice to invest.
        list.performItemClick(null, 1, 1);
        back(invest, coupons);
        assertEquals("投资满1000元可用", text(invest, R.id.tv_coupon_hint));
        step.performClick();
        Intent pay = started();
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(backend.lastOrderUrl(), pay.getStringExtra("url"));
        backend.completeOrder(pay.getStringExtra("url"));

        // Back to the detail (it reloads) and to the list, whose row takes the new progress (result 37).
        float before = projects.datas.get(3).getProgress();
        // Row index 3's progress is read before the screens close, so its rise can be seen.
        invest.findViewById(R.id.title_left_btn).performClick();
        // The detail gets no result, only a resume, which reloads it to show 47,000 left.
        again(detail);
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_money)).getText().toString().startsWith("47,000"));
        detail.findViewById(R.id.title_left_btn).performClick();
        // back hands the detail's result to main, which patches the row's progress.
        back(main, detail);
        waitFor(() -> projects.datas.get(3).getProgress() > before);
    }
}
