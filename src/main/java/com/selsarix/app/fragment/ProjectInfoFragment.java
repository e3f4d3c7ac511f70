/*
 * Shows the information tab of a project detail screen and also drives controls owned by the host
 * activity. beforeViewData registers a touch listener with the host. requestNetData posts the
 * project id. onStart either renders a non-empty cached response or shows the host's loading view,
 * and onSuccess renders the fresh response the same way. Rendering fills the detail view, progress
 * ring and amount text, draws the dynamic introduction, and stores the safety data in the static
 * safeInfo. It also sets the host's confirm button text and activity label. onFinish then ends
 * either the pull refresh or the loading view.
 */
package com.selsarix.app.fragment;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.project.ProjectDetailActivity;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.ProjectDetailInfo;
import com.selsarix.app.model.ProjectInfoModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.LogUtil;
import com.selsarix.app.widget.DetailContentRenderer;
import com.selsarix.app.widget.ProjectDetailView;
import com.selsarix.app.widget.PullRefreshView;
import com.selsarix.app.widget.RoundProgressBar;
import com.selsarix.app.widget.ScrollSizeView;

import java.util.List;
import java.util.Map;

/**
 * 项目详情：项目信息
 */
public class ProjectInfoFragment extends BaseFragment implements SimpleRequest.ResponseHandlerListener, ScrollSizeView.OnScrollSizeListener {

    ProjectDetailView mPdvContent;
    private RoundProgressBar mRpbPlan;
    private TextView mTvMoney;
    private LinearLayout mLlContent;
    private DetailContentRenderer mDynamicView;

    PullRefreshView mRefreshView;

    private ProjectDetailActivity mActivity;
    private ProjectDetailInfo mInfo;
    private ScrollSizeView mSv;

    /**
     * This field is static, so every instance shares it, and each load overwrites it with the
     * safety data of the project rendered last.
     */
    public static List<List<Map<String, Object>>> safeInfo;

    @Override
    void beforeViewData() {
        mActivity = (ProjectDetailActivity) getActivity();

        // pdaTouchListener is a field initializer, so it is already built when this runs, before
        // any view exists.
        mActivity.registerMyTouchListener(pdaTouchListener);
    }

    @Override
    View initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_project_info_layout, null);
    }

    @Override
    void initView(View view, Bundle savedInstanceState) {
        mPdvContent = (ProjectDetailView) view.findViewById(R.id.pdv_content);
        mRpbPlan = (RoundProgressBar) view.findViewById(R.id.rpb_plan);
        mTvMoney = (TextView) view.findViewById(R.id.tv_money);

        mLlContent = (LinearLayout) view.findViewById(R.id.ll_content);
        mDynamicView = new DetailContentRenderer(mActivity, mLlContent);

        mRefreshView = (PullRefreshView) view.findViewById(R.id.refresh_root);

        mSv = (ScrollSizeView) view.findViewById(R.id.sv_proj_info);
        mSv.setOnScrollSizeListener(this);

        mRefreshView.setRefreshListener(new ProjectInfoRefreshListener(this));

        listenerScrollPause();
    }

    @Override
    void requestNetData() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The project id comes from the host activity and is sent as a string.
        params.put("pid", mActivity.mPid + "");
        SimpleRequest.requestPost(false, "/v2/project/info", params, 0, this);
    }

    @Override
    public void onStart(String response, int requestId) {
        // An empty response means nothing is cached. The host's loading view is shown unless a
        // pull refresh is already showing progress.
        if (TextUtils.isEmpty(response)) {
            // 没有缓存显示loading，可刷新时刷新时不显示
            if (!mRefreshView.isRefreshing()) {
                mActivity.showLoadingView();
            }
        } else {
            LogUtil.logInfo("project cache ---> " + response);
            ProjectInfoModel model = GsonUtils.fromJson(response, ProjectInfoModel.class);
            mInfo = model.getData();

            setData2View(mInfo);

            // 渲染动态项目介绍
            mDynamicView.renderContent(mInfo.getIntro());

            // 安全保障
            safeInfo = mInfo.getSafeInfo();

        }
    }

    @Override
    public void onSuccess(String response, int requestId) {
        LogUtil.logInfo("project info ---> " + response);
        ProjectInfoModel model = GsonUtils.fromJson(response, ProjectInfoModel.class);
        mInfo = model.getData();

        setData2View(mInfo);

        // 渲染动态项目介绍
        mDynamicView.renderContent(mInfo.getIntro());

        // 安全保障
        safeInfo = mInfo.getSafeInfo();
    }

    @Override
    public void onSuccessEmpty(int statusCode, String error_msg, int requestId) {
        // Errors only show a toast; whatever was rendered before stays on screen.
        showShortToast(error_msg);
    }

    @Override
    public void onFailure(int statusCode, String error, String error_msg, int requestId) {
        showShortToast(error_msg);
    }

    @Override
    public void onFinish(int requestId) {
        // Exactly one of the two indicators is closed, chosen by whether a refresh is running.
        // This matches onStart, which skips the loading view during a refresh.
        if (mRefreshView.isRefreshing()) {
            // 关闭刷新
            mRefreshView.finishRefresh();
        } else {
            mActivity.dismissLoadingView();
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void setData2View(ProjectDetailInfo info) {

        // Any isNew value other than 1 gives label 0.
        int label = 1 == info.getIsNew() ? 1 : 0;

        mPdvContent.setLabel(label);// 是否有新手标
        mPdvContent.setProjectName(info.getName());
        mPdvContent.setRateHeight(info.getPercent());

        ProjectDetailInfo.LabelInfo rate = info.getRate();
        if (rate != null) {
            StringBuilder sb = new StringBuilder();
            // The rate text is v, then +subv when subv is present and not "0", then u. For
            // example, v 8, subv 2 and u % give 8+2%, and subv 0 gives 8%.
            sb.append(rate.getV());

            String subv = rate.getSubv();
            if (!TextUtils.isEmpty(subv) && !"0".equals(subv)) {
                sb.append("+").append(subv);
            }

            sb.append(rate.getU());
            mPdvContent.setYearRate(sb.toString());
        }

        ProjectDetailInfo.LabelInfo borrowAmount = info.getBorrowAmount();
        if (borrowAmount != null) {
            // The amount is v followed by u, for example 100 and 万 give 100万. The money text then
            // reads leftAmount/amount, for example 30/100万.
            String amount = borrowAmount.getV() + borrowAmount.getU();
            mPdvContent.setProductMoney(amount);
            mTvMoney.setText(info.getLeftAmount() + "/" + amount);
        }

        ProjectDetailInfo.LabelInfo term = info.getTerm();
        if (term != null) {
            mPdvContent.setProductDeadline(term.getV() + term.getU());
        }
        mPdvContent.setBuyNum(info.getPeopleNum());
        mPdvContent.setBuyMoney(info.getMinAmount());

        // The cast drops the fraction, so a percent of 45.8 shows as 45.
        mRpbPlan.setProgress((int) info.getPercent());


        int statusNum = info.getStatusNum();
        // Status 1 is the only case that enables the confirm button; the others change only its
        // text. Status -1 shows the start time from vars, and any unlisted status leaves the
        // button as it was.
        if (statusNum == -1) {
            // 预售
            mActivity.mBtnConfirm.setText(info.getVars().getStartTime());
        } else if (statusNum == 1) {
            // 我要投资
            mActivity.mBtnConfirm.setText("我要投资");
            mActivity.mBtnConfirm.setEnabled(true);
        } else if (statusNum == 2) {
            // 已满标
            mActivity.mBtnConfirm.setText("已满标");
        } else if (statusNum == 4) {
            // 还款中
            mActivity.mBtnConfirm.setText("还款中");
        } else if (statusNum == 5) {
            // 已归还
            mActivity.mBtnConfirm.setText("已归还");
        } else if (statusNum == 3) {
            // 已流标
            mActivity.mBtnConfirm.setText("已流标");
        } else if (statusNum == 0) {
            // 待审核
            mActivity.mBtnConfirm.setText("待审核");
        } else if (statusNum == 6) {
            // 逾期
            mActivity.mBtnConfirm.setText("逾期");
        } else if (statusNum == 7) {
            // 投标截止
            mActivity.mBtnConfirm.setText("投标截止");
        }

        ProjectDetailInfo.ActivityLabel appActivities = info.getAppActivities();
        // The activity row is only made visible here, when a non-empty title exists; it is never
        // hidden in this method.
        if (appActivities != null && !TextUtils.isEmpty(appActivities.getTitle())) {
            mActivity.mTvActivity.setText(appActivities.getTitle());
            mActivity.mRlActivity.setVisibility(View.VISIBLE);
        }

    }

    public ProjectDetailInfo getInfo() {
        // Returns null until the first cached or fresh response has been rendered.
        return mInfo;
    }

    ProjectDetailActivity.TouchEventListener pdaTouchListener = new ProjectDetailTouchListener(this);

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Scrolling up and scrolling down both call setPauseDraw(false), so any scroll change
        // resumes drawing of the detail view.
        if (t > oldt) {
            // 上
            mPdvContent.setPauseDraw(false);
        } else {
            // 下
            mPdvContent.setPauseDraw(false);
        }
    }

    private void listenerScrollPause() {
        // The scroll view's touch events go to ScrollIdleTouchListener, which is given this
        // fragment.
        mSv.setOnTouchListener(new ScrollIdleTouchListener(this));
    }
}
