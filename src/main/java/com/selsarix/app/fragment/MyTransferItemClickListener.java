/*
 * Opens a detail screen when a row of the transfer list is tapped, choosing the screen from the
 * record's type. Type 2 goes to the debt detail screen with its debt id, and any other type goes
 * to the project detail screen with its deal id.
 */
package com.selsarix.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selsarix.app.activity.debt.DebtDetailActivity;
import com.selsarix.app.activity.project.ProjectDetailActivity;
import com.selsarix.app.model.MyTransferInfo;

/**
 * 我的转让
 * 条目点击事件
 */

class MyTransferItemClickListener implements AdapterView.OnItemClickListener {
    final MyTransferFragment fragment;

    MyTransferItemClickListener(MyTransferFragment myTransferFragment) {
        this.fragment = myTransferFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is one ahead of the datas index, so position 1 reads datas index 0.
        MyTransferInfo info = fragment.datas.get(position - 1);
        Intent intent = new Intent();
        if (info.getType() == 2) {
            intent.setClass(fragment.mActivity, DebtDetailActivity.class);
            intent.putExtra("did", info.getDebtId());
        } else {
            intent.setClass(fragment.mActivity, ProjectDetailActivity.class); //跳到实时详情
            intent.putExtra("pid", info.getDealId()); // 跳到实时详情
        }
        fragment.startActivity(intent);
    }

}
