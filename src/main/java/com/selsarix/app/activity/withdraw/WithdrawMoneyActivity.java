/*
 * Runs the withdraw form for a user with a bound card. On entry it fetches the explanation texts
 * (REQ_EX) and the page data (REQ_DATA); the latter fills mWithdrawInfo, which the amount watcher,
 * the all-amount link and the SMS code request all read and which stays null until that reply. The
 * user types an amount and an SMS code, and confirm posts both as REQ_SUBMIT, opening the returned
 * URL in WebViewActivity. Choosing another card posts REQ_CARD and opens its URL the same way. All
 * four requests share one listener and are routed by requestId.
 */
package com.selsarix.app.activity.withdraw;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.R;
import com.selsarix.app.account.SmsCodeApi;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.activity.web.WebViewActivity;
import com.selsarix.app.common.BankIconHelper;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.SingleDataModel;
import com.selsarix.app.model.UserInfo;
import com.selsarix.app.model.WithdrawExplainModel;
import com.selsarix.app.model.WithdrawMoneyModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.NetworkUtils;
import com.selsarix.app.widget.ConfirmDialog;
import com.selsarix.app.widget.EditTextClear;
import com.selsarix.app.widget.ExplainPopupHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawMoneyActivity extends BaseActivity implements SimpleRequest.ResponseHandlerListener {
    /**
     * Ids for the four requests; the callbacks branch on them, and only REQ_EX runs without a
     * loading view.
     */
    private static final int REQ_DATA = 13;
    private static final int REQ_CARD = 14;
    private static final int REQ_SUBMIT = 15;
    private static final int REQ_EX = 16;

    private View mRlHintTop;
    private TextView mTvHintTop;
    private TextView mTvMoney;
    private ImageView mIvBankIcon;
    private TextView mTvBankNum;
    /**
     * These views are package-private so MoneyInputWatcher can update them directly.
     */
    TextView mTvFee;
    TextView mTvErrorHint;
    EditTextClear mEtcInputMoney;
    EditTextClear mEtcAuthCode;
    private TextView mTvTimer;
    Button mBtnConfirm;
    private ExplainPopupHelper mExplainPop;
    private ExplainPopupHelper mFreeExplainPop;

    /**
     * Set from the REQ_DATA reply and null until then; every reader in this class and in
     * MoneyInputWatcher checks for null first.
     */
    WithdrawMoneyModel.WithdrawMoneyInfo mWithdrawInfo;
    private ConfirmDialog mFeeHintPop;

    @Override
    protected void beforeViewData() {
        SimpleRequest.requestPost("/v2/user/tixian", null,REQ_EX,this);
    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_withdraw_money_layout);
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.title_middle_text);
        tvTitle.setText("提现");
        mRlHintTop = findViewById(R.id.rl_hint_top);
        mTvHintTop = (TextView) findViewById(R.id.tv_hint_top);
        View ivClose = findViewById(R.id.iv_hint_close);
        ivClose.setOnClickListener(this);

        mTvMoney = (TextView) findViewById(R.id.tv_value);
        findViewById(R.id.tv_all_withdraw).setOnClickListener(this);

        mIvBankIcon = (ImageView) findViewById(R.id.iv_bank_icon);
        mTvBankNum = (TextView) findViewById(R.id.tv_bank_num);
        View tvOtherBank = findViewById(R.id.tv_other_bank);
        tvOtherBank.setOnClickListener(this);
        UserInfo userInfo = AnxinApp.getCurrentUser();
        // The other-card link is made visible only for a known user whose isQuickPay flag is not
        // 1; otherwise its visibility is left as the layout sets it.
        if(userInfo != null && userInfo.getIsQuickPay() != 1){
            tvOtherBank.setVisibility(View.VISIBLE);
        }

        mEtcInputMoney = (EditTextClear) findViewById(R.id.etc_input_money);
        mTvFee = (TextView) findViewById(R.id.tv_fee);
        mEtcAuthCode = (EditTextClear) findViewById(R.id.etc_auth_code);
        findViewById(R.id.iv_fee_hint).setOnClickListener(this);
        mTvTimer = (TextView)findViewById(R.id.tv_timer);
        mTvTimer.setOnClickListener(this);


        mTvErrorHint = (TextView) findViewById(R.id.tv_error_hint);

        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);

        findViewById(R.id.tv_withdraw_explain).setOnClickListener(this);
        findViewById(R.id.tv_service_fee).setOnClickListener(this);
        //添加事件监听
        mEtcInputMoney.addTextChangedListener(new MoneyInputWatcher(this));
        mEtcAuthCode.addTextChangedListener(new AuthCodeWatcher(this));
    }

    @Override
    protected void requestNetData() {
        SimpleRequest.requestPost("/v2/user/cashPage", null, REQ_DATA, this);
    }

    @Override
    public void onStart(String cacheValue, int requestId) {
        // Every request except REQ_EX shows a loading view; onFinish dismisses it for the same
        // ids, so both lists must match.
        if(requestId == REQ_DATA || requestId == REQ_CARD || requestId == REQ_SUBMIT){
            showLoadingView();
        }
    }

    @Override
    public void onSuccess(String response, int requestId) {
        if(requestId == REQ_DATA){
            // Stores the page data that the watcher and click handlers read, then fills the
            // balance, bank and base fee views.
            mWithdrawInfo = GsonUtils.fromJson(response, WithdrawMoneyModel.class).getData();
            setData2View();
        }else if(requestId == REQ_CARD){
            try {
                JSONObject json = new JSONObject(response);
                WebViewActivity.startActivity(this,json.getString("data"),"提现");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(requestId == REQ_SUBMIT){
            SingleDataModel model = GsonUtils.fromJson(response,SingleDataModel.class);
            SingleDataModel.SingleDataInfo data = model.getData();
            // Opens the returned URL only when the reply carries a data object; otherwise the tap
            // has no visible result.
            if(data != null){
                WebViewActivity.startActivity(this,data.getUrl(),"提现");
            }
        }else if(requestId == REQ_EX){
            setPopData(response);
        }

    }

    @Override
    public void onSuccessEmpty(int code, String msg, int requestId) {
        // An empty submit reply puts its message in the error hint under the form; replies to the
        // other ids show it as a toast.
        if(requestId == REQ_SUBMIT){
            mTvErrorHint.setText(msg);
        }else{
            showShortToast(msg);
        }
    }

    @Override
    public void onFailure(int code, String content, String errString, int requestId) {
        showShortToast(errString);
    }

    @Override
    public void onFinish(int requestId) {
        if(requestId == REQ_DATA || requestId == REQ_CARD || requestId == REQ_SUBMIT){
            dismissLoadingView();
        }
    }

    private void setData2View() {
        if(mWithdrawInfo != null){
            // Shows the display form of the maximum, while the all-amount link fills the field
            // with the raw getMoneyMaxAllowCash value.
            mTvMoney.setText(mWithdrawInfo.getMoneyMaxAllowCashDisplay());
            BankIconHelper.setBankIcon(mIvBankIcon, mWithdrawInfo.getMybankShortName());

            mTvBankNum.setText(mWithdrawInfo.getBankCode());
            mTvFee.setText("+"+mWithdrawInfo.getCashFeeNum()+"元");
        }
    }

    private void setPopData(String response){
        if(mExplainPop == null){
            mExplainPop = new ExplainPopupHelper(this,true);
        }
        if(mFreeExplainPop == null){
            mFreeExplainPop = new ExplainPopupHelper(this,true);
        }
        mExplainPop.setTitleAndConfirm("提现说明","知道了");
        mFreeExplainPop.setTitleAndConfirm("免服务费提现额度","知道了");
        // Popups are built once and reused; an empty response keeps the titles but sets no
        // content.
        if(!TextUtils.isEmpty(response)){
            WithdrawExplainModel.WithdrawExplainInfo info = GsonUtils.fromJson(response,WithdrawExplainModel.class).getData();
            mExplainPop.setContent(info.getTixian());
            mFreeExplainPop.setContent(info.getFreeTixian());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_timer:
                getAuthCode();
                break;
            case R.id.tv_withdraw_explain:
                if(mExplainPop != null){
                    mExplainPop.show(getWindow().getDecorView());
                }
                break;
            case R.id.tv_service_fee:
                if(mFreeExplainPop != null){
                    mFreeExplainPop.show(getWindow().getDecorView());
                }
                break;
            case R.id.btn_confirm:
                withdrawSubmit();
                break;


            case R.id.title_left_btn:
                finish();
                break;
            case R.id.iv_hint_close:
                mRlHintTop.setVisibility(View.GONE);
                break;
            // Fills the field with the maximum allowed amount and puts the cursor at its end;
            // setText fires MoneyInputWatcher, which updates the fee, hint and button.
            case R.id.tv_all_withdraw:   //全部提现
                if(mWithdrawInfo != null){
                    String allMoney = mWithdrawInfo.getMoneyMaxAllowCash();
                    mEtcInputMoney.setText(allMoney);
                    mEtcInputMoney.setSelection(allMoney.length());
                }
                break;
            case R.id.tv_other_bank:  //选择其他的银行卡
                SimpleRequest.requestPost("/v2/user/bindCard", null, REQ_CARD, this);
                break;
            case R.id.iv_fee_hint:
                showFeeHintDialog();
                break;
        }
    }

    /**
     * Builds the dialog once and reuses it; its texts and cancelable flag are reapplied on every
     * show.
     */
    private void showFeeHintDialog() {
        if(mFeeHintPop == null){
            mFeeHintPop = new ConfirmDialog(this,true);
        }
        mFeeHintPop.setTitleContentAndConfirm("提示","以汇付天下提现页面显示的费用金额为准","关闭");
        mFeeHintPop.setCancelable(true);
        mFeeHintPop.show(getWindow().getDecorView());
    }

    /**
     * Needs both a network connection and loaded page data; without the data the tap does nothing.
     * SmsCodeApi gets the timer view along with the SMS type and user name from mWithdrawInfo.
     */
    private void getAuthCode(){
        if(NetworkUtils.isNetworkAvailable(this)){
            if(mWithdrawInfo != null){
                SmsCodeApi.requestCode(mTvTimer, mWithdrawInfo.getMobileSmsCodeType(), mWithdrawInfo.getUserName());
            }
        }else{
            showShortToast(getString(R.string.no_network));
        }
    }

    /**
     * Posts the trimmed amount and code under the keys cashmoney and validateCode; the reply is
     * handled in onSuccess or onSuccessEmpty under REQ_SUBMIT.
     */
    private void withdrawSubmit() {
        ArrayMap<String,String> params = new ArrayMap<>();
        params.put("cashmoney",mEtcInputMoney.getText().toString().trim());
        params.put("validateCode",mEtcAuthCode.getText().toString().trim());
        SimpleRequest.requestPost("/v1/user/cashSubmit", params, REQ_SUBMIT, this);
    }


}
