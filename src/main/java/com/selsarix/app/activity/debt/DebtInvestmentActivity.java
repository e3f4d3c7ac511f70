/*
 * Lets the user enter an amount to buy from one debt listing and submit the purchase. Four POST
 * requests share this activity as their listener and are told apart by request id. They are: the
 * listing data from requestNetData, which onRestart also calls; the largest amount that can be
 * bought, for the "all" button; a price and profit calculation that DebtInvestmentWatcher starts
 * on each edit; and the submission, whose reply URL opens in a web view. Whether an input is valid
 * depends on both the watcher's local balance and limit checks and the server's allow flag in the
 * profit reply.
 */
package com.selsarix.app.activity.debt;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.activity.MainActivity;
import com.selsarix.app.activity.recharge.RechargeWithOnlineActivity;
import com.selsarix.app.activity.web.WebViewActivity;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.common.MoneyFormatter;
import com.selsarix.app.model.DebtBuyMaxModel;
import com.selsarix.app.model.DebtBuyProfitModel;
import com.selsarix.app.model.DebtDetailInfo;
import com.selsarix.app.model.DebtDetailModel;
import com.selsarix.app.model.ProjectRefreshInfo;
import com.selsarix.app.model.SingleDataModel;
import com.selsarix.app.model.UserInfo;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.StringUtil;
import com.selsarix.app.widget.EditTextClear;

/**
 * 债权投资
 * 
 */
public class DebtInvestmentActivity extends BaseActivity implements
		SimpleRequest.ResponseHandlerListener {
	/**
	 * Request ids passed to SimpleRequest and handed back to every callback, so each callback can
	 * tell the four replies apart.
	 */
	private static final int REQ_DATA = 11;
	private static final int REQ_MAX = 12;
	private static final int REQ_SUBMIT = 13;
	private static final int REQ_PROFIT = 14;

	private TextView mTvCanMoney, mTvBalance, mTvRealMoney, mTvPlanMoney,
			mTvGongValue, mTvDisValue;
	/**
	 * Package-visible, like mEtcInputMoney, mBtnStep, mUserInfo and mInfo, so
	 * DebtInvestmentWatcher can read and update them.
	 */
	TextView mTvErrorHint;
	EditTextClear mEtcInputMoney;
	/** 确定 */
	Button mBtnStep;
	private int mDid;
	UserInfo mUserInfo;
	/**
	 * Last largest amount from the server; writing it into the input field fires the watcher.
	 */
	private String mMaxAmount;
	/**
	 * Listing loaded by REQ_DATA; while it is null, the watcher and onResume skip their balance
	 * and limit checks.
	 */
	DebtDetailInfo mInfo;

	@Override
	protected void beforeViewData() {
		Intent intent = getIntent();
		mDid = intent.getIntExtra("did", 0);
	}

	@Override
	protected void initLayoutView() {
		setContentView(R.layout.activity_debt_investment_layout);

		findViewById(R.id.title_left_btn).setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.title_middle_text);
		tvTitle.setText("投资金额");
		TextView tvBtn = (TextView) findViewById(R.id.title_right_btn);
		tvBtn.setText("协议");
		tvBtn.setOnClickListener(this);

		mTvCanMoney = (TextView) findViewById(R.id.tv_can_money);
		mTvBalance = (TextView) findViewById(R.id.tv_balance);
		findViewById(R.id.tv_recharge).setOnClickListener(this);
		mEtcInputMoney = (EditTextClear) findViewById(R.id.etc_input_money);
		findViewById(R.id.tv_all_btn).setOnClickListener(this);

		mTvRealMoney = (TextView) findViewById(R.id.tv_real_money);
		mTvPlanMoney = (TextView) findViewById(R.id.tv_plan_money);
		mTvGongValue = (TextView) findViewById(R.id.tv_gong_money);
		mTvDisValue = (TextView) findViewById(R.id.tv_discount_money);

		mTvErrorHint = (TextView) findViewById(R.id.tv_error_hint);
		mBtnStep = (Button) findViewById(R.id.btn_step);
		mBtnStep.setOnClickListener(this);
		// The watcher is attached after every view is found, because its callbacks touch the hint,
		// the button and the figure views.
		mEtcInputMoney.addTextChangedListener(new DebtInvestmentWatcher(this));
	}

	/**
	 * Sets the four computed figures back to 0.00 when the input is cleared or a profit reply no
	 * longer matches the input.
	 */
	final void resetData() {
		mTvRealMoney.setText("0.00");
		mTvPlanMoney.setText("0.00");
		mTvGongValue.setText("0.00");
		mTvDisValue.setText("0.00");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on every resume, for example after coming back from the recharge screen.
		mUserInfo = AnxinApp.getCurrentUser();
		mTvBalance.setText("账户余额：" + mUserInfo.getAvailableMoneyDisplay());

		// Checks an amount already in the field against the current balance, skipping values that
		// start with '.' as the watcher does. Unlike the watcher, it does not check the left
		// amount or request a new price.
		Editable editable = mEtcInputMoney.getText();
		if (editable.length() > 0
				&& !editable.toString().startsWith(".")) {
			mBtnStep.setEnabled(true);
			StringUtil.clearText(mTvErrorHint);

			String number = editable.toString().trim();
			float amount = Float.parseFloat(number);

			if (mUserInfo != null && mInfo != null) {
				if (amount > mUserInfo.getAvailableMoney()) {
					mTvErrorHint.setText("账户余额不足，请充值");
					mBtnStep.setEnabled(false);
				} else {
					mBtnStep.setEnabled(true);
					StringUtil.clearText(mTvErrorHint);
				}
			}
		}
	}

	@Override
	protected void requestNetData() {
		ArrayMap<String, String> params = new ArrayMap<String, String>();
		params.put("debtId", mDid + "");
		SimpleRequest.requestPost("/v1/assign/assignIn", params, REQ_DATA,
				this);
	}

	/**
	 * Reloads the listing whenever the activity comes back from being stopped, so the left amount
	 * and the agreement link are current.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		requestNetData();
	}

	@Override
	public void onStart(String url, int id) {
		// Only submission blocks the screen; the other requests, including the price request sent
		// on each edit, run without the loading view, and onFinish mirrors this.
		if (id == REQ_SUBMIT) {
			showLoadingView();
		}
	}

	@Override
	public void onSuccess(String json, int id) {
		if (REQ_DATA == id) {
			DebtDetailModel info = GsonUtils.fromJson(json,
					DebtDetailModel.class);
			// Setting mInfo turns on the watcher's limit checks and the agreement link.
			mInfo = info.getData().getList();

			mTvCanMoney.setText("可投金额："
					+ MoneyFormatter.format(mInfo.getLeftAmount()));
		} else if (id == REQ_MAX) {
			DebtBuyMaxModel maxModel = GsonUtils.fromJson(json,
					DebtBuyMaxModel.class);
			mMaxAmount = maxModel.getData().getAmount();

			// Setting the text fires DebtInvestmentWatcher, which checks the amount and requests
			// its price; the cursor is then moved to the end.
			mEtcInputMoney.setText(mMaxAmount);
			mEtcInputMoney.setSelection(mMaxAmount.length());
		} else if (id == REQ_SUBMIT) {
			SingleDataModel singleData = GsonUtils.fromJson(json,
					SingleDataModel.class);
			SingleDataModel.SingleDataInfo data = singleData.getData();
			if (data != null) {
				// Submission returns a URL, and the purchase continues in that web page.
				WebViewActivity
						.startActivity(this, data.getUrl(), "投资");
			}
		} else if (id == REQ_PROFIT) {
			DebtBuyProfitModel profitModel = GsonUtils.fromJson(json,
					DebtBuyProfitModel.class);
			DebtBuyProfitModel.DebtProfitBean data = profitModel.getData();
			DebtBuyProfitModel.DebtProfitInfo infoAmount = data.getAmountInfo();
			DebtBuyProfitModel.DebtAllow allow = data.getAllow();
			String allowed = allow.getAllow();

			// allow is a string. "false" disables the button and shows the server's tip, and
			// "success" enables it. Any other value leaves the button as the watcher set it.
			if ("false".equals(allowed)) {
				mBtnStep.setEnabled(false);
				mTvErrorHint.setText(allow.getTip());
			} else if ("success".equals(allowed)) {
				mBtnStep.setEnabled(true);
				StringUtil.clearText(mTvErrorHint);
			}

			String inputStr = mEtcInputMoney.getText().toString().trim();
			// A price request goes out on every edit, so a reply can arrive for an amount no
			// longer in the field. The figures are shown only when the field equals the priced
			// amountVal: a field of "100" with amountVal 100 shows them, while "1000" with a reply
			// for 100 resets them to 0.00.
			if (!TextUtils.isEmpty(inputStr)
					&& Float.parseFloat(inputStr) == infoAmount.getAmountVal()) {
				mTvRealMoney.setText(infoAmount.getPrice());
				mTvPlanMoney.setText(infoAmount.getProfit());
				mTvGongValue.setText(infoAmount.getFairPrice());
				mTvDisValue.setText(infoAmount.getDiscountAmount());
			} else {
				resetData();
			}
		}
	}

	@Override
	public void onSuccessEmpty(int status, String msg, int id) {
		// Submission errors appear inline under the input; errors from other requests appear as a
		// toast.
		if (id == REQ_SUBMIT) {
			mTvErrorHint.setText(msg);
		} else {
			showShortToast(msg);
		}
	}

	@Override
	public void onFailure(int errorCode, String content, String errorMessage, int id) {
		showShortToast(errorMessage);
	}

	@Override
	public void onFinish(int id) {
		if (id == REQ_SUBMIT) {
			dismissLoadingView();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_step:
			investment();
			break;
		case R.id.tv_recharge:
			// Both branches open the same recharge screen and differ only in the flag extra, which
			// getIsQuickPay chooses.
			if (1 == mUserInfo.getIsQuickPay()) {
				intent = new Intent(this, RechargeWithOnlineActivity.class);
				intent.putExtra("shortcut_ok_other", true);
			} else {
				intent = new Intent(this, RechargeWithOnlineActivity.class);
				intent.putExtra("no_shortcut_notice", true);
			}
			AnxinApp.recharge = 3;
			startActivity(intent);
			break;
		case R.id.tv_all_btn:
			maxValue();
			break;
		case R.id.title_left_btn:
			goBack();
			break;
		case R.id.title_right_btn:
			// The agreement link needs the loaded listing, so taps before it loads do nothing.
			if (mInfo != null) {
				WebViewActivity.startActivity(this, mInfo.getAgreementUrl(),
						mInfo.getAgreementTitle());
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		goBack();
		super.onBackPressed();
	}

	/**
	 * Same hand-back as DebtDetailActivity.goBack, using this screen's own copy of the listing.
	 */
	private void goBack() {
		if (mInfo != null) {
			Intent intent = new Intent(this, MainActivity.class);
			ProjectRefreshInfo info = new ProjectRefreshInfo();
			info.setId(mDid);
			info.setPercent(mInfo.getPercent());
			info.setStatus(mInfo.getDebtStatus());
			intent.putExtra("refresh_debt", info);
			setResultForAnimation(intent, 39);
		} else {
			finish();
		}
	}

	/**
	 * Sends the trimmed field text as the amount. The watcher calls this for each edit that is not
	 * empty and does not start with '.', and the REQ_PROFIT branch of onSuccess applies the reply.
	 */
	final void getProfitInfo() {
		ArrayMap<String, String> params = new ArrayMap<String, String>();
		params.put("id", String.valueOf(mDid));
		params.put("amount", mEtcInputMoney.getText().toString().trim());
		SimpleRequest.requestPost("/v2/assign/calcPrice", params, REQ_PROFIT,
				this);
	}

	/** 提交投资 */
	private void investment() {
		ArrayMap<String, String> params = new ArrayMap<String, String>();
		params.put("debtId", String.valueOf(mDid));
		// buyAmount is the trimmed field text as typed, not the parsed float.
		params.put("buyAmount", mEtcInputMoney.getText().toString().trim());
		SimpleRequest.requestPost("/v1/assign/buyAssignHuifuUrl", params,
				REQ_SUBMIT, this);
	}

	/** 最大金额 */
	private void maxValue() {
		ArrayMap<String, String> params = new ArrayMap<String, String>();
		params.put("debtId", String.valueOf(mDid));
		SimpleRequest.requestPost("/v1/assign/maxAmount", params, REQ_MAX, this);
	}
}
