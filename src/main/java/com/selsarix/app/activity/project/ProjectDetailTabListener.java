/*
 * Maps the checked radio button in the project detail tab bar to a fragment in the activity's
 * mFragments array. Before each switch it logs an analytics event through Umeng's MobclickAgent.
 * The order is info 0, risk 1, plan 2 and order 3, so the array needs at least four fragments in
 * that order. An unmatched id does nothing.
 */
package com.selsarix.app.activity.project;

import android.widget.RadioGroup;

import com.selsarix.app.R;

class ProjectDetailTabListener implements RadioGroup.OnCheckedChangeListener {
    final ProjectDetailActivity activity;

    ProjectDetailTabListener(ProjectDetailActivity projectDetailActivity) {
        super();
        activity = projectDetailActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (R.id.rb_item_info == checkedId) {
            com.umeng.analytics.MobclickAgent.onEvent(activity, "ProjectDetail_XinXi");
            activity.switchFragment(activity.mFragments[0]);
        } else if (R.id.rb_item_risk == checkedId) {
            com.umeng.analytics.MobclickAgent.onEvent(activity, "ProjectDetail_FenXian");
            activity.switchFragment(activity.mFragments[1]);
        } else if (R.id.rb_item_plan == checkedId) {
            com.umeng.analytics.MobclickAgent.onEvent(activity, "ProjectDetail_HuiKuan");
            activity.switchFragment(activity.mFragments[2]);
        } else if (R.id.rb_item_order == checkedId) {
            com.umeng.analytics.MobclickAgent.onEvent(activity, "ProjectDetail_TouZiJiLv");
            activity.switchFragment(activity.mFragments[3]);
        }
    }
}
