/*
 * Shared base for the app's screens, tying every activity's lifecycle to a small set of static
 * state. onStart and onStop keep a process-wide count of visible screens. When the count reaches
 * zero, one delayed task is posted on the main looper, and the next onStart removes it if it has
 * not yet run. onResume takes AnxinApp.needLock, only once, to decide whether to ask for the
 * gesture. It also posts a VersionCheckTask on every resume. The loading popup uses a pending flag
 * and a task posted to the decor view, so a dismiss that arrives before the task runs cancels the
 * show.
 */
package com.selsarix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.activity.gesture.GestureSetActivity;
import com.selsarix.app.activity.gesture.GestureVerifyActivity;
import com.selsarix.app.utils.ActivityCollector;
import com.selsarix.app.utils.SpUtil;
import com.selsarix.app.utils.ToastUtil;
import com.selsarix.app.widget.ConfirmDialog;
import com.selsarix.app.widget.LoadingPopupWindow;

/**
 * 所有页面的基类.
 * onCreate runs beforeViewData, initLayoutView and requestNetData in that order. It also keeps the
 * activity in ActivityCollector, runs the 60 s background lock and the forced-update check.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * 后台超过该时间后回到前台需要验证手势密码
     */
    private static final long BACKGROUND_LOCK_TIME = 60000;
    /**
     * 处于可见状态(onStart 到 onStop)的页面数, 为0时应用在后台
     */
    private static int sStartedCount;
    /**
     * Created lazily in onStop. onStart only uses it when sBackgroundTask is non-null, and that
     * can only be true after onStop has created the handler.
     */
    private static Handler sHandler;
    /**
     * 等待执行的后台计时任务, 回到前台时取消
     */
    private static BackgroundTimerTask sBackgroundTask;

    protected AnxinApp mApp;
    /**
     * 强制更新弹窗, 由 VersionCheckTask 创建和显示
     */
    ConfirmDialog mVersionPop;
    private LoadingPopupWindow mLoadingView;
    /**
     * showLoadingView 之后、真正显示之前被 dismissLoadingView 取消时为false
     */
    private boolean mLoadingPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = (AnxinApp) getApplication();
        // Registered before the subclass hooks run, so the activity is already in
        // ActivityCollector if a hook finishes it; onDestroy removes it again.
        ActivityCollector.addActivity(this);
        // Hooks run in this fixed order. requestNetData may call showLoadingView before the window
        // is attached, and showLoadingView allows for that.
        beforeViewData();
        initLayoutView();
        requestNetData();
    }

    /**
     * 读取传入数据, 在布局之前执行
     */
    protected abstract void beforeViewData();

    /**
     * 设置布局并初始化控件
     */
    protected abstract void initLayoutView();

    /**
     * 请求网络数据
     */
    protected abstract void requestNetData();

    @Override
    protected void onStart() {
        super.onStart();
        // Android starts the next screen before it stops the previous one, so moving between
        // screens keeps the count above zero and never starts the timer.
        sStartedCount++;
        // 回到前台, 取消未执行的后台计时
        if (sBackgroundTask != null) {
            sHandler.removeCallbacks(sBackgroundTask);
            sBackgroundTask = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AnxinApp.needLock) {
            // The flag is cleared before the checks, so the lock is asked for once. If the current
            // screen is one that checkGestureLock skips, the request is dropped.
            AnxinApp.needLock = false;
            checkGestureLock();
        }
        // The forced-update dialog is anchored to the decor view, so it waits for the window.
        if (!(this instanceof LaunchActivity)) {
            // Posted again on every resume, so the update check repeats each time a non-launch
            // screen comes to the front.
            getWindow().getDecorView().post(new VersionCheckTask(this));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clamped to zero below, so an extra onStop cannot leave the count negative for later
        // starts.
        sStartedCount--;
        // 最后一个可见页面进入后台时开始计时
        if (sStartedCount <= 0) {
            sStartedCount = 0;
            if (sHandler == null) {
                sHandler = new Handler(Looper.getMainLooper());
            }
            // Removing the earlier task leaves only one timer pending, and the delay always counts
            // from the most recent stop.
            if (sBackgroundTask != null) {
                sHandler.removeCallbacks(sBackgroundTask);
            }
            // The task holds this activity until it runs or until an onStart removes it.
            sBackgroundTask = new BackgroundTimerTask(this);
            sHandler.postDelayed(sBackgroundTask, BACKGROUND_LOCK_TIME);
        }
    }

    @Override
    protected void onDestroy() {
        // Also clears mLoadingPending, so a LoadingShowTask still queued for this activity does
        // nothing.
        dismissLoadingView();
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    /**
     * After the background timer fired, a logged-in user with a gesture that is switched on must
     * verify it. The launch, guide and gesture screens route or verify by themselves.
     */
    private void checkGestureLock() {
        if (this instanceof LaunchActivity || this instanceof SplashActivity
                || this instanceof GestureSetActivity || this instanceof GestureVerifyActivity) {
            return;
        }
        // The user counts as logged in if either the stored login_success flag or the in-memory
        // userSuccess flag is true.
        if (!SpUtil.getBoolean("login_success") && !AnxinApp.userSuccess) {
            return;
        }
        // With no saved GesturePwd, or with close_open true, no verification screen is opened.
        if (TextUtils.isEmpty(SpUtil.getString("GesturePwd")) || SpUtil.getBoolean("close_open")) {
            return;
        }
        // Without "launch" the verify screen just finishes and shows this screen again.
        startActivity(new Intent(this, GestureVerifyActivity.class));
    }

    public void showShortToast(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    public void showLongToast(String msg) {
        ToastUtil.showLongToast(this, msg);
    }

    /**
     * 显示加载框. Requests often start in onCreate, before the window has a token, so the popup
     * is shown from a task posted to the decor view, which runs once the window is attached.
     */
    public void showLoadingView() {
        // One popup per activity, created on first use and reused by later calls.
        if (mLoadingView == null) {
            mLoadingView = new LoadingPopupWindow(this);
        }
        // Every call posts its own task. Several queued tasks still show the popup only once,
        // because the task checks isShowing.
        mLoadingPending = true;
        getWindow().getDecorView().post(new LoadingShowTask());
    }

    /**
     * 关闭加载框, 没有显示时不做处理
     */
    public void dismissLoadingView() {
        // Clearing the flag first also cancels a show that is still queued on the decor view.
        mLoadingPending = false;
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.dismiss();
        }
    }

    public void finishForAnim(int enterAnim, int exitAnim) {
        finish();
        // overridePendingTransition has to come right after finish or startActivity to apply to
        // that transition.
        overridePendingTransition(enterAnim, exitAnim);
    }

    public void startActivityForAnim(Intent intent, int enterAnim, int exitAnim) {
        startActivity(intent);
        overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * 设置返回结果并关闭页面
     */
    public void setResultForAnimation(Intent data, int resultCode) {
        // The result is set before finish so that the calling screen receives it.
        setResult(resultCode, data);
        finish();
    }

    private class LoadingShowTask implements Runnable {
        @Override
        public void run() {
            // The checks run when the task runs, not when it is posted. A dismiss after the post,
            // a popup already on screen, or a finishing activity each skip the show.
            if (mLoadingPending && !mLoadingView.isShowing() && !isFinishing()) {
                mLoadingView.show(getWindow().getDecorView());
            }
        }
    }
}
