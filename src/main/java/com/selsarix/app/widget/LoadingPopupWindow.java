/*
 * Full-screen loading overlay that spins an icon with the loading_anim_icon animation while it is
 * shown. Outside touches are disabled and the window is focusable, so it takes input for as long
 * as it is visible. show starts the animation before displaying the window, and dismiss stops it
 * before closing.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.selsarix.app.R;

public class LoadingPopupWindow extends PopupWindow {

	private ImageView loadingIcon;
	
	private Animation loadingAnimation;
	
	@SuppressWarnings("deprecation")
	public LoadingPopupWindow(Context context) {
		super(context);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setOutsideTouchable(false);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		initView(context);
	}
	
	private void initView(Context context) {
		loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_anim_icon);
		RelativeLayout contentRoot = (RelativeLayout) View.inflate(context, R.layout.common_loading_view, null);
		loadingIcon = (ImageView) contentRoot.findViewById(R.id.iv_loading);
		this.setContentView(contentRoot);
	}
	
	public void show(View v) {
		loadingIcon.startAnimation(loadingAnimation);
		this.showAtLocation(v, Gravity.CENTER, 0, 0);
	}
	
	@Override
	public void dismiss() {
		// Because dismiss is overridden, every call to it, whether from callers or from the window
		// itself, clears the animation so it does not keep running on the hidden icon.
		loadingIcon.clearAnimation();
		super.dismiss();
	}
}
