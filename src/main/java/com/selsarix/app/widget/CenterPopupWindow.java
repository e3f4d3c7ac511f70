/*
 * Full-screen popup that centres a caller's view between two tappable regions, out_above and
 * out_below, and shows it at the centre of the anchor's window. The flag set by
 * setDismissOnOutsideClick is false by default and decides whether a tap on either region closes
 * the popup. The constructor's isAlphaBackground argument chooses between an empty bitmap
 * background and none.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.selsarix.app.R;

/** 
 * @类说明：居中Popup提示框
 */
public class CenterPopupWindow extends PopupWindow implements OnClickListener {

	private boolean dismissOnOutsideClick;

	public CenterPopupWindow(Context context, View view, boolean isAlphaBackground) {
		super(context);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setOutsideTouchable(true);	
		// With a null background, older platform versions do not route outside touches or the back
		// key to the popup. Closing then depends on the region listeners or an explicit dismiss().
		if(isAlphaBackground){
			this.setBackgroundDrawable(new BitmapDrawable());
		} else {
			this.setBackgroundDrawable(null);
		}
		this.setFocusable(true);
		initView(context, view);
	}

	private void initView(Context context, View view) {
		RelativeLayout contentRoot = (RelativeLayout) View.inflate(context, R.layout.common_center_pop_view, null);
		View outAbove = contentRoot.findViewById(R.id.out_above);
		FrameLayout contentView = (FrameLayout) contentRoot.findViewById(R.id.middle_content);
		contentView.addView(view);
		View outBelow = contentRoot.findViewById(R.id.out_below);
		outAbove.setOnClickListener(this);
		outBelow.setOnClickListener(this);
		this.setContentView(contentRoot);
		this.setAnimationStyle(R.style.PopAnim);
	}

	public void setDismissOnOutsideClick(boolean dismissOnOutsideClick) {
		this.dismissOnOutsideClick = dismissOnOutsideClick;
	}

	public void show(View v) {
		this.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// Both regions follow the same rule, and a click on any other view is ignored.
		switch (v.getId()) {
		case R.id.out_above:
			if(dismissOnOutsideClick && this.isShowing()) {
				this.dismiss();
			}
			break;
		case R.id.out_below:
			if(dismissOnOutsideClick && this.isShowing()) {
				this.dismiss();
			}
			break;
		}
	}
}
