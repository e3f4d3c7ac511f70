/*
 * When run, shows a forced-update dialog from the version data held by the app object; missing
 * data or an optional update shows nothing.
 */
package com.selsarix.app.activity;

import com.selsarix.app.model.VersionModel;
import com.selsarix.app.widget.ConfirmDialog;

/**
 * 版本检测任务.
 */
class VersionCheckTask implements Runnable {
    /**
     * Package-private so VersionPopupListener can reach the activity's dialog.
     */
    final BaseActivity activity;

    VersionCheckTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void run() {
        VersionModel.VersionData versionModelData = activity.mApp.getVersionData();
        if (null != versionModelData) {//不为null
            if (versionModelData.getFocusUpdate()) {//更新为true
                // The dialog is created once and reused on later runs, and is made non-cancelable
                // each time before showing.
                if (null == activity.mVersionPop) {
                    activity.mVersionPop = new ConfirmDialog(activity, false);
                }
                activity.mVersionPop.setTitleContentAndConfirm(versionModelData.getTitle(),
                        versionModelData.getIntro(), "立即更新");
                activity.mVersionPop.setCancelable(false);
                activity.mVersionPop.showWithListener(activity.getWindow().getDecorView(),
                        new VersionPopupListener(this, versionModelData));
            }
        }
    }
}
