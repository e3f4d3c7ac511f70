/*
 * Keeps one connectivity receiver in a static field, created and registered for the host by
 * register and removed by unregister. The host must be both a Context and a NetStatusListener,
 * which the generic bound enforces at compile time.
 */
package com.selsarix.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Description:网络状态变化广播. register 与 unregister 成对调用(onResume/onPause), 同一时间只有一个页面在监听
 */
public class NetStatusReceiver extends BroadcastReceiver {
    private static NetStatusReceiver sReceiver;
    private final NetStatusListener listener;

    private NetStatusReceiver(NetStatusListener listener) {
        this.listener = listener;
    }

    public static <T extends Context & NetStatusListener> void register(T host) {
        sReceiver = new NetStatusReceiver(host);
        host.registerReceiver(sReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static <T extends Context & NetStatusListener> void unregister(T host) {
        // The null check makes a second unregister, or one without a register, a no-op instead of
        // an IllegalArgumentException from unregisterReceiver.
        if (sReceiver != null) {
            host.unregisterReceiver(sReceiver);
            sReceiver = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 注册时收到的粘性广播不是网络变化
        if (!isInitialStickyBroadcast()) {
            listener.netStatusChangeReceive(intent);
        }
    }

    public interface NetStatusListener {
        void netStatusChangeReceive(Intent intent);
    }
}
