/*
 * Runs the quick-recharge screen inside RechargeWithOnlineActivity. It shows a bank card, its
 * limit and the user's balance, reads an amount, and posts a recharge request whose returned URL
 * opens in a web view. The card comes from the fragment arguments "json", "bankNum" and "tips".
 * When the activity's intent carries shortcut_ok_other as true, a /v1/user/bankCard request
 * replaces those values. Both requests report to this fragment as their SimpleRequest listener and
 * are told apart by REQ_BANK and REQ_PAY. Amount edits go to a ShortcutRechargeAmountWatcher that
 * is given this fragment.
 */
package com.selsarix.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.R;
import com.selsarix.app.account.AccountApi;
import com.selsarix.app.activity.recharge.RechargeWithOnlineActivity;
import com.selsarix.app.activity.recharge.SupportBankActivity;
import com.selsarix.app.activity.web.WebViewActivity;
import com.selsarix.app.common.BankIconHelper;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.BankInfo;
import com.selsarix.app.model.SingleDataModel;
import com.selsarix.app.model.UserBankModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.LogUtil;
import com.selsarix.app.widget.CustomerServiceDialog;
import com.selsarix.app.widget.EditTextClear;
import com.umeng.analytics.MobclickAgent;

/**
 * 快捷充值主页面
 */
public class ShortcutRechargeFragment extends BaseFragment implements SimpleRequest.ResponseHandlerListener {

    /**
     * Request codes are passed to SimpleRequest and come back in each callback to tell the two
     * requests apart.
     */
    private static final int REQ_BANK = 1; //请求银行卡信息
    private static final int REQ_PAY = 2;  //请求快捷支付

    /**
     * Starts as an empty BankInfo, may be replaced by the parsed "json" argument, and later by the
     * bank-card response.
     */
    BankInfo mBankInfo;//银行信息
    /**
     * Holds the full card number, of which only the last four digits are shown.
     */
    private String mBankNum;//银行卡号
    /**
     * Shown in the top hint bar only when it is not empty.
     */
    private String tips;//顶部提示文字

    /**
     * Set by casting getActivity, so the host must be a RechargeWithOnlineActivity.
     */
    private RechargeWithOnlineActivity mActivity;//持有的Activity

    //views
    private View mRlHintTop, viewLineTop;//顶部提示
    private TextView mTvHintTop;
    private ImageView mIvBankIcon;//logo
    private TextView mTvBankName;//银行名称
    private TextView mTvBankNum;//银行卡号
    private TextView mTvMaxMoney;//银行卡单笔限额
    private TextView mTvBalance;//可用余额
    EditTextClear mEtcMoney; //充值金额
    /**
     * Receives the server's message when the recharge request fails or comes back empty.
     */
    TextView mTvErrorHint;//输入金额错误提示
    Button mBtnConfirm; //确认充值
    /**
     * Created on the first tap of the service phone link and reused after that.
     */
    private CustomerServiceDialog mDialPop;//呼叫客服的Pop

    @Override
    void beforeViewData() {
        mActivity = (RechargeWithOnlineActivity)getActivity();
        AccountApi.fetchUserInfo(null);

        String selectBank ;
        if(getArguments() !=null){
            selectBank = getArguments().getString("json");
        }else{
            selectBank = "";
        }

        mBankInfo = new BankInfo();
        // With no "json" argument, or an empty one, mBankInfo stays an empty BankInfo.
        if(!TextUtils.isEmpty(selectBank)){
            mBankInfo = GsonUtils.fromJson(selectBank, BankInfo.class);
        }

        // Without arguments both fall back to empty strings, and a missing key gives null, which
        // strSplit and the tips check treat like empty.
        mBankNum = getArguments() !=null ?getArguments().getString("bankNum") : "";
        tips = getArguments() !=null ?getArguments().getString("tips") : "";

    }

    @Override
    View initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shortcut_recharge_layout,null);
    }

    @Override
    void initView(View rootView, Bundle savedInstanceState) {
        mRlHintTop = rootView.findViewById(R.id.rl_hint_top);
        mTvHintTop = (TextView) rootView.findViewById(R.id.tv_hint_top);
        // The close icon, the support-bank link, the confirm button and the phone link all route
        // to this fragment's onClick.
        rootView.findViewById(R.id.iv_hint_close).setOnClickListener(this);

        mIvBankIcon = (ImageView) rootView.findViewById(R.id.iv_bank_icon);
        mTvBankName = (TextView) rootView.findViewById(R.id.tv_bank_name);
        mTvBankNum = (TextView) rootView.findViewById(R.id.tv_bank_num);
        mTvMaxMoney = (TextView) rootView.findViewById(R.id.tv_max_money);
        mTvBalance = (TextView) rootView.findViewById(R.id.tv_balance);
        rootView.findViewById(R.id.tv_support_bank).setOnClickListener(this);

        viewLineTop = rootView.findViewById(R.id.line_top);
        mEtcMoney = (EditTextClear) rootView.findViewById(R.id.etc_money);
        mTvErrorHint = (TextView) rootView.findViewById(R.id.tv_error_hint);
        mBtnConfirm = (Button) rootView.findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);
        rootView.findViewById(R.id.tv_service_phone).setOnClickListener(this);

        mEtcMoney.addTextChangedListener(new ShortcutRechargeAmountWatcher(this));
    }

    @Override
    void requestNetData() {
        // The extra defaults to false, and in that case the argument data is shown without any
        // request.
        boolean isCheckBank = mActivity.getIntent().getBooleanExtra("shortcut_ok_other",false);
        if(isCheckBank){
            SimpleRequest.requestPost("/v1/user/bankCard",null,REQ_BANK,this);
        }else {
            setData2View();
        }
    }

    @Override
    public void onStart(String cacheData, int requestCode) {
        // Every request shows the loading view, and only the payment request also disables
        // confirm, so it can't be tapped again while waiting.
        mActivity.showLoadingView();
        if (requestCode == REQ_PAY) {
            mBtnConfirm.setEnabled(false);
        }
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        LogUtil.logInfo("success-result->" + result);
        if (requestCode == REQ_BANK) {
            BankInfo currentBank;
            // The response replaces tips, mBankInfo and mBankNum, and the card number is taken
            // from getBankCode.
            UserBankModel data = GsonUtils.fromJson(result,UserBankModel.class);
            tips = data.getData().getTips();
            currentBank = data.getData().getList();
            mBankInfo = currentBank;
            mBankNum = currentBank.getBankCode();
            setData2View();
        } else if (requestCode == REQ_PAY) {
            SingleDataModel model = GsonUtils.fromJson(result,SingleDataModel.class);
            SingleDataModel.SingleDataInfo info = model.getData();
            // With no data the screen stays as it is; otherwise the url opens in WebViewActivity
            // titled "快捷充值".
            if(info != null){
                WebViewActivity.startActivity(mActivity,info.getUrl(),"快捷充值");
            }
        }
    }

    @Override
    public void onSuccessEmpty(int code, String msg, int requestCode) {
        // Bank-card errors appear as a toast, and payment errors appear in mTvErrorHint.
        if (requestCode == REQ_BANK) {
            showShortToast(msg);
        } else if (requestCode == REQ_PAY) {
            mTvErrorHint.setText(msg);
        }
    }

    @Override
    public void onFailure(int code, String response, String errorMsg, int
            requestCode) {
        if (requestCode == REQ_BANK) {
            showShortToast(errorMsg);
        } else if (requestCode == REQ_PAY) {
            mTvErrorHint.setText(errorMsg);
        }
    }

    @Override
    public void onFinish(int requestCode) {
        // Runs after each request and undoes onStart: it hides the loading view and, for the
        // payment request, enables confirm again.
        mActivity.dismissLoadingView();
        if (requestCode == REQ_PAY) {
            mBtnConfirm.setEnabled(true);
        }
    }


    private void setData2View() {
        // When tips is empty, the hint bar keeps its layout visibility.
        if (!TextUtils.isEmpty(tips)) {
            mRlHintTop.setVisibility(View.VISIBLE);
            mTvHintTop.setText(tips);
        }

        BankIconHelper.setBankIcon(mIvBankIcon, mBankInfo.getShortName());
        mTvBankName.setText(mBankInfo.getName());
        // For example, a card number "6222001234" shows "尾号1234".
        mTvBankNum.setText("尾号" + strSplit(mBankNum));
        mTvMaxMoney.setText("此卡单笔限额" + mBankInfo.getSingleLimit() + "元");

        // AnxinApp's current user must not be null here, and an empty available-money display
        // leaves the balance text unchanged.
        String totalMoneyDisplay = AnxinApp.getCurrentUser().getAvailableMoneyDisplay();
        if (!TextUtils.isEmpty(totalMoneyDisplay)) {
            mTvBalance.setText("当前余额：" + totalMoneyDisplay + "元");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_hint_close:
                // Closing the hint bar shows the top line in its place.
                mRlHintTop.setVisibility(View.GONE);
                viewLineTop.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_support_bank:
                Intent intent = new Intent(mActivity, SupportBankActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_service_phone://呼叫客服
                if(mDialPop == null){
                    mDialPop = new CustomerServiceDialog(mActivity);
                }
                // The dialog is shown against the window's decor view.
                mDialPop.show(mActivity.getWindow().getDecorView());
                break;
            case R.id.btn_confirm://确认充值
                MobclickAgent.onEvent(getActivity(), "Recharge_KuaiJie_Sel");
                confirmRecharge();
                break;
            default:
                break;
        }
    }

    /**
     * 确认充值
     */
    private void confirmRecharge() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The request sends the short name as bankId, the full card number as bankCode, and the
        // trimmed amount as opMoney; for example, " 100 " is sent as "100".
        params.put("busiType", "fastBank");
        params.put("bankId", mBankInfo.getShortName());
        params.put("bankCode", mBankNum);
        params.put("opMoney", mEtcMoney.getText().toString().trim());
        // An AnxinApp.recharge of 1 sends fromPage "caifu", and any other value sends "invest".
        if (AnxinApp.recharge == 1){
            params.put("fromPage", "caifu");
        } else {
            params.put("fromPage", "invest");
        }
        SimpleRequest.requestPost("/v1/user/recharge", params, REQ_PAY, this);
    }

    /**
     * 取卡号后四位，不足四位时返回空串
     */
    private String strSplit(String oldNum) {
        // For example, "6222021234" gives "1234", while "123" or null gives "".
        String lastNum = "";
        if (!TextUtils.isEmpty(oldNum) && oldNum.length() >= 4) {
            lastNum = oldNum.substring(oldNum.length() - 4, oldNum.length());
        }
        return lastNum;
    }
}
