/*
 * Shows a transaction history as list rows of two kinds, both built from one inflated layout. An
 * item carrying a date becomes a title row; any other item becomes a transaction row. getView
 * caches the looked-up child views in a holder stored as the row's tag and toggles the title and
 * content sections. For transaction rows it chooses icon, sign and text colour from the operation
 * type name. Divider choice depends on both the row's position and the item's own isLast flag, and
 * setData only swaps the list reference, so the caller refreshes with notifyDataSetChanged.
 */
package com.selsarix.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.common.DateUtils;
import com.selsarix.app.model.MyDealDetailInfo;

import java.util.ArrayList;

public class MyDealDetailAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<MyDealDetailInfo> mInfos;

    public MyDealDetailAdapter(Context context) {
        // Starts with no list, so getCount reports 0 until setData supplies one.
        this(context, null);
    }

    public MyDealDetailAdapter(Context context, ArrayList<MyDealDetailInfo> infos) {
        mContext = context;
        mInfos = infos;
    }

    public void setData(ArrayList<MyDealDetailInfo> infos) {
        mInfos = infos;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows, so the ListView requests no views.
        return (mInfos != null && mInfos.size() > 0) ? mInfos.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow positions and change when the list
        // contents change.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyDealDetailViewHolder holder;

        // A new row is inflated and its children looked up once. A reused row gets the same holder
        // back from its tag, which avoids repeated findViewById calls.
        if( convertView == null ) {
            holder = new MyDealDetailViewHolder();
            // With a null root, the inflated view is returned directly and is not attached to the
            // parent.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_deal_detail_item_view, null);
            holder.titleLayout = convertView.findViewById(R.id.ll_title);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
            holder.contentLayout = convertView.findViewById(R.id.rl_content);
            holder.iconText = (TextView) convertView.findViewById(R.id.tv_icon);
            holder.keyText = (TextView) convertView.findViewById(R.id.tv_key);
            holder.subKeyText = (TextView) convertView.findViewById(R.id.tv_sub_key);
            holder.valueText = (TextView) convertView.findViewById(R.id.tv_value);
            holder.dealNameText = (TextView) convertView.findViewById(R.id.tv_deal_name);
            holder.divider = convertView.findViewById(R.id.line);
            holder.bottomDivider = convertView.findViewById(R.id.line2);
            convertView.setTag(holder);
        } else {
            holder = (MyDealDetailViewHolder) convertView.getTag();
        }

        MyDealDetailInfo info = mInfos.get(position);

        // An empty or null date marks a transaction row; a non-empty date marks a section title.
        if( TextUtils.isEmpty(info.getDate()) ) {
            // 内容项(时间、金额、项目)
            holder.titleLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);

            String opTypeName = info.getOpTypeName();
            // The first character of the operation name becomes the icon text, so the name must be
            // non-null and non-empty here. For example, 投资 shows 投 in the icon.
            String iconText = String.valueOf(opTypeName.charAt(0));
            holder.iconText.setText(iconText);

            // Incoming style: red_icon, a "+ " prefix and text colour 0xfff55064. Every branch
            // down to 转出债权, plus 体验金收益, uses this style, and among them only 充值 hides the deal
            // name.
            if ("充值".equals(opTypeName)) { // 充值
                holder.dealNameText.setVisibility(View.GONE);
                holder.iconText.setBackgroundResource(R.mipmap.red_icon);
                holder.valueText.setText("+ " + info.getOpMoney());
                holder.valueText.setTextColor(0xfff55064);
            } else if ("还本息".equals(opTypeName)) { // 还本息
                holder.dealNameText.setVisibility(View.VISIBLE);
                holder.dealNameText.setText(info.getDealName());
                holder.iconText.setBackgroundResource(R.mipmap.red_icon);
                holder.valueText.setText("+ " + info.getOpMoney());
                holder.valueText.setTextColor(0xfff55064);
            } else if ("还利息".equals(opTypeName)) { // 还利息
                holder.dealNameText.setVisibility(View.VISIBLE);
                holder.dealNameText.setText(info.getDealName());
                holder.iconText.setBackgroundResource(R.mipmap.red_icon);
                holder.valueText.setText("+ " + info.getOpMoney());
                holder.valueText.setTextColor(0xfff55064);
            } else if ("提前还款".equals(opTypeName)) { // 提前还款
                holder.dealNameText.setVisibility(View.VISIBLE);
                holder.dealNameText.setText(info.getDealName());
                holder.iconText.setBackgroundResource(R.mipmap.red_icon);
                holder.valueText.setText("+ " + info.getOpMoney());
                holder.valueText.setTextColor(0xfff55064);
            } else if ("平台返利".equals(opTypeName)) { // 平台返利
                holder.dealNameText.setVisibility(View.VISIBLE);
                holder.dealNameText.setText(info.getDealName());
                holder.iconText.setBackgroundResource(R.mipmap.red_icon);
                holder.valueText.setText("+ " + info.getOpMoney());
                holder.valueText.setTextColor(0xfff55064);
            } else if ("平台贴息".equals(opTypeName)) { // 平台贴息
                holder.dealNameText.setVisibility(View.VISIBLE);
                holder.dealNameText.setText(info.getDealName());
                holder.iconText.setBackgroundResource(R.mipmap.red_icon);
                holder.valueText.setText("+ " + info.getOpMoney());
                holder.valueText.setTextColor(0xfff55064);
            } else if ("优惠券".equals(opTypeName)) { // 优惠券
                holder.dealNameText.setVisibility(View.VISIBLE);
                holder.dealNameText.setText(info.getDealName());
                holder.iconText.setBackgroundResource(R.mipmap.red_icon);
                holder.valueText.setText("+ " + info.getOpMoney());
                holder.valueText.setTextColor(0xfff55064);
            } else if ("转出债权".equals(opTypeName)) { // 转出债权
                holder.dealNameText.setVisibility(View.VISIBLE);
                holder.dealNameText.setText(info.getDealName());
                holder.iconText.setBackgroundResource(R.mipmap.red_icon);
                holder.valueText.setText("+ " + info.getOpMoney());
                holder.valueText.setTextColor(0xfff55064);
            } else if ("提现".equals(opTypeName)) { // 提现
                holder.dealNameText.setVisibility(View.GONE);
                holder.iconText.setBackgroundResource(R.mipmap.green_icon);
                holder.valueText.setText("- " + info.getOpMoney());
                holder.valueText.setTextColor(0xff00bf85);
            } else if ("投资".equals(opTypeName)) { // 投资
                holder.dealNameText.setVisibility(View.VISIBLE);
                holder.dealNameText.setText(info.getDealName());
                holder.iconText.setBackgroundResource(R.mipmap.green_icon);
                holder.valueText.setText("- " + info.getOpMoney());
                holder.valueText.setTextColor(0xff00bf85);
            } else if ("购买债权".equals(opTypeName)) { // 购买债权
                holder.dealNameText.setVisibility(View.VISIBLE);
                holder.dealNameText.setText(info.getDealName());
                holder.iconText.setBackgroundResource(R.mipmap.green_icon);
                holder.valueText.setText("- " + info.getOpMoney());
                holder.valueText.setTextColor(0xff00bf85);
            } else if ("自动购买债权".equals(opTypeName)) { // 自动购买债权
                holder.dealNameText.setVisibility(View.VISIBLE);
                holder.dealNameText.setText(info.getDealName());
                holder.iconText.setBackgroundResource(R.mipmap.green_icon);
                holder.valueText.setText("- " + info.getOpMoney());
                holder.valueText.setTextColor(0xff00bf85);
            } else if ("自动投标".equals(opTypeName)) { // 自动投标
                holder.dealNameText.setVisibility(View.VISIBLE);
                holder.dealNameText.setText(info.getDealName());
                holder.iconText.setBackgroundResource(R.mipmap.green_icon);
                holder.valueText.setText("- " + info.getOpMoney());
                holder.valueText.setTextColor(0xff00bf85);
            } else if ("放款".equals(opTypeName)) { // 放款
                holder.dealNameText.setVisibility(View.VISIBLE);
                holder.dealNameText.setText(info.getDealName());
                holder.iconText.setBackgroundResource(R.mipmap.grey_icon);
                holder.valueText.setText(info.getOpMoney());
                holder.valueText.setTextColor(0xff262a3b);
            } else if ("投标至满标利息".equals(opTypeName)) { // 投标至满标利息
                holder.dealNameText.setVisibility(View.VISIBLE);
                holder.dealNameText.setText(info.getDealName());
                holder.iconText.setBackgroundResource(R.mipmap.grey_icon);
                holder.valueText.setText(info.getOpMoney());
                holder.valueText.setTextColor(0xff262a3b);
            } else if ( "体验金收益".equals(opTypeName)) {
                holder.dealNameText.setVisibility(View.VISIBLE);
                holder.dealNameText.setText(info.getDealName());
                holder.iconText.setBackgroundResource(R.mipmap.red_icon);
                holder.valueText.setText("+ " + info.getOpMoney());
                holder.valueText.setTextColor(0xfff55064);
            }
            else {
                holder.dealNameText.setVisibility(View.GONE);
                holder.iconText.setBackgroundResource(R.mipmap.grey_icon);
                holder.valueText.setText(info.getOpMoney());
                holder.valueText.setTextColor(0xff262a3b);
            }

            holder.keyText.setText(opTypeName);

            // The creation time, formatted by DateUtils.formatMinute, goes in the sub-key text
            // under the operation name set just above.
            holder.subKeyText.setText(DateUtils.formatMinute(info.getCtime()));
        } else {
            // 标题项(日期)
            holder.dealNameText.setVisibility(View.GONE);

            // Title rows hide the content section and the deal name just above, so a reused
            // transaction row leaves nothing of its own visible.
            holder.contentLayout.setVisibility(View.GONE);
            holder.titleLayout.setVisibility(View.VISIBLE);

            holder.dateText.setText(info.getDate());
        }

        // The final row always gets the bottom divider. Any other row gets the bottom divider only
        // when its item reports isLast(), and the normal divider otherwise. For example, with 5
        // rows, position 4 shows line2, while position 2 shows line2 only if isLast() is true.
        // Inside getView, count is at least 1, so the count != 0 test always holds.
        int count = getCount();
        if( count != 0 && count-1 != position )  {
            if( info.isLast() ) {
                holder.divider.setVisibility(View.GONE);
                holder.bottomDivider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
                holder.bottomDivider.setVisibility(View.GONE);
            }
        } else {
            holder.divider.setVisibility(View.GONE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Holds one row's child views so getView can rebind a reused row without searching its view
     * tree again.
     */
    private class MyDealDetailViewHolder {
        View titleLayout;
        TextView dateText;
        View contentLayout;
        TextView iconText;
        TextView keyText;
        TextView subKeyText;
        TextView valueText;
        TextView dealNameText;
        View divider;
        View bottomDivider;
    }
}
