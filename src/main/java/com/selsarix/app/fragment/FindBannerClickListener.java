/*
 * Opens the web page behind a tapped banner in the find tab. It looks the banner up by the index
 * the looping pager reports and skips banners that have no link.
 */
package com.selsarix.app.fragment;

import android.text.TextUtils;

import com.selsarix.app.activity.web.FindWebViewActivity;
import com.selsarix.app.model.HomeAdInfo;
import com.selsarix.app.widget.LoopViewPager;

import java.util.ArrayList;

/**
 * Page click listener for the find banner view pager.
 */
class FindBannerClickListener implements LoopViewPager.PageClickListener {

    private final FindFragment fragment;
    private final ArrayList<HomeAdInfo> bannerList;

    FindBannerClickListener(FindFragment fragment, ArrayList<HomeAdInfo> bannerList) {
        this.fragment = fragment;
        this.bannerList = bannerList;
    }

    @Override
    public void onPageClick(int index) {
        // The list is the one given at construction; when it is null or empty, every tap does
        // nothing.
        if (bannerList != null && bannerList.size() > 0) {
            // No range check is made here, so the pager's index must fall within this same list.
            HomeAdInfo info = bannerList.get(index);
            if (!TextUtils.isEmpty(info.getHref())) {
                FindWebViewActivity.startActivity(fragment.getActivity(), info.getHref(), info.getTitle());
            }
        }
    }
}
