/*
 * Second step of changing the phone number. It receives the old phone and its SMS code as intent
 * extras, takes a new number with its own SMS code, and posts all four to /v2/user/changePhone
 * through AlterPhoneSuccessListener. verifyWithSourceNum guards both the code request and the
 * final submit. The complete button starts disabled, and the two attached watchers are left to
 * enable it.
 */
package com.selsarix.app.activity.user;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.account.SmsCodeApi;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.NetworkUtils;
import com.selsarix.app.utils.StringUtil;
import com.selsarix.app.widget.EditTextClear;
import com.selsarix.app.widget.RoundBtn;

/**
 * 修改手机号第二步
 */
public class AlterPhoneNumSuccessActivity extends BaseActivity {

    EditTextClear etcNewNum;
    EditTextClear etcCode;
    private TextView tvTimer;
    TextView tvCodeError;
    RoundBtn btnComplete;

    boolean canClick;
    boolean isCanClick;
    /**
     * Both values come from step one and are sent back unchanged in the final request, so the
     * server can tie this step to the verified old number.
     */
    private String oldCode;
    private String oldPhone;

    @Override
    protected void beforeViewData() {
        // Read in beforeViewData, before the layout is built. A missing extra leaves the field
        // null.
        oldCode = getIntent().getStringExtra("oldCode");
        oldPhone = getIntent().getStringExtra("oldPhone");
    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_alter_phone_success_layout);
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_middle_text)).setText("修改手机号");


        etcNewNum = (EditTextClear) findViewById(R.id.new_num);



        etcCode = (EditTextClear) findViewById(R.id.etc_auth_code);
        tvTimer = (TextView) findViewById(R.id.tv_timer);
        tvCodeError = (TextView) findViewById(R.id.tv_code_error);
        btnComplete = (RoundBtn) findViewById(R.id.btn_next);
        btnComplete.setRadius(0);
        btnComplete.setTextNormalPressedcolor(R.color.white_color, R.color.white_color);
        btnComplete.setBgColors(R.color.blue_color, R.color.more_blue_color, R.color.light_blue_color);

        // Disabled here and never enabled by this class; the watchers added in btnCanAble are left
        // to do that.
        btnComplete.setEnabled(false);

        btnComplete.setOnClickListener(this);
        tvTimer.setOnClickListener(this);

        btnCanAble();
    }

    /**
     * 控制按钮可用状态
     */
    private void btnCanAble() {
        etcNewNum.addTextChangedListener(new AlterPhoneNewNumWatcher(this));
        etcCode.addTextChangedListener(new AlterPhoneCodeWatcher(this));
    }

    @Override
    protected void requestNetData() {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_timer:
                // 点击获取验证码
                getAuthCode();

                break;

            case R.id.btn_next:
                // 网络请求完成修改手机号
               verifyNum();

                break;

            case R.id.title_left_btn:
                finish();
                break;
        }


    }

    /**
     * 完成修改手机号
     */
    private void verifyNum() {
        String newSourceNum = verifyWithSourceNum();
        if (newSourceNum!=null) {
            ArrayMap<String,String> params = new ArrayMap<>();
            params.put("oPhone",oldPhone);
            params.put("oCode",oldCode);
            // As in step one, the space-stripped number that was checked is sent.
            params.put("nPhone",newSourceNum);
            // The new code is sent as typed, without trimming.
            params.put("nCode",etcCode.getText().toString());
            SimpleRequest.requestPost("/v2/user/changePhone",params,0,new AlterPhoneSuccessListener(this));
        }

    }

    /**
     * 获取验证码
     */
    private void getAuthCode() {
        String newSourceNum = verifyWithSourceNum();
        if (newSourceNum != null) {
            // The network is checked only after the new number passes validation.
            if (NetworkUtils.isNetworkAvailable(this)) {
                // Requests a code for the new number, with the countdown shown on tvTimer.
                SmsCodeApi.requestCode(tvTimer, "0", newSourceNum);
            } else {
                showShortToast(getString(R.string.no_network));
            }
        }
    }
    @Nullable
    private String verifyWithSourceNum() {
        String newSourceNum = etcNewNum.getText().toString();

        newSourceNum = StringUtil.removeSpaces(newSourceNum);


        // After removing spaces the number must be exactly 11 characters. For example "123 4567
        // 890" becomes 10 characters and is rejected with the same toast as an empty field.
        if (TextUtils.isEmpty(newSourceNum) || newSourceNum.length() != 11) {
            showShortToast("请填写手机号");
            return null;
        } else if (newSourceNum.equals(oldPhone)) {
            showShortToast("不能与原手机号相同");
            return null;
        }
        return newSourceNum;
    }

}
