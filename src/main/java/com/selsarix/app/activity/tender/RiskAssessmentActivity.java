/*
 * Risk self-assessment questionnaire that loads its questions either from the network or from a
 * JSON extra. It shows them one at a time in a RiskTopicFragment, collects answers into mParams
 * through RiskAnswerListener, submits them and reacts to the result status. A retry restarts this
 * activity with the question list as JSON, so the new instance skips the question request and
 * starts at question 1 with no answers. A failed or empty submit is treated as a retry.
 */
package com.selsarix.app.activity.tender;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.fragment.RiskTopicFragment;
import com.selsarix.app.model.RiskResultModel;
import com.selsarix.app.model.RiskTopicInfo;
import com.selsarix.app.model.RiskTopicModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.widget.ExplainPopupHelper;
import com.selsarix.app.widget.SimpleDialog;

import java.util.ArrayList;

/**
 * Description：<风险自评的页面>
 */
public class RiskAssessmentActivity extends BaseActivity implements SimpleRequest.ResponseHandlerListener {
    private ExplainPopupHelper mExplainPop;
    /**
     * Answers keyed by question id, filled in by RiskAnswerListener and posted as the submit body.
     */
    ArrayMap<String, String> mParams;
    /**
     * Dialog for a failed assessment; it is created on first use in showResult and dismissed by
     * RiskResultPopListener.
     */
    SimpleDialog mResultPop;
    private static final int REQ_TOPIC = 11;
    /**
     * RiskAnswerListener also submits with this code.
     */
    static final int REQ_SUBMIT = 12;
    /**
     * The serialized question list. It comes from the "json" extra on a retry or is stored after
     * the question request succeeds, and it is passed on when the activity restarts.
     */
    private String mJson;

    @Override
    protected void beforeViewData() {
        mParams = new ArrayMap<>();

        mJson = getIntent().getStringExtra("json");
    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_risk_assessment_layout);
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_middle_text)).setText("风险自评");
        findViewById(R.id.tv_risk_hint).setOnClickListener(this);
    }

    @Override
    protected void requestNetData() {
        // With no extra, the questions are fetched from the network. Otherwise the list is rebuilt
        // from the JSON and question 1 is shown directly.
        if (TextUtils.isEmpty(mJson)) {
            SimpleRequest.requestPost("/v1/user/riskTitle", null, REQ_TOPIC, this);
        } else {
            RiskTopicModel.RiskTopicBean bean = GsonUtils.fromJson(mJson, RiskTopicModel.RiskTopicBean.class);
            changePage(1, bean.getList());
        }
    }

    @Override
    public void onClick(View v) {
        // 事件监听
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.tv_risk_hint:
                // The explanation popup is created on first use and then reused.
                if (mExplainPop == null) {
                    mExplainPop = new ExplainPopupHelper(this, true);
                }
                mExplainPop.setTitleContentConfirm("风险自评说明", getString(R.string.risk_assessment_explain), "知道了");
                mExplainPop.show(getWindow().getDecorView());
                break;
        }
    }

    @Override
    public void onStart(String cacheValue, int reqNo) {
        showLoadingView();
    }

    @Override
    public void onSuccess(String response, int reqNo) {
        if (reqNo == REQ_TOPIC) {
            // 题目
            RiskTopicModel topicModel = GsonUtils.fromJson(response, RiskTopicModel.class);
            changePage(1, topicModel.getData().getList());
            // Kept so that a retry can restart without fetching the questions again.
            mJson = GsonUtils.toJson(topicModel.getData());
        } else if (reqNo == REQ_SUBMIT) {
            // 提交
            RiskResultModel resultModel = GsonUtils.fromJson(response, RiskResultModel.class);
            showResult(resultModel.getData().getStatus());
        }
    }

    @Override
    public void onSuccessEmpty(int errorCode, String msg, int reqNo) {
        showLongToast(msg);
        // An empty or failed submit restarts the questionnaire, while a failed question request
        // only shows the toast.
        if (reqNo == REQ_SUBMIT) {
            showResult(2);
        }
    }

    @Override
    public void onFailure(int statusCode, String content, String errorMsg, int reqNo) {
        showLongToast(errorMsg);
        if (reqNo == REQ_SUBMIT) {
            showResult(2);
        }
    }

    @Override
    public void onFinish(int reqNo) {
        dismissLoadingView();
    }

    /**
     * 切换页面
     */
    final void changePage(int index, ArrayList<RiskTopicInfo> list) {
        // 题目和选项
        if (index <= list.size()) {
            // An index past the end, such as the value passed after the last question, adds no
            // page, so the last question stays visible until the submit answers. Index 1 shows
            // list.get(0), and each page gets a new listener bound to the same list.
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            RiskTopicFragment topicFragment = RiskTopicFragment.newFragmentInstance(index, list.get(index - 1));
            // 传递答案的监听器
            topicFragment.setListener(new RiskAnswerListener(this, list));
            // replace keeps only one question page in fl_content at a time.
            transaction.replace(R.id.fl_content, topicFragment);
            transaction.commit();
        }
    }

    /**
     * 显示结果
     * @param status -1 失败 1 成功 2 重试
     */
    final void showResult(int status) {
        // Status 2 restarts the questionnaire; the new instance's beforeViewData creates an empty
        // mParams, and mJson lets it skip the question request. Status values other than -1, 1 and
        // 2 do nothing.
        if (status == 2) {
            // 重试
            finish();
            Intent intent = new Intent(this, RiskAssessmentActivity.class);
            intent.putExtra("json", mJson);
            startActivity(intent);
        } else if (status == 1) {
            // 成功
            showShortToast("风险自评成功");
            finish();
        } else if (status == -1) {
            // 失败
            if (mResultPop == null) {
                mResultPop = new SimpleDialog(this, false);
            }
            mResultPop.setTitle("很遗憾，您未通过风险自评");
            mResultPop.setContent(View.VISIBLE, getString(R.string.risk_result_not));
            mResultPop.setCancelAndConfirmText("取消", "再试试");
            // On this dialog, cancel closes the activity and confirm calls showResult(2).
            mResultPop.showWithListener(getWindow().getDecorView(), new RiskResultPopListener(this));
        }

    }
}
