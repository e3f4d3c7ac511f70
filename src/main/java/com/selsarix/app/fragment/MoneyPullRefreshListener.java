/*
 * Starts a money tab refresh by reloading user info when a network is available. Otherwise it
 * shows the no-network message and closes the pull indicator at once, because no request is made
 * that could close it later.
 */
package com.selsarix.app.fragment;

import com.selsarix.app.R;
import com.selsarix.app.utils.NetworkUtils;
import com.selsarix.app.widget.PullRefreshView;

/**
 * Refresh listener for money pull view.
 */
class MoneyPullRefreshListener implements PullRefreshView.RefreshListener {

    private final MoneyFragment fragment;

    MoneyPullRefreshListener(MoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullRefreshView view) {
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.updateUserInfo();
        } else {
            fragment.showShortToast(fragment.getString(R.string.no_network));
            if (fragment.mPrvContent.isRefreshing()) {
                fragment.mPrvContent.finishRefresh();
            }
        }
    }
}
