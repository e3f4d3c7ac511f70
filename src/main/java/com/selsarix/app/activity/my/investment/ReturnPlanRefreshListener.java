/*
 * Handles pull to refresh for InvestmentReturnPlanActivity. With a network it requests the plan
 * again, and the activity's onFinish later ends the refresh. Without a network it shows a toast
 * and ends the refresh itself, because no request runs.
 */
package com.selsarix.app.activity.my.investment;

import com.selsarix.app.R;
import com.selsarix.app.utils.NetworkUtils;
import com.selsarix.app.widget.PullRefreshView;

class ReturnPlanRefreshListener implements PullRefreshView.RefreshListener {
    final InvestmentReturnPlanActivity activity;
    ReturnPlanRefreshListener(InvestmentReturnPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullRefreshView view) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            activity.requestNetData();
        } else {
            activity.showShortToast(activity.getString(R.string.no_network));
            // The isRefreshing check keeps finishRefresh from being called when the view is not
            // refreshing.
            if (activity.mRefreshView.isRefreshing()) {
                activity.mRefreshView.finishRefresh();
            }
        }
    }
}
