/*
 * Lists supported banks with each bank's single-transaction and daily limits; the list arrives
 * through setData, and rows are reused through a static holder in the view tag.
 */
package com.selsarix.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.model.BankInfo;

import java.util.ArrayList;

public class SupportBankAdapter extends BaseAdapter {


    private ArrayList<BankInfo> datas;
    private Context context;

    /**
     * The list starts null, and getCount returns 0 until setData supplies one.
     */
    public SupportBankAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only swaps the reference; the caller must trigger a redraw.
     */
    public void setData(ArrayList<BankInfo> list) {
        datas = list;
    }

    @Override
    public int getCount() {

        // A null or empty list both yield 0.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        SupportBankViewHolder holder = null;
        if (convertView == null) {
            holder = new SupportBankViewHolder();
            convertView = View.inflate(context, R.layout.support_bank_item, null);
            holder.bankName = (TextView) convertView.findViewById(R.id.bank_name);
            holder.singleLimit=(TextView)convertView.findViewById(R.id.tv_single_limit);
            holder.dayLimit=(TextView)convertView.findViewById(R.id.tv_day_limit);
            convertView.setTag(holder);
        } else {
            holder = (SupportBankViewHolder) convertView.getTag();
        }
        // The record is fetched again for each field; the total limit fills the view held as
        // dayLimit.
        holder.bankName.setText(datas.get(i).getName());
        holder.singleLimit.setText(datas.get(i).getSingleLimit());
        holder.dayLimit.setText(datas.get(i).getTotalLimit());
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class SupportBankViewHolder {
        TextView bankName;
        TextView singleLimit;
        TextView dayLimit;
    }
}
