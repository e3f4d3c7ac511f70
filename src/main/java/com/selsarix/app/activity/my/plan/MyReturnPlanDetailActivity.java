/*
 * Shows one return-plan entry read from the Serializable extra "content", which
 * MyReturnPlanItemClickListener supplies. initLayoutView looks up the title and six rows, then
 * calls initData to fill them. requestNetData does nothing, so no request is made.
 */
package com.selsarix.app.activity.my.plan;

import android.view.View;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.model.MyReturnPlanInfo;
import com.selsarix.app.widget.CommonItemView2;

public class MyReturnPlanDetailActivity extends BaseActivity {


    private TextView mTvTitle;
    private CommonItemView2 mReturnPlan;
    private CommonItemView2 mInterest;
    private CommonItemView2 mMoney;
    private CommonItemView2 mCoupon;
    private CommonItemView2 mDiscount;
    private CommonItemView2 mTotalIncome;
    private MyReturnPlanInfo mMyReturnPlanInfo;

    @Override
    protected void beforeViewData() {
        // initData reads this field, so it has to be set before initLayoutView runs.
        mMyReturnPlanInfo = (MyReturnPlanInfo) getIntent().getSerializableExtra("content");
    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_myreturnplandetial_layout);

        findViewById(R.id.title_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_middle_text)).setText("回款计划详情");

        mTvTitle = (TextView) findViewById(R.id.id_tv_title);
        mReturnPlan = (CommonItemView2) findViewById(R.id.id_return_plan);
        mInterest = (CommonItemView2) findViewById(R.id.id_interest);
        mMoney = (CommonItemView2) findViewById(R.id.id_money);
        mCoupon = (CommonItemView2) findViewById(R.id.id_coupon);
        mDiscount = (CommonItemView2) findViewById(R.id.id_discount);
        mTotalIncome = (CommonItemView2) findViewById(R.id.id_total_income);
        initData();
    }

    /**
     * Each row gets a fixed caption and the matching field of the entry: date, interest,
     * principal, rebate, coupon and total, with amounts in yuan.
     */
    private void initData() {
        mTvTitle.setText(mMyReturnPlanInfo.getDealName());
        mReturnPlan.setTitle("回款日期");
        mReturnPlan.setValue(mMyReturnPlanInfo.getPlanRepaymentDate());

        mInterest.setTitle("应收利息（元）");
        mInterest.setValue(mMyReturnPlanInfo.getInterestAmount());

        mMoney.setTitle("应收本金（元）");
        mMoney.setValue(mMyReturnPlanInfo.getPrincipalAmount());

        mDiscount.setTitle("贴息收益（元）");
        mDiscount.setValue(mMyReturnPlanInfo.getRebateAmount());

        mCoupon.setTitle("优惠券收益（元）");
        mCoupon.setValue(mMyReturnPlanInfo.getCouponAmount());

        // The coupon row shows its cut line, and the total row gets the cut_line_color resource as
        // its background.
        mCoupon.setCutLineVisible(true);
        mTotalIncome.setTitle("总计（元）");
        mTotalIncome.setValue(mMyReturnPlanInfo.getTotalAmount());
        mTotalIncome.setBackground(getResources().getColor(R.color.cut_line_color));
    }

    @Override
    protected void requestNetData() {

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
