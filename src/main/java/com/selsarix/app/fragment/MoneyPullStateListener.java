package com.selsarix.app.fragment;

import android.view.View;

import com.selsarix.app.widget.PullRefreshView;

/**
 * Movement listener for the money pull view.
 */
class MoneyPullStateListener implements PullRefreshView.MovementListener {

    private final MoneyFragment fragment;
    private final View loadingView;
    private final View contentView;

    MoneyPullStateListener(MoneyFragment fragment, View loadingView, View contentView) {
        this.fragment = fragment;
        this.loadingView = loadingView;
        this.contentView = contentView;
    }

    @Override
    public void onMove(int value) {
        // Any pull movement, whatever its value, shows the loading view and hides the content.
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.INVISIBLE);
    }
}
