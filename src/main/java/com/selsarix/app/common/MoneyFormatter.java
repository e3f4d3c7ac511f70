/*
 * Formats an amount with thousands separators and exactly two decimals, for example 1234.5 →
 * "1,234.50" and 0 → "0.00".
 */
package com.selsarix.app.common;

import java.text.DecimalFormat;

public class MoneyFormatter {

    private static final DecimalFormat formatter = new DecimalFormat("###,##0.00");

    public static String format(float money) {
        return formatter.format(money);
    }
}
