/*
 * Binds investment detail entries to list rows, each showing a name, a subtitle and a value, with
 * a divider under each row except the last. The list comes through the constructor or setData.
 * Rows are recycled through a holder kept in the view tag, and every field and the divider
 * visibility are set on each bind so recycled rows show the current entry.
 */
package com.selsarix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.model.InvestmentDetailModel;

import java.util.ArrayList;

public class InvestmentDetailAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<InvestmentDetailModel.InvestmentDetailInfo> mInfos;

    public InvestmentDetailAdapter(Context context) {
        this(context, null);
    }

    public InvestmentDetailAdapter(Context context, ArrayList<InvestmentDetailModel.InvestmentDetailInfo> infos) {
        mContext = context;
        mInfos = infos;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged afterwards.
     */
    public void setData(ArrayList<InvestmentDetailModel.InvestmentDetailInfo> infos) {
        mInfos = infos;
    }

    @Override
    public int getCount() {
        // Null and empty lists both report 0 rows.
        return mInfos != null && mInfos.size() > 0 ? mInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Assumes a list is set; a list view asks only for positions below getCount, and getCount
        // is 0 while the list is null.
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvestmentDetailViewHolder holder;
        if (convertView == null) {
            holder = new InvestmentDetailViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.investment_detail_item_view, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_key);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_sub_key);
            holder.valueView = (TextView) convertView.findViewById(R.id.tv_value);
            holder.lineView = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (InvestmentDetailViewHolder) convertView.getTag();
        }
        int count = getCount();
        // With 2 entries only position 1 hides the divider; the count == 0 test short-circuits
        // before the decrement.
        if (count == 0 || (--count == position)) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        InvestmentDetailModel.InvestmentDetailInfo info = mInfos.get(position);
        holder.nameView.setText(info.getName());
        holder.subtitleView.setText(info.getSubtitle());
        holder.valueView.setText(info.getValue());
        return convertView;
    }

    private class InvestmentDetailViewHolder {
        TextView nameView;
        TextView subtitleView;
        TextView valueView;
        View lineView;
    }
}
