/*
 * Shows a paged list of projects from /v1/project/list, filtered by the shared
 * ManageFragment.params, in an XListView with pull-to-refresh and load-more. requestFirstData
 * resets the page and position and posts page one, and requestData adds the paging keys and posts.
 * SimpleRequest then calls onStart, onSuccess or onFailure, and finally onFinish. Cached JSON
 * given to onStart and the network reply both go through parseJson, which clears the list on page
 * one and appends each page to datas. The isRefreshing and isLoadMoreing flags, cleared only in
 * onFinish, decide whether the loading view or a list spinner is shown and stopped.
 */
package com.selsarix.app.fragment;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsarix.app.R;
import com.selsarix.app.account.AccountApi;
import com.selsarix.app.activity.MainActivity;
import com.selsarix.app.adapter.ProjectListAdapter;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.ProjectListInfo;
import com.selsarix.app.model.ProjectListModel;
import com.selsarix.app.model.ProjectRefreshInfo;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.LogUtil;
import com.selsarix.app.widget.CommonNoDataView;
import com.selsarix.app.widget.SimpleDialog;
import com.selsarix.app.widget.listview.XListView;

import java.util.ArrayList;

public class ProjectListFragment extends BaseFragment implements SimpleRequest.ResponseHandlerListener {

	XListView mXlvContent;
	private ProjectListAdapter mAdapter;
	MainActivity mActivity;
	ArrayList<ProjectListInfo> datas;

	/**
	 * Page number sent as "page", starting at 1; onFailure steps it back so a failed load-more
	 * asks for the same page again.
	 */
	int currentPage;

	/**
	 * While set, the flag suppresses the full-screen loading view in onStart and tells onFinish
	 * which spinner to stop.
	 */
	boolean isRefreshing;
	boolean isLoadMoreing;
	/**
	 * Set once currentPage reaches the server's page count; onFinish then leaves the load-more
	 * footer showing its no-more hint.
	 */
	boolean isOver;

	/**
	 * Index into datas of the item that requestNetData patches from ManageFragment.mRefreshInfo;
	 * requestFirstData resets it to 0.
	 */
	int mCurrentPosition;
	
	private CommonNoDataView mDataEmpty;
	/**
	 * Items from the last page parsed from cache, kept so the matching network reply can remove
	 * them before appending its own.
	 */
	private ArrayList<ProjectListInfo> mCacheData;
	SimpleDialog mRiskPop;

	/**
	 * The host must be a MainActivity or the cast throws ClassCastException; datas and mActivity
	 * are used by initView and every callback.
	 */
	@Override
	void beforeViewData() {
		AccountApi.fetchUserInfo(null);
		datas = new ArrayList<ProjectListInfo>();
		mActivity = (MainActivity) getActivity();
	}

	@Override
	View initLayout(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_project_list_layout, null);
	}

	@Override
	void initView(View view, Bundle savedInstanceState) {
		// Built once, and added as a non-selectable list header only when page one comes back
		// empty.
		mDataEmpty = new CommonNoDataView(mActivity);
		mDataEmpty.setText("暂没有符合筛选条件的项目");
		mXlvContent = (XListView) view.findViewById(R.id.xlv_content);
		mAdapter = new ProjectListAdapter(getActivity());
		mXlvContent.setAdapter(mAdapter);
		mXlvContent.setXListViewListener(new ProjectListRefreshListener(this));
		mXlvContent.setOnItemClickListener(new ProjectListItemClickListener(this));
		//按钮监听事件
		mAdapter.setBtnClickListener(new ProjectListAdapterListener(this));
		
		// The first page is requested here, so the adapter and listeners above must already be
		// set.
		requestFirstData();
	}

	/**
	 * Status 0 and -1 pick the two titles; any other status keeps whatever title the reused dialog
	 * last had. The dialog is created once.
	 */
	private void riskHintPop(int status) {
		if (mRiskPop == null) {
			mRiskPop = new SimpleDialog(getActivity(), false);
		}
		if (status == 0) {
			mRiskPop.setTitle("您还未风险自评，需先自评再投资哦~");
		} else if (status == -1) {
			mRiskPop.setTitle("您的风险自评未通过，需先自评再投资哦~");
		}
		mRiskPop.setCancelable(true);
		mRiskPop.setCancelAndConfirmText("稍后再说", "立即自评");
		mRiskPop.showWithListener(getActivity().getWindow().getDecorView(), new ProjectListRiskPopListener(this));
	}

	/**
	 * With ManageFragment.mIsRefresh set, the list reloads from page one. Otherwise, if
	 * mRefreshInfo's id matches the item at mCurrentPosition, its start time, status and percent
	 * are copied onto that item with no network call. For example, refresh info with id 42 only
	 * changes the list if datas.get(mCurrentPosition) also has id 42.
	 */
	@Override
	void requestNetData() {
		if (ManageFragment.mIsRefresh) {
			requestFirstData();
		} else {
			ProjectRefreshInfo refreshInfo = ManageFragment.mRefreshInfo;
			if (refreshInfo != null) {
				if (datas != null && datas.size() > 0) {
					// mCurrentPosition must be below datas.size(); the size check above only
					// guards against an empty list.
					ProjectListInfo currentItem = datas.get(mCurrentPosition);
					if (currentItem == null){
						return;
					}
					if (refreshInfo.getId() == currentItem.getId()) {
						currentItem.setBidOpenTimeDisplay(refreshInfo
								.getStartTime());
						currentItem.setDealStatus(refreshInfo.getStatus());
						currentItem.setProgress(refreshInfo.getPercent());
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
	
	public void requestFirstData() {
		currentPage = 1;
		mCurrentPosition = 0;
		mXlvContent.setAdapter(mAdapter);
		requestData(true);
	}

	/**
	 * When ManageFragment.params exists it is written into directly, so "page" and "pageSize" stay
	 * in that shared map. isFirstPage picks the requestPost overload that takes an extra false
	 * flag.
	 */
	final void requestData(boolean isFirstPage) {
		
		ArrayMap<String, String> params = ManageFragment.params;
		if (params == null) {
			params = new ArrayMap<String, String>();
		}
		for (int i = 0; i < params.size(); i++) {
			LogUtil.logInfo("list condition key--->>> " + params.keyAt(i));
			LogUtil.logInfo("list condition value--->>> " + params.valueAt(i));
		}
		params.put("page", currentPage + "");
        params.put("pageSize", "10");
		
		if (isFirstPage) {
			SimpleRequest.requestPost(false, "/v1/project/list", params, 0, this);
		} else {
			SimpleRequest.requestPost("/v1/project/list", params, 0, this);
		}
	}

	/**
	 * Without cache, the loading view is shown unless a pull spinner is already visible. With
	 * cache, the cached JSON is parsed and shown at once and flagged as cache so onSuccess can
	 * replace those items.
	 */
	@Override
	public void onStart(String cacheData, int requestCode) {
		if (TextUtils.isEmpty(cacheData)) {
			if (mActivity != null && !isRefreshing && !isLoadMoreing) {
				LogUtil.logInfo("项目列表显示Loading");
				mActivity.showLoadingView();
			}
		} else {
			LogUtil.logInfo("project list cache ---> " + cacheData);
			parseJson(cacheData, true);
		}

	}

	@Override
	public void onSuccess(String responseBody, int requestCode) {
		parseJson(responseBody, false);
	}

	@Override
	public void onSuccessEmpty(int status, String message, int requestCode) {
		showShortToast(message);
	}

	/**
	 * Page 1 is never lowered to 0; only later pages step back.
	 */
	@Override
	public void onFailure(int code, String rawJsonData, String errorMessage,
			int requestCode) {
		if (currentPage > 1) {
			currentPage--;
		}
		showShortToast(errorMessage);
	}

	/**
	 * Both flags are false by the last check, so the loading view is dismissed whenever mActivity
	 * is set. Load-more is stopped only while more pages remain.
	 */
	@Override
	public void onFinish(int requestCode) {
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
		if (mActivity != null && !isRefreshing && !isLoadMoreing) {
			mActivity.dismissLoadingView();
		}

	}

	/**
	 * model.getData() must not be null. Page one clears datas and decides the empty header and
	 * load-more; every page is then appended and pushed to the adapter.
	 */
	private void parseJson(String json, boolean isFromCache) {
		ProjectListModel model = GsonUtils.fromJson(json, ProjectListModel.class);
		ProjectListModel.ProjectListBean listInfo = model.getData();
		ArrayList<ProjectListInfo> items = listInfo.getItems();
		if (1 == listInfo.getPage()) {
			LogUtil.logInfo("count--->>" + listInfo.getCount());
			LogUtil.logInfo("page--->>" + listInfo.getPage());
			//项目更新 刷新缓存数据
			if (datas == null) {
				datas = new ArrayList<ProjectListInfo>();
			}
			datas.clear();
			// A header count above 1 is taken to mean mDataEmpty is present; removing it first
			// keeps it from being added twice.
			if (mXlvContent.getHeaderViewsCount() > 1) {
				mXlvContent.removeHeaderView(mDataEmpty);
			}
			if (listInfo.getCount() == 0 && items.size() == 0) {
				mXlvContent.addHeaderView(mDataEmpty, null, false);
				mXlvContent.setPullLoadEnable(false);
			} else {
				mXlvContent.setPullLoadEnable(true);
			}
		}

		// With 3 pages, currentPage 3 shows the no-more hint and sets isOver, while currentPage 2
		// changes neither.
		if (currentPage >= listInfo.getPages()) {
			mXlvContent.setFooterHint(R.string.xlistview_footer_hint_nomore);
			isOver = true;
		}

		// A network reply removes the cached items only when all of them are still in datas, so a
		// cached page is not shown twice.
		if (isFromCache) {
			mCacheData = items;
		} else {
			if (mCacheData != null && datas.containsAll(mCacheData)) {
				datas.removeAll(mCacheData);
			}
		}
		datas.addAll(items);
		mAdapter.setData(datas);
		mAdapter.notifyDataSetChanged();
		// Only page one jumps to the top, so load-more keeps the scroll position.
		if (currentPage == 1) {
			mXlvContent.setSelection(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}
}
