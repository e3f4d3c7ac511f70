/*
 * Lists transaction detail rows, each showing an operation type name, an optional tag text from
 * getRedTip, a date and a money amount. Data arrives as one list through the constructor or
 * setData. getView recycles row views through a holder kept in the view tag, fills the fields from
 * the entry at that position, and hides the divider on the final row.
 */
package com.selsarix.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.model.InvestmentDetailModel;

import java.util.ArrayList;

public class DealDetailAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<InvestmentDetailModel.DealDetailInfo> mInfos;

    public DealDetailAdapter(Context context) {
        this(context, null);
    }

    public DealDetailAdapter(Context context, ArrayList<InvestmentDetailModel.DealDetailInfo> infos) {
        mContext = context;
        mInfos = infos;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged to redraw.
     */
    public void setData(ArrayList<InvestmentDetailModel.DealDetailInfo> infos) {
        mInfos = infos;
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows, so getView and getItem are not reached for it.
        return mInfos != null && mInfos.size() > 0 ? mInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DealDetailViewHolder holder;
        if (convertView == null) {
            holder = new DealDetailViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.deal_detail_item_view, null);
            holder.keyView = (TextView) convertView.findViewById(R.id.tv_key);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
            holder.subKeyView = (TextView) convertView.findViewById(R.id.tv_sub_key);
            holder.valueView = (TextView) convertView.findViewById(R.id.tv_value);
            holder.lineView = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (DealDetailViewHolder) convertView.getTag();
        }
        int count = getCount();
        // With 5 entries the count becomes 4 after the decrement, so only position 4 hides its
        // divider.
        if (count == 0 || (--count == position)) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        InvestmentDetailModel.DealDetailInfo info = mInfos.get(position);
        holder.keyView.setText(info.getOpTypeName());
        String redTip = info.getRedTip();
        // TextUtils.isEmpty treats null and "" alike, so an entry without a tip hides the tag
        // view. Visibility is set in both branches because a recycled row may still show the
        // previous entry's tag.
        if (TextUtils.isEmpty(redTip)) {
            holder.typeView.setVisibility(View.GONE);
        } else {
            holder.typeView.setVisibility(View.VISIBLE);
            holder.typeView.setText(redTip);
        }

        holder.subKeyView.setText(info.getDate());
        holder.valueView.setText(info.getMoney());
        return convertView;
    }

    private class DealDetailViewHolder {
        TextView keyView;
        TextView typeView;
        TextView subKeyView;
        TextView valueView;
        View lineView;
    }
}
