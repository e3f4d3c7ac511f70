/*
 * Shows the repayment schedule for one investment record, identified by the int extra "lid", in a
 * list under an inflated header. Pull to refresh goes through ReturnPlanRefreshListener, which
 * calls requestNetData again. Whether a pull refresh is running decides which indicator is used:
 * onStart shows the loading view only when no refresh is active, and onFinish ends whichever one
 * is showing.
 */
package com.selsarix.app.activity.my.investment;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.adapter.ReturnPlanAdapter;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.ReturnPlanModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.LogUtil;
import com.selsarix.app.widget.PullRefreshView;

public class InvestmentReturnPlanActivity extends BaseActivity implements SimpleRequest.ResponseHandlerListener {

    private ReturnPlanAdapter mAdapter;
    /**
     * Package-private so that ReturnPlanRefreshListener can check and end the refresh.
     */
    PullRefreshView mRefreshView;//下拉刷新控件

    @Override
    protected void beforeViewData() {

    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_investment_return_plan_layout);
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.title_middle_text);
        tv.setText("回款计划");


        // The header is added before setAdapter and is not one of the adapter's rows.
        View header = getLayoutInflater().inflate(R.layout.project_plan_list_header, null);

        ListView listView = (ListView) findViewById(R.id.plan_list);
        listView.addHeaderView(header);
        mAdapter = new ReturnPlanAdapter(this, true);
        listView.setAdapter(mAdapter);

        mRefreshView = (PullRefreshView) findViewById(R.id.refresh_root);
        mRefreshView.setRefreshListener(new ReturnPlanRefreshListener(this));
    }

    @Override
    protected void requestNetData() {
        ArrayMap<String, String> valueMap = new ArrayMap<>();
        // A missing extra defaults to 0 and is sent as the string "0". The concatenation turns the
        // int into a string.
        valueMap.put("dealLoadId", "" + getIntent().getIntExtra("lid", 0));
        SimpleRequest.requestPost("/v2/user/GetDealloadRepayment", valueMap, 0, this);
    }

    @Override
    public void onStart(String url, int requestId) {
        // While a pull refresh is running, the refresh view is already the indicator, so the
        // loading view would only duplicate it.
        if (!mRefreshView.isRefreshing()) {
            showLoadingView();
        }
    }

    @Override
    public void onSuccess(String response, int requestId) {
        LogUtil.logInfo("投资回款计划--->" + response);
        ReturnPlanModel rpm = GsonUtils.fromJson(response, ReturnPlanModel.class);
        // Each response replaces the adapter's whole list, so refreshing does not append duplicate
        // rows.
        mAdapter.setData(rpm.getData().getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccessEmpty(int errorCode, String message, int requestId) {
        showShortToast(message);
    }

    @Override
    public void onFailure(int errorCode, String content, String errorMsg, int requestId) {
        showShortToast(errorMsg);
    }

    @Override
    public void onFinish(int requestId) {
        // Ends the refresh or dismisses the loading view, matching what onStart showed for this
        // request.
        if (mRefreshView.isRefreshing()) {
            mRefreshView.finishRefresh();
        } else {
            dismissLoadingView();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn://返回上一页
                finish();
                break;
        }
    }
}
