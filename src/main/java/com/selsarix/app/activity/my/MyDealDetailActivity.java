/*
 * Shows the user's transaction history as a paged list grouped by month. requestNetData starts a
 * fresh load, and requestData fetches a page using the last id from the previous response as a
 * cursor; DealDetailRefreshListener calls both. The activity is its own response listener: each
 * page's items are merged into mMapData, and setData2View flattens that map into header rows and
 * items for the adapter.
 */
package com.selsarix.app.activity.my;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.adapter.MyDealDetailAdapter;
import com.selsarix.app.common.DateUtils;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.MyDealDetailInfo;
import com.selsarix.app.model.MyDealDetailModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.widget.CommonNoDataView;
import com.selsarix.app.widget.listview.XListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 交易明细
 */
public class MyDealDetailActivity extends BaseActivity implements SimpleRequest.ResponseHandlerListener {

	XListView mXlvContent;
	private CommonNoDataView mDataEmpty;

	private MyDealDetailAdapter mAdapter;

	boolean isRefreshing;
	boolean isLoadMoreing;
	/**
	 * Set when a later page comes back empty; it blocks load-more until a refresh clears it.
	 */
	boolean isOver;

	/**
	 * Cursor sent as "lasted"; when it is empty, the first page is requested.
	 */
	private String mLastId;

	private boolean mFirstData;
	/**
	 * Items grouped by formatted month, in the order each month was first seen; it grows across
	 * pages until a new load clears it.
	 */
	private LinkedHashMap<String, ArrayList<MyDealDetailInfo>> mMapData;

	private ArrayList<MyDealDetailInfo> mData;

	@Override
	protected void beforeViewData() {
		mMapData = new LinkedHashMap<>();
		mData = new ArrayList<>();
	}

	@Override
	protected void initLayoutView() {

		setContentView(R.layout.activity_my_deal_detail_layout);
		findViewById(R.id.title_left_btn).setOnClickListener(this);
		TextView titleText = (TextView) findViewById(R.id.title_middle_text);
		titleText.setText("交易明细");

		mDataEmpty = (CommonNoDataView) findViewById(R.id.cndv_text);
		mDataEmpty.setText("暂无交易明细");

		mXlvContent = (XListView) findViewById(R.id.xlv_content);
		mAdapter = new MyDealDetailAdapter(this);
		mXlvContent.setAdapter(mAdapter);

		mXlvContent.setXListViewListener(new DealDetailRefreshListener(this));

	}

	@Override
	protected void requestNetData() {
		mLastId = "";
		mMapData.clear();
		mFirstData = true;
		requestData(true);
	}

	final void requestData(boolean shouldShowProgress) {
		ArrayMap<String, String> params = new ArrayMap<>();
		if(!TextUtils.isEmpty(mLastId)){
			params.put("lasted", mLastId);
		}
		if(shouldShowProgress){
			SimpleRequest.requestPost(true, "/v1/user/trans", params, 0, this);
		}else {
			SimpleRequest.requestPost("/v1/user/trans", params, 0, this);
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

	@Override
	public void onStart(String response, int code) {
		// An empty start response only shows the loading view, and not during a refresh or
		// load-more, which have their own list indicators; a non-empty one is parsed and shown
		// like a page.
		if(TextUtils.isEmpty(response)){
			if(!isRefreshing && !isLoadMoreing){
				showLoadingView();
			}
		}else {
			MyDealDetailModel dealDetailModel = GsonUtils.fromJson(response, MyDealDetailModel.class);
			MyDealDetailModel.MyDealDetailBean dealDetailBean = dealDetailModel.getData();
			mLastId = "" + dealDetailBean.getLastId();
			setData2View(dealDetailBean.getItems());
		}

	}

	@Override
	public void onSuccess(String response, int code) {
		MyDealDetailModel dealDetailModel = GsonUtils.fromJson(response, MyDealDetailModel.class);
		MyDealDetailModel.MyDealDetailBean dealDetailBean = dealDetailModel.getData();
		mLastId = "" + dealDetailBean.getLastId();
		ArrayList<MyDealDetailInfo> dealDetailInfos = dealDetailBean.getItems();

		if(mFirstData){
			mFirstData = false;
			// Drops any groups already filled from the onStart response, so those items are not
			// shown twice.
			mMapData.clear();
			if(dealDetailInfos == null || dealDetailInfos.size() == 0) {
				mDataEmpty.setVisibility(View.VISIBLE);
				mXlvContent.setVisibility(View.GONE);
			}else {
				mXlvContent.setPullLoadEnable(true);
				setData2View(dealDetailInfos);
			}
		}else {
			if (dealDetailInfos != null && dealDetailInfos.size() != 0) {
				setData2View(dealDetailInfos);
			} else {
				// An empty later page ends paging: the footer says there is no more, isOver blocks
				// further load-more and the cursor is cleared.
				mXlvContent.setFooterHint(R.string.xlistview_footer_hint_nomore);
				isOver = true;
				mLastId = "";
			}
		}

	}

	@Override
	public void onSuccessEmpty(int flag, String msg, int code) {
		showShortToast(msg);
	}

	@Override
	public void onFailure(int statusCode, String content, String errorMsg, int code) {
		showShortToast(errorMsg);
	}

	@Override
	public void onFinish(int code) {
		if(isRefreshing){
			isRefreshing = false;
			mXlvContent.stopRefresh();
		}
		if(isLoadMoreing){
			isLoadMoreing = false;
			// When paging is over, stopLoadMore is skipped so the no-more footer hint set in
			// onSuccess stays visible.
			if(!isOver){
				mXlvContent.stopLoadMore();
			}
		}

		// Both flags were cleared just above, so the loading view is always dismissed here.
		if(!isRefreshing && !isLoadMoreing){
			dismissLoadingView();
		}
	}

	/**
	 * Rebuilds the adapter's whole list rather than only the new items, because a new page can add
	 * items to a month group that is already shown.
	 */
	private void setData2View(ArrayList<MyDealDetailInfo> dealDetailInfos){
		String key;

		// group the items by their formatted time
		for (int i = 0; i < dealDetailInfos.size(); i++) {
			MyDealDetailInfo info = dealDetailInfos.get(i);
			key = DateUtils.formatYearMonth(info.getCtime());

			if (mMapData.containsKey(key)) {
				mMapData.get(key).add(info);
			} else {
				ArrayList<MyDealDetailInfo> infos = new ArrayList<>();
				infos.add(info);
				mMapData.put(key, infos);
			}
		}

		// Example: items a and b in one month and c in the next give [header, a, b, header, c],
		// with b and c marked last; if a later page adds d to the second month, c is unmarked and
		// d becomes last.
		mData.clear();
		for (Map.Entry<String, ArrayList<MyDealDetailInfo>> entry : mMapData.entrySet()) {
			MyDealDetailInfo info = new MyDealDetailInfo();
			info.setDate(entry.getKey());
			mData.add(info);

			ArrayList<MyDealDetailInfo> list = entry.getValue();
			if (list != null) {
				for (int j = 0; j < list.size(); j++) {
					MyDealDetailInfo myDealDetailInfo = list.get(j);
					if (j == list.size() - 1) {
						myDealDetailInfo.setIsLast(true);
					} else {
						myDealDetailInfo.setIsLast(false);
					}
				}
			}

			mData.addAll(list);
		}

		mAdapter.setData(mData);
		mAdapter.notifyDataSetChanged();
	}

}
