/*
 * Application class that stores itself as a static instance and creates the AppSetting store in
 * onCreate, so getInstance and getSetting return null until the application has been created. It
 * also owns the one shared progress dialog and has helpers that start activities or open the
 * dialer.
 */
package com.belriria.utils.application;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppCore extends Application {

    private static AppCore instance;
    private AppSetting setting;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        setting = new AppSetting(this);
    }

    public static AppCore getInstance() {
        return instance;
    }

    public AppSetting getSetting() {
        return setting;
    }

    public void openActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // Needed because startActivity is called on the application context, not on an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    // 同一时间只显示一个等待框
    public void progressDialogShow(Context context, CharSequence message) {
        // Hides any dialog that is already showing, so a second show call leaves only the newer
        // dialog on screen.
        progressDialogHide();
        progressDialog = ProgressDialog.show(context, null, message);
    }

    public void progressDialogHide() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void callMobile(Context context, String number) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}
