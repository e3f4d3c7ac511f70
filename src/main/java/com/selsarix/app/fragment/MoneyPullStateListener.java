package com.selsarix.app.fragment;

import android.view.View;

import com.selsarix.app.widget.PullRefreshView;

/**
 * Movement listener for the money pull view.
 */
class MoneyPullStateListener implements PullRefreshView.MovementListener {

    private final MoneyFragment fragment;
    private final View overlayView;
    private final View titleBar;

    MoneyPullStateListener(MoneyFragment fragment, View overlayView, View titleBar) {
        this.fragment = fragment;
        this.overlayView = overlayView;
        this.titleBar = titleBar;
    }

    @Override
    public void onMove(int value) {
        // Any pull movement, whatever its value, shows the overlay view and hides the title bar.
        overlayView.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.INVISIBLE);
    }
}
