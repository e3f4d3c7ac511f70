/*
 * Base ListView adapter for lists whose rows all share one layout: getView reuses or inflates the
 * row through ViewHolder and hands it, with the item, to the subclass's convert.
 */
package com.selsarix.app.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Description:单一布局的通用 Adapter, 子类只需在 convert 中绑定数据
 */
public abstract class CommonAdapter1Type<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutId;

    public CommonAdapter1Type(Context context, List<T> data, int layoutId) {
        mContext = context;
        mData = data;
        mLayoutId = layoutId;
    }

    /**
     * 只替换数据引用, 刷新由调用方 notifyDataSetChanged; data 可为 null
     */
    public void setData(List<T> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        // Null data counts as an empty list, so while mData is null ListView never calls getItem,
        // which would throw on null.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item);
}
