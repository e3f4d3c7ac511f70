/*
 * Inflates a fixed row layout into this RelativeLayout and keeps its icon, title, hint and divider
 * children, so callers fill the row through setters that each forward straight to one child. The
 * children are looked up once in the constructor, so every setter works right after construction.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsarix.app.R;

/**
 * 页面通用item
 */
public class CommonItemView extends RelativeLayout {
	
	private ImageView iconView;
	private TextView titleView;
	private TextView hintView;
	private View cutLine;

	public CommonItemView(Context context) {
		this(context, null);
	}
	
	public CommonItemView(Context context, AttributeSet attrs) {
		super(context,attrs);
		initView(context);
	}
	
	/**
	 * inflate with this as root attaches the layout's children directly under this view and
	 * returns this view, so the findViewById calls search the new children.
	 */
	private void initView(Context context) {
		RelativeLayout view = (RelativeLayout) LayoutInflater.from(context)
				 								.inflate(R.layout.common_item_view, this);
		iconView = (ImageView) view.findViewById(R.id.iv_icon);
		titleView = (TextView) view.findViewById(R.id.tv_title);
		hintView = (TextView) view.findViewById(R.id.tv_hint);
		cutLine = view.findViewById(R.id.cut_line);
		
	}
	
	/**
	 * 设置item的背景样式，若设置，则显示图片的图标样式
	 * @param rsid
	 */
	public void setIconResource(int rsid){
		iconView.setVisibility(View.VISIBLE);
		iconView.setBackgroundResource(rsid); 
	}
	
	/**
	 * 设置item的标题
	 * @param title
	 */
	public void setTitle(String title){
		titleView.setText(title);
	}
	
	/**
	 * 设置item的提示语
	 * @param hint
	 */
	public void setHint(String hint){
		hintView.setText(hint);
	}
	
	/**
	 * 设置提示语的颜色
	 * @param color
	 */
	public void setHintColor(int color){
		hintView.setTextColor(color);
	}
	
	/**
	 * 设置切割线是否显示
	 * @param isGone
	 */
	public void setCutLineVisible(boolean isGone){
		// Despite the method name, true hides the divider as GONE, taking no space, and false
		// shows it.
		if (isGone) {
			cutLine.setVisibility(View.GONE);
		}else{
			cutLine.setVisibility(View.VISIBLE);
		}
			
	}
}
