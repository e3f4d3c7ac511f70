/*
 * Settings screen for the gesture password. onResume reads the stored "GesturePwd" string and the
 * "close_open" flag through SpUtil, then shows or hides the switch row, the divider and the
 * set/change item, so the screen refreshes when the user returns from the verify or setup screens.
 * A switch tap goes through AlterGesturePwdVertifyActivity with a "close_open" extra. The item
 * goes through the same activity without the extra when a gesture is saved, and opens
 * GestureSetActivity directly when none is saved.
 */
package com.selsarix.app.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.activity.gesture.GestureSetActivity;
import com.selsarix.app.utils.SpUtil;
import com.selsarix.app.widget.CommonItemView;

public class SecurityGestureActivity extends BaseActivity{

	private ImageButton mIbOpenClose;
	private CommonItemView mCommAlterGesturePwd;
	
	private View mRlGesture;
	private View mGestureLine;

	@Override
	protected void beforeViewData() {
		
	}

	@Override
	protected void initLayoutView() {
		setContentView(R.layout.activity_security_gesture_layout);
		
		findViewById(R.id.title_left_btn).setOnClickListener(this);
		((TextView)findViewById(R.id.title_middle_text)).setText("手势密码");
		mRlGesture = findViewById(R.id.rl_gesture);
		mIbOpenClose = (ImageButton) findViewById(R.id.ib_open_close);
		mIbOpenClose.setOnClickListener(this);
		mGestureLine = findViewById(R.id.gesture_line);
		mCommAlterGesturePwd = (CommonItemView) findViewById(R.id.alter_getsture_pwd);
		mCommAlterGesturePwd.setCutLineVisible(true);
		mCommAlterGesturePwd.setOnClickListener(this);
	}

	@Override
	protected void requestNetData() {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// An empty or missing "GesturePwd" means no gesture is set: the switch row is hidden and
		// the item offers to set a gesture instead of changing it.
		String mGesturePwd= SpUtil.getString("GesturePwd");
		if(!TextUtils.isEmpty(mGesturePwd)){
			mRlGesture.setVisibility(View.VISIBLE);
			mGestureLine.setVisibility(View.VISIBLE);
			mCommAlterGesturePwd.setTitle("修改手势密码");
		}else{
			mRlGesture.setVisibility(View.GONE);
			mGestureLine.setVisibility(View.GONE);
			mCommAlterGesturePwd.setTitle("设置手势密码");
		}
		//手势密码开启状态的记录
		boolean closeopen=SpUtil.getBoolean("close_open");
		// This block runs second, so its divider visibility overrides the one set from GesturePwd.
		// A true flag hides the change item and shows the off icon.
		if(closeopen){
			mIbOpenClose.setBackgroundResource(R.mipmap.switch_off_icon);
			mCommAlterGesturePwd.setVisibility(View.GONE);
			mGestureLine.setVisibility(View.GONE);
		}else{
			mIbOpenClose.setBackgroundResource(R.mipmap.switch_on_icon);
			mCommAlterGesturePwd.setVisibility(View.VISIBLE);
			mGestureLine.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.ib_open_close:
			Intent gintent=new Intent(this,AlterGesturePwdVertifyActivity.class);
			// The extra reports the current flag to GestureVerifyResponseHandler: 1 for true,
			// which it sets to false after verification, and 2 for false, which it sets to true.
			boolean closeopen=SpUtil.getBoolean("close_open");
			if(closeopen){
				gintent.putExtra("close_open", 1);
			}else{
				gintent.putExtra("close_open", 2);
			}
			startActivity(gintent);
			break;
		case R.id.alter_getsture_pwd:
			String mGesturePwd= SpUtil.getString("GesturePwd");
			// With no saved gesture there is nothing to verify, so setup opens directly. Otherwise
			// the verify screen gets no close_open extra, so its handler takes the -1 branch and
			// opens GestureSetActivity in alter mode.
			if(TextUtils.isEmpty(mGesturePwd)){
				Intent intent=new Intent(this,GestureSetActivity.class);
				startActivity(intent);
			}else{
				Intent gesture=new Intent(this,AlterGesturePwdVertifyActivity.class);
				startActivity(gesture);
			}
			
			break;
		}	
		
	}
	
	
}
