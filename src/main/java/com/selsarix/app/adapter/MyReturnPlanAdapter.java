/*
 * Shows schedule rows that are either a month total or a single day's entry. Both widgets live in
 * each inflated row and are toggled by the item's tip value. getView fills the chosen widget and
 * sets cut-line visibility from the row's place in the list. It then attaches a new click
 * listener, built from this adapter and the position, to the day widget.
 */
package com.selsarix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selsarix.app.R;
import com.selsarix.app.common.MoneyFormatter;
import com.selsarix.app.model.MyReturnPlanInfo;
import com.selsarix.app.widget.ReturnPlanDayItem;
import com.selsarix.app.widget.ReturnPlanMonthTotalItem;

import java.util.ArrayList;

public class MyReturnPlanAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<MyReturnPlanInfo> mInfos;

    public interface ViewClickListener {
        public void onItemViewClick(int pos);
    }

    /**
     * Package-private, so classes in this package can read it. getView hands this adapter to each
     * day row's click listener.
     */
    ViewClickListener mListener;

    public void setViewClickListener(ViewClickListener listener) {
        mListener = listener;
    }

    public MyReturnPlanAdapter(Context context) {
        mContext = context;
    }

    public MyReturnPlanAdapter(Context context, ArrayList<MyReturnPlanInfo> infos) {
        mContext = context;
        mInfos = infos;
    }

    public void setData(ArrayList<MyReturnPlanInfo> infos) {
        mInfos = infos;
    }

    @Override
    public int getCount() {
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
        MyReturnPlanViewHolder holder;

        if( convertView == null ) {
            holder = new MyReturnPlanViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_return_plan_item_view, null);
            holder.monthTotalItem = (ReturnPlanMonthTotalItem) convertView.findViewById(R.id.rpmi_view);
            holder.dayItem = (ReturnPlanDayItem) convertView.findViewById(R.id.rpdi_view);
            convertView.setTag(holder);
        } else {
            holder = (MyReturnPlanViewHolder) convertView.getTag();
        }

        MyReturnPlanInfo info = mInfos.get(position);
        String tip = info.getTip();
        // 月份的合计
        if( "0".equals(tip) ) {
            holder.monthTotalItem.setVisibility(View.VISIBLE);
            holder.dayItem.setVisibility(View.GONE);

            holder.monthTotalItem.setMonthData(info.getMouthDay());
            // Only the month total passes its amount through MoneyFormatter; day rows show
            // getTotalAmount as given.
            holder.monthTotalItem.setDataOne(MoneyFormatter.format(info.getNoRepayNew()));
        } else if( "1".equals(tip) ) {
            // Tip 1 marks a day row. A tip other than 0 or 1 leaves both widgets' visibility and
            // content as the reused row had them.
            holder.monthTotalItem.setVisibility(View.GONE);
            holder.dayItem.setVisibility(View.VISIBLE);

            int loadNumber = info.getLoadNumber();
            // More than one loan on the day appends the count; for example, loadNumber 3 gives the
            // deal name followed by （3笔）.
            if( loadNumber > 1 ) {
                holder.dayItem.setItemName(info.getDealName()+"（"+loadNumber+"笔）");
            } else {
                holder.dayItem.setItemName(info.getDealName());
            }

            holder.dayItem.setMonthData(info.getMouthDay());
            holder.dayItem.setYearData(info.getYear());
            holder.dayItem.setDataOne(info.getTotalAmount());
        }

        if( position == 0 ) {
            holder.monthTotalItem.setCutLine1Visible(true);
            holder.monthTotalItem.setCutLines23Visible(false);

            holder.dayItem.setCutLine1Visible(true);
            holder.dayItem.setCutLines23Visible(false);
        } else if( position == (getCount()-1) ) {
            holder.monthTotalItem.setCutLine1Visible(false);
            holder.monthTotalItem.setCutLines23Visible(true);

            holder.dayItem.setCutLine1Visible(false);
            holder.dayItem.setCutLines23Visible(true);
        } else {
            holder.monthTotalItem.setCutLine1Visible(false);
            holder.monthTotalItem.setCutLines23Visible(false);

            holder.dayItem.setCutLine1Visible(false);
            holder.dayItem.setCutLines23Visible(false);
        }

        // A new listener on each bind keeps a reused row's click tied to its current position.
        holder.dayItem.setOnClickListener(new ReturnPlanClickListener(this, position));

        return convertView;
    }

    private class MyReturnPlanViewHolder {
        ReturnPlanMonthTotalItem monthTotalItem;
        ReturnPlanDayItem dayItem;
    }
}
