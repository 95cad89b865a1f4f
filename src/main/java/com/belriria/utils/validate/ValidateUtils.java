/*
 * Static input check: a mobile number passes only if the whole string fits the pattern; null
 * fails.
 */
package com.belriria.utils.validate;

public class ValidateUtils {

    // 大陆手机号：1开头，第二位3-9，共11位
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
