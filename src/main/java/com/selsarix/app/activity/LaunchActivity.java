/*
 * Entry screen of the app. beforeViewData copies a push payload from the launching intent into
 * AnxinApp.pushMessage. initLayoutView starts a two-second fade-in and gives the animation to
 * LaunchAnimationListener, which is built with this activity. requestNetData starts the version
 * request while the image is on screen. startGuidePage chooses between the guide and fetching the
 * user info, and setOrVerifyGesture hands off to SplashActivity's static routing, so both entry
 * paths end on the same screens. BaseActivity skips this screen for the update check and the
 * gesture lock.
 */
package com.selsarix.app.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.R;
import com.selsarix.app.account.AccountApi;
import com.selsarix.app.account.VersionApi;
import com.selsarix.app.model.PushMessageInfo;
import com.selsarix.app.utils.SpUtil;

/**
 * 启动页
 * Shows the launch image; when its animation ends, the guide opens on a first run or a new
 * version, otherwise the session is checked and the user is routed like the guide does.
 */
public class LaunchActivity extends BaseActivity {
    /**
     * SplashActivity 写入的版本号
     */
    static final String GUIDE_VERSION = "225";
    private ImageView mIvLaunch;

    @Override
    protected void beforeViewData() {
        // 点击推送通知启动时, 消息交给首页在 onStart 时处理
        if (getIntent().hasExtra("custom")) {
            PushMessageInfo message = new PushMessageInfo();
            message.setCustom(getIntent().getStringExtra("custom"));
            message.setUrl(getIntent().getStringExtra("url"));
            message.setUserId(getIntent().getStringExtra("userId"));
            AnxinApp.pushMessage = message;
        }
    }

    @Override
    protected void initLayoutView() {
        // Hides the status bar while the launch image is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_launch_layout);
        mIvLaunch = (ImageView) findViewById(R.id.iv_launch);
        // Fades the launch image from 0.3 to full opacity over 2000 ms.
        Animation animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(2000);
        animation.setAnimationListener(new LaunchAnimationListener(this));
        mIvLaunch.startAnimation(animation);
    }

    @Override
    protected void requestNetData() {
        // The version data is kept on the application for the update prompts on later screens.
        VersionApi.checkLatestVersion(null);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 首次启动或版本更新后进入引导页, 否则检查登录状态
     */
    final void startGuidePage() {
        // The guide opens when "launched" is false, or when the stored "version" differs from
        // GUIDE_VERSION, including when none is stored. Changing GUIDE_VERSION therefore sends
        // every user through the guide once more.
        if (!SpUtil.getBoolean("launched") || !GUIDE_VERSION.equals(SpUtil.getString("version"))) {
            startActivity(new Intent(this, SplashActivity.class));
            // This screen finishes itself, so back from the guide does not return here.
            finish();
        } else {
            // The logged-in check continues in LaunchLoginCallback, which holds this activity.
            AccountApi.fetchUserInfo(new LaunchLoginCallback(this));
        }
    }

    /**
     * Same routing as the guide's: not logged in goes to MainActivity; otherwise gesture setup,
     * MainActivity (lock switched off) or gesture verification.
     */
    final void setOrVerifyGesture() {
        SplashActivity.setOrVerifyGesture(this);
    }
}
