/*
 * Lists the user's investment projects in one category, chosen by mType 1 to 4, as a paged list
 * with row clicks and per-row button actions. initView wires the adapter and three listeners, each
 * handed this fragment, and then starts the first load itself; requestNetData does nothing.
 * requestData posts the current page to the category's endpoint. onStart shows cached rows or the
 * loading view, onSuccess appends the reply's rows to datas and decides whether more pages exist,
 * and onFinish resets the refresh and load-more flags. datas and the paging fields are
 * package-private, so the listeners in this package can read them.
 */
package com.selsarix.app.fragment;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsarix.app.R;
import com.selsarix.app.activity.my.investment.MyInvestmentActivity;
import com.selsarix.app.adapter.MyInvestmentAdapter;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.MyInvestmentInfo;
import com.selsarix.app.model.MyInvestmentModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.widget.CommonNoDataView;
import com.selsarix.app.widget.listview.XListView;

import java.util.ArrayList;

public class MyInvestmentFragment extends BaseFragment implements SimpleRequest.ResponseHandlerListener {
    XListView mXlvContent;
    /**
     * The rows of every page loaded so far. After cached data and after each reply, the adapter is
     * pointed at this list.
     */
    ArrayList<MyInvestmentInfo> datas;
    boolean isRefreshing;
    boolean isLoadMoreing;
    boolean isOver;
    int currentPage;
    /**
     * Category 1 to 4. It selects the endpoint and the empty text, and it is also passed to the
     * adapter.
     */
    int mType;
    MyInvestmentActivity mActivity;
    private CommonNoDataView mCndvText;
    private MyInvestmentAdapter mAdapter;

    public static MyInvestmentFragment newFragmentInstance(int type) {
        MyInvestmentFragment fragment = new MyInvestmentFragment();
        // The type is stored before the fragment is attached, so it is ready when initView builds
        // the adapter with it.
        fragment.setData(type);

        return fragment;
    }
    private void setData(int type) {
        this.mType = type;
    }

    @Override
    void beforeViewData() {
        datas = new ArrayList<>();
        // The cast requires the host to be a MyInvestmentActivity, otherwise it throws
        // ClassCastException.
        mActivity = (MyInvestmentActivity) getActivity();
    }

    @Override
    View initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_investment_layout,null);
    }

    @Override
    void initView(View view, Bundle savedInstanceState) {
        mCndvText = (CommonNoDataView) view.findViewById(R.id.cndv_text);
        mXlvContent = (XListView) view.findViewById(R.id.xlv_content);
        // The adapter takes mType at construction, so setData must already have run.
        mAdapter = new MyInvestmentAdapter(getActivity(),mType);
        mXlvContent.setAdapter(mAdapter);
        mXlvContent.setXListViewListener(new MyInvestmentRefreshListener(this));
        mXlvContent.setOnItemClickListener(new MyInvestmentItemClickListener(this));
        mAdapter.setBtnClickListener(new MyInvestmentItemActionListener(this));
        // The first load starts here, after the list, adapter and listeners exist.
        requestFirstData();
    }

    @Override
    void requestNetData() {


    }
    /**
     * datas is not cleared here. onSuccess clears it when the server reports page 1 with rows, and
     * onStart when it shows cached rows.
     */
    final void requestFirstData() {
        currentPage = 1;
        requestData(true);
    }
    /**
     * Only "page" is sent, with no page size. Example: category 3 with currentPage 2 posts page
     * "2" to canTransfer. For a type outside 1 to 4, nothing is posted and no callback runs.
     */
    final void requestData(boolean showDialog) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", "" + currentPage);
        switch(mType){
            case 1: //回款中项目
                if (showDialog) {
                    SimpleRequest.requestPost(showDialog, "/v2/user/ProjectRepayment", params,
                            0, this);
                } else {
                    SimpleRequest.requestPost("/v2/user/ProjectRepayment", params,
                            0, this);
                }
                break;
            case 2: //投资中项目
                if (showDialog) {
                    SimpleRequest.requestPost(showDialog, "/v2/user/projectTender", params,
                            0, this);
                } else {
                    SimpleRequest.requestPost("/v2/user/projectTender", params,
                            0, this);
                }
                break;
            case 3: //可转让项目
                if (showDialog) {
                    SimpleRequest.requestPost(showDialog, "/v2/user/canTransfer", params,
                            0, this);
                } else {
                    SimpleRequest.requestPost("/v2/user/canTransfer", params,
                            0, this);
                }
                break;
            case 4: //已结束项目
                if (showDialog) {
                    SimpleRequest.requestPost(showDialog, "/v2/user/projectRepaid", params,
                            0, this);
                } else {
                    SimpleRequest.requestPost("/v2/user/projectRepaid", params,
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
        // When mActivity is null, onStart does nothing at all, including showing cached rows.
        if(mActivity!=null) {
            if (TextUtils.isEmpty(lastCacheData)) {
                if (!isRefreshing && !isLoadMoreing) {
                    mActivity.showLoadingView();
                }
            } else {
                MyInvestmentModel responseModel = GsonUtils.fromJson(lastCacheData,MyInvestmentModel.class);
                // The cached rows go into datas too, so the row and button listeners find them.
                ArrayList<MyInvestmentInfo> cached = responseModel.getData().getItem();
                datas.clear();
                if (cached != null) datas.addAll(cached);
                mAdapter.setData(datas);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSuccess(String responseValue, int actionId) {
                MyInvestmentModel responseModel = GsonUtils.fromJson(responseValue,MyInvestmentModel.class);
                MyInvestmentModel.MyInvestmentBean data = responseModel.getData();
                // Page 1 is detected from the server's page field, not from currentPage. An empty
                // first page shows the empty view. A non-empty first page drops any cached rows
                // from datas before the new rows are appended, and enables load more.
                if (data != null && 1 == data.getPage()) {
                    if(data.getItem()==null||data.getItem().size()==0) {
                       setNoDataView();
                    } else {
                        datas.clear();
                        mXlvContent.setPullLoadEnable(true);
                    }
                }
                // getCount is compared with currentPage as the last page number. With count 3,
                // reaching page 3 marks the end. A count of 1 ends paging after page 1 as well, and
                // so does a reply with no data object.
                if (data == null || currentPage >= data.getCount()) {
                    //没有更多
                    mXlvContent.setFooterHint(R.string.xlistview_footer_hint_nomore);
                    isOver = true;
                }
                // Rows are appended after the end check, so the last page's rows are still shown.
                if (data != null && data.getItem() != null) datas.addAll(data.getItem());
                mAdapter.setData(datas);
                mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onSuccessEmpty(int code, String msg, int actionId) {
        // Only shows the message. The list and currentPage stay unchanged.
        showShortToast(msg);
    }

    @Override
    public void onFailure(int code, String response, String errorMsg, int actionId) {
        // Example: a failed request for page 4 sets currentPage to 3, while a failure on page 1
        // leaves it at 1.
        if (currentPage > 1) {
            currentPage--;
        }
        showShortToast(errorMsg);

    }

    @Override
    public void onFinish(int actionId) {
        if (isRefreshing) {
            isRefreshing = false;
            mXlvContent.stopRefresh();
        }
        if (isLoadMoreing) {
            isLoadMoreing = false;
            // stopLoadMore is skipped once isOver is set.
            if (!isOver) {
                mXlvContent.stopLoadMore();
            }
        }
        // Both flags are false here, so the loading view is dismissed whenever mActivity is set.
        if (mActivity != null && !isRefreshing && !isLoadMoreing) {
            mActivity.dismissLoadingView();
        }
    }
    private void setNoDataView(){
            // GONE takes the list out of the layout entirely while the empty text shows.
            mXlvContent.setVisibility(View.GONE);
            mCndvText.setVisibility(View.VISIBLE);
            switch(mType){
                case 1:
                    mCndvText.setText("暂无回款中项目");
                    break;
                case 2:
                    mCndvText.setText("暂无投资中项目");
                    break;
                case 3:
                    mCndvText.setText("暂无可转让项目");
                    break;
                case 4:
                    mCndvText.setText("暂无已结束项目");
                    break;
            }

    }
}
