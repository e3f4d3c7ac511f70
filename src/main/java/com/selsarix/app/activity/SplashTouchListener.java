package com.selsarix.app.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 定义一个OnTouchListener,并滑动设置为最后一页跳转过度
 */
class SplashTouchListener implements View.OnTouchListener {
    private final SplashPageChangeListener outer;
    /**
     * Start X of the current gesture. 0 until the first ACTION_DOWN.
     */
    float downX = 0.0f;
    float lastX = 0.0f;

    SplashTouchListener(SplashPageChangeListener outer) {
        this.outer = outer;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:   //ACTION_MOVE
                lastX = event.getX();
                break;
            default:
                break;
        }
        // A leftward drag over 30 px on the last page continues. For example, down at 300 and
        // moved to 260 gives 40 > 30. The guide finishes on the first, so later moves do nothing.
        if ((downX - lastX) > 30.0f && !outer.activity.isFinishing()) {
            outer.activity.setOrVerifyGesture();
        }
        // Consumes every touch event on the last image.
        return true;
    }
}
