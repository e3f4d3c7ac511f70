/*
 * Turns the list's pull-to-refresh and load-more gestures into requests on MyReturnPlanActivity,
 * using its shared flags so only one request runs at a time.
 */
package com.selsarix.app.activity.my.plan;

import com.selsarix.app.R;
import com.selsarix.app.widget.listview.XListView;

class MyReturnPlanListListener implements XListView.XListViewListener {
    final MyReturnPlanActivity activity;

    MyReturnPlanListListener(MyReturnPlanActivity myReturnPlanActivity) {
        activity = myReturnPlanActivity;
    }

    @Override
    public void onRefresh() {
        if (activity.isRefreshing || activity.isLoadMoreing) {
            activity.mXlvContent.stopRefresh();
            return;
        }
        // A refresh disables load more, drops the pages held and clears isOver before asking for
        // the first page again.
        activity.mXlvContent.setPullLoadEnable(false);
        activity.datas.clear();
        activity.isOver = false;
        activity.isRefreshing = true;
        activity.requestNetData();
    }

    @Override
    public void onLoadMore() {
        if (activity.isRefreshing || activity.isLoadMoreing || activity.isOver) {
            // At the end the footer shows the no-more hint; while a request is busy the footer
            // just stops.
            if (activity.isOver)
                activity.mXlvContent.setFooterHint(R.string.xlistview_footer_hint_nomore);
            else
                activity.mXlvContent.stopLoadMore();
            return;
        }
        activity.isLoadMoreing = true;
        activity.requestData(false);
    }

}
