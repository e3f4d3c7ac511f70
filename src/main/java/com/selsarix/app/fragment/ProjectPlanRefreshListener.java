/*
 * Handles pull-to-refresh on ProjectPlanFragment. With a network connection it asks the fragment
 * to reload its data; without one it shows a no-network toast and closes the refresh header.
 */
package com.selsarix.app.fragment;

import com.selsarix.app.R;
import com.selsarix.app.utils.NetworkUtils;
import com.selsarix.app.widget.PullRefreshView;

/**
 * 下拉刷新
 */
class ProjectPlanRefreshListener implements PullRefreshView.RefreshListener {

	final ProjectPlanFragment fragment;

    ProjectPlanRefreshListener(ProjectPlanFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onRefresh(PullRefreshView view) {
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.requestNetData();
        } else {
            fragment.showShortToast(fragment.getString(R.string.no_network));
            // No request is sent on this path, so the header is closed here if it is showing.
            if (fragment.mRefreshView.isRefreshing()) {
                fragment.mRefreshView.finishRefresh();
            }
        }
    }
}
