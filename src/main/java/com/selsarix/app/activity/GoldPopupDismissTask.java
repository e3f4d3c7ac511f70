/*
 * Dismisses the activity's mGoldPop when run; NewGiftCallback posts it one second after gift data
 * loads.
 */
package com.selsarix.app.activity;

/**
 * 弹窗退出任务.
 */
class GoldPopupDismissTask implements Runnable {
    private final NewGiftCallback outer;

    GoldPopupDismissTask(NewGiftCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.mGoldPop.dismiss();
    }
}
