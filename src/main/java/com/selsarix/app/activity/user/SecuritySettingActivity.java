/*
 * Security settings menu. Three CommonItemView rows open AlterPhoneNumActivity,
 * AlterLoginPwdActivity and SecurityGestureActivity, and the title back button finishes. The
 * activity is the click listener for every row and dispatches on the view id in onClick; it loads
 * no data, so beforeViewData and requestNetData are empty.
 */
package com.selsarix.app.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.widget.CommonItemView;

public class SecuritySettingActivity extends BaseActivity{

	@Override
	protected void beforeViewData() {
		
	}

	@Override
	protected void initLayoutView() {
		setContentView(R.layout.activity_security_setting_layout);
		
		findViewById(R.id.title_left_btn).setOnClickListener(this);
		((TextView)findViewById(R.id.title_middle_text)).setText("安全设置");
		CommonItemView mItemAlterPhone = (CommonItemView) findViewById(R.id.alter_phone);
		mItemAlterPhone.setTitle("修改手机号码");
		mItemAlterPhone.setOnClickListener(this);
		
		CommonItemView mItemAlterPwd = (CommonItemView) findViewById(R.id.alter_pwd);
		mItemAlterPwd.setTitle("修改登录密码");
		mItemAlterPwd.setOnClickListener(this);
		
		
		CommonItemView mItemAlterPwdGestrue = (CommonItemView) findViewById(R.id.alter_getsture_pwd);
		mItemAlterPwdGestrue.setTitle("手势密码");
		// Only this last row calls setCutLineVisible(true), the same pattern used for the last
		// item in SecurityGestureActivity and UserInfosActivity.
		mItemAlterPwdGestrue.setCutLineVisible(true);
		mItemAlterPwdGestrue.setOnClickListener(this);
	}

	@Override
	protected void requestNetData() {
		
	}

	@Override
	public void onClick(View v) {
		// Each case starts a screen without finishing this one, so Back returns to this menu.
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.alter_phone:
			Intent intent=new Intent(this,AlterPhoneNumActivity.class);
			startActivity(intent);
			break;
		case R.id.alter_pwd:
			Intent pwdintent =new Intent(this,AlterLoginPwdActivity.class);
			startActivity(pwdintent);
			break;
		case R.id.alter_getsture_pwd:
			Intent gesture=new Intent(this,SecurityGestureActivity.class);
			startActivity(gesture);
			break;

		}
	}
	
	

}
