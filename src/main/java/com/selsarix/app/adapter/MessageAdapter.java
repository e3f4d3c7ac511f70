/*
 * Binds message categories into rows through the generic single-layout adapter base. Each row gets
 * an icon loaded by xUtils BitmapUtils, a new-message badge, the category name, the push time and
 * the title. The base class supplies the holder, and convert fills it for each item.
 */
package com.selsarix.app.adapter;

import android.content.Context;
import android.view.View;

import com.selsarix.app.R;
import com.selsarix.app.model.MessageInfo;
import com.selsarix.app.utils.CommonAdapter1Type;
import com.selsarix.app.utils.ViewHolder;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class MessageAdapter extends CommonAdapter1Type<MessageInfo> {
    /**
     * One BitmapUtils per adapter, created in the constructor and reused for every row's icon.
     */
    private BitmapUtils bitmapUtils;
    public MessageAdapter(Context context, List<MessageInfo> list, int layoutId) {
        super(context, list, layoutId);
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public void convert(ViewHolder holder, MessageInfo item) {

        holder.setImage(R.id.iv_message_icon, item.getIconAndroid(),bitmapUtils);

        // Only the exact string "1" shows the badge; null or any other value hides it.
        if ("1".equals(item.getHasNew())) {
            holder.setVisibility(R.id.iv_message_news,View.VISIBLE);
        } else {
            holder.setVisibility(R.id.iv_message_news,View.GONE);
        }

        // The last row hides line1 with INVISIBLE, which keeps its space; with 6 messages only
        // position 5 does this.
        if (getCount() - 1 == holder.getPosition()) {
            holder.setVisibility(R.id.line1, View.INVISIBLE);
        } else {
            holder.setVisibility(R.id.line1, View.VISIBLE);
        }

        holder.setText(R.id.tv_message_title, item.getCategoryName());
        holder.setText(R.id.tv_message_time, item.getPushTime());
        holder.setText(R.id.tv_message_content, item.getTitle());
    }

    @Override
    public void setData(List<MessageInfo> data) {
        super.setData(data);
    }
}
