/*
 * Lists return-plan entries, asking for ten per page by POSTing to /v2/user/repaymentPlanSummary
 * with the lastTime cursor the previous reply returned. requestNetData starts again from the first
 * page; MyReturnPlanListListener calls it on refresh and calls requestData(false) for the next
 * page. Replies arrive through onStart, onSuccess and onFinish. These grow datas, choose between
 * the list and the no-data view, and reset the isRefreshing, isLoadMoreing and isOver flags that
 * the listener reads to refuse overlapping requests.
 */
package com.selsarix.app.activity.my.plan;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.adapter.MyReturnPlanAdapter;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.MyReturnPlanInfo;
import com.selsarix.app.model.MyReturnPlanModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.widget.CommonNoDataView;
import com.selsarix.app.widget.listview.XListView;

import java.util.ArrayList;

public class MyReturnPlanActivity extends BaseActivity implements SimpleRequest.ResponseHandlerListener {
    private MyReturnPlanAdapter mAdapter;
    XListView mXlvContent;
    private CommonNoDataView commonNoDataView;
    /**
     * Shared with MyReturnPlanListListener: the first two mark a request in flight, and isOver
     * records that a later page came back empty or without a list.
     */
    boolean isRefreshing, isLoadMoreing, isOver;
    /**
     * Every page received so far, in order; MyReturnPlanItemClickListener indexes it by clicked
     * position.
     */
    ArrayList<MyReturnPlanInfo> datas;
    private String mLastTime;
    /**
     * True until the first non-empty page arrives; it decides whether an empty list means no data
     * at all or no more data.
     */
    private boolean mFirstData;

    @Override
    protected void beforeViewData() {
        datas=new ArrayList<>();
    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_my_return_plan_layout);

        findViewById(R.id.title_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_middle_text)).setText("回款计划");
        commonNoDataView = (CommonNoDataView) findViewById(R.id.cndv_text);
        commonNoDataView.setText("暂无回款计划");

        mXlvContent = (XListView) findViewById(R.id.xlv_content);
        mAdapter = new MyReturnPlanAdapter(this);
        mXlvContent.setAdapter(mAdapter);
        mXlvContent.setXListViewListener(new MyReturnPlanListListener(this));
        mAdapter.setViewClickListener(new MyReturnPlanItemClickListener(this));
    }

    @Override
    protected void requestNetData() {
        mLastTime = "";
        mFirstData = true;
        requestData(true);
    }


    final void requestData(boolean canShowLoading) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("lastTime", mLastTime);
        params.put("pageSize", "10");
        // The first load and a refresh use the overload with the extra true argument; load more
        // uses the shorter one.
        if (canShowLoading)
            SimpleRequest.requestPost(true,
                    "/v2/user/repaymentPlanSummary", params, 0, this);
        else
            SimpleRequest.requestPost("/v2/user/repaymentPlanSummary", params, 0, this);
    }

    @Override
    public void onStart(String cacheValue, int reqCode) {
        // With no value the loading view is shown only for a plain load, since refresh and load
        // more stop their own list indicators.
        if (TextUtils.isEmpty(cacheValue)) {
            if (!isRefreshing && !isLoadMoreing)
                showLoadingView();
        } else {
            // A non-empty value is parsed like a response: its list goes straight to the adapter
            // and its cursor is kept, while datas is left untouched.
            MyReturnPlanModel myReturnPlanModel = GsonUtils.fromJson(cacheValue, MyReturnPlanModel.class);
            MyReturnPlanModel.MyReturnPlanBean data = myReturnPlanModel.getData();
            mLastTime = data.getLastTime();
            mAdapter.setData(data.getList());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess(String response, int reqCode) {
        MyReturnPlanModel myReturnPlanModel = GsonUtils.fromJson(response, MyReturnPlanModel.class);
        MyReturnPlanModel.MyReturnPlanBean data = myReturnPlanModel.getData();
        mLastTime = data.getLastTime();
        ArrayList<MyReturnPlanInfo> list = data.getList();
        if (list != null && list.size() > 0) {
            datas.addAll(list);
            mAdapter.setData(datas);
            mAdapter.notifyDataSetChanged();

            if (mFirstData) {
                mFirstData = false;
                mXlvContent.setPullLoadEnable(true);
            }
        } else if (list != null&&list.size()==0&&mFirstData){
            commonNoDataView.setVisibility(View.VISIBLE);
            mXlvContent.setVisibility(View.GONE);
        }else {
            mXlvContent.setFooterHint(R.string.xlistview_footer_hint_nomore);
            isOver = true;
        }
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
        if (isRefreshing) {
            isRefreshing = false;
            mXlvContent.stopRefresh();
        }
        if (isLoadMoreing) {
            isLoadMoreing = false;
            // At the end stopLoadMore is skipped, so the footer keeps its no-more hint.
            if (!isOver) mXlvContent.stopLoadMore();
        }

        // Both flags are false by here, so the loading view is dismissed after every request.
        if (!isRefreshing && !isLoadMoreing)
            dismissLoadingView();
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
