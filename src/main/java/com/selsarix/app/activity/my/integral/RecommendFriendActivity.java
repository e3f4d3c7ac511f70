/*
 * Loads two values before the layout is built: the coin rules text and the app share info. Both
 * requests go to this activity's callbacks and are told apart by request id, and each result is
 * stored in its own field. The rule link and the recommend button open popups built from those
 * fields. A click whose value has not arrived yet does nothing. Each popup is created once and
 * reused, and its content is reset from the current field each time it is shown.
 */
package com.selsarix.app.activity.my.integral;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.AppShareModel;
import com.selsarix.app.model.SingleDataModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.widget.ExplainPopupHelper;
import com.selsarix.app.widget.SharePopupHelper;

public class RecommendFriendActivity extends BaseActivity implements SimpleRequest.ResponseHandlerListener {

    private SharePopupHelper mSharePop;
    private AppShareModel.AppShareInfo mShareInfo;

    private ExplainPopupHelper mExplainPop;
    private String mRule;

    /**
     * Request ids that route a response: RULE is parsed as SingleDataModel into mRule, SHARE as
     * AppShareModel into mShareInfo.
     */
    private static final int RULE = 11;
    private static final int SHARE = 12;

    @Override
    protected void beforeViewData() {
        // The two requests differ only in their first flag. Each writes its own field, so the
        // order in which they return does not matter.
        SimpleRequest.requestPost(false, "/v2/default/mallCoinRules", null, RULE, this);
        SimpleRequest.requestPost(true, "/v2/default/shareApp", null, SHARE, this);
    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_recommend_friend_layout);
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.title_middle_text);
        titleTv.setText("推荐好友");

        findViewById(R.id.btn_recommend).setOnClickListener(this);
        findViewById(R.id.tv_rule).setOnClickListener(this);
    }

    @Override
    protected void requestNetData() {

    }

    @Override
    public void onStart(String cacheValue, int requestId) {
        // The cached value is parsed with the same models as a response body, so it must carry
        // that JSON. An empty value is skipped.
        if (!TextUtils.isEmpty(cacheValue)) {
            if (requestId == RULE) {
                SingleDataModel model = GsonUtils.fromJson(cacheValue, SingleDataModel.class);
                mRule = model.getData().getRules();
            } else if (requestId == SHARE) {
                AppShareModel model = GsonUtils.fromJson(cacheValue, AppShareModel.class);
                mShareInfo = model.getData();
            }
        }
    }

    @Override
    public void onSuccess(String response, int requestId) {
        // Parsed the same way as the cached value in onStart, so a fresh response overwrites
        // whatever the cache filled in. Any other request id is ignored.
        if (requestId == RULE) {
            SingleDataModel model = GsonUtils.fromJson(response, SingleDataModel.class);
            mRule = model.getData().getRules();
        } else if (requestId == SHARE) {
            AppShareModel model = GsonUtils.fromJson(response, AppShareModel.class);
            mShareInfo = model.getData();
        }
    }

    /**
     * The empty, failure and finish callbacks do nothing. The fields keep their cached value or
     * stay null, and a click with no value shows no popup.
     */
    @Override
    public void onSuccessEmpty(int errorCode, String message, int requestId) {

    }

    @Override
    public void onFailure(int errorCode, String content, String errorMsg, int requestId) {

    }

    @Override
    public void onFinish(int requestId) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rule://规则
                rulePop();
                break;
            case R.id.title_left_btn://返回
                finish();
                break;
            case R.id.btn_recommend://推荐
                sharePop();
                break;
        }
    }

    /**
     * With no share info yet there is no popup. The helper is created on first use, and its data
     * is set again on every show, so the latest response is always used.
     */
    private void sharePop() {
        if (mShareInfo != null) {
            if (mSharePop == null) {
                mSharePop = new SharePopupHelper(this);
            }
            mSharePop.setShareData(mShareInfo.getTitle(), mShareInfo.getIntro(), mShareInfo.getLink());
            mSharePop.setMessageContent(mShareInfo.getShortLink());
            // The popup is anchored to the window's decor view.
            mSharePop.show(getWindow().getDecorView());
        }
    }

    /**
     * A null or empty rule text suppresses the popup. Otherwise one ExplainPopupHelper is reused,
     * with fixed title and button texts and the server rule as its body.
     */
    private void rulePop() {
        if (!TextUtils.isEmpty(mRule)) {
            if (mExplainPop == null) {
                mExplainPop = new ExplainPopupHelper(this, true);
            }
            mExplainPop.setTitleContentConfirm("获得安心币细则", mRule, "知道了");
            mExplainPop.show(getWindow().getDecorView());
        }
    }
}
