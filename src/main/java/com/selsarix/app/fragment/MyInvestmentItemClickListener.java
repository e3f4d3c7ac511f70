/*
 * Opens a detail screen when a row of the investment list is tapped. Debt records (type 2) go to
 * the debt detail screen with their debt id, and every other type goes to the project detail
 * screen with its deal id. An analytics event is logged only when the fragment's mType is 1,
 * though navigation happens for any mType.
 */
package com.selsarix.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selsarix.app.activity.debt.DebtDetailActivity;
import com.selsarix.app.activity.project.ProjectDetailActivity;
import com.selsarix.app.model.MyInvestmentInfo;

/**
 * 我的投资
 * 条目点击事件
 */

class MyInvestmentItemClickListener implements AdapterView.OnItemClickListener {
    final MyInvestmentFragment fragment;

    MyInvestmentItemClickListener(MyInvestmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.mType == 1)
            com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "MyInvest_HuiKuan_ProjectDetail");
        //跳转到底部listview的项目详情或债权详情
        if (position - 1 < fragment.datas.size()) {
            // List positions run one ahead of datas, so tapping position 1 reads datas index 0.
            // The guard above drops positions past the end: with 5 items, position 6 gives 5 < 5,
            // which is false, so nothing opens.
            MyInvestmentInfo info = fragment.datas.get(position - 1);
            Intent intent = new Intent();
            // Type 2 selects the debt screen keyed "did". Every other type, including 0 or unknown
            // values, falls through to the project screen keyed "pid".
            if (info.getType() == 2) {
                intent.setClass(fragment.mActivity, DebtDetailActivity.class);
                intent.putExtra("did", info.getDebtId());
            } else {
                intent.setClass(fragment.mActivity, ProjectDetailActivity.class);
                intent.putExtra("pid", info.getDealId()); // 跳到实时详情
            }
            fragment.startActivity(intent);
        }
    }

}
