/*
 * After a code is sent for RegisterActivity, reveals the hint row and fills it with the masked
 * phone number followed by the voice-code hint string; a failure leaves the screen unchanged.
 */
package com.selsarix.app.activity.user;

import android.text.Html;
import android.view.View;

import com.selsarix.app.R;
import com.selsarix.app.account.SmsCodeApi;
import com.selsarix.app.utils.StringUtil;

/**
 * 验证码发送回调
 * */
class SmsCodeSentCallback implements SmsCodeApi.SmsCodeCallback {
    final RegisterActivity activity;

    SmsCodeSentCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {

        activity.mRlHint.setVisibility(View.VISIBLE);
        String text = "验证码已发送到您的手机{0}"
                .replace("{0}",
                        StringUtil.maskPhone(activity.mEtcPhone.getText().toString()));
        // Html.fromHtml lets any markup in R.string.voice_hint render as styled text.
        activity.mTvHint.setText(Html.fromHtml(text + activity.getResources().getString(R.string.voice_hint)));
    }

    @Override
    public void onFailure(int code, String msg) {

    }

}
