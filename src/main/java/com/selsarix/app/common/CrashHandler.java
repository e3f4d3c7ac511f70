/*
 * Installs itself as the process-wide handler for uncaught exceptions. When one arrives, it tells
 * Umeng analytics the process is ending, finishes all tracked activities, logs the exception and
 * kills the process.
 */
package com.selsarix.app.common;

import android.content.Context;

import com.selsarix.app.utils.ActivityCollector;
import com.selsarix.app.utils.LogUtil;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance = new CrashHandler();

    private Context context;

    private CrashHandler(){}

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Must run before any crash; until then context is null and the handler is not installed.
     */
    public void init(Context context) {
        this.context = context;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        com.umeng.analytics.MobclickAgent.onKillProcess(context);
        ActivityCollector.finishAll();
        LogUtil.logInfo("发生异常----->>> " + ex.toString());
        //退出程序
        android.os.Process.killProcess(android.os.Process.myPid());
        // Reached only if killProcess has not already ended the process; exits with status 1.
        System.exit(1);
    }
}
