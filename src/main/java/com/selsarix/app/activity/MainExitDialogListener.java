/*
 * Handles the exit dialog on the main screen: cancel only hides it, while confirm hides it and
 * then calls ActivityCollector.finishAll() to close the app's screens.
 */
package com.selsarix.app.activity;

import com.selsarix.app.utils.ActivityCollector;
import com.selsarix.app.widget.SimpleDialog;

/**
 * 退出弹出窗口.
 */
class MainExitDialogListener implements SimpleDialog.DialogActionListener {
    private final MainActivity activity;

    MainExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.mExitPop.dismiss();
    }

    @Override
    public void onConfirm() {
        activity.mExitPop.dismiss();
        ActivityCollector.finishAll();
    }
}
