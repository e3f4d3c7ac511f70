/*
 * Handles the reply to RechargeActivity's bank-list request. On success it parses the JSON and
 * stores the bank list, tips and whole data bean on the activity. Messages and the bank picker
 * appear only when the activity's userRequested flag is set, so the background prefetch fills
 * these fields without showing anything.
 */
package com.selsarix.app.activity.recharge;

import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.SelectBankModel;
import com.selsarix.app.network.SimpleRequest;

class BankListCallback implements SimpleRequest.ResponseHandlerListener {
    final RechargeActivity activity;

    BankListCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    public void onFailure(int statusCode, String content, String msg, int requestType) {
        if (this.activity.userRequested)
            this.activity.showShortToast(msg);
    }

    public void onFinish(int requestType) {
    }

    public void onStart(String cacheValue, int requestType) {
    }

    public void onSuccess(String result, int requestType) {
        SelectBankModel model = GsonUtils.fromJson(result, SelectBankModel.class);
        this.activity.datas = model.getData().getBankInfo();
        this.activity.tips = model.getData().getTips();
        this.activity.mBean = model.getData();
        // userRequested is set only by a tap on the bank row when no list was cached, so this
        // branch opens the picker in answer to that tap.
        if (this.activity.userRequested)
            this.activity.showSelectBankPop(this.activity.datas);
    }

    public void onSuccessEmpty(int code, String msg, int requestType) {
        if (this.activity.userRequested)
            this.activity.showShortToast(msg);
    }
}
