/*
 * Passes a pull-to-refresh gesture in the find tab on to the fragment's network reload; the view
 * argument is not read.
 */
package com.selsarix.app.fragment;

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
        fragment.requestNetData();
    }
}
