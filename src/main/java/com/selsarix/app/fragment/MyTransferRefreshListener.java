/*
 * Drives pull-to-refresh and load-more for the transfer list. The fragment's isRefreshing,
 * isLoadMoreing and isOver flags keep a new request from starting while one is marked as running.
 * A refresh clears isOver and goes through requestNetData, while load-more advances currentPage
 * and calls requestData(false).
 */
package com.selsarix.app.fragment;

import com.selsarix.app.R;
import com.selsarix.app.widget.listview.XListView;

/**
 * 我的转让
 * 刷新加载事件
 */

class MyTransferRefreshListener implements XListView.XListViewListener {
    final MyTransferFragment fragment;

    MyTransferRefreshListener(MyTransferFragment myTransferFragment) {
        this.fragment = myTransferFragment;
    }

    @Override
    public void onRefresh() {
        // A refresh while another request is marked as running only stops the spinner; it does not
        // start a second request.
        if (fragment.isRefreshing || fragment.isLoadMoreing) {
            fragment.mXlvContent.stopRefresh();
        } else {
            // Load-more is switched off and isOver cleared before reloading, so paging can resume
            // once the fragment turns it back on.
            fragment.mXlvContent.setPullLoadEnable(false);
            fragment.isOver = false;
            fragment.isRefreshing = true;
            fragment.requestNetData();

        }
    }

    @Override
    public void onLoadMore() {
        if (!fragment.isRefreshing && !fragment.isLoadMoreing && !fragment.isOver) {
            // The page number is raised before the request, for example from 1 to 2. Setting the
            // flag sends further load-more calls to the stopLoadMore branch until it is cleared.
            fragment.currentPage++;
            fragment.isLoadMoreing = true;
            fragment.requestData(false);
        } else if (fragment.isOver) {
            // Once the last page has been reached, the footer shows the no-more hint and no
            // request is made.
            fragment.mXlvContent.setFooterHint(R.string.xlistview_footer_hint_nomore);
        } else {
            fragment.mXlvContent.stopLoadMore();
        }
    }
}
