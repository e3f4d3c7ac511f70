/*
 * Dismisses the activity's mGoldPop when run; NewGiftCallback posts it 500 ms after a failed gift
 * request.
 */
package com.selsarix.app.activity;

/**
 * 弹窗退出任务.
 */
class LateGoldPopupDismissTask implements Runnable {
    private final NewGiftCallback outer;

    LateGoldPopupDismissTask(NewGiftCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.mGoldPop.dismiss();
    }
}
