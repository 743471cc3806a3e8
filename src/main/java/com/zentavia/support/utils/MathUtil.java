/*
 * Formats Double values as text, usually through the shared instance from getInstance, which uses
 * double-checked locking (the constructor is also public). The constructor builds two reusable
 * DecimalFormat objects, one with two decimals and one with none. decimalFormat builds a yuan
 * pattern with thousands grouping on each call.
 */
package com.zentavia.support.utils;

import java.text.DecimalFormat;

public class MathUtil {
    private static MathUtil mathUtil = null;

    String numberPattern = "0.00";
    String integerPattern = "0";
    DecimalFormat nf = null;
    DecimalFormat pf = null;

    public MathUtil() {
        nf = new DecimalFormat();
        nf.applyPattern(numberPattern);

        pf = new DecimalFormat();
        pf.applyPattern(integerPattern);
    }

    public static MathUtil getInstance() {
        if (mathUtil == null) {
            synchronized (MathUtil.class) {
                if (mathUtil == null) {
                    mathUtil = new MathUtil();
                }
            }
        }

        return mathUtil;
    }

    public String formatNumber(Double d) {
        return nf.format(d);
    }

    public String formatInteger(Double d) {
        // Pattern "0" rounds with DecimalFormat's default HALF_EVEN mode, so 2.5 gives "2" and 3.5
        // gives "4".
        return pf.format(d);
    }

    public String decimalFormat(Double value) {
        String str;
        // 1234.5 prints "¥1,234.50" and 0.5 prints "¥0.50". A null value throws on unboxing.
        if (value == 0) {
            str = "¥0.00";
        } else {
            DecimalFormat df = new DecimalFormat("¥,##0.00");
            str = df.format(value);
        }
        return str;
    }

}
