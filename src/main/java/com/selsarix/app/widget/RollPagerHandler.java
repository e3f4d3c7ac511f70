/*
 * Moves a RollViewPager in response to messages. Code 0 shows currentPage and calls
 * startAutoScroll again, code 1 jumps to the last image and code 2 to the first; other codes are
 * ignored.
 */
package com.selsarix.app.widget;

import android.os.Handler;
import android.os.Message;

class RollPagerHandler extends Handler {

    final RollViewPager pager;

    RollPagerHandler(RollViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                pager.setCurrentItem(pager.currentPage);
                pager.startAutoScroll();
                break;
            case 1:
                pager.setCurrentItem(pager.imageUrls.size() - 1);
                break;
            case 2:
                pager.setCurrentItem(0);
                break;
            default:
                break;
        }
    }

}
