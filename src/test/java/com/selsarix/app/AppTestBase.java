/*
 * Base for Robolectric tests that drive real activities against a local stub backend. Before each
 * test it points the app at the stub, clears cookies and resets static app state. Helpers then
 * register, log in and fund users by posting through the app's own request code. waitFor is the
 * synchronisation point everything uses: it runs the main looper until the HTTP pool is idle and a
 * condition holds, and start, next and shownPopup build on it. The remaining helpers read toasts,
 * popups and visible texts, and save screenshots.
 */
package com.selsarix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;

import com.selsarix.app.account.AccountApi;
import com.selsarix.app.network.BaseClient;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.SpUtil;
import com.selsarix.backend.StubBackend;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs the real screens under Robolectric against the backend stand-in on 127.0.0.1: the
 * "api_base" setting points the app at it before each test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    /**
     * Static, so the stub is started by the first test and reused by later ones.
     */
    protected static StubBackend backend;

    @Before
    public void pointAtBackend() {
        if (backend == null) {
            backend = StubBackend.start(0);
        }
        // Every test rewrites this setting, so a value left by an earlier test is replaced.
        SpUtil.putString("api_base", backend.baseUrl());
        // The HTTP client and its cookie store are static: no session carries over between tests.
        BaseClient.clearCookies();
        // The app's static flags start as a new process has them.
        AnxinApp.needLock = false;
        AnxinApp.userSuccess = false;
        AnxinApp.pushMessage = null;
    }

    private static int seq;

    /** A mobile number no other test uses. */
    protected static String newPhone() {
        // Seconds times 100 plus a running counter, kept to nine digits after 13. For example,
        // 12345 s with seq 3 gives 1234503, so the number is 13001234503. Within one second, up to
        // 100 calls differ by seq.
        return String.format("13%09d", (System.currentTimeMillis() / 1000 * 100 + seq++) % 1000000000L);
    }

    /** Registers a user with a phone of its own (password abc12345) through the SMS code the stand-in issued. */
    protected static String register() {
        String phone = newPhone();
        // The SMS request is made first so the stub holds a code that lastSmsCode can return.
        post("/v1/sms/getCode", "type", "1", "mobile", phone, "user", phone);
        post("/v1/user/Register", "mobile", phone, "pwd", "abc12345", "code", backend.lastSmsCode(phone), "inviteMobile", "");
        return phone;
    }

    /** A new user, registered and logged in; returns the phone. */
    protected static String newUser() {
        String phone = register();
        login(phone, "abc12345");
        return phone;
    }

    /** Posts through the app's own request path, as a test's setup; returns the reply, which must succeed. */
    protected static String post(String path, String... kv) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // kv holds alternating keys and values; an odd count fails on the missing value.
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        final String[] reply = new String[1];
        // The request runs asynchronously; the handler fills reply, and waitFor spins until it is
        // set.
        SimpleRequest.requestPost(path, params, 0, new SimpleRequest.ResponseHandlerListener() {
            public void onStart(String cacheValue, int requestCode) {
            }

            public void onFinish(int requestCode) {
            }

            public void onSuccess(String content, int requestCode) {
                reply[0] = content;
            }

            public void onSuccessEmpty(int status, String msg, int requestCode) {
                // A leading ! marks empty or failed replies, so the assertion below can reject
                // them with the status or message.
                reply[0] = "!" + status + " " + msg;
            }

            public void onFailure(int statusCode, String content, String errorMsg, int requestCode) {
                reply[0] = "!" + errorMsg;
            }
        });
        String result = waitFor(() -> reply[0]);
        assertFalse(path + " " + result, result.startsWith("!"));
        return result;
    }

    /** Logs in through the app's own login request and waits until the user profile is stored. */
    protected static void login(String user, String password) {
        final String[] result = new String[1];
        AccountApi.login(user, password, null, new AccountApi.AccountCallback() {
            @Override
            public void onFailure(int code, String message) {
                result[0] = code + " " + message;
            }

            @Override
            public void onSuccess(String json) {
                result[0] = "ok";
            }
        });
        assertEquals("ok", waitFor(() -> result[0]));
        // Success alone is not enough; this also waits until a current user is set.
        waitFor(() -> AnxinApp.getCurrentUser() != null);
    }

    protected static String url(String reply) {
        // Keeps only the value of the url field; a reply with no such field comes back unchanged.
        return reply.replaceAll(".*\"url\":\"([^\"]*)\".*", "$1");
    }

    /** A fresh user with a custody account, the risk assessment passed and 100,000 recharged. */
    protected static void newInvestor() {
        newUser();
        // Each returned url names an order that the stub is then told to complete.
        backend.completeOrder(url(post("/v1/user/registerHuifu")));
        post("/v1/user/riskSubmit", "q1", "2", "q2", "4", "q3", "4", "q4", "4", "q5", "4", "q6", "4");
        backend.completeOrder(url(post("/v1/user/recharge", "busiType", "priBank", "bankId", "ICBC", "opMoney", "100000")));
        // fetchUserInfo refreshes the stored user so the wait below sees the recharged balance.
        AccountApi.fetchUserInfo(null);
        waitFor(() -> AnxinApp.getCurrentUser().getAvailableMoney() == 100000);
    }

    /** Builds and shows an activity the way Android starts it, with its first replies handled. */
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs the activity through create, start, resume and visible.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // The screen's first requests are answered and handled before the test goes on.
        waitFor(() -> true);
        return activity;
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Starts the activity that the app asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    protected Activity next() {
        // getNextStartedActivity removes the intent it returns, so each call moves on to the next
        // one; waitFor retries while it is null.
        Intent intent = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        try {
            return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper while the backend answers, until the value is there (not null/false).
     * The value is read once no request is under way and every reply has been handled.
     */
    protected static <V> V waitFor(Callable<V> value) {
        // There is a 15 s overall limit; busySince is the last time the pool was seen idle.
        long end = System.currentTimeMillis() + 15000;
        long busySince = System.currentTimeMillis();
        try {
            while (true) {
                // Runs posted main-thread work, including the handlers of replies that have
                // arrived.
                shadowOf(Looper.getMainLooper()).idle();
                boolean busy = requestsUnderWay();
                if (!busy) {
                    busySince = System.currentTimeMillis();
                }
                // A request that hangs (the client retries it) does not hold the others back.
                if (!busy || System.currentTimeMillis() - busySince > 3000) {
                    // Idling again after the check runs any reply handler posted between the two
                    // reads.
                    shadowOf(Looper.getMainLooper()).idle();
                    V v = value.call();
                    // Only null and Boolean.FALSE mean not yet; any other value, such as 0 or an
                    // empty string, ends the wait.
                    if (v != null && !Boolean.FALSE.equals(v)) {
                        return v;
                    }
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                // Short sleeps let worker threads make progress between passes.
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            // Assertion failures and runtime exceptions pass through unchanged; checked ones, such
            // as an interrupt, become an AssertionError.
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static boolean requestsUnderWay() throws ReflectiveOperationException {
        // Reads BaseClient's private static client by reflection, so the field name must match.
        Field field = BaseClient.class.getDeclaredField("client");
        field.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ((AsyncHttpClient) field.get(null)).getThreadPool();
        // Queued tasks count too, so a request not yet picked up still holds the wait.
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
    }

    /** The texts of the toasts shown so far, oldest first. */
    protected static List<String> toasts() {
        List<String> out = new ArrayList<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Each toast's view must contain a toast_text TextView.
            out.add(((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString());
        }
        return out;
    }

    protected static String lastToast() {
        List<String> all = toasts();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The content of the top popup window now showing, the loading spinner aside. */
    protected static View shownPopup() {
        return waitFor(() -> {
            View top = null;
            WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
            for (String name : windows.getViewRootNames()) {
                View root = windows.getRootView(name);
                // TYPE_APPLICATION_PANEL is the window type PopupWindow uses by default. Windows
                // holding the loading spinner are skipped, and the last match in the list counts
                // as the top.
                if (((WindowManager.LayoutParams) root.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
                        && root.isShown() && root.findViewById(R.id.iv_loading) == null) {
                    top = root;
                }
            }
            // The window's own frames (decor, background) hold the popup's content view.
            while (top instanceof ViewGroup && top.getClass().getName().startsWith("android.widget.PopupWindow$")) {
                top = ((ViewGroup) top).getChildAt(0);
            }
            // Stays null until such a popup shows, which keeps waitFor trying.
            return top;
        });
    }

    /** The texts a person sees on the screen, in view order. */
    protected static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // INVISIBLE and GONE views are skipped together with all their children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Prints the visible texts of the screen and saves a screenshot under target/screens. */
    protected static List<String> show(Activity activity) {
        List<String> texts = texts(activity);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts);
        View root = activity.getWindow().getDecorView();
        try {
            // The size is at least 1×1, since a bitmap cannot be created with a zero size before
            // layout.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception | LinkageError e) {
            System.out.println("(no screenshot: " + e + ")");
        }
        return texts;
    }
}
