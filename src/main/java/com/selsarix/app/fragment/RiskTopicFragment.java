/*
 * Shows one risk assessment question as a page with four checkable options, A to D. The factory
 * stores the question number and the RiskTopicInfo. initView fills in the title, the option texts
 * and the page label from them, then gives each option its own listener. Each listener also
 * receives the other three boxes and that option's mark view. Answers are reported through a
 * TopicAnswerListener set with setListener. The data-loading, network and click hooks are left
 * empty.
 */
package com.selsarix.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.model.RiskTopicInfo;

import java.util.ArrayList;

/**
 * Function:风险测评题目Fragment
 */
public class RiskTopicFragment extends BaseFragment {

    /**
     * Stays null until setListener is called.
     */
    TopicAnswerListener mListener;

    /**
     * Used as the number before "/6" in the page label.
     */
    int mTitleNum;
    RiskTopicInfo mInfo;

    /**
     * Builds the page for question number titleNum. The fields are set directly on the instance,
     * and info may be null; then the texts stay unset but the option listeners are still attached,
     * and they report no answer.
     */
    public static RiskTopicFragment newFragmentInstance(int titleNum, RiskTopicInfo info) {
        RiskTopicFragment fragment = new RiskTopicFragment();
        fragment.setData(titleNum, info);
        return fragment;
    }

    private void setData(int titleNum, RiskTopicInfo info) {
        mTitleNum = titleNum;
        mInfo = info;
    }

    public void setListener(TopicAnswerListener listener) {
        mListener = listener;
    }

    @Override
    void beforeViewData() {

    }

    @Override
    View initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container that is passed in is not used.
        return inflater.inflate(R.layout.fragment_risk_topic_layout, null);
    }

    @Override
    void initView(View rootView, Bundle savedInstanceState) {
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_topic_title);
        CheckBox tvA = (CheckBox) rootView.findViewById(R.id.cb_topic_a);
        View ivA = rootView.findViewById(R.id.iv_topic_a);
        CheckBox tvB = (CheckBox) rootView.findViewById(R.id.cb_topic_b);
        View ivB = rootView.findViewById(R.id.iv_topic_b);
        CheckBox tvC = (CheckBox) rootView.findViewById(R.id.cb_topic_c);
        View ivC = rootView.findViewById(R.id.iv_topic_c);
        CheckBox tvD = (CheckBox) rootView.findViewById(R.id.cb_topic_d);
        View ivD = rootView.findViewById(R.id.iv_topic_d);
        TextView tvPage = (TextView) rootView.findViewById(R.id.tv_topic_page);
        // When mInfo is null, the title, the options and the page label keep the texts from the
        // layout.
        if (mInfo != null) {
            tvTitle.setText(mInfo.getQuestion());
            // The answer list must hold at least four entries, and options A to D show the t text
            // of entries 0 to 3.
            ArrayList<RiskTopicInfo.RiskAnswerInfo> answers = mInfo.getAnswer();
            tvA.setText(answers.get(0).getT());
            tvB.setText(answers.get(1).getT());
            tvC.setText(answers.get(2).getT());
            tvD.setText(answers.get(3).getT());
            // For example, an mTitleNum of 3 shows "3/6".
            tvPage.setText(mTitleNum + "/6");
        }
        // Each option's listener gets the other three boxes and its own mark view; for example,
        // option A gets B, C, D and ivA.
        tvA.setOnCheckedChangeListener(new RiskTopicOptionOneListener(this, tvB, tvC, tvD, ivA));
        tvB.setOnCheckedChangeListener(new RiskTopicOptionTwoListener(this, tvA, tvC, tvD, ivB));
        tvC.setOnCheckedChangeListener(new RiskTopicOptionThreeListener(this, tvA, tvB, tvD, ivC));
        tvD.setOnCheckedChangeListener(new RiskTopicOptionFourListener(this, tvA, tvB, tvC, ivD));
    }

    @Override
    void requestNetData() {

    }

    @Override
    public void onClick(View v) {

    }

    public interface TopicAnswerListener {
        void onAnswerSelected(int pageNum, String questionId, String answer);
    }
}
