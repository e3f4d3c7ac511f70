/*
 * Passes each broadcast it gets straight to its RefreshDataListener and holds no other state;
 * which actions arrive depends only on the IntentFilter given when it is registered.
 */
package com.selsarix.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Description:刷新数据广播("refresh_data"), 由注册方决定过滤的 action
 */
public class RefreshDataReceiver extends BroadcastReceiver {
    private final RefreshDataListener listener;

    public RefreshDataReceiver(RefreshDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.refreshDataChangeReceive(intent);
    }

    public interface RefreshDataListener {
        void refreshDataChangeReceive(Intent intent);
    }
}
