/*
 * Lets RollViewPager.startAutoScroll be posted or delayed as a Runnable.
 */
package com.selsarix.app.widget;

class RollAutoScrollTask implements Runnable {

    final RollViewPager pager;

    RollAutoScrollTask(RollViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        pager.startAutoScroll();
    }
}
