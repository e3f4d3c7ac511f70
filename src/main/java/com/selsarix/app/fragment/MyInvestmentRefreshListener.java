/*
 * Drives pull-to-refresh and load-more on the investment list with the fragment's flags. While one
 * request is busy, the other gesture only stops its indicator, and isOver blocks any further
 * pages.
 */
package com.selsarix.app.fragment;

import com.selsarix.app.R;
import com.selsarix.app.widget.listview.XListView;

/**
 * Refresh listener for my investment list.
 */
class MyInvestmentRefreshListener implements XListView.XListViewListener {

    private final MyInvestmentFragment fragment;

    MyInvestmentRefreshListener(MyInvestmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (!fragment.isRefreshing && !fragment.isLoadMoreing) {
            fragment.mXlvContent.setPullLoadEnable(false);

            fragment.isOver = false;
            fragment.isRefreshing = true;

            // A refresh reloads from the start through requestFirstData, while load-more raises
            // currentPage and calls requestData(false).
            fragment.requestFirstData();
        } else {
            fragment.mXlvContent.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (!fragment.isRefreshing && !fragment.isLoadMoreing && !fragment.isOver) {
            fragment.currentPage++;
            fragment.isLoadMoreing = true;
            fragment.requestData(false);
        } else {
            if (fragment.isOver) {
                // Once isOver is set, load-more shows the no-more footer hint instead of sending a
                // request.
                fragment.mXlvContent.setFooterHint(R.string.xlistview_footer_hint_nomore);
            } else {
                fragment.mXlvContent.stopLoadMore();
            }
        }
    }
}
