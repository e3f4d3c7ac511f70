/*
 * Click handler that passes a row's position to MyReturnPlanAdapter's listener. The listener is
 * read on each click, and null means nothing happens.
 */
package com.selsarix.app.adapter;

import android.view.View;

class ReturnPlanClickListener implements View.OnClickListener {
    final MyReturnPlanAdapter adapter;
    final int position;
    ReturnPlanClickListener(MyReturnPlanAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.mListener != null) {
            adapter.mListener.onItemViewClick(position);
        }
    }
}
