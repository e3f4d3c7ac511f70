/*
 * Full-screen popup that puts a caller's view inside a bottom-aligned layout and shows it at the
 * bottom of the anchor view's window. The constructor sets up the window behaviour, then initView
 * wraps the given view. A tap on the out_above area closes the popup only after
 * setDismissOnOutsideClick(true) has been called, because the flag starts out false.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.selsarix.app.R;

public class BottomPopupWindow extends PopupWindow implements OnClickListener {

	/**
	 * Off by default, so taps above the content are ignored until a caller turns this on.
	 */
	private boolean dismissOnOutsideClick;

	@SuppressWarnings("deprecation")
	public BottomPopupWindow(Context context, View view) {
		super(context);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setOutsideTouchable(true);
		// A non-null background lets PopupWindow handle outside touches and the back key on older
		// platform versions.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		// Lets the soft keyboard resize the window so that the bottom content is not hidden under
		// it.
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		initView(context, view);
	}

	private void initView(Context context, View view) {
		RelativeLayout contentRoot = (RelativeLayout) View.inflate(context, R.layout.common_bottom_pop_view, null);
		View outAbove = contentRoot.findViewById(R.id.out_above);
		FrameLayout contentView = (FrameLayout) contentRoot.findViewById(R.id.bottom_content);
		contentView.addView(view);
		// Because the window matches the parent in both directions, a tap outside the content
		// lands on out_above rather than outside the popup.
		outAbove.setOnClickListener(this);
		this.setContentView(contentRoot);
		this.setAnimationStyle(R.style.PopAnim);
	}

	public void setDismissOnOutsideClick(boolean dismissOnOutsideClick) {
		this.dismissOnOutsideClick = dismissOnOutsideClick;
	}

	public void show(View v) {
		this.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.out_above:
			if(dismissOnOutsideClick && this.isShowing()) {
				this.dismiss();
			}
			break;
		}
	}
}
