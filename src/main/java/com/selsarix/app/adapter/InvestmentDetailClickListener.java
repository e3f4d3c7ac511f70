/*
 * Click handler for a row's first button in MyInvestmentAdapter. It reads the adapter's listener
 * at click time, so a listener set after binding still applies, and a null listener makes the
 * click do nothing.
 */
package com.selsarix.app.adapter;

import android.view.View;

class InvestmentDetailClickListener implements View.OnClickListener {
    final MyInvestmentAdapter adapter;
    final int position;
    InvestmentDetailClickListener(MyInvestmentAdapter adapter, int position) {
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
