/*
 * Base for the app's screens. onCreate injects annotated views, registers the screen with
 * AppManager, then calls initHead and then initView, so subclasses can use injected fields in
 * both; onDestroy unregisters it. Subclasses can send messages to handler from any thread, and the
 * what code reaches apiMessage on the main thread. It also wraps the single AppCore progress
 * dialog, offers device and version lookups and an MD5 helper, and provides the logout path used
 * when the session has expired.
 */
package com.belriria.hjqz.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.belriria.hjqz.activity.LoginActivity;
import com.belriria.hjqz.bean.app_ret.AppLoginResponse;
import com.belriria.hjqz.common.AppMemberCommon;
import com.belriria.hjqz.interfaces.WaitingProcessInterface;
import com.belriria.utils.api.response.AppResponse;
import com.belriria.utils.application.AppCore;
import com.belriria.utils.manager.AppManager;
import com.lidroid.xutils.ViewUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 页面基类：注入视图，登记到AppManager，接口回调经handler回到主线程调用apiMessage
 */
public abstract class BaseActivity extends Activity implements WaitingProcessInterface {

    /**
     * Only declared here; subclasses store responses in it.
     */
    protected AppResponse appApiResponse;// 最近一次接口返回

    /**
     * Bound to the main looper, so messages sent from worker threads still run apiMessage on the
     * UI thread. Only msg.what is passed on, so any other data has to travel another way, for
     * example through fields such as appApiResponse.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            apiMessage(msg.what);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before initHead and initView, because they read the @ViewInject
        // fields.
        ViewUtils.inject(this);
        AppManager.getInstance().addActivity(this);
        initHead();
        initView();
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected abstract void initHead();

    protected abstract void initView();

    protected abstract void apiMessage(int what);

    @Override
    public void showProgressDialog() {
        // Default wording for callers that give no message.
        showProgressDialog("加载中...");
    }

    @Override
    public void showProgressDialog(CharSequence message) {
        AppCore.getInstance().progressDialogShow(this, message);
    }

    @Override
    public void dismissProgressDialog() {
        AppCore.getInstance().progressDialogHide();
    }

    // 32位小写MD5
    public String stringToMD5(String string) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes BigInteger read the 16 digest bytes as unsigned, and %032x pads with
            // leading zeros. For example, a digest starting 0x0a still gives 32 characters rather
            // than 31.
            return String.format("%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public String getAdresseMAC(Context context) {
        WifiInfo info = ((WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // Gives an empty string instead of null when there is no connection info or no address.
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    public String getIMEI(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {// 无权限或设备不提供
            return "";
        }
    }

    public String getVersionCode(Context context)//获取版本号
    {
        PackageManager pm = context.getPackageManager();
        String version = "";
        try {
            // The versionCode is returned as decimal text, for example 12 becomes "12". If the
            // lookup fails, the empty string set above is returned.
            version = pm.getPackageInfo(context.getPackageName(), 0).versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    // 登录失效：清除登录信息，回到登录页并关闭其他页面
    public void appSessionErrorLogout(Activity activity) {
        // Clearing the stored flags and installing an empty member means later token reads see
        // null rather than the old session's value.
        AppCore.getInstance().getSetting().putBoolean("isLogin", false);
        AppMemberCommon.getInstance().setCurrentMember(new AppLoginResponse());
        AppCore.getInstance().getSetting().putString("login_mobileNo", null);
        AppCore.getInstance().getSetting().putString("login_last_date", null);
        AppCore.getInstance().getSetting().putBoolean("MemberVerifyStatus", false);
        // LoginActivity is started before the others are finished. killAllToLoginActivity keeps
        // every LoginActivity instance and finishes the rest, including the activity passed in.
        activity.startActivity(new Intent(activity, LoginActivity.class));
        AppManager.getInstance().killAllToLoginActivity(LoginActivity.class);
    }
}
