/*
 * Runs the screen where the user enters an amount to invest in one project. On creation it posts
 * for the project info and for the coupons available at amount 0; onSuccess routes each response
 * by request code to fill the remaining amount, the agreement, the coupon count and any trial
 * coupon. InvestmentAmountWatcher validates typing through the package-visible fields. The coupon
 * row opens SelectCouponActivity, whose result sets couponId and isTrial, and the step button
 * posts the bid.
 */
package com.selsarix.app.activity.project;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.activity.MainActivity;
import com.selsarix.app.activity.recharge.RechargeWithOnlineActivity;
import com.selsarix.app.activity.web.WebViewActivity;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.common.MoneyFormatter;
import com.selsarix.app.model.ProjectBuyMaxModel;
import com.selsarix.app.model.ProjectDetailInfo;
import com.selsarix.app.model.ProjectInfoModel;
import com.selsarix.app.model.ProjectRefreshInfo;
import com.selsarix.app.model.SelectCouponInfo;
import com.selsarix.app.model.SelectCouponModel;
import com.selsarix.app.model.SingleDataModel;
import com.selsarix.app.model.UserInfo;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.LogUtil;
import com.selsarix.app.utils.StringUtil;
import com.selsarix.app.widget.CommonItemView;
import com.selsarix.app.widget.EditTextClear;

import java.util.ArrayList;

/**
 * 项目投资
 * @className ProjectInvestmentActivity
 */
public class ProjectInvestmentActivity extends BaseActivity implements SimpleRequest.ResponseHandlerListener {
    /**
     * 获取项目详情
     */
    private static final int REQ_DATA = 11;
    /**
     * 获取优惠券个数
     */
    private static final int REQ_COUPON = 12;
    /**
     * 提交投资
     */
    private static final int REQ_SUBMIT = 13;
    /**
     * 获取最大可投金额，也用作选择优惠券的请求码
     */
    private static final int REQ_MAX = 14;
    /**
     * 项目ID
     */
    private int mPid;
    /**
     * 用户信息
     */
    UserInfo mUserInfo;

    /**
     * 可投金额
     */
    private TextView mTvCanMoney;
    /**
     * 账户余额
     */
    private TextView mTvBalance;
    /**
     * 投资金额
     */
    EditTextClear mEtcInputMoney;
    /**
     * 优惠券
     */
    private CommonItemView mCivCoupon;
    /**
     * 优惠券提示
     */
    private TextView mTvCouponHint;
    /**
     * 错误提示
     */
    TextView mTvErrorHint;
    /**
     * 下一步
     */
    Button mBtnStep;
    /**
     * 协议
     */
    private ProjectDetailInfo.AgreementInfo mAgreementInfo;

    /**
     * 项目详情
     */
    ProjectDetailInfo.VarInfo mVarInfo;
    /**
     * 最大可投值
     */
    private String mMaxMoney;
    /**
     * 优惠券个数
     */
    int couponNum;
    /**
     * 优惠券id
     */
    private int couponId;
    /**
     * 是否是体验金
     */
    boolean isTrial;
    /**
     * Set by the project info response; goBack uses it to decide between returning refresh data
     * and just finishing.
     */
    private ProjectDetailInfo mDetailInfo;

    @Override
    protected void beforeViewData() {
        // Defaults to 0 when the extra is absent; the value is sent as given in every request.
        mPid = getIntent().getIntExtra("pid", 0);
        LogUtil.logInfo("项目ID--->>> " + mPid);

    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_project_investment_layout);

        findViewById(R.id.title_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_middle_text)).setText("投资金额");
        TextView tvRight = (TextView) findViewById(R.id.title_right_btn);
        tvRight.setText("协议");
        tvRight.setOnClickListener(this);
        mTvCanMoney = (TextView) findViewById(R.id.tv_can_money);
        mTvBalance = (TextView) findViewById(R.id.tv_balance);
        findViewById(R.id.tv_recharge).setOnClickListener(this);
        mEtcInputMoney = (EditTextClear) findViewById(R.id.etc_input_money);
        findViewById(R.id.tv_all_btn).setOnClickListener(this);
        mCivCoupon = (CommonItemView) findViewById(R.id.civ_coupon);
        mCivCoupon.setOnClickListener(this);
        mCivCoupon.setCutLineVisible(true);
        mCivCoupon.setTitle("优惠券");
        mTvCouponHint = (TextView) findViewById(R.id.tv_coupon_hint);
        mTvErrorHint = (TextView) findViewById(R.id.tv_error_hint);
        mBtnStep = (Button) findViewById(R.id.btn_step);
        mBtnStep.setOnClickListener(this);

        // The watcher reads mBtnStep, mTvErrorHint and other fields of this activity, so they are
        // assigned before it is attached.
        mEtcInputMoney.addTextChangedListener(new InvestmentAmountWatcher(this));
    }

    @Override
    protected void requestNetData() {
        // 获取项目详情
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("pid", "" + mPid);
        SimpleRequest.requestPost("/v2/project/info", params, REQ_DATA, this);
        // 获取优惠券
        ArrayMap<String, String> amountParams = new ArrayMap<>();
        amountParams.put("dealId", "" + mPid);
        // Asking with amount 0 gets the coupon list before any amount is typed; its size sets
        // couponNum and drives trial auto-selection.
        amountParams.put("amount", "" + 0);
        SimpleRequest.requestPost("/v2/user/bidCoupon", amountParams, REQ_COUPON, this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 刷新项目
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("pid", "" + mPid);
        // Only project info is refetched on restart, so the remaining amount updates after
        // returning from another screen; the coupons are not requested again.
        SimpleRequest.requestPost("/v2/project/info", params, REQ_DATA, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user is re-read on every resume so that the balance reflects changes made on other
        // screens, such as a recharge.
        mUserInfo = AnxinApp.getCurrentUser();
        LogUtil.logInfo("Project->" + mUserInfo.getAvailableMoneyDisplay());
        mTvBalance.setText("账户余额：" + mUserInfo.getAvailableMoneyDisplay());

        Editable editable = mEtcInputMoney.getText();
        // This repeats the watcher's balance check against the fresh balance. Unlike the watcher,
        // it skips the remaining-amount check and re-enables the button when the balance suffices.
        if (editable.length() > 0 && !editable.toString().startsWith(".")) {
            mBtnStep.setEnabled(true);
            StringUtil.clearText(mTvErrorHint);

            float money = Float.parseFloat(editable.toString().trim());
            if (mUserInfo != null && mVarInfo != null) {
                if (money > mUserInfo.getAvailableMoney()) {
                    mTvErrorHint.setText("账户余额不足，请充值");
                    mBtnStep.setEnabled(false);
                } else {
                    mBtnStep.setEnabled(true);
                    StringUtil.clearText(mTvErrorHint);
                }
            }
        }
    }

    @Override
    public void onStart(String cacheValue, int requestCode) {
        // Only the bid submission shows a loading view; onFinish dismisses it for the same code,
        // so the other requests load silently.
        if (requestCode == REQ_SUBMIT) {
            showLoadingView();
        }
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        if (REQ_DATA == requestCode) {
            ProjectInfoModel detailModel = GsonUtils.fromJson(result, ProjectInfoModel.class);
            mDetailInfo = detailModel.getData();
            // Once mVarInfo is set, the watcher's limit checks start applying to typed amounts.
            mVarInfo = mDetailInfo.getVars();
            mAgreementInfo = mDetailInfo.getAgreement();
            mTvCanMoney.setText("可投金额：" + MoneyFormatter.format(mVarInfo.getLeftAmount()));
        } else if (REQ_COUPON == requestCode) {
            SelectCouponModel couponModel = GsonUtils.fromJson(result, SelectCouponModel.class);
            ArrayList<SelectCouponInfo> couponInfos = couponModel.getData().getList();
            // A null list and an empty list both give a count of zero.
            if (couponInfos != null && couponInfos.size() > 0) {
                couponNum = couponInfos.size();
            } else {
                couponNum = 0;
            }
            // setCouponNum runs before the trial scan because it clears couponId and the hint;
            // calling it afterwards would wipe the auto-selected trial coupon.
            setCouponNum(couponNum);
            if (couponNum > 0) {
                for (int i = 0; i < couponInfos.size(); i++) {
                    SelectCouponInfo couponInfo = couponInfos.get(i);
                    // 查看是否有体验金
                    if ("trialMoney".equals(couponInfo.getCouponType())) {
                        // 有体验金，自动选中体验金
                        couponId = couponInfo.getUserCouponId();
                        mCivCoupon.setHint(couponInfo.getCouponAmt() + couponInfo.getCouponName());
                        mTvCouponHint.setText(couponInfo.getTips());
                        isTrial = true;
                        break;
                    }
                }
            }
        } else if (REQ_SUBMIT == requestCode) {
            SingleDataModel webDataModel = GsonUtils.fromJson(result, SingleDataModel.class);
            SingleDataModel.SingleDataInfo webDataInfo = webDataModel.getData();
            if (webDataInfo != null) {
                // A successful bid response carries a URL that opens in a web view; a missing data
                // block opens nothing.
                WebViewActivity.startActivity(this, webDataInfo.getUrl(), "投资");
            }
        } else if (REQ_MAX == requestCode) {
            ProjectBuyMaxModel maxModel = GsonUtils.fromJson(result, ProjectBuyMaxModel.class);
            mMaxMoney = maxModel.getData().getMaxAmount();
            // Setting the text fires InvestmentAmountWatcher, so the maximum is validated, and the
            // coupon row reset, just as typed input would be.
            mEtcInputMoney.setText(mMaxMoney);
            mEtcInputMoney.setSelection(mMaxMoney.length());
        }
    }

    @Override
    public void onSuccessEmpty(int resultCode, String error, int requestCode) {
        if (requestCode == REQ_SUBMIT) {
            // Submission errors go to the inline hint under the amount; other empty results become
            // toasts.
            mTvErrorHint.setText(error);
        } else {
            showShortToast(error);
        }
    }

    @Override
    public void onFailure(int failureCode, String content, String failureMsg, int requestCode) {
        showShortToast(failureMsg);
    }

    @Override
    public void onFinish(int requestCode) {
        if (requestCode == REQ_SUBMIT) {
            dismissLoadingView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选择优惠券
        if (requestCode == REQ_MAX && data != null) {
            // 优惠券id
            couponId = data.getIntExtra("id", 0);
            mCivCoupon.setHint(data.getStringExtra("name"));
            mTvCouponHint.setText(data.getStringExtra("desc"));
            // A missing extra gives false, so picking a non-trial coupon re-enables the coupon
            // reset on later edits.
            isTrial = data.getBooleanExtra("trial", false);
        }
    }

    /**
     *  设置优惠券个数
     * @param couponNum
     */
    final void setCouponNum(int couponNum) {
        // Every call clears the chosen coupon id and its tips, so a caller that wants a selection
        // must set it afterwards.
        couponId = 0;
        if (couponNum > 0) {
            mCivCoupon.setHintColor(getResources().getColor(R.color.red_color));
            mCivCoupon.setHint("您有" + couponNum + "张优惠券可用");
            mCivCoupon.setEnabled(true);
        } else {
            mCivCoupon.setHintColor(getResources().getColor(R.color.text_grey_color));
            mCivCoupon.setHint("没有可使用的优惠券");
            mCivCoupon.setEnabled(false);
        }
        mTvCouponHint.setText("");
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.title_left_btn: // 返回
                goBack();
                break;
            case R.id.title_right_btn: // 协议
                if (mAgreementInfo != null) {
                    com.umeng.analytics.MobclickAgent.onEvent(this, "ProjectInvest_Protocol");
                    WebViewActivity.startActivity(this, mAgreementInfo.getUrl(), mAgreementInfo.getName());
                }
                break;
            case R.id.tv_recharge: // 充值
                com.umeng.analytics.MobclickAgent.onEvent(this, "ProjectInvest_Recharge");
                // Both branches open the same recharge screen; only the boolean extra differs,
                // chosen by whether the quick-pay flag is 1.
                if (1 == mUserInfo.getIsQuickPay()) {
                    intent = new Intent(this, RechargeWithOnlineActivity.class);
                    intent.putExtra("shortcut_ok_other", true);
                } else {
                    intent = new Intent(this, RechargeWithOnlineActivity.class);
                    intent.putExtra("no_shortcut_notice", true);
                }
                AnxinApp.recharge = 2;
                startActivity(intent);
                break;
            case R.id.tv_all_btn: // 全投
                maxValue();
                break;
            case R.id.civ_coupon: // 优惠券
                com.umeng.analytics.MobclickAgent.onEvent(this, "ProjectInvest_Coupons");
                intent = new Intent(this, SelectCouponActivity.class);
                intent.putExtra("pid", mPid);
                // The trimmed typed amount is passed so that the picker can request coupons valid
                // for that amount.
                intent.putExtra("amount", mEtcInputMoney.getText().toString().trim());
                startActivityForResult(intent, REQ_MAX);
                break;
            case R.id.btn_step: // 投资
                com.umeng.analytics.MobclickAgent.onEvent(this, "ProjectInvest_Sure");
                investment();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
        super.onBackPressed();
    }

    /**
     * 返回
     */
    private void goBack() {
        // Refresh data exists only after the project info response; before that, leaving simply
        // finishes.
        if (mDetailInfo != null) {
            Intent intent = new Intent(this, MainActivity.class);
            ProjectRefreshInfo refreshInfo = new ProjectRefreshInfo();
            refreshInfo.setId(mPid);
            refreshInfo.setPercent(mDetailInfo.getPercent());
            refreshInfo.setStartTime(mDetailInfo.getVars().getStartTime());
            refreshInfo.setStatus(mDetailInfo.getStatusNum());
            intent.putExtra("refresh", refreshInfo);
            setResultForAnimation(intent, 37);
        } else {
            finish();
        }
    }

    /**
     *  最大投资
     */
    private void maxValue() {
        com.umeng.analytics.MobclickAgent.onEvent(this, "ProjectInvest_AllAmount");

        // 获取最大可投金额
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("pid", String.valueOf(mPid));
        SimpleRequest.requestPost("/v1/deal/bidMax", params, REQ_MAX, this);
    }

    /**
     * 投资项目
     */
    private void investment() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("dealId", "" + mPid);
        params.put("bidAmount", mEtcInputMoney.getText().toString().trim());
        // With no coupon chosen, the parameter is left out rather than sent as 0.
        if (couponId != 0) {
            params.put("userCouponId", "" + couponId);
        }
        // Agreement acceptance is always sent as 1 with every bid.
        params.put("agreeAgreement", "1");
        SimpleRequest.requestPost("/v1/deal/bid", params, REQ_SUBMIT, this);
    }
}
