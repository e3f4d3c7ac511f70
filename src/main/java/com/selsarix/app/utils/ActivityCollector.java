/*
 * Tracks open activities in a static list that callers fill with addActivity and empty with
 * removeActivity, and finishes groups of them by type, package or class name. Every finishing loop
 * walks a copy of the list, so the list may change meanwhile without a
 * ConcurrentModificationException.
 */
package com.selsarix.app.utils;

import android.app.Activity;

import com.selsarix.app.activity.MainActivity;
import com.selsarix.app.activity.recharge.RechargeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:记录所有打开的 Activity, 用于批量关闭
 */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<>();

    private ActivityCollector() {
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Only finishAll empties the list itself; the other methods leave finished activities
        // listed until removeActivity is called for them.
        activities.clear();
    }

    /**
     * 关闭除首页(MainActivity)外的所有页面
     */
    public static void finishAllExceptMain() {
        for (Activity activity : new ArrayList<>(activities)) {
            // instanceof also spares subclasses of MainActivity.
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭充值流程的页面(activity.recharge 包下的页面)
     */
    public static void finishRechargePages() {
        String rechargePackage = RechargeActivity.class.getPackage().getName();
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact package match: activities in subpackages of the recharge package are not
            // finished.
            if (activity.getClass().getPackage().getName().equals(rechargePackage)) {
                activity.finish();
            }
        }
    }

    public static void finishActivityByClass(Class<? extends Activity> cls) {
        finishActivityByName(cls.getName());
    }

    public static void finishActivityByName(String className) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Matches the exact runtime class name, so every open instance of that class is
            // finished but subclasses are not.
            if (activity.getClass().getName().equals(className)) {
                activity.finish();
            }
        }
    }
}
