/*
 * Moves the launch screen on to its guide page once the launch animation finishes; animation start
 * and repeat events are ignored.
 */
package com.selsarix.app.activity;

import android.view.animation.Animation;

/**
 * 启动界面动画监听.
 */
class LaunchAnimationListener implements Animation.AnimationListener {
    private final LaunchActivity activity;

    LaunchAnimationListener(LaunchActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        activity.startGuidePage();
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
