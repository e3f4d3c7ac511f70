/*
 * Receives each answer picked on a risk question page and records it in the activity's mParams,
 * keyed by question id. Once the last question is answered, it submits all the answers. It then
 * asks the activity to show the next question.
 */
package com.selsarix.app.activity.tender;

import com.selsarix.app.fragment.RiskTopicFragment;
import com.selsarix.app.model.RiskTopicInfo;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.LogUtil;

import java.util.ArrayList;

/**
 * Description：<选择答案的监听>
 */
class RiskAnswerListener implements RiskTopicFragment.TopicAnswerListener {
    final RiskAssessmentActivity activity;
    final ArrayList<RiskTopicInfo> list;
    RiskAnswerListener(RiskAssessmentActivity riskAssessmentActivity, ArrayList<RiskTopicInfo> riskTopicInfos) {
        activity = riskAssessmentActivity;
        list = riskTopicInfos;
    }

    @Override
    public void onAnswerSelected(int index, String id, String answer) {
        LogUtil.logInfo("id----->> " + id);
        LogUtil.logInfo("answer----->> " + answer);
        // Answering the same id again overwrites the earlier answer.
        activity.mParams.put(id, answer);

        // index is 1-based, because changePage shows list.get(index - 1), so equality with the
        // list size marks the last question. After the last question, changePage receives size + 1
        // and adds no page.
        if (index == list.size()) {
            // 提交
            SimpleRequest.requestPost("/v1/user/riskSubmit", activity.mParams, RiskAssessmentActivity.REQ_SUBMIT, activity);
        }
        // 页面切换
        activity.changePage(index + 1, list);
    }
}
