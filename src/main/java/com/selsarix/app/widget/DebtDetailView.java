/*
 * Fills a loan detail panel. It inflates a layout with a wave animation and four text fields, and
 * gives the rate, amount and term fields the typeface from FontUtil. Callers then set each field:
 * the rate, amount and term strings pass through FontUtil.createSizedSpannable before display, and
 * the wave level comes from setRateHeight.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.utils.FontUtil;

public class DebtDetailView extends RelativeLayout {
	
	private DynamicWaveView waveView;
	private TextView yearRateView;
	private TextView debtNameView;
	private TextView moneyView;
	private TextView deadlineView;

	public DebtDetailView(Context context) {
		this(context, null);
	}
	
	public DebtDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.debt_detail_view, this);
		Typeface typeface = FontUtil.getTypeface(context);
		waveView = (DynamicWaveView) view.findViewById(R.id.dwv_water);
		yearRateView = (TextView) view.findViewById(R.id.tv_year_rate);
		yearRateView.setTypeface(typeface);
		
		debtNameView = (TextView) view.findViewById(R.id.tv_debt_name);
		moneyView = (TextView) view.findViewById(R.id.tv_debt_money);
		moneyView.setTypeface(typeface);
		
		deadlineView = (TextView) view.findViewById(R.id.tv_debt_deadline);
		deadlineView.setTypeface(typeface);
		
	}
	
	public void setRateHeight(float height) {
		// The float is truncated toward zero before reaching DynamicWaveView.setProgress, so 42.9
		// becomes 42, and any value of -1 or below throws there.
		waveView.setProgress((int) height);
	}
	
	public void setYearRate(String yearRate) {
		
		int length = yearRate.length();
		// Longer rate strings get smaller text: "12.50%" (6 chars) gets size 80 and "12.50+1.0%"
		// (10 chars) gets 70. Below 6 chars the current size is left unchanged.
		if (length >= 6 && length <= 8) {
			yearRateView.setTextSize(80);
		} else if (length > 8) {
			yearRateView.setTextSize(70);
		}
		
		Spannable yearRateSpannable = FontUtil.createSizedSpannable(yearRate, 30, 1);
		yearRateView.setText(yearRateSpannable);
	
	}
	
	public void setDebtName(String debtName) {
		debtNameView.setText(debtName);
	}
	
	public void setDebtMoney(String money) {
		Spannable spannable = FontUtil.createSizedSpannable(money, 15, 1);
		moneyView.setText(spannable);
	}
	
	public void setDebtDeadline(String deadline) {

		Spannable deadlineSpannable = FontUtil.createSizedSpannable(deadline, 15, 2);
		// A term containing 天 is rebuilt with 1 as the last argument instead of 2.
		if (deadline.contains("天")) {
			deadlineSpannable = FontUtil.createSizedSpannable(deadline, 15, 1);
		}

		deadlineView.setText(deadlineSpannable);
	
	}

}
