/*
 * Pauses an ImageCycleView's auto-scroll on any touch action other than ACTION_UP. On release it
 * records an analytics event and restarts cycling if cycleEnabled is set. Returning false leaves
 * the event to the pager, so swiping still works.
 */
package com.selsarix.app.widget;

import android.view.MotionEvent;
import android.view.View;

class ImageCycleTouchListener implements View.OnTouchListener {

    final ImageCycleView cycleView;

    ImageCycleTouchListener(ImageCycleView cycleView) {
        this.cycleView = cycleView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                com.umeng.analytics.MobclickAgent.onEvent(cycleView.context, "Home_Project_Scroll");
                if (cycleView.cycleEnabled) {
                    cycleView.startCycle();
                }
                break;
            default:
                cycleView.stopCycle();
                break;
        }
        return false;
    }

}
