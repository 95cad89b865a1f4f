/*
 * Checks whether the system download-manager package is usable. If it is not, it opens that
 * package's app-details settings screen so the user can enable it. Both methods go through the
 * AppCore application context.
 */
package com.belriria.hjqz.util.downloader;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.belriria.utils.application.AppCore;

/**
 * 系统下载管理器是否可用
 */
public class DownLoadStatus {

    private static final String PACKAGE = "com.android.providers.downloads";

    public static boolean canDownloadState() {
        try {
            int state = AppCore.getInstance().getPackageManager().getApplicationEnabledSetting(PACKAGE);
            // Only the default and explicitly enabled states count; every disabled state returns
            // false.
            return state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                    || state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        } catch (IllegalArgumentException e) {// 没有该应用
            return false;
        }
    }

    // 打开下载管理器的应用设置
    public static void showDownloadSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + PACKAGE));
        // Required because the start comes from the application context, not from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppCore.getInstance().startActivity(intent);
    }
}
