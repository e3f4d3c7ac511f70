/*
 * Click handler for the second button of a MyTransferAdapter row. It looks up the listener at
 * click time and ignores the click when none is set.
 */
package com.selsarix.app.adapter;

import android.view.View;

class TransferCancelClickListener implements View.OnClickListener {
    final MyTransferAdapter adapter;
    final int position;
    TransferCancelClickListener(MyTransferAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.mListener != null) {
            adapter.mListener.onSecondButtonClick(position);
        }
    }
}
