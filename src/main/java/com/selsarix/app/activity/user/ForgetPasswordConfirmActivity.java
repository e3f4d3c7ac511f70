/*
 * Second step of password recovery: it reads the phone number and an ID-required flag from the
 * launching intent, requests an SMS code as soon as the layout is built, and posts phone, ID
 * number, code, new password and the intent's "ms" extra to the findPwdStep2 endpoint.
 * beforeViewData has to run before initLayoutView, because mNeedId decides whether the ID row is
 * shown. The field watchers, the eye checkbox listener and the response listener are separate
 * classes that each receive this activity.
 */
package com.selsarix.app.activity.user;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.account.SmsCodeApi;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.NetworkUtils;
import com.selsarix.app.utils.ToastUtil;
import com.selsarix.app.widget.CustomerServiceDialog;
import com.selsarix.app.widget.EditTextClear;

public class ForgetPasswordConfirmActivity extends BaseActivity {
    RelativeLayout mRlId;
    EditTextClear mEtcId;
    EditTextClear mEtcAuthCode;
    EditTextClear mEtcNewPwd;
    TextView mTvErrorHint;
    Button mBtnConfirm;

    private TextView mTvTimer;
    private CheckBox mCbEye;
    /**
     * Read from the "needId" extra; it is false when the extra is absent, and then the ID row is
     * hidden.
     */
    private boolean mNeedId;
    private String mPhone;
    /**
     * Created on the first tap of the service-phone text and reused for every later tap.
     */
    private CustomerServiceDialog mDialPop;

    @Override
    protected void beforeViewData() {
        Intent intent = getIntent();
        mPhone = intent.getStringExtra("phone");
        mNeedId = intent.getBooleanExtra("needId", false);
    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_forget_password_confirm_layout);
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_middle_text)).setText("忘记密码");

        mRlId = (RelativeLayout) findViewById(R.id.rl_id);
        mEtcId = (EditTextClear) findViewById(R.id.etc_id);
        // When the row is GONE the field still exists, and submit still posts its trimmed text as
        // idno.
        if (mNeedId) {
            mRlId.setVisibility(View.VISIBLE);
        } else {
            mRlId.setVisibility(View.GONE);
        }
        mEtcAuthCode = (EditTextClear) findViewById(R.id.etc_auth_code);
        mTvTimer = (TextView) findViewById(R.id.tv_timer);
        mEtcNewPwd = (EditTextClear) findViewById(R.id.etc_new_pwd);
        // The clear button is turned off for the password field; showing or hiding the password is
        // left to mCbEye's listener.
        mEtcNewPwd.setShowClear(false);
        mCbEye = (CheckBox) findViewById(R.id.cb_eye);
        mTvErrorHint = (TextView) findViewById(R.id.tv_error_hint);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);

        findViewById(R.id.tv_service_phone).setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        // Tapping the code button requests another code.
        mTvTimer.setOnClickListener(this);

        textChangeListener();
        // A code is requested as soon as the screen opens. Purpose "0" is the same value
        // LoginActivity uses, and mPhone comes straight from the intent without a length check.
        getAuthCode();
    }

    private void getAuthCode() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            SmsCodeApi.requestCode(mTvTimer, "0", mPhone);
        } else {
            ToastUtil.showShortToast(this, getString(R.string.no_network));
        }
    }

    private void textChangeListener() {
        mCbEye.setOnCheckedChangeListener(new ForgetPasswordPwdVisibilityListener(this));
        mEtcAuthCode.addTextChangedListener(new ForgetPasswordIdWatcher(this));
        mEtcId.addTextChangedListener(new ForgetPasswordAuthCodeWatcher(this));
        mEtcNewPwd.addTextChangedListener(new ForgetPasswordIdAuthWatcher(this));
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
            case R.id.btn_confirm:
                submit();
                break;
            case R.id.tv_service_phone:
                if (mDialPop == null) {
                    mDialPop = new CustomerServiceDialog(this);
                }
                mDialPop.show(getWindow().getDecorView());
                break;
            case R.id.title_left_btn:
                finish();
                break;
        }
    }

    private void submit() {
        // Only the new password's trimmed length is checked: "12345 " trims to 5 characters and is
        // rejected, while an empty code or ID still goes to the server.
        if (mEtcNewPwd.getText().toString().trim().length() < 6) {
            mTvErrorHint.setText("密码不少于6位");
        } else {
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("mobile", mPhone);
            params.put("idno", mEtcId.getText().toString().trim());
            params.put("code", mEtcAuthCode.getText().toString().trim());
            params.put("pwd", mEtcNewPwd.getText().toString().trim());
            // ms is read from the launching intent again at submit time, because beforeViewData
            // does not store it.
            params.put("ms", getIntent().getStringExtra("ms"));
            // Request code 0; success and error handling both belong to
            // ForgetPasswordResetListener, not to this activity.
            SimpleRequest.requestPost("/v2/user/findPwdStep2", params, 0, new ForgetPasswordResetListener(this));
        }
    }
}
