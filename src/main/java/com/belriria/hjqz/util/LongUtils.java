/*
 * Turns a Long amount in hundredths into a two-decimal value, optionally prefixed with "￥", and
 * treats null as zero.
 */
package com.belriria.hjqz.util;

import java.math.BigDecimal;

public class LongUtils {

    public static BigDecimal longToBigDecimal(Long price) {
        BigDecimal b;
        b = new BigDecimal(price == null ? 0L : price);
        // The result has a scale of 2 with half-even rounding. For example, 12345 gives 123.45 and
        // null gives 0.00.
        return b.divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_EVEN);
    }
    public static String longToBigDecimalFormart(Long price) {
        BigDecimal b;
        b = new BigDecimal(price == null ? 0L : price);
        // Gives the same value as text with the yuan sign. For example, 5 gives "￥0.05".
        return "￥"+b.divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_EVEN);
    }

}
