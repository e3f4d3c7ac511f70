/*
 * Shows the recharge notice with a read checkbox that gates the next-step button, which opens
 * RechargeActivity. The notice text is first set from a string resource. When NoticeDataCallback
 * receives the fast-pay introduction reply, it replaces that text and fills in the service phone
 * number. Tapping the phone number opens a customer-service dialog with that number.
 */
package com.selsarix.app.activity.recharge;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.widget.CustomerServiceDialog;

public class RechargeNoticeActivity extends BaseActivity {

    TextView mTvContent;
    TextView mTvPhoneNum;

    private CustomerServiceDialog mDialPop;

    @Override
    protected void beforeViewData() {

    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_recharge_notice_layout);
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title_middle_text);
        title.setText("充值");

        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvContent.setText(Html.fromHtml(getString(R.string.recharge_notice)));

        mTvPhoneNum = (TextView) findViewById(R.id.tv_phone_num);
        mTvPhoneNum.setOnClickListener(this);
        Button btnStep = (Button) findViewById(R.id.btn_step);
        btnStep.setOnClickListener(this);

        CheckBox cb = (CheckBox) findViewById(R.id.cb_read);
        // NoticeCheckListener ties btnStep's enabled state to the checkbox; before the first
        // toggle, the button keeps whatever state the layout gives it.
        cb.setOnCheckedChangeListener(new NoticeCheckListener(this , btnStep));


    }

    @Override
    protected void requestNetData() {
        SimpleRequest.requestPost("/v2/user/fastpayIntro", null, 0, new NoticeDataCallback(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.btn_step:
                startActivity(new Intent(this, RechargeActivity.class));
                break;
            case R.id.tv_phone_num:
                // The dialog is created on the first tap and then reused. The phone is set before
                // every show because the text changes when the reply arrives.
                if (mDialPop == null)
                    mDialPop = new CustomerServiceDialog(this);
                mDialPop.setPhone(mTvPhoneNum.getText().toString().trim());
                mDialPop.show(getWindow().getDecorView());
                break;
        }
    }


}
