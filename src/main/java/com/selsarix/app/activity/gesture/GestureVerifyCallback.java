/*
 * Reacts to the check of a drawn pattern on GestureVerifyActivity. Success finishes the screen,
 * opening MainActivity first when launched that way; failure uses up a try and updates the avatar,
 * phone number and hint.
 */
package com.selsarix.app.activity.gesture;

import android.content.Intent;
import android.view.View;

import com.selsarix.app.R;
import com.selsarix.app.account.AccountApi;
import com.selsarix.app.activity.MainActivity;
import com.selsarix.app.widget.ConfirmDialog;
import com.selsarix.app.widget.gesture.GestureListeners;

class GestureVerifyCallback implements GestureListeners.Callback {
	final GestureVerifyActivity activity;

	GestureVerifyCallback(GestureVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGestureInput(String inputPattern) {
	}

	@Override
	public void onCheckSuccess() {
		if (activity.mLaunch) {
			activity.startActivity(new Intent(activity, MainActivity.class));
		}
		activity.finish();
	}

	@Override
	public void onCheckFail() {
		activity.mRetryTimes--;
		if (activity.mAvatarTag == 2) {
			activity.mImgUserLogo.setBackgroundResource(R.mipmap.woman_head_icon);
		} else {
			activity.mImgUserLogo.setBackgroundResource(R.mipmap.man_head_icon);
		}
		activity.mPhoneNumber.setVisibility(View.VISIBLE);
		activity.mTextTip.setVisibility(View.VISIBLE);
		// Trace from 3: the first fail shows 2 left and the second 1; the third reaches 0, logs
		// out and shows the relogin dialog, and any later fail also lands in the else branch.
		if (activity.mRetryTimes > 0) {
			activity.mTextTip.setText("密码错误,还可以再输入" + activity.mRetryTimes + "次");
		} else {
			activity.mTextTip.setText("密码错误,还可以再输入0次");
			AccountApi.logout(activity);
			if (activity.mReloginPop == null) {
				activity.mReloginPop = new ConfirmDialog(activity, false);
			}
			activity.mReloginPop.setTitleAndConfirm("您已连续3次输错，请重新登录。", "重新登录");
			activity.mReloginPop.showWithListener(activity.getWindow().getDecorView(), new ReloginPopCallback(this));
		}
		// Runs after every failure, including the last, passing 1000 to clearDrawState.
		activity.mGestureContentView.clearDrawState(1000L);
	}

}
