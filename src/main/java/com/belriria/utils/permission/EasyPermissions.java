/*
 * Permission helpers built on the support library. hasPermissions is true only when every listed
 * permission is granted. requestPermissions asks the system only for those not yet held, under the
 * given request code.
 */
package com.belriria.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            // An empty list skips the loop, so the result is true.
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // 申请尚未授予的权限
    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        List<String> denied = new ArrayList<String>();
        for (String perm : perms) {
            // Each permission is checked on its own, so only the missing ones are requested. For
            // example, asking for camera and storage while camera is already held requests storage
            // only.
            if (!hasPermissions(activity, perm)) {
                denied.add(perm);
            }
        }
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), requestCode);
    }
}
