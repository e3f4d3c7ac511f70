/*
 * Sign-in points dialog: a "hasPoint" extra of 1 makes the confirm button active and shows the
 * points on offer; otherwise the text line becomes the tap target. Either tap posts the signIn
 * request, at most one at a time. On success the dialog closes and opens the returned sign page;
 * an empty result or a failure shows the server message. Back is ignored, so only the close button
 * leaves.
 */
package com.selsarix.app.activity;

import android.view.View;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.web.FindWebViewActivity;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.SignIntegralModel;
import com.selsarix.app.network.SimpleRequest;

public class SignIntegralActivity extends BaseActivity implements SimpleRequest.ResponseHandlerListener {

    /**
     * True from the moment a signIn request is sent until onFinish.
     */
    private boolean mRequestPending;

    @Override
    protected void beforeViewData() {
    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_sign_integral_layout);
        View confirmBtn = findViewById(R.id.confirm_btn);
        TextView tvJifen = (TextView) findViewById(R.id.tv_jifen);
        int hasPoint = getIntent().getIntExtra("hasPoint", 0);//1可以抢积分
        // Only 1 enables the confirm button; 0, which is also the default when the extra is
        // missing, and any other value take the else branch.
        if (hasPoint == 1) {
            confirmBtn.setOnClickListener(this);
            confirmBtn.setBackgroundResource(R.mipmap.qiangjifen);
            tvJifen.setText("今日可抢积分" + getIntent().getStringExtra("point"));
        } else {
            confirmBtn.setBackgroundResource(R.mipmap.shoumanle);
            tvJifen.setOnClickListener(this);
            tvJifen.setText("看看大家的手气");
        }
        findViewById(R.id.close_btn).setOnClickListener(this);
    }

    @Override
    protected void requestNetData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                finishForAnim(0, R.anim.out_to_fade);
                break;
            case R.id.confirm_btn:
                // mRequestPending blocks repeat taps while a request is pending, and onFinish clears
                // it.
                if (!mRequestPending) {
                    mRequestPending = true;
                    SimpleRequest.requestPost("/v2/discover/signIn", null, 0, this);
                }
                break;
            case R.id.tv_jifen:
                // Same guarded request as the confirm button.
                if (!mRequestPending) {
                    mRequestPending = true;
                    SimpleRequest.requestPost("/v2/discover/signIn", null, 0, this);
                }
                break;
        }
    }

    @Override
    public void onStart(String requestUrl, int requestCode) {

    }

    @Override
    public void onSuccess(String response, int requestCode) {
        SignIntegralModel model = GsonUtils.fromJson(response, SignIntegralModel.class);
        SignIntegralModel.SignIntegralInfo data = model.getData();
        // The dialog closes before the returned link opens in the find web view, using the link's
        // title.
        finishForAnim(0, R.anim.out_to_fade);
        FindWebViewActivity.startActivity(this, data.getSignUrl().getLink(), data.getSignUrl().getTitle());
    }

    @Override
    public void onSuccessEmpty(int status, String msg, int requestCode) {
        // The server's message is shown and the dialog stays open.
        showShortToast(msg);
    }

    @Override
    public void onFailure(int status, String error, String msg, int requestCode) {
        showShortToast(msg);
    }

    @Override
    public void onFinish(int requestCode) {
        if (mRequestPending) {
            // Clearing the flag here lets another tap send a new request.
            mRequestPending = false;
        }
    }

    @Override
    public void onBackPressed() {

    }


}
