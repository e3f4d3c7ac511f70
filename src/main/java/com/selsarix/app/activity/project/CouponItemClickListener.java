/*
 * Turns a tap on a coupon row in SelectCouponActivity into a result for the investment screen. The
 * result Intent carries the coupon's user-coupon id, a display name, its tips, and a trial flag
 * for trial-money coupons.
 */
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks before the list has loaded, and on the header row, are ignored.
        if (activity.mCouponInfos != null && position > 0) {
            // 列表有一个头部视图，位置需减一
            SelectCouponInfo couponInfo = activity.mCouponInfos.get(position - 1);
            // The list's header row shifts each coupon down by one, so a row at position 3 maps to
            // mCouponInfos index 2.
            Intent intent = new Intent(activity, ProjectInvestmentActivity.class);
            intent.putExtra("id", couponInfo.getUserCouponId());
            // The empty-string prefix makes the amount and name join as text, so an amount 10 and
            // a name N give "10N".
            intent.putExtra("name", "" + couponInfo.getCouponAmt() + couponInfo.getCouponName());
            intent.putExtra("desc", couponInfo.getTips());
            // The extra is only added for trial coupons; the receiver reads it with a default of
            // false.
            if ("trialMoney".equals(couponInfo.getCouponType()))
                intent.putExtra("trial", true);
            // 14 is the same number ProjectInvestmentActivity uses as the request code when it
            // opens this picker.
            activity.setResultForAnimation(intent, 14);
        }
    }
}
