/*
 * Shows one order's transfer details, lets the user set a transfer price and submits the transfer.
 * The first request fills the screen. Edits to the price box can lead to a price calculation,
 * whose result is kept in mProfitInfo only while it matches the box. The agree button opens a
 * confirmation popup, and its confirm button sends the final submit. All three requests report
 * back through the callbacks below, which tell them apart by request code.
 */
package com.selsarix.app.activity.my.transfer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.activity.web.WebViewActivity;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.TransferProfitModel;
import com.selsarix.app.model.WantTransferModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.FontUtil;
import com.selsarix.app.utils.LogUtil;
import com.selsarix.app.utils.StringUtil;
import com.selsarix.app.widget.CenterPopupWindow;
import com.selsarix.app.widget.CommonItemView2;
import com.selsarix.app.widget.EditTextClear;

public class WantTransferActivity extends BaseActivity implements
		SimpleRequest.ResponseHandlerListener {

	/**
	 * Built once in initLayoutView. Its three text views are refilled from the current state each
	 * time the agree button is pressed.
	 */
	private CenterPopupWindow mSubmitPop;

	private TextView mTvProjectName;
	private TextView mTvYearRate;
	private TextView mTvProjectMoney;
	private TextView mTvProjectTerm;
	private CommonItemView2 mCiv2Item1;
	private CommonItemView2 mCiv2Item2;
	private CommonItemView2 mCiv2Item3;
	private CommonItemView2 mCiv2Item4;
	private TextView mTvInputTitle;
	/**
	 * Package-private, as are the hint and button below, so other classes in this package, such as
	 * the price watcher given this activity, can reach them.
	 */
	EditTextClear mEtcInputMoney;
	private CommonItemView2 mCiv2Item6;
	private CommonItemView2 mCiv2Item7;
	TextView mTvErrorHint;
	Button mBtnAgreeTransfer;

	private TextView mTvTransferMoney;
	private TextView mTvDiscountMoney;
	private TextView mTvDiscountRate;

	/**
	 * Order details from the first request. It stays null until that request succeeds, and the
	 * null checks in setData2View and onClick cover that case.
	 */
	private WantTransferModel.WantTransferInfo mInfo;
	/**
	 * Last calculation result. It is kept only if its price equals the text in the box and is
	 * otherwise cleared to null.
	 */
	private TransferProfitModel.TransferProfitInfo mProfitInfo;
	private String mOrderId; // 订单号

	/**
	 * Request codes handed to SimpleRequest and used by every callback to route the response.
	 */
	private static final int REQ_DATA = 12;
	private static final int REQ_PROFIT = 13;
	private static final int REQ_SUBMIT = 14;

	@Override
	protected void beforeViewData() {
		// Every request sends this as "sn", so it must be set before requestNetData runs.
		mOrderId = getIntent().getStringExtra("oid");
	}

	@Override
	protected void initLayoutView() {
		setContentView(R.layout.activity_want_transfer_layout);
		findViewById(R.id.title_left_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.title_middle_text)).setText("我要转让");
		TextView tvRight = (TextView) findViewById(R.id.title_right_btn);
		tvRight.setText("协议");
		tvRight.setOnClickListener(this);

		Typeface fontType = FontUtil.getTypeface(this);
		mTvProjectName = (TextView) findViewById(R.id.tv_project_name);
		mTvYearRate = (TextView) findViewById(R.id.tv_year_rate);
		mTvYearRate.setTypeface(fontType);
		mTvProjectMoney = (TextView) findViewById(R.id.tv_project_money);
		mTvProjectMoney.setTypeface(fontType);
		mTvProjectTerm = (TextView) findViewById(R.id.tv_project_term);
		mTvProjectTerm.setTypeface(fontType);
		mCiv2Item1 = (CommonItemView2) findViewById(R.id.civ2_item1);
		mCiv2Item1.setTitle("公允价值");
		mCiv2Item2 = (CommonItemView2) findViewById(R.id.civ2_item2);
		mCiv2Item2.setTitle("原始投资额");
		mCiv2Item3 = (CommonItemView2) findViewById(R.id.civ2_item3);
		mCiv2Item3.setTitle("应收利息");
		mCiv2Item4 = (CommonItemView2) findViewById(R.id.civ2_item4);
		mCiv2Item4.setCutLineVisible(true);
		mCiv2Item4.setTitle("待收利息");
		mTvInputTitle = (TextView) findViewById(R.id.tv_input_title);
		mTvInputTitle.setText("转让价格");
		mEtcInputMoney = (EditTextClear) findViewById(R.id.etc_input_money);
		mEtcInputMoney.setShowClear(false);
		findViewById(R.id.iv_input).setOnClickListener(this);
		mCiv2Item6 = (CommonItemView2) findViewById(R.id.civ2_item6);
		mCiv2Item6.setTitle("折价金额（比例）");
		mCiv2Item7 = (CommonItemView2) findViewById(R.id.civ2_item7);
		mCiv2Item7.setCutLineVisible(true);
		mCiv2Item7.setTitle("预期认购年化收益");
		mTvErrorHint = (TextView) findViewById(R.id.tv_error_hint);
		mBtnAgreeTransfer = (Button) findViewById(R.id.btn_agree_transfer);
		mBtnAgreeTransfer.setOnClickListener(this);

		// Registered before data loads, so the setText call in setData2View also reaches this
		// watcher.
		mEtcInputMoney.addTextChangedListener(new PriceTextWatcher(this));
		initSubmitPopView();
	}

	private void initSubmitPopView() {
		View popView = getLayoutInflater().inflate(
				R.layout.transfer_submit_pop_view, null);
		mTvTransferMoney = (TextView) popView
				.findViewById(R.id.tv_transfer_money);
		mTvDiscountMoney = (TextView) popView
				.findViewById(R.id.tv_discount_money);
		mTvDiscountRate = (TextView) popView.findViewById(R.id.tv_discount_rate);
		popView.findViewById(R.id.tv_cancel).setOnClickListener(this);
		popView.findViewById(R.id.tv_confirm).setOnClickListener(this);
		mSubmitPop = new CenterPopupWindow(this, popView, true);
	}

	@Override
	protected void requestNetData() {
		ArrayMap<String, String> params = new ArrayMap<String, String>();
		params.put("sn", mOrderId);
		SimpleRequest.requestPost("/v1/user/creditTransfer", params, REQ_DATA, this);
	}

	@Override
	public void onStart(String url, int requestCode) {
		// Shows the loading view only for the order load and the submit. Price calculations run
		// without blocking the screen.
		if (requestCode == REQ_DATA || requestCode == REQ_SUBMIT) {
			showLoadingView();
		}
	}

	@Override
	public void onSuccess(String json, int requestCode) {
		if (requestCode == REQ_DATA) {
			mInfo = GsonUtils.fromJson(json, WantTransferModel.class).getData()
					.getList();
			setData2View();
		} else if (requestCode == REQ_PROFIT) {
			mProfitInfo = GsonUtils.fromJson(json, TransferProfitModel.class)
					.getData();
			if (mProfitInfo != null) {
				// The match uses equals on the trimmed box text, so a reply is applied only when
				// its price is equal to exactly what the box holds now.
				String inputPrice = mEtcInputMoney.getText().toString().trim();
				// Only a response for the price still in the box is applied. Any other response is
				// stale because input changed while the request was in flight, so it is dropped and
				// the derived rows go back to placeholders.
				if (inputPrice.equals(mProfitInfo.getPrice())) {
					mCiv2Item6
							.setValue(mProfitInfo.getDiscountAmountV2() + "（"
									+ mProfitInfo.getDiscountRatio() + "）");
					mCiv2Item7.setValue(mProfitInfo.getNewRatePer());
					String discountAmount = mProfitInfo.getDiscountAmountV2();
					// Example: a discount of "12.50" turns the yield red, while an empty or "0.00"
					// discount keeps it the normal dark color.
					if (TextUtils.isEmpty(discountAmount) || "0.00".equals(discountAmount)) {
						mCiv2Item7.setValueTextColor(getResources().getColor(
								R.color.more_black_color));
					} else {
						mCiv2Item7.setValueTextColor(getResources().getColor(
								R.color.red_color));
					}
				} else {
					// 输入价格与返回不匹配，重置显示
					mProfitInfo = null;
					resetData();
				}
			}
		} else if (requestCode == REQ_SUBMIT){
			// Finishing before opening the transfer list keeps this form out of the back stack
			// once the submit succeeds.
			showShortToast("转让成功");
			finish();
			Intent i = new Intent(this, MyTransferActivity.class);
			startActivity(i);
		}
	}

	@Override
	public void onSuccessEmpty(int status, String message, int requestCode) {
		// When the server answers a calculation with no data, its message goes to the hint, the
		// derived rows are cleared and the agree button is disabled.
		if (requestCode == REQ_PROFIT) {
			mTvErrorHint.setText(message);
			resetData();
			mBtnAgreeTransfer.setEnabled(false);
		} else if (requestCode == REQ_SUBMIT) {
			mTvErrorHint.setText(message);
		} else {
			showShortToast(message);
		}
	}

	@Override
	public void onFailure(int status, String content, String message,
			int requestCode) {
		// Any failing request re-enables the agree button and clears the hint, but only while the
		// box holds text. The toast is shown in every case.
		if (!TextUtils.isEmpty(mEtcInputMoney.getText().toString().trim())) {
			mBtnAgreeTransfer.setEnabled(true);
			StringUtil.clearText(mTvErrorHint);
		}
		showShortToast(message);
	}

	@Override
	public void onFinish(int requestCode) {
		// Uses the same codes as onStart, so each loading view that is shown gets dismissed.
		if (requestCode == REQ_DATA || requestCode == REQ_SUBMIT) {
			dismissLoadingView();
		}
	}

	private void setData2View() {
		if (mInfo != null) {
			mTvProjectName.setText(mInfo.getDealName());
			mTvYearRate.setText(FontUtil.createSizedSpannable(
					mInfo.getOrgRateDisplay(), 12, 1));
			mTvProjectMoney.setText(StringUtil.removeYuanSign(mInfo
					.getEffectiveAmount()));
			mTvProjectTerm.setText(FontUtil.createSizedSpannable(
					mInfo.getRemainingDate(), 12, 1));
			mCiv2Item1.setValue(mInfo.getFairPrice());
			mCiv2Item2.setValue(mInfo.getOrgMoney());
			mCiv2Item3.setValue(mInfo.getInterestReceivable());
			mCiv2Item4.setValue(mInfo.getResidualInterest());
			// Commas are stripped so the box holds a plain number, and the cursor goes to the end
			// for editing.
			mEtcInputMoney.setText(StringUtil.removeCommas(mInfo.getPrice()));
			mEtcInputMoney.setSelection(mEtcInputMoney.getText().length());

			// Zero-discount placeholders stand for the loaded price until a calculation replaces
			// them.
			mCiv2Item6.setValue("0.00（0.00%）");
			mCiv2Item7.setValue(mInfo.getNewRate());
		}
	}
	
	private void resetData() {
		// Dashes mark the derived rows as unknown. This runs when a calculation is stale or
		// rejected.
		mCiv2Item6.setValue("——");
		mCiv2Item7.setValue("——");
		mCiv2Item7.setValueTextColor(getResources()
				.getColor(R.color.text_black_color));
	}

	/**
	 * 更新收益相关数据
	 */
	final void getProfitInfo() {
		// Sends the box's current trimmed text as the price. The reply carries a price that
		// onSuccess checks against the box.
		ArrayMap<String, String> params = new ArrayMap<String, String>();
		params.put("sn", mOrderId);
		params.put("price", mEtcInputMoney.getText().toString().trim());
		LogUtil.logInfo("输入的金额----->>> "
				+ mEtcInputMoney.getText().toString().trim());
		SimpleRequest.requestPost("/v1/debt/assignCalc", params, REQ_PROFIT,
				this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.iv_input:
			// 点击键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(mEtcInputMoney, 0);
			break;
		case R.id.btn_agree_transfer:
			// Values from the last price calculation that matched the box take precedence. Without
			// one, the defaults from the loaded order are shown.
			if (mSubmitPop != null) {
				// The popup shows the raw box text, not a value from the server.
				mTvTransferMoney.setText(mEtcInputMoney.getText());
				if (mProfitInfo != null) {
					mTvDiscountMoney.setText("折价金额："
							+ mProfitInfo.getDiscountAmountV2());
					mTvDiscountRate.setText("预期认购年化收益："
							+ mProfitInfo.getNewRatePer());
				} else if (mInfo != null) {
					mTvDiscountMoney.setText("溢/折价金额：" + "0.00");
					mTvDiscountRate.setText("预期认购年化收益："
							+ mInfo.getNewRate());
				}

				mSubmitPop.show(getWindow().getDecorView());
			}
			break;
		case R.id.tv_cancel:
			if (mSubmitPop != null) {
				mSubmitPop.dismiss();
			}
			break;
		case R.id.tv_confirm:
			if (mSubmitPop != null) {
				// The submit is sent before the popup is dismissed, and the popup does not wait
				// for the reply.
				submit();
				mSubmitPop.dismiss();
			}
			break;
		case R.id.title_right_btn:
			if (mInfo != null) {
				// Works only after the order loads, since the link and title come from mInfo.
				WebViewActivity.startActivity(this, mInfo.getAgreementUrl(),
						mInfo.getAgreementTitle());
			}
			break;
		default:
			break;
		}
	}
	
	private void submit() {
		ArrayMap<String, String> params = new ArrayMap<String, String>();
		params.put("sn", mOrderId);
		params.put("price", mEtcInputMoney.getText().toString().trim());
		// Always "1", since submit is only called from the popup's confirm button.
		params.put("agree", "1");
		SimpleRequest.requestPost("/v1/debt/transferStorage", params, REQ_SUBMIT,
				this);
	}
}
