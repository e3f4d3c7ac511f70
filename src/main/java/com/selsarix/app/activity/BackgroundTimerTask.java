/*
 * When run, sets the app-wide AnxinApp.needLock flag to true and logs that the background task
 * fired.
 */
package com.selsarix.app.activity;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.utils.LogUtil;

/**
 * 后台计时器.
 */
class BackgroundTimerTask implements Runnable {
    private final BaseActivity activity;

    BackgroundTimerTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void run() {
        AnxinApp.needLock = true;
        LogUtil.logInfo("后台运行了---->>>60000");
    }
}
