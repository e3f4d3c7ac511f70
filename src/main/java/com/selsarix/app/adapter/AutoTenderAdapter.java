/*
 * Binds a list of name–value pairs to list rows, one row per pair, with the name in one text view,
 * the value in another, and a divider under each row except the last. The list is handed in whole
 * through the constructor or setData. Row views are recycled through a holder stored as the view
 * tag, so each inflate and lookup happens once per row view.
 */
package com.selsarix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.model.AutoTenderInfo;

import java.util.ArrayList;

public class AutoTenderAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<AutoTenderInfo.NameValue> mInfos;

    public AutoTenderAdapter(Context context) {
        this(context, null);
    }

    public AutoTenderAdapter(Context context, ArrayList<AutoTenderInfo.NameValue> infos) {
        mContext = context;
        mInfos = infos;
    }

    /**
     * Only swaps the reference; the rows change after the caller calls notifyDataSetChanged.
     */
    public void setData(ArrayList<AutoTenderInfo.NameValue> infos) {
        mInfos = infos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows show before data arrives.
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
        AutoTenderViewHolder holder;
        if (convertView == null) {
            holder = new AutoTenderViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.auto_tender_item_view, null);
            holder.keyView = (TextView) convertView.findViewById(R.id.tv_key);
            holder.valueView = (TextView) convertView.findViewById(R.id.tv_value);
            holder.lineView = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (AutoTenderViewHolder) convertView.getTag();
        }
        int count = getCount();
        // The pre-decrement turns count into the last index: with 3 items, positions 0 and 1 keep
        // the divider and position 2 hides it. Both branches set the visibility because a recycled
        // view keeps its previous state.
        if (count == 0 || (--count == position)) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        AutoTenderInfo.NameValue info = mInfos.get(position);
        holder.keyView.setText(info.getName());
        holder.valueView.setText(info.getValue());
        return convertView;
    }

    private class AutoTenderViewHolder {
        TextView keyView;
        TextView valueView;
        View lineView;
    }
}
