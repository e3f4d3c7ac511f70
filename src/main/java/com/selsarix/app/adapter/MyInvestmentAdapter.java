/*
 * Fills investment rows whose layout variant is fixed by mType, which is set once in the (Context,
 * int) constructor. The switch in getView hides buttons or separators and relabels fields per
 * variant. Later steps choose which amount and which third value to show. The item's type and
 * status decide the two labels above the project name. Each of the three buttons gets a new
 * click-listener object built from this adapter and the row position.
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
import com.selsarix.app.model.MyInvestmentInfo;
import com.selsarix.app.utils.FontUtil;

import java.util.ArrayList;

public class MyInvestmentAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<MyInvestmentInfo> mInfos;
    private int mType;

    private Typeface mFont;

    /**
     * Callbacks for the three row buttons, each given the list position of its row.
     */
    public interface ButtonClickListener {
        public void onFirstButtonClick(int pos);
        public void onSecondButtonClick(int pos);
        public void onThirdButtonClick(int pos);
    }

    /**
     * Package-private, so classes in this package can read it. getView passes this adapter to each
     * button's click-listener object.
     */
    ButtonClickListener mListener;

    public void setBtnClickListener(ButtonClickListener listener) {
        mListener = listener;
    }

    public MyInvestmentAdapter(Context context, int type) {
        // The typeface is loaded once here so getView can apply it to the three data fields of
        // every row.
        mFont = FontUtil.getTypeface(context);
        mType = type;
        mContext = context;
    }

    /**
     * This constructor leaves mType at 0 and mFont unset, so none of the switch cases in getView
     * apply.
     */
    public MyInvestmentAdapter(Context context, ArrayList<MyInvestmentInfo> infos) {
        mContext = context;
        mInfos = infos;
    }

    public void setData(ArrayList<MyInvestmentInfo> infos) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyInvestmentViewHolder holder;
        if( convertView == null ) {
            holder = new MyInvestmentViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_investment_list_item_view, null);
            holder.label1Text = (TextView) convertView.findViewById(R.id.tv_label1);
            holder.label2Text = (TextView) convertView.findViewById(R.id.tv_label2);
            holder.projectNameText = (TextView) convertView.findViewById(R.id.tv_project_name);
            holder.dataOneText = (TextView) convertView.findViewById(R.id.tv_data_one);
            holder.textOne = (TextView) convertView.findViewById(R.id.tv_text_one);
            holder.dataTwoText = (TextView) convertView.findViewById(R.id.tv_data_two);
            holder.textTwo = (TextView) convertView.findViewById(R.id.tv_text_two);
            holder.dataThreeText = (TextView) convertView.findViewById(R.id.tv_data_three);
            holder.textThree = (TextView) convertView.findViewById(R.id.tv_text_three);
            holder.buttonLayout = convertView.findViewById(R.id.ll_btn);
            holder.buttonOne = (Button) convertView.findViewById(R.id.btn_one);
            holder.buttonTwo = (Button) convertView.findViewById(R.id.btn_two);
            holder.lineOne = convertView.findViewById(R.id.line_one);
            holder.lineTwo = convertView.findViewById(R.id.line_two);
            holder.buttonThree = (Button) convertView.findViewById(R.id.btn_three);
            convertView.setTag(holder);
        } else {
            holder = (MyInvestmentViewHolder) convertView.getTag();
        }

        holder.dataOneText.setTypeface(mFont);
        holder.dataTwoText.setTypeface(mFont);
        holder.dataThreeText.setTypeface(mFont);

        // mType never changes after construction, so every row gets the same hiding and
        // relabelling and reused rows need nothing restored. Type 1 hides the third button and its
        // separator, and type 2 hides the whole button bar. Type 3 recolours the first and third
        // values and relabels the first, and type 4 relabels the third value and leaves only the
        // second button.
        switch (mType) {
            case 1:
                holder.lineTwo.setVisibility(View.GONE);
                holder.buttonThree.setVisibility(View.GONE);
                break;

            case 2:
                holder.buttonLayout.setVisibility(View.GONE);
                break;

            case 3:
                holder.dataOneText.setTextColor(mContext.getResources().getColor(R.color.red_color));
                holder.dataThreeText.setTextColor(mContext.getResources().getColor(R.color.text_black_color));
                holder.textOne.setText("可转让本金");
                break;

            case 4:
                holder.textThree.setText("累计收益");
                holder.lineOne.setVisibility(View.GONE);
                holder.lineTwo.setVisibility(View.GONE);
                holder.buttonThree.setVisibility(View.GONE);
                holder.buttonOne.setVisibility(View.GONE);
                break;
        }

        MyInvestmentInfo info = mInfos.get(position);
        holder.projectNameText.setText(info.getDealName());

        // 2转让中,3部分转出,4全部转出
        int status = info.getStatus();
        // 2表示债权
        if( info.getType() == 2 ) {
            // Claim items show both labels; for example, status 3 shows 债权 and 部分转出. An unlisted
            // status puts 债权 in the second label and hides the first, so the tag still appears
            // once.
            holder.label1Text.setText("债权");
            holder.label1Text.setVisibility(View.VISIBLE);
            holder.label2Text.setVisibility(View.VISIBLE);
            if( 2 == status ) {
                holder.label2Text.setText("转让中");
            } else if( 3 == status ) {
                holder.label2Text.setText("部分转出");
            } else if( 4 == status ) {
                holder.label2Text.setText("全部转出");
            } else {
                holder.label2Text.setText("债权");
                holder.label1Text.setVisibility(View.GONE);
            }
        } else {
            // Other items never show the first label, and they show the second only for status 2,
            // 3 or 4.
            holder.label1Text.setVisibility(View.GONE);
            holder.label2Text.setVisibility(View.VISIBLE);
            if ( 2 == status ) {
                holder.label2Text.setText("转让中");
            } else if( 3 == status ) {
                holder.label2Text.setText("部分转出");
            } else if( 4 == status ) {
                holder.label2Text.setText("全部转出");
            } else {
                holder.label2Text.setVisibility(View.GONE);
            }
        }

        // The first value is the tender amount for types 1, 2 and 4, and the effective amount for
        // type 3. The third value is the day count plus 天 for types 1, 2 and 3 (30 days reads
        // 30天), and the interest for type 4.
        if( mType == 1 || mType == 2 || mType == 4) {
            holder.dataOneText.setText(info.getTenderAmount());
        }
        if( mType == 1 || mType == 2 || mType == 3) {
            holder.dataThreeText.setText(FontUtil.createSizedSpannable(info.getDays() + "天", 12, 1));
        }
        if( mType == 3) {
            holder.dataOneText.setText(info.getEffectiveAmount());
        }
        if( mType == 4){
            holder.dataThreeText.setText(info.getInterest());
        }
        holder.dataTwoText.setText(info.getDealRate() + "%");

        // New listeners are made on every bind, so a reused row reports its current position
        // rather than the one it was built for.
        holder.buttonOne.setOnClickListener(new InvestmentDetailClickListener(this,  position));
        holder.buttonTwo.setOnClickListener(new InvestmentRedeemClickListener(this, position));
        holder.buttonThree.setOnClickListener(new InvestmentInfoClickListener(this, position));

        return convertView;
    }

    private class MyInvestmentViewHolder {
        TextView label1Text;
        TextView label2Text;
        TextView projectNameText;
        TextView dataOneText;
        TextView textOne;
        TextView dataTwoText;
        TextView textTwo;
        TextView dataThreeText;
        TextView textThree;
        View buttonLayout;
        Button buttonOne;
        Button buttonTwo;
        View lineOne;
        View lineTwo;
        Button buttonThree;
    }
}
