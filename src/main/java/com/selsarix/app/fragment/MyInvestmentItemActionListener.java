/*
 * Handles the buttons inside each row of the investment list. Each callback first logs an
 * analytics event through MobclickAgent, then opens a screen for the record at that position in
 * the fragment's datas list. In the first two callbacks the event name depends on the fragment's
 * mType: 1 and 3 give different names, and any other value logs nothing. Intents are built from
 * fragment.mActivity and started through the fragment itself.
 */
package com.selsarix.app.fragment;

import android.content.Intent;

import com.selsarix.app.activity.my.investment.InvestmentDetailActivity;
import com.selsarix.app.activity.my.investment.InvestmentReturnPlanActivity;
import com.selsarix.app.activity.my.transfer.WantTransferActivity;
import com.selsarix.app.adapter.MyInvestmentAdapter;
import com.selsarix.app.model.MyInvestmentInfo;

/**
 * 我的投资
 * list中按钮的点击事件
 */

class MyInvestmentItemActionListener implements MyInvestmentAdapter.ButtonClickListener {
    /**
     * Fragment whose mType, datas and mActivity are read on every click. It is set once in the
     * constructor and never replaced.
     */
    final MyInvestmentFragment fragment;

    MyInvestmentItemActionListener(MyInvestmentFragment myInvestmentFragment) {
        fragment = myInvestmentFragment;
    }

    @Override
    public void onFirstButtonClick(int position) {
        //回款中的 点击了 回款计划
        if (fragment.mType == 1)
            com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "MyInvest_HuiKuan_HuiKuanPlan");
        else if (fragment.mType == 3)
            com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "MyInvest_KeZhuanRang_HuiKuanPlan");
        // Navigation is skipped when the list is null or empty. Here position indexes datas
        // directly, with no one-row shift.
        if (fragment.datas != null && fragment.datas.size() > 0) {
            Intent intent = new Intent(fragment.mActivity,
                    InvestmentReturnPlanActivity.class);
            // The return plan screen receives the deal-load id under the key "lid", not the order
            // id used by the other two buttons.
            intent.putExtra("lid", fragment.datas.get(position).getDealLoadId());
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onSecondButtonClick(int position) {
        //回款中的 点击了 投资详情
        if (fragment.mType == 1)
            com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "MyInvest_HuiKuan_InvestDetail");
        else if (fragment.mType == 3)//可以转让的 投资详情
            com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "MyInvest_KeZhuanRang_InvestDetail");
        if (fragment.datas != null && fragment.datas.size() > 0) {
            Intent intent = new Intent(fragment.mActivity, InvestmentDetailActivity.class);
            // The detail screen receives the order id under the key "oid".
            intent.putExtra("oid", fragment.datas.get(position).getOrdId());
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onThirdButtonClick(int position) {
        //可以转让的 点击了 转让
        com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "MyInvest_KeZhuanRang_Transfer");
        // The transfer screen gets the same "oid" key and getOrdId() value as the investment
        // detail screen, so both screens identify the investment the same way.
        Intent intent = new Intent(fragment.mActivity, WantTransferActivity.class);
        intent.putExtra("oid", fragment.datas.get(position).getOrdId());
        fragment.startActivity(intent);

    }

}
