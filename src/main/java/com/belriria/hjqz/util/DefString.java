/*
 * Holds the fixed update-notes text as a shared constant, so callers reference it rather than
 * repeating the literal.
 */
package com.belriria.hjqz.util;

public class DefString {
    public static final String msg = "今天我们更新了";//更新说明
}
