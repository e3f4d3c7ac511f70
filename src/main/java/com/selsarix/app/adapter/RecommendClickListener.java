/*
 * Forwards an item click in HomeRecommendAdapter to its listener with the captured position, and
 * ignores the click while the listener is null.
 */
package com.selsarix.app.adapter;

import android.view.View;

class RecommendClickListener implements View.OnClickListener {
    final HomeRecommendAdapter adapter;
    final int position;
    RecommendClickListener(HomeRecommendAdapter adapter, int position) { this.adapter = adapter; this.position = position; }
    @Override public void onClick(View v) {
        if (adapter.listener != null) adapter.listener.onItemAction(position);
    }
}
