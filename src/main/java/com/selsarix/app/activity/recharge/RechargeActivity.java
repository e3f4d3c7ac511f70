/*
 * Lets the user choose a bank and enter a card number before moving on to the shortcut recharge
 * screen. The bank list is prefetched on start through BankListCallback, which stores it in datas,
 * tips and mBean. A tap on the bank row shows the cached list in SelectBankDialog; if no list has
 * arrived yet, it sets userRequested and requests again so the callback opens the picker.
 * BankPickListener writes the choice into mBankInfo and the label, and nextStep passes the card
 * number, the chosen bank as JSON and the tips to ShortcutRechargeActivity.
 */
package com.selsarix.app.activity.recharge;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.BankInfo;
import com.selsarix.app.model.SelectBankModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.NetworkUtils;
import com.selsarix.app.widget.EditTextClear;
import com.selsarix.app.widget.SelectBankDialog;

import java.util.ArrayList;

public class RechargeActivity extends BaseActivity {
    TextView mTvSelectBank;
    Button mBtnStep;

    private EditTextClear mEtcBankNum;

    TextView mTvErrorHint;

    SelectBankDialog mSelectBankPop;
    ArrayList<BankInfo> datas;//从服务端获取的所有数据
    String tips;
    /**
     * Starts false so the prefetch stays silent; once set it is never cleared, so every later
     * callback shows toasts and the picker.
     */
    boolean userRequested;
    private TextView mTvSupportBank;
    BankInfo mBankInfo;
    /**
     * Whole data object of the bank-list reply; it is handed to SupportBankActivity as JSON so
     * that screen can skip its own request.
     */
    SelectBankModel.SelectBankBean mBean;

    @Override
    protected void beforeViewData() {
        // Silent prefetch: userRequested is still false here, so any failure shows no message.
        reqSelectBanks();

    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_recharge_layout);
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title_middle_text);
        title.setText("充值");

        ((TextView) findViewById(R.id.tv_user_name)).setText(AnxinApp.getCurrentUser().getRealName());

        findViewById(R.id.rl_select_bank).setOnClickListener(this);
        mTvSelectBank = (TextView) findViewById(R.id.tv_select_bank);

        mEtcBankNum = (EditTextClear) findViewById(R.id.etc_bank_num);
        mTvErrorHint = (TextView) findViewById(R.id.tv_error_hint);
        mBtnStep = (Button) findViewById(R.id.btn_step);
        mTvSupportBank = (TextView) findViewById(R.id.tv_support_bank);

        mBtnStep.setOnClickListener(this);
        mTvSupportBank.setOnClickListener(this);

        mEtcBankNum.addTextChangedListener(new BankNumWatcher(this));
    }

    @Override
    protected void requestNetData() {

    }

    private void reqSelectBanks() {
        SimpleRequest.requestPost("/v1/user/openFastpay", null, 0, new BankListCallback(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.rl_select_bank:

                if (this.datas != null) {
                    showSelectBankPop(datas);

                } else {
                    // Reached only when no list has been stored, for example because the prefetch
                    // failed or has not returned yet.
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        userRequested = true;
                        reqSelectBanks();
                    } else {
                        showShortToast(getString(R.string.no_network));
                    }
                }

                break;
            case R.id.btn_step:

                nextStep();

                break;
            case R.id.tv_support_bank:
                Intent it = new Intent(this, SupportBankActivity.class);
                if (mBean != null) {
                    it.putExtra("json", GsonUtils.toJson(mBean));
                }
                startActivity(it);
                break;
        }
    }

    final void showSelectBankPop(ArrayList<BankInfo> banks) {

        // The dialog is created once with the first list given and reused afterwards; each show
        // attaches a fresh BankPickListener over the list passed in.
        if (mSelectBankPop == null) {
            mSelectBankPop = new SelectBankDialog(this, banks);
        }
        mSelectBankPop.showWithListener(getWindow().getDecorView(), new BankPickListener(this, banks));
    }

    private void nextStep() {
        // If the label still holds its initial text, no bank was picked, since BankPickListener
        // replaces it with the bank name; the card number is not checked here.
        if ("选择银行".equals(mTvSelectBank.getText().toString().trim())) {
            mTvErrorHint.setText("请选择银行");
        } else {

            Intent it = new Intent(this, ShortcutRechargeActivity.class);
            it.putExtra("bankNum", mEtcBankNum.getText().toString().trim());
            it.putExtra("json", GsonUtils.toJson(mBankInfo));
            it.putExtra("tips", tips);
            startActivity(it);
        }
    }


}
