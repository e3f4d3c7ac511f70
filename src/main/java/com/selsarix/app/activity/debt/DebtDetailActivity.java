/*
 * Shows one debt transfer listing, picked by the "did" extra, and lets the user go on to buy it.
 * The listing is fetched by posting its id to the assignIn endpoint, and the JSON reply fills the
 * header view, the progress ring and the text rows. DebtDetailRefreshListener sends the same
 * request again on pull-to-refresh. The buy button checks login state, account flags and
 * risk-assessment status before it opens the investment screen. Leaving the screen hands the
 * latest percent and status back to the main screen.
 */
package com.selsarix.app.activity.debt;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.R;
import com.selsarix.app.account.AccountApi;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.activity.MainActivity;
import com.selsarix.app.activity.project.ProjectDetailActivity;
import com.selsarix.app.activity.user.LoginActivity;
import com.selsarix.app.activity.user.TrustExplainActivity;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.common.MoneyFormatter;
import com.selsarix.app.model.DebtDetailInfo;
import com.selsarix.app.model.DebtDetailModel;
import com.selsarix.app.model.ProjectRefreshInfo;
import com.selsarix.app.model.UserInfo;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.SpUtil;
import com.selsarix.app.widget.DebtDetailView;
import com.selsarix.app.widget.PullRefreshView;
import com.selsarix.app.widget.RoundProgressBar;
import com.selsarix.app.widget.SimpleDialog;
import com.umeng.analytics.MobclickAgent;

public class DebtDetailActivity extends BaseActivity implements
		SimpleRequest.ResponseHandlerListener {
	/**
	 * Package-visible so DebtDetailRefreshListener can check the pull-to-refresh state and end it.
	 */
	PullRefreshView mRefreshView;
	private DebtDetailView mDdvContent;
	private RoundProgressBar mRpbPlan;
	private TextView mTvMoney, mTvDebtDate, mTvItemTerm, mTvDebtRate,
			mTvDebtMoney, mTvDebtFair, mTvBuyPrice;
	/**
	 * Confirm button; setData2View disables it and labels it as ended when the debt status is not
	 * 1.
	 */
	private Button mDebtState;
	/**
	 * mDid comes from the intent; mPid comes from the reply's dealId and stays 0 until a load
	 * succeeds.
	 */
	private int mDid, mPid;
	/**
	 * Last loaded listing; it is null until the first successful reply, and goBack uses that to
	 * decide whether there is anything to report back.
	 */
	private DebtDetailInfo mDebtInfo;

	/**
	 * 风险评测
	 */
	SimpleDialog mRiskPop;

	@Override
	protected void beforeViewData() {
		Intent intent = getIntent();
		// Defaults to 0 when the extra is missing; requestNetData sends this value as debtId.
		mDid = intent.getIntExtra("did", 0);
	}

	@Override
	protected void initLayoutView() {
		setContentView(R.layout.activity_debt_detail_layout);

		findViewById(R.id.title_left_btn).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title_middle_text);
		title.setText("债权详情");
		mRefreshView = (PullRefreshView) findViewById(R.id.refresh_root);
		mDdvContent = (DebtDetailView) findViewById(R.id.ddv_content);
		mRpbPlan = (RoundProgressBar) findViewById(R.id.rpb_plan);
		mTvMoney = (TextView) findViewById(R.id.tv_money);
		mTvDebtDate = (TextView) findViewById(R.id.tv_debt_date);
		mTvItemTerm = (TextView) findViewById(R.id.tv_item_term);
		mTvDebtRate = (TextView) findViewById(R.id.tv_debt_rate);
		mTvDebtMoney = (TextView) findViewById(R.id.tv_debt_amount);
		mTvDebtFair = (TextView) findViewById(R.id.tv_debt_fair);
		mTvBuyPrice = (TextView) findViewById(R.id.tv_buy_price);
		mDebtState = (Button) findViewById(R.id.btn_confirm);

		TextView hint = (TextView) findViewById(R.id.tv_prepayment_hint);
		hint.setText(Html.fromHtml(getResources().getString(
				R.string.debt_prepayment_hint)));

		findViewById(R.id.tv_skip_detail).setOnClickListener(this);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		// The listener calls back into requestNetData, so a pull reuses the same request and the
		// same callbacks below.
		mRefreshView.setRefreshListener(new DebtDetailRefreshListener(this));
	}

	@Override
	protected void requestNetData() {
		ArrayMap<String, String> params = new ArrayMap<String, String>();
		params.put("debtId", mDid + "");
		// Request id 0; this screen sends only this request, so the callbacks do not branch on the
		// id.
		SimpleRequest.requestPost("/v1/assign/assignIn", params, 0, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches user info on every resume, for example after coming back from the login or
		// risk assessment screen, before skipInvestment reads the current user.
		AccountApi.fetchUserInfo(null);
	}

	@Override
	public void onStart(String url, int id) {
		// A pull-to-refresh already shows its own header indicator, so the blocking loading view
		// appears only for loads not started by a pull.
		if (!mRefreshView.isRefreshing()) {
			showLoadingView();
		}
	}

	@Override
	public void onSuccess(String json, int id) {
		// The listing sits under data.list in the reply; mDebtInfo is replaced before drawing, so
		// goBack reports the newest values.
		DebtDetailModel info = GsonUtils.fromJson(json, DebtDetailModel.class);
		mDebtInfo = info.getData().getList();
		setData2View(mDebtInfo);
	}

	@Override
	public void onSuccessEmpty(int status, String msg, int id) {
		showShortToast(msg);
	}

	@Override
	public void onFailure(int errorCode, String content, String errorMessage, int id) {
		showShortToast(errorMessage);
	}

	@Override
	public void onFinish(int id) {
		// Mirrors onStart: it ends whichever indicator was shown, either the refresh header or the
		// loading view.
		if (mRefreshView.isRefreshing()) {
			mRefreshView.finishRefresh();
		} else {
			dismissLoadingView();
		}
	}

	/**
	 * Copies the listing into the views. The percent drives both the header bar height and the
	 * round progress, and it is cut to an int for the ring, so 45.7 shows as 45.
	 */
	private void setData2View(DebtDetailInfo info) {
		/** 项目ID */
		mPid = info.getDealId();
		/** 进度条高度 */
		mDdvContent.setRateHeight(info.getPercent());
		/** 债权名称 */
		mDdvContent.setDebtName(info.getDealName());
		/** 年化收益 */
		mDdvContent.setYearRate(info.getRealRateNum());
		mRpbPlan.setProgress((int) info.getPercent());

		DebtDetailInfo.VUInfo amount = info.getAmount2();
		// The amount rows are filled only when amount2 is present; otherwise they keep their
		// previous text. The text is leftAmountDisplay2, a slash, then v and u joined with no
		// space.
		if (amount != null) {
			/** 可投金额 */
			mTvMoney.setText(info.getLeftAmountDisplay2() + "/" + amount.getV()
					+ amount.getU());
			mDdvContent.setDebtMoney(amount.getV() + amount.getU());
		}
		/** 剩余天数 */
		mDdvContent.setDebtDeadline(info.getRemainDate());
		/** 债权到期日 */
		mTvDebtDate.setText("债权到期日：" + info.getEndTime());
		/** 期限 */
		mTvItemTerm.setText("项目期限：" + info.getTerm());
		/** 年化收益 */
		mTvDebtRate.setText("原预期年化收益：" + info.getOrgRate());
		/** 债权金额 */
		mTvDebtMoney.setText("债权本金：" + MoneyFormatter.format(info.getAmountNum()));
		/** 债权价值 */
		mTvDebtFair.setText("公允价值：" + MoneyFormatter.format(info.getFairPriceNum()));
		/** 转让价格 */
		mTvBuyPrice.setText("转让价格：" + info.getRealPrice());

		// Any status other than 1 disables the button. Nothing here enables it again, so once it
		// is ended it stays that way while this screen is open.
		if (1 != info.getDebtStatus()) {
			mDebtState.setEnabled(false);
			mDebtState.setText("已结束");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			// The analytics event is sent before the login and risk checks, so it counts taps
			// rather than entries that reach the investment screen.
			MobclickAgent.onEvent(DebtDetailActivity.this, "DebtDetail_Invest");
			skipInvestment();
			break;
		case R.id.tv_skip_detail:
			MobclickAgent.onEvent(DebtDetailActivity.this, "DebtDetail_ProjectDetail");
			Intent projectIntent = new Intent(DebtDetailActivity.this,
					ProjectDetailActivity.class);
			// mPid is 0 if the listing has not loaded yet.
			projectIntent.putExtra("pid", mPid);
			startActivity(projectIntent);
			break;
		case R.id.title_left_btn:
			goBack();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		goBack();
		super.onBackPressed();
	}

	/**
	 * With a loaded listing, this returns its id, percent and status to MainActivity under
	 * "refresh_debt" with result code 39; without one it just finishes.
	 */
	private void goBack() {
		if (mDebtInfo != null) {
			Intent intent = new Intent(this, MainActivity.class);
			ProjectRefreshInfo info = new ProjectRefreshInfo();
			info.setId(mDid);
			info.setPercent(mDebtInfo.getPercent());
			info.setStatus(mDebtInfo.getDebtStatus());
			intent.putExtra("refresh_debt", info);
			setResultForAnimation(intent, 39);
		} else {
			finish();
		}
	}

	private void skipInvestment() {
		// Login state is read from the saved "login_success" flag, not from whether a cached user
		// exists.
		boolean isLogin = SpUtil.getBoolean("login_success");
		if (isLogin) {
			UserInfo info = AnxinApp.getCurrentUser();
			// If the flag says logged in but there is no cached user, the tap does nothing.
			if (info != null) {
				// A getHuifuTips value of 1 opens the explanation screen instead of investing.
				if (info.getHuifuTips() == 1) {
					startActivity(new Intent(this, TrustExplainActivity.class));
				} else {
					UserInfo.RiskInfo riskInfo = info.getRiskInfo();
					// A missing risk record falls through to investment; a status other than 1
					// shows the dialog and stops here.
					if (riskInfo != null) {
						int status = riskInfo.getStatus();
						if (status != 1) {
							riskHintPop(status);
							return;
						}
					}
					Intent intent = new Intent(this,
							DebtInvestmentActivity.class);
					intent.putExtra("did", mDid);
					startActivity(intent);
				}
			}
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			// Not logged in: opens login with a from extra of 3 instead of investing.
			intent.putExtra("from", 3);
			startActivity(intent);
		}
	}

	/**
	 * 风险评测
	 */
	private void riskHintPop(int status) {
		// The dialog is created once and reused; each call only sets its title, buttons and
		// listener again.
		if (mRiskPop == null) {
			mRiskPop = new SimpleDialog(this, false);
		}

		// Only 0 and -1 set a title; any other status below that is not 1 shows the dialog with
		// the title it had before.
		if (status == 0) {
			mRiskPop.setTitle("您还未风险自评，需先自评再投资哦~");
		} else if (status == -1) {
			mRiskPop.setTitle("您的风险自评未通过，需先自评再投资哦~");
		}

		mRiskPop.setCancelable(true);
		mRiskPop.setCancelAndConfirmText("稍后再说", "立即自评");
		// The dialog is shown over the window's decor view; DebtRiskPopupHandler dismisses it and,
		// on confirm, opens the assessment screen.
		mRiskPop.showWithListener(getWindow().getDecorView(),
				new DebtRiskPopupHandler(this));
	}
}
