package com.selsarix.app.fragment;

import com.selsarix.app.R;
import com.selsarix.app.utils.NetworkUtils;
import com.selsarix.app.widget.PullRefreshView;

/**
 * Pull refresh listener for find tab.
 */
class FindPullRefreshListener implements PullRefreshView.RefreshListener {

    private final FindFragment fragment;

    FindPullRefreshListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullRefreshView view) {
        // Every pull reloads the data. With no network no request is sent, so the spinner is
        // closed here.
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.requestNetData();
        } else {
            fragment.showShortToast(fragment.getString(R.string.no_network));
            view.finishRefresh2();
        }
    }
}
