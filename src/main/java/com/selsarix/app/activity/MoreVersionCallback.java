/*
 * Stores the latest version info on the More activity and asks it to compare versions; a failure
 * only shows the message.
 */
package com.selsarix.app.activity;

import com.selsarix.app.account.VersionApi;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.VersionModel;

/**
 * 版本回调.
 */
class MoreVersionCallback implements VersionApi.VersionCallback {
    private final MoreActivity activity;

    MoreVersionCallback(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response, int activeId) {
        VersionModel model = GsonUtils.fromJson(response, VersionModel.class);
        // Set before compareVersion so the version item's update dialogs find the data they show.
        activity.versionModelData = model.getData();//版本信息实体
        activity.compareVersion(model.getData().getVersion());
    }

    @Override
    public void onFailure(int code, String msg, int activeId) {
        activity.showShortToast(msg);
    }
}
