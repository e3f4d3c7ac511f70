/*
 * Handles the two buttons in each row of the transfer list, each opening a screen for the record
 * at that position in the fragment's datas. The first button passes the record's debt id to the
 * transfer detail screen. The second passes its sn value as "oid" to the same transfer screen the
 * investment list uses.
 */
package com.selsarix.app.fragment;

import android.content.Intent;

import com.selsarix.app.activity.my.transfer.TransferDetailActivity;
import com.selsarix.app.activity.my.transfer.WantTransferActivity;
import com.selsarix.app.adapter.MyTransferAdapter;
import com.selsarix.app.model.MyTransferInfo;

/**
 * 我的转让
 * 列表中按钮点击事件
 */

class MyTransferItemActionListener implements MyTransferAdapter.MyTransferClickListener {
    final MyTransferFragment fragment;

    MyTransferItemActionListener(MyTransferFragment myTransferFragment) {
        this.fragment = myTransferFragment;
    }

    @Override
    public void onFirstButtonClick(int position) {//转让详情
        Intent intent = new Intent(fragment.mActivity, TransferDetailActivity.class);
        intent.putExtra("did", fragment.datas.get(position).getDebtId());
        fragment.startActivity(intent);
    }

    @Override
    public void onSecondButtonClick(int position) {//撤回债权
        Intent intent = new Intent(fragment.mActivity, WantTransferActivity.class);
        // getSn() is sent under the "oid" key, so WantTransferActivity receives a serial number
        // here where the investment list sends getOrdId().
        intent.putExtra("oid", fragment.datas.get(position).getSn());
        fragment.startActivity(intent);
    }
}
