/*
 * Confirms a fast-pay recharge for one bank card: it shows the card's icon, name, last four
 * digits, single-transaction limit and the user's balance, then posts the amount typed in. The
 * card comes from the extras set by RechargeActivity or, when the shortcut extra is true, from a
 * bankCard request. The activity is its own response listener and tells its two requests apart by
 * REQ_BANK and REQ_PAY. A card reply fills the view, and a payment reply opens the returned URL in
 * a web view.
 */
package com.selsarix.app.activity.recharge;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.R;
import com.selsarix.app.account.AccountApi;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.activity.web.WebViewActivity;
import com.selsarix.app.common.BankIconHelper;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.BankInfo;
import com.selsarix.app.model.SingleDataModel;
import com.selsarix.app.model.UserBankModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.NetworkUtils;
import com.selsarix.app.widget.CustomerServiceDialog;
import com.selsarix.app.widget.EditTextClear;

public class ShortcutRechargeActivity extends BaseActivity implements SimpleRequest.ResponseHandlerListener {
    /**
     * Request codes passed to SimpleRequest and echoed back to every callback; any other code
     * reaches no branch in onSuccess, onSuccessEmpty or onFailure.
     */
    private static final int REQ_BANK = 1;
    private static final int REQ_PAY = 2;
    BankInfo mBankInfo;
    private String mBankNum;

    private ImageView mIvBankIcon;
    private TextView mTvBankName;
    private TextView mTvBankNum;
    private TextView mTvMaxMoney;
    private TextView mTvBalance;
    private String tips;
    private TextView mTvHintTop;
    private View mRlHintTop;
    private View viewLineTop;

    EditTextClear mEtcMoney;

    TextView mTvErrorHint;

    Button mBtnConfirm;
    private CustomerServiceDialog mDialPop;

    @Override
    protected void beforeViewData() {
        AccountApi.fetchUserInfo(null);
        Intent it = getIntent();
        String json = it.getStringExtra("json");
        // Without json, mBankInfo stays null, so on the non-shortcut path RechargeActivity must
        // have put a bank, because setData2View dereferences it.
        if (!TextUtils.isEmpty(json)) {
            mBankInfo = GsonUtils.fromJson(json, BankInfo.class);
        }
        mBankNum = it.getStringExtra("bankNum");
        tips = it.getStringExtra("tips");


    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_shortcut_recharge_layout);
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title_middle_text);
        title.setText("充值");

        mRlHintTop = findViewById(R.id.rl_hint_top);
        mTvHintTop = (TextView) findViewById(R.id.tv_hint_top);
        findViewById(R.id.iv_hint_close).setOnClickListener(this);
        mIvBankIcon = (ImageView) findViewById(R.id.iv_bank_icon);
        mTvBankName = (TextView) findViewById(R.id.tv_bank_name);
        mTvBankNum = (TextView) findViewById(R.id.tv_bank_num);
        mTvMaxMoney = (TextView) findViewById(R.id.tv_max_money);
        mTvBalance = (TextView) findViewById(R.id.tv_balance);
        findViewById(R.id.tv_support_bank).setOnClickListener(this);
        viewLineTop = findViewById(R.id.line_top);

        mEtcMoney = (EditTextClear) findViewById(R.id.etc_money);
        mTvErrorHint = (TextView) findViewById(R.id.tv_error_hint);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);

        mBtnConfirm.setOnClickListener(this);

        findViewById(R.id.tv_service_phone).setOnClickListener(this);

        mEtcMoney.addTextChangedListener(new AmountTextWatcher(this));


    }

    @Override
    protected void requestNetData() {
        // The shortcut extra decides where the card comes from. Either a REQ_BANK request runs and
        // its reply calls setData2View, or the extras read in beforeViewData are shown at once.
        // Offline, the shortcut path only shows a toast and the card fields stay unfilled.
        if (getIntent().getBooleanExtra("shortcut", false)) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                SimpleRequest.requestPost("/v1/user/bankCard", null, REQ_BANK, this);
            } else {
                showShortToast(getString(R.string.no_network));
            }
        } else {
            setData2View();
        }
    }

    @Override
    public void onStart(String cacheValue, int requestType) {
        // Every request shows the loading view. Only the payment request also disables confirm, so
        // no second recharge can be posted until onFinish enables it again.
        showLoadingView();
        if (requestType == REQ_PAY) {
            mBtnConfirm.setEnabled(false);
        }
    }

    @Override
    public void onSuccess(String result, int requestType) {
        if (requestType == REQ_BANK) {

            UserBankModel model = GsonUtils.fromJson(result, UserBankModel.class);
            // The card reply replaces both bank and card number: mBankNum becomes the reply's bank
            // code, which lastFour and confirmRecharge then use.
            tips = model.getData().getTips();
            mBankInfo = model.getData().getList();
            mBankNum = mBankInfo.getBankCode();
            setData2View();

        } else if (requestType == REQ_PAY) {
            SingleDataModel.SingleDataInfo info = GsonUtils.fromJson(result, SingleDataModel.class).getData();
            // With no data object, nothing opens and no message is shown.
            if (info != null) {
                WebViewActivity.startActivity(this, info.getUrl(), "快捷充值");
            }
        }
    }

    @Override
    public void onSuccessEmpty(int code, String msg, int requestType) {
        // Card errors appear as a toast, payment errors in mTvErrorHint.
        if (requestType == REQ_BANK) {
            showShortToast(msg);
        } else if (requestType == REQ_PAY) {
            mTvErrorHint.setText(msg);
        }
    }

    @Override
    public void onFailure(int statusCode, String content, String msg, int requestType) {
        if (requestType == REQ_BANK) {
            showShortToast(msg);
        } else if (requestType == REQ_PAY) {
            mTvErrorHint.setText(msg);
        }
    }

    @Override
    public void onFinish(int requestType) {
        dismissLoadingView();
        if (requestType == REQ_PAY) {
            mBtnConfirm.setEnabled(true);
        }
    }

    /**
     * Requires a non-null mBankInfo. The tips banner is made visible here and hidden only by the
     * close icon. The balance line keeps its layout text when the user has no balance display
     * string.
     */
    private void setData2View() {

        if (!TextUtils.isEmpty(tips)) {
            mRlHintTop.setVisibility(View.VISIBLE);
            mTvHintTop.setText(tips);
        }
        BankIconHelper.setBankIcon(mIvBankIcon, mBankInfo.getShortName());
        mTvBankName.setText(mBankInfo.getName());
        // Shows only the last four digits; see lastFour.
        mTvBankNum.setText("尾号" + lastFour(mBankNum));
        // Example: a limit of 50000 renders as 此卡单笔限额50000元.
        mTvMaxMoney.setText("此卡单笔限额" + mBankInfo.getSingleLimit() + "元");

        String availableMoneyDisplay = AnxinApp.getCurrentUser().getAvailableMoneyDisplay();
        if (!TextUtils.isEmpty(availableMoneyDisplay)) {
            mTvBalance.setText("当前余额：" + availableMoneyDisplay + "元");
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    confirmRecharge();
                } else {
                    showShortToast(getString(R.string.no_network));
                }
                break;
            case R.id.tv_service_phone:
                if (mDialPop == null)
                    mDialPop = new CustomerServiceDialog(this);
                mDialPop.show(getWindow().getDecorView());
                break;
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.tv_support_bank:
                Intent it = new Intent(this, SupportBankActivity.class);
                startActivity(it);
                break;
            case R.id.iv_hint_close:
                // Closing the banner reveals line_top in its place.
                mRlHintTop.setVisibility(View.GONE);
                viewLineTop.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The amount is sent as typed, only trimmed. fromPage follows the global AnxinApp.recharge
     * flag: 1 sends caifu, any other value sends invest.
     */
    private void confirmRecharge() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("busiType", "fastBank");
        params.put("bankId", mBankInfo.getShortName());
        params.put("bankCode", mBankNum);
        params.put("opMoney", mEtcMoney.getText().toString().trim());
        if (AnxinApp.recharge == 1) {
            params.put("fromPage", "caifu");
        } else
            params.put("fromPage", "invest");
        SimpleRequest.requestPost("/v1/user/recharge", params, REQ_PAY, this);
    }


    /**
     * Returns the last four characters, or an empty string when the code is null, empty or shorter
     * than four. For example, 6222021234567890 gives 7890, and 123 gives an empty string, shown as
     * a bare 尾号.
     */
    private String lastFour(String bankCode) {
        if (!TextUtils.isEmpty(bankCode) && bankCode.length() >= 4) {
            return bankCode.substring(bankCode.length() - 4, bankCode.length());
        }
        return "";
    }
}
