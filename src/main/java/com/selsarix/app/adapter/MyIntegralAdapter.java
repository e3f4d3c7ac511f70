/*
 * Lists value-change records. Each row shows the creation time, the change reason and the change
 * value with a sign chosen from the record type, and the last row swaps its divider for a bottom
 * one. Child views are looked up once per inflated row and kept in a holder stored as the view's
 * tag. setData only swaps the list reference.
 */
package com.selsarix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.model.MyIntegralInfo;

import java.util.ArrayList;

public class MyIntegralAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<MyIntegralInfo> mInfos;

    public MyIntegralAdapter(Context context) {
        mContext = context;
    }

    public MyIntegralAdapter(Context context, ArrayList<MyIntegralInfo> infos) {
        mContext = context;
        mInfos = infos;
    }

    public void setData(ArrayList<MyIntegralInfo> infos) {
        mInfos = infos;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        return (mInfos != null && mInfos.size() > 0) ? mInfos.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        MyIntegralViewHolder holder;

        // Views are inflated and looked up only for a new row. Recycled rows reuse the holder from
        // their tag.
        if( convertView == null ) {
            holder = new MyIntegralViewHolder();
            convertView =  LayoutInflater.from(mContext).inflate(R.layout.my_integral_list_item_view, null);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.valueText = (TextView) convertView.findViewById(R.id.tv_value);
            holder.divider = convertView.findViewById(R.id.line);
            holder.bottomDivider = convertView.findViewById(R.id.line2);
            convertView.setTag(holder);
        } else {
            holder = (MyIntegralViewHolder) convertView.getTag();
        }

        MyIntegralInfo info = mInfos.get(position);
        holder.dateText.setText(info.getCtime());
        holder.nameText.setText(info.getChangeReason());

        int type = info.getType();
        // Type 1 adds a plus sign and type 2 a minus sign; for example, value 50 with type 2 shows
        // -50. Any other type leaves the value text as the reused view had it.
        if( type == 1 ) {
            holder.valueText.setText("+" + info.getChangeValue());
        } else if( type == 2 ) {
            holder.valueText.setText("-" + info.getChangeValue());
        }

        int count = getCount();
        // Only the final row shows the bottom divider. With 3 rows, positions 0 and 1 show line
        // and position 2 shows line2.
        if( count != 0 && count-1 != position)  {
            holder.divider.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.GONE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class MyIntegralViewHolder {
        TextView dateText;
        TextView nameText;
        TextView valueText;
        View divider;
        View bottomDivider;
    }
}
