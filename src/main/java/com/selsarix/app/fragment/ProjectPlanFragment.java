/*
 * Shows the repayment plan of the project whose id is the host ProjectDetailActivity's mPid, in a
 * list with a fixed header inside a PullRefreshView. requestNetData posts that id to
 * /v1/project/repayPlan, and each reply replaces the adapter's data as a whole. Pull-to-refresh
 * goes through ProjectPlanRefreshListener, which receives this fragment. Whether the refresh view
 * is refreshing decides if the activity's loading view or the pull spinner is shown in onStart and
 * stopped in onFinish.
 */
package com.selsarix.app.fragment;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selsarix.app.R;
import com.selsarix.app.activity.project.ProjectDetailActivity;
import com.selsarix.app.adapter.ReturnPlanAdapter;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.ReturnPlanModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.widget.PullRefreshView;

public class ProjectPlanFragment extends BaseFragment implements SimpleRequest.ResponseHandlerListener {

	private ProjectDetailActivity mActivity;
	private ReturnPlanAdapter mAdapter;

	@Override
	void beforeViewData() {
		// The host must be a ProjectDetailActivity; initView uses its inflater and requestNetData
		// reads its mPid.
		mActivity = (ProjectDetailActivity) getActivity();
	}

	@Override
	View initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_project_plan_layout, null);
	}

	PullRefreshView mRefreshView;

	@Override
	void initView(View view, Bundle savedInstanceState) {
		View headerView = mActivity.getLayoutInflater().inflate(R.layout.project_plan_list_header, null);
		ListView planList = (ListView) view.findViewById(R.id.plan_list);
		// The header is added before setAdapter, which ListView required on older Android
		// versions.
		planList.addHeaderView(headerView);
		mAdapter = new ReturnPlanAdapter(getActivity());
		planList.setAdapter(mAdapter);

		mRefreshView = (PullRefreshView) view.findViewById(R.id.refresh_root);
		mRefreshView.setRefreshListener(new ProjectPlanRefreshListener(this));

	}

	@Override
	void requestNetData() {
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put("pid", mActivity.mPid + "");
		SimpleRequest.requestPost("/v1/project/repayPlan", map, 0, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onStart(String cacheData, int requestCode) {
		if (!mRefreshView.isRefreshing()) {
			mActivity.showLoadingView();
		}
	}

	/**
	 * Replaces the whole list with the reply's list rather than appending; getData() must not be
	 * null.
	 */
	@Override
	public void onSuccess(String responseBody, int requestCode) {
		ReturnPlanModel planModel = GsonUtils.fromJson(responseBody, ReturnPlanModel.class);
		mAdapter.setData(planModel.getData().getList());
		mAdapter.notifyDataSetChanged();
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
	 * Matches onStart: a pull refresh is finished, otherwise the loading view shown in onStart is
	 * dismissed.
	 */
	@Override
	public void onFinish(int requestCode) {
		if (mRefreshView.isRefreshing()) {
			mRefreshView.finishRefresh();
		} else {
			mActivity.dismissLoadingView();
		}
	}
}
