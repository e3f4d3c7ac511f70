/*
 * Update dialog listener for the main screen that carries the version data it was built with;
 * confirm starts AppUpdater with that data's Android part and dismisses mVersionPop, cancel only
 * dismisses.
 */
package com.selsarix.app.activity;

import com.selsarix.app.model.VersionModel;
import com.selsarix.app.widget.AppUpdater;
import com.selsarix.app.widget.SimpleDialog;

/**
 * 主页版本监听.
 */
class MainVersionDialogListener implements SimpleDialog.DialogActionListener {
    private final MainActivity activity;
    private final VersionModel.VersionData versionModelData;

    MainVersionDialogListener(MainActivity activity, VersionModel.VersionData versionModelData) {
        this.activity = activity;
        this.versionModelData = versionModelData;
    }

    @Override
    public void onCancel() {
        activity.mVersionPop.dismiss();
    }

    @Override
    public void onConfirm() {
        new AppUpdater(activity, versionModelData.getAndroid());
        activity.mVersionPop.dismiss();
    }
}
