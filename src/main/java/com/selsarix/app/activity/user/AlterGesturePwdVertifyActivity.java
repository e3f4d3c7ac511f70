/*
 * Screen that asks for the login password before gesture settings can change. It shows the user's
 * masked phone number and starts with the next button disabled. A GesturePwdTextWatcher is
 * attached to the password field. On next, it posts the stored user name and the typed password to
 * /v1/user/checkPwd, and GestureVerifyResponseHandler handles the reply. The forgot link sets
 * AnxinApp.alterGesture before opening the reset flow, and onDestroy clears it again.
 */
package com.selsarix.app.activity.user;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.StringUtil;
import com.selsarix.app.widget.EditTextClear;
import com.selsarix.app.widget.RoundBtn;

public class AlterGesturePwdVertifyActivity extends BaseActivity {
    private TextView mPhoneNum;
    private EditTextClear mEtcLoginPwd;
    /**
     * Package-visible, unlike the other views, so classes in this package can reach the error hint
     * and the button.
     */
    TextView mTvErrorHint;
    RoundBtn mBtnNext;
    private TextView mForgetPwd;
    @Override
    protected void beforeViewData() {

    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.vertify_gesture_pwd);
        ((TextView) findViewById(R.id.title_middle_text)).setText("验证登录密码");
        findViewById(R.id.title_left_btn).setOnClickListener(this);

        mPhoneNum = (TextView) findViewById(R.id.tv_phone_num);
        mEtcLoginPwd = (EditTextClear) findViewById(R.id.etc_auth_code);
        mTvErrorHint = (TextView) findViewById(R.id.tv_code_error);
        mBtnNext = (RoundBtn) findViewById(R.id.btn_next);
        mForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);

        mBtnNext.setOnClickListener(this);
        mBtnNext.setRadius(0);
        mBtnNext.setTextNormalPressedcolor(R.color.white_color, R.color.white_color);
        mBtnNext.setBgColors(R.color.blue_color, R.color.more_blue_color, R.color.light_blue_color);
        // Disabled until something re-enables it; nothing in this class does so.
        mBtnNext.setEnabled(false);

        mForgetPwd.setOnClickListener(this);


        String mobile = AnxinApp.getCurrentUser().getMobile();
        // The phone number comes from the logged-in user in AnxinApp and is displayed only in
        // masked form.
        mPhoneNum.setText(StringUtil.maskPhone(mobile));

        mEtcLoginPwd.addTextChangedListener(new GesturePwdTextWatcher(this));


    }

    @Override
    protected void requestNetData() {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_next:
                String loginPsw = mEtcLoginPwd.getText().toString();
                // The typed password is sent untrimmed; only an empty field is stopped here, with
                // a toast.
                if (!TextUtils.isEmpty(loginPsw)) {
                    String userName = AnxinApp.getCurrentUser().getUserName();
                    vertifyLoginPwd(userName, loginPsw);
                } else {
                    showShortToast("请输入登录密码");
                }
                break;
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.tv_forget_pwd:
                // The global flag is raised before the reset screen starts, so that screen's flow
                // can see it; onDestroy below lowers it when this screen goes away.
                AnxinApp.alterGesture = true;
                startActivity(new Intent(this,ForgetPasswordActivity.class));
                break;
        }
    }


    /**
     * 验证原登录密码是否正确
     */
    private void vertifyLoginPwd(String userName, String loginPsw) {
        ArrayMap<String,String> params = new ArrayMap<>();
        params.put("user",userName);
        params.put("pwd",loginPsw);
        // The request code argument is 0; the handler gets this activity as its context.
        SimpleRequest.requestPost("/v1/user/checkPwd",params,0,new GestureVerifyResponseHandler(this));
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared before super.onDestroy, so it does not stay set after this screen is
        // gone.
        AnxinApp.alterGesture = false;
        super.onDestroy();
    }
}
