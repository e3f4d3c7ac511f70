/*
 * Lists the user's transfer records in one state picked by mType 1 to 3. All three states come
 * from one endpoint that receives the state as an "action" parameter. initView wires the adapter
 * and the row and button listeners, each handed this fragment. requestNetData starts at page 1
 * with a dialog. onStart fills datas from cache or shows the loading view. onSuccess clears datas
 * when the server reports page 1 with rows, appends the rows, and on an empty later page marks the
 * end and returns early. onFinish clears the flags and dismisses the loading view.
 */
package com.selsarix.app.fragment;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsarix.app.R;
import com.selsarix.app.activity.my.transfer.MyTransferActivity;
import com.selsarix.app.adapter.MyTransferAdapter;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.MyTransferInfo;
import com.selsarix.app.model.MyTransferModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.widget.CommonNoDataView;
import com.selsarix.app.widget.listview.XListView;

import java.util.ArrayList;

public class MyTransferFragment extends BaseFragment implements SimpleRequest.ResponseHandlerListener {
    XListView mXlvContent;
    /**
     * The rows shown by the adapter. The listeners in this package can read it.
     */
    ArrayList<MyTransferInfo> datas;
    boolean isRefreshing;
    boolean isLoadMoreing;
    boolean isOver;
    int currentPage;
    MyTransferActivity mActivity;

    /**
     * State 1 to 3. It sets the "action" value and the empty text, and it is also passed to the
     * adapter.
     */
    private int mType;
    private CommonNoDataView mCndvText;
    private MyTransferAdapter mAdapter;

    public static MyTransferFragment newFragmentInstance(int type) {
        MyTransferFragment fragment = new MyTransferFragment();
        fragment.setData(type);

        return fragment;
    }
    private void setData(int type) {
        mType = type;
    }

    @Override
    void beforeViewData() {
        datas = new ArrayList<>();
        // The cast requires the host to be a MyTransferActivity, otherwise it throws
        // ClassCastException.
        mActivity = (MyTransferActivity) getActivity();
    }

    @Override
    View initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_transfer_layout, null);
    }

    @Override
    void initView(View view, Bundle savedInstanceState) {
        mCndvText = (CommonNoDataView) view.findViewById(R.id.cndv_text);
        mXlvContent = (XListView) view.findViewById(R.id.xlv_content);
        // The adapter is built with mType, so newFragmentInstance must have set it before the view
        // exists.
        mAdapter = new MyTransferAdapter(getActivity(),mType);
        mXlvContent.setAdapter(mAdapter);
        mXlvContent.setXListViewListener(new MyTransferRefreshListener(this));
        mXlvContent.setOnItemClickListener(new MyTransferItemClickListener(this));
        mAdapter.setBtnClickListener(new MyTransferItemActionListener(this));
    }

    @Override
    void requestNetData() {
        // datas is not cleared here. onSuccess clears it when the server reports page 1 with rows,
        // and onStart when it shows cached rows.
        currentPage =1;
        requestData(true);

    }
    /**
     * Unlike the type switches elsewhere, an unknown mType still posts, just without "action".
     * Example: mType 2 with currentPage 1 sends page "1", pageSize "10" and action "done".
     */
    final void requestData(boolean showDialog) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", "" + currentPage);
        params.put("pageSize","10");
        switch(mType){
            case 1: //转让中项目
                params.put("action","doing");
                break;
            case 2: //已完成项目
                params.put("action","done");
                break;
            case 3: //已过期项目
                params.put("action","over");
                break;
        }
        if (showDialog) {
            SimpleRequest.requestPost(showDialog, "/v2/user/AssignRecord", params,
                    0, this);
        } else {
            SimpleRequest.requestPost("/v2/user/AssignRecord", params,
                    0, this);
        }

    }

    @Override
    public void onClick(View view) {
    }


    @Override
    public void onStart(String lastCacheData, int actionId) {
        if (TextUtils.isEmpty(lastCacheData)) {
            // The loading view appears only for a plain load, not while refresh or load-more is
            // running.
            if (mActivity!=null&&!isRefreshing && !isLoadMoreing) {
                mActivity.showLoadingView();
            }
        } else {
            MyTransferModel myTransferModel = GsonUtils.fromJson(lastCacheData,MyTransferModel.class);
            // The cached rows go into datas too, so the row and button listeners find them.
            ArrayList<MyTransferInfo> cached = myTransferModel.getData().getItem();
            datas.clear();
            if (cached != null) datas.addAll(cached);
            mAdapter.setData(datas);
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onSuccess(String responseValue, int actionId) {
                MyTransferModel myTransferModel = GsonUtils.fromJson(responseValue,MyTransferModel.class);
                MyTransferModel.MyTransferBean data =myTransferModel.getData();
                // item is null when the reply has no data object, so the checks below never
                // dereference data.
                ArrayList<MyTransferInfo> item = data == null ? null : data.getItem();
                // Example: if data is null, the page check fails and the else-if sees a null item,
                // so the end is marked and nothing else changes.
                if (data != null && 1 == data.getPage()) {
                    if(item==null||item.size()==0) {
                        setNoDataView();
                    } else {
                        datas.clear();
                        mXlvContent.setPullLoadEnable(true);
                    }
                } else if(item==null||item.size()==0){
                    //没有更多
                    mXlvContent.setFooterHint(R.string.xlistview_footer_hint_nomore);
                    isOver = true;
                   // Returning here leaves the adapter and datas exactly as they were.
                   return;
                }
                // An empty first page reaches this line, adds nothing, and still refreshes the
                // adapter.
                if (item != null) datas.addAll(item);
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
        // Example: a failed page 2 sets currentPage back to 1, and page 1 stays at 1.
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
        // Both flags are cleared above, so the loading view is dismissed whenever mActivity is
        // set.
        if (mActivity != null && !isRefreshing && !isLoadMoreing) {
            mActivity.dismissLoadingView();
        }
    }
    private void setNoDataView(){
            // GONE removes the list from the layout while the empty text shows. Unknown types
            // leave that text unset.
            mXlvContent.setVisibility(View.GONE);
            mCndvText.setVisibility(View.VISIBLE);
            switch(mType){
                case 1:
                    mCndvText.setText("您没有转让中的项目哦");
                    break;
                case 2:
                    mCndvText.setText("您没有已完成的项目哦");
                    break;
                case 3:
                    mCndvText.setText("您没有已过期的项目哦");
                    break;
            }

    }
}
