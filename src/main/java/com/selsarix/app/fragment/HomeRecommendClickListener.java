/*
 * Handles the two actions on a home recommended project item. onItemAction opens the project
 * detail screen, and onItemClick starts an investment only after a chain of checks. The checks run
 * in this order: the stored login flag, then the current user's huifuTips value, then the user's
 * risk status. The first check that fails redirects the user and the investment is not started.
 * The items list is indexed by the adapter position to get the project id sent as "pid".
 */
package com.selsarix.app.fragment;

import android.content.Intent;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.activity.project.ProjectDetailActivity;
import com.selsarix.app.activity.project.ProjectInvestmentActivity;
import com.selsarix.app.activity.user.LoginActivity;
import com.selsarix.app.activity.user.TrustExplainActivity;
import com.selsarix.app.adapter.HomeRecommendAdapter;
import com.selsarix.app.model.HomeRecommendInfo;
import com.selsarix.app.model.UserInfo;
import com.selsarix.app.utils.SpUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 首页推荐项目点击
 */
class HomeRecommendClickListener implements HomeRecommendAdapter.OnItemActionListener {

	final ArrayList<HomeRecommendInfo> items;
	final NewHomeFragment fragment;

    HomeRecommendClickListener(NewHomeFragment fragment, ArrayList<HomeRecommendInfo> items){
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onItemAction(int position) {
        // Opening the detail screen needs no login check.
        MobclickAgent.onEvent(fragment.getActivity(), "Home_ProjectDetail");
        Intent toProjectDetailIntent = new Intent(fragment.getActivity(), ProjectDetailActivity.class);
        toProjectDetailIntent.putExtra("pid", items.get(position).getId());
        fragment.startActivity(toProjectDetailIntent);
    }

    @Override
    public void onItemClick(int position) {
        // Login is judged by the SpUtil flag, not by AnxinApp's user, and LoginActivity receives
        // "from" set to 1.
        if (!SpUtil.getBoolean("login_success")) {
            Intent loginIntent = new Intent(fragment.getActivity(), LoginActivity.class);
            loginIntent.putExtra("from", 1);
            fragment.startActivity(loginIntent);
            return;
        }

        UserInfo user = AnxinApp.getCurrentUser();
        // If the login flag is set but there is no current user, the click does nothing.
        if (user != null) {
            // A huifuTips value of 1 opens TrustExplainActivity instead of investing.
            if (user.getHuifuTips() == 1) {
                Intent toOpenIntent = new Intent(fragment.getActivity(), TrustExplainActivity.class);
                fragment.startActivity(toOpenIntent);
                return;
            }

            UserInfo.RiskInfo riskInfo = user.getRiskInfo();
            // A missing risk info skips this check, and any status other than 1, such as 0 or 2,
            // is passed to the fragment's riskHintPop.
            if (riskInfo != null) {
                int riskCode = riskInfo.getStatus();
                if (riskCode != 1) {
                    fragment.riskHintPop(riskCode);
                    return;
                }
            }

            //投标
            MobclickAgent.onEvent(fragment.getActivity(), "Home_ProjectInvest");
            Intent toInvestIntent = new Intent(fragment.getActivity(), ProjectInvestmentActivity.class);
            toInvestIntent.putExtra("pid", items.get(position).getId());
            fragment.startActivity(toInvestIntent);
        }
    }
}
