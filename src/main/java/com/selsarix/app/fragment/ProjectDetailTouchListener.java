/*
 * Receives touch events that ProjectDetailActivity forwards for ProjectInfoFragment, and resumes
 * drawing on mPdvContent when a finger goes down. ScrollIdleTouchListener pauses that drawing once
 * scrolling stops.
 */
package com.selsarix.app.fragment;

import android.view.MotionEvent;

import com.selsarix.app.activity.project.ProjectDetailActivity;

/**
 * ProjectDetailActivity 触摸监听接口实现
 */
class ProjectDetailTouchListener implements ProjectDetailActivity.TouchEventListener {

	final ProjectInfoFragment fragment;

    ProjectDetailTouchListener(ProjectInfoFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void handleTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Only ACTION_DOWN acts, and every other action is ignored.
            case MotionEvent.ACTION_DOWN:
                fragment.mPdvContent.setPauseDraw(false);
                break;
            default:
                break;
        }
    }
}
