/*
 * Thin wrapper over the private SharedPreferences file "app_setting" for boolean and string
 * values. Writes use apply, so the in-memory value changes at once and the disk write happens
 * later in the background.
 */
package com.belriria.utils.application;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地设置（SharedPreferences保存，重启后仍在）
 */
public class AppSetting {

    private final SharedPreferences prefs;

    public AppSetting(Context context) {
        prefs = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    // value为null时删除该项
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
}
