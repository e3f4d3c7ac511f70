/*
 * Shows the recharge notice as HTML text, a customer-service number that opens a dial dialog, and
 * a next-step button that the read checkbox enables or disables. requestNetData posts to
 * /v2/user/fastpayIntro with RechargeNoticeResponseListener, which is handed this fragment. The
 * button opens RechargeWithOnlineActivity with no_shortcut set to true.
 */
package com.selsarix.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.recharge.RechargeWithOnlineActivity;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.widget.CustomerServiceDialog;

public class RechargeNoticeFragment extends BaseFragment {

	private RechargeWithOnlineActivity mActivity;
	TextView mTvContent;
	TextView mTvPhoneNum;
	private CustomerServiceDialog mDialPop;

	@Override
	void beforeViewData() {
		mActivity = (RechargeWithOnlineActivity) getActivity();
	}

	@Override
	View initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_recharge_notice_layout, null);
	}

	@Override
	void initView(View view, Bundle savedInstanceState) {
		mTvContent = (TextView) view.findViewById(R.id.tv_content);
		mTvContent.setText(Html.fromHtml(getString(R.string.recharge_notice)));
		mTvPhoneNum = (TextView) view.findViewById(R.id.tv_phone_num);
		mTvPhoneNum.setOnClickListener(this);
		
		// Final so the checkbox listener can reach it; its enabled state follows the box only
		// after a change, so the starting state comes from the layout.
		final Button btnStep = (Button) view.findViewById(R.id.btn_step);
		btnStep.setOnClickListener(this);
		
		CheckBox cbRead = (CheckBox) view.findViewById(R.id.cb_read);
		cbRead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				btnStep.setEnabled(isChecked);
			}
		});
		
	}

	@Override
	void requestNetData() {
		SimpleRequest.requestPost("/v2/user/fastpayIntro", null, 0, new RechargeNoticeResponseListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_step:
			Intent intent = new Intent(mActivity, RechargeWithOnlineActivity.class);
			intent.putExtra("no_shortcut", true);
			startActivity(intent);
			break;
		case R.id.tv_phone_num:
			// The dialog is created once and reused; the number is re-read from the view on each
			// tap, so a later change to tv_phone_num is picked up.
			if (mDialPop == null) {
				mDialPop = new CustomerServiceDialog(mActivity);
			}
			mDialPop.setPhone(mTvPhoneNum.getText().toString().trim());
			mDialPop.show(mActivity.getWindow().getDecorView());
			break;
		default:
			break;
		}
	}
}
