/*
 * Feeds the More page's main request into the activity: a loading view wraps the request from
 * start to finish, a successful response fills the top and bottom sections, and empty or failed
 * responses show the server message as a toast.
 */
package com.selsarix.app.activity;

import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.MoreModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.LogUtil;

/**
 * 网络响应监听者.
 */
class MoreRequestListener implements SimpleRequest.ResponseHandlerListener {
    private final MoreActivity activity;

    MoreRequestListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String url, int activeId) {
        activity.showLoadingView();
    }

    @Override
    public void onSuccess(String json, int activeId) {
        MoreModel model = GsonUtils.fromJson(json, MoreModel.class);
        activity.data = model.getData();
        LogUtil.logInfo("更多-->" + json);
        // A null data block leaves both sections as they were; otherwise list entry 0 fills the
        // top section and entry 1 the bottom section.
        if (null != activity.data) {
            activity.setTopData(activity.data.getList().get(0));
            activity.setBottomData(activity.data.getList().get(1));
        }
    }

    @Override
    public void onSuccessEmpty(int code, String msg, int activeId) {
        activity.showShortToast(msg);
    }

    @Override
    public void onFailure(int code, String content, String msg, int activeId) {
        activity.showShortToast(msg);
    }

    @Override
    public void onFinish(int activeId) {
        activity.dismissLoadingView();
    }
}
