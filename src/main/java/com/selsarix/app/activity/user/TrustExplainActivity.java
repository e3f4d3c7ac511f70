/*
 * Explanation screen shown before opening a fund trust account. initLayoutView wires the back
 * button, the close link and the agree button, and shows the registration-success banner only when
 * the "register" extra is true. requestNetData loads the explanatory text through
 * TrustContentCallback. Agreeing calls AccountApi.registerHuifuAccount, whose
 * TrustRegisterCallback opens RegisterTrustActivity or shows the error as a toast.
 */
package com.selsarix.app.activity.user;

import android.view.View;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.account.AccountApi;
import com.selsarix.app.activity.BaseActivity;

/*
* 托管使用说明页
* */
public class TrustExplainActivity extends BaseActivity {

    /**
     * Package-private so that TrustContentCallback can write the loaded text into it.
     */
    TextView mTvContent;

    @Override
    protected void beforeViewData() {

    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_trust_explain_layout);
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        TextView tv_title= findViewById(R.id.title_middle_text);
        tv_title.setText("开通资金托管账户");
        View register =findViewById(R.id.ll_register_success);
        boolean isRegister = getIntent().getBooleanExtra("register", false);
        if(isRegister){
            register.setVisibility(View.VISIBLE);
        }
        mTvContent = findViewById(R.id.tv_content);
        findViewById(R.id.btn_agree_register).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);

        // An analytics event is recorded each time this layout is built.
        com.umeng.analytics.MobclickAgent.onEvent(this, "HuiFu_Frist_Page");
    }

    @Override
    protected void requestNetData() {
        //注册时的托管说明
        AccountApi.queryOpenReasons(new TrustContentCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.btn_agree_register:
                //开通托管
                skipRegisterTrust();
                break;
            // The close link behaves like the back button and only finishes.
            case R.id.tv_close:
                finish();
                break;

        }

    }

    /*
     * 同意开启托管，跳转到开启托管界面
     * */
    private void skipRegisterTrust(){
        AccountApi.registerHuifuAccount(new TrustRegisterCallback(this));
    }


    }
