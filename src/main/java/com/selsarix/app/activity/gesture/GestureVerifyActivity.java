/*
 * Lock screen that asks for the saved unlock pattern. The hash stored under "GesturePwd" goes to a
 * GestureContentView, whose results reach GestureVerifyCallback. That callback counts down
 * mRetryTimes and on success opens MainActivity when the "launch" extra was set. A forgotten
 * pattern, another account or running out of tries all end in relogin, while the back key only
 * offers an exit dialog.
 */
package com.selsarix.app.activity.gesture;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.R;
import com.selsarix.app.account.AccountApi;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.activity.MainActivity;
import com.selsarix.app.model.UserInfo;
import com.selsarix.app.utils.ActivityCollector;
import com.selsarix.app.utils.SpUtil;
import com.selsarix.app.utils.StringUtil;
import com.selsarix.app.widget.ConfirmDialog;
import com.selsarix.app.widget.SimpleDialog;
import com.selsarix.app.widget.gesture.GestureContentView;

/**
 * 验证手势密码
 */
public class GestureVerifyActivity extends BaseActivity {

	private FrameLayout mGestureContainer;
	GestureContentView mGestureContentView;
	TextView mTextTip, mPhoneNumber;
	ImageView mImgUserLogo;
	/**
	 * An mAvatarTag of 2 selects the female head images; mRetryTimes starts at 3 and is
	 * decremented by GestureVerifyCallback on each failed drawing.
	 */
	int mAvatarTag, mRetryTimes = 3;
	boolean mLaunch;
	SimpleDialog mExitPop, mForgetPop;
	ConfirmDialog mReloginPop;

	@Override
	protected void beforeViewData() {
		mLaunch = getIntent().getBooleanExtra("launch", false);
	}

	@Override
	protected void initLayoutView() {
		setContentView(R.layout.activity_gesture_verify_layout);
		mImgUserLogo = (ImageView) findViewById(R.id.user_logo);
		mPhoneNumber = (TextView) findViewById(R.id.text_phone_number);
		mTextTip = (TextView) findViewById(R.id.text_tip);
		UserInfo userInfo = AnxinApp.getCurrentUser();
		if (null != userInfo) {
			mAvatarTag = userInfo.getAvatarTag();
			if (mAvatarTag == 2) {
				mImgUserLogo.setBackgroundResource(R.mipmap.big_woman_head_icon);
			}
			mPhoneNumber.setText(StringUtil.maskPhone(userInfo.getMobile()));
			// When a user is present, the masked number stays hidden until the first failed
			// drawing makes it visible.
			mPhoneNumber.setVisibility(View.INVISIBLE);
		}
		mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		findViewById(R.id.text_forget_gesture).setOnClickListener(this);
		findViewById(R.id.text_other_account).setOnClickListener(this);
		// Passed as the expected value, in the same salted hash form GestureSetCallback saves.
		String gesturePassword = SpUtil.getString("GesturePwd");
		mGestureContentView = new GestureContentView(this, gesturePassword, new GestureVerifyCallback(this));
		mGestureContentView.setParentView(mGestureContainer);
	}

	@Override
	protected void requestNetData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.text_forget_gesture:
				showForgetPop();
				break;
			case R.id.text_other_account:
				relogin();
				break;
		}
	}

	private void showForgetPop() {
		// The dialog is created once and reused; its text and a new listener are set each time it
		// is shown.
		if (mForgetPop == null) {
			mForgetPop = new SimpleDialog(this, true);
		}
		mForgetPop.setCancelable(true);
		mForgetPop.setTitleCancelAndConfirmText("忘记手势密码，需要重新登录", "取消", "重新登录");
		mForgetPop.showWithListener(getWindow().getDecorView(), new ForgetPopCallback(this));
	}

	final void relogin() {
		AccountApi.logout(this);
		AccountApi.clearSession();
		// MainActivity is started only after finishAll, with the "launch" extra set.
		ActivityCollector.finishAll();
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("launch", true);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back never leaves directly; only the dialog's confirm, through
		// ActivityCollector.finishAll, ends the app.
		if (mExitPop == null) {
			mExitPop = new SimpleDialog(this, false);
		}
		mExitPop.setTitleCancelAndConfirmText("您确定要退出吗", "取消", "确定");
		mExitPop.setCancelable(true);
		mExitPop.showWithListener(getWindow().getDecorView(), new ExitPopCallback(this));
	}
}
