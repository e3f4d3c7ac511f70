/*
 * Listener for the cancelable optional-update dialog opened from the More page list: cancel
 * dismisses it, confirm starts AppUpdater with the version's Android data and then dismisses it.
 */
package com.selsarix.app.activity;

import com.selsarix.app.widget.AppUpdater;
import com.selsarix.app.widget.SimpleDialog;

/**
 * dialog 监听.
 */
class SimpleDialogUpdateListener implements SimpleDialog.DialogActionListener {
    private final MoreItemClickListener outer;

    SimpleDialogUpdateListener(MoreItemClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onCancel() {
        outer.activity.simpleDialogPop.dismiss();
    }

    @Override
    public void onConfirm() {
        new AppUpdater(outer.activity,
                outer.activity.versionModelData.getAndroid());
        outer.activity.simpleDialogPop.dismiss();
    }
}
