package com.selsarix.app.fragment;

import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.SelectBankModel;
import com.selsarix.app.network.SimpleRequest;

/**
 * Listener for recharge bank info request.
 */
class RechargeBankInfoListener implements SimpleRequest.ResponseHandlerListener {

    private final RechargeFragment fragment;

    RechargeBankInfoListener(RechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String cacheData, int requestId) {
        // no-op
    }

    @Override
    public void onSuccess(String json, int requestId) {
        // The bank list, tips and data bean are always stored, even when no popup is shown.
        SelectBankModel model = GsonUtils.fromJson(json, SelectBankModel.class);
        fragment.datas = model.getData().getBankInfo();
        fragment.tips = model.getData().getTips();
        fragment.mBean = model.getData();
        // The selection popup opens only when userRequested is set.
        if (fragment.userRequested) {
            fragment.showSelectBankPop(fragment.datas);
        }
    }

    @Override
    public void onSuccessEmpty(int code, String message, int requestId) {
        // Messages for empty and failed responses appear only if userRequested is set. Otherwise
        // these responses pass silently.
        if (fragment.userRequested) {
            fragment.showShortToast(message);
        }
    }

    @Override
    public void onFailure(int code, String response, String errorMsg, int requestId) {
        if (fragment.userRequested) {
            fragment.showShortToast(errorMsg);
        }
    }

    @Override
    public void onFinish(int requestId) {
        // no-op
    }
}
