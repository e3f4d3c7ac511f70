/*
 * Fades in the money tab's title bar background as the page scrolls past its header. Every scroll
 * also hides the overlay view and shows the title bar.
 */
package com.selsarix.app.fragment;

import android.view.View;

import com.selsarix.app.widget.ScrollSizeView;

/**
 * Scroll listener for money fragment.
 */
class MoneyScrollListener implements ScrollSizeView.OnScrollSizeListener {

    private final MoneyFragment fragment;
    private final View headerView;
    private final View titleBar;
    private final View overlayView;

    MoneyScrollListener(MoneyFragment fragment, View headerView, View titleBar, View overlayView) {
        this.fragment = fragment;
        this.headerView = headerView;
        this.titleBar = titleBar;
        this.overlayView = overlayView;
    }

    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        // The fade distance is the header height minus the title height stored in mTitleH.
        int height = headerView.getHeight() - fragment.mTitleH;
        if (oldTop <= 0) {
            fragment.mAlpha = 0;
            titleBar.getBackground().setAlpha(fragment.mAlpha);
        } else if (oldTop >= height) {
            fragment.mAlpha = 255;
            titleBar.getBackground().setAlpha(fragment.mAlpha);
        } else {
            // This branch runs only when 0 < oldTop < height, so height is positive here. For
            // example, height 400 and oldTop 100 give 255 * 100 / 400 = 63 after integer division.
            fragment.mAlpha = 255 * oldTop / height;
            titleBar.getBackground().setAlpha(fragment.mAlpha);
        }

        overlayView.setVisibility(View.INVISIBLE);
        titleBar.setVisibility(View.VISIBLE);
    }
}
