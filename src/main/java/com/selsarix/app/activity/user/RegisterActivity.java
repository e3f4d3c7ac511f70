/*
 * Registration screen: it checks for an 11-character phone and a password of at least six
 * characters, then posts them along with the SMS code and an optional inviter phone. On success it
 * uploads the device token, records the analytics event, sets the login_success preference,
 * broadcasts login_success with the origin and asks IndexActApi about the register activity. The
 * activity is itself the response handler for both its requests, so the loading view is shown in
 * onStart and hidden in onFinish for either one. SMS sending, the eye checkbox and the field
 * watchers go through separate classes holding this activity.
 */
package com.selsarix.app.activity.user;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.account.DeviceTokenUploader;
import com.selsarix.app.account.IndexActApi;
import com.selsarix.app.account.SmsCodeApi;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.activity.web.WebViewActivity;
import com.selsarix.app.common.BroadcastHelper;
import com.selsarix.app.common.GrowingSession;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.ActivityCollector;
import com.selsarix.app.utils.NetworkUtils;
import com.selsarix.app.utils.SpUtil;
import com.selsarix.app.utils.StringUtil;
import com.selsarix.app.widget.EditTextClear;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * Registration screen. It handles two requests itself, told apart by request code: REQ_REG for
 * registration and VOICE_TASK_ID for a voice code.
 */
public class RegisterActivity extends BaseActivity implements SimpleRequest.ResponseHandlerListener {
    EditTextClear mEtcPhone;
    EditTextClear mEtcSetPwd;
    EditTextClear mEtcAuthCode;
    private EditTextClear mEtcInvitePhone;
    TextView mTvErrorHint;
    Button mBtnAgreeRegister;
    /**
     * Top banner offering a voice code: tapping its text requests a voice call, and tapping the
     * close icon hides it.
     */
    RelativeLayout mRlHint;
    TextView mTvHint;
    private ImageView mIvClose;

    private static final int REQ_REG = 101;
    private CheckBox mCbEye;
    private TextView mTvTimer;
    /**
     * This must differ from REQ_REG (101), because onSuccess dispatches on the request code alone.
     */
    private int VOICE_TASK_ID = 1111;

    /**
     * Taken from the "from" extra (default 0) and sent out in the login_success broadcast.
     */
    private int mFrom;

    @Override
    protected void beforeViewData() {
        mFrom = getIntent().getIntExtra("from", 0);
    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_register_layout);
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_middle_text)).setText("注册");
        TextView tvRight = (TextView) findViewById(R.id.title_right_btn);
        tvRight.setText("协议");
        tvRight.setOnClickListener(this);

        mEtcPhone = (EditTextClear) findViewById(R.id.etc_phone);
        mEtcSetPwd = (EditTextClear) findViewById(R.id.etc_set_pwd);
        mEtcSetPwd.setShowClear(false);
        mCbEye = (CheckBox) findViewById(R.id.cb_eye);
        mEtcAuthCode = (EditTextClear) findViewById(R.id.etc_auth_code);
        mTvTimer = (TextView) findViewById(R.id.tv_timer);
        mEtcInvitePhone = (EditTextClear) findViewById(R.id.etc_invite_phone);
        mTvErrorHint = (TextView) findViewById(R.id.tv_error_hint);
        mBtnAgreeRegister = (Button) findViewById(R.id.btn_agree_register);

        mRlHint = (RelativeLayout) findViewById(R.id.rl_hint_top);
        mTvHint = (TextView) findViewById(R.id.tv_hint_top);
        mIvClose = (ImageView) findViewById(R.id.iv_hint_close);

        mTvTimer.setOnClickListener(this);
        mBtnAgreeRegister.setOnClickListener(this);
        mTvHint.setOnClickListener(this);
        mIvClose.setOnClickListener(this);

        textChangeListener();
    }

    private void textChangeListener() {
        mCbEye.setOnCheckedChangeListener(new RegisterPwdVisibilityListener(this));
        mEtcPhone.addTextChangedListener(new RegisterPhoneWatcher(this));
        mEtcSetPwd.addTextChangedListener(new RegisterPwdWatcher(this));
        mEtcAuthCode.addTextChangedListener(new RegisterTextWatcher(this));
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
                finish();
                break;
            case R.id.btn_agree_register:
                register();
                break;
            case R.id.tv_hint_top:
                // type is the string "1", the same purpose value getAuthCode uses. The mobile
                // number is sent as typed, without the space removal and 11-character check that
                // getAuthCode applies.
                ArrayMap<String, String> arrayMap = new ArrayMap<>();
                arrayMap.put("type", String.valueOf(1));
                arrayMap.put("mobile", mEtcPhone.getText().toString());
                SimpleRequest.requestPost("/v1/sms/getVoiceCode", arrayMap, VOICE_TASK_ID, this);
                break;
            case R.id.iv_hint_close:
                mRlHint.setVisibility(View.GONE);
                break;
            case R.id.title_right_btn:
                String url = "http://m.platform.example/app/contract";
                WebViewActivity.startActivity(this, url, "\"示例平台\"服务协议");
                break;
        }
    }

    private void getAuthCode() {
        String phone = StringUtil.removeSpaces(mEtcPhone.getText().toString());
        // An empty field, or a 10-character number such as "1380000000", gets the hint and no code
        // request; unlike register, this path has no network check.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            mTvErrorHint.setText("请输入11位手机号");
        } else {
            // Purpose "1" here, where the login and reset screens use "0"; SmsCodeSentCallback
            // handles the send result.
            SmsCodeApi.requestCode(mTvTimer, "1", phone, new SmsCodeSentCallback(this));
        }
    }

    private void register() {
        // The network is checked first, so an offline tap shows a toast and leaves the error hint
        // unchanged.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showShortToast(getString(R.string.no_network));
            return;
        }
        // Spaces are removed as in getAuthCode, so "138 0000 0000" counts as 11 characters.
        String phone = StringUtil.removeSpaces(mEtcPhone.getText().toString());
        if (phone.length() != 11) {
            mTvErrorHint.setText("请输入11位手机号");
        } else {
            String password = mEtcSetPwd.getText().toString().trim();
            if (password.length() < 6) {
                mTvErrorHint.setText("密码不少于6位");
            } else {
                ArrayMap<String, String> httpParams = new ArrayMap<>();
                httpParams.put("mobile", phone);
                httpParams.put("pwd", password);
                // The SMS code and the inviter phone are not checked here; empty fields are posted
                // as empty strings.
                httpParams.put("code", mEtcAuthCode.getText().toString().trim());
                httpParams.put("inviteMobile", mEtcInvitePhone.getText().toString().trim());

                SimpleRequest.requestPost("/v1/user/Register", httpParams, REQ_REG, this);
            }
        }
    }

    @Override
    public void onStart(String cacheValue, int requestCode) {
        // The request code is not checked here or in onFinish, so a voice-code request also shows
        // and hides the loading view.
        showLoadingView();
    }

    @Override
    public void onSuccess(String content, int requestCode) {
        if (requestCode == REQ_REG) {
            // sendPushToken catches every exception it raises, so the analytics event, the
            // preference, the broadcast and the gift check still run even if parsing fails.
            sendPushToken(content);
            MobclickAgent.onEvent(this, "SignUp_Success");
            SpUtil.putBoolean("login_success", true);
            Intent intent = new Intent();
            intent.setAction("login_success");
            intent.putExtra("from", mFrom);
            // The receiver gets mFrom under the "from" key.
            BroadcastHelper.sendBroadcast(intent);

            hasNewGift();
        } else if (requestCode == VOICE_TASK_ID) {
            // The number is taken from the field as typed and masked by StringUtil.maskPhone
            // before it is shown.
            mTvHint.setText("您的手机 " + StringUtil.maskPhone(mEtcPhone.getText().toString()) + " 将收到语音验证码电话，请注意接听");
        }
    }

    @Override
    public void onSuccessEmpty(int status, String msg, int requestCode) {
        // Runs for both request codes, so a failed voice-code request is also recorded as
        // SignUp_failure.
        MobclickAgent.onEvent(this, "SignUp_failure");
        showShortToast(msg);
    }

    @Override
    public void onFailure(int statusCode, String content, String errorMsg, int requestCode) {
        MobclickAgent.onEvent(this, "SignUp_failure");
        showShortToast(errorMsg);
    }

    @Override
    public void onFinish(int requestCode) {
        dismissLoadingView();
    }

    private void hasNewGift() {
        // The "register" entry result goes to RegisterResultCallback, which holds this activity.
        IndexActApi.enter("register", new RegisterResultCallback(this));
    }

    /**
     * Package-private and not called anywhere in this class. It finishes LoginActivity and this
     * screen, then opens TrustExplainActivity with "register" set to true; startActivity still
     * works after finish because the activity stays usable until it is destroyed.
     */
    final void skipTrustExplain() {
        Intent intent = new Intent(this, TrustExplainActivity.class);
        intent.putExtra("register", true);
        ActivityCollector.finishActivityByClass(LoginActivity.class);
        finish();
        startActivity(intent);
    }

    private void sendPushToken(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject jsonData = jsonObject.getJSONObject("data");
            // Example: {"data":{"userId":"42"}} gives 42 for both the token upload and the
            // session. A missing field or a non-numeric id throws, and the exception is only
            // printed.
            String uid = jsonData.getString("userId");
            DeviceTokenUploader.uploadDeviceToken(Integer.parseInt(uid), "login");
            GrowingSession.setSession(Integer.parseInt(uid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
