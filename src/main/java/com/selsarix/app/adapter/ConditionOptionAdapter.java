/*
 * Shows a list of options. Each selected option shows a mark image and blue title text, and each
 * unselected one hides the mark and uses the darker colour. Both colours are read from resources
 * once in the constructor and reused on every bind. Row views are recycled through a holder kept
 * in the view tag, and the last row hides its divider.
 */
package com.selsarix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.model.ConditionOptionItem;

import java.util.ArrayList;

public class ConditionOptionAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ConditionOptionItem.ConditionOptionInfo> mInfos;
    /**
     * Colour ints resolved in the constructor, so getView only applies them and never touches
     * resources.
     */
    private int mBlue,mBlack;

    public ConditionOptionAdapter(Context context) {
        this(context, null);
    }

    public ConditionOptionAdapter(Context context, ArrayList<ConditionOptionItem.ConditionOptionInfo> infos) {
        mBlue = context.getResources().getColor(R.color.blue_color);
        mBlack = context.getResources().getColor(R.color.more_black_color);
        mContext = context;
        mInfos = infos;
    }

    /**
     * Replaces the list reference without notifying; the caller must call notifyDataSetChanged for
     * the rows to refresh.
     */
    public void setData(ArrayList<ConditionOptionItem.ConditionOptionInfo> infos) {
        mInfos = infos;
    }

    @Override
    public int getCount() {
        // A null list yields 0, so the constructor that passes null produces an empty list view.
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
        ConditionOptionViewHolder holder;
        if (convertView == null) {
            holder = new ConditionOptionViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.condition_option_item_view, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.markView = (ImageView) convertView.findViewById(R.id.iv_mark);
            holder.lineView = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ConditionOptionViewHolder) convertView.getTag();
        }
        int count = getCount();
        // Last-index check: with 4 options, only position 3 drops the divider; visibility is set
        // in both branches because recycled rows carry the old state.
        if (count == 0 || (--count == position)) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        ConditionOptionItem.ConditionOptionInfo info = mInfos.get(position);
        // The mark visibility and the text colour are both set on every bind, so a recycled row
        // that was selected does not stay highlighted.
        if (info.isSelected()) {
            holder.markView.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(mBlue);
        } else {
            // INVISIBLE rather than GONE keeps the space the mark occupies in the row.
            holder.markView.setVisibility(View.INVISIBLE);
            holder.titleView.setTextColor(mBlack);
        }
        holder.titleView.setText(info.getLabel());
        return convertView;
    }

    private class ConditionOptionViewHolder {
        TextView titleView;
        ImageView markView;
        View lineView;
    }
}
