/*
 * Shows the details of one investment order, whose id the caller passes as the intent extra "oid".
 * requestNetData posts it as ordId. onStart shows a loading view and onFinish removes it, so every
 * request shows the indicator for its whole run. On success the title and date are filled, the
 * upper list gets the detail rows, and the lower section gets the transfer records or is hidden
 * when there are none. Empty and failed responses become short toasts.
 */
package com.selsarix.app.activity.my.investment;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.adapter.DealDetailAdapter;
import com.selsarix.app.adapter.InvestmentDetailAdapter;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.InvestmentDetailModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.widget.ListViewForScrollView;

import java.util.ArrayList;

/**
 * 投资详情
 */
public class InvestmentDetailActivity extends BaseActivity implements SimpleRequest.ResponseHandlerListener {

    /**
     * Both adapters are created in initLayoutView and are only refilled from onSuccess, so they
     * stay empty until a response arrives.
     */
    private InvestmentDetailAdapter mInvestmentDetailAdapter;
    private DealDetailAdapter mDealDetailAdapter;

    private TextView mTvTitle;
    private TextView mTvDate;
    private View mLlBelow;

    @Override
    protected void beforeViewData() {

    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_investment_detail_layout);
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.title_middle_text);
        titleTv.setText("投资详情");

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvDate = (TextView) findViewById(R.id.tv_date);

        ListViewForScrollView lvfsAbove = (ListViewForScrollView) findViewById(R.id.lvfs_above);
        mInvestmentDetailAdapter = new InvestmentDetailAdapter(this);
        lvfsAbove.setAdapter(mInvestmentDetailAdapter);


        mLlBelow = findViewById(R.id.ll_below);
        ListViewForScrollView lvfsBelow = (ListViewForScrollView) findViewById(R.id.lvfs_below);
        mDealDetailAdapter = new DealDetailAdapter(this);
        lvfsBelow.setAdapter(mDealDetailAdapter);

    }

    @Override
    protected void requestNetData() {
        ArrayMap<String, String> valueMap = new ArrayMap<>();
        // The caller must put "oid" in the intent. Request id 0 is the only one used, so the
        // callbacks do not check it.
        valueMap.put("ordId", getIntent().getStringExtra("oid"));
        SimpleRequest.requestPost("/v2/bid/investDetail", valueMap, 0, this);
    }

    @Override
    public void onStart(String url, int requestId) {
        showLoadingView();
    }

    @Override
    public void onSuccess(String response, int requestId) {
        // The data object is read directly and drives both the header texts and the two lists.
        InvestmentDetailModel model = GsonUtils.fromJson(response, InvestmentDetailModel.class);
        InvestmentDetailModel.InvestmentDetailBean bean = model.getData();

        mTvTitle.setText(bean.getSubName());
        mTvDate.setText(bean.getBidTime());

        // The new data is set on the adapter and it is then notified, so the upper list redraws
        // with the new rows.
        mInvestmentDetailAdapter.setData(bean.getDetails());
        mInvestmentDetailAdapter.notifyDataSetChanged();

        // With a null or empty list, ll_below is hidden. With, for example, two records it becomes
        // visible and the adapter gets both.
        ArrayList<InvestmentDetailModel.DealDetailInfo> dealList = bean.getTransList();
        if (dealList != null && dealList.size() > 0) {//有转让，转入信息
            mLlBelow.setVisibility(View.VISIBLE);
            mDealDetailAdapter.setData(dealList);
            mDealDetailAdapter.notifyDataSetChanged();

        } else {
            mLlBelow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccessEmpty(int errorCode, String message, int requestId) {
        // Shows the server's message for a successful response that has no data.
        showShortToast(message);
    }

    @Override
    public void onFailure(int errorCode, String content, String errorMsg, int requestId) {
        // On failure the user sees the error message, not the content.
        showShortToast(errorMsg);
    }

    @Override
    public void onFinish(int requestId) {
        // Pairs with showLoadingView in onStart and runs whether the request succeeded or failed.
        dismissLoadingView();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn://返回
                finish();
                break;
        }
    }
}
