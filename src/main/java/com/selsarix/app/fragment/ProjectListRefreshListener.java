/*
 * Turns the project list's pull-down and pull-up gestures into data requests on a
 * ProjectListFragment. It uses the fragment's isRefreshing, isLoadMoreing and isOver flags so that
 * only one request runs at a time. A refresh clears isOver and asks for the first data, while a
 * load-more raises currentPage and calls requestData with false.
 */
package com.selsarix.app.fragment;

import com.selsarix.app.R;
import com.selsarix.app.widget.listview.XListView;

/**
 * 下拉刷新，上拉加载
 */
class ProjectListRefreshListener implements XListView.XListViewListener {

	final ProjectListFragment fragment;

    ProjectListRefreshListener(ProjectListFragment fragment){
        this.fragment = fragment;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // A request is already running, so the gesture only closes the refresh header and nothing
        // new is requested.
        if (fragment.isRefreshing || fragment.isLoadMoreing) {
            fragment.mXlvContent.stopRefresh();
            return;
        }

        // Load-more is switched off while the first data reloads.
        fragment.mXlvContent.setPullLoadEnable(false);
        fragment.isOver = false;
        fragment.isRefreshing = true;
        fragment.requestFirstData();
    }


    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        if (fragment.isRefreshing || fragment.isLoadMoreing || fragment.isOver) {
            // When isOver is set, the footer shows the no-more hint instead of just ending the
            // load.
            if (fragment.isOver) {
                fragment.mXlvContent.setFooterHint(R.string.xlistview_footer_hint_nomore);
            } else {
                fragment.mXlvContent.stopLoadMore();
            }
            return;
        }
        fragment.currentPage++;
        fragment.isLoadMoreing = true;
        fragment.requestData(false);
    }
}
