/*
 * Checks that LongUtils turns a long of cents into a two-decimal yuan BigDecimal (12345 gives
 * 123.45, null gives 0.00) and into a ￥-prefixed string.
 */
package com.belriria.hjqz;

import com.belriria.hjqz.util.LongUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LongUtilsTest {
    @Test public void centsToYuan() {
        assertEquals("123.45", LongUtils.longToBigDecimal(12345L).toString());
        assertEquals("0.00", LongUtils.longToBigDecimal(null).toString());
        assertEquals("￥123.45", LongUtils.longToBigDecimalFormart(12345L));
    }
}
