/*
 * Small string helpers for text fields, money strings, phone masking, query parameters and the
 * signing key; the text-cleaning ones pass null through unchanged.
 */
package com.selsarix.app.utils;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Description:字符串处理
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * 请求签名与缓存 id 所拼接的密钥, 取自本地配置 "sign_key", 未配置时为 ""
     */
    public static String getSignKey() {
        return SpUtil.getStringWithDefault("sign_key", "");
    }

    public static void clearText(TextView textView) {
        textView.setText("");
    }

    /**
     * 去掉所有空白字符, null 原样返回
     */
    public static String removeSpaces(String text) {
        return text == null ? null : text.replaceAll("\\s", "");
    }

    public static String removeCommas(String text) {
        return text == null ? null : text.replace(",", "");
    }

    public static String removeYuanSign(String text) {
        // Both the half-width and the full-width yen sign are removed; example: "¥1,000.00元"
        // becomes "1,000.00", and removeCommas then gives "1000.00".
        return text == null ? null : text.replace("元", "").replace("¥", "").replace("￥", "");
    }

    /**
     * 手机号中间四位打码, 如 13812345678 -> 138****5678; 不足 7 位时原样返回
     */
    public static String maskPhone(String phone) {
        String p = removeSpaces(phone);
        if (p == null || p.length() < 7) {
            // Short input comes back with its spaces already removed; exactly 7 characters still
            // mask, e.g. "1234567" becomes "123****".
            return p;
        }
        return p.substring(0, 3) + "****" + p.substring(7);
    }

    /**
     * 取 url 或 query 串中某个参数的值, 没有时返回 null
     */
    public static String getUrlParam(String url, String key) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Without a '?' indexOf gives -1, so the whole string is read as the query. Example:
        // "page?id=5&type=2" with key "type" returns "2"; pairs with no name before '=' are
        // skipped, the first match wins, and the value is not URL-decoded.
        String query = url.substring(url.indexOf('?') + 1);
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0 && pair.substring(0, i).equals(key)) {
                return pair.substring(i + 1);
            }
        }
        return null;
    }

    /**
     * 限制金额输入格式: 小数点后最多两位, 整数部分不以多余的 0 开头
     */
    public static void filterAmountInput(CharSequence s, EditText editText) {
        String text = s.toString();
        int dot = text.indexOf('.');
        // Example: "12.345" has three decimals and is cut to "12.34"; "05" loses its leading zero;
        // "0.5" is left alone.
        if (dot >= 0 && text.length() - dot - 1 > 2) {
            text = text.substring(0, dot + 3);
        } else if (text.length() > 1 && text.startsWith("0") && text.charAt(1) != '.') {
            text = text.substring(1);
        } else {
            return;
        }
        // Only one leading zero goes per call; setText fires the text watchers again, so a caller
        // in afterTextChanged sees "007" become "07" and then "7".
        editText.setText(text);
        editText.setSelection(text.length());
    }
}
