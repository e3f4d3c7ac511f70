/*
 * Reacts to the home page's recommendation pager. When a page is selected, it logs an analytics
 * event, updates the title and that page's view from the matching entry of mRecommendInfos, and
 * stores the position in mCurrentPosition. The scroll and scroll-state callbacks do nothing.
 */
package com.selsarix.app.fragment;

import android.support.v4.view.ViewPager;

import com.selsarix.app.model.HomeRecommendInfo;
import com.selsarix.app.widget.HomeRecommendView;

/**
 * 推荐产品 ViewPager
 * 翻页事件监听
 */

class NewHomePageChangeListener implements ViewPager.OnPageChangeListener {
    final NewHomeFragment fragment;

    NewHomePageChangeListener(NewHomeFragment newHomeFragment) {
        fragment = newHomeFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "Home_Project_Scroll");

        // Pages are found by their position as a string tag, so page 2 is looked up by tag "2". If
        // no view carries that tag the update is skipped, but mCurrentPosition is still set.
        HomeRecommendView view = (HomeRecommendView) fragment.mVpRecommend.findViewWithTag("" + position);
        if (view != null && fragment.mTvTitle != null) {
            HomeRecommendInfo info = fragment.mRecommendInfos.get(position);
            fragment.setTvTitle(info);
            view.bindInfo(info);
        }
        fragment.mCurrentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
