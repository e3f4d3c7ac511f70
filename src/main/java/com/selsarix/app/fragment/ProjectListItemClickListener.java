/*
 * Opens the project detail screen for a tapped row of ProjectListFragment's list and records that
 * row in mCurrentPosition. The screen is started for result with request code 37 through the
 * parent fragment, so the result is delivered to the parent fragment.
 */
package com.selsarix.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selsarix.app.activity.project.ProjectDetailActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 项目列表条目点击
 */
class ProjectListItemClickListener implements AdapterView.OnItemClickListener {

	final ProjectListFragment fragment;

    ProjectListItemClickListener(ProjectListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions run one ahead of datas: position 1 reads datas index 0, and a position past
        // the end of datas does nothing.
        if (position - 1 < fragment.datas.size()) {
            MobclickAgent.onEvent(fragment.getActivity(), "ProjectList_ProjectDetail");
            Intent toProjectDetailIntent = new Intent(fragment.mActivity, ProjectDetailActivity.class);
            toProjectDetailIntent.putExtra("pid", fragment.datas.get(position - 1).getId());
            fragment.mCurrentPosition = (position - 1);
            fragment.getParentFragment().startActivityForResult(toProjectDetailIntent, 37);
        }
    }
}
