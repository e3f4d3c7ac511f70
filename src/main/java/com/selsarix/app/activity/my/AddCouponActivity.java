/*
 * Screen for redeeming a coupon exchange code behind a locally generated image captcha. The
 * captcha answer is kept in mRealCode, and tapping the image draws a new one and clears the typed
 * answer. The next button checks the answer, then network availability, and then posts the code
 * with dashes removed, passing the reply to AddCouponResponseHandler.
 */
package com.selsarix.app.activity.my;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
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

public class AddCouponActivity extends BaseActivity {

    private ImageView mIvAuthCode;//验证码
    /**
     * Expected captcha answer, read from the generator right after each createImage call.
     */
    private String mRealCode;//验证码

    /**
     * These views are package-private, so the text watchers and the response handler, which
     * receive this activity, can reach them.
     */
    EditTextClear mEtChangeCode;// 兑换码
    EditTextClear mEtCode;// 验证码
    TextView mTvErrorHint;// 错误提示文字
    Button mBtnStep;// 下一步

    @Override
    protected void beforeViewData() {

    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_add_coupon);
        //头部
        ((TextView) findViewById(R.id.title_middle_text)).setText("添加优惠券");
        mEtChangeCode = (EditTextClear) findViewById(R.id.et_change_code);
        mEtCode = (EditTextClear) findViewById(R.id.etc_auth_code);
        mIvAuthCode = (ImageView) findViewById(R.id.iv_auth_code);// 验证码
        mIvAuthCode.setImageBitmap(CaptchaGenerator.getInstance().createImage());
        mRealCode = CaptchaGenerator.getInstance().getCode();
        mTvErrorHint = (TextView) findViewById(R.id.tv_error_hint);
        mBtnStep = (Button) findViewById(R.id.btn_step);
        setViewListener();
    }

    private void setViewListener() {
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        mIvAuthCode.setOnClickListener(this);
        mBtnStep.setOnClickListener(this);
        mEtChangeCode.addTextChangedListener(new ExchangeCodeTextWatcher(this));
        mEtCode.addTextChangedListener(new AuthCodeTextWatcher(this));
    }

    @Override
    protected void requestNetData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.iv_auth_code:
                mIvAuthCode.setImageBitmap(CaptchaGenerator.getInstance().createImage());
                mRealCode = CaptchaGenerator.getInstance().getCode();
                //清空验证码
                StringUtil.clearText(mEtCode);
                break;
            case R.id.btn_step:
                // Exact, case-sensitive match after trimming; a wrong answer sends nothing and
                // keeps the current captcha.
                if (!mRealCode.equals(mEtCode.getText().toString().trim())) {
                    showShortToast("验证码错误");
                    return;
                }
                // The exchange code is checked for emptiness only after both checks, inside
                // verifyExchangeCode.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // 验证兑换码
                    verifyExchangeCode(mEtChangeCode.getText().toString().trim());
                } else {
                    showShortToast(getString(R.string.no_network));
                }
                break;
        }
    }

    private void verifyExchangeCode(String exchangeCode) {
        if (TextUtils.isEmpty(exchangeCode)) {
            showShortToast("兑换码不能为空");
            return;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        // Dashes are stripped, so "AB12-CD34" is posted as "AB12CD34"; inner spaces are not
        // removed.
        params.put("exchangeCode", exchangeCode.replaceAll("-",""));
        SimpleRequest.requestPost("/v2/user/couponAdd", params, 0, new AddCouponResponseHandler(this));
    }
}
