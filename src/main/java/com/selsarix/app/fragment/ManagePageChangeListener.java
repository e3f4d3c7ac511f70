/*
 * Keeps the manage tab's two radio buttons in step with the view pager. Selecting page 0 checks
 * the item list button and page 1 checks the debt list button, and the other button is unchecked
 * each time.
 */
package com.selsarix.app.fragment;

import android.support.v4.view.ViewPager;

/**
 * Page change listener for manage view pager.
 */
class ManagePageChangeListener implements ViewPager.OnPageChangeListener {

    private final ManageFragment fragment;

    ManagePageChangeListener(ManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Positions other than 0 and 1 change nothing.
        switch (position) {
            case 0:
                fragment.mRbItemList.setChecked(true);
                fragment.mRbDebtList.setChecked(false);
                // postInvalidate queues a redraw of each button on the UI thread, so both buttons
                // show the new checked state.
                fragment.mRbItemList.postInvalidate();
                fragment.mRbDebtList.postInvalidate();
                break;
            case 1:
                // Page 1 also records an analytics event each time it is selected.
                com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "ProjectList_Debt_Show");
                fragment.mRbItemList.setChecked(false);
                fragment.mRbDebtList.setChecked(true);
                fragment.mRbItemList.postInvalidate();
                fragment.mRbDebtList.postInvalidate();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // no-op
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // no-op
    }
}
