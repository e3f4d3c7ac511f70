/*
 * Drives the two-step pattern setup for GestureSetActivity. The first drawing of at least four
 * characters is kept raw in mPassword, and its salted double-MD5 hash goes to the content view.
 * onCheckSuccess saves that same hash under "GesturePwd", while onCheckFail asks for a redraw.
 */
package com.selsarix.app.activity.gesture;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selsarix.app.R;
import com.selsarix.app.activity.MainActivity;
import com.selsarix.app.utils.Md5Util;
import com.selsarix.app.utils.SpUtil;
import com.selsarix.app.widget.gesture.GestureListeners;

class GestureSetCallback implements GestureListeners.Callback {
	final GestureSetActivity activity;

	GestureSetCallback(GestureSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGestureInput(String inputPattern) {
		if (!activity.isInputPassValidate(inputPattern)) {
			activity.mTextTip.setText("最少链接4个点, 请重新绘制");
			activity.mTextTip.setTextColor(activity.getResources().getColor(R.color.red_color));
		} else {
			// Only the first valid drawing is stored; once mPassword is set, later valid drawings
			// change nothing here.
			if (TextUtils.isEmpty(activity.mPassword)) {
				activity.mPassword = inputPattern;
				activity.mTextTip.setText("再次绘制解锁图案");
				activity.mTextTip.setTextColor(activity.getResources().getColor(R.color.white_color));
				activity.mTextReset.setVisibility(View.VISIBLE);
				activity.mLockIndicator.setPath(inputPattern);
				// Same derivation as the value saved under GesturePwd, which GestureVerifyActivity
				// passes to its own content view.
				activity.mGestureContentView.setPassword(Md5Util.md5("IOOII*&%&AM" + Md5Util.md5(activity.mPassword)));
			}
		}
	}

	@Override
	public void onCheckSuccess() {
		activity.mGestureContentView.setEnabled(false);
		// 保存手势密码
		SpUtil.putString("GesturePwd", Md5Util.md5("IOOII*&%&AM" + Md5Util.md5(activity.mPassword)));
		if (activity.mAlter) {
			activity.showShortToast("修改成功");
		} else {
			activity.showShortToast("设置成功");
		}
		// With the "launch" extra, MainActivity is started before this screen finishes.
		if (activity.getIntent().getBooleanExtra("launch", false)) {
			activity.startActivity(new Intent(activity, MainActivity.class));
		}
		activity.finish();
	}

	@Override
	public void onCheckFail() {
		activity.mTextTip.setText("与上一次绘制不一致，请重新绘制");
		activity.mTextTip.setTextColor(activity.getResources().getColor(R.color.red_color));
		// mPassword still holds the first drawing, so the next attempt is compared with it again
		// unless the user taps reset.
		activity.mGestureContentView.clearDrawState(800L);
	}

}
