/*
 * Writes the text returned by AccountApi.queryOpenReasons into TrustExplainActivity's mTvContent;
 * an error leaves the field as it was.
 */
package com.selsarix.app.activity.user;

import com.selsarix.app.account.AccountApi;

class TrustContentCallback implements AccountApi.TrustAccountCallback {
    final TrustExplainActivity activity;

    TrustContentCallback(TrustExplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        activity.mTvContent.setText(data);
    }

    @Override
    public void onError(int code, String msg) {

    }

}
