/*
 * Estimates expected income for one project. Rate and term come as display strings in the extras
 * and are only shown. The pid extra drives a repayment-plan request sent from beforeViewData, and
 * onSuccess turns each plan entry but the last into an interest factor and a rebate factor held in
 * two lists. The money input gets a MoneyTextWatcher holding the activity and the income view, and
 * calculateIncome turns factor lists and an amount into a two-decimal string.
 */
package com.selsarix.app.activity.project;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.ReturnPlanInfo;
import com.selsarix.app.model.ReturnPlanModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.FontUtil;
import com.selsarix.app.utils.LogUtil;
import com.selsarix.app.widget.EditTextClear;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 收益计算器
 */

public class IncomeCalculatorActivity extends BaseActivity implements SimpleRequest.ResponseHandlerListener {
    private Typeface mFont;
    Intent mIntent;

    @Override
    protected void beforeViewData() {
        // mFont and mIntent are set here and read in initLayoutView, so this must run before it.
        mFont = FontUtil.getTypeface(IncomeCalculatorActivity.this);
        mIntent = getIntent();

        ArrayMap<String, String> params = new ArrayMap<>();
        // A missing pid becomes 0; the value is sent as text.
        params.put("pid", mIntent.getIntExtra("pid", 0) + "");
        // The plan is requested here, so requestNetData stays empty.
        SimpleRequest.requestPost("/v1/project/repayPlan", params, 0, this);
    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_income_calculator_layout);

        findViewById(R.id.title_left_btn).setOnClickListener(this);
        TextView tvMiddle = (TextView) findViewById(R.id.title_middle_text);
        tvMiddle.setText("收益计算器");

        TextView tvYear = (TextView) findViewById(R.id.tv_year_rate); //年化
        tvYear.setTypeface(mFont);

        String rate = mIntent.getStringExtra("rate");
        // With no rate extra, the view keeps its layout text.
        if (!TextUtils.isEmpty(rate)) {
            tvYear.setText(FontUtil.createSizedSpannable(rate, 18, 1));
        }

        TextView tvProjectTerm = (TextView) findViewById(R.id.tv_project_term); //项目期限
        tvProjectTerm.setTypeface(mFont);

        String term = mIntent.getStringExtra("term");
        if (!TextUtils.isEmpty(term)) {
            Spannable projectTerm = FontUtil.createSizedSpannable(term, 18, 2);
            // The third argument depends on the unit: "1个月" is built with 2, and "30天" with 1.
            if (term.contains("天"))
                projectTerm = FontUtil.createSizedSpannable(term, 18, 1);
            tvProjectTerm.setText(projectTerm);
        }

        EditTextClear etcInputMoney = (EditTextClear) findViewById(R.id.etc_input_money); //输入的金额
        TextView tvIncome = (TextView) findViewById(R.id.tv_income); //预期收益

        // The watcher is given the activity, the input field and the view that shows the expected
        // income.
        etcInputMoney.addTextChangedListener(new MoneyTextWatcher(this, etcInputMoney, tvIncome));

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


    /**
     * Index i in both lists comes from the same plan entry.
     */
    ArrayList<Double> mInterestDoubles = new ArrayList<>();
    ArrayList<Double> mRebateDoubles = new ArrayList<>();

    @Override
    public void onStart(String cacheValue, int requestCode) {

    }

    @Override
    public void onSuccess(String data, int requestCode) {
        LogUtil.logInfo("计算器--->>>" + data);
        ReturnPlanModel model = GsonUtils.fromJson(data, ReturnPlanModel.class);
        ArrayList<ReturnPlanInfo> infos = model.getData().getList();

        mInterestDoubles.clear();
        for (int i = 0; i < infos.size(); i++) {
            // The last entry is left out: a plan of 4 entries yields 3 factors in each list, and a
            // plan of 1 or 0 entries yields none.
            if (i != (infos.size() - 1)) {
                // A value that is not a number makes parseDouble throw NumberFormatException.
                double interest = Double.parseDouble(infos.get(i).getInterestNum());
                double rebate = Double.parseDouble(infos.get(i).getRebateAmountNum());
                mInterestDoubles.add(interest);
                mRebateDoubles.add(rebate);
            }
        }
    }

    @Override
    public void onSuccessEmpty(int code, String msg, int requestCode) {

    }

    @Override
    public void onFailure(int code, String content, String errorMsg, int requestCode) {

    }

    @Override
    public void onFinish(int requestCode) {

    }


    /**
     * Each factor times totalMoney is truncated to cents. The truncated parts are summed, then the
     * total is rounded half-even to 2 places. For example, interest factors {0.012345, 0.012345}
     * and rebate {0.001} on 1000 give 12.34 + 12.34 + 1.00 = "25.68". Empty lists give "0.00".
     */
    final String calculateIncome(ArrayList<Double> interests, ArrayList<Double> rebates, double totalMoney) {
        double interestSum = 0;
        for (Double aDouble : interests) {
            // Both are taken at their decimal value before multiplying, so a product such as
            // 0.57 × 100 stays 57.00 rather than falling a binary hair below it. ROUND_DOWN then
            // cuts 12.345 to 12.34.
            BigDecimal bd = BigDecimal.valueOf(aDouble).multiply(BigDecimal.valueOf(totalMoney));
            // The cut amounts are summed as doubles, so the sum may carry binary error that the
            // final rounding removes.
            interestSum += bd.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        }

        double rebateSum = 0;
        // Rebates get the same per-entry truncation to cents as interest.
        for (Double aDouble : rebates) {
            BigDecimal bd = BigDecimal.valueOf(aDouble).multiply(BigDecimal.valueOf(totalMoney));
            rebateSum += bd.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        }

        // new BigDecimal(double) keeps the exact binary value of the sum, so a total such as 25.68
        // may be held a hair above or below it. Half-even rounding to 2 places brings it back to
        // 25.68.
        BigDecimal res = new BigDecimal(interestSum + rebateSum).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        LogUtil.logInfo("real====>>> " + res.toString());
        return res.toString();
    }


}
