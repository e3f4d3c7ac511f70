/*
 * Lists the investment records of the host activity's project from /v1/project/bidRecord with
 * cursor paging. Each reply's lastId is sent back as "lastId" to fetch the next batch, and -1 both
 * starts a fresh list and, in a reply, marks the end. requestNetData resets the cursor and list,
 * then requestData posts; onSuccess either shows the no-record view or appends the batch. onResume
 * toggles a login bar and load-more from the stored login flag. The isRefreshing and isLoadMoreing
 * flags choose between the loading view and the list spinners.
 */
package com.selsarix.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selsarix.app.R;
import com.selsarix.app.activity.project.ProjectDetailActivity;
import com.selsarix.app.activity.user.LoginActivity;
import com.selsarix.app.adapter.InvestmentRecordAdapter;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.InvestmentRecordInfo;
import com.selsarix.app.model.InvestmentRecordModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.LogUtil;
import com.selsarix.app.utils.SpUtil;
import com.selsarix.app.widget.CommonNoDataView;
import com.selsarix.app.widget.listview.XListView;

import java.util.ArrayList;

public class ProjectRecordFragment extends BaseFragment implements SimpleRequest.ResponseHandlerListener {

	XListView mRecordList;
	private ProjectDetailActivity mActivity;
	private ArrayList<InvestmentRecordInfo> datas;
	/**
	 * Paging cursor; -1 means no cursor, so that request sends only pid.
	 */
	int mLastId;
	/**
	 * Set by requestNetData to mark a new list; onSuccess uses it to tell a project with no
	 * records from the end of paging.
	 */
	boolean mIsFirst;

	boolean isRefreshing;
	boolean isLoadMoreing;

	boolean isOver;
	private LinearLayout mLlLogin;
	private InvestmentRecordAdapter mAdapter;
	private CommonNoDataView mCndvText;

	@Override
	void beforeViewData() {
		datas = new ArrayList<InvestmentRecordInfo>();
		mActivity = (ProjectDetailActivity) getActivity();
	}

	@Override
	View initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_project_record_layout, null);
	}

	@Override
	void initView(View view, Bundle savedInstanceState) {
		mCndvText = (CommonNoDataView) view.findViewById(R.id.cndv_text);
		View header = mActivity.getLayoutInflater().inflate(R.layout.project_record_header_view, null);
		mRecordList = (XListView) view.findViewById(R.id.record_list);
		mRecordList.addHeaderView(header);
		mAdapter = new InvestmentRecordAdapter(getActivity());
		mRecordList.setAdapter(mAdapter);
		mLlLogin = (LinearLayout) view.findViewById(R.id.ll_login);
		mLlLogin.setOnClickListener(this);
		mRecordList.setXListViewListener(new ProjectRecordRefreshListener(this));
	}

	/**
	 * The cursor and list are reset before posting, so a reload starts from the first batch
	 * instead of appending to old rows.
	 */
	@Override
	void requestNetData() {
		mLastId = -1;
		mIsFirst = true;
		datas.clear();
		requestData();
	}

	final void requestData() {
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put("pid", mActivity.mPid + "");
		// With mLastId 120 the request carries pid and lastId=120; after a reset it carries pid
		// only.
		if (mLastId != -1) {
			map.put("lastId", mLastId + "");
		}
		SimpleRequest.requestPost("/v1/project/bidRecord", map, 0, this);
	}

	/**
	 * The login flag is re-checked each time the page shows: logged-out users see the login bar
	 * and cannot load more.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (SpUtil.getBoolean("login_success")) {
			mLlLogin.setVisibility(View.GONE);
			mRecordList.setPullLoadEnable(true);
		} else {
			mLlLogin.setVisibility(View.VISIBLE);
			mRecordList.setPullLoadEnable(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_login:
			// A tap only opens LoginActivity while the login bar is visible.
			if (mLlLogin.getVisibility() == View.VISIBLE) {
				Intent intentLogin = new Intent(getActivity(), LoginActivity.class);
				intentLogin.putExtra("from", 3);
				startActivity(intentLogin);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onStart(String cacheData, int requestCode) {
		if (!isRefreshing && !isLoadMoreing) {
			mActivity.showLoadingView();
		}
	}

	@Override
	public void onSuccess(String responseBody, int requestCode) {
		InvestmentRecordModel recordModel = GsonUtils.fromJson(responseBody, InvestmentRecordModel.class);
		InvestmentRecordModel.InvestmentRecordBean recordBean = recordModel.getData();
		// The reply's lastId becomes the cursor for the next load-more before the checks below
		// read it.
		mLastId = recordBean.getLastId();

		LogUtil.logInfo("Record lastId----->>> " + mLastId);

		// lastId -1 on a first reply means no records, so the empty view replaces both the list
		// and the login bar.
		if (mLastId == -1 && mIsFirst) {
			mCndvText.setVisibility(View.VISIBLE);
			mRecordList.setVisibility(View.GONE);
			mLlLogin.setVisibility(View.GONE);
			mCndvText.setText("暂没有投资记录");
		} else {
			mCndvText.setVisibility(View.GONE);
			mRecordList.setVisibility(View.VISIBLE);
			// A first page, a pulled refresh's as well, turns load-more back on as onResume does.
			if (mIsFirst) mRecordList.setPullLoadEnable(SpUtil.getBoolean("login_success"));
			ArrayList<InvestmentRecordInfo> items = recordBean.getRecords();
			// lastId -1 after earlier pages, or an empty batch, ends paging: the no-more hint
			// shows, isOver is set, and a batch arriving with lastId -1 is not appended.
			if (mLastId == -1 || items == null || items.size() == 0) {
				mRecordList.setFooterHint(R.string.xlistview_footer_hint_nomore);
				isOver = true;
			} else {
				datas.addAll(items);
				mAdapter.setData(datas);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onSuccessEmpty(int status, String message, int requestCode) {
		showShortToast(message);
	}

	@Override
	public void onFailure(int code, String rawJsonData, String errorMessage, int requestCode) {
		showShortToast(errorMessage);
	}

	/**
	 * Both flags are false by the last check, so the loading view is always dismissed; load-more
	 * is stopped only while more records remain.
	 */
	@Override
	public void onFinish(int requestCode) {
		if (isRefreshing) {
			isRefreshing = false;
			mRecordList.stopRefresh();
		}

		if (isLoadMoreing) {
			isLoadMoreing = false;
			if (!isOver) {
				mRecordList.stopLoadMore();
			}
		}
		if (!isRefreshing && !isLoadMoreing) {
			mActivity.dismissLoadingView();
		}
	}

}
