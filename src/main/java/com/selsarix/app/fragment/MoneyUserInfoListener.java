/*
 * Receives the user info result for the money tab. Success fills the views and ends a running
 * pull-to-refresh, and failure ends it too.
 */
package com.selsarix.app.fragment;

import com.selsarix.app.account.AccountApi;

/**
 * Callback listener for user info used in money fragment.
 */
class MoneyUserInfoListener implements AccountApi.AccountCallback {

    private final MoneyFragment fragment;

    MoneyUserInfoListener(MoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String json) {
        fragment.setUserInfo2View();
        if (fragment.mPrvContent.isRefreshing()) {
            fragment.mPrvContent.finishRefresh();
        }
    }

    @Override
    public void onFailure(int code, String error) {
        // The error text is shown only while a pull refresh is running; a failure at any other
        // time is silent.
        if (fragment.mPrvContent.isRefreshing()) {
            fragment.showShortToast(error);
            fragment.mPrvContent.finishRefresh();
        }
    }
}
