/*
 * Click handler that reports a row's third button to MyInvestmentAdapter's listener. The listener
 * is looked up on each click, and a null listener ignores the click.
 */
package com.selsarix.app.adapter;

import android.view.View;

class InvestmentInfoClickListener implements View.OnClickListener {
    final MyInvestmentAdapter adapter;
    final int position;
    InvestmentInfoClickListener(MyInvestmentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.mListener != null) {
            adapter.mListener.onThirdButtonClick(position);
        }
    }
}
