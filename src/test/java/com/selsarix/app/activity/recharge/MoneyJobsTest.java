/*
 * Drives the app's money screens end to end against a scripted backend (`backend`) through the
 * helpers inherited from AppTestBase: `start` and `next` launch and follow activities, `waitFor`
 * polls a condition or value, and `post` calls the API directly. Each test first sets up its user
 * over the API with `freshUser` or `tenderUser`, then reaches a screen from the wealth tab and
 * taps, types and asserts on views. Web pages that would finish an order are replaced by
 * `completeWebPage`, which completes the order at the backend and returns its result text. All
 * state is kept by that backend and the app's current user; the tests share nothing else.
 */
package com.selsarix.app.activity.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.AppTestBase;
import com.selsarix.app.R;
import com.selsarix.app.account.AccountApi;
import com.selsarix.app.activity.LaunchActivity;
import com.selsarix.app.activity.MainActivity;
import com.selsarix.app.activity.tender.AlreadyAutoTenderActivity;
import com.selsarix.app.activity.tender.RiskAssessmentActivity;
import com.selsarix.app.activity.tender.UnAutoTenderActivity;
import com.selsarix.app.activity.web.WebViewActivity;
import com.selsarix.app.activity.withdraw.BindCardWithdrawActivity;
import com.selsarix.app.activity.withdraw.WithdrawMoneyActivity;
import com.selsarix.app.utils.SpUtil;
import com.selsarix.app.widget.pickerview.OptionsPickerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Money jobs from the wealth tab: recharge (quick pay, online banking, supported banks), bind card,
 * withdraw, auto-tender and risk assessment. Each test registers a user of its own, so the money
 * it moves is seen by no other test.
 */
public class MoneyJobsTest extends AppTestBase {

    /** Registers a new user (optionally with the custody account open) and logs in; returns the mobile. */
    private static String freshUser(boolean custody) {
        // Registration returns the new mobile; the password used to log in below must match the
        // one `register` sets up.
        String mobile = register();
        if (custody) {
            // Opening the custody account is a web order, so it only takes effect once the backend
            // completes the last order URL it handed out.
            post("/v1/user/registerHuifu");
            backend.completeOrder(backend.lastOrderUrl());
        }
        login(mobile, "abc12345");
        return mobile;
    }

    /** Starts the app past the guide and the gesture lock and opens the wealth tab once it shows the user. */
    private MainActivity wealthTab() {
        // These preferences are seeded before `start` so the launch already finds them on its
        // first read.
        SpUtil.putBoolean("launched", true);
        SpUtil.putString("version", "225");
        SpUtil.putString("GesturePwd", "1235789");
        SpUtil.putBoolean("close_open", true);
        start(LaunchActivity.class);
        // The launch screen forwards straight to the main screen, which `next` picks up.
        MainActivity main = (MainActivity) next();
        View tab = main.findViewById(R.id.rb_money);
        (tab.getVisibility() == View.VISIBLE ? tab : main.findViewById(R.id.rb_money_red)).performClick();
        // The null check is needed because the wealth view may not be inflated yet; a non-empty
        // balance shows that the user's data has arrived.
        waitFor(() -> main.findViewById(R.id.tv_available_money) != null
                && ((TextView) main.findViewById(R.id.tv_available_money)).getText().length() > 0);
        return main;
    }

    /** Taps a button of the wealth tab and starts the screen it asks for. */
    private Activity fromWealth(int id) {
        // Every call builds a fresh launch, so each trip to a money screen starts from the wealth
        // tab anew.
        wealthTab().findViewById(id).performClick();
        return next();
    }

    /**
     * Returns null when no toast has been shown yet; otherwise it reads the text from the custom
     * `toast_text` view in the toast's layout.
     */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String s) {
        ((TextView) root.findViewById(id)).setText(s);
    }

    /**
     * The Activity overloads look up views from the window's decor view, so they cover every view
     * in that window.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static void type(Activity a, int id, String s) {
        type(a.getWindow().getDecorView(), id, s);
    }

    /** The view of fragment i of the recharge screen, once it is shown. */
    private static View tab(RechargeWithOnlineActivity a, int i) {
        // The fragment's view is null until the fragment is attached; `waitFor` keeps polling
        // until it is non-null and then returns it.
        return waitFor(() -> a.mFragments[i].getView());
    }

    private static void pickBank(int position) {
        ListView banks = (ListView) shownPopup().findViewById(R.id.lv_bank);
        // The row must already be laid out for `getChildAt` to find it; the same position is
        // passed as the item id.
        banks.performItemClick(banks.getChildAt(position), position, position);
    }

    /** Asserts the web screen was asked for the stand-in's page and completes the order as the page would. */
    private String completeWebPage(String title) {
        Activity web = next();
        assertEquals(WebViewActivity.class, web.getClass());
        assertEquals(title, web.getIntent().getStringExtra("title"));
        // The page URL must be the order the backend created last, so this check also proves the
        // screen started exactly one new order.
        assertEquals(backend.lastOrderUrl(), web.getIntent().getStringExtra("url"));
        // Completing the order returns the page's result text, which callers compare against the
        // expected message.
        return backend.completeOrder(web.getIntent().getStringExtra("url"));
    }

    @Test
    public void quickPayRechargeFromNoticeToPayPageAndAmountChecks() {
        freshUser(true);
        RechargeWithOnlineActivity a = (RechargeWithOnlineActivity) fromWealth(R.id.tv_chongzi);
        View notice = tab(a, 0);
        // Waiting on the phone number ensures the notice content has loaded before the checkbox is
        // tested.
        waitFor(() -> text(notice, R.id.tv_phone_num).equals("400-000-0000"));
        assertFalse(notice.findViewById(R.id.btn_step).isEnabled());
        notice.findViewById(R.id.cb_read).performClick();
        assertTrue(notice.findViewById(R.id.btn_step).isEnabled());
        notice.findViewById(R.id.btn_step).performClick();

        // Each step of the recharge flow opens a new RechargeWithOnlineActivity on a different
        // tab: 0 notice, 1 card entry, 2 payment, 3 online banking.
        RechargeWithOnlineActivity pickScreen = (RechargeWithOnlineActivity) next();
        View pick = tab(pickScreen, 1);
        type(pick, R.id.etc_bank_num, "6222021234567890");
        // A card number alone is not enough to continue: with no bank chosen, the step shows an
        // error instead of moving on.
        pick.findViewById(R.id.btn_step).performClick();
        assertEquals("请选择银行", text(pick, R.id.tv_error_hint));
        pick.findViewById(R.id.rl_select_bank).performClick();
        pickBank(0);
        assertEquals("工商银行", text(pick, R.id.tv_select_bank));
        // The supported banks, handed over from the list already loaded.
        pick.findViewById(R.id.tv_support_bank).performClick();
        ListView banks = (ListView) next().findViewById(R.id.bank_list);
        assertEquals(10, banks.getCount());
        // The step is tapped on the card-entry tab again after the supported-banks screen was
        // opened, so it still moves on to payment.
        pick.findViewById(R.id.btn_step).performClick();

        RechargeWithOnlineActivity payScreen = (RechargeWithOnlineActivity) next();
        View pay = tab(payScreen, 2);
        List<String> texts = show(payScreen);
        // The list of texts is passed as the failure message so a miss shows what was on screen;
        // "尾号7890" is the last four digits of the card typed above.
        assertTrue(texts.toString(), texts.contains("尾号7890") && texts.contains("此卡单笔限额5万元"));
        // The amount is checked as it is typed: 0.5 is under the 1 yuan minimum, 60000 is over the
        // 50000 limit, and 100 lies between them, so only 100 enables confirm.
        type(pay, R.id.etc_money, "0.5");
        assertEquals("充值金额最低1元", text(pay, R.id.tv_error_hint));
        assertFalse(pay.findViewById(R.id.btn_confirm).isEnabled());
        type(pay, R.id.etc_money, "60000");
        assertEquals("充值金额最多5万元", text(pay, R.id.tv_error_hint));
        assertFalse(pay.findViewById(R.id.btn_confirm).isEnabled());
        type(pay, R.id.etc_money, "100");
        assertTrue(pay.findViewById(R.id.btn_confirm).isEnabled());
        pay.findViewById(R.id.btn_confirm).performClick();
        assertEquals("充值成功：100.00元", completeWebPage("快捷充值"));

        // Quick pay is now open: the next recharge goes straight to the bound card with the new balance.
        RechargeWithOnlineActivity again = (RechargeWithOnlineActivity) fromWealth(R.id.tv_chongzi);
        View card = tab(again, 2);
        // The bound card's tail number appears only after the card info loads, so the test waits
        // for it before reading the balance.
        waitFor(() -> text(card, R.id.tv_bank_num).equals("尾号7890"));
        assertEquals("当前余额：100.00元", text(card, R.id.tv_balance));
        // Without a list at hand the supported banks are fetched.
        card.findViewById(R.id.tv_support_bank).performClick();
        ListView fetched = (ListView) next().findViewById(R.id.bank_list);
        // The fetched list fills in later, so its count is polled until it reaches the same 10
        // banks.
        waitFor(() -> fetched.getCount() == 10);
    }

    @Test
    public void rechargeActivityChainWorksWhenStarted() {
        freshUser(true);
        // Quick pay with the bound card before any card is bound: no amount can be confirmed.
        Activity none = start(ShortcutRechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShortcutRechargeActivity.class).putExtra("shortcut", true));
        // The "bind a card first" toast is shown at once and the amount field still cannot enable
        // confirm.
        assertEquals("请先绑定银行卡", toast());
        type(none, R.id.etc_money, "100");
        assertFalse(none.findViewById(R.id.btn_confirm).isEnabled());

        Activity notice = start(RechargeNoticeActivity.class);
        notice.findViewById(R.id.cb_read).performClick();
        notice.findViewById(R.id.btn_step).performClick();
        Activity pick = next();
        // Starting the standalone notice screen leads to the standalone card-entry screen rather
        // than the tabbed one.
        assertEquals(RechargeActivity.class, pick.getClass());
        type(pick, R.id.etc_bank_num, "6222021234567890");
        // The bank list is fetched on the first tap and the picker opens when it arrives.
        pick.findViewById(R.id.rl_select_bank).performClick();
        pickBank(0);
        pick.findViewById(R.id.btn_step).performClick();
        Activity pay = next();
        assertEquals(ShortcutRechargeActivity.class, pay.getClass());
        type(pay, R.id.etc_money, "100");
        pay.findViewById(R.id.btn_confirm).performClick();
        assertEquals("充值成功：100.00元", completeWebPage("快捷充值"));
    }

    @Test
    public void onlineBankingRechargeNeedsBankAndAmount() {
        freshUser(true);
        RechargeWithOnlineActivity a = (RechargeWithOnlineActivity) fromWealth(R.id.tv_chongzi);
        // This radio button switches the recharge screen to its online-banking tab, index 3.
        a.findViewById(R.id.rb_debt_list).performClick();
        View online = tab(a, 3);
        View step = online.findViewById(R.id.btn_step);
        // The online-banking tab reuses the `etc_bank_num` id for its amount field; the amount
        // alone does not enable the step.
        type(online, R.id.etc_bank_num, "300");
        assertFalse(step.isEnabled());
        // The bank label fills the row, so that is where a person taps.
        online.findViewById(R.id.tv_select_bank).performClick();
        pickBank(1);
        assertEquals("建设银行", text(online, R.id.tv_select_bank));
        assertTrue(step.isEnabled());
        // Clearing the amount disables the step again, so the step is only enabled while both a
        // bank and an amount are present.
        type(online, R.id.etc_bank_num, "");
        assertFalse(step.isEnabled());
        type(online, R.id.etc_bank_num, "300");
        step.performClick();
        assertEquals("充值成功：300.00元", completeWebPage("网银充值"));
        // Refreshes the current user from the server; the balance is then polled until the
        // completed 300 recharge shows.
        AccountApi.fetchUserInfo(null);
        waitFor(() -> "300.00".equals(AnxinApp.getCurrentUser().getAvailableMoneyDisplay()));
    }

    @Test
    public void bindCardBeforeWithdraw() {
        freshUser(true);
        Activity bind = fromWealth(R.id.tv_tixian);
        assertEquals(BindCardWithdrawActivity.class, bind.getClass());
        assertTrue(texts(bind).contains("需要绑定提现卡，才可能提现哦~"));
        // The explanation opens once it has loaded.
        waitFor(() -> {
            bind.findViewById(R.id.tv_withdraw_explain).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        });
        assertTrue(popupTexts().contains("提现申请提交后1-2个工作日到账，节假日顺延。"));
        bind.findViewById(R.id.btn_bind).performClick();
        assertEquals("银行卡绑定成功", completeWebPage("提现"));
        // Once a withdraw card is bound, the same wealth button leads to the withdraw screen
        // instead of the binding screen.
        assertEquals(WithdrawMoneyActivity.class, fromWealth(R.id.tv_tixian).getClass());
    }

    private static List<String> popupTexts() {
        return textsOf(shownPopup());
    }

    /**
     * Walks the tree depth-first: a view's own text comes before its children's texts, and nested
     * groups are flattened into one list.
     */
    private static List<String> textsOf(View v) {
        List<String> out = new java.util.ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(textsOf(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void withdrawWithFeeAndSmsCode() {
        String mobile = freshUser(true);
        // The balance is set up over the API: an 8000 online-banking recharge is completed, and
        // then a withdraw card is bound.
        post("/v1/user/recharge", "busiType", "priBank", "bankId", "ICBC", "opMoney", "8000", "fromPage", "caifu");
        backend.completeOrder(backend.lastOrderUrl());
        post("/v2/user/bindCard");
        backend.completeOrder(backend.lastOrderUrl());
        Activity w = fromWealth(R.id.tv_tixian);
        waitFor(() -> text(w, R.id.tv_value).equals("8,000.00元"));
        View confirm = w.findViewById(R.id.btn_confirm);
        // 9000 is more than the 8000 balance, so the error is shown and confirm stays disabled.
        type(w, R.id.etc_input_money, "9000");
        assertEquals("超出最大提现额", text(w, R.id.tv_error_hint));
        assertFalse(confirm.isEnabled());
        type(w, R.id.etc_input_money, "6000");
        // The fee is 2 + 6000 × 0.001 = 2 + 6 = 8.00. Confirm stays disabled until an SMS code is
        // entered.
        assertEquals("", text(w, R.id.tv_error_hint));
        // No free quota: 2 yuan plus 0.1% of the amount.
        assertEquals("+8.00元", text(w, R.id.tv_fee));
        assertFalse(confirm.isEnabled());
        w.findViewById(R.id.tv_timer).performClick();
        // Tapping the timer asks for a code; the test polls the backend until it has a code
        // recorded for this mobile.
        String code = waitFor(() -> backend.lastSmsCode(mobile));
        type(w, R.id.etc_auth_code, code);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertEquals("提现成功：6,000.00元，手续费8.00元", completeWebPage("提现"));

        // The card was bound for withdrawing only (no quick pay), so another card may be bound from here.
        View other = w.findViewById(R.id.tv_other_bank);
        assertEquals(View.VISIBLE, other.getVisibility());
        other.performClick();
        assertEquals("银行卡绑定成功", completeWebPage("提现"));
        Activity after = fromWealth(R.id.tv_tixian);
        // 8000 minus the 6000 withdrawn leaves 2,000.00 as the shown value.
        waitFor(() -> text(after, R.id.tv_value).equals("2,000.00元"));
    }

    @Test
    public void riskAssessmentFailsThenPassesOnRetry() {
        freshUser(false);
        Activity first = fromWealth(R.id.civ_ziping);
        assertEquals(RiskAssessmentActivity.class, first.getClass());
        answerAll(first, R.id.cb_topic_a);
        View result = shownPopup();
        assertEquals("很遗憾，您未通过风险自评", text(result, R.id.tv_title));
        result.findViewById(R.id.tv_confirm).performClick();
        // Confirming the failure popup finishes the first screen, and `next` then picks up the new
        // assessment screen it opened.
        assertTrue(first.isFinishing());

        Activity retry = next();
        answerAll(retry, R.id.cb_topic_d);
        // Answering every question with option d passes, so the screen closes by itself and shows
        // the success toast.
        waitFor(retry::isFinishing);
        assertEquals("风险自评成功", toast());
        AccountApi.fetchUserInfo(null);
        // The risk status on the refreshed user becomes 1 only after the server has stored the
        // passed assessment.
        waitFor(() -> AnxinApp.getCurrentUser().getRiskInfo().getStatus() == 1);
    }

    /** Answers the six questions one by one with the same option, checking each page. */
    private static void answerAll(Activity a, int option) {
        // Each tap answers the current question and moves on, so the test waits for the page
        // counter "i/6" before every tap.
        for (int i = 1; i <= 6; i++) {
            String page = i + "/6";
            waitFor(() -> a.findViewById(R.id.tv_topic_page) != null && text(a, R.id.tv_topic_page).equals(page));
            a.findViewById(option).performClick();
        }
    }

    /** A user with the custody account open and the risk assessment passed. */
    private static void tenderUser() {
        freshUser(true);
        // Submits the risk answers over the API so the auto-tender screens do not redirect to the
        // assessment.
        post("/v1/user/riskSubmit", "q1", "4", "q2", "4", "q3", "4", "q4", "4", "q5", "4", "q6", "4");
    }

    /** Opens choice row `row`, runs the setup on its popup, taps 确定 and returns the popup. */
    private static View choose(Activity a, int row, java.util.function.Consumer<View> setup) {
        // The popup is returned after 确定 is tapped, so a caller can also close a refused popup
        // from outside.
        a.findViewById(row).performClick();
        View pop = shownPopup();
        setup.accept(pop);
        pop.findViewById(R.id.ensure_btn).performClick();
        return pop;
    }

    private static String hint(Activity a, int row) {
        return text(a.findViewById(row), R.id.tv_hint);
    }

    @Test
    public void autoTenderSettingsWithEveryChoiceThenOpen() {
        tenderUser();
        Activity a = fromWealth(R.id.civ_toubiao);
        assertEquals(UnAutoTenderActivity.class, a.getClass());
        // The floor field is pre-filled with 100 once the config loads; the test waits for it
        // before typing.
        waitFor(() -> text(a, R.id.et_floor_level).equals("100"));
        View open = a.findViewById(R.id.open_btn);
        type(a, R.id.et_floor_level, "50");
        // The floor must be at least 100, and the upper limit must not be below the floor; open is
        // enabled only when both hold, as with 200 and 20000.
        assertEquals("投资金额不低于100元", text(a, R.id.tv_error_hint));
        assertFalse(open.isEnabled());
        type(a, R.id.et_floor_level, "200");
        type(a, R.id.et_upper_level, "150");
        assertEquals("投资金额上限不低于下限", text(a, R.id.tv_error_hint));
        type(a, R.id.et_upper_level, "20000");
        assertTrue(open.isEnabled());

        // An empty choice keeps its popup open with a hint; a real one sets the row.
        choose(a, R.id.civ_item1, p -> ((TextView) p.findViewById(R.id.cb_item_invest)).performClick());
        assertEquals("请选择投资范围", toast());
        choose(a, R.id.civ_item1, p -> {
            p.findViewById(R.id.cb_item_invest).performClick();
            p.findViewById(R.id.cb_debt_invest).performClick();
        });
        choose(a, R.id.civ_item2, p -> {
            p.findViewById(R.id.iv_select_term).performClick();
            // Tapping the term icon opens a second popup: child 1 is the picker wheel and child 0
            // is the bar whose second child confirms.
            ViewGroup picker = (ViewGroup) shownPopup();
            ((OptionsPickerView) picker.getChildAt(1)).setCurrentItems(2, 3);
            ((ViewGroup) picker.getChildAt(0)).getChildAt(1).performClick();
        });
        // Picker items 2 and 3 give the range "2个月 - 6个月" shown on the row.
        assertEquals("2个月 - 6个月", hint(a, R.id.civ_item2));
        choose(a, R.id.civ_item3, p -> p.findViewById(R.id.rb_input_earning).performClick());
        assertEquals("请输入年化收益", toast());
        // Typing 8 as the yield gives the row hint "≥8%".
        choose(a, R.id.civ_item3, p -> type(p, R.id.et_earning_money, "8"));
        assertEquals("≥8%", hint(a, R.id.civ_item3));
        choose(a, R.id.civ_item4, p -> ((ViewGroup) p.findViewById(R.id.ll_item_type)).getChildAt(0).findViewById(R.id.cb_item_type).performClick());
        assertEquals("请选择还款方式", toast());
        choose(a, R.id.civ_item4, p -> ((ViewGroup) p.findViewById(R.id.ll_item_type)).getChildAt(1).findViewById(R.id.cb_item_type).performClick());
        choose(a, R.id.civ_item5, p -> {
            // Tapping all three product types unchecks them all, which empties the choice and is
            // refused.
            for (int i = 0; i < 3; i++) {
                ((ViewGroup) p.findViewById(R.id.ll_item_type)).getChildAt(i).findViewById(R.id.cb_item_type).performClick();
            }
        });
        assertEquals("请选择产品类型", toast());
        choose(a, R.id.civ_item5, p -> ((ViewGroup) p.findViewById(R.id.ll_item_type)).getChildAt(1).findViewById(R.id.cb_item_type).performClick());
        choose(a, R.id.civ_item6, p -> p.findViewById(R.id.rb_input_save).performClick());
        assertEquals("请输入保留金额", toast());
        choose(a, R.id.civ_item6, p -> type(p, R.id.et_save_money, "500"));
        choose(a, R.id.civ_item7, p -> p.findViewById(R.id.rb_max_privilege).performClick());
        show(a);
        open.performClick();
        // A successful open finishes the settings screen and shows a toast.
        waitFor(a::isFinishing);
        assertEquals("自动投标开启成功", toast());

        Activity view = fromWealth(R.id.civ_toubiao);
        assertEquals(AlreadyAutoTenderActivity.class, view.getClass());
        // The saved settings are shown as 8 list rows; polling waits until they have loaded.
        waitFor(() -> ((ListView) view.findViewById(R.id.lvfs_content)).getCount() == 8);
        List<String> texts = show(view);
        // Each summary comes from the choices above, for example 200-20000元 from the floor and
        // upper limit and 500元 from the reserve.
        for (String s : new String[]{"200-20000元", "2-6个月", "≥8%", "等额本息", "车贷", "500元", "使用优惠券"}) {
            assertTrue(s + " in " + texts, texts.contains(s));
        }
    }

    @Test
    public void autoTenderAmountStartingWithAPointKeepsOpenDisabled() {
        tenderUser();
        Activity a = fromWealth(R.id.civ_toubiao);
        waitFor(() -> text(a, R.id.et_floor_level).equals("100"));
        View open = a.findViewById(R.id.open_btn);
        // A lone "." in either amount field keeps open disabled, even when the other field holds a
        // valid number.
        type(a, R.id.et_upper_level, ".");
        type(a, R.id.et_floor_level, "200");
        assertFalse(open.isEnabled());
        type(a, R.id.et_upper_level, "500");
        type(a, R.id.et_floor_level, ".");
        type(a, R.id.et_upper_level, "600");
        assertFalse(open.isEnabled());
        type(a, R.id.et_floor_level, "200");
        assertTrue(open.isEnabled());
    }

    @Test
    public void autoTenderWithoutItsConfigStaysOnTheScreen() {
        // No session: the config request fails.
        Activity a = start(UnAutoTenderActivity.class);
        // Without a session the config request is refused, and the login toast appears at once.
        assertEquals("请先登录", toast());
        a.findViewById(R.id.civ_item4).performClick();
        a.findViewById(R.id.civ_item5).performClick();
        type(a, R.id.et_floor_level, "200");
        type(a, R.id.et_upper_level, "500");
        // The screen still checks the amounts locally, so open becomes enabled even without a
        // config.
        assertTrue(a.findViewById(R.id.open_btn).isEnabled());
        a.findViewById(R.id.open_btn).performClick();
        waitFor(() -> true);
        // The open request is refused in the same way, so the screen stays up and shows the login
        // toast again.
        assertFalse(a.isFinishing());
        assertEquals("请先登录", toast());
    }

    @Test
    public void autoTenderChoiceLeftEmptyKeepsTheLastOne() {
        tenderUser();
        Activity a = fromWealth(R.id.civ_toubiao);
        waitFor(() -> text(a, R.id.et_floor_level).equals("100"));
        // Each choice is emptied, refused, and its popup closed from outside.
        choose(a, R.id.civ_item1, p -> p.findViewById(R.id.cb_item_invest).performClick()).findViewById(R.id.out_above).performClick();
        assertEquals("请选择投资范围", toast());
        choose(a, R.id.civ_item4, p -> ((ViewGroup) p.findViewById(R.id.ll_item_type)).getChildAt(0).findViewById(R.id.cb_item_type).performClick())
                .findViewById(R.id.out_above).performClick();
        assertEquals("请选择还款方式", toast());
        choose(a, R.id.civ_item5, p -> {
            for (int i = 0; i < 3; i++) {
                ((ViewGroup) p.findViewById(R.id.ll_item_type)).getChildAt(i).findViewById(R.id.cb_item_type).performClick();
            }
        }).findViewById(R.id.out_above).performClick();
        assertEquals("请选择产品类型", toast());
        a.findViewById(R.id.open_btn).performClick();
        waitFor(a::isFinishing);
        // Reads the stored config back over the API: the defaults buyKinds [1], repayTypes [1] and
        // productTypes [1,2,3] survive the refused empty choices.
        String conf = post("/v2/user/autoTenderConf");
        for (String s : new String[]{"\"buyKinds\":[1]", "\"repayTypes\":[1]", "\"productTypes\":[1,2,3]"}) {
            assertTrue(s + " in " + conf, conf.contains(s));
        }
    }

    @Test
    public void autoTenderViewEditAndClose() {
        tenderUser();
        // The config is saved directly over the API; minAmount 300 and maxAmount 9000 appear as
        // "300-9000元" on the view screen.
        post("/v1/user/autoTenderSet", "AutoTender", "{\"minAmount\":300,\"maxAmount\":9000,\"minTermMonth\":0,\"maxTermMonth\":1,"
                + "\"rate\":0,\"accountRemainAmount\":0,\"useCouponsWay\":0,\"productTypes\":[1],\"repayTypes\":[1],\"buyKinds\":[1]}");
        Activity view = fromWealth(R.id.civ_toubiao);
        assertEquals(AlreadyAutoTenderActivity.class, view.getClass());
        waitFor(() -> texts(view).contains("300-9000元"));
        view.findViewById(R.id.tv_rule).performClick();
        assertTrue(popupTexts().contains("自动投标规则"));
        // Editing opens the settings filled from the loaded config.
        view.findViewById(R.id.edit_btn).performClick();
        Activity edit = next();
        assertEquals("300", text(edit, R.id.et_floor_level));
        assertEquals("9000", text(edit, R.id.et_upper_level));
        // minTermMonth 0 and maxTermMonth 1 give the term hint "0-1个月".
        assertEquals("0-1个月", hint(edit, R.id.civ_item2));
        edit.findViewById(R.id.title_right_btn).performClick();
        // The title's right button opens the agreement page at the backend's base URL.
        assertEquals(backend.baseUrl() + "/page/agreement/autotender", next().getIntent().getStringExtra("url"));

        Activity again = fromWealth(R.id.civ_toubiao);
        waitFor(() -> texts(again).contains("300-9000元"));
        // Closing finishes the view screen; afterwards the wealth button leads back to the unset
        // settings screen.
        again.findViewById(R.id.close_btn).performClick();
        waitFor(again::isFinishing);
        assertEquals("自动投标关闭成功", toast());
        assertEquals(UnAutoTenderActivity.class, fromWealth(R.id.civ_toubiao).getClass());
    }
}
