/*
 * Handles pull-to-refresh on the home page. With a network connection it asks the fragment for
 * fresh data; otherwise it shows a no-network toast.
 */
package com.selsarix.app.fragment;

import com.selsarix.app.R;
import com.selsarix.app.utils.NetworkUtils;
import com.selsarix.app.widget.PullRefreshView;

/**
 * 首页的刷新事件
 */

class NewHomeRefreshListener implements PullRefreshView.RefreshListener {
    final NewHomeFragment fragment;

    NewHomeRefreshListener(NewHomeFragment newHomeFragment) {
        this.fragment = newHomeFragment;
    }

    @Override
    public void onRefresh(PullRefreshView view) {
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.requestNetData();
        } else {
            fragment.showShortToast(fragment.getString(R.string.no_network));
            // Ends the pull indicator here, because on this branch no request is started that
            // could end it.
            if (fragment.mRefreshView.isRefreshing())
                fragment.mRefreshView.finishRefresh();
        }
    }

}
