/*
 * Binds repayment-plan entries to list rows in one of two modes chosen at construction. In
 * investment mode the last entry becomes a summary row showing principal, interest plus any
 * rebate, coupon and total. Earlier entries in that mode show per-period columns with optional
 * rebate and coupon lines. In the other mode every row shows per-period columns only. Each bind
 * explicitly shows or hides the optional sections because recycled rows keep whatever visibility
 * they last had.
 */
package com.selsarix.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.common.MoneyFormatter;
import com.selsarix.app.model.ReturnPlanInfo;
import com.selsarix.app.widget.ReturnPlanTotalItem;

import java.util.ArrayList;

public class ReturnPlanAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ReturnPlanInfo> mInfos;
    /**
     * Set only by the boolean constructor; it decides which binding branch getView uses for every
     * row.
     */
    private boolean mInvestment = false;

    public ReturnPlanAdapter(Context context) {
        mContext = context;
    }

    public ReturnPlanAdapter(Context context, boolean investment) {
        mInvestment = investment;
        mContext = context;
    }

    /**
     * Leaves mInvestment false, so rows bind in the non-investment mode.
     */
    public ReturnPlanAdapter(Context context, ArrayList<ReturnPlanInfo> list) {
        mContext = context;
        mInfos = list;
    }

    /**
     * Only swaps the reference; call notifyDataSetChanged afterward.
     */
    public void setData(ArrayList<ReturnPlanInfo> list) {
        mInfos = list;
    }

    @Override
    public int getCount() {
        if (mInfos != null && mInfos.size() > 0) {
            return mInfos.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return mInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ReturnPlanViewHolder holder = null;

        // Inflated once with all optional sections looked up; recycled rows get this holder back
        // from the tag.
        if (convertView == null) {
            holder = new ReturnPlanViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.return_plan_item_view, null);
            holder.tagOne = (TextView) convertView.findViewById(R.id.tv_tag_one);
            holder.moneyOne = (TextView) convertView.findViewById(R.id.tv_money_one);

            holder.moneyDate = (TextView) convertView.findViewById(R.id.tv_money_date);

            holder.tagTwoLayout = (LinearLayout) convertView.findViewById(R.id.ll_tag_two);
            holder.tagTwo = (TextView) convertView.findViewById(R.id.tv_tag_two);
            holder.moneyTwo = (TextView) convertView.findViewById(R.id.tv_money_two);

            holder.tagThreeLayout = (LinearLayout) convertView.findViewById(R.id.ll_tag_three);
            holder.moneyThree = (TextView) convertView.findViewById(R.id.tv_money_three);

            holder.tagFourLayout = (LinearLayout) convertView.findViewById(R.id.ll_tag_four);
            holder.moneyFour = (TextView) convertView.findViewById(R.id.tv_money_four);

            holder.tiexiLayout = (LinearLayout) convertView.findViewById(R.id.ll_tiexi);
            holder.tiexi = (TextView) convertView.findViewById(R.id.tv_tiexi);
            holder.moneyTiexi = (TextView) convertView.findViewById(R.id.tv_money_tiexi);

            holder.couponLayout = (LinearLayout) convertView.findViewById(R.id.ll_coupon);
            holder.coupon = (TextView) convertView.findViewById(R.id.tv_coupon);
            holder.moneyCoupon = (TextView) convertView.findViewById(R.id.tv_money_coupon);

            holder.totalItem = (ReturnPlanTotalItem) convertView.findViewById(R.id.rl_total);

            holder.topLayout = (LinearLayout) convertView.findViewById(R.id.ll_top);

            convertView.setTag(holder);

        } else {
            holder = (ReturnPlanViewHolder) convertView.getTag();
        }

        ReturnPlanInfo info = mInfos.get(i);

        if(mInvestment){
            String couponType = info.getCouponType();

            // the last row shows the summary instead of a single plan entry
            if(i==mInfos.size()-1){
                // Hiding topLayout and showing totalItem here, and the reverse in the else branch,
                // keeps a recycled row from showing both.
                holder.topLayout.setVisibility(View.GONE);
                holder.totalItem.setVisibility(View.VISIBLE);
                // Summary interest is interest plus rebate when rebate status is "1", e.g. "12.50"
                // and "1.20" give 13.7 before MoneyFormatter. A null interest or rebate counts as
                // 0, while non-numeric text makes parseFloat throw NumberFormatException.
                float inter=0.0F;
                if(info.getInterest()!=null){
                    inter=Float.parseFloat(info.getInterest());
                }

                if("1".equals(info.getRebateStatus())){
                    inter += info.getRebate()==null?0.0f:Float.parseFloat(info.getRebate());
                }

                // The summary shows a coupon line only for a non-empty coupon type; "trialMoney"
                // selects one label, and every other type selects the other.
                if(!TextUtils.isEmpty(couponType)){
                    if("trialMoney".equals(couponType)){
                        holder.totalItem.showCoupon("体验金收益",info.getCoupon());
                    }else{
                        holder.totalItem.showCoupon("优惠券",info.getCoupon());
                    }
                }

                holder.totalItem.setPrincipalAndInterest(info.getPrincipal(), MoneyFormatter.format(inter));
                // The date is followed by the day count in full-width parentheses, the same format
                // the per-period rows use.
                holder.totalItem.setTotal(info.getTotalWithRebate(),info.getDate()+"（"+info.getDayCount()+"）");
            }else{
                holder.topLayout.setVisibility(View.VISIBLE);
                holder.totalItem.setVisibility(View.GONE);

                // A principal that is non-empty and not zero gives three columns: principal,
                // interest and total. Otherwise only interest fills the first column and the other
                // two are hidden. Non-numeric principal text makes parseFloat throw.
                String money=info.getPrincipal();
                if(!TextUtils.isEmpty(money)&&Float.parseFloat(money)!=0){
                    holder.tagOne.setText("本金");
                    holder.moneyOne.setText(money);
                    holder.tagTwoLayout.setVisibility(View.VISIBLE);
                    holder.tagTwo.setText("利息");
                    holder.moneyTwo.setText(info.getInterest());
                    holder.tagThreeLayout.setVisibility(View.VISIBLE);
                    holder.moneyThree.setText(info.getTotal());

                }else{
                    holder.tagOne.setText("利息");
                    holder.moneyOne.setText(info.getInterest());
                    holder.tagTwoLayout.setVisibility(View.GONE);
                    holder.tagThreeLayout.setVisibility(View.GONE);
                }

                holder.moneyDate.setText(info.getDate()+"（"+info.getDayCount()+"）");

                // Remaining principal shows only when it is non-empty and non-zero, e.g. "0.00"
                // hides the column.
                money=info.getRemainPrincipal();
                if(!TextUtils.isEmpty(money)&&Float.parseFloat(money)!=0){
                    holder.moneyFour.setText(money);
                    holder.tagFourLayout.setVisibility(View.VISIBLE);
                }else{
                    holder.tagFourLayout.setVisibility(View.GONE);
                }

                // Both extras are hidden first, so a recycled row that showed them loses them
                // unless this entry sets them again.
                holder.tiexiLayout.setVisibility(View.GONE);
                holder.couponLayout.setVisibility(View.GONE);
                // The rebate line appears only when rebate status is exactly "1".
                if("1".equals(info.getRebateStatus())){
                    holder.tiexiLayout.setVisibility(View.VISIBLE);
                    holder.tiexi.setText("贴息");
                    holder.moneyTiexi.setText(info.getRebate());
                }

                if(!TextUtils.isEmpty(couponType)){
                    holder.couponLayout.setVisibility(View.VISIBLE);
                    holder.moneyCoupon.setText(info.getCoupon());
                    if("trialMoney".equals(couponType)){
                        holder.coupon.setText("体验金收益");
                    }else{
                        holder.coupon.setText("优惠券");
                    }
                }
            }
        }else {
            // This mode has no summary row, so the total item and both extras are hidden on every
            // row.
            holder.tiexiLayout.setVisibility(View.GONE);
            holder.couponLayout.setVisibility(View.GONE);
            holder.totalItem.setVisibility(View.GONE);
            // Decides from the numeric principal rather than parsing text, so no parse can fail
            // here; a non-zero value gives the three-column layout.
            if (!(info.getPrincipalNumber() == 0.0F)) {
                holder.tagOne.setText("本金");
                holder.moneyOne.setText(info.getPrincipal());
                holder.tagTwoLayout.setVisibility(View.VISIBLE);
                holder.tagTwo.setText("利息");
                holder.moneyTwo.setText(info.getInterest());
                holder.tagThreeLayout.setVisibility(View.VISIBLE);
                holder.moneyThree.setText(info.getTotal());
            } else {
                holder.tagOne.setText("利息");
                holder.moneyOne.setText(info.getInterest());
                holder.tagTwoLayout.setVisibility(View.GONE);
                holder.tagThreeLayout.setVisibility(View.GONE);
            }

            holder.moneyDate.setText(info.getDate()+"（"+info.getDayCount()+"）");

            // Unlike investment mode, this only checks for empty text, so a remaining principal of
            // "0" is still shown.
            String moneyFour = info.getRemainPrincipal();
            if (TextUtils.isEmpty(moneyFour)) {
                holder.tagFourLayout.setVisibility(View.GONE);
            } else {
                holder.moneyFour.setText(moneyFour);
                holder.tagFourLayout.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Caches every optional section so getView can toggle visibility without repeated lookups.
     */
    private class ReturnPlanViewHolder {
        TextView tagOne;
        TextView moneyOne;

        TextView moneyDate;

        LinearLayout tagTwoLayout;
        TextView tagTwo;
        TextView moneyTwo;

        LinearLayout tagThreeLayout;
        TextView moneyThree;

        LinearLayout tagFourLayout;
        TextView moneyFour;

        LinearLayout tiexiLayout;
        TextView tiexi;
        TextView moneyTiexi;

        LinearLayout couponLayout;
        TextView coupon;
        TextView moneyCoupon;

        ReturnPlanTotalItem totalItem;
        LinearLayout topLayout;
    }
}
