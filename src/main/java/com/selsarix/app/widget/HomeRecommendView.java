/*
 * Binds one recommended product to a card. bindInfo reads a HomeRecommendInfo, pushes its progress
 * into the wave, and builds the rate, amount and term strings. It also shows the investor count
 * and sets the invest button's label and enabled state from the deal status. The rate, amount and
 * term texts pass through FontUtil.createSizedSpannable, and a click on the invest button goes to
 * the listener set with setListener, if any.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.model.HomeRecommendInfo;
import com.selsarix.app.utils.FontUtil;

public class HomeRecommendView extends LinearLayout implements View.OnClickListener {
	
	private DynamicWaveView waveView;
	private TextView yearRateView;
	private TextView productNameView;
	private TextView moneyView;
	private TextView deadlineView;
	private TextView buyNumView;
	private Button investButton;
	
	private InvestListener investListener;

	public HomeRecommendView(Context context) {
		this(context, null);
	}
	
	public HomeRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_recommend_view, this);
		Typeface typeface = FontUtil.getTypeface(context);
		waveView = (DynamicWaveView) view.findViewById(R.id.dwv_water);
		yearRateView = (TextView) view.findViewById(R.id.tv_year_rate);
		yearRateView.setTypeface(typeface);
		
		productNameView = (TextView) view.findViewById(R.id.tv_product_name);
		moneyView = (TextView) view.findViewById(R.id.tv_product_money);
		moneyView.setTypeface(typeface);
		
		deadlineView = (TextView) view.findViewById(R.id.tv_product_deadline);
		deadlineView.setTypeface(typeface);
		
		buyNumView = (TextView) view.findViewById(R.id.tv_buy_num);
		investButton = (Button) view.findViewById(R.id.btn_soon_invest);
		investButton.setOnClickListener(this);
		
	}
	
	public void bindInfo(HomeRecommendInfo recommendInfo) {
		waveView.setProgress(recommendInfo.getProgress());
		String rebateRate = recommendInfo.getRebateRate();
		if (!TextUtils.isEmpty(rebateRate) && !"0".equals(rebateRate)) {
			// With a rebate, rate "8" and rebate "1.5" give "8+1.5%", which is 6 characters and
			// shrinks the text to size 75. Neither branch restores the size, so a card bound later
			// to a shorter rate keeps 75.
			String yearRate = recommendInfo.getRate() + "+" + rebateRate + "%";
			if (yearRate.length() >= 6) {
				yearRateView.setTextSize(75);
			}
			setYearRate(yearRate);
			
		} else {
			setYearRate(recommendInfo.getRate() + "%");
		}
		
		productNameView.setText(recommendInfo.getSubName());
		
		HomeRecommendInfo.ValueUnit amountNum = recommendInfo.getAmountNum();
		// The two parts of getAmountNum() are joined as strings with no separator.
		setProductMoney(amountNum.getV() + amountNum.getU());
		setProductDeadline(recommendInfo.getTerm());
		
		String loadTimes = recommendInfo.getLoadTimes();
		// An empty or "0" count clears the text, so a card reused for another product does not
		// keep the old count.
		if (TextUtils.isEmpty(loadTimes) || "0".equals(loadTimes)) {
			buyNumView.setText("");
		} else {
			buyNumView.setText("已" + loadTimes + "人投资");
		}
		
		// The button starts disabled, and only status 1 enables it. Status -1 shows the bid
		// opening time text, and a status not listed keeps the previous label while staying
		// disabled.
		investButton.setEnabled(false);
		int dealStatus = recommendInfo.getDealStatus();
		if (dealStatus == -1) {
			investButton.setText(recommendInfo.getBidOpenTimeDisplay());
		} else if (dealStatus == 1) {//马上投资
			investButton.setText("我要投资");
			investButton.setEnabled(true);
		} else if(dealStatus == 2) {//已满标
			investButton.setText("已满标");
		} else if(dealStatus == 4) {//4:还款中
			investButton.setText("还款中");
		} else if(dealStatus == 5) {//5:已归还
			investButton.setText("已归还");
		} else if(dealStatus == 3) {//3:已流标
			investButton.setText("已流标");
		} else if(dealStatus == 0) {//0 待审核
			investButton.setText("待审核");
		} else if(dealStatus == 6) {//6:逾期
			investButton.setText("逾期");
		} else if(dealStatus == 7) {//7:投标截止
			investButton.setText("投标截止");
		}
		
	}
	
	private void setYearRate(String yearRate) {
		
		Spannable yearRateSpannable = FontUtil.createSizedSpannable(yearRate, 30, 1);
		yearRateView.setText(yearRateSpannable);
	
	}
	
	private void setProductMoney(String money) {
		Spannable spannable = FontUtil.createSizedSpannable(money, 15, 1);
		moneyView.setText(spannable);
	}
	
	private void setProductDeadline(String deadline) {

		Spannable deadlineSpannable = FontUtil.createSizedSpannable(deadline, 15, 2);
		// This formats the term the same way as DebtDetailView.setDebtDeadline: a term containing
		// 天 is rebuilt with 1 as the last argument instead of 2.
		if (deadline.contains("天")) {
			deadlineSpannable = FontUtil.createSizedSpannable(deadline, 15, 1);
		}

		deadlineView.setText(deadlineSpannable);
	
	}
	

	public void setListener(InvestListener listener) {
		this.investListener = listener;
	}
	
	public interface InvestListener{
		public void onInvestClick();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_soon_invest:
			// Clicks are dropped while no listener is set.
			if (investListener != null) {
				investListener.onInvestClick();
			}
			
			break;

		default:
			break;
		}
	}

}
