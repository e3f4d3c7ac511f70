/*
 * Builds a title-and-value row by inflating a layout into itself and caching its children. Setters
 * push text, colors and an icon into those children, and the background setter colors the inner
 * row container rather than this view.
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
public class CommonItemView2 extends RelativeLayout {
	
	private ImageView iconView;
	private TextView titleView;
	private TextView valueView;
	private View cutLine;
	private RelativeLayout contentLayout;
	private RelativeLayout commLayout;

	public CommonItemView2(Context context) {
		this(context, null);
	}
	
	public CommonItemView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		// The returned root is this view itself, since the layout is attached to it.
		contentLayout = (RelativeLayout) LayoutInflater.from(context)
				 								.inflate(R.layout.common_item_view2, this);
		commLayout = (RelativeLayout) contentLayout.findViewById(R.id.rl_commview);
		iconView = (ImageView) contentLayout.findViewById(R.id.iv_icon);
		titleView = (TextView) contentLayout.findViewById(R.id.tv_title);
		valueView = (TextView) contentLayout.findViewById(R.id.tv_value);
		cutLine = contentLayout.findViewById(R.id.cut_line);
		
	}

	/**
	 * 设置item的背景样式，若设置，则显示图片的图标样式
	 * @param rsid
	 */
	public void setIconResource(int rsid){
		// The icon is forced visible before its background is set, so calling this always shows an
		// icon.
		iconView.setVisibility(View.VISIBLE);
		iconView.setBackgroundResource(rsid); 
	}
	
	/**
	 * 设置信息itemView的背景颜色
	 * @param color
	 */
	public void setBackground(int color) {
		// Takes a color int and paints the inner rl_commview container; this overloads
		// View.setBackground, which takes a Drawable, rather than overriding it.
		commLayout.setBackgroundColor(color);
	}
	
	/**
	 * 设置item的标题
	 * @param title
	 */
	public void setTitle(String title){
		titleView.setText(title);
	}
	
	/**
	 * 设置item的值
	 * @param value
	 */
	public void setValue(String value){
		valueView.setText(value);
	}
	
	/**
	 * 设置item的value的文本颜色
	 * @param color
	 */
	public void setValueTextColor(int color) {
		valueView.setTextColor(color);
	}
	
	/**
	 * 设置切割线是否隐藏
	 * @param isGone
	 */
	public void setCutLineVisible(boolean isGone){
		// Only true has an effect: it hides the divider, while false leaves its visibility as it
		// was.
		if (isGone) {
			cutLine.setVisibility(View.GONE);
		}
			
	}
}
