/*
 * Lazily created singleton of small helpers that all use the AppCore application context: short
 * toasts, two-decimal amount formatting, the version name and dp-to-px conversion.
 */
package com.belriria.utils.common;

import android.content.pm.PackageManager;
import android.widget.Toast;

import com.belriria.utils.application.AppCore;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AppCommon {

    private static AppCommon instance;

    public static synchronized AppCommon getInstance() {
        if (instance == null) {
            instance = new AppCommon();
        }
        return instance;
    }

    public void toast(String msg) {
        Toast.makeText(AppCore.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    // 金额保留两位小数
    public String format(String amount) {
        // Rounds half up, so "12.345" gives "12.35" and "5" gives "5.00". Text that is not a
        // number makes BigDecimal throw NumberFormatException.
        return new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public String getAppVersion() {
        AppCore app = AppCore.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public int Dp2Px(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 15 dp at density
        // 1.5 gives 22.5 + 0.5 = 23 px.
        return (int) (dp * AppCore.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }
}
