/*
 * Shows either the points balance (mType 1) or the 安心币 balance (mType 2) as a header with three
 * totals above a paged detail list loaded from the server. requestNetData restarts at page 1, and
 * requestData posts that page to the endpoint for the type. The SimpleRequest callbacks then run:
 * onStart first, then onSuccess, onSuccessEmpty or onFailure, and onFinish last. onSuccess fills
 * the header from the first page's summary and appends each page's rows to datas, which the
 * adapter shows. The paging fields are package-private, and the list's refresh listener is handed
 * this fragment.
 */
package com.selsarix.app.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.my.integral.MyIntegralActivity;
import com.selsarix.app.adapter.MyIntegralAdapter;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.MyIntegralInfo;
import com.selsarix.app.model.MyIntegralModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.FontUtil;
import com.selsarix.app.widget.CommonNoDataView;
import com.selsarix.app.widget.listview.XListView;

import java.util.ArrayList;

public class MyIntegralFragment extends BaseFragment implements SimpleRequest.ResponseHandlerListener{
    XListView mXlvContent;
    /**
     * Package-private, so other classes in this package can set them. onStart skips the
     * full-screen loading view while either flag is set, and onFinish clears both.
     */
    boolean isRefreshing;
    boolean isLoadMoreing;
    /**
     * Set when a page after the first comes back with no rows. From then on, onFinish no longer
     * calls stopLoadMore.
     */
    boolean isOver;
    /**
     * 1-based page number sent as "page". onSuccess treats 1 as the first load, which also
     * refreshes the header and the empty view.
     */
    int currentPage;
    private MyIntegralActivity mActivity;
    private CommonNoDataView mCndvText;
    /**
     * Holds the rows of every page loaded since the last requestNetData. After each reply the
     * adapter is pointed at this list.
     */
    private ArrayList<MyIntegralInfo> datas;
    private MyIntegralAdapter mAdapter;
    /**
     * 1 selects points and 2 selects 安心币 for labels, endpoint and empty text. Any other value
     * keeps the layout's labels and sends no request.
     */
    private int mType;
    private TextView mTvTotal;
    private TextView mTvYiyong;
    private TextView mTvLeiji;

    public static MyIntegralFragment newFragmentInstance(int type) {
        MyIntegralFragment fragment = new MyIntegralFragment();
        // The type goes into a field before the fragment is attached, so initView and requestData
        // already see it.
        fragment.setData(type);

        return fragment;
    }
    private void setData(int type) {
        this.mType = type;
    }

    @Override
    void beforeViewData() {
        // The cast requires the host to be a MyIntegralActivity, otherwise it throws
        // ClassCastException.
        mActivity = (MyIntegralActivity) getActivity();
        datas = new ArrayList<>();
    }

    @Override
    View initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_integral_layout, null);
    }

    @Override
    void initView(View view, Bundle savedInstanceState) {
        // Only the three number views get this typeface. The label views keep the layout's font.
        Typeface tf = FontUtil.getTypeface(getActivity());
        View headerView = mActivity.getLayoutInflater().inflate(R.layout.my_integral_header_view,null);
        mTvTotal= (TextView) headerView.findViewById(R.id.tv_total);
        mTvTotal.setTypeface(tf);
        TextView tvTotalText= (TextView) headerView.findViewById(R.id.tv_total_text);
        mTvLeiji= (TextView) headerView.findViewById(R.id.tv_leiji);
        mTvLeiji.setTypeface(tf);
        TextView tvLeijiText= (TextView) headerView.findViewById(R.id.tv_leiji_text);
        mTvYiyong= (TextView) headerView.findViewById(R.id.tv_yiyong);
        mTvYiyong.setTypeface(tf);
        TextView tvYiyongText= (TextView) headerView.findViewById(R.id.tv_yiyong_text);
        TextView tvTypeName = (TextView) headerView.findViewById(R.id.tv_type_name);
        // Type 1 labels read available, accumulated and used points plus "points details". Type 2
        // uses the same four labels with 安心币 in place of points.
        switch (mType){
            case 1:
                tvTotalText.setText("可用积分");
                tvLeijiText.setText("累计积分");
                tvYiyongText.setText("已用积分");
                tvTypeName.setText("积分明细");
                break;
            case 2:
                tvTotalText.setText("可用安心币");
                tvLeijiText.setText("累计安心币");
                tvYiyongText.setText("已用安心币");
                tvTypeName.setText("安心币明细");
                break;
        }
        mCndvText = (CommonNoDataView) view.findViewById(R.id.cndv_text);
        mXlvContent = (XListView) view.findViewById(R.id.xlv_content);
        // The header becomes the list's first row and scrolls with the rows.
        mXlvContent.addHeaderView(headerView);
        mAdapter = new MyIntegralAdapter(mActivity);
        mXlvContent.setAdapter(mAdapter);
        // The listener holds this fragment, so it can reach requestData and the package-private
        // paging fields.
        mXlvContent.setXListViewListener(new MyIntegralRefreshListener(this));
    }

    @Override
    void requestNetData() {
        // A fresh load always starts from page 1 and empties datas first, so rows from earlier
        // pages do not pile up behind the new first page.
        currentPage = 1;
        datas.clear();
        requestData(true);
    }

    /**
     * Sends the page and a fixed page size of 10 as strings. For example, currentPage 3 gives page
     * "3" and pageSize "10". showDialog picks the overload that takes the flag. When mType is
     * neither 1 nor 2, nothing is posted and no callback runs.
     */
    final void requestData(boolean showDialog) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", "" + currentPage);
        params.put("pageSize","10");
        switch(mType){
            case 1:
                if (showDialog) {
                    SimpleRequest.requestPost(showDialog, "/v2/user/myPoint", params,
                            0, this);
                } else {
                    SimpleRequest.requestPost("/v2/user/myPoint", params,
                            0, this);
                }
                break;
            case 2:
                if (showDialog) {
                    SimpleRequest.requestPost(showDialog, "/v2/user/myCoin", params,
                            0, this);
                } else {
                    SimpleRequest.requestPost("/v2/user/myCoin", params,
                            0, this);
                }
                break;
        }

    }
    @Override
    public void onClick(View view) {

    }

    @Override
    public void onStart(String lastCacheData, int actionId) {
        // With no cached text, the loading view appears only when neither the refresh flag nor the
        // load-more flag is set.
        if(TextUtils.isEmpty(lastCacheData)){
            if (mActivity != null && !isRefreshing && !isLoadMoreing) {
                mActivity.showLoadingView();
            }
        } else {
            // Cached text is shown at once: its summary goes to the header and its list goes
            // straight to the adapter without touching datas. The next onSuccess replaces that
            // list with datas.
            MyIntegralModel responseModel = GsonUtils.fromJson(lastCacheData, MyIntegralModel.class);
            MyIntegralModel.MyIntegralBean data = responseModel.getData();
            MyIntegralInfo.SummaryInfo summary = data.getSummary();
            if (summary != null) {
                mTvTotal.setText(summary.getAvailable());
                mTvLeiji.setText(summary.getTotal());
                mTvYiyong.setText(summary.getUsed());
            }
            mAdapter.setData(data.getList());
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onSuccess(String responseValue, int actionId) {
                MyIntegralModel responseModel = GsonUtils.fromJson(responseValue, MyIntegralModel.class);
                MyIntegralModel.MyIntegralBean data = responseModel.getData();
                // Only page 1 decides between the empty view and the list, and only page 1 updates
                // the header totals.
                if(currentPage==1) {
                    if(data.getList()==null||data.getList().size()==0) {
                        setNoDataView();
                    }else{
                        mXlvContent.setVisibility(View.VISIBLE);
                        mCndvText.setVisibility(View.GONE);
                        mXlvContent.setPullLoadEnable(true);
                        MyIntegralInfo.SummaryInfo summary = data.getSummary();
                        if (summary != null) {
                            mTvTotal.setText(summary.getAvailable());
                            mTvLeiji.setText(summary.getTotal());
                            mTvYiyong.setText(summary.getUsed());
                        }
                    }
                } else if(data.getList()==null||data.getList().size()==0){
                    //没有更多
                    mXlvContent.setFooterHint(R.string.xlistview_footer_hint_nomore);
                    // Example: with currentPage 2 and an empty list, the footer shows the no-more
                    // hint and isOver is set, so onFinish leaves the footer alone.
                    isOver = true;
                }
                // Rows are appended on every page, including page 1, because requestNetData has
                // already emptied datas. A null list adds nothing, but the adapter is still
                // refreshed.
                if (data.getList() != null) datas.addAll(data.getList());
                mAdapter.setData(datas);
                mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onSuccessEmpty(int code, String msg, int actionId) {
        // Only shows the message. The list, the header and currentPage stay as they were.
        showShortToast(msg);
    }

    @Override
    public void onFailure(int code, String response, String errorMsg, int actionId) {
        // Example: a failed request for page 3 sets currentPage back to 2, while a failure on page
        // 1 leaves it at 1.
        if(currentPage>1) {
            currentPage--;
        }
        showShortToast(errorMsg);

    }

    @Override
    public void onFinish(int actionId) {
        // Each flag is cleared only after its list animation is stopped. stopLoadMore is skipped
        // once isOver is set.
        if (isRefreshing) {
            isRefreshing = false;
            mXlvContent.stopRefresh();
        }
        if (isLoadMoreing) {
            isLoadMoreing = false;
            if (!isOver) {
                mXlvContent.stopLoadMore();
            }
        }
        // Both flags are false by this point, so the loading view is dismissed whenever mActivity
        // is set.
        if (mActivity != null && !isRefreshing && !isLoadMoreing) {
            mActivity.dismissLoadingView();
        }
    }
    private void setNoDataView(){
        // INVISIBLE keeps the list's space in the layout while the empty text shows. Other types
        // leave that text unset.
        mXlvContent.setVisibility(View.INVISIBLE);
        mCndvText.setVisibility(View.VISIBLE);
        switch(mType){
            case 1:
                mCndvText.setText("您还没有积分，快去投资赚积分吧~");
                break;
            case 2:
                mCndvText.setText("暂无安心币");
                break;
        }
    }
}
