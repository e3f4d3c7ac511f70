/*
 * Lists bank names, one text per row, from a list given at construction; rows are inflated once
 * and reused through a holder stored as the view tag.
 */
package com.selsarix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.model.BankInfo;

import java.util.ArrayList;

public class SelectBankAdapter extends BaseAdapter {

    private ArrayList<BankInfo> mBankInfos;
    private Context mContext;

    /**
     * Holds the given list reference; there is no setData, so showing a different list takes a new
     * adapter.
     */
    public SelectBankAdapter(Context context, ArrayList<BankInfo> list) {
        mContext = context;
        mBankInfos = list;
    }

    @Override
    public int getCount() {
        // A null or empty list both give 0 rows.
        if (mBankInfos != null && mBankInfos.size() > 0) {
            return mBankInfos.size();

        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return mBankInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        SelectBankViewHolder holder;

        if (convertView == null) {
            holder = new SelectBankViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.select_bank_item_view, null);
            holder.bankName = (TextView) convertView.findViewById(R.id.tv_bank_name);

            convertView.setTag(holder);

        } else {
            holder = (SelectBankViewHolder) convertView.getTag();
        }

        // Each bind rewrites the name, so a recycled row never shows the previous bank.
        BankInfo info = mBankInfos.get(i);
        holder.bankName.setText(info.getName());

        return convertView;
    }

    private class SelectBankViewHolder {
        TextView bankName;
    }
}
