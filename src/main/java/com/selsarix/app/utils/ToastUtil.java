/*
 * Wraps CustomToast to show plain prompts in its normal style and network-error prompts in its
 * error style, short or long.
 */
package com.selsarix.app.utils;

import android.content.Context;
import android.widget.Toast;

import com.selsarix.app.widget.CustomToast;

/**
 * Description:Toast 提示. 普通提示与网络异常提示各用 CustomToast 的一种样式
 */
public class ToastUtil {

    private ToastUtil() {
    }

    public static void showShortToast(Context context, String msg) {
        CustomToast.makeToast(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        CustomToast.makeToast(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 网络异常提示(请求时无网络)
     */
    public static void showShortNotice(Context context, String msg) {
        // showShortNotice and showShortMessage run the same code; the two names only mark where
        // the error occurred.
        CustomToast.makeNetErrorToast(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 网络异常提示(网页打开时无网络)
     */
    public static void showShortMessage(Context context, String msg) {
        CustomToast.makeNetErrorToast(context, msg, Toast.LENGTH_SHORT).show();
    }
}
