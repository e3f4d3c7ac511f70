package com.selsarix.app.account;

import android.support.v4.util.ArrayMap;
import android.widget.TextView;

import com.selsarix.app.common.VerifyCodeTimer;
import com.selsarix.app.network.SimpleRequest;

/**
 * Requests an SMS verification code in one of two ways and shares one static countdown timer that
 * drives the given TextView. The first overload starts the countdown before the request and
 * reports the outcome only by toast. The second passes the view and callback to
 * SmsCodeViewHandler, and the countdown starts there.
 */
public class SmsCodeApi {

    /**
     * The countdown starts even if the request later fails. Account is sent as both mobile and
     * user, so either lookup works on the server.
     */
    public static void requestCode(TextView view, String type, String account) {
        countDownTimer.setTextView(view);
        countDownTimer.start();

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("type", type);
        params.put("mobile", account);
        params.put("user", account);
        SimpleRequest.requestPost("/v1/sms/getCode", params, 0, new SmsCodeSendHandler());
    }

    /**
     * There is a single timer for the whole class. Each start rebinds it to the latest view, so
     * two screens cannot count down separately.
     */
    static final VerifyCodeTimer countDownTimer = new VerifyCodeTimer(60000L, 1000L);

    public static void requestCode(TextView view, String type, String account, SmsCodeCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("type", type);
        params.put("mobile", account);
        params.put("user", account);

        // 倒计时在请求成功后才开始
        SmsCodeViewHandler handler = new SmsCodeViewHandler(view, callback);
        SimpleRequest.requestPost("/v1/sms/getCode", params, 0, handler);
    }

    public interface SmsCodeCallback {
        public void onFailure(int code, String message);

        public void onSuccess(String json);
    }
}
