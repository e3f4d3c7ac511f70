/*
 * Click handler for a row's second button in MyInvestmentAdapter. It reads the listener when
 * clicked and does nothing while that listener is null.
 */
package com.selsarix.app.adapter;

import android.view.View;

class InvestmentRedeemClickListener implements View.OnClickListener {
    final MyInvestmentAdapter adapter;
    final int position;
    InvestmentRedeemClickListener(MyInvestmentAdapter adapter, int position) {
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
