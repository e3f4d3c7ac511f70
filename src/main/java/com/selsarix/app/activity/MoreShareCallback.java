/*
 * Keeps the activity's mShareInfo, which the share item in MoreItemClickListener needs, updated
 * from the share-config request; empty and failed responses and the finish event change nothing.
 */
package com.selsarix.app.activity;

import android.text.TextUtils;

import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.AppShareModel;
import com.selsarix.app.network.SimpleRequest;

/**
 * 分享app回调.
 */
class MoreShareCallback implements SimpleRequest.ResponseHandlerListener {
    private final MoreActivity activity;

    MoreShareCallback(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String result, int activeId) {
        // A non-empty string passed at start is parsed the same way as a success body, so
        // mShareInfo can be set from onStart as well as from onSuccess.
        if (!TextUtils.isEmpty(result)) {
            AppShareModel shareModel = GsonUtils.fromJson(result, AppShareModel.class);
            activity.mShareInfo = shareModel.getData();
        }
    }

    @Override
    public void onSuccess(String result, int activeId) {
        AppShareModel shareModel = GsonUtils.fromJson(result, AppShareModel.class);
        activity.mShareInfo = shareModel.getData();
    }

    @Override
    public void onSuccessEmpty(int code, String msg, int activeId) {

    }

    @Override
    public void onFailure(int code, String content, String msg, int activeId) {

    }

    @Override
    public void onFinish(int activeId) {

    }
}
