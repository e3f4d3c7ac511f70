/*
 * Account settings screen. It shows the current user's name and avatar from
 * AnxinApp.getCurrentUser() and routes taps to the address web page, SecuritySettingActivity,
 * MoreActivity or a logout confirmation. beforeViewData calls fetchUserInfo with a null callback,
 * while the header is filled once from the user already held in AnxinApp, so a refreshed result is
 * not drawn here. The logout dialog is created once and reused.
 */
package com.selsarix.app.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.R;
import com.selsarix.app.account.AccountApi;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.activity.MoreActivity;
import com.selsarix.app.activity.web.FindWebViewActivity;
import com.selsarix.app.model.UserInfo;
import com.selsarix.app.widget.CommonItemView;
import com.selsarix.app.widget.RoundBtn;
import com.selsarix.app.widget.SimpleDialog;

/**
 * 设置==>账户信息
 * 
 */
public class UserInfosActivity extends BaseActivity {

	/**
	 * Package-private so that LogoutPopCallback can dismiss this same dialog instance.
	 */
	SimpleDialog mLogoutPop;

	@Override
	protected void beforeViewData() {
		AccountApi.fetchUserInfo(null);
	}

	@Override
	protected void initLayoutView() {
		setContentView(R.layout.activity_userinfos_layout);
		findViewById(R.id.title_left_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.title_middle_text)).setText("设置");

		ImageView userHeadImg = (ImageView) findViewById(R.id.iv_user_header);// 用户头像
		TextView userNameText = (TextView) findViewById(R.id.tv_user_name); // 用户昵称

		CommonItemView commLinkAddress = (CommonItemView) findViewById(R.id.civ_address);
		commLinkAddress.setOnClickListener(this);
		commLinkAddress.setTitle("联系地址");

		CommonItemView commSafetySettings = (CommonItemView) findViewById(R.id.civ_safe_setting);
		commSafetySettings.setOnClickListener(this);
		commSafetySettings.setTitle("安全设置");

		CommonItemView commMore = (CommonItemView) findViewById(R.id.civ_more);
		commMore.setOnClickListener(this);
		commMore.setCutLineVisible(true);
		commMore.setTitle("更多");

		RoundBtn exitBtn = (RoundBtn) findViewById(R.id.btn_exit);// 退出
		exitBtn.setText("安全退出");
		exitBtn.setRadius(0);
		exitBtn.setTextNormalPressedcolor(R.color.white_color, R.color.white_color);
		exitBtn.setBgColors(R.color.blue_color, R.color.more_blue_color, R.color.light_blue_color);
		exitBtn.setOnClickListener(this);

		UserInfo userInfo = AnxinApp.getCurrentUser();
		// With no current user, the name and avatar keep the values the layout defines.
		if (userInfo != null) {
			userNameText.setText(userInfo.getUserName());

			// An avatarTag of 2 selects f_wo; any other value, including 0, selects m_wo.
			if (userInfo.getAvatarTag() == 2) {
				userHeadImg.setImageResource(R.mipmap.f_wo);
			} else {
				userHeadImg.setImageResource(R.mipmap.m_wo);
			}

		}

	}

	@Override
	protected void requestNetData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.civ_address:
			//联系地址页面
			/**
			 * 联系地址
			 **/
			String url = "https://www.finance-app.example/appAccount/address";
			FindWebViewActivity.startActivity(this, url, "");
			break;
		case R.id.civ_safe_setting: 
			startActivity(new Intent(this, SecuritySettingActivity.class));
			break;
		case R.id.civ_more:
			// An analytics event is recorded before MoreActivity opens.
			com.umeng.analytics.MobclickAgent.onEvent(this, "User_More");
			startActivity(new Intent(this, MoreActivity.class));
			break;
		case R.id.btn_exit:
			// Repeated exit taps reuse one dialog, and its texts are set again before each show.
			if (mLogoutPop == null) {
				mLogoutPop = new SimpleDialog(this, false);
			}
			mLogoutPop.setTitleCancelAndConfirmText("您确定要退出登录吗", "取消", "确定");
			// The dialog is anchored to the window's decor view, and each tap passes a new
			// callback.
			mLogoutPop.showWithListener(getWindow().getDecorView(), new LogoutPopCallback(this));
			break;
		}
	}

}
