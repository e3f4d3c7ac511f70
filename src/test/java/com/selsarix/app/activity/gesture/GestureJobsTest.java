/*
 * Tests the gesture lock from launch routing through setting, verifying, switching it off and on,
 * and changing it. Also holds static helpers that MainJobsTest imports: hash gives the stored form
 * of a pattern, draw feeds real touch events to a GestureContentView, popup finds dialog views
 * through the window manager's root views, and idleFor and drain step the main looper and clear
 * start requests. Routing depends on three SpUtil values together with the login state:
 * GesturePwd, close_open and login_success. Each test logs in or seeds these values before calling
 * launch, which drains the start queue, starts LaunchActivity and returns the screen it chose.
 */
package com.selsarix.app.activity.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.selsarix.app.AppTestBase;
import com.selsarix.app.R;
import com.selsarix.app.activity.LaunchActivity;
import com.selsarix.app.activity.MainActivity;
import com.selsarix.app.activity.user.AlterGesturePwdVertifyActivity;
import com.selsarix.app.activity.user.LoginActivity;
import com.selsarix.app.activity.user.SecurityGestureActivity;
import com.selsarix.app.utils.Md5Util;
import com.selsarix.app.utils.SpUtil;
import com.selsarix.app.widget.gesture.GestureContentView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** Launch routing, setting, verifying, switching and changing the gesture lock. */
public class GestureJobsTest extends AppTestBase {

    @Before
    public void pastGuide() {
        SpUtil.putBoolean("launched", true);
        SpUtil.putString("version", "225");
    }

    /** The stored form of a pattern, as the set screen saves it. */
    public static String hash(String pattern) {
        // The pattern's MD5 is prefixed with a fixed salt and hashed again; tests seed GesturePwd
        // with it to skip setting a pattern, and compare against it to check what the set screen
        // saved.
        return Md5Util.md5("IOOII*&%&AM" + Md5Util.md5(pattern));
    }

    /** Draws a pattern ("0".."8" row by row) with the finger over the view's points, then lets it settle. */
    public static void draw(GestureContentView view, String pattern) {
        // A view that has not been laid out has width 0, and every point would land at its origin.
        assertTrue(view.getWidth() > 0);
        // The grid is a centred square whose cell is a third of the shorter side: on a 900x1200
        // view the cell is 300 and the vertical offset 150, so point 5 (row 1, column 2) lands at
        // x=750, y=600.
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < pattern.length(); i++) {
            int p = pattern.charAt(i) - '0';
            float x = (view.getWidth() - cell * 3) / 2 + cell * (p % 3 + 0.5f);
            float y = (view.getHeight() - cell * 3) / 2 + cell * (p / 3 + 0.5f);
            // The first point presses down and the rest move, all sharing one time stamp.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == pattern.length() - 1) {
                // Lifting the finger on the last point ends the gesture, and that is when the view
                // judges the pattern.
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Runs the work the judgement posted, such as tip changes, finishing and new start
        // requests, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with this id in the newest popup window that holds one, or null. */
    public static View popup(int id) {
        // mViews is WindowManagerGlobal's private list of root views in the order they were added,
        // read by reflection.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        // Walking from the end meets the newest window first.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            // Activity windows are skipped, so an id that also appears in a screen layout is not
            // mistaken for a dialog's; once the dialog is dismissed the result is null.
            if (v != null && ((WindowManager.LayoutParams) roots.get(i).getLayoutParams()).type
                    != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                return v;
            }
        }
        return null;
    }

    /** The text of the last toast shown. */
    public static String toast() {
        // Reads the text from the toast's custom view rather than from a plain Toast message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    public static void idleFor(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due by then; with 0 it
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Forgets the screens the app asked for so far. */
    public static void drain() {
        // The loop has no body: each call removes one request until the queue is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    private Activity launch() {
        drain();
        start(LaunchActivity.class);
        return next();
    }

    private static String tip(Activity a) {
        return ((TextView) a.findViewById(R.id.text_tip)).getText().toString();
    }

    @Test
    public void launchRoutesByLoginAndGestureState() {
        // Logged out, the launcher goes straight to the main screen with launch false.
        Activity a = launch();
        assertEquals(MainActivity.class, a.getClass());
        assertFalse(a.getIntent().getBooleanExtra("launch", false));

        login("demo01", "abc12345");
        // Logged in with no stored pattern, the launcher asks for a pattern to be set and passes
        // launch true.
        a = launch();
        assertEquals(GestureSetActivity.class, a.getClass());
        assertTrue(a.getIntent().getBooleanExtra("launch", false));

        SpUtil.putString("GesturePwd", hash("0125"));
        // With a pattern stored, the launcher asks for it to be verified.
        a = launch();
        assertEquals(GestureVerifyActivity.class, a.getClass());
        assertTrue(a.getIntent().getBooleanExtra("launch", false));

        SpUtil.putBoolean("close_open", true);
        a = launch();
        assertEquals(MainActivity.class, a.getClass());
        // Reading with default true and getting false shows that the extra is present and false,
        // not merely absent.
        assertFalse(a.getIntent().getBooleanExtra("launch", true));
    }

    @Test
    public void setGestureNeedsFourPointsDrawnTwiceAlike() {
        login("demo01", "abc12345");
        GestureSetActivity set = (GestureSetActivity) launch();
        // Three points is below the minimum of four; the reset link stays INVISIBLE because no
        // first pattern was accepted.
        draw(set.mGestureContentView, "012");
        assertEquals("最少链接4个点, 请重新绘制", tip(set));
        assertEquals(View.INVISIBLE, set.mTextReset.getVisibility());

        // A first valid pattern is held and shows the reset link while the screen waits for a
        // repeat.
        draw(set.mGestureContentView, "0125");
        assertEquals("再次绘制解锁图案", tip(set));
        assertEquals(View.VISIBLE, set.mTextReset.getVisibility());

        draw(set.mGestureContentView, "0367");
        assertEquals("与上一次绘制不一致，请重新绘制", tip(set));
        // A repeat that does not match saves nothing.
        assertTrue(TextUtils.isEmpty(SpUtil.getString("GesturePwd")));
        idleFor(800);

        draw(set.mGestureContentView, "0125");
        // A matching repeat saves the hash, and because this set screen came from the launcher,
        // MainActivity follows.
        assertEquals(hash("0125"), SpUtil.getString("GesturePwd"));
        assertEquals("设置成功", toast());
        assertTrue(set.isFinishing());
        assertEquals(MainActivity.class, next().getClass());
    }

    @Test
    public void verifyGestureLetsInOrAfterThreeWrongTriesLogsOut() {
        login("demo01", "abc12345");
        SpUtil.putString("GesturePwd", hash("0125"));
        GestureVerifyActivity verify = (GestureVerifyActivity) launch();
        // The phone line stays hidden until the first mistake.
        assertEquals(View.INVISIBLE, verify.mPhoneNumber.getVisibility());
        draw(verify.mGestureContentView, "0367");
        // One wrong try leaves two of three, and the masked phone appears.
        assertEquals("密码错误,还可以再输入2次", tip(verify));
        assertEquals("138****0001", verify.mPhoneNumber.getText().toString());
        assertEquals(View.VISIBLE, verify.mPhoneNumber.getVisibility());
        idleFor(1000);
        // The right pattern finishes the lock screen and opens the main screen.
        draw(verify.mGestureContentView, "0125");
        assertTrue(verify.isFinishing());
        assertEquals(MainActivity.class, next().getClass());

        verify = (GestureVerifyActivity) launch();
        // Three wrong draws, each followed by a second of looper time, use up all tries.
        for (int i = 0; i < 3; i++) {
            draw(verify.mGestureContentView, "8765");
            idleFor(1000);
        }
        assertEquals("密码错误,还可以再输入0次", tip(verify));
        // The login flag is cleared after the third miss in posted work, hence the wait.
        waitFor(() -> !SpUtil.getBoolean("login_success"));
        assertEquals("您已连续3次输错，请重新登录。", ((TextView) popup(R.id.tv_title)).getText().toString());
        // Confirming finishes the lock and opens the main screen with launch true, which then
        // opens login with from=2.
        popup(R.id.tv_confirm).performClick();
        assertTrue(verify.isFinishing());
        // The main screen opens on the wealth tab, which asks for a new login.
        assertTrue(next().getIntent().getBooleanExtra("launch", false));
        Activity login = next();
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals(2, login.getIntent().getIntExtra("from", 0));
    }

    @Test
    public void forgotGestureAndOtherAccountAskForNewLogin() {
        login("demo01", "abc12345");
        SpUtil.putString("GesturePwd", hash("0125"));
        GestureVerifyActivity verify = (GestureVerifyActivity) launch();
        // Forgetting the pattern asks first: cancel keeps the lock screen open.
        verify.findViewById(R.id.text_forget_gesture).performClick();
        assertEquals("忘记手势密码，需要重新登录", ((TextView) popup(R.id.tv_title)).getText().toString());
        popup(R.id.tv_cancel).performClick();
        assertNull(popup(R.id.tv_cancel));
        assertFalse(verify.isFinishing());
        verify.findViewById(R.id.text_forget_gesture).performClick();
        // Confirming clears the stored pattern and leads through the main screen to login.
        popup(R.id.tv_confirm).performClick();
        assertTrue(verify.isFinishing());
        assertTrue(TextUtils.isEmpty(SpUtil.getString("GesturePwd")));
        assertEquals(MainActivity.class, next().getClass());
        assertEquals(LoginActivity.class, next().getClass());

        login("demo01", "abc12345");
        SpUtil.putString("GesturePwd", hash("0125"));
        verify = (GestureVerifyActivity) launch();
        // Choosing another account logs out at once with no dialog and takes the same path to
        // login.
        verify.findViewById(R.id.text_other_account).performClick();
        assertFalse(SpUtil.getBoolean("login_success"));
        assertEquals(MainActivity.class, next().getClass());
        assertEquals(LoginActivity.class, next().getClass());
    }

    /** Types the login password on the check screen and confirms it. */
    private static void checkPassword(Activity check, String pwd) {
        ((TextView) check.findViewById(R.id.etc_auth_code)).setText(pwd);
        // The next button stays disabled until a password is typed.
        check.findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void switchGestureOffAndOnAndChangeItAfterLoginPassword() {
        login("demo01", "abc12345");
        SpUtil.putString("GesturePwd", hash("0125"));
        // Drained first so that the queue then holds only requests made by the security screen.
        drain();
        ActivityController<SecurityGestureActivity> c = Robolectric.buildActivity(SecurityGestureActivity.class).setup();
        SecurityGestureActivity security = c.get();
        View alter = security.findViewById(R.id.alter_getsture_pwd);
        assertEquals(View.VISIBLE, security.findViewById(R.id.rl_gesture).getVisibility());
        assertTrue(texts(security).contains("修改手势密码"));

        // Switch off: a wrong login password is refused, the right one turns the lock off.
        security.findViewById(R.id.ib_open_close).performClick();
        Activity check = next();
        assertEquals(AlterGesturePwdVertifyActivity.class, check.getClass());
        assertTrue(texts(check).contains("138****0001"));
        assertFalse(check.findViewById(R.id.btn_next).isEnabled());
        checkPassword(check, "wrong123");
        TextView error = (TextView) check.findViewById(R.id.tv_code_error);
        // The backend refuses the wrong password, and the error text arrives after the reply.
        waitFor(() -> error.getText().length() > 0);
        assertFalse(check.isFinishing());
        // close_open true means the lock is off, so a refused password must leave it false.
        assertFalse(SpUtil.getBoolean("close_open"));
        checkPassword(check, "abc12345");
        waitFor(check::isFinishing);
        assertTrue(SpUtil.getBoolean("close_open"));
        // The screen reads the switch again on resume, which hides the change row while the lock
        // is off.
        c.pause().resume();
        assertEquals(View.GONE, alter.getVisibility());

        // Switch on again.
        security.findViewById(R.id.ib_open_close).performClick();
        check = next();
        checkPassword(check, "abc12345");
        waitFor(check::isFinishing);
        assertFalse(SpUtil.getBoolean("close_open"));
        c.pause().resume();
        assertEquals(View.VISIBLE, alter.getVisibility());

        // Change: after the login password, a new pattern is drawn twice.
        alter.performClick();
        check = next();
        checkPassword(check, "abc12345");
        waitFor(check::isFinishing);
        // After the password check for a change, the set screen opens in change mode with a back
        // button.
        GestureSetActivity set = (GestureSetActivity) next();
        assertTrue(set.mAlter);
        assertEquals(View.VISIBLE, set.findViewById(R.id.title_left_btn).getVisibility());
        draw(set.mGestureContentView, "2468");
        // In change mode the first draw is accepted outright, and two identical draws replace the
        // old hash.
        draw(set.mGestureContentView, "2468");
        assertEquals("修改成功", toast());
        assertEquals(hash("2468"), SpUtil.getString("GesturePwd"));
        assertTrue(set.isFinishing());
        // Unlike a set started from the launcher, success here only closes the screen and starts
        // nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
