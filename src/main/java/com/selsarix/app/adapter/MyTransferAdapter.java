/*
 * Binds transfer records to list rows, reusing inflated rows through a holder stored as the view
 * tag. An adapter either loads a font and a mode number or takes a list directly, and setData
 * swaps the list later. getView fills each row's text from its record. In mode 3 it also shows a
 * second button, enabled by the record's transfer flag. On every bind both buttons get fresh click
 * handlers carrying the row position.
 */
package com.selsarix.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.model.MyTransferInfo;
import com.selsarix.app.utils.FontUtil;

import java.util.ArrayList;

public class MyTransferAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<MyTransferInfo> mInfos;
    private Typeface mFont;
    private int mType;
    /**
     * Package-private, so other classes in this package can read it; set through
     * setBtnClickListener.
     */
    MyTransferClickListener mListener;

    public void setBtnClickListener(MyTransferClickListener listener){
        mListener=listener;
    }

    public interface MyTransferClickListener{
        void onFirstButtonClick(int position);
        void onSecondButtonClick(int position);
    }

    /**
     * Only this constructor loads the typeface and mode; the list stays null until setData, so
     * getCount returns 0 until then.
     */
    public MyTransferAdapter(Context context, int type) {
        mFont = FontUtil.getTypeface(context);
        mType = type;
        mContext = context;
    }

    /**
     * Leaves mFont null and mType 0, so rows skip the mode-3 button branch and receive a null
     * typeface.
     */
    public MyTransferAdapter(Context context, ArrayList<MyTransferInfo> list) {
        mContext = context;
        mInfos = list;
    }

    /**
     * Only swaps the reference; call notifyDataSetChanged afterward for the list to redraw.
     */
    public void setData(ArrayList<MyTransferInfo> list) {
        mInfos = list;
    }

    @Override
    public int getCount() {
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

        MyTransferViewHolder holder = null;

        // A fresh row is inflated and its views looked up once; recycled rows get the same holder
        // back from the tag.
        if (convertView == null) {
            holder = new MyTransferViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_transfer_list_item_view, null);
            holder.label1 = (TextView) convertView.findViewById(R.id.tv_label1);
            holder.label2 = (TextView) convertView.findViewById(R.id.tv_label2);
            holder.projectName = (TextView) convertView.findViewById(R.id.tv_project_name);
            holder.dataOne = (TextView) convertView.findViewById(R.id.tv_data_one);
            holder.textOne = (TextView) convertView.findViewById(R.id.tv_text_one);
            holder.dataTwo = (TextView) convertView.findViewById(R.id.tv_data_two);
            holder.textTwo = (TextView) convertView.findViewById(R.id.tv_text_two);
            holder.dataThree = (TextView) convertView.findViewById(R.id.tv_data_three);
            holder.textThree = (TextView) convertView.findViewById(R.id.tv_text_three);

            holder.firstButton = (Button) convertView.findViewById(R.id.btn_one);

            holder.lineOne = convertView.findViewById(R.id.line_one);
            holder.secondButton = (Button) convertView.findViewById(R.id.btn_two);

            convertView.setTag(holder);
        } else {
            holder = (MyTransferViewHolder) convertView.getTag();
        }

        holder.dataOne.setTypeface(mFont);
        holder.dataTwo.setTypeface(mFont);
        holder.dataThree.setTypeface(mFont);

        MyTransferInfo info = mInfos.get(i);
        holder.projectName.setText(info.getDealName());

        // mType is fixed per adapter, so every row takes this branch or none; the second button is
        // enabled only when getCanTransfer is exactly 1.
        if (mType == 3) {
            holder.lineOne.setVisibility(View.VISIBLE);
            holder.secondButton.setVisibility(View.VISIBLE);
            if(info.getCanTransfer()==1){
                holder.secondButton.setEnabled(true);
            }else{
                holder.secondButton.setEnabled(false);
            }
        }

        // Type 2 shows the fixed label text; every other type hides it, which also clears a label
        // left on a recycled row.
        if(info.getType()==2){
            holder.label1.setText("债权");
            holder.label1.setVisibility(View.VISIBLE);
        }else{
            holder.label1.setVisibility(View.GONE);
        }

        // The rate gets a trailing percent sign, e.g. 9.6 becomes "9.6%", before FontUtil sizes it
        // with 12 and 1.
        holder.dataOne.setText(FontUtil.createSizedSpannable(info.getRealRate() + "%", 12, 1));
        holder.dataTwo.setText(info.getRealPrice());
        holder.dataThree.setText(info.getEndTime());

        // New listeners are made on every bind so a recycled row reports the position it now
        // shows, not the one it was inflated for.
        holder.firstButton.setOnClickListener(new TransferClickListener(this,i));
        holder.secondButton.setOnClickListener(new TransferCancelClickListener(this,i));

        return convertView;
    }

    private class MyTransferViewHolder {
        TextView label1;
        TextView label2;
        TextView projectName;
        TextView dataOne;
        TextView textOne;
        TextView dataTwo;
        TextView textTwo;
        TextView dataThree;
        TextView textThree;

        Button firstButton;

        View lineOne;
        Button secondButton;
    }
}
