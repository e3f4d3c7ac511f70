package com.selsarix.app.activity.project;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selsarix.app.model.SelectCouponInfo;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final SelectCouponActivity activity;

    CouponItemClickListener(SelectCouponActivity selectCouponActivity) {
        super();
        activity = selectCouponActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Clicks before the list has loaded, and on the header row, are ignored.
        if (activity.mCouponInfos != null && i > 0) {
            // 列表有一个头部视图，位置需减一
            SelectCouponInfo selectcouponinfo = (SelectCouponInfo) activity.mCouponInfos.get(i - 1);
            Intent intent = new Intent(activity, ProjectInvestmentActivity.class);
            intent.putExtra("id", selectcouponinfo.getUserCouponId());
            // The label is built the same way as the auto-picked trial coupon's hint on the
            // investment screen.
            intent.putExtra("name", "" + selectcouponinfo.getCouponAmt() + selectcouponinfo.getCouponName());
            intent.putExtra("desc", selectcouponinfo.getTips());
            // "trial" is put only for trialMoney coupons; the receiver reads its absence as false.
            if ("trialMoney".equals(selectcouponinfo.getCouponType()))
                intent.putExtra("trial", true);
            activity.setResultForAnimation(intent, 14);
        }
    }
}
