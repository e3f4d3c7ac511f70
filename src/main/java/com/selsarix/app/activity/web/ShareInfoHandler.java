/*
 * Response listener that parses the JSON body with GsonUtils into AppShareModel. When the model's
 * data is present, it opens the share popup on the owning activity. All other callbacks do
 * nothing.
 */
package com.selsarix.app.activity.web;

import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.AppShareModel;
import com.selsarix.app.network.SimpleRequest;

/**
 * Func:分享信息处理
 */
class ShareInfoHandler implements SimpleRequest.ResponseHandlerListener {

    ShareInfoHandler(BaseWebViewActivity activity) {
        this.mActivity = activity;
    }

    final BaseWebViewActivity mActivity;

    @Override
    public void onStart(String cacheValue, int reqCode) {

    }

    @Override
    public void onSuccess(String result, int reqCode) {
        AppShareModel.AppShareInfo shareInfo = GsonUtils.fromJson(result, AppShareModel.class).getData();
        // A null data section means no popup is shown, and reqCode is not checked.
        if (shareInfo != null)
            mActivity.sharePop(shareInfo);
    }

    @Override
    public void onSuccessEmpty(int errCode, String errMessage, int reqCode) {

    }

    @Override
    public void onFailure(int errCode, String content, String errMessage, int reqCode) {

    }

    @Override
    public void onFinish(int reqCode) {

    }
}
