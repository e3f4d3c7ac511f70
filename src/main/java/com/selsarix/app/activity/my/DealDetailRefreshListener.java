/*
 * Turns pull-to-refresh and load-more gestures on MyDealDetailActivity's list into requests. The
 * activity's isRefreshing, isLoadMoreing and isOver flags make sure only one request runs at a
 * time and that no request is made once paging has ended.
 */
package com.selsarix.app.activity.my;

import com.selsarix.app.R;
import com.selsarix.app.widget.listview.XListView;

class DealDetailRefreshListener implements XListView.XListViewListener {

    final MyDealDetailActivity activity;

    DealDetailRefreshListener(MyDealDetailActivity act) {
        activity = act;
    }

    @Override
    public void onRefresh() {
        if(activity.isRefreshing || activity.isLoadMoreing){
            activity.mXlvContent.stopRefresh();
        }else {
            // Paging stays off until the first page of this refresh comes back with items, and
            // isOver is cleared so load-more can work again.
            activity.mXlvContent.setPullLoadEnable(false);
            activity.isOver = false;
            activity.isRefreshing = true;
            activity.requestNetData();
        }
    }

    @Override
    public void onLoadMore() {
        if(activity.isRefreshing || activity.isLoadMoreing || activity.isOver){
            if (activity.isOver) {
                activity.mXlvContent.setFooterHint(R.string.xlistview_footer_hint_nomore);
            } else {
                activity.mXlvContent.stopLoadMore();
            }
        }else {
            activity.isLoadMoreing = true;
            activity.requestData(false);
        }
    }
}
