/*
 * Switches the manage tab between its item list and debt list pages when one of the two radio
 * buttons is checked. A real switch updates currentPosition, moves the pager, shows or hides the
 * right button and asks the chosen page fragment to load its first data.
 */
package com.selsarix.app.fragment;

import android.view.View;
import android.widget.RadioGroup;

import com.selsarix.app.R;

/**
 * Checked change listener for manage tab radio group.
 */
class ManageTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    private final ManageFragment fragment;

    ManageTabCheckListener(ManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (R.id.rb_item_list == checkedId) {
            fragment.mRbDebtList.setChecked(false);
            // Checking the page that is already current only unchecks the other button. The pager
            // move and the reload run only on an actual switch.
            if (fragment.currentPosition != 0) {
                fragment.currentPosition = 0;
                fragment.mRightBtn.setVisibility(View.VISIBLE);
                // mFragmentsList is indexed by position, so entry 0 must be a ProjectListFragment
                // and entry 1 a DebtListFragment, or the casts throw.
                fragment.mVpSlideView.setCurrentItem(fragment.currentPosition);
                ((ProjectListFragment) fragment.mFragmentsList.get(fragment.currentPosition))
                        .requestFirstData();
            }
        } else if (R.id.rb_debt_list == checkedId) {
            fragment.mRbItemList.setChecked(false);
            if (fragment.currentPosition != 1) {
                com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "ProjectList_Debt_Show");
                fragment.currentPosition = 1;
                // On the debt list page the right button is made invisible rather than gone, so it
                // still keeps its space in the layout.
                fragment.mRightBtn.setVisibility(View.INVISIBLE);
                fragment.mVpSlideView.setCurrentItem(fragment.currentPosition);
                ((DebtListFragment) fragment.mFragmentsList.get(fragment.currentPosition))
                        .requestFirstData();
            }
        }
    }
}
