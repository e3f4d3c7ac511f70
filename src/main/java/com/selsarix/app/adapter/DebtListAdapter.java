/*
 * Renders debt listing rows with a name, loan type, guarantor name, round progress bar, rate,
 * amount and remaining term. The rate, amount and term are drawn in a custom typeface, with sized
 * spans built by FontUtil. The typeface is loaded once per adapter in either constructor and
 * applied on each bind. Row views are recycled through a holder kept in the view tag, and the
 * bound fields are rewritten on every bind so recycled rows do not keep the old values.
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
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.model.DebtListInfo;
import com.selsarix.app.utils.FontUtil;
import com.selsarix.app.widget.RoundProgressBar;

import java.util.ArrayList;

public class DebtListAdapter extends BaseAdapter {
    private Context mContext;
    private OnBtnClickListener mListener;
    private ArrayList<DebtListInfo> mInfos;

    private Typeface mFont;

    public void setBtnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    /**
     * Leaves the list null, so getCount reports 0 until setData is called.
     */
    public DebtListAdapter(Context context) {
        mFont = FontUtil.getTypeface(context);
        mContext = context;
    }

    public DebtListAdapter(Context context, ArrayList<DebtListInfo> infos) {
        mFont = FontUtil.getTypeface(context);
        mContext = context;
        mInfos = infos;
    }

    /**
     * Only swaps the reference; rows refresh after the caller calls notifyDataSetChanged.
     */
    public void setData(ArrayList<DebtListInfo> infos) {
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
        DebtListViewHolder holder;
        if (convertView == null) {
            holder = new DebtListViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.debt_list_item_view, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_debt_name);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
            holder.guaranteeView = (TextView) convertView.findViewById(R.id.tv_guarantee);
            holder.progressView = (RoundProgressBar) convertView.findViewById(R.id.rpb_plan);
            holder.rateView = (TextView) convertView.findViewById(R.id.tv_year_rate);
            holder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);
            holder.termView = (TextView) convertView.findViewById(R.id.tv_term);
            holder.confirmButton = (Button) convertView.findViewById(R.id.btn_confirm);
            holder.dividerView = convertView.findViewById(R.id.vertical_line);
            convertView.setTag(holder);
        } else {
            holder = (DebtListViewHolder) convertView.getTag();
        }

        DebtListInfo info = mInfos.get(position);
        holder.nameView.setText(info.getDealName());

        holder.typeView.setText(info.getLoanType());
        // The divider shows only when the loan type has text; both null and empty hide it.
        if (!TextUtils.isEmpty(info.getLoanType()))
            holder.dividerView.setVisibility(View.VISIBLE);
        else
            holder.dividerView.setVisibility(View.GONE);

        holder.guaranteeView.setText(info.getGuaranteeAgencyName());
        // The int cast drops any fractional part of getPer before it reaches the progress bar, so
        // 45.9 becomes 45.
        holder.progressView.setProgress((int) info.getPer());

        holder.rateView.setTypeface(mFont);
        // For a rate number of 8.5 this builds "8.5%" before FontUtil sizes it with the arguments
        // 15 and 1.
        String rate = info.getRealRateNum() + "%";
        holder.rateView.setText(FontUtil.createSizedSpannable(rate, 15, 1));

        holder.moneyView.setTypeface(mFont);
        DebtListInfo.ValueUnit amountNum = info.getAmountNum();
        // The value-and-unit pair is preferred and joined with no space, so V "20" and U "k" give
        // "20k". When the pair is absent, the plain amount string is used instead.
        if (amountNum != null) {
            String money = amountNum.getV() + amountNum.getU();
            holder.moneyView.setText(FontUtil.createSizedSpannable(money, 12, 1));
        } else {
            holder.moneyView.setText(FontUtil.createSizedSpannable(info.getAmount(), 12, 1));
        }

        holder.termView.setTypeface(mFont);
        String term = info.getLeftTime();
        // A term that contains 天 goes to FontUtil with 1 as the last argument; any other term goes
        // with 2.
        if (term.contains("天")) {
            holder.termView.setText(FontUtil.createSizedSpannable(term, 12, 1));
        } else {
            holder.termView.setText(FontUtil.createSizedSpannable(term, 12, 2));
        }

        return convertView;
    }

    private class DebtListViewHolder {
        TextView nameView;
        TextView guaranteeView;
        TextView rateView;
        TextView moneyView;
        TextView termView;
        TextView typeView;
        RoundProgressBar progressView;
        Button confirmButton;
        View dividerView;
    }

    public interface OnBtnClickListener {
    }
}
