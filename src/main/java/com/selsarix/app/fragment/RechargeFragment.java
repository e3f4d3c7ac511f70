/*
 * Runs the online-banking recharge form: the account holder's name, a bank picker, a card number
 * field and a next-step button. beforeViewData requests the banks from /v1/user/openFastpay
 * through RechargeBankInfoListener, which receives this fragment. Tapping the picker shows the
 * list once datas is set and otherwise requests it again. nextStep passes the card number,
 * mBankInfo as JSON and tips to RechargeWithOnlineActivity, and the support-bank link passes mBean
 * when present.
 */
package com.selsarix.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.R;
import com.selsarix.app.activity.recharge.RechargeWithOnlineActivity;
import com.selsarix.app.activity.recharge.SupportBankActivity;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.BankInfo;
import com.selsarix.app.model.SelectBankModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.NetworkUtils;
import com.selsarix.app.widget.EditTextClear;
import com.selsarix.app.widget.SelectBankDialog;

import java.util.ArrayList;

/**
 * 
 * RechargeFragment(网银充值fragment)
 */
public class RechargeFragment extends BaseFragment {

	private TextView mTvSupportBank;
	/**
	 * Bank list for the picker; it stays null until assigned, and the picker tap treats null as
	 * not loaded yet.
	 */
	ArrayList<BankInfo> datas;
	BankInfo mBankInfo;
	private RechargeWithOnlineActivity mActivity;
	TextView mTvSelectBank;
	Button mBtnStep;
	private EditTextClear mEtcBankNum;
	TextView mTvErrorHint;
	SelectBankDialog mSelectBankPop;

	SelectBankModel.SelectBankBean mBean;

	@Override
	protected void beforeViewData() {
		mActivity = (RechargeWithOnlineActivity) getActivity();
		// The bank list is requested before any view is built, so it may already be in datas when
		// the user first taps the picker.
		reqSelectBanks();
	}

	@Override
	protected View initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_recharge_layout, null);
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		TextView tvName = (TextView) view.findViewById(R.id.tv_user_name);
		// AnxinApp.getCurrentUser() must return a user here or this line throws.
		tvName.setText(AnxinApp.getCurrentUser().getRealName());
		view.findViewById(R.id.rl_select_bank).setOnClickListener(this);
		mTvSelectBank = (TextView) view.findViewById(R.id.tv_select_bank);
		mEtcBankNum = (EditTextClear) view.findViewById(R.id.etc_bank_num);
		mTvErrorHint = (TextView) view.findViewById(R.id.tv_error_hint);
		mBtnStep = (Button) view.findViewById(R.id.btn_step);
		mTvSupportBank = (TextView) view.findViewById(R.id.tv_support_bank);
		mBtnStep.setOnClickListener(this);
		mTvSupportBank.setOnClickListener(this);

		mEtcBankNum.addTextChangedListener(new BankNumWatcher(this));

	}

	@Override
	protected void requestNetData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_step:
			nextStep();
			break;
		case R.id.rl_select_bank:
			// A null list means the bank list has not arrived yet. A tap re-requests it, only when
			// the network is available, and sets userRequested first.
			if (datas != null) {
				showSelectBankPop(datas);
			} else {
				if (NetworkUtils.isNetworkAvailable(mActivity)) {
					userRequested = true;
					reqSelectBanks();
				} else {
					showShortToast(getString(R.string.no_network));
				}
			}
			break;
		case R.id.tv_support_bank:
			Intent intent = new Intent(mActivity, SupportBankActivity.class);
			if (mBean != null) {
				intent.putExtra("json", GsonUtils.toJson(mBean));
			}
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void reqSelectBanks() {
		SimpleRequest.requestPost("/v1/user/openFastpay", null, 0, new RechargeBankInfoListener(this));
	}

	/**
	 * Marks a bank request started by a tap rather than the automatic one from beforeViewData.
	 */
	boolean userRequested;

	String tips;

	/**
	 * The dialog is built once with the first list it gets; later calls reuse it and hand the
	 * current list only to the new RechargeBankSelectListener.
	 */
	final void showSelectBankPop(ArrayList<BankInfo> datas) {
		if (mSelectBankPop == null) {
			mSelectBankPop = new SelectBankDialog(mActivity, datas);
		}
		mSelectBankPop.showWithListener(mActivity.getWindow().getDecorView(), new RechargeBankSelectListener(this, datas));
	}

	private void nextStep() {
		// A picker label still reading its default text means no bank was chosen, so only the
		// error hint is set and nothing is started.
		if ("选择银行".equals(mTvSelectBank.getText().toString().trim())) {
			mTvErrorHint.setText("请选择银行");
		} else {
			Intent intent = new Intent(mActivity, RechargeWithOnlineActivity.class);
			intent.putExtra("bankNum", mEtcBankNum.getText().toString().trim());
			intent.putExtra("json", GsonUtils.toJson(mBankInfo));
			intent.putExtra("tips", tips);
			// shortcut_ok true tells the started RechargeWithOnlineActivity it came from this
			// form, unlike the no_shortcut extra set by the notice page.
			intent.putExtra("shortcut_ok", true);
			startActivity(intent);
		}

	}

}
