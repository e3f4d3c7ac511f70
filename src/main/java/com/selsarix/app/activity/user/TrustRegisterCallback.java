/*
 * Handles the result of AccountApi.registerHuifuAccount for TrustExplainActivity: the returned
 * data goes to RegisterTrustActivity.startActivity, and an error message is shown as a toast.
 */
package com.selsarix.app.activity.user;

import com.selsarix.app.account.AccountApi;

class TrustRegisterCallback implements AccountApi.TrustAccountCallback {
    final TrustExplainActivity activity;

    TrustRegisterCallback(TrustExplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        //托管界面
        RegisterTrustActivity.startActivity(activity, data);
    }

    @Override
    public void onError(int code, String msg) {
        activity.showShortToast(msg);
    }

}
