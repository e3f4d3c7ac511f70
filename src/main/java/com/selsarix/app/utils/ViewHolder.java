/*
 * Holds one inflated list row together with a cache of its child views, kept in the row's tag so
 * that a recycled convertView leads back to the same holder. CommonAdapter1Type gets a holder for
 * each position, then the subclass fills it through the setters, which look each id up once per
 * row.
 */
package com.selsarix.app.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

/**
 * Description:通用列表项的 ViewHolder, 缓存行内查找过的子 View
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false: the parent only supplies layout params for the row, while the
        // AdapterView adds the row itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * convertView 为 null 时新建, 否则复用其 tag 中的 ViewHolder; 两种情况都更新当前位置
     */
    static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder = convertView == null ? new ViewHolder(context, parent, layoutId)
                : (ViewHolder) convertView.getTag();
        // The position is reset even for a reused holder, because the recycled row last showed
        // another item.
        holder.mPosition = position;
        return holder;
    }

    View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the caller's target type decides, so setText on an id that is not a
        // TextView throws ClassCastException.
        return (V) view;
    }

    public void setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public void setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    public void setBackgroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
    }

    public void setImage(int viewId, String url, BitmapUtils bitmapUtils) {
        ImageView iv = getView(viewId);
        bitmapUtils.display(iv, url);
    }
}
