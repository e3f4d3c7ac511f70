/*
 * Forwards every broadcast it receives to its listener unchanged; the IntentFilter given at
 * registration decides which actions arrive, and the listener reads the action from the intent.
 */
package com.selsarix.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Description:登录状态广播("login_success"、"trust_success"), 由注册方决定过滤的 action
 */
public class LoginStatusReceiver extends BroadcastReceiver {
    private final LoginStatusListener listener;

    public LoginStatusReceiver(LoginStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.loginStatusChangeReceive(intent);
    }

    public interface LoginStatusListener {
        void loginStatusChangeReceive(Intent intent);
    }
}
