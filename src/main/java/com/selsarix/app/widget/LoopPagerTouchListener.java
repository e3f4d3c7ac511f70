/*
 * Stops LoopViewPager's auto-play while a finger is down or moving. On release it logs an
 * analytics event and restarts it, both only when hasMultiplePages is set. Returning false lets
 * the ViewPager still handle the swipe.
 */
package com.selsarix.app.widget;

import android.view.MotionEvent;
import android.view.View;

class LoopPagerTouchListener implements View.OnTouchListener{

    final LoopViewPager pager;

    LoopPagerTouchListener(LoopViewPager pager) {
        this.pager = pager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (pager.hasMultiplePages) {
                    com.umeng.analytics.MobclickAgent.onEvent(pager.context, "Home_Project_Scroll");
                    pager.startAutoPlay();
                }
                break;
            default:
                if (pager.hasMultiplePages) {
                    pager.stopAutoPlay();
                }
                break;
        }
        return false;
    }

}
