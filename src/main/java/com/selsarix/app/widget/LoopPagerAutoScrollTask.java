/*
 * One auto-play step for LoopViewPager, re-posted through its handler; while autoPlay is off, it
 * only checks again after 5 s.
 */
package com.selsarix.app.widget;

class LoopPagerAutoScrollTask implements Runnable {

    final LoopViewPager pager;

    LoopPagerAutoScrollTask(LoopViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        if (pager.autoPlay) {
            // Walks currentPosition through 1..pageCount+1; with 3 pages it goes 2, 3, 4, then
            // 4%4+1=1. Item pageCount+1 mirrors the first page, so the unanimated jump back to 1,
            // followed at once by the next step, looks seamless.
            pager.currentPosition = (pager.currentPosition % (pager.pageCount + 1)) + 1;
            if (pager.currentPosition == 1) {
                pager.viewPager.setCurrentItem(pager.currentPosition, false);
                pager.handler.post(pager.autoPlayTask);
            } else {
                pager.viewPager.setCurrentItem(pager.currentPosition);
                pager.handler.postDelayed(pager.autoPlayTask, 3000);
            }
        } else {
            pager.handler.postDelayed(pager.autoPlayTask, 5000);
        }
    }

}
