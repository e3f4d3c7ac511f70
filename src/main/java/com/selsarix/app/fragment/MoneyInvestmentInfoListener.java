/*
 * Receives the investment info result for the money tab. On success it copies the data into the
 * views; on success or failure it ends any running pull-to-refresh. A failure shows nothing to the
 * user.
 */
package com.selsarix.app.fragment;

import com.selsarix.app.account.InvestmentApi;

/**
 * Callback listener for investment info used in money fragment.
 */
class MoneyInvestmentInfoListener implements InvestmentApi.InvestmentCallback {

    private final MoneyFragment fragment;

    MoneyInvestmentInfoListener(MoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String json) {
        fragment.setInvestmentInfo2View();
        if (fragment.mPrvContent.isRefreshing()) {
            fragment.mPrvContent.finishRefresh();
        }
    }

    @Override
    public void onFailure(int code, String error) {
        if (fragment.mPrvContent.isRefreshing()) {
            fragment.mPrvContent.finishRefresh();
        }
    }
}
