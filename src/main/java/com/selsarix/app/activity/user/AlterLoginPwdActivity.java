/*
 * Change-login-password screen. It holds fields for the old and new password, a visibility
 * checkbox and a complete button that starts disabled. Input listeners attached in btnCanAble are
 * left to react to typing. The complete tap posts both passwords to /v2/user/changePwd, and
 * LoginPwdResponseHandler handles the result.
 */
package com.selsarix.app.activity.user;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.widget.EditTextClear;
import com.selsarix.app.widget.RoundBtn;

/**
 * 修改登录密码
 */

public class AlterLoginPwdActivity extends BaseActivity {

    EditTextClear loginPwd;
    EditTextClear loginNewPwd;
    TextView tvPwdError;
    private CheckBox cbEye;
    RoundBtn btnComplete;

    /**
     * Package-visible flags; this class itself never reads or writes them.
     */
    boolean canClick;
    boolean isCanClick;

    @Override
    protected void beforeViewData() {

    }

    @Override
    protected void initLayoutView() {

        setContentView(R.layout.activity_alter_login_pwd_layout);
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_middle_text)).setText("修改登录密码");


        tvPwdError = (TextView) findViewById(R.id.tv_pwd_error);
        loginPwd = (EditTextClear) findViewById(R.id.login_pwd);
        loginNewPwd = (EditTextClear) findViewById(R.id.login_new_pwd);
        // Only the new-password field has its clear control turned off; the eye checkbox sits
        // beside it.
        loginNewPwd.setShowClear(false);
        cbEye = (CheckBox) findViewById(R.id.cb_eye);
        // The listeners are registered while btnComplete is still unassigned; it is found a few
        // lines later, before any user input can arrive.
        btnCanAble();


        btnComplete = (RoundBtn) findViewById(R.id.btn_complete);
        btnComplete.setRadius(0);
        btnComplete.setTextNormalPressedcolor(R.color.white_color, R.color.white_color);
        btnComplete.setBgColors(R.color.blue_color, R.color.more_blue_color, R.color.light_blue_color);
        // Starts disabled, and this class never enables it again, so enabling depends on the
        // attached listeners.
        btnComplete.setEnabled(false);
        btnComplete.setOnClickListener(this);
    }

    /**
     * 控制按钮的可用状态
     */
    private void btnCanAble() {
        cbEye.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        loginPwd.addTextChangedListener(new OldPwdTextWatcher(this));
        loginNewPwd.addTextChangedListener(new NewPwdTextWatcher(this));
    }







    @Override
    protected void requestNetData() {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_complete:
                // 网络请求修改登录密码
                AlterLoginPwd();

                break;
            case R.id.title_left_btn:
                finish();
                break;
        }

    }

    /**
     * 修改登录密码
     */
    private void AlterLoginPwd() {
        ArrayMap<String,String> params = new ArrayMap<>();
        // Both values are sent exactly as typed, with no trimming or local checks, so any
        // validation happens in the watchers or on the server.
        params.put("oldPwd",loginPwd.getText().toString());
        params.put("newPwd",loginNewPwd.getText().toString());

        SimpleRequest.requestPost("/v2/user/changePwd",params,0,new LoginPwdResponseHandler(this));

    }
}
