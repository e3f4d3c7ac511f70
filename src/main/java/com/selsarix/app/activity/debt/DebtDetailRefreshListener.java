/*
 * Handles pull-to-refresh on the debt detail screen. With a network it sends the detail request
 * again, and that request's onFinish ends the refresh.
 */
package com.selsarix.app.activity.debt;

import com.selsarix.app.R;
import com.selsarix.app.utils.NetworkUtils;
import com.selsarix.app.widget.PullRefreshView;

class DebtDetailRefreshListener implements PullRefreshView.RefreshListener {
	final DebtDetailActivity activity;

	DebtDetailRefreshListener(DebtDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullRefreshView view) {
		if (NetworkUtils.isNetworkAvailable(activity)) {
			activity.requestNetData();
		} else {
			// No request runs here to reach onFinish, so the refresh is ended directly.
			activity.showShortToast(activity.getString(R.string.no_network));
			if (this.activity.mRefreshView.isRefreshing()) {
				this.activity.mRefreshView.finishRefresh();
			}
		}
	}
}
