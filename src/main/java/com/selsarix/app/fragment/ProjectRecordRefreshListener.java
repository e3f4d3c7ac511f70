/*
 * Handles pull-to-refresh and load-more on the project record list. isRefreshing and isLoadMoreing
 * allow only one request at a time, isOver blocks further loads, and load-more continues from the
 * fragment's mLastId rather than from a page number.
 */
package com.selsarix.app.fragment;

import com.selsarix.app.R;
import com.selsarix.app.widget.listview.XListView;

/**
 * Refresh listener for project record list.
 */
class ProjectRecordRefreshListener implements XListView.XListViewListener {

    private final ProjectRecordFragment fragment;

    ProjectRecordRefreshListener(ProjectRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (!fragment.isRefreshing && !fragment.isLoadMoreing) {
            // Load-more stays off during the reload, and isOver is cleared so paging can start
            // again.
            fragment.mRecordList.setPullLoadEnable(false);

            fragment.isOver = false;
            fragment.isRefreshing = true;

            fragment.requestNetData();
        } else {
            fragment.mRecordList.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (!fragment.isRefreshing && !fragment.isLoadMoreing && !fragment.isOver) {
            // With mLastId at 0 or -1 nothing is requested and no flag is set; the footer only
            // stops loading.
            if (fragment.mLastId == 0 || fragment.mLastId == -1) {
                fragment.mRecordList.stopLoadMore();
                return;
            }

            fragment.isLoadMoreing = true;
            // mIsFirst is cleared before requestData, which takes no arguments and reads this
            // state from the fragment.
            fragment.mIsFirst = false;
            fragment.requestData();
        } else {
            if (fragment.isOver) {
                fragment.mRecordList.setFooterHint(R.string.xlistview_footer_hint_nomore);
            } else {
                fragment.mRecordList.stopLoadMore();
            }
        }
    }
}
