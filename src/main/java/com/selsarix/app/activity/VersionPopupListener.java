/*
 * Confirm handler for the forced-update dialog from VersionCheckTask: it starts AppUpdater with
 * the Android data captured when the dialog was shown, then dismisses the activity's mVersionPop.
 */
package com.selsarix.app.activity;

import com.selsarix.app.model.VersionModel;
import com.selsarix.app.widget.AppUpdater;
import com.selsarix.app.widget.ConfirmDialog;

/**
 * 监听器.
 */
class VersionPopupListener implements ConfirmDialog.ConfirmListener {
    private final VersionCheckTask task;
    private final VersionModel.VersionData versionModelData;

    VersionPopupListener(VersionCheckTask task, VersionModel.VersionData versionModelData) {
        this.task = task;
        this.versionModelData = versionModelData;
    }

    @Override
    public void onConfirm() {
        new AppUpdater(task.activity, versionModelData.getAndroid());
        task.activity.mVersionPop.dismiss();
    }
}
