/*
 * Shows a paged list of debts, ten per page, in an XListView, loaded by POSTing to
 * "/v2/debt/debtList" with this fragment as the response handler. initView wires the adapter and
 * listeners and then calls requestFirstData, which resets paging before requestData sends the page
 * number. onSuccess replaces the list when the response is page 1, adds an empty-state header when
 * there are no debts, appends each page and marks the end once the loaded pages cover the total
 * count. onFailure steps the page number back, and onFinish stops the refresh and load-more
 * indicators according to the isRefreshing and isLoadMoreing flags. requestNetData updates the
 * item at mCurrentPosition from the shared ManageFragment.mRefreshDebtInfo when their ids match.
 */
package com.selsarix.app.fragment;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsarix.app.R;
import com.selsarix.app.account.AccountApi;
import com.selsarix.app.activity.MainActivity;
import com.selsarix.app.adapter.DebtListAdapter;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.DebtListInfo;
import com.selsarix.app.model.DebtListModel;
import com.selsarix.app.model.ProjectRefreshInfo;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.LogUtil;
import com.selsarix.app.widget.CommonNoDataView;
import com.selsarix.app.widget.SimpleDialog;
import com.selsarix.app.widget.listview.XListView;

import java.util.ArrayList;

public class DebtListFragment extends BaseFragment implements SimpleRequest.ResponseHandlerListener {

    private DebtListAdapter mAdapter;
    /**当前页码*/
    int currentPage = 1;
    /**当前点击项下标*/
    int mCurrentPosition ;
    ArrayList<DebtListInfo> mListInfo;
    /**风险自评提示弹出框*/
    SimpleDialog mRiskPop;
    /**
     * Cleared in onFinish, which then stops the pull-refresh indicator.
     */
    boolean isRefreshing;
    /**
     * Set in onSuccess once the loaded pages cover the total count; after that onFinish does not
     * call stopLoadMore.
     */
    boolean isOver;
    boolean isLoadMoreing;

    /**
     * Taken from getActivity() in beforeViewData; the cast throws if the host activity is not a
     * MainActivity.
     */
    MainActivity mActivity;

    private CommonNoDataView mDataEmpty;

    XListView mXlvContent;

    @Override
    void beforeViewData() {
        AccountApi.fetchUserInfo(null);
        mListInfo = new ArrayList<>();
        mActivity = (MainActivity) getActivity();
    }

    @Override
    View initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_debt_list_layout, null);
    }

    @Override
    void initView(View view, Bundle savedInstanceState) {
        mDataEmpty = (CommonNoDataView) view.findViewById(R.id.cndv_text);
        mDataEmpty = new CommonNoDataView(mActivity);
        mDataEmpty.setText("暂没有可投资债权");
        mXlvContent = (XListView) view.findViewById(R.id.xlv_content);
        mAdapter = new DebtListAdapter(getActivity());
        mXlvContent.setAdapter(mAdapter);
        mXlvContent.setXListViewListener(new DebtListRefreshListener(this));
        mXlvContent.setOnItemClickListener(new DebtListItemClickListener(this));
        mAdapter.setBtnClickListener(new DebtListAdapterListener(this));
        // Data is requested as soon as the views are wired, so mListInfo must already exist from
        // beforeViewData.
        requestFirstData();
    }

    /**
     * 风险提示窗
     * @param riskStatus 风险自评，0：未做风险自评；-1：未通过风险自评
     */
    private void riskHintPop(int riskStatus){
        // The dialog is built once and reused. The title is set only for 0 and -1, so any other
        // status shows whatever title was set before.
        if(mRiskPop == null){
            mRiskPop = new SimpleDialog(getActivity(), false);
        }

        if(riskStatus == 0){
            mRiskPop.setTitle("您还未风险自评，需先自评再投资哦~");
        } else if(riskStatus == -1){
            mRiskPop.setTitle("您的风险自评未通过，需先自评再投资哦~");
        }

        mRiskPop.setCancelable(true);
        mRiskPop.setCancelAndConfirmText("稍后再说", "立即自评");
        mRiskPop.showWithListener(getActivity().getWindow().getDecorView(), new DebtListRiskPopListener(this));
    }

    @Override
    void requestNetData() {
        // Only the item at mCurrentPosition is checked. When its id equals the id in the shared
        // ManageFragment.mRefreshDebtInfo, its status and percent are copied in and the list is
        // redrawn. An empty list skips the get call entirely.
        ProjectRefreshInfo infoBean = ManageFragment.mRefreshDebtInfo;
        if (infoBean != null && mListInfo != null && mListInfo.size() > 0) {
            DebtListInfo data = mListInfo.get(mCurrentPosition);
            if (data != null && infoBean.getId() == data.getId()) {
                data.setStatus(infoBean.getStatus());
                data.setPer(infoBean.getPercent());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 首次请求数据
     */
    public void requestFirstData() {
        currentPage = 1;
        mCurrentPosition = 0;
        // Paging restarts at page 1 with an empty list and the adapter attached again before the
        // request goes out.
        mListInfo.clear();
        mXlvContent.setAdapter(mAdapter);
        requestData();
    }

    /**
     * 请求数据
     */
    final void requestData(){
        ArrayMap<String, String> map = new ArrayMap<>();
        // Ten items per page; the factor of 10 in onSuccess's end-of-list check must match this
        // size. Request type 0 is the only one sent, so the callbacks ignore requestType.
        map.put("pSize", "10");
        map.put("p", String.valueOf(currentPage));
        SimpleRequest.requestPost("/v2/debt/debtList", map, 0, this);
    }

    @Override
    public void onStart(String data, int requestType) {

    }

    @Override
    public void onSuccess(String data, int requestType) {
        DebtListModel model = GsonUtils.fromJson(data, DebtListModel.class);
        DebtListModel.DebtListBean listBean = model.getData();
        ArrayList<DebtListInfo> resultList = listBean.getList();
        // The page number is read from the response, not from currentPage, and a page 1 response
        // replaces the list instead of appending to it.
        if(1 == listBean.getPage()) {
            LogUtil.logInfo("count--->>" + listBean.getCount());
            LogUtil.logInfo("page--->>" + listBean.getPage());
            if( mListInfo == null){
                mListInfo = new ArrayList<>();
            }
            mListInfo.clear();
            // Removes the empty-state header left by an earlier empty first page; this is only
            // tried when more than one header is present.
            if( mXlvContent.getHeaderViewsCount() > 1){
                mXlvContent.removeHeaderView(mDataEmpty);
            }
            // The empty header is shown and load-more is turned off only when the total count is 0
            // and the page itself is empty.
            if(listBean.getCount() == 0 && resultList.size() == 0) {
                mXlvContent.addHeaderView(mDataEmpty, null, false);
                mXlvContent.setPullLoadEnable(false);
            } else {
                mXlvContent.setPullLoadEnable(true);
            }
        }

        // count is the total number of debts and a page holds 10. Once the pages loaded cover
        // them all, the footer shows the no-more hint and isOver is set.
        if( currentPage * 10 >= listBean.getCount()) {
            mXlvContent.setFooterHint(R.string.xlistview_footer_hint_nomore);
            isOver = true;
        }

        mListInfo.addAll(resultList);
        mAdapter.setData(mListInfo);
        mAdapter.notifyDataSetChanged();
        if(currentPage == 1){
            mXlvContent.setSelection(0);
        }
    }

    @Override
    public void onSuccessEmpty(int code, String msg, int requestType) {
        showShortToast(msg);
    }

    @Override
    public void onFailure(int code, String error, String msg, int requestType) {
        // A failed page moves currentPage back by one but never below 1.
        if( currentPage > 1)
            currentPage--;
        showShortToast(msg);
    }

    @Override
    public void onFinish(int requestType) {
        if( isRefreshing) {
            isRefreshing = false;
            mXlvContent.stopRefresh();
        }

        if( isLoadMoreing) {
            isLoadMoreing = false;
            if(!isOver) mXlvContent.stopLoadMore();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
