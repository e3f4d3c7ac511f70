/*
 * Lists investment records with a user name, an amount and a time. It switches between two
 * separator views so that the last row differs from the others. The list comes through the second
 * constructor or setData. Row views are recycled through a holder kept in the view tag.
 */
package com.selsarix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.model.InvestmentRecordInfo;

import java.util.ArrayList;

public class InvestmentRecordAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<InvestmentRecordInfo> mInfos;

    /**
     * Leaves the list null, so the adapter shows no rows until setData is called.
     */
    public InvestmentRecordAdapter(Context context) {
        mContext = context;
    }

    public InvestmentRecordAdapter(Context context, ArrayList<InvestmentRecordInfo> infos) {
        mContext = context;
        mInfos = infos;
    }

    /**
     * Only swaps the reference; rows refresh after notifyDataSetChanged.
     */
    public void setData(ArrayList<InvestmentRecordInfo> infos) {
        mInfos = infos;
    }

    @Override
    public int getCount() {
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
        InvestmentRecordViewHolder holder;
        if (convertView == null) {
            holder = new InvestmentRecordViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.investment_record_item_view, null);
            holder.userView = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_money);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.lineView = convertView.findViewById(R.id.line);
            holder.line2View = convertView.findViewById(R.id.line2);
            convertView.setTag(holder);
        } else {
            holder = (InvestmentRecordViewHolder) convertView.getTag();
        }

        InvestmentRecordInfo info = mInfos.get(position);
        holder.userView.setText(info.getUser());
        holder.amountView.setText(info.getAmount());
        holder.timeView.setText(info.getTime2());

        int count = getCount();
        // Each row shows exactly one of the two lines: the last row (index 4 of 5, for example)
        // hides line and shows line2, and every other row does the reverse. Both are set on every
        // bind because recycled rows keep their previous visibility.
        if (count == 0 || (--count == position)) {
            holder.lineView.setVisibility(View.GONE);
            holder.line2View.setVisibility(View.VISIBLE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
            holder.line2View.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class InvestmentRecordViewHolder {
        TextView userView;
        TextView amountView;
        TextView timeView;
        View lineView;
        View line2View;
    }
}
