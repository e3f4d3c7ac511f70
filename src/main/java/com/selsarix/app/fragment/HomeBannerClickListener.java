/*
 * Handles taps on the home page banner carousel for NewHomeFragment. It logs an analytics event
 * for the first three positions and opens the tapped banner's link in WebViewActivity. The banners
 * list passed in is indexed directly by the tapped position.
 */
package com.selsarix.app.fragment;

import android.text.TextUtils;

import com.selsarix.app.activity.web.WebViewActivity;
import com.selsarix.app.model.HomeAdInfo;
import com.selsarix.app.widget.LoopViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Banner点击
 */
class HomeBannerClickListener implements LoopViewPager.PageClickListener {

	final NewHomeFragment fragment;
	final ArrayList<HomeAdInfo> banners;

    HomeBannerClickListener(NewHomeFragment fragment, ArrayList<HomeAdInfo> banners){
        this.fragment = fragment;
        this.banners = banners;
    }


    @Override
    public void onPageClick(int index) {
        // Only indices 0 to 2 have an event id, so later banners open without logging.
        if (index == 0) {
            MobclickAgent.onEvent(fragment.getActivity(), "Sel_Ad_001");
        } else if (index == 1) {
            MobclickAgent.onEvent(fragment.getActivity(), "Sel_Ad_002");
        } else if (index == 2) {
            MobclickAgent.onEvent(fragment.getActivity(), "Sel_Ad_003");
        }
        // index must lie within banners, and an empty href leaves the tap with no navigation.
        HomeAdInfo info = banners.get(index);
        if (!TextUtils.isEmpty(info.getHref())) {
            WebViewActivity.startActivity(fragment.getActivity(), info.getHref(), info.getTitle());
        }
    }
}
