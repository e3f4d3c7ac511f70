/*
 * Handles online-banking recharge: the user picks a bank, enters an amount and is sent to the
 * recharge page the server returns. beforeViewData prefetches the bank list right away. Tapping
 * bank selection shows the dialog at once if that list has arrived; otherwise it asks again and
 * shows the dialog when the answer comes. The next-step button posts the recharge parameters, and
 * a successful reply opens its URL in a web view. userRequested decides whether bank-list results
 * open the dialog and whether errors are toasted, so the silent prefetch and a user-driven fetch
 * share the same callbacks.
 */
package com.selsarix.app.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.R;
import com.selsarix.app.activity.recharge.RechargeWithOnlineActivity;
import com.selsarix.app.activity.web.WebViewActivity;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.BankInfo;
import com.selsarix.app.model.SelectBankModel;
import com.selsarix.app.model.SingleDataModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.widget.EditTextClear;
import com.selsarix.app.widget.SelectBankDialog;

import java.util.ArrayList;

/**
 * 网银充值
 */
public class OnLineFragment extends BaseFragment implements SimpleRequest.ResponseHandlerListener {

    private RelativeLayout mRlSelectBank;
    private EditTextClear mEtClear;
    TextView mTvSelectBank;
    Button mBtnStep;
    private RechargeWithOnlineActivity mActivity;
    private ArrayList<BankInfo> datas;
    /**
     * Set to true only when the user taps bank selection before the list has arrived, and never
     * reset in this class. From then on bank-list responses open the dialog and errors are
     * toasted.
     */
    private boolean userRequested;
    /**
     * Request ids that onSuccess uses to tell the bank-list reply from the recharge reply.
     */
    private int SELECTBANK_ID = 1;
    private int POSTPARAMS_ID = 2;
    SelectBankDialog mSelectBankPop;

    // 网银信息
    String mShortName;
    BankInfo mBankInfo;
    boolean hasNum;
    boolean isSelect;

    @Override
    void beforeViewData() {
        mActivity = (RechargeWithOnlineActivity) getActivity();
        // This prefetch runs while userRequested is still false, so success only stores the list
        // and errors stay silent.
        SimpleRequest.requestPost("/v1/user/openWebPay", null, SELECTBANK_ID, this);
    }

    @Override
    View initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_online_layout, null);
    }

    @Override
    void initView(View view, Bundle savedInstanceState) {
        mTvSelectBank = (TextView) view.findViewById(R.id.tv_select_bank);
        mBtnStep = (Button) view.findViewById(R.id.btn_step);
        mEtClear = (EditTextClear) view.findViewById(R.id.etc_bank_num);
        mRlSelectBank = (RelativeLayout) view.findViewById(R.id.rl_select_bank);

        setViewListener();
    }

    private void setViewListener() {
        mTvSelectBank.setOnClickListener(this);
        mBtnStep.setOnClickListener(this);
        mRlSelectBank.setOnClickListener(this);
        mEtClear.addTextChangedListener(btnEnableListener());
    }

    @NonNull
    private TextWatcher btnEnableListener() {
        return new ButtonEnableTextWatcher(this);
    }

    @Override
    void requestNetData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_step:
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "Recharge_WangYin_Sel");
                // 下一步
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("busiType", "priBank");
                params.put("bankId", mShortName);
                // The amount is sent as trimmed text exactly as typed.
                params.put("opMoney", mEtClear.getText().toString().trim());
                // fromPage is caifu when the app-wide recharge flag equals 1, and invest for any
                // other value.
                if (AnxinApp.recharge == 1) {
                    params.put("fromPage", "caifu");
                } else {
                    params.put("fromPage", "invest");
                }

                SimpleRequest.requestPost("/v1/user/recharge", params, POSTPARAMS_ID, this);

                break;
            case R.id.tv_select_bank:
            case R.id.rl_select_bank:
                // 选择银行
                if (datas != null) {
                    showSelectBankPop(datas);
                } else {
                    userRequested = true;
                    SimpleRequest.requestPost("/v1/user/openWebPay", null, SELECTBANK_ID, this);
                }
                break;
        }
    }

    /**
     * 选择银行
     */
    private void showSelectBankPop(final ArrayList<BankInfo> datas) {

        // The dialog is built with the list passed on its first call and reused afterwards. Each
        // call builds a new listener with the current list.
        if (mSelectBankPop == null) {
            mSelectBankPop = new SelectBankDialog(mActivity, datas);
        }

        // 展示
        mSelectBankPop.showWithListener(mActivity.getWindow().getDecorView(), new OnLineBankSelectListener(this, datas));
    }


    @Override
    public void onStart(String response, int requestId) {
    }

    @Override
    public void onSuccess(String response, int requestId) {
        if (requestId == SELECTBANK_ID) {
            SelectBankModel bankModel = GsonUtils.fromJson(response, SelectBankModel.class);
            // Every bank-list reply replaces the stored list, including the silent prefetch.
            datas = bankModel.getData().getBankInfo();

            if (userRequested) {
                showSelectBankPop(datas);
            }
        } else if (requestId == POSTPARAMS_ID) {
            // 网银充值
            SingleDataModel model = GsonUtils.fromJson(response, SingleDataModel.class);
            SingleDataModel.SingleDataInfo info = model.getData();
            // A reply without data opens nothing.
            if (info != null) {
                WebViewActivity.startActivity(mActivity, info.getUrl(), "网银充值");
            }
        }
    }

    @Override
    public void onSuccessEmpty(int statusCode, String error_msg, int requestId) {
        // A toast appears only once userRequested is true, whichever request produced the empty
        // result.
        if (userRequested) {
            showShortToast(error_msg);
        }
    }

    @Override
    public void onFailure(int statusCode, String error, String error_msg, int requestId) {
        if (userRequested) {
            showShortToast(error_msg);
        }
    }

    @Override
    public void onFinish(int requestId) {

    }
}
