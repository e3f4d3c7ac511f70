/*
 * Drives the wealth tab and the screens it opens against the test backend, with a logged-in user
 * or a fresh account. wealthTab walks from the launcher to the main screen and taps the wealth
 * button. started takes the matching start request from the shadow queue, and the base class's
 * start builds that screen with its intent so the extras reach it. visibleList and row pick the
 * list of the tab on show and a laid-out data row. Loads arrive after backend replies, so every
 * check on loaded data goes through waitFor. Tests that put investments up for transfer clean the
 * backend afterwards with withdrawTransfers, which edits its private lists by reflection.
 */
package com.selsarix.app.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.AppTestBase;
import com.selsarix.app.R;
import com.selsarix.app.activity.LaunchActivity;
import com.selsarix.app.activity.MainActivity;
import com.selsarix.app.activity.my.investment.InvestmentDetailActivity;
import com.selsarix.app.activity.my.investment.InvestmentReturnPlanActivity;
import com.selsarix.app.activity.my.investment.MyInvestmentActivity;
import com.selsarix.app.activity.my.plan.MyReturnPlanActivity;
import com.selsarix.app.activity.my.plan.MyReturnPlanDetailActivity;
import com.selsarix.app.activity.my.transfer.MyTransferActivity;
import com.selsarix.app.activity.my.transfer.TransferDetailActivity;
import com.selsarix.app.activity.my.transfer.WantTransferActivity;
import com.selsarix.app.activity.tender.RiskAssessmentActivity;
import com.selsarix.app.activity.user.UserInfosActivity;
import com.selsarix.app.activity.web.WebViewActivity;
import com.selsarix.app.common.CaptchaGenerator;
import com.selsarix.app.model.MyReturnPlanInfo;
import com.selsarix.app.utils.SpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wealth-tab jobs, from the app's start with a logged-in user, through the real screens against
 * the backend stand-in.
 */
public class WealthJobsTest extends AppTestBase {
    private static int seq;

    @Test
    public void wealthTabShowsTheAccountAndOpensItsEntries() {
        login("demo01", "abc12345");
        MainActivity main = wealthTab();
        TextView balance = (TextView) main.findViewById(R.id.tv_available_money);
        // The null check comes first, so that the comparison never reads the amount of missing
        // info.
        waitFor(() -> AnxinApp.getInstance().getInvestmentInfo() != null
                && balance.getText().toString().equals(AnxinApp.getInstance().getInvestmentInfo().getAvailableAmount()));
        // Kept to compare with the assets screen's income row later.
        String income = text(main, R.id.tv_already_money);
        List<String> shown = show(main);
        // An autoTender of "1" must show the switched-on label, and any other value the
        // switched-off one.
        assertTrue(shown.contains("1".equals(AnxinApp.getCurrentUser().getAutoTender()) ? "已开启" : "未开启"));
        // The risk row shows only until the assessment is passed.
        assertEquals(AnxinApp.getCurrentUser().getRiskInfo().getStatus() != 1, main.findViewById(R.id.civ_ziping).isShown());

        // ids[i] and screens[i] are paired: each tap must ask for its screen, and started waits
        // for it, dropping the requests before it.
        int[] ids = {R.id.title_left_btn, R.id.title_right_btn, R.id.tv_zichan, R.id.ll_xiaoxi, R.id.civ_touzi,
                R.id.civ_huikuan, R.id.civ_jiaoyi, R.id.civ_zhuanrang};
        Class<?>[] screens = {UserInfosActivity.class, MyMessageActivity.class, MyAssetActivity.class, MyCouponActivity.class,
                MyInvestmentActivity.class, MyReturnPlanActivity.class, MyDealDetailActivity.class, MyTransferActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            started(screens[i]);
        }

        // My assets: the same balance and income as the tab, and the seven figures.
        main.findViewById(R.id.tv_zichan).performClick();
        // The tap is repeated so that this request's intent, extras included, is the one used to
        // build the assets screen.
        MyAssetActivity assets = start(MyAssetActivity.class, started(MyAssetActivity.class));
        // Returning null keeps waitFor polling; the list is returned once the income has arrived.
        List<String> rows = waitFor(() -> texts(assets).contains(income) ? texts(assets) : null);
        show(assets);
        // Each figure follows its label in the screen's text order, so the value sits one entry
        // after the label.
        assertEquals(balance.getText().toString(), rows.get(rows.indexOf("可用余额") + 1));
        assertEquals(income, rows.get(rows.indexOf("已到账收益") + 1));
        assertTrue(rows.containsAll(Arrays.asList("冻结资金(投资中)", "项目资产", "总资产", "待收收益", "总收益(含待收收益)")));
    }

    @Test
    public void newUserSeesTheRiskHintAndTheMessageDot() {
        newUser();
        MainActivity main = wealthTab();
        waitFor(() -> texts(main).contains("首次投资需自评"));
        assertTrue(texts(main).contains("未开启"));
        ImageView bell = (ImageView) main.findViewById(R.id.title_right_btn);
        // The bell counts as dotted when its drawable was created from the red icon resource.
        waitFor(() -> shadowOf(bell.getDrawable()).getCreatedFromResId() == R.mipmap.xiao_xi_icon_red);
        main.findViewById(R.id.civ_ziping).performClick();
        started(RiskAssessmentActivity.class);
    }

    @Test
    public void messageTapOpensItsPageAndClearsItsDot() throws Exception {
        newUser();
        MainActivity main = wealthTab();
        main.findViewById(R.id.title_right_btn).performClick();
        MyMessageActivity messages = start(MyMessageActivity.class, started(MyMessageActivity.class));
        // Messages load after the reply, so the list is empty at first.
        waitFor(() -> messages.lists.size() > 0);
        show(messages);
        View row = row(messages.lvMessage, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_message_news).getVisibility());
        messages.lvMessage.performItemClick(row, 1, 0);
        // The dot on the tapped row disappears at once, before any reload.
        assertEquals(View.GONE, row.findViewById(R.id.iv_message_news).getVisibility());
        Intent page = started(WebViewActivity.class);
        assertEquals(messages.lists.get(0).getH5Link(), page.getStringExtra("url"));
        assertEquals(messages.lists.get(0).getCategoryName(), page.getStringExtra("title"));
        // The page itself does not load here: fetch it as the web view would, then the message is read.
        try (InputStream in = new URL(page.getStringExtra("url")).openStream()) {
            assertTrue(in.read() > 0);
        }
        // A fresh screen reloads the messages from the backend, so the missing dot shows the read
        // state was kept there.
        MyMessageActivity again = start(MyMessageActivity.class);
        waitFor(() -> again.lists.size() > 0);
        assertEquals(View.GONE, row(again.lvMessage, 0).findViewById(R.id.iv_message_news).getVisibility());
    }

    @Test
    public void myInvestmentsTabsAndTheirRowButtons() {
        login("demo01", "abc12345");
        MainActivity main = wealthTab();
        main.findViewById(R.id.civ_touzi).performClick();
        MyInvestmentActivity invest = start(MyInvestmentActivity.class, started(MyInvestmentActivity.class));
        ListView list = visibleList(invest);
        // More than two rows, so that data row 0 is laid out when its buttons are tapped.
        waitFor(() -> list.getAdapter().getCount() > 2);
        show(invest);
        row(list, 0).findViewById(R.id.btn_one).performClick();
        InvestmentReturnPlanActivity plan = start(InvestmentReturnPlanActivity.class, started(InvestmentReturnPlanActivity.class));
        ListView periods = (ListView) plan.findViewById(R.id.plan_list);
        waitFor(() -> periods.getAdapter().getCount() > 2);
        show(plan);

        row(list, 0).findViewById(R.id.btn_two).performClick();
        InvestmentDetailActivity detail = start(InvestmentDetailActivity.class, started(InvestmentDetailActivity.class));
        waitFor(() -> texts(detail).contains("投资金额"));
        show(detail);

        // The transferable tab shows the title button to my transfers; finished ones keep the detail button.
        ((RadioButton) invest.findViewById(R.id.rb_transfer)).setChecked(true);
        assertTrue(invest.findViewById(R.id.title_right_btn).isShown());
        ((RadioButton) invest.findViewById(R.id.rb_over)).setChecked(true);
        // The list counts as switched once the shown list differs from the first tab's.
        ListView over = waitFor(() -> visibleList(invest) != list ? visibleList(invest) : null);
        waitFor(() -> over.getAdapter().getCount() > 2);
        // Rows on the finished tab hide btn_one.
        assertFalse(row(over, 0).findViewById(R.id.btn_one).isShown());
        ((RadioButton) invest.findViewById(R.id.rb_investing)).setChecked(true);
        waitFor(() -> visibleList(invest) != over);
        assertFalse(invest.findViewById(R.id.title_right_btn).isShown());
    }

    @Test
    public void transferIsPricedWhileTypingThenConfirmedAndShownInMyTransfers() throws Exception {
        login("demo01", "abc12345");
        MainActivity main = wealthTab();
        main.findViewById(R.id.civ_touzi).performClick();
        MyInvestmentActivity invest = start(MyInvestmentActivity.class, started(MyInvestmentActivity.class));
        ((RadioButton) invest.findViewById(R.id.rb_transfer)).setChecked(true);
        // waitFor returns as soon as a shown list exists.
        ListView list = waitFor(() -> visibleList(invest));
        waitFor(() -> list.getAdapter().getCount() > 2);
        String name = text(row(list, 0), R.id.tv_project_name);
        row(list, 0).findViewById(R.id.btn_three).performClick();
        WantTransferActivity want = start(WantTransferActivity.class, started(WantTransferActivity.class));
        EditText price = (EditText) want.findViewById(R.id.etc_input_money);
        // The first pricing shows the amount at 100.00% of the principal, as two-decimal money
        // followed by the percentage in full-width brackets.
        waitFor(() -> texts(want).stream().anyMatch(t -> t.matches("\\d+\\.\\d\\d（100\\.00%）")));
        show(want);
        // The offers are worked from the principal: with 1000.00, 0.95 gives "950.00" and 0.96
        // gives "960.00".
        double principal = Double.parseDouble(text(want, R.id.tv_project_money));

        // A price under the allowed range is refused by the calculation.
        price.setText("1");
        waitFor(() -> text(want, R.id.tv_error_hint).startsWith("转让价格需在"));
        assertFalse(want.findViewById(R.id.btn_agree_transfer).isEnabled());
        // The "——" line takes the place of the computed figure while the price is refused.
        assertTrue(texts(want).contains("——"));

        String offer = String.format("%.2f", principal * 0.95);
        price.setText(offer);
        waitFor(() -> texts(want).stream().anyMatch(t -> t.contains("（95.00%）")));
        assertTrue(want.findViewById(R.id.btn_agree_transfer).isEnabled());

        // The price changes while its calculation is out, and the new price's is lost (offline):
        // the confirmation shows no discount worked out for the old price.
        String row = texts(want).stream().filter(t -> t.endsWith("（95.00%）")).findFirst().get();
        // Setting the same text again sends another calculation for that price just before the
        // network goes away.
        price.setText(offer);
        ConnectivityManager cm = (ConnectivityManager) want.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the app treat itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        price.setText(String.format("%.2f", principal * 0.96));
        waitFor(() -> texts(want).contains("——"));
        // The network is back before confirming, so the later steps reach the backend.
        shadowOf(cm).setActiveNetworkInfo(network);
        want.findViewById(R.id.btn_agree_transfer).performClick();
        // The dialog's discount line must not carry the old 95% result, since the price on screen
        // is no longer 95%.
        assertFalse(text(shownPopup(), R.id.tv_discount_money).equals("折价金额：" + row.replace("（95.00%）", "")));
        shownPopup().findViewById(R.id.tv_cancel).performClick();
        price.setText(offer);
        // Retyping the offer online brings the 95% result line back before the real confirmation.
        waitFor(() -> texts(want).contains(row));

        want.findViewById(R.id.btn_agree_transfer).performClick();
        View pop = shownPopup();
        // The dialog shows the price exactly as typed.
        assertEquals(offer, ((TextView) pop.findViewById(R.id.tv_transfer_money)).getText().toString());
        // The finally block takes the transfer back off the market even when an assertion fails,
        // so other tests find the seeded investments.
        try {
            pop.findViewById(R.id.tv_confirm).performClick();
            MyTransferActivity mine = start(MyTransferActivity.class, started(MyTransferActivity.class));
            assertTrue(toasts().contains("转让成功"));
            ListView doing = waitFor(() -> visibleList(mine));
            waitFor(() -> doing.getAdapter().getCount() > 2);
            show(mine);
            assertEquals(name, text(row(doing, 0), R.id.tv_project_name));
            row(doing, 0).findViewById(R.id.btn_one).performClick();
            TransferDetailActivity detail = start(TransferDetailActivity.class, started(TransferDetailActivity.class));
            List<String> rows = waitFor(() -> texts(detail).contains(name) ? texts(detail) : null);
            show(detail);
            // The detail's principal is the same figure as the pricing screen's, formatted to two
            // decimals.
            assertEquals(String.format("%.2f", principal), rows.get(rows.indexOf("转让本金") + 1));
            assertEquals(offer, rows.get(rows.indexOf("转让价格") + 1));

            ((RadioButton) mine.findViewById(R.id.rb_over)).setChecked(true);
            // The other tabs are empty for this user and show their empty-list texts.
            waitFor(() -> texts(mine).contains("您没有已完成的项目哦"));
            ((RadioButton) mine.findViewById(R.id.rb_pass)).setChecked(true);
            waitFor(() -> texts(mine).contains("您没有已过期的项目哦"));
        } finally {
            withdrawTransfers("demo01");
        }
    }

    @Test
    public void cachedTransferRowsOpenTheirDetailWhileOffline() throws Exception {
        login("demo01", "abc12345");
        String reply = post("/v2/user/canTransfer", "page", "1");
        // The lazy leading group and the trailing .* make the replacement keep only the first
        // ordId; a reply without one would come back unchanged.
        String sn = reply.replaceAll(".*?\"ordId\":\"([^\"]*)\".*", "$1");
        double principal = Double.parseDouble(reply.replaceAll(".*?\"effectiveAmount\":\"([^\"]*)\".*", "$1"));
        try {
            // The transfer is put up at 95% straight through the backend, without the pricing
            // screen.
            post("/v1/debt/transferStorage", "sn", sn, "price", String.format("%.2f", principal * 0.95), "agree", "1");
            // The first load, online, gives the screen rows that it keeps for later.
            ListView online = visibleList(start(MyTransferActivity.class));
            waitFor(() -> online.getAdapter().getCount() > 2);
            // Offline, the screen shows the rows it kept from the last load, and a row's button opens its detail.
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(null);
            // A second instance built while offline has only the kept rows to show.
            ListView cached = visibleList(start(MyTransferActivity.class));
            assertTrue(cached.getAdapter().getCount() > 2);
            row(cached, 0).findViewById(R.id.btn_one).performClick();
            started(TransferDetailActivity.class);
        } finally {
            withdrawTransfers("demo01");
        }
    }

    /** A new investor's two bids of 1,000 on one project (稳盈 B2402), the first with the 50 yuan cash coupon. */
    private static void twoBidsOnOneProject() {
        newInvestor();
        // The greedy leading .* takes the last id whose object, before its closing brace, names
        // the cash coupon.
        String cash = post("/v2/user/coupons").replaceAll(".*\"id\":\"(\\d+)\"[^}]*50元代金券.*", "$1");
        // The first bid uses the coupon, and the second passes an empty id so it uses none.
        for (String coupon : new String[]{cash, ""}) {
            // The bid reply carries a payment URL, and the backend completes the order behind it.
            backend.completeOrder(url(post("/v1/deal/bid", "dealId", "2", "bidAmount", "1000", "userCouponId", coupon, "agreeAgreement", "1")));
        }
    }

    @Test
    public void repaymentCalendarOpensTheDayDetail() {
        twoBidsOnOneProject();
        MainActivity main = wealthTab();
        main.findViewById(R.id.civ_huikuan).performClick();
        MyReturnPlanActivity plan = start(MyReturnPlanActivity.class, started(MyReturnPlanActivity.class));
        ListView list = (ListView) plan.findViewById(R.id.xlv_content);
        // More than three rows, so the month row and at least its first day exist.
        waitFor(() -> list.getAdapter().getCount() > 3);
        show(plan);
        // A month total comes first, then its days.
        MyReturnPlanInfo month = (MyReturnPlanInfo) list.getAdapter().getItem(1);
        MyReturnPlanInfo first = (MyReturnPlanInfo) list.getAdapter().getItem(2);
        // A tip of "0" marks a month total row, and "1" marks a day row.
        assertEquals("0", month.getTip());
        assertEquals("1", first.getTip());
        // Both bids repay on the same days: one row a day that counts them.
        assertTrue(texts(plan).contains("稳盈 B2402（2笔）"));
        // Data row 1 is that first day; its view opens the detail for the day.
        row(list, 1).findViewById(R.id.rpdi_view).performClick();
        MyReturnPlanDetailActivity day = start(MyReturnPlanDetailActivity.class, started(MyReturnPlanDetailActivity.class));
        List<String> rows = show(day);
        assertTrue(rows.contains(first.getDealName()));
        // The detail's total must equal the day row's total.
        assertEquals(first.getTotalAmount(), rows.get(rows.indexOf("总计（元）") + 1));
    }

    @Test
    public void dealRecordsLoadMoreUntilTheEnd() {
        twoBidsOnOneProject();
        MainActivity main = wealthTab();
        main.findViewById(R.id.civ_jiaoyi).performClick();
        MyDealDetailActivity deals = start(MyDealDetailActivity.class, started(MyDealDetailActivity.class));
        waitFor(() -> deals.mXlvContent.getAdapter().getCount() > 2);
        List<String> shown = show(deals);
        // Amounts carry one sign, put by the app before the stand-in's plain figure.
        assertTrue(shown.stream().anyMatch(t -> t.matches("[+-] \\d+\\.\\d\\d")));
        // The coupon's cash comes in under its project.
        int coupon = shown.indexOf("优惠券");
        // The amount and the project name sit two and three entries after the coupon label.
        assertEquals(Arrays.asList("+ 50.00", "稳盈 B2402"), shown.subList(coupon + 2, coupon + 4));
        TextView footer = (TextView) deals.mXlvContent.findViewById(R.id.xlistview_footer_hint_textview);
        // Climbs from the footer's text view to the list's direct child, the footer row that takes
        // the click.
        View footerRow = footer;
        while (footerRow.getParent() != deals.mXlvContent) {
            footerRow = (View) footerRow.getParent();
        }
        // Each click loads one more page and waits until loading ends; the limit of 20 clicks
        // keeps a list that never reports its end from looping.
        for (int i = 0; i < 20 && !deals.isOver; i++) {
            footerRow.performClick();
            waitFor(() -> !deals.isLoadMoreing);
        }
        assertEquals("没有更多了", footer.getText().toString());
    }

    @Test
    public void couponTabsAndRedeemingACodeWithTheCaptcha() {
        newUser();
        MainActivity main = wealthTab();
        main.findViewById(R.id.ll_xiaoxi).performClick();
        MyCouponActivity coupons = start(MyCouponActivity.class, started(MyCouponActivity.class));
        // The coupon data is null until the reply arrives.
        waitFor(() -> coupons.data != null);
        assertTrue(show(coupons).contains("50元代金券"));
        int[] tabs = {R.id.rb_wait, R.id.rb_used, R.id.rb_over};
        String[] empty = {"暂无待兑付的优惠券", "暂无已兑付的优惠券", "暂无已过期的优惠券"};
        // A new user's other tabs each show their own empty text.
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) coupons.findViewById(tabs[i])).setChecked(true);
            assertTrue(texts(coupons).contains(empty[i]));
        }

        coupons.findViewById(R.id.title_right_btn).performClick();
        Intent asked = started(AddCouponActivity.class);
        AddCouponActivity add = start(AddCouponActivity.class, asked);
        // The screen's captcha is read from the generator; prefixing "x" makes it wrong while
        // keeping the button enabled.
        String captcha = CaptchaGenerator.getInstance().getCode();
        add.mEtChangeCode.setText("ABCD-1234-EFGH");
        add.mEtCode.setText("x" + captcha);
        assertTrue(add.mBtnStep.isEnabled());
        add.mBtnStep.performClick();
        assertEquals("验证码错误", lastToast());
        // A code of spaces alone counts as empty.
        add.mEtChangeCode.setText("   ");
        add.mEtCode.setText(captcha);
        add.mBtnStep.performClick();
        assertEquals("兑换码不能为空", lastToast());
        add.mEtChangeCode.setText("NOPE-0000");
        add.mBtnStep.performClick();
        // A well-formed but unknown code is refused by the backend, and its message goes to the
        // error hint rather than a toast.
        waitFor(() -> "兑换码无效".equals(add.mTvErrorHint.getText().toString()));

        add.mEtChangeCode.setText("ABCD-1234-EFGH");
        add.mBtnStep.performClick();
        waitFor(add::isFinishing);
        assertEquals("兑换成功", lastToast());
        // Robolectric does not deliver results between screens, so the add screen's result is
        // handed to the coupon screen by hand.
        shadowOf(coupons).receiveResult(asked, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor(() -> texts(coupons).contains("加息0.5%"));
        // After the redeem, the coupon screen shows the new coupon on the rb_no_use tab.
        assertTrue(((RadioButton) coupons.findViewById(R.id.rb_no_use)).isChecked());
        assertFalse(texts(coupons).contains("暂无已过期的优惠券"));
        show(coupons);
    }

    // ---- helpers

    /** From the launcher, past the guide and the (switched-off) gesture lock, onto the wealth tab. */
    private MainActivity wealthTab() {
        // A non-empty pattern together with close_open true makes the launcher skip both setting
        // and verifying the lock.
        SpUtil.putBoolean("launched", true);
        SpUtil.putString("version", "225");
        SpUtil.putString("GesturePwd", "1235789");
        SpUtil.putBoolean("close_open", true);
        start(LaunchActivity.class);
        // The main screen is built from the launcher's own request.
        MainActivity main = start(MainActivity.class, started(MainActivity.class));
        // Unread messages show the red-dot variant of the tab button.
        boolean plain = main.findViewById(R.id.rb_money).getVisibility() == View.VISIBLE;
        main.findViewById(plain ? R.id.rb_money : R.id.rb_money_red).performClick();
        // waitFor returns as soon as the wealth fragment's balance view exists.
        waitFor(() -> main.findViewById(R.id.tv_available_money));
        return main;
    }

    /** Takes this user's transfers off the market again, so that other tests find the debts and investments as seeded. */
    @SuppressWarnings("unchecked")
    private static void withdrawTransfers(String user) throws Exception {
        // Locks the backend while its lists change; iterating over a copy lets entries be removed
        // during the walk.
        synchronized (backend) {
            List<Object> debts = (List<Object>) field(backend, "debts");
            for (Object d : new ArrayList<>(debts)) {
                Object inv = field(d, "inv");
                // Matches a transfer to the user through its investment's user name.
                if (inv != null && user.equals(field(field(inv, "user"), "userName"))) {
                    debts.remove(d);
                    Field selling = inv.getClass().getDeclaredField("selling");
                    selling.setAccessible(true);
                    // Clearing selling puts the investment back as it was seeded.
                    selling.set(inv, null);
                }
            }
        }
    }

    /**
     * getDeclaredField looks only at the object's own runtime class, so an inherited field is not
     * found.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Waits until the app starts an activity of this class, dropping older start requests. */
    private static Intent started(Class<?> cls) {
        return waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Requests for other classes are popped and dropped while waiting.
            return i != null && cls.getName().equals(i.getComponent().getClassName()) ? i : null;
        });
    }

    /** The list of the tab shown now. */
    private static ListView visibleList(Activity a) {
        // Runs pending work first, so a tab switch has taken effect.
        shadowOf(Looper.getMainLooper()).idle();
        return findShownList(a.getWindow().getDecorView());
    }

    private static ListView findShownList(View v) {
        // A depth-first walk that skips hidden subtrees and returns the first shown ListView.
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = findShownList(g.getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** The laid-out row of data item i (after the list's own header). */
    private static View row(ListView list, int i) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Children exist only for laid-out rows: with one header and the list scrolled to the top,
        // data row 0 is child 1, and a row off screen gives null.
        return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
