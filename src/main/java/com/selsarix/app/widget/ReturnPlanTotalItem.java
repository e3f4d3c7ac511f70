/*
 * Summary row that inflates return_plan_item_total_view into itself and offers setters that place
 * ready-formatted strings in its text views. The principal and interest pair, the optional coupon
 * line and the total are each set on their own. The coupon views keep the visibility the layout
 * gives them until showCoupon makes them visible, and the total amount is drawn in the typeface
 * from FontUtil.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.utils.FontUtil;

public class ReturnPlanTotalItem extends RelativeLayout {
	
	private TextView benjinMoney;
	
	private TextView lixiMoney;
	
	private TextView couponName;
	
	private TextView couponMoney;
	
	private TextView totalMoney;
	
	private TextView totalName;
	
	private RelativeLayout couponLayout;
	
	private Typeface typeface;

	public ReturnPlanTotalItem(Context context) {
		this(context,null);
	}
	
	public ReturnPlanTotalItem(Context context, AttributeSet attrs){
		super(context, attrs);
		// Loaded before initViews so that setTotal can apply it later; the same stored Typeface is
		// used on every call.
		typeface = FontUtil.getTypeface(context);
		initViews(context);
	}
	
	private void initViews(Context context){
		// Passing this view as the root attaches the layout's children to it and returns it, so
		// the lookups below search this view's own tree.
		RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.return_plan_item_total_view, this);
		benjinMoney = (TextView) rootView.findViewById(R.id.tv_benjin_money);
		lixiMoney = (TextView) rootView.findViewById(R.id.tv_lixi_money);
		couponName = (TextView) rootView.findViewById(R.id.tv_coupon_name);
		couponMoney = (TextView) rootView.findViewById(R.id.tv_coupon_money);
		totalMoney = (TextView) rootView.findViewById(R.id.tv_total_money);
		totalName = (TextView) rootView.findViewById(R.id.tv_total_name);
		couponLayout = (RelativeLayout) rootView.findViewById(R.id.rl_coupon);
	}
	
	public void setPrincipalAndInterest(String principalTotal,String interestTotal){
		benjinMoney.setText(principalTotal);
		lixiMoney.setText(interestTotal);
	}
	
	public void showCoupon(String couponMsg,String couponAmount){
		// Nothing here hides these views again, so once shown they stay visible even if later
		// calls pass empty strings.
		couponName.setVisibility(View.VISIBLE);
		couponMoney.setVisibility(View.VISIBLE);
		couponName.setText(couponMsg);
		couponMoney.setText(couponAmount);
	}
	
	public void setTotal(String totalAmount,String totalMsg){
		// The typeface is applied on every call, so it only takes effect once setTotal has run.
		totalMoney.setTypeface(typeface);
		totalMoney.setText(totalAmount);
		totalName.setText(totalMsg);
	}
	
}
