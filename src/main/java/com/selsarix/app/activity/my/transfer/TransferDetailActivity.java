/*
 * Shows the details of one transfer. requestNetData posts the int extra "did" as debtId to
 * /v2/user/debtBuyRecord. onSuccess parses a TransferDetailModel, fills the header and six rows
 * through setData2View, and feeds the buy records to the list under ll_below. The loading view is
 * shown in onStart and dismissed in onFinish for each request, while failures and empty successes
 * only toast the server's message.
 */
package com.selsarix.app.activity.my.transfer;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.adapter.TransferDetailAdapter;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.TransferDetailInfo;
import com.selsarix.app.model.TransferDetailModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.widget.CommonItemView2;
import com.selsarix.app.widget.ListViewForScrollView;

import java.util.ArrayList;

public class TransferDetailActivity extends BaseActivity implements SimpleRequest.ResponseHandlerListener {

    private TextView mTvLabel1;
    private TextView mTvLabel2;
    private TextView mTvTitle;
    private CommonItemView2 mCiv2Item1;
    private CommonItemView2 mCiv2Item2;
    private CommonItemView2 mCiv2Item3;
    private CommonItemView2 mCiv2Item4;
    private CommonItemView2 mCiv2Item5;
    private CommonItemView2 mCiv2Item6;
    private View mLlBelow;
    /**
     * Backs the records list; it is kept as a field so onSuccess can refill it.
     */
    private TransferDetailAdapter mAdapter;

    @Override
    protected void beforeViewData() {

    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_transfer_detail_layout);

        findViewById(R.id.title_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_middle_text)).setText("转让详情");

        mTvLabel1 = (TextView) findViewById(R.id.tv_label1);
        mTvLabel2 = (TextView) findViewById(R.id.tv_label2);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        mCiv2Item1 = (CommonItemView2) findViewById(R.id.civ2_item1);
        mCiv2Item2 = (CommonItemView2) findViewById(R.id.civ2_item2);
        mCiv2Item3 = (CommonItemView2) findViewById(R.id.civ2_item3);
        mCiv2Item4 = (CommonItemView2) findViewById(R.id.civ2_item4);
        mCiv2Item5 = (CommonItemView2) findViewById(R.id.civ2_item5);
        mCiv2Item6 = (CommonItemView2) findViewById(R.id.civ2_item6);
        // Only the last row shows its cut line.
        mCiv2Item6.setCutLineVisible(true);

        mLlBelow = findViewById(R.id.ll_below);
        // The list itself needs no field, because only its adapter is refilled later.
        ListViewForScrollView lvfsBelow = (ListViewForScrollView) findViewById(R.id.lvfs_below);
        mAdapter = new TransferDetailAdapter(this);
        lvfsBelow.setAdapter(mAdapter);
    }

    @Override
    protected void requestNetData() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // Params are strings, so the int is turned into one; a missing extra sends "0".
        params.put("debtId", "" + getIntent().getIntExtra("did", 0));
        SimpleRequest.requestPost("/v2/user/debtBuyRecord", params, 0, this);
    }

    @Override
    public void onStart(String url, int reqCode) {
        showLoadingView();
    }

    @Override
    public void onSuccess(String response, int reqCode) {
        TransferDetailModel transferDetailModel = GsonUtils.fromJson(response, TransferDetailModel.class);
        TransferDetailInfo data = transferDetailModel.getData();
        // The header rows are filled before the list check, so they show even when there are no
        // records.
        setData2View(data);
        ArrayList<TransferDetailInfo.TransferDetail> list = data.getList();
        // Example: a null or zero-length list hides the whole ll_below section, while three
        // records show it with three items.
        if (list != null && list.size() > 0) {
            mLlBelow.setVisibility(View.VISIBLE);
            mAdapter.setData(list);
            mAdapter.notifyDataSetChanged();
        } else
            mLlBelow.setVisibility(View.GONE);

    }


    @Override
    public void onSuccessEmpty(int status, String msg, int reqCode) {
        showShortToast(msg);
    }

    @Override
    public void onFailure(int statusCode, String content, String msg, int reqCode) {
        showShortToast(msg);
    }

    @Override
    public void onFinish(int reqCode) {
        dismissLoadingView();
    }

    private void setData2View(TransferDetailInfo data) {
        int type = data.getType();
        // Only type 2 sets and shows the first label; for other types it keeps whatever the layout
        // gives it.
        if (type == 2) {
            mTvLabel1.setText("债权");
            mTvLabel1.setVisibility(View.VISIBLE);
        }
        mTvTitle.setText(data.getName());
        TransferDetailInfo.TransferInfo debt = data.getDebt();
        // Without a debt block the six rows are left as the layout defines them, titles included.
        if (debt != null) {
            mCiv2Item1.setTitle("原始投资额");
            mCiv2Item1.setValue(debt.getOrgMoney());

            mCiv2Item2.setTitle("转让本金");
            mCiv2Item2.setValue(debt.getAmount());

            mCiv2Item3.setTitle("公允价值");
            mCiv2Item3.setValue(debt.getFairPrice());

            mCiv2Item4.setTitle("转让价格");
            mCiv2Item4.setValue(debt.getTransPrice());

            // Flow money is shown as the premium or discount amount.
            mCiv2Item5.setTitle("溢/折价金额");
            mCiv2Item5.setValue(debt.getFlowMoney());

            mCiv2Item6.setTitle("已转出");
            mCiv2Item6.setValue(debt.getTransed());
        }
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
