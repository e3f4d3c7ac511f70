/*
 * First step of password recovery. A captcha image is drawn locally by CaptchaGenerator, and its
 * text is kept in mRealCode. The step button compares the typed captcha with that text and checks
 * the network. It then sends the trimmed phone to /v2/user/findPwdStep1, and
 * ForgetPasswordVerifyListener handles the reply with the phone. Tapping the image makes a new
 * captcha and clears the typed one.
 */
package com.selsarix.app.activity.user;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.common.CaptchaGenerator;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.NetworkUtils;
import com.selsarix.app.utils.StringUtil;
import com.selsarix.app.widget.EditTextClear;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity {

    EditTextClear mEtcPhone;
    EditTextClear mEtcAuthCode;
    Button mBtnStep;

    private ImageView mIvAuthCode;
    /**
     * Holds the text of the image that is currently shown. It is replaced whenever the image is
     * regenerated.
     */
    private String mRealCode;
    TextView mTvErrorHint;

    @Override
    protected void beforeViewData() {

    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_forget_password_layout);
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_middle_text)).setText("忘记密码");

        mEtcPhone = (EditTextClear) findViewById(R.id.etc_phone);
        mEtcAuthCode = (EditTextClear) findViewById(R.id.etc_auth_code);

        mIvAuthCode = (ImageView) findViewById(R.id.iv_auth_code);
        mIvAuthCode.setImageBitmap(CaptchaGenerator.getInstance().createImage());
        // getCode is read after createImage, so the stored text belongs to the image just drawn;
        // reversing the two calls would break that match.
        mRealCode = CaptchaGenerator.getInstance().getCode();

        mTvErrorHint = (TextView) findViewById(R.id.tv_error_hint);


        mBtnStep = (Button) findViewById(R.id.btn_step);

        mIvAuthCode.setOnClickListener(this);
        mBtnStep.setOnClickListener(this);
        mEtcPhone.addTextChangedListener(new ForgetPhoneTextWatcher(this));
        mEtcAuthCode.addTextChangedListener(new ForgetAuthCodeTextWatcher(this));
    }

    @Override
    protected void requestNetData() {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_auth_code:
                mIvAuthCode.setImageBitmap(CaptchaGenerator.getInstance().createImage());
                mRealCode = CaptchaGenerator.getInstance().getCode();
                // The old input is cleared, because it belongs to the image that was replaced.
                StringUtil.clearText(mEtcAuthCode);
                break;
            case R.id.btn_step:
                // 第一步
                String inputCode = mEtcAuthCode.getText().toString().trim();
                // The comparison is exact and case-sensitive after trimming the input. A wrong
                // entry keeps the same image, so the user can try again.
                if (!mRealCode.equals(inputCode)) {
                    showShortToast("验证码错误");
                } else {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        // The phone is only trimmed, not space-stripped as on the phone-change
                        // screens, so inner spaces count toward the 11 characters.
                        String phone = mEtcPhone.getText().toString().trim();
                        verifyPhone(phone);
                    } else {
                        showShortToast(getString(R.string.no_network));
                    }
                }
                break;
            case R.id.title_left_btn:
                finish();
                break;
        }

    }

    /**
     * 手机号验证
     */
    private void verifyPhone(String phone) {
        // A wrong length writes an inline hint instead of a toast and sends nothing. For example a
        // 10-digit entry is stopped here.
        if(phone.length() != 11){
            mTvErrorHint.setText("请输入11位的手机号");
        }else{
            ArrayMap<String,String> params = new ArrayMap<>();
            params.put("mobile",phone);
            // The phone is also passed to the listener, so later steps can use it without reading
            // the field again.
            SimpleRequest.requestPost("/v2/user/findPwdStep1",params,0,new ForgetPasswordVerifyListener(this,phone));
        }
    }
}
