/*
 * Shows the user's asset and income figures as seven titled rows. initLayoutView sets the titles
 * and styling, and requestNetData posts to /v1/user/mydeal without parameters. setData then copies
 * each amount from an InvestmentInfo into its row.
 */
package com.selsarix.app.activity.my;

import android.view.View;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.model.InvestmentInfo;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.widget.CommonItemView2;

public class MyAssetActivity extends BaseActivity {

	private CommonItemView2 ableRemain,blockFund,projectAsset,
			totalAsset,accumulatedIncome,collectingIncome,totalIncome;

	@Override
	protected void beforeViewData() {

	}

	@Override
	protected void initLayoutView() {
		setContentView(R.layout.activity_my_asset);
		findViewById(R.id.title_left_btn).setOnClickListener(this);
		((TextView)findViewById(R.id.title_middle_text)).setText("资产");
		ableRemain = (CommonItemView2)findViewById(R.id.avaiable_remain);
		ableRemain.setTitle("可用余额");

		blockFund = (CommonItemView2)findViewById(R.id.block_fund);
		blockFund.setTitle("冻结资金(投资中)");

		projectAsset = (CommonItemView2)findViewById(R.id.project_asset);
		projectAsset.setTitle("项目资产");
		// projectAsset and collectingIncome show a cut line, while the two total rows use the
		// cut-line colour as background, setting them apart.
		projectAsset.setCutLineVisible(true);

		totalAsset = (CommonItemView2)findViewById(R.id.total_asset);
		totalAsset.setTitle("总资产");
		totalAsset.setBackground(getResources().getColor(R.color.cut_line_color));

		accumulatedIncome = (CommonItemView2)findViewById(R.id.accumulated_income);
		accumulatedIncome.setTitle("已到账收益");

		collectingIncome = (CommonItemView2)findViewById(R.id.collecting_income);
		collectingIncome.setTitle("待收收益");
		collectingIncome.setCutLineVisible(true);

		totalIncome = (CommonItemView2)findViewById(R.id.total_income);
		totalIncome.setTitle("总收益(含待收收益)");
		totalIncome.setBackground(getResources().getColor(R.color.cut_line_color));

	}

	@Override
	protected void requestNetData() {
		// The request is sent each time requestNetData runs, and MyAssetResponseHandler is given
		// this activity.
		SimpleRequest.requestPost(true,"/v1/user/mydeal",null,0,new MyAssetResponseHandler(this));
	}

	/**
	 * Package-private, so code in this package such as the response handler can fill the rows;
	 * values go to setValue unchanged.
	 */
	final void setData(InvestmentInfo info){
		ableRemain.setValue(info.getAvailableAmount());
		blockFund.setValue(info.getFrozenAmount());
		projectAsset.setValue(info.getProjectAmount());
		totalAsset.setValue(info.getTotalAmount());
		// Titles and getters differ: the received-income row shows getTotalIncome, and the
		// total-income row shows getFutureTotalIncome.
		accumulatedIncome.setValue(info.getTotalIncome());
		collectingIncome.setValue(info.getFutureInterest());
		totalIncome.setValue(info.getFutureTotalIncome());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_btn:
				finish();
				break;
		}
	}
}
