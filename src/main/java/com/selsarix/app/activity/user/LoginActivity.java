/*
 * Login screen that checks the account and password locally and then hands them to
 * AccountApi.login, with a LoginResponseListener bound to this activity. The launching "from"
 * extra, or the global AnxinApp.alterGesture flag that forces it to 2, decides where back
 * navigation goes and is also passed on to RegisterActivity. An SMS code can be requested for the
 * typed account, and that code is mandatory only while its row is on screen. The field watchers
 * are separate classes that receive this activity.
 */
package com.selsarix.app.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.R;
import com.selsarix.app.account.AccountApi;
import com.selsarix.app.account.SmsCodeApi;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.activity.MainActivity;
import com.selsarix.app.utils.NetworkUtils;
import com.selsarix.app.utils.StringUtil;
import com.selsarix.app.utils.ToastUtil;
import com.selsarix.app.widget.EditTextClear;

public class LoginActivity extends BaseActivity {
    EditTextClear mEtcNamePhone;
    EditTextClear mEtcPassword;
    RelativeLayout mRlAuthCode;
    private EditTextClear mEtcAuthCode;
    private TextView mTvTimer;
    TextView mTvErrorHint;
    Button mBtnLogin;
    private TextView mTvForgetPassword;
    private TextView mTvRegister;

    /**
     * Origin of the screen: 2 sends back navigation to MainActivity, and the value is forwarded
     * unchanged to RegisterActivity.
     */
    int mFrom;

    @Override
    protected void beforeViewData() {
        mFrom = getIntent().getIntExtra("from", 0);
        // The global flag overrides whatever the intent said, so a gesture change always returns
        // to MainActivity.
        if (AnxinApp.alterGesture) {
            mFrom = 2;
        }
    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_login_layout);
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_middle_text)).setText("登录");
        mEtcNamePhone = (EditTextClear) findViewById(R.id.etc_name_phone);
        mEtcPassword = (EditTextClear) findViewById(R.id.etc_password);
        mRlAuthCode = (RelativeLayout) findViewById(R.id.rl_auth_code);
        mEtcAuthCode = (EditTextClear) findViewById(R.id.etc_auth_code);
        mTvTimer = (TextView) findViewById(R.id.tv_timer);
        mTvErrorHint = (TextView) findViewById(R.id.tv_error_hint);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mTvForgetPassword = (TextView) findViewById(R.id.tv_forget_password);
        mTvRegister = (TextView) findViewById(R.id.tv_register);

        mTvTimer.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mTvForgetPassword.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);

        setListener();
    }

    private void setListener() {
        mEtcNamePhone.addTextChangedListener(new NamePhoneWatcher(this));
        mEtcPassword.addTextChangedListener(new PasswordWatcher(this));
    }

    @Override
    protected void requestNetData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_timer:
                getAuthCode();
                break;
            case R.id.title_left_btn:
                goBack();
                break;
            case R.id.btn_login:
                // Network availability is checked before validation, so an offline tap only shows
                // a toast and leaves the error hint unchanged.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    login();
                } else {
                    ToastUtil.showShortToast(this, getString(R.string.no_network));
                }
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.tv_register:
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("from", mFrom);
                startActivity(intent);
                break;
        }
    }

    private void goBack() {
        // For mFrom 2, CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity and
        // drops the activities above it instead of creating a new one; the "back" extra carries
        // the origin. Any other value just finishes.
        if (mFrom == 2) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("back", mFrom);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
        // goBack has already called finish(); super then applies the default back handling to the
        // activity that is finishing.
        super.onBackPressed();
    }

    private void getAuthCode() {
        String phone = StringUtil.removeSpaces(mEtcNamePhone.getText().toString());
        // Same 6-character minimum as login: after removeSpaces, "12345" gets the hint and no code
        // is requested, while "123456" goes on to the network check.
        if (TextUtils.isEmpty(phone) || phone.length() < 6) {
            mTvErrorHint.setText("请输入正确的用户名/手机号");
            return;
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            SmsCodeApi.requestCode(mTvTimer, "0", phone);
        } else {
            ToastUtil.showShortToast(this, getString(R.string.no_network));
        }
    }

    private void login() {
        String authCode = "";
        // isShown is true only when the row and all its ancestors are visible, so a code is
        // required only while the code row is displayed; otherwise an empty string is sent.
        if (mRlAuthCode.isShown()) {
            authCode = StringUtil.removeSpaces(mEtcAuthCode.getText().toString());
            if (TextUtils.isEmpty(authCode)) {
                showShortToast("请输入验证码");
                return;
            }
        }
        String account = StringUtil.removeSpaces(mEtcNamePhone.getText().toString());
        if (account.length() < 6) {
            mTvErrorHint.setText("请输入正确用户名/手机号");
            return;
        }
        String password = StringUtil.removeSpaces(mEtcPassword.getText().toString());
        // "12345" fails here after the account passed, so the hint shows the password message and
        // no request is made.
        if (password.length() < 6) {
            mTvErrorHint.setText("密码不少于6位");
            return;
        }
        // Shown only after every check has passed, so a failed validation never leaves the loading
        // view up.
        showLoadingView();
        AccountApi.login(account, password, authCode, new LoginResponseListener(this));
    }
}
