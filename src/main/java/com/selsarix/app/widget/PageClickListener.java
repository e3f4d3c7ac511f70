/*
 * Reports a click on a looping pager item as a real page index. With 3 pages, item 1 gives 0, item
 * 0 gives 2 and item 4 gives 0.
 */
package com.selsarix.app.widget;

import android.view.View;

class PageClickListener implements View.OnClickListener {

    final LoopViewPager.ImagePagerAdapter host;

    final int position;

    PageClickListener(LoopViewPager.ImagePagerAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Items 0 and pageCount+1 mirror the last and the first page.
        host.pager.clickListener.onPageClick((position - 1 + host.pager.pageCount) % host.pager.pageCount);
    }

}
