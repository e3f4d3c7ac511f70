/*
 * Reacts to guide pager movement: shows the start button only on the last of the five pages and
 * hands the last image a swipe listener.
 */
package com.selsarix.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 处理滑动代码.
 */
class SplashPageChangeListener implements ViewPager.OnPageChangeListener {
    final SplashActivity activity;

    SplashPageChangeListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While page 2 is scrolling, a new SplashTouchListener is attached to image 4, the last
        // page, before the user reaches it.
        if (position == 2) {
            activity.listImages.get(4).setOnTouchListener(new SplashTouchListener(this));
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 4) {
            activity.btnStart.setVisibility(View.VISIBLE);
        } else {
            activity.btnStart.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
