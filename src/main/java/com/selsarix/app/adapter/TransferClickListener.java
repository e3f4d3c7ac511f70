/*
 * Click handler for the first button of a MyTransferAdapter row. It reads the listener on each
 * click and does nothing while it is null.
 */
package com.selsarix.app.adapter;

import android.view.View;

class TransferClickListener implements View.OnClickListener {
    final MyTransferAdapter adapter;
    final int position;
    TransferClickListener(MyTransferAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.mListener != null) {
            adapter.mListener.onFirstButtonClick(position);
        }
    }
}
