/*
 * Shows one project's details in four tab fragments and routes its buttons. switchFragment swaps
 * tabs by hiding the previous fragment and then adding or showing the next. The info fragment at
 * index 0 supplies the ProjectDetailInfo read by the back, activity-banner and calculator actions.
 * Investing passes through the login flag, a tips flag leading to TrustExplainActivity and the
 * risk self-assessment status before the investment screen opens. Every touch is also handed to
 * registered TouchEventListener objects ahead of normal dispatch.
 */
package com.selsarix.app.activity.project;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.R;
import com.selsarix.app.account.AccountApi;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.activity.MainActivity;
import com.selsarix.app.activity.user.LoginActivity;
import com.selsarix.app.activity.user.TrustExplainActivity;
import com.selsarix.app.activity.web.WebViewActivity;
import com.selsarix.app.fragment.BaseFragment;
import com.selsarix.app.fragment.ProjectInfoFragment;
import com.selsarix.app.fragment.ProjectPlanFragment;
import com.selsarix.app.fragment.ProjectRecordFragment;
import com.selsarix.app.fragment.ProjectRiskFragment;
import com.selsarix.app.model.ProjectDetailInfo;
import com.selsarix.app.model.ProjectRefreshInfo;
import com.selsarix.app.model.UserInfo;
import com.selsarix.app.utils.LogUtil;
import com.selsarix.app.utils.SpUtil;
import com.selsarix.app.widget.SimpleDialog;

import java.util.ArrayList;

/**
 * 项目详情
 */

public class ProjectDetailActivity extends BaseActivity {

    public Button mBtnConfirm;
    public TextView mTvActivity;
    /**
     * Project id from the intent, 0 when absent; it is passed on to the calculator and investment
     * screens and into the refresh result.
     */
    public int mPid;
    public View mRlActivity;
    /**
     * Index 0 must stay ProjectInfoFragment, because skipActivity, goBack and skipCalculator cast
     * mFragments[0] to it.
     */
    BaseFragment[] mFragments;
    /**
     * The fragment now shown; it is null before the first switch, so nothing is hidden then.
     */
    private BaseFragment mLastFragment;
    /**
     * Created on first use in riskHintPop and reused after that.
     */
    SimpleDialog mRiskPop;

    @Override
    protected void beforeViewData() {
        mPid = getIntent().getIntExtra("pid", 0);
        LogUtil.logInfo("项目ID--->>> " + mPid);
    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_project_detail_layout);

        findViewById(R.id.title_left_btn).setOnClickListener(this);
        TextView middle = (TextView) findViewById(R.id.title_middle_text);
        middle.setText("项目详情");

        RadioGroup rgButtons = (RadioGroup) findViewById(R.id.rg_btn);

        findViewById(R.id.ib_calculator).setOnClickListener(this);
        mRlActivity = findViewById(R.id.rl_activity);
        mRlActivity.setOnClickListener(this);
        mTvActivity = (TextView) findViewById(R.id.tv_activity);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);


        mFragments = new BaseFragment[]{new ProjectInfoFragment(), new ProjectRiskFragment(),
                new ProjectPlanFragment(), new ProjectRecordFragment()};

        // The first tab is shown before the tab listener is attached.
        switchFragment(mFragments[0]);

        rgButtons.setOnCheckedChangeListener(new ProjectDetailTabListener(this));
    }

    /**
     * A null argument falls back to the first tab, and switching to the current tab is a no-op.
     * mLastFragment is set once the transaction is committed, so a transaction that throws leaves
     * the last fragment current.
     */
    public void switchFragment(BaseFragment fragment) {
        // Any exception inside is printed and not rethrown.
        try {
            if (null == fragment)
                fragment = mFragments[0];

            if (fragment.equals(mLastFragment))
                return;

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (null != mLastFragment) {
                // Hiding instead of removing keeps each fragment attached, with its view and
                // state, for the next switch.
                ft.hide(mLastFragment);
            }

            // Each fragment is added once, on its first switch; later switches only show it.
            if (!fragment.isAdded())
                ft.add(R.id.fl_content, fragment);
            else {
                ft.show(fragment);
            }

            ft.commit();
            mLastFragment = fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void requestNetData() {
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from the login, trust or investment screens
        // started here.
        AccountApi.fetchUserInfo(null);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn: //返回
                goBack();
                break;
            case R.id.rl_activity: //活动
                skipActivity();
                break;
            case R.id.ib_calculator: //计算器
                // The analytics event is logged before skipCalculator, even when detail info is
                // still null and no calculator opens.
                com.umeng.analytics.MobclickAgent.onEvent(this, "ProjectDetail_Calculator");
                skipCalculator();
                break;
            case R.id.btn_confirm: //投资
                skipInvestment();
                break;
        }
    }

    private void skipActivity() {
        ProjectInfoFragment infoFragment = (ProjectInfoFragment) mFragments[0];
        // While getInfo returns null the click does nothing, and the same happens with a null
        // activity label.
        ProjectDetailInfo detailInfo = infoFragment.getInfo();

        if (null != detailInfo) {
            ProjectDetailInfo.ActivityLabel activityLabel = detailInfo.getAppActivities();
            if (null != activityLabel)
                WebViewActivity.startActivity(this, activityLabel.getLink(), activityLabel.getTitle());
        }
    }

    /**
     * With detail info, the project's id, percent, start time and status go back to MainActivity
     * with result code 37. Without it, the screen just finishes.
     */
    private void goBack() {
        ProjectInfoFragment infoFragment = (ProjectInfoFragment) mFragments[0];
        ProjectDetailInfo detailInfo = infoFragment.getInfo();
        if (null != detailInfo) {
            Intent intent = new Intent(ProjectDetailActivity.this, MainActivity.class);

            ProjectRefreshInfo refreshInfo = new ProjectRefreshInfo();
            refreshInfo.setId(mPid);
            refreshInfo.setPercent(detailInfo.getPercent());
            refreshInfo.setStartTime(detailInfo.getVars().getStartTime());
            refreshInfo.setStatus(detailInfo.getStatusNum());

            intent.putExtra("refresh", refreshInfo);
            setResultForAnimation(intent, 37);
        } else
            finish();
    }

    @Override
    public void onBackPressed() {
        // goBack runs first, then the default back handling.
        goBack();
        super.onBackPressed();
    }


    public void skipCalculator() {
        ProjectInfoFragment infoFragment = (ProjectInfoFragment) mFragments[0];
        ProjectDetailInfo detailInfo = infoFragment.getInfo();
        if (detailInfo != null) {
            Intent intent = new Intent(ProjectDetailActivity.this, IncomeCalculatorActivity.class);
            ProjectDetailInfo.LabelInfo periodInfo = detailInfo.getTerm();
            if (null != periodInfo) {
                ///  1个月
                StringBuilder period = new StringBuilder();
                // Value then unit, as in the existing comment. A day unit, for example "30天",
                // makes the calculator size the term text differently.
                period.append(periodInfo.getV());
                period.append(periodInfo.getU());
                intent.putExtra("term", period.toString());
            }

            ProjectDetailInfo.LabelInfo rateInfo = detailInfo.getRate();
            if (null != rateInfo) {
                /// 8.5+2%
                StringBuilder rate = new StringBuilder();
                rate.append(rateInfo.getV());
                String subReward = rateInfo.getSubv();

                // An empty or "0" sub-reward is dropped: v "8.5", subv "0" and u "%" give "8.5%".
                if (!TextUtils.isEmpty(subReward) && !"0".equals(subReward))
                    rate.append("+").append(subReward);

                rate.append(rateInfo.getU());
                intent.putExtra("rate", rate.toString());
            }

            ProjectDetailInfo.VarInfo vars = detailInfo.getVars();
            if (null != vars) {
                intent.putExtra("money", vars.getAmount());
            }
            // The calculator posts this id to fetch the repayment plan.
            intent.putExtra("pid", mPid);
            startActivity(intent);
        }
    }

    private void skipInvestment() {
        // Without the login flag, the user goes to LoginActivity with "from" set to 3, and no
        // investment screen opens.
        if (SpUtil.getBoolean("login_success")) {
            UserInfo userInfo = AnxinApp.getCurrentUser();
            // If the login flag is set but there is no current user, nothing happens.
            if (null != userInfo) {
                // A tips value of 1 sends the user to TrustExplainActivity instead of investing.
                if (1 == userInfo.getHuifuTips()) {
                    startActivity(new Intent(ProjectDetailActivity.this, TrustExplainActivity.class));
                } else {
                    UserInfo.RiskInfo riskInfo = userInfo.getRiskInfo();
                    if (null != riskInfo) {
                        int status = riskInfo.getStatus();
                        // Any status other than 1 shows the risk dialog and stops here. A null
                        // riskInfo skips this check, and the investment screen opens.
                        if (1 != status) {
                            riskHintPop(status);
                            return;
                        }
                    }
                    com.umeng.analytics.MobclickAgent.onEvent(this, "ProjectDetail_Invest");
                    Intent intent = new Intent(ProjectDetailActivity.this, ProjectInvestmentActivity.class);
                    intent.putExtra("pid", mPid);
                    startActivity(intent);
                }
            }
        } else {
            Intent i = new Intent(ProjectDetailActivity.this, LoginActivity.class);
            i.putExtra("from", 3);
            startActivity(i);
        }
    }

    private void riskHintPop(int status) {
        if (null == mRiskPop) {
            mRiskPop = new SimpleDialog(this, false);
        }

        // Only 0 and -1 set a title; any other status that is not 1 keeps whatever title the
        // reused dialog already had.
        if (status == 0) {
            mRiskPop.setTitle("您还未风险自评，需先自评再投资哦~");
        } else if (status == -1) {
            mRiskPop.setTitle("您的风险自评未通过，需先自评再投资哦~");
        }

        mRiskPop.setCancelable(true);
        mRiskPop.setCancelAndConfirmText("稍后再说", "立即自评");

        // The dialog is anchored to the window's decor view, and its buttons report to a
        // RiskPopListenerImpl bound to this activity.
        mRiskPop.showWithListener(getWindow().getDecorView(), new RiskPopListenerImpl(this));
    }

    public interface TouchEventListener {
        void handleTouchEvent(MotionEvent motionEvent);
    }

    /**
     * Listeners stay registered until unRegisterMyTouchListener removes them; a listener added
     * twice gets each event twice.
     */
    private ArrayList<TouchEventListener> myTouchListeners = new ArrayList<>();

    public void registerMyTouchListener(TouchEventListener listener) {
        myTouchListeners.add(listener);
    }

    public void unRegisterMyTouchListener(TouchEventListener listener) {
        myTouchListeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Each listener sees the event before normal dispatch. The return value comes only from
        // super, so listeners cannot consume the event. A listener that registers or unregisters
        // from inside handleTouchEvent changes the list during this loop, and ArrayList's iterator
        // then throws ConcurrentModificationException.
        for (TouchEventListener listener : myTouchListeners) {
            listener.handleTouchEvent(motionEvent);
        }
        return super.dispatchTouchEvent(motionEvent);
    }
}
