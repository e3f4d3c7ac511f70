/*
 * Builds the wealth page: three amounts taken from the application's cached investment info, plus
 * shortcut buttons and entry rows that open account screens. Two title layers, the real one
 * starting invisible, are handed to scroll and pull listeners. requestNetData calls
 * updateUserInfo, which sends requests for user info, deals and messages, each with a listener
 * class holding this fragment. setUserInfo2View and setInvestmentInfo2View copy cached application
 * data into views, so they need the views found in initView. Every click listener set here is this
 * fragment, and onClick checks account state before opening the recharge, withdraw or auto-tender
 * screens.
 */
package com.selsarix.app.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.R;
import com.selsarix.app.account.AccountApi;
import com.selsarix.app.account.InvestmentApi;
import com.selsarix.app.account.MessageApi;
import com.selsarix.app.activity.my.MyAssetActivity;
import com.selsarix.app.activity.my.MyCouponActivity;
import com.selsarix.app.activity.my.MyDealDetailActivity;
import com.selsarix.app.activity.my.MyMessageActivity;
import com.selsarix.app.activity.my.investment.MyInvestmentActivity;
import com.selsarix.app.activity.my.plan.MyReturnPlanActivity;
import com.selsarix.app.activity.my.transfer.MyTransferActivity;
import com.selsarix.app.activity.recharge.RechargeWithOnlineActivity;
import com.selsarix.app.activity.tender.AlreadyAutoTenderActivity;
import com.selsarix.app.activity.tender.RiskAssessmentActivity;
import com.selsarix.app.activity.tender.UnAutoTenderActivity;
import com.selsarix.app.activity.user.TrustExplainActivity;
import com.selsarix.app.activity.user.UserInfosActivity;
import com.selsarix.app.activity.withdraw.BindCardWithdrawActivity;
import com.selsarix.app.activity.withdraw.WithdrawMoneyActivity;
import com.selsarix.app.model.InvestmentInfo;
import com.selsarix.app.model.UserInfo;
import com.selsarix.app.model.VersionModel;
import com.selsarix.app.utils.DensityUtils;
import com.selsarix.app.utils.FontUtil;
import com.selsarix.app.utils.NetworkUtils;
import com.selsarix.app.widget.CommonItemView;
import com.selsarix.app.widget.PullRefreshView;
import com.selsarix.app.widget.ScrollSizeView;
import com.selsarix.app.widget.SimpleDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Description：我的财富Fragment
 */
public class MoneyFragment extends BaseFragment {

    ImageView mIvRightBtn;
    private TextView mTvTodayIncome;
    private TextView mTvAvailableMoney;
    private TextView mTvAlreadyMoney;
    PullRefreshView mPrvContent;
    private UserInfo mUserInfo;
    /**
     * This is 48dp in pixels, computed once in beforeViewData. Neither it nor mAlpha is read in
     * this class.
     */
    int mTitleH;
    int mAlpha;
    private Typeface mFont;
    private CommonItemView mCivToubiao;
    private CommonItemView mCivZiping;


    @Override
    void beforeViewData() {
        // initView applies mFont to the three amount views.
        mFont = FontUtil.getTypeface(getActivity());
        mTitleH = DensityUtils.dp2px(getActivity(), 48.0F);

    }

    @Override
    View initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_money_layout, null);
    }

    @Override
    void initView(View view, Bundle savedInstanceState) {


        final View title = view.findViewById(R.id.rl_style_title);
        final View titleBg = view.findViewById(R.id.rl_title_bg);

        final View switchTitle = view.findViewById(R.id.rl_real_title);
        // The real title layer gets a solid color and starts INVISIBLE. Both title layers and the
        // background view are passed to the scroll and pull listeners below.
        switchTitle.setBackgroundColor(getResources().getColor(R.color.money_blue_color));

        mTvTodayIncome = (TextView) view.findViewById(R.id.tv_today_income);
        mTvTodayIncome.setTypeface(mFont);
        mTvAvailableMoney = (TextView) view.findViewById(R.id.tv_available_money);
        mTvAvailableMoney.setTypeface(mFont);
        mTvAlreadyMoney = (TextView) view.findViewById(R.id.tv_already_money);
        mTvAlreadyMoney.setTypeface(mFont);
        // Needs the three amount views found just above, or setText would hit null fields.
        setInvestmentInfo2View();

        // Both title layers hold buttons with the same ids, so one pair of cases in onClick serves
        // both. findViewById on view returns the first match in the tree, while the lookup on
        // switchTitle stays inside the real title.
        view.findViewById(R.id.title_left_btn).setOnClickListener(this);
        switchTitle.findViewById(R.id.title_left_btn).setOnClickListener(this);
        mIvRightBtn = (ImageView) view.findViewById(R.id.title_right_btn);
        mIvRightBtn.setOnClickListener(this);
        mRealRightBtn = (ImageView) switchTitle.findViewById(R.id.title_right_btn);
        mRealRightBtn.setOnClickListener(this);
        switchTitle.setVisibility(View.INVISIBLE);

        view.findViewById(R.id.tv_chongzi).setOnClickListener(this);
        view.findViewById(R.id.tv_tixian).setOnClickListener(this);
        view.findViewById(R.id.tv_zichan).setOnClickListener(this);

        view.findViewById(R.id.ll_xiaoxi).setOnClickListener(this);//优惠劵

        CommonItemView investCiv = (CommonItemView) view.findViewById(R.id.civ_touzi);
        investCiv.setIconResource(R.mipmap.touzi_icon);
        investCiv.setTitle("我的投资");
        investCiv.setOnClickListener(this);

        CommonItemView repaymentCiv = (CommonItemView) view.findViewById(R.id.civ_huikuan);
        repaymentCiv.setIconResource(R.mipmap.huikuan_icon);
        repaymentCiv.setTitle("回款计划");
        repaymentCiv.setOnClickListener(this);

        CommonItemView transactionCiv = (CommonItemView) view.findViewById(R.id.civ_jiaoyi);
        transactionCiv.setIconResource(R.mipmap.jiaoyi_icon);
        transactionCiv.setTitle("交易明细");
        transactionCiv.setOnClickListener(this);

        CommonItemView transferCiv = (CommonItemView) view.findViewById(R.id.civ_zhuanrang);
        transferCiv.setIconResource(R.mipmap.zhuanrang_icon);
        transferCiv.setTitle("我的转让");
        transferCiv.setOnClickListener(this);

        mCivToubiao = (CommonItemView) view.findViewById(R.id.civ_toubiao);
        mCivToubiao.setIconResource(R.mipmap.toubiao_icon);
        mCivToubiao.setTitle("自动投标");
        mCivToubiao.setOnClickListener(this);

        mCivZiping = (CommonItemView) view.findViewById(R.id.civ_ziping);
        mCivZiping.setIconResource(R.mipmap.ziping_icon);
        mCivZiping.setTitle("风险自评");
        mCivZiping.setCutLineVisible(true);
        mCivZiping.setOnClickListener(this);

        // Runs after mCivToubiao and mCivZiping are set up, since it writes hints and cut lines on
        // them.
        setUserInfo2View();
        ScrollSizeView content = (ScrollSizeView) view.findViewById(R.id.ssv_content);
        content.setOnScrollSizeListener(new MoneyScrollListener(this, titleBg, switchTitle, title));

        mPrvContent = (PullRefreshView) view.findViewById(R.id.prv_content);
        mPrvContent.setMovementListener(new MoneyPullStateListener(this, title, switchTitle));
        mPrvContent.setRefreshListener(new MoneyPullRefreshListener(this));

    }

    /**
     * Reloads the current user from the application and fills the auto-tender and risk rows. A
     * risk status of 0 or -1 shows a hint on the risk row and hides the auto-tender cut line.
     * Status 1 hides the risk row and shows that cut line instead. Any other status only makes the
     * risk row visible, and with no user or no risk info nothing changes.
     */
    final void setUserInfo2View() {
        mUserInfo = AnxinApp.getCurrentUser();
        if (mUserInfo != null) {
            if (isAutoTender()) {
                mCivToubiao.setHint("已开启");
            } else {
                mCivToubiao.setHint("未开启");
            }
            UserInfo.RiskInfo riskInfo = mUserInfo.getRiskInfo();
            if (riskInfo != null) {
                mCivZiping.setVisibility(View.VISIBLE);
                int status = riskInfo.getStatus();
                if (status == 0) {
                    mCivZiping.setHint("首次投资需自评");
                    mCivToubiao.setCutLineVisible(false);
                } else if (status == 1) {
                    mCivZiping.setVisibility(View.GONE);
                    mCivToubiao.setCutLineVisible(true);
                } else if (status == -1) {
                    mCivZiping.setHint("未通过风险自评");
                    mCivToubiao.setCutLineVisible(false);
                }
            }
        }
    }

    private void alertUpdate() {
        VersionModel.VersionData data = mApp.getVersionData();
        if (data != null) {
            if (!NetworkUtils.getVersionName(AnxinApp.getInstance()).equals(data.getVersion())) {
            }
        }
    }

    /**
     * When no investment info is cached, the three views keep their current text.
     */
    final void setInvestmentInfo2View() {
        InvestmentInfo investment = mApp.getInvestmentInfo();
        if (investment != null) {
            mTvTodayIncome.setText(investment.getTodayEarn());
            mTvAvailableMoney.setText(investment.getAvailableAmount());
            mTvAlreadyMoney.setText(investment.getIncome());
        }
    }

    @Override
    void requestNetData() {
        updateUserInfo();
    }

    final void updateUserInfo() {
        AccountApi.fetchUserInfo(new MoneyUserInfoListener(this));
        // The three requests are sent one after another, and each listener gets this fragment.
        InvestmentApi.getMyDeal(new MoneyInvestmentInfoListener(this));
        MessageApi.getMessages(new MoneyMessageListener(this));
    }

    /**
     * Right button of the real title layer; the styled layer's right button is mIvRightBtn.
     */
    ImageView mRealRightBtn;

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.title_left_btn:
                MobclickAgent.onEvent(getActivity(), "User_Info");
                intent = new Intent(getActivity(), UserInfosActivity.class);
                startActivity(intent);
                break;
            case R.id.title_right_btn:
                MobclickAgent.onEvent(getActivity(), "User_News");
                intent = new Intent(getActivity(), MyMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_chongzi://充值
                // This event fires before any check. The withdraw event, by contrast, fires only
                // after the user and account checks pass.
                MobclickAgent.onEvent(getActivity(), "User_Recharge");
                // Nothing happens until user info is loaded, and skipTrustExplain may send the
                // user to open an account instead. Both branches open the same recharge screen and
                // differ only in the boolean extra.
                if (mUserInfo != null) {
                    if (!skipTrustExplain()) {
                        if (1 == mUserInfo.getIsQuickPay()) {//充值已开通快捷支付
                            intent = new Intent(getActivity(), RechargeWithOnlineActivity.class);
                            intent.putExtra("shortcut_ok_other", true);
                        } else {//充值未开通快捷支付
                            intent = new Intent(getActivity(), RechargeWithOnlineActivity.class);
                            intent.putExtra("no_shortcut_notice", true);
                        }
                        // Static flag on the application class, set to 1 before each recharge
                        // launch.
                        AnxinApp.recharge=1;
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_tixian:
                if (mUserInfo != null) {
                    if (!skipTrustExplain()) {
                        MobclickAgent.onEvent(getActivity(), "User_TakeCash");
                        // A null bank code also counts as unbound.
                        if (TextUtils.isEmpty(mUserInfo.getBankCode())) {//未绑定，去绑定页面
                            intent = new Intent(getActivity(), BindCardWithdrawActivity.class);
                            startActivity(intent);
                        } else {//已绑定
                            intent = new Intent(getActivity(), WithdrawMoneyActivity.class);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.tv_zichan://我的资产
                MobclickAgent.onEvent(getActivity(), "User_Assets");
                intent = new Intent(getActivity(), MyAssetActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_xiaoxi://优惠劵
                MobclickAgent.onEvent(getActivity(), "User_Coupons");
                startActivity(new Intent(getActivity(), MyCouponActivity.class));
                break;
            case R.id.civ_touzi:
                MobclickAgent.onEvent(getActivity(), "User_Invest");
                intent = new Intent(getActivity(), MyInvestmentActivity.class);
                startActivity(intent);
                break;
            case R.id.civ_huikuan:
                MobclickAgent.onEvent(getActivity(), "User_RepayPlan");
                intent = new Intent(getActivity(), MyReturnPlanActivity.class);
                startActivity(intent);
                break;
            case R.id.civ_jiaoyi:
                MobclickAgent.onEvent(getActivity(), "User_TransferDetail");
                intent = new Intent(getActivity(), MyDealDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.civ_zhuanrang:
                MobclickAgent.onEvent(getActivity(), "User_Assignment");
                intent = new Intent(getActivity(), MyTransferActivity.class);
                startActivity(intent);
                break;
            case R.id.civ_toubiao:
                MobclickAgent.onEvent(getActivity(), "User_AutoInvest");
                skipAutoTender();
                break;
            case R.id.civ_ziping:
                MobclickAgent.onEvent(getActivity(), "User_Risk");
                intent = new Intent(getActivity(), RiskAssessmentActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 检查是否已开通汇付天下账户,
     * 如果未开通去开通账户
     *
     * @return true表示已跳转去开通账户
     */
    private boolean skipTrustExplain() {
        // The caller must ensure mUserInfo is non-null. A tips value of 1 opens the explanation
        // screen and returns true so the caller stops; any other value returns false.
        if (mUserInfo.getHuifuTips() == 1) {//去开通账户
            startActivity(new Intent(getActivity(), TrustExplainActivity.class));
            return true;
        }
        return false;
    }

    /**
     * @return true 已设置自动投标设置
     */
    private boolean isAutoTender() {
        // True only when the value is exactly "1"; null, "0" or any other string gives false, as
        // does a null user.
        return mUserInfo != null && !"0".equals(mUserInfo.getAutoTender())
                && "1".equals(mUserInfo.getAutoTender());
    }

    /**
     * 进入自动投标页面
     */
    private void skipAutoTender() {
        //先检查是否进行了风险自评。
        if (mUserInfo != null) {
            if (!skipTrustExplain()) {
                // One dialog is created on first use and reused for later clicks.
                if (mRiskPop == null) {
                    mRiskPop = new SimpleDialog(getActivity(), false);
                }
                Intent intent;
                UserInfo.RiskInfo riskInfo = mUserInfo.getRiskInfo();
                if (riskInfo != null) {
                    int status = riskInfo.getStatus();
                    // Status 1 means the assessment is done. The set or unset auto-tender screen
                    // opens depending on isAutoTender, and the method returns without showing the
                    // dialog.
                    if (status == 1) {
                        if (isAutoTender()) {
                            intent = new Intent(getActivity(), AlreadyAutoTenderActivity.class);
                            startActivity(intent);
                        } else {
                            intent = new Intent(getActivity(), UnAutoTenderActivity.class);
                            startActivity(intent);
                        }
                        return;
                    }
                    // The title is set here for status 0 or -1. With no risk info or another
                    // status, the reused dialog keeps whatever title it had, if any.
                    if (status == 0) {//未评测
                        mRiskPop.setTitle("您需要风险自评才可以自动投标哦~");
                    } else if (status == -1) {//风险自评不通过
                        mRiskPop.setTitle("您的风险自评未通过，不可自动投标哦~");
                    }
                }
                mRiskPop.setCancelable(true);
                // The buttons read "later" and "assess now"; MoneyRiskPopListener receives this
                // fragment to handle them.
                mRiskPop.setCancelAndConfirmText("稍后再说", "立即自评");
                mRiskPop.showWithListener(getActivity().getWindow().getDecorView(), new MoneyRiskPopListener(this));
            }
        }
    }

    /**
     * Created lazily in skipAutoTender and never cleared in this class.
     */
    SimpleDialog mRiskPop;
}
