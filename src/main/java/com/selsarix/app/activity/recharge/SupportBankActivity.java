/*
 * Lists the supported banks and their limits. The list comes from the json extra, a serialized
 * SelectBankBean that RechargeActivity passes when it already holds the bank-list reply. Without
 * that extra, and only when online, the same openFastpay request is made and its reply goes to
 * SupportBankResponseHandler.
 */
package com.selsarix.app.activity.recharge;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.adapter.SupportBankAdapter;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.BankInfo;
import com.selsarix.app.model.SelectBankModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.NetworkUtils;

import java.util.ArrayList;

public class SupportBankActivity extends BaseActivity {

    SupportBankAdapter mAdapter;
    private ArrayList<BankInfo> mBankInfos;

    @Override
    protected void beforeViewData() {
        String bankInfo = getIntent().getStringExtra("json");
        // A missing or empty extra, as when ShortcutRechargeActivity opens this screen without
        // one, leaves mBankInfos null and leads to the network request.
        if (!TextUtils.isEmpty(bankInfo)) {
            SelectBankModel.SelectBankBean bean = GsonUtils.fromJson(bankInfo, SelectBankModel.SelectBankBean.class);
            if (bean != null) {
                mBankInfos = bean.getBankInfo();
            }
        }
    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_support_bank_layout);
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title_middle_text);
        title.setText("支持银行及限额");

        ListView banks = (ListView) findViewById(R.id.bank_list);
        // The adapter starts with no data; when the extra is present, requestNetData hands it the
        // list and refreshes the view at once.
        mAdapter = new SupportBankAdapter(this);
        banks.setAdapter(mAdapter);

    }

    @Override
    protected void requestNetData() {

        if (mBankInfos != null) {
            mAdapter.setData(mBankInfos);
            mAdapter.notifyDataSetChanged();
        } else {
            if (NetworkUtils.isNetworkAvailable(this)) {
                reqSelectBanks();
            } else {
                showShortToast(getString(R.string.no_network));
            }
        }

    }

    private void reqSelectBanks() {
        SimpleRequest.requestPost("/v1/user/openFastpay", null, 0, new SupportBankResponseHandler(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
        }
    }



}
