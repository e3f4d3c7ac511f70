/*
 * Full-screen focusable popup showing a guide layout. Tapping the layout root dismisses it and
 * stores true under the "hint" key through SpUtil, so later code can tell the guide has been seen.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.selsarix.app.R;
import com.selsarix.app.utils.SpUtil;

/**
 * 首页功能引导提示
 */
public class HintPopupWindow extends PopupWindow implements View.OnClickListener {

	public HintPopupWindow(Context context) {
		super(context);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		setOutsideTouchable(true);
		setBackgroundDrawable(null);
		setFocusable(true);
		initContentView(context);
	}

	private void initContentView(Context context) {
		RelativeLayout layout = (RelativeLayout) View.inflate(context, R.layout.hint_scroll_view, null);
		layout.setOnClickListener(this);
		setContentView(layout);
	}

	public void showAtCenter(View view) {
		showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_hint_scroll:
			// The flag is written only when the popup was actually showing, so a click after
			// dismissal records nothing.
			if (isShowing()) {
				dismiss();
				// 不再提示
				SpUtil.putBoolean("hint", true);
			}
			break;
		}
	}

}
