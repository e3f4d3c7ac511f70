/*
 * Binds project summaries to list rows, caching each row's views in a holder stored as the view
 * tag. Each bind sets the name and shows or hides two badge icons and a divider from the record's
 * fields. It draws progress together with the deal status, and styles rate, amount and term with a
 * shared typeface and FontUtil sizing. Rows are display-only, since the confirm button is always
 * disabled.
 */
package com.selsarix.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.model.ProjectListInfo;
import com.selsarix.app.utils.FontUtil;
import com.selsarix.app.widget.RoundProgressBar;

import java.util.ArrayList;

public class ProjectListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ProjectListInfo> mInfos;
    private ProjectListClickListener mListener;
    private Typeface mFont;

    public void setBtnClickListener(ProjectListClickListener listener){
        mListener=listener;
    }

    public interface ProjectListClickListener{
    }

    /**
     * Both constructors load the typeface; this one leaves the list null until setData.
     */
    public ProjectListAdapter(Context context) {
        mFont = FontUtil.getTypeface(context);
        mContext = context;
    }

    public ProjectListAdapter(Context context, ArrayList<ProjectListInfo> list) {
        mFont = FontUtil.getTypeface(context);
        mContext = context;
        mInfos = list;
    }

    /**
     * Replaces the list reference without notifying; call notifyDataSetChanged afterward.
     */
    public void setData(ArrayList<ProjectListInfo> list) {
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

        ProjectListViewHolder holder;

        // Inflated once per new row; recycled rows reuse the holder from the tag.
        if (convertView == null) {
            holder = new ProjectListViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.project_list_item_view, null);
            holder.projectName = (TextView) convertView.findViewById(R.id.tv_project_name);
            holder.label1Icon = (ImageView) convertView.findViewById(R.id.iv_label1);
            holder.label2Icon = (ImageView) convertView.findViewById(R.id.iv_label2);
            holder.type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.guarantee = (TextView) convertView.findViewById(R.id.tv_guarantee);
            holder.planProgress = (RoundProgressBar) convertView.findViewById(R.id.rpb_plan);
            holder.yearRate = (TextView) convertView.findViewById(R.id.tv_year_rate);
            holder.money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.term = (TextView) convertView.findViewById(R.id.tv_term);
            holder.confirmButton=(Button)convertView.findViewById(R.id.btn_confirm);
            holder.verticalLine=convertView.findViewById(R.id.vertical_line);

            convertView.setTag(holder);
        } else {
            holder = (ProjectListViewHolder) convertView.getTag();
        }

        ProjectListInfo info = mInfos.get(i);

        holder.projectName.setText(info.getSubName());
        // Only an isNew of exactly 1 shows the first badge; any other value hides it.
        if(1==info.getIsNew()){
            holder.label1Icon.setVisibility(View.VISIBLE);
        }else{
            holder.label1Icon.setVisibility(View.GONE);
        }

        // The second badge needs both an activity object and a non-empty title; a missing object
        // or an empty title hides it.
        ProjectListInfo.ActivityLabel labelObj =info.getAppActivities();
        if(labelObj!=null&&!TextUtils.isEmpty(labelObj.getTitle())){
            holder.label2Icon.setVisibility(View.VISIBLE);
        }else{
            holder.label2Icon.setVisibility(View.GONE);
        }

        holder.type.setText(info.getLoanType());

        // The divider follows the loan type text, so an empty type leaves no stray separator
        // beside the blank field.
        if(!TextUtils.isEmpty(info.getLoanType())){
            holder.verticalLine.setVisibility(View.VISIBLE);
        }else{
            holder.verticalLine.setVisibility(View.GONE);
        }

        holder.guarantee.setText(info.getIconTips());
        // The cast drops any fraction, e.g. a progress of 87.6 draws as 87.
        holder.planProgress.setProgressStatus((int) info.getProgress(),info.getDealStatus());

        //yearRate
        holder.yearRate.setTypeface(mFont);
        // e.g. a rate of 10.5 becomes "10.5%" before sizing with 15 and 1.
        String yearRate =info.getRateNum()+"%";
        holder.yearRate.setText(FontUtil.createSizedSpannable(yearRate, 15, 1));

        //money, span
        holder.money.setTypeface(mFont);
        // When a value-unit pair exists its parts are joined, e.g. v "5" and u "k" give "5k";
        // otherwise the raw amount string is used.
        ProjectListInfo.ValueUnit valueUnit = info.getAmountNum();
        if(valueUnit!=null){
            String money = valueUnit.getV()+valueUnit.getU();
            holder.money.setText(FontUtil.createSizedSpannable(money, 12, 1));
        }else{
            holder.money.setText(FontUtil.createSizedSpannable(info.getAmount(), 12, 1));
        }


        holder.term.setTypeface(mFont);
        // term must not be null, since contains is called on it; a term holding 天 is sized with
        // last argument 1, any other term with 2.
        String term =info.getTerm();
        if(term.contains("天")){
            holder.term.setText(FontUtil.createSizedSpannable(term, 12, 1));
        }else{
            holder.term.setText(FontUtil.createSizedSpannable(term, 12, 2));
        }

        // Disabled on every bind, so the button never takes taps in this list.
        holder.confirmButton.setEnabled(false);

        return convertView;
    }

    private class ProjectListViewHolder {
        TextView projectName;
        ImageView label1Icon;
        ImageView label2Icon;
        TextView type;
        TextView guarantee;
        RoundProgressBar planProgress;
        TextView yearRate;
        TextView money;
        TextView term;
        Button confirmButton;
        View verticalLine;
    }

}
