/*
 * Null-tolerant string helpers: an emptiness test that treats null as empty, and a conversion that
 * renders null as an empty string.
 */
package com.belriria.hjqz.util;

public class StringUtils {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    // null显示为空串
    public static String toString(Object obj) {
        return obj == null ? "" : obj.toString();
    }
}
