/*
 * Renders the project's risk content into a LinearLayout with DetailContentRenderer. The data
 * comes from the static ProjectInfoFragment.safeInfo, not from a request, so that value must be
 * set before initView runs; requestNetData does nothing.
 */
package com.selsarix.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selsarix.app.R;
import com.selsarix.app.activity.project.ProjectDetailActivity;
import com.selsarix.app.widget.DetailContentRenderer;

public class ProjectRiskFragment extends BaseFragment {

	private ProjectDetailActivity mActivity;

	@Override
	void beforeViewData() {
		// The host must be a ProjectDetailActivity; it is passed to the renderer.
		mActivity = (ProjectDetailActivity) getActivity();
	}

	@Override
	View initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_project_risk_layout, null);
	}

	private LinearLayout mLlContent;

	@Override
	void initView(View view, Bundle savedInstanceState) {
		mLlContent = (LinearLayout) view.findViewById(R.id.ll_content);
		DetailContentRenderer render = new DetailContentRenderer(mActivity, mLlContent);
		render.renderContent(ProjectInfoFragment.safeInfo);
	}

	@Override
	void requestNetData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}
