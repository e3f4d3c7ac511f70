/*
 * ScrollView that forwards each scroll position change to one optional listener, after the base
 * class has handled it, passing the new and old horizontal and vertical offsets.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** 
 * @类说明：原始ScrollView添加滚动监听器
 */
public class ScrollSizeView extends ScrollView {

	private OnScrollSizeListener scrollListener;
	
	public ScrollSizeView(Context context) {
		super(context);
	}

	public ScrollSizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Replaces any earlier listener, and null stops the callbacks.
	 */
	public void setOnScrollSizeListener(OnScrollSizeListener listener){
		this.scrollListener = listener;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(scrollListener != null){
			scrollListener.onScrollChanged(l, t, oldl, oldt);
		}
	}
	
	public interface OnScrollSizeListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}

}
