/*
 * Polls a view's vertical scroll position for ScrollIdleTouchListener and compares it with the
 * owner's lastScrollY. If the position has not changed, the owner's onScrollIdle runs. Otherwise
 * the new position is stored and another check is posted 5 ms later.
 */
package com.selsarix.app.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 滚动检测Handler
 */
class ScrollCheckHandler extends Handler {

	final ScrollIdleTouchListener owner;


	ScrollCheckHandler(ScrollIdleTouchListener owner){
		this.owner = owner;
	}



	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		View view = (View) msg.obj;
		// Messages with any other what value are ignored, and the view is carried in msg.obj.
		if (msg.what == owner.scrollCheckWhat) {
			if (owner.lastScrollY == view.getScrollY()) { // 与上一次检测时的位置相同
				owner.onScrollIdle(view);
			} else {
				// For example, readings of 120, 180 and 180 run onScrollIdle on the third message.
				Message scrollMessage = owner.scrollHandler.obtainMessage
						(owner.scrollCheckWhat, view);
				owner.scrollHandler.sendMessageDelayed(scrollMessage, 5);
				owner.lastScrollY = view.getScrollY();
			}
		}
	}
}
