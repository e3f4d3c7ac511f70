/*
 * Shows selectable coupons as rows of name, amount, expiry and description, with the list supplied
 * later through setData. Row views are looked up once per inflation and reused through a holder in
 * the view tag.
 */
package com.selsarix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.model.SelectCouponInfo;

import java.util.ArrayList;

public class SelectCouponAdapter extends BaseAdapter {

    private ArrayList<SelectCouponInfo> mInfo;
    private Context mContext;

    /**
     * The list starts null, so the adapter reports 0 rows until setData is called.
     */
    public SelectCouponAdapter(Context context) {
        mContext = context;
    }

    /**
     * Swaps the reference only; call notifyDataSetChanged afterward for the list to redraw.
     */
    public void setData(ArrayList<SelectCouponInfo> list) {
        mInfo = list;
    }

    @Override
    public int getCount() {
        // A null or empty list both give 0 rows.
        if (mInfo != null && mInfo.size() > 0) {
            return mInfo.size();

        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return mInfo.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        SelectCouponViewHolder holder;

        if (convertView == null) {
            holder = new SelectCouponViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.select_coupon_item_view, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.description = (TextView) convertView.findViewById(R.id.tv_des);

            convertView.setTag(holder);
        } else {
            holder = (SelectCouponViewHolder) convertView.getTag();
        }

        SelectCouponInfo info = mInfo.get(i);
        holder.title.setText(info.getCouponName());
        holder.money.setText(info.getCouponAmt());
        // Expiry and description get fixed label prefixes; a null value appears as the text "null"
        // through string concatenation.
        holder.date.setText("有效期限：" + info.getExpireTime());
        holder.description.setText("描述：" + info.getIntro());

        return convertView;
    }

    private class SelectCouponViewHolder {
        TextView title;
        TextView money;
        TextView date;
        TextView description;
    }
}
