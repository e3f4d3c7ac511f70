/*
 * Screen for an automatic-tender setup that already exists: it fetches the current configuration,
 * lists its description lines, and lets the user edit it, close it or read its rules. REQ_AUTO and
 * REQ_CLOSE tell the shared callbacks which request answered. A successful REQ_AUTO stores the
 * rule text and the whole data object as JSON, and the edit button and rule popup do nothing until
 * that has happened. Editing hands the JSON to UnAutoTenderActivity and finishes this screen.
 */
package com.selsarix.app.activity.tender;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.adapter.AutoTenderAdapter;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.AutoTenderInfo;
import com.selsarix.app.model.AutoTenderModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.widget.ExplainPopupHelper;
import com.selsarix.app.widget.ListViewForScrollView;

/**
 * Description：<设置自动投标的页面>
 */
public class AlreadyAutoTenderActivity extends BaseActivity implements SimpleRequest.ResponseHandlerListener {
    private ExplainPopupHelper mExplainPop;

    private AutoTenderAdapter mAdapter;

    /**
     * Rule text for the popup; it stays null until REQ_AUTO succeeds.
     */
    private String mRule;
    /**
     * The AutoTenderInfo serialized again and passed on as the "dataJson" extra; it is empty until
     * the configuration has loaded.
     */
    private String mJson;
    private static final int REQ_AUTO = 13;
    private static final int REQ_CLOSE = 14;

    @Override
    protected void requestNetData() {
        // Sent without parameters; the answer arrives in onSuccess tagged REQ_AUTO.
        SimpleRequest.requestPost("/v2/user/autoTenderConf", null, REQ_AUTO, this);
    }

    @Override
    protected void beforeViewData() {

    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_already_auto_tender_layout);
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_middle_text)).setText("自动投标");
        ListViewForScrollView listView = (ListViewForScrollView) findViewById(R.id.lvfs_content);
        mAdapter = new AutoTenderAdapter(this);
        listView.setAdapter(mAdapter);
        findViewById(R.id.edit_btn).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
        findViewById(R.id.tv_rule).setOnClickListener(this);
    }

    @Override
    public void onStart(String cacheValue, int reqNo) {
        showLoadingView();
    }

    @Override
    public void onSuccess(String response, int reqNo) {
        if (reqNo == REQ_AUTO) {
            AutoTenderModel autoTenderModel = GsonUtils.fromJson(response, AutoTenderModel.class);
            AutoTenderInfo data = autoTenderModel.getData();

            mAdapter.setData(data.getDesc());
            mAdapter.notifyDataSetChanged();

            mRule = data.getRule();
            // Serializing the parsed data back to JSON gives the edit screen the same fields this
            // screen parsed.
            mJson = GsonUtils.toJson(data);
        } else if (reqNo == REQ_CLOSE) {
            showShortToast("自动投标关闭成功");
            // The server confirmed the close, so the toast shows and this screen is left. A failed
            // close only shows a toast.
            finish();
        }
    }

    @Override
    public void onSuccessEmpty(int errorCode, String msg, int reqNo) {
        showShortToast(msg);
    }

    @Override
    public void onFailure(int statusCode, String content, String errorMsg, int reqNo) {
        showShortToast(errorMsg);
    }

    @Override
    public void onFinish(int reqNo) {
        dismissLoadingView();
    }

    @Override
    public void onClick(View v) {
        // 事件监听
        switch (v.getId()) {
            case R.id.edit_btn:
                // Until REQ_AUTO succeeds mJson is null, so the tap is ignored. finish() removes
                // this screen, so going back from the edit screen does not return here.
                if (!TextUtils.isEmpty(mJson)) {
                    Intent intent = new Intent(this, UnAutoTenderActivity.class);
                    intent.putExtra("dataJson", mJson);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.close_btn:
                SimpleRequest.requestPost("/v1/user/closeAutoTender", null, REQ_CLOSE, this);
                break;
            case R.id.tv_rule:
                rulePop();
                break;
            case R.id.title_left_btn:
                finish();
                break;
        }
    }

    /**
     * 自动投标的规则弹窗
     */
    private void rulePop() {
        if (!TextUtils.isEmpty(mRule)) {
            // The popup is created on first use and then reused, with its title and content set
            // again on each show.
            if (mExplainPop == null) {
                mExplainPop = new ExplainPopupHelper(this, true);
            }
            mExplainPop.setTitleContentConfirm("自动投标规则", mRule, "知道了");
            mExplainPop.show(getWindow().getDecorView());
        }
    }

}
