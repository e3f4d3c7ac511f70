/*
 * Advances an ImageCycleView's pager by one page and posts cycleView.cycleTask again after 3000 ms
 * until stopped is set. Nothing happens while the view has no dots.
 */
package com.selsarix.app.widget;

class ImageCycleAutoScrollTask implements Runnable {

    final ImageCycleView cycleView;

    ImageCycleAutoScrollTask(ImageCycleView cycleView) {
        this.cycleView = cycleView;
    }

    @Override
    public void run() {
        if (cycleView.dots != null) {
            cycleView.pager.setCurrentItem(cycleView.pager.getCurrentItem() + 1);
            if (!cycleView.stopped) {
                cycleView.handler.postDelayed(cycleView.cycleTask, 3000);
            }
        }
    }

}
