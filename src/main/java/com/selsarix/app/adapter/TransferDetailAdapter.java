/*
 * Lists the buyers of a transfer, each row showing name, date, amount and price paid, with a
 * divider after every row but the last. Either constructor may take the list, or setData can
 * supply it later. Rows reuse their views through a holder in the view tag.
 */
package com.selsarix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.model.TransferDetailInfo;

import java.util.ArrayList;

public class TransferDetailAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<TransferDetailInfo.TransferDetail> mInfos;

    public TransferDetailAdapter(Context context) {
        // Delegates with a null list, so the adapter shows 0 rows until setData.
        this(context, null);
    }

    public TransferDetailAdapter(Context context, ArrayList<TransferDetailInfo.TransferDetail> list) {
        mContext = context;
        mInfos = list;
    }

    /**
     * Only swaps the reference; call notifyDataSetChanged afterward.
     */
    public void setData(ArrayList<TransferDetailInfo.TransferDetail> list) {
        mInfos = list;
    }

    @Override
    public int getCount() {
        // A null or empty list both give 0 rows.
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
        TransferDetailViewHolder holder = null;

        if (convertView == null) {
            holder = new TransferDetailViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.transfer_detail_item_view, null);
            holder.userName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.transferTime = (TextView) convertView.findViewById(R.id.tv_transfer_time);
            holder.transferMoney = (TextView) convertView.findViewById(R.id.tv_transfer_money);
            holder.transferPay = (TextView) convertView.findViewById(R.id.tv_transfer_pay);
            holder.divider = convertView.findViewById(R.id.line);

            convertView.setTag(holder);
        } else {
            holder = (TransferDetailViewHolder) convertView.getTag();
        }

        TransferDetailInfo.TransferDetail info = mInfos.get(i);
        holder.userName.setText(info.getBuyUserName());
        holder.transferTime.setText(info.getBuyDate());
        holder.transferMoney.setText(info.getAmount());
        holder.transferPay.setText(info.getRealPrice());

        // no divider below the last row
        int count = getCount();
        // With 3 rows, positions 0 and 1 show the divider and position 2 hides it. The visible
        // branch restores a divider hidden on a recycled former last row. Because count is read at
        // bind time, a row that stops being last after setData and a redraw regains its divider.
        if (count == 0 || i == (count - 1)) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the row's text views and divider so binding needs no repeated lookups.
     */
    private class TransferDetailViewHolder {
        TextView userName;
        TextView transferTime;
        TextView transferMoney;
        TextView transferPay;
        View divider;
    }
}
