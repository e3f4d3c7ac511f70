/*
 * Confirm handler for the non-cancelable forced-update dialog opened from the More page list: it
 * starts AppUpdater with the version's Android data, then dismisses that dialog.
 */
package com.selsarix.app.activity;

import com.selsarix.app.widget.AppUpdater;
import com.selsarix.app.widget.ConfirmDialog;

/**
 * dialog 监听.
 */
class CommonUpdateListener implements ConfirmDialog.ConfirmListener {
    private final MoreItemClickListener outer;

    CommonUpdateListener(MoreItemClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onConfirm() {
        new AppUpdater(outer.activity,
                outer.activity.versionModelData.getAndroid());
        outer.activity.commonSinglePop.dismiss();
    }
}
