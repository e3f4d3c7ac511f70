/*
 * Maps the main screen's bottom tab selection to one of four fragments in mFragments, logging an
 * analytics event for the first three tabs; the money tab has two buttons, plain and red, and
 * either one opens fragment 3 only for a logged-in user.
 */
package com.selsarix.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.selsarix.app.R;
import com.selsarix.app.activity.user.LoginActivity;
import com.selsarix.app.utils.SpUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 切换tab监听类.
 */
class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final MainActivity activity;

    MainTabCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (R.id.rb_home == checkedId) {
            MobclickAgent.onEvent(activity, "Home_Show");
            activity.switchFragment(activity.mFragments[0]);
        } else if (R.id.rb_manage == checkedId) {
            MobclickAgent.onEvent(activity, "ProjectList_Show");
            activity.switchFragment(activity.mFragments[1]);
        } else if (R.id.rb_find == checkedId) {
            MobclickAgent.onEvent(activity, "Finder_Show");
            activity.switchFragment(activity.mFragments[2]);
        } else if (activity.mRbMoney.getVisibility() == View.VISIBLE
                && R.id.rb_money == checkedId) {
            // Without a stored login the fragment is not switched; LoginActivity opens with a from
            // extra of 2 instead.
            if (!SpUtil.getBoolean("login_success")) {//未登录
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("from", 2);
                activity.startActivity(intent);
            } else {//已登录
                activity.switchFragment(activity.mFragments[3]);
            }
        } else if (activity.mRbMoneyRed.getVisibility() == View.VISIBLE
                && R.id.rb_money_red == checkedId) {
            // Same login check as the plain money tab.
            if (!SpUtil.getBoolean("login_success")) {//未登录
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("from", 2);
                activity.startActivity(intent);
            } else {//已登录
                activity.switchFragment(activity.mFragments[3]);
            }
        }
    }
}
