/*
 * Screen where a new unlock pattern is drawn twice. GestureSetCallback receives each drawing,
 * keeps the first in mPassword and saves the pattern once a repeat matches. initSet puts the
 * screen back in its first-drawing state, both at startup and from the reset text. The "alter"
 * extra decides whether the user may leave: only then is the back arrow shown and do it or the
 * back key close the screen.
 */
package com.selsarix.app.activity.gesture;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.widget.gesture.GestureContentView;
import com.selsarix.app.widget.gesture.LockIndicator;

/**
 * 手势密码设置
 */
public class GestureSetActivity extends BaseActivity {

	private FrameLayout mGestureContainer;
	GestureContentView mGestureContentView;
	TextView mTextTip, mTextReset;
	LockIndicator mLockIndicator;
	String mPassword;
	/**
	 * False means setup is mandatory, so the back arrow is hidden and both exits are ignored.
	 */
	boolean mAlter;

	@Override
	protected void beforeViewData() {
		mAlter = getIntent().getBooleanExtra("alter", false);
	}

	@Override
	protected void initLayoutView() {
		setContentView(R.layout.activity_gesture_set_layout);
		View backView = findViewById(R.id.title_left_btn);
		backView.setOnClickListener(this);
		if (mAlter) {
			backView.setVisibility(View.VISIBLE);
		} else {
			backView.setVisibility(View.INVISIBLE);
		}
		mLockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
		mTextTip = (TextView) findViewById(R.id.text_tip);
		mTextReset = (TextView) findViewById(R.id.text_reset);
		mTextReset.setOnClickListener(this);
		mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		// Starts with an empty expected password; GestureSetCallback later hands the hashed first
		// drawing to the view through setPassword.
		mGestureContentView = new GestureContentView(this, "", new GestureSetCallback(this));
		mGestureContentView.setParentView(mGestureContainer);
		initSet();

	}

	@Override
	protected void requestNetData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_btn:
				if(mAlter){
					finish();
				}
				break;
			case R.id.text_reset:
				initSet();
				break;
		}

	}

	public void initSet() {
		// GestureSetCallback treats an empty mPassword as the sign that the next valid drawing is
		// the first one.
		mPassword = "";
		mGestureContentView.reset();
		mLockIndicator.setPath("");
		mTextTip.setText("绘制解锁图案");
		mTextTip.setTextColor(getResources().getColor(R.color.white_color));
		mTextReset.setVisibility(View.INVISIBLE);
	}

	/**
	 * Rejects null, empty and anything shorter than four characters, so "123" fails and "1234"
	 * passes.
	 */
	final boolean isInputPassValidate(String inputPassword) {
		return !TextUtils.isEmpty(inputPassword) && inputPassword.length() >= 4;
	}

	@Override
	public void onBackPressed() {
		if(mAlter){
			super.onBackPressed();
		}
	}
}
