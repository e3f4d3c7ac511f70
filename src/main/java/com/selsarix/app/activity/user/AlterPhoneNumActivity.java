/*
 * First step of changing the phone number. The user retypes the current number and requests an SMS
 * code for it. Next posts the number and code to /v2/user/changePhoneStep1, and
 * AlterPhoneNumRequestListener handles the reply. verifySourceNum guards both the code request and
 * the submit, and checks the input against the logged-in user's mobile stored in oldSourceNum. A
 * customer-service dialog opens from the hotline text.
 */
package com.selsarix.app.activity.user;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.R;
import com.selsarix.app.account.SmsCodeApi;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.NetworkUtils;
import com.selsarix.app.utils.StringUtil;
import com.selsarix.app.widget.CommonItemView2;
import com.selsarix.app.widget.CustomerServiceDialog;
import com.selsarix.app.widget.EditTextClear;
import com.selsarix.app.widget.RoundBtn;

/**
 * 修改手机号第一步
 */
public class AlterPhoneNumActivity extends BaseActivity {

    EditTextClear etcSourceNum;
    EditTextClear etcCode;
    private TextView tvTimer;
    TextView tvErrorHint;
    RoundBtn btnNext;

    /**
     * Created on the first hotline tap and reused afterwards; the phone number is set again before
     * each show.
     */
    private CustomerServiceDialog dialTelephoneDialog;
    private CommonItemView2 ctvSourceNum;
    /**
     * The logged-in user's mobile, read once in setViewData; verifySourceNum compares input
     * against it.
     */
    private String oldSourceNum;

    boolean canClick;
    boolean isCanClick;
    private TextView tvPhone;

    @Override
    protected void beforeViewData() {

    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_alter_phone_layout);
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_middle_text)).setText("修改手机号");

        tvErrorHint = (TextView) findViewById(R.id.tv_error_hint);
        tvPhone = (TextView) findViewById(R.id.tv_kefu_num);
        etcSourceNum = (EditTextClear) findViewById(R.id.login_num);
        ctvSourceNum = (CommonItemView2) findViewById(R.id.tv_source_num);

        etcCode = (EditTextClear) findViewById(R.id.etc_auth_code);
        tvTimer = (TextView) findViewById(R.id.tv_timer);
        btnNext = (RoundBtn) findViewById(R.id.btn_next);
        btnNext.setRadius(0);
        btnNext.setTextNormalPressedcolor(R.color.white_color, R.color.white_color);
        btnNext.setBgColors(R.color.blue_color, R.color.more_blue_color, R.color.light_blue_color);

        // Stays disabled until the text watchers attached in btnCanAble enable it; no other code
        // here enables it.
        btnNext.setEnabled(false);

        btnNext.setOnClickListener(this);
        tvTimer.setOnClickListener(this);
        tvPhone.setOnClickListener(this);

        // Must run before verifySourceNum can work, because it fills oldSourceNum.
        setViewData();

        btnCanAble();
    }

    private void setViewData() {

        ctvSourceNum.setTitle("当前手机号");
        ctvSourceNum.setCutLineVisible(true);

        oldSourceNum = AnxinApp.getCurrentUser().getMobile();
        if (!TextUtils.isEmpty(oldSourceNum)) {
            // Keeps the first three and everything from the eighth character onward, so
            // 12345678901 becomes 123****8901. This assumes at least 7 characters.
            String newSourceNum = oldSourceNum.substring(0, 3) + "****" + oldSourceNum.substring(7, oldSourceNum.length());
            ctvSourceNum.setValue(newSourceNum);
        }
    }

    /**
     * 控制按钮可用状态
     */
    private void btnCanAble() {
        etcSourceNum.addTextChangedListener(new SourcePhoneTextWatcher(this));
        etcCode.addTextChangedListener(new PhoneCodeTextWatcher(this));
    }

    @Override
    protected void requestNetData() {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.title_left_btn:
                finish();
                break;
            case R.id.tv_kefu_num:
                // The dialog is built lazily with this activity as its context.
                if (this.dialTelephoneDialog == null) {
                    this.dialTelephoneDialog = new CustomerServiceDialog(this);
                }

                this.dialTelephoneDialog.setPhone(getString(R.string.customer_service_phone));
                this.dialTelephoneDialog.show(getWindow().getDecorView());
                break;

            case R.id.tv_timer:

                // 点击获取验证码
                getAuthCode();

                break;

            case R.id.btn_next:
                // 下一步
                if(verifySourceNum() != null){
                    verifyCode();
                }
                break;
        }


    }

    /**
     * 手机号和验证码验证
     */
    private void verifyCode() {
        ArrayMap<String,String> params = new ArrayMap<>();
        // oPhone is sent space-stripped, as verifySourceNum checked it.
        params.put("oPhone",StringUtil.removeSpaces(etcSourceNum.getText().toString()));
        params.put("oCode",etcCode.getText().toString());
        SimpleRequest.requestPost("/v2/user/changePhoneStep1",params,0,new AlterPhoneNumRequestListener(this));
    }

    /**
     * 获取验证码
     */
    private void getAuthCode() {
        String newSourceNum = verifySourceNum();
        if (newSourceNum != null) {
            // The connection check happens only after the number is accepted. Without a network, a
            // toast is shown and the timer view is not touched.
            if (NetworkUtils.isNetworkAvailable(this)) {
                // The timer view is handed over with the number, so SmsCodeApi can drive the
                // countdown on it.
                SmsCodeApi.requestCode(tvTimer, "0", newSourceNum);
            } else {
                showShortToast(getString(R.string.no_network));
            }
        }

    }


    /**
     * 验证当前手机号
     */
    @Nullable
    private String verifySourceNum() {
        String newSourceNum = etcSourceNum.getText().toString();

        // Spaces are removed before comparing, so "123 4567 8901" matches 12345678901.
        newSourceNum = StringUtil.removeSpaces(newSourceNum);


        if (TextUtils.isEmpty(newSourceNum)) {
            showShortToast("请输入手机号");
            return null;
        } else if (!newSourceNum.equals(oldSourceNum)) {
            showShortToast("与原手机号不同");
            return null;
        }

        // Returns null whenever a toast was shown, and callers test for null to stop.
        return newSourceNum;

    }
}
