/*
 * Runs a countdown on a TextView for a verification-code button. Each tick shows the whole seconds
 * left and disables the view. Finishing restores the label and re-enables it.
 */
package com.selsarix.app.common;

import android.os.CountDownTimer;
import android.widget.TextView;

public class VerifyCodeTimer extends CountDownTimer {

    private TextView textView;

    public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Without a view set, the timer still runs, but ticks and finish change nothing.
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (textView != null) {
            // Integer division rounds down, so 59,999 ms shows "59S".
            textView.setText(millisUntilFinished / 1000 + "S");
            textView.setEnabled(false);
        }
    }

    @Override
    public void onFinish() {
        if (textView != null) {
            textView.setText("获取验证码");
            textView.setEnabled(true);
        }
    }
}
