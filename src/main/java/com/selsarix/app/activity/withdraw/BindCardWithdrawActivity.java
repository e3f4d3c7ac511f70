/*
 * Shows the withdraw screen for a user with no bound card: an empty-state message, a bind button
 * and two explanation links. On entry it posts the REQ_EX request, and its reply fills the two
 * explanation popups through setPopData, so the links do nothing until that reply arrives. The
 * bind button posts REQ_BIND and opens the URL from the reply's "data" field in WebViewActivity.
 * Both requests report back through the same listener callbacks, told apart by requestId, and only
 * REQ_BIND shows a loading view.
 */
package com.selsarix.app.activity.withdraw;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.activity.web.WebViewActivity;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.WithdrawExplainModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.widget.CommonNoDataView;
import com.selsarix.app.widget.ExplainPopupHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BindCardWithdrawActivity extends BaseActivity implements SimpleRequest.ResponseHandlerListener {
    /**
     * Request ids passed to SimpleRequest and handed back in the callbacks; they must differ so
     * onSuccess can route each reply.
     */
    private static final int REQ_BIND = 11;
    private static final int REQ_EX = 12;
    private ExplainPopupHelper mExplainPop;
    private ExplainPopupHelper mFreeExplainPop;

    @Override
    protected void beforeViewData() {
        // Fetches the explanation texts; requestNetData is left empty, so this is the only request
        // sent on entry.
        SimpleRequest.requestPost("/v2/user/tixian", null,REQ_EX,this);
    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_bind_card_withdraw_layout);
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.title_middle_text);
        tvTitle.setText("提现");


        CommonNoDataView noDataView = (CommonNoDataView) findViewById(R.id.cndv_text);
        noDataView.setNodataIcon(R.mipmap.fail_icon);
        noDataView.setText("需要绑定提现卡，才可能提现哦~");
        findViewById(R.id.btn_bind).setOnClickListener(this);
        findViewById(R.id.tv_withdraw_explain).setOnClickListener(this);
        findViewById(R.id.tv_service_fee).setOnClickListener(this);
    }

    @Override
    protected void requestNetData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_bind:
                SimpleRequest.requestPost("/v2/user/bindCard", null,REQ_BIND,this);
                break;
            case R.id.tv_withdraw_explain:
                // The popup stays null until the REQ_EX reply has been handled, so a tap before
                // then is ignored instead of throwing.
                if(mExplainPop != null){
                    mExplainPop.show(getWindow().getDecorView());
                }
                break;
            case R.id.tv_service_fee:
                if(mFreeExplainPop != null){
                    mFreeExplainPop.show(getWindow().getDecorView());
                }
                break;
            case R.id.title_left_btn:
                finish();
                break;
        }
    }

    @Override
    public void onStart(String cacheValue, int requestId) {
        // Only the bind request blocks the screen with a loading view; onFinish dismisses it for
        // the same id, so the two checks must stay paired.
        if(requestId == REQ_BIND){
            showLoadingView();
        }
    }

    @Override
    public void onSuccess(String response, int requestId) {
        if(requestId == REQ_BIND){
                // The reply's "data" field is taken as the page URL; if it is missing,
                // JSONException is thrown and only logged, so nothing opens.
                try {
                    JSONObject json = new JSONObject(response);
                    WebViewActivity.startActivity(this,json.getString("data"),"提现");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }else if(requestId == REQ_EX){
            setPopData(response);
        }
    }

    @Override
    public void onSuccessEmpty(int code, String msg, int requestId) {
        // No requestId check here or in onFailure, so an empty or failed REQ_EX reply also shows a
        // toast.
        showShortToast(msg);
    }

    @Override
    public void onFailure(int code, String content, String errString, int requestId) {
        showShortToast(errString);
    }

    @Override
    public void onFinish(int requestId) {
        if(requestId == REQ_BIND){
            dismissLoadingView();
        }
    }

    /**
     * Builds each popup once and reuses it on later calls; titles are set every time, but contents
     * only when the response is non-empty, so an empty reply leaves the popups with their title
     * and no new body.
     */
    private void setPopData(String response){
        if(mExplainPop == null){
            mExplainPop = new ExplainPopupHelper(this,true);
        }
        if(mFreeExplainPop == null){
            mFreeExplainPop = new ExplainPopupHelper(this,true);
        }
        mExplainPop.setTitleAndConfirm("提现说明","知道了");
        mFreeExplainPop.setTitleAndConfirm("免服务费提现额度","知道了");
        if(!TextUtils.isEmpty(response)){
            // Parses the response into WithdrawExplainModel and takes both popup texts from its
            // data object.
            WithdrawExplainModel.WithdrawExplainInfo info = GsonUtils.fromJson(response,WithdrawExplainModel.class).getData();
            mExplainPop.setContent(info.getTixian());
            mFreeExplainPop.setContent(info.getFreeTixian());
        }
    }
}
