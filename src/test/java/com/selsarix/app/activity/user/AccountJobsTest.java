/*
 * Drives the app's account screens end to end under Robolectric against the backend held by the
 * base class. Each test starts an activity, fills its fields by view id and clicks, then checks
 * hint text, toasts and the next started intent. Because started() takes start requests off a
 * single queue, each expected screen must be awaited in the order the app launches it. SMS codes
 * are read back from the backend rather than known ahead of time. Most tests begin from a session
 * opened by the base class's login or newUser, so AnxinApp and SpUtil already hold a user.
 */
package com.selsarix.app.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.AppTestBase;
import com.selsarix.app.R;
import com.selsarix.app.activity.MainActivity;
import com.selsarix.app.activity.NewGiftActivity;
import com.selsarix.app.activity.gesture.GestureSetActivity;
import com.selsarix.app.activity.web.WebViewActivity;
import com.selsarix.app.common.CaptchaGenerator;
import com.selsarix.app.fragment.MoneyFragment;
import com.selsarix.app.network.NetRequestUtil;
import com.selsarix.app.utils.SpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Account jobs against the backend stand-in: login, register, custody account, settings and
 * logout, forgotten password, password and phone changes.
 */
public class AccountJobsTest extends AppTestBase {

    @Test
    public void loginFromWealthTabWithSmsCodeReturnsToTheTab() throws Exception {
        // Clears demo02's trusted devices so the first login below takes the SMS-code branch
        // instead of succeeding straight away.
        forgetDevice("demo02");
        MainActivity main = start(MainActivity.class);
        wealthTab(main).performClick();
        // started() waits for the wealth tab to request LoginActivity and removes that request
        // from the queue, and start() then builds the real activity from it. The value 2 is the
        // same origin that the password and phone flows put in LoginActivity's "from" extra.
        LoginActivity login = (LoginActivity) start(started(LoginActivity.class));
        assertEquals(2, login.mFrom);

        // A four-letter name is rejected locally, so the hint can be checked as soon as click()
        // has idled the looper.
        type(login, R.id.etc_name_phone, "demo");
        type(login, R.id.etc_password, "abc12345");
        click(login, R.id.btn_login);
        assertEquals("请输入正确用户名/手机号", text(login, R.id.tv_error_hint));
        type(login, R.id.etc_name_phone, "demo02");
        // The name is valid now, but the three-character password fails the six-character minimum
        // before any request is sent.
        type(login, R.id.etc_password, "abc");
        click(login, R.id.btn_login);
        assertEquals("密码不少于6位", text(login, R.id.tv_error_hint));

        // A first login from this device asks for the SMS code.
        type(login, R.id.etc_password, "abc12345");
        click(login, R.id.btn_login);
        // The demand for a code comes back from the backend, so the test polls until the code row
        // is shown instead of asserting straight after the click.
        waitFor(() -> login.mRlAuthCode.isShown());
        assertEquals("需要短信验证码", text(login, R.id.tv_error_hint));
        // With the code field still empty, the rejection comes as a toast rather than in the hint
        // line.
        click(login, R.id.btn_login);
        assertEquals("请输入验证码", lastToast());
        // Records whatever code the backend held before the resend, possibly null, so the poll
        // below can tell a newly sent code from the earlier one.
        String old = backend.lastSmsCode("demo02");
        click(login, R.id.tv_timer);
        // The lambda returns null while the stored code is unchanged, which keeps waitFor polling
        // until the resend has reached the backend.
        String code = waitFor(() -> Objects.equals(backend.lastSmsCode("demo02"), old) ? null : backend.lastSmsCode("demo02"));
        type(login, R.id.etc_auth_code, code);
        click(login, R.id.btn_login);

        waitFor(login::isFinishing);
        waitFor(() -> AnxinApp.getCurrentUser() != null);
        assertEquals("demo02", AnxinApp.getCurrentUser().getUserName());
        // Exactly one success toast shows that the login went through once and was not repeated.
        assertEquals(1, toasts().stream().filter("登录成功"::equals).count());
        // No custody account: no gesture setup; the wealth tab it came from is shown.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor(() -> moneyTab(main) != null && moneyTab(main).isVisible());

        // With a custody account the login goes on to the gesture setup.
        LoginActivity again = start(LoginActivity.class);
        type(again, R.id.etc_name_phone, "demo01");
        type(again, R.id.etc_password, "abc12345");
        click(again, R.id.btn_login);
        started(GestureSetActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void registerWithSmsAndVoiceCodeOpensTheGift() {
        String phone = newPhone();
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity reg = (RegisterActivity) start(started(RegisterActivity.class));

        // The title's right button opens the contract page in WebViewActivity, with the page
        // address in the "url" extra.
        click(reg, R.id.title_right_btn);
        Intent web = started(WebViewActivity.class);
        assertEquals("http://m.platform.example/app/contract", web.getStringExtra("url"));

        // A seven-digit number is refused before a code is requested.
        type(reg, R.id.etc_phone, "1380000");
        click(reg, R.id.tv_timer);
        assertEquals("请输入11位手机号", text(reg, R.id.tv_error_hint));
        type(reg, R.id.etc_phone, phone);
        click(reg, R.id.tv_timer);
        waitFor(() -> reg.mRlHint.isShown());
        // The hint masks the number as its first three digits, four stars and its last four
        // digits, e.g. 13812345678 becomes 138****5678.
        assertTrue(text(reg, R.id.tv_hint_top).contains(phone.substring(0, 3) + "****" + phone.substring(7)));
        // While the countdown runs, the timer label shows a number of seconds ending in "S".
        assertTrue(text(reg, R.id.tv_timer).endsWith("S"));
        // Tapping the hint asks for a voice call instead, and the hint text changes once that
        // request has been answered.
        click(reg, R.id.tv_hint_top);
        waitFor(() -> text(reg, R.id.tv_hint_top).contains("将收到语音验证码电话"));

        type(reg, R.id.etc_auth_code, backend.lastSmsCode(phone));
        type(reg, R.id.etc_phone, phone);
        // With phone and code filled in, the register button stays disabled until the password
        // field holds text. Password length is checked only on click.
        assertFalse("no password yet", reg.mBtnAgreeRegister.isEnabled());
        type(reg, R.id.etc_set_pwd, "abc");
        assertTrue(reg.mBtnAgreeRegister.isEnabled());
        click(reg, R.id.btn_agree_register);
        assertEquals("密码不少于6位", text(reg, R.id.tv_error_hint));
        type(reg, R.id.etc_set_pwd, "abc12345");
        click(reg, R.id.btn_agree_register);

        // A new user has the gift and no custody account: the gift page opens.
        Intent gift = started(NewGiftActivity.class);
        assertEquals("register", gift.getStringExtra("type"));
        assertTrue(gift.getStringExtra("giftJson").contains("\"hasAct\":1"));
        assertEquals("注册成功", lastToast());
        // Registration finishes both the register screen and the login screen under it.
        assertTrue(reg.isFinishing() && login.isFinishing());
        assertTrue(SpUtil.getBoolean("login_success"));
        // Logging in with the new number and password shows that the account now exists on the
        // backend.
        login(phone, "abc12345");
    }

    @Test
    public void custodyAccountOpensThroughItsPageAndBridge() {
        newUser();
        // The "register" extra makes the explanation screen show its success banner. The
        // explanatory content loads separately, hence the poll below.
        TrustExplainActivity explain = start(TrustExplainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrustExplainActivity.class).putExtra("register", true));
        assertTrue(explain.findViewById(R.id.ll_register_success).isShown());
        waitFor(() -> text(explain, R.id.tv_content).contains("存管银行"));

        // Agreeing fetches an order URL from the backend and opens it in RegisterTrustActivity.
        // That URL must be the last order the backend issued.
        click(explain, R.id.btn_agree_register);
        Intent page = started(RegisterTrustActivity.class);
        String url = page.getStringExtra("url");
        assertEquals(backend.lastOrderUrl(), url);
        RegisterTrustActivity trust = (RegisterTrustActivity) start(page);
        // completeOrder makes the backend treat the order page as finished, as the bank page
        // would.
        assertTrue(backend.completeOrder(url).contains("开通成功"));
        // The page reports its result through the "AndroidFunction" bridge.
        trust.new JavaScriptInterface(trust).to(url + "?result=success");
        assertTrue(trust.isFinishing() && explain.isFinishing());
        // The user's custody id is refreshed asynchronously after the bridge call, so it is polled
        // until it is non-empty.
        waitFor(() -> !AnxinApp.getCurrentUser().getCastId().isEmpty());

        // With a custody id set, agreeing shows a toast instead of opening another order page.
        TrustExplainActivity twice = start(TrustExplainActivity.class);
        click(twice, R.id.btn_agree_register);
        waitFor(() -> "您已开通存管账户".equals(lastToast()));
    }

    @Test
    public void custodyPageIgnoresBackWhileLoading() {
        newUser();
        // The order URL is taken straight from the backend endpoint, so the page can be opened
        // without going through the explanation screen.
        String url = url(post("/v1/user/registerHuifu"));
        RegisterTrustActivity trust = (RegisterTrustActivity) start(
                new Intent(RuntimeEnvironment.getApplication(), RegisterTrustActivity.class).putExtra("url", url));
        WebView web = trust.findViewById(R.id.wv_content);
        // The WebViewClient callbacks are invoked by hand to mark the page as loading. While
        // loading, back is ignored; after onPageFinished, back closes the page.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        trust.onBackPressed();
        assertFalse(trust.isFinishing());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        trust.onBackPressed();
        assertTrue(trust.isFinishing());
    }

    @Test
    public void settingsFromWealthTabOpenSecurityMenus() {
        login("demo01", "abc12345");
        MainActivity main = start(MainActivity.class);
        wealthTab(main).performClick();
        // The money fragment is added and inflated after the tab click, so its view must exist
        // before its title button can be clicked.
        waitFor(() -> moneyTab(main) != null && moneyTab(main).getView() != null);
        moneyTab(main).getView().findViewById(R.id.title_left_btn).performClick();
        UserInfosActivity settings = (UserInfosActivity) start(started(UserInfosActivity.class));
        assertTrue(texts(settings).contains("demo01"));

        // Each security row starts its own activity. The three started() calls consume those
        // requests in the order the clicks made them.
        click(settings, R.id.civ_safe_setting);
        Activity security = start(started(SecuritySettingActivity.class));
        click(security, R.id.alter_phone);
        started(AlterPhoneNumActivity.class);
        click(security, R.id.alter_pwd);
        started(AlterLoginPwdActivity.class);
        click(security, R.id.alter_getsture_pwd);
        started(SecurityGestureActivity.class);
    }

    @Test
    public void logoutFromSettingsClearsTheSession() {
        login("demo01", "abc12345");
        // Requests carry the user code of whoever is logged in at the time.
        assertTrue(NetRequestUtil.getUrl("/x").endsWith("&uuCode=" + SpUtil.getString("user_code")));
        assertFalse(SpUtil.getString("user_code").isEmpty());
        UserInfosActivity settings = start(UserInfosActivity.class);
        click(settings, R.id.btn_exit);
        // Cancelling the confirm popup leaves the settings screen open.
        dialogButton(R.id.tv_cancel);
        assertFalse(settings.isFinishing());
        click(settings, R.id.btn_exit);
        // Confirming sends the app to MainActivity with "from" set to 1, finishes settings and
        // clears the session.
        dialogButton(R.id.tv_confirm);

        Intent main = started(MainActivity.class);
        assertEquals(1, main.getIntExtra("from", 0));
        assertTrue(settings.isFinishing());
        waitFor(() -> AnxinApp.getCurrentUser() == null);
        // The persisted login flag and the in-memory flag must both be cleared.
        assertFalse(SpUtil.getBoolean("login_success") || AnxinApp.userSuccess);
        assertTrue(NetRequestUtil.getUrl("/x").endsWith("&uuCode="));
    }

    @Test
    public void forgottenPasswordIsResetWithCaptchaAndSmsCode() {
        String phone = newUser();
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_forget_password);
        ForgetPasswordActivity forget = (ForgetPasswordActivity) start(started(ForgetPasswordActivity.class));

        type(forget, R.id.etc_phone, phone);
        // The captcha text comes from the CaptchaGenerator singleton, so prefixing "x" guarantees
        // a mismatch.
        type(forget, R.id.etc_auth_code, "x" + CaptchaGenerator.getInstance().getCode());
        click(forget, R.id.btn_step);
        assertEquals("验证码错误", lastToast());
        // Tapping the image makes a new captcha and clears the field, so getCode() must be read
        // again afterwards.
        click(forget, R.id.iv_auth_code);
        assertEquals("", text(forget, R.id.etc_auth_code));
        type(forget, R.id.etc_auth_code, CaptchaGenerator.getInstance().getCode());
        // With the captcha right, the seven-digit phone is the next thing rejected.
        type(forget, R.id.etc_phone, "1390000");
        click(forget, R.id.btn_step);
        assertEquals("请输入11位的手机号", text(forget, R.id.tv_error_hint));
        type(forget, R.id.etc_phone, "13000000000");
        click(forget, R.id.btn_step);
        // Whether a number is registered is decided by the backend, so this hint is polled.
        waitFor(() -> "该手机号未注册".equals(text(forget, R.id.tv_error_hint)));
        type(forget, R.id.etc_phone, phone);
        click(forget, R.id.btn_step);

        // Step two sends the code on opening; after the countdown its button sends another.
        ForgetPasswordConfirmActivity confirm = (ForgetPasswordConfirmActivity) start(started(ForgetPasswordConfirmActivity.class));
        // Without the "needId" extra the ID row stays hidden.
        assertFalse(confirm.mRlId.isShown());
        // Opening step two sends the first code without a tap.
        String first = waitFor(() -> backend.lastSmsCode(phone));
        // Advances the main looper clock past the countdown so the timer label returns to its idle
        // text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(confirm, R.id.tv_timer));
        // Tapping the code field does not restart the countdown.
        click(confirm, R.id.etc_auth_code);
        assertEquals("获取验证码", text(confirm, R.id.tv_timer));
        click(confirm, R.id.tv_timer);
        assertTrue(text(confirm, R.id.tv_timer).endsWith("S"));
        // Only a code different from the first one counts as the resend.
        String code = waitFor(() -> first.equals(backend.lastSmsCode(phone)) ? null : backend.lastSmsCode(phone));

        type(confirm, R.id.etc_auth_code, code);
        // A four-character new password is refused before any request.
        type(confirm, R.id.etc_new_pwd, "new1");
        click(confirm, R.id.btn_confirm);
        assertEquals("密码不少于6位", text(confirm, R.id.tv_error_hint));
        type(confirm, R.id.etc_new_pwd, "new12345");
        click(confirm, R.id.btn_confirm);
        // A successful reset returns to LoginActivity with "from" set to 2, the same origin the
        // login from the wealth tab used.
        Intent back = started(LoginActivity.class);
        assertEquals(2, back.getIntExtra("from", 0));
        // The second code's "sent" toast may arrive after this one.
        assertTrue(toasts().contains("找回密码成功，请重新登录"));
        login(phone, "new12345");

        // With a custody account step two also asks for the ID number before it can be sent.
        ForgetPasswordConfirmActivity withId = start(ForgetPasswordConfirmActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), ForgetPasswordConfirmActivity.class).putExtra("phone", phone).putExtra("needId", true));
        type(withId, R.id.etc_new_pwd, "new12345");
        type(withId, R.id.etc_auth_code, "123456");
        assertFalse(withId.mBtnConfirm.isEnabled());
        type(withId, R.id.etc_id, "110101199001010000");
        assertTrue(withId.mBtnConfirm.isEnabled());
    }

    @Test
    public void loginPasswordChangeEndsTheSession() {
        String phone = newUser();
        // Settings is started first so the test can check that a password change also finishes it.
        UserInfosActivity settings = start(UserInfosActivity.class);
        AlterLoginPwdActivity alter = start(AlterLoginPwdActivity.class);
        // The button enables once both fields hold text. Whether the old password is correct is
        // decided by the backend.
        type(alter, R.id.login_pwd, "wrong123");
        assertFalse(alter.btnComplete.isEnabled());
        type(alter, R.id.login_new_pwd, "new12345");
        assertTrue(alter.btnComplete.isEnabled());
        click(alter, R.id.btn_complete);
        waitFor(() -> "原密码错误".equals(text(alter, R.id.tv_pwd_error)));
        type(alter, R.id.login_pwd, "abc12345");
        type(alter, R.id.login_new_pwd, "new");
        click(alter, R.id.btn_complete);
        waitFor(() -> "密码为6-20位".equals(text(alter, R.id.tv_pwd_error)));
        type(alter, R.id.login_new_pwd, "new12345");
        click(alter, R.id.btn_complete);

        // A successful change ends the session: LoginActivity opens with "from" set to 2, both
        // screens finish, and there is no current user.
        Intent login = started(LoginActivity.class);
        assertEquals(2, login.getIntExtra("from", 0));
        assertEquals("修改成功", lastToast());
        assertTrue(settings.isFinishing() && alter.isFinishing());
        assertNull(AnxinApp.getCurrentUser());
        login(phone, "new12345");
    }

    @Test
    public void phoneChangeInTwoStepsEndsTheSession() {
        String phone = newUser();
        String newPhone = newPhone();
        AlterPhoneNumActivity step1 = start(AlterPhoneNumActivity.class);
        // Step one shows the current number masked, in the same 3-stars-4 form as registration.
        assertTrue(texts(step1).contains(phone.substring(0, 3) + "****" + phone.substring(7)));
        click(step1, R.id.tv_timer);
        assertEquals("请输入手机号", lastToast());
        // Step one asks for the current number again, so a different number is refused.
        type(step1, R.id.login_num, newPhone);
        click(step1, R.id.tv_timer);
        assertEquals("与原手机号不同", lastToast());
        type(step1, R.id.login_num, phone);
        click(step1, R.id.tv_timer);
        // The code goes to the old number, and entering it moves on to step two.
        type(step1, R.id.etc_auth_code, waitFor(() -> backend.lastSmsCode(phone)));
        click(step1, R.id.btn_next);

        AlterPhoneNumSuccessActivity step2 = (AlterPhoneNumSuccessActivity) start(started(AlterPhoneNumSuccessActivity.class));
        // Step two refuses the old number. A seven-digit number gets the same toast as an empty
        // field.
        type(step2, R.id.new_num, phone);
        click(step2, R.id.tv_timer);
        assertEquals("不能与原手机号相同", lastToast());
        type(step2, R.id.new_num, "1390000");
        click(step2, R.id.tv_timer);
        assertEquals("请填写手机号", lastToast());
        type(step2, R.id.new_num, newPhone);
        click(step2, R.id.tv_timer);
        // The second code is sent to the new number.
        type(step2, R.id.etc_auth_code, waitFor(() -> backend.lastSmsCode(newPhone)));
        click(step2, R.id.btn_next);

        Intent login = started(LoginActivity.class);
        assertEquals(2, login.getIntExtra("from", 0));
        assertEquals("修改成功", lastToast());
        assertTrue(step1.isFinishing() && step2.isFinishing());
        assertNull(AnxinApp.getCurrentUser());
        // After the change, the old password still works with the new number.
        login(newPhone, "abc12345");
    }

    /** The stand-in trusts a device once a login from it gave the SMS code: forget that. */
    @SuppressWarnings("unchecked")
    private static void forgetDevice(String user) throws Exception {
        // Reads the backend's private users list and each user's userName and cids fields by
        // reflection. NoSuchFieldException and other reflection failures propagate out of the
        // test.
        Field users = backend.getClass().getDeclaredField("users");
        users.setAccessible(true);
        for (Object u : (List<Object>) users.get(backend)) {
            Field name = u.getClass().getDeclaredField("userName");
            Field cids = u.getClass().getDeclaredField("cids");
            name.setAccessible(true);
            cids.setAccessible(true);
            if (user.equals(name.get(u))) {
                // Holding the backend's monitor serialises the clear with any backend code that
                // synchronises on the same object.
                synchronized (backend) {
                    ((Set<String>) cids.get(u)).clear();
                }
            }
        }
    }

    /** Waits until the app starts an activity of this class, dropping older start requests. */
    private static Intent started(Class<?> cls) {
        // Each poll removes one request from the queue. An awaited intent is therefore never
        // returned twice, and requests for other classes made before it are lost to later calls.
        return waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && cls.getName().equals(i.getComponent().getClassName()) ? i : null;
        });
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) {
        try {
            // A missing class becomes an AssertionError so the test fails, rather than forcing
            // every caller to handle a checked exception.
            return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The wealth tab's button: the plain one or, with unread messages, the red-dot one. */
    private static View wealthTab(MainActivity main) {
        View plain = main.findViewById(R.id.rb_money);
        // The plain button is used when visible. Otherwise the red-dot button is returned without
        // checking its own visibility.
        return plain.getVisibility() == View.VISIBLE ? plain : main.findViewById(R.id.rb_money_red);
    }

    private static MoneyFragment moneyTab(MainActivity main) {
        // Returns null until the fragment has been added, which is why callers check for null
        // before using it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MoneyFragment) {
                return (MoneyFragment) f;
            }
        }
        return null;
    }

    /**
     * Sets text without idling the looper. A TextWatcher runs inside setText, but anything it
     * posts waits for the next idle.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs the work the click posted to the main thread. Replies from the network may
        // still be pending, which is why many checks use waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a button inside the popup returned by shownPopup() and then runs the work that click
     * posted.
     */
    private static void dialogButton(int id) {
        shownPopup().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
