/*
 * Supplies the number typeface, cached in a static field after the first call, and builds text
 * whose trailing unit characters get their own size.
 */
package com.selsarix.app.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

/**
 * Description:数字字体与数值单位字号
 */
public class FontUtil {

    private static Typeface sTypeface;

    private FontUtil() {
    }

    /**
     * 数字字体, 取自 assets/fonts/number.ttf, 只加载一次; 加载失败时用默认字体
     */
    public static Typeface getTypeface(Context context) {
        if (sTypeface == null) {
            try {
                // A failed load caches DEFAULT, so the asset is never tried again.
                sTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/number.ttf");
            } catch (RuntimeException e) {
                sTypeface = Typeface.DEFAULT;
            }
        }
        return sTypeface;
    }

    /**
     * 末尾 tailLen 个字符(单位, 如 "%"、"天"、"个月")设为 size dp, 其余不变; null 视为 ""
     */
    public static Spannable createSizedSpannable(String text, int size, int tailLen) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int len = spannable.length();
        // Example: "12.5%" with tailLen 1 sizes only "%" (index 4 to 5), and "3个月" with tailLen 2
        // sizes "个月"; text shorter than tailLen gets no span. The true flag makes size a dip
        // value.
        if (len >= tailLen) {
            spannable.setSpan(new AbsoluteSizeSpan(size, true), len - tailLen, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
