/*
 * Watches touches on ProjectInfoFragment's scroll view. After each finger lift it polls through a
 * ScrollCheckHandler until the scroll position stops changing, then pauses drawing on mPdvContent.
 * lastScrollY, scrollCheckWhat and scrollHandler are shared with the handler.
 */
package com.selsarix.app.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 触摸抬起后检测滚动是否停止，
 * 停止时设置暂停绘制
 */
class ScrollIdleTouchListener implements View.OnTouchListener {

	final ProjectInfoFragment fragment;
    //上一次检测到的滚动位置
    int lastScrollY = 0;
    //检测消息的what
    int scrollCheckWhat = -9983761;

    Handler scrollHandler;

    ScrollIdleTouchListener(ProjectInfoFragment fragment ){
        this.fragment = fragment;
        scrollHandler = new ScrollCheckHandler(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {

            // The first check runs 5 ms after the lift, and a fling that is still moving then
            // shows a new position, so polling continues.
            Message scrollMessage = scrollHandler.obtainMessage(scrollCheckWhat, v);
            scrollHandler.sendMessageDelayed(scrollMessage, 5);
        }
        // Returning false leaves the event to the view, so scrolling still takes place.
        return false;
    }

    /**
     * view is the one the listener is attached to and must be a ScrollView.
     */
    final void onScrollIdle(Object view) {// 停止滚动时需要执行的操作
        ScrollView sv = (ScrollView) view;
        System.out.println(sv.getScrollY());
        System.out.println(sv.getHeight());
        // ProjectDetailTouchListener resumes drawing on the next ACTION_DOWN.
        fragment.mPdvContent.setPauseDraw(true);
    }
}
