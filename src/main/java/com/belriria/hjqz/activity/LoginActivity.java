/*
 * Runs the login screen, where a user enters a phone number, an image captcha and an SMS code,
 * then logs in. The flow runs through the picture captcha and the SMS request to the login
 * request. Both requests store the server reply in appApiResponse and post code 1002 or 1003 to
 * handler, and apiMessage handles those codes. A successful login saves the member and login
 * flags, then opens MainActivity. Each time the screen resumes it asks the server for the latest
 * version number, and if that is higher it shows a one-second-delayed update dialog through
 * popupHandler.
 */
package com.belriria.hjqz.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belriria.hjqz.R;
import com.belriria.hjqz.base.BaseActivity;
import com.belriria.hjqz.bean.app_ret.AppLoginResponse;
import com.belriria.hjqz.bean.app_ret.VersionNumResp;
import com.belriria.hjqz.common.AppMemberCommon;
import com.belriria.hjqz.util.downloader.AppInnerDownLoder;
import com.belriria.hjqz.util.downloader.DownLoadStatus;
import com.belriria.utils.api.ApiHttpUtils;
import com.belriria.utils.api.GsonUtils;
import com.belriria.utils.api.callback.IOAuthCallBack;
import com.belriria.utils.api.response.AppResponse;
import com.belriria.utils.application.AppCore;
import com.belriria.utils.common.AppCommon;
import com.belriria.utils.manager.AppManager;
import com.belriria.utils.permission.AfterPermissionGranted;
import com.belriria.utils.permission.EasyPermissions;
import com.belriria.utils.validate.ValidateUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.picasso.Picasso;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 登录页面
 *
 */
@ContentView(R.layout.login)
public class LoginActivity extends BaseActivity {
    private static final int PERMISSIONS_CODE_STORAGE = 0x20D;
    @ViewInject(R.id.tv_get_code)
    private TextView tv_get_code;
    @ViewInject(R.id.et_code)
    private EditText et_code;
    @ViewInject(R.id.cb_agree_term)
    private ImageView cb_agree_term;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_identify)
    private EditText etIdentify;
    @ViewInject(R.id.iv_get_identify)
    private ImageView ivGetIdentify;
    /**
     * Starts true, so the terms box is drawn as ticked in initView and both requests pass the
     * agreement check until the user unticks it.
     */
    private boolean agree_flag = true;
    private Context context = LoginActivity.this;
    private LinearLayout radio_tab1;
    private TimeCount time;
    private String phone;
    private String code;
    /**
     * Captcha identifier from getIdentify, in the range 1000 to 9999. msgSend sends it back so the
     * server can match the typed captcha to the image it served.
     */
    private int random;


    /**
     * 点击监听
     *
     * @param view View
     */
    @OnClick({R.id.iv_get_identify, R.id.tv_get_code, R.id.cb_agree_term, R.id.tv_regist_xieyi, R.id.login})
    protected void selectOnClick(View view) {
        // Each id here must also be listed in the @OnClick annotation above, or the click never
        // reaches this method.
        switch (view.getId()) {
            case R.id.iv_get_identify://点击验证码图片刷新
                getIdentify();
                break;
            case R.id.tv_get_code://获取验证码
                msgSend();
                break;
            case R.id.cb_agree_term://是否同意协议选择
                // Flips the flag and swaps the image together, so the picture always shows the
                // state that login and msgSend check.
                if (agree_flag) {
                    agree_flag = false;
                    cb_agree_term.setImageResource(R.drawable.bu);
                } else {
                    agree_flag = true;
                    cb_agree_term.setImageResource(R.drawable.gou);
                }
                break;
            case R.id.tv_regist_xieyi:
                //协议界面
                Bundle bundle = new Bundle();
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                bundle.putString("title", "借款服务与隐私协议");
                bundle.putString("url", "http://loan.example/api/loanService.do");
                intent.putExtras(bundle);
                startActivityForResult(intent, 150);
                break;
            case R.id.login://登录请求
                login();
                break;
        }
    }


    /**
     * 登录
     */
    private void login() {
        // Checks run in a fixed order: phone empty, phone format, SMS code, agreement, captcha.
        // Only the first failure is toasted.
        phone = et_phone.getText().toString().trim();
        code = et_code.getText().toString().trim();
        String identify = etIdentify.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            AppCommon.getInstance().toast("请输入手机号");
        } else if (!ValidateUtils.isMobileNO(phone)) {
            AppCommon.getInstance().toast("手机号格式不正确");
        } else if (TextUtils.isEmpty(code)) {
            AppCommon.getInstance().toast("请输入验证码");
        } else if (!agree_flag) {
            AppCommon.getInstance().toast("请同意《借款服务与隐私协议》");
        } else if (TextUtils.isEmpty(identify)) {
            AppCommon.getInstance().toast("请输入右侧验证码");
        } else {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("mobileNo", phone);
            params.addQueryStringParameter("code", code);
            params.addQueryStringParameter("registerUrl", getChannel());
            params.addQueryStringParameter("registerSrc", "ANDROID");
            // The MAC address has its colons removed and is upper-cased before being passed
            // through stringToMD5. This gives the same result whichever way the address is
            // written.
            String macCode = stringToMD5(getAdresseMAC(this).replaceAll(":", "").toUpperCase());
            // The request is sent only when phone-state permission is already held, because the
            // IMEI half of the device id needs it. Otherwise the user is prompted and has to tap
            // login again.
            if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
                String imeiCode = stringToMD5(getIMEI(this));
                params.addQueryStringParameter("deviceNo", macCode + "-" + imeiCode);
                params.addQueryStringParameter("idfa", macCode + "-" + imeiCode);
                // The callback only stores the reply and posts 1003, so UI work happens in
                // apiMessage rather than in the callback.
                ApiHttpUtils.getInstance().doPost("https://loan.example/api/login", params, new IOAuthCallBack() {
                    @Override
                    public void getIOAuthCallBack(AppResponse appResponse) {
                        appApiResponse = appResponse;
                        handler.sendEmptyMessage(1003);
                    }
                });
                showProgressDialog();
            } else {
                //没有获得设备通讯权限
                EasyPermissions.requestPermissions(this, "要允许应用访问您设备上的权限吗？",
                        526, Manifest.permission.READ_PHONE_STATE);
                AppCommon.getInstance().toast("请获取拨打电话和管理通话权限");
            }
        }
    }

    /**
     * 发送验证码
     */
    private void msgSend() {
        // Unlike login, the stored phone is not trimmed, though the emptiness test uses a trimmed
        // copy.
        phone = et_phone.getText().toString();
        String identify = etIdentify.getText().toString().trim();
        if (phone.trim().isEmpty()) {
            AppCommon.getInstance().toast("请输入手机号");
        } else if (!ValidateUtils.isMobileNO(phone)) {
            AppCommon.getInstance().toast("手机号格式不正确");
        } else if (!agree_flag) {
            AppCommon.getInstance().toast("请同意《借款服务与隐私协议》");
        } else if (TextUtils.isEmpty(identify)) {
            AppCommon.getInstance().toast("请输入右侧验证码");
        } else {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("mobile", phone);
            params.addBodyParameter("validateCode", identify);
            // Sends the same random value that was used to load the current captcha image.
            // Refreshing the image with getIdentify changes it, so the user must type the captcha
            // shown after the last refresh.
            params.addBodyParameter("identify", String.valueOf(random));
            ApiHttpUtils.getInstance().doPost("https://loan.example/api/msg/msgSend", params, new IOAuthCallBack() {
                @Override
                public void getIOAuthCallBack(AppResponse appResponse) {
                    appApiResponse = appResponse;
                    handler.sendEmptyMessage(1002);
                }
            });
            showProgressDialog();
        }
    }

    /**
     * 申请手机信息和位置信息和存储权限权限
     */
    @AfterPermissionGranted(PERMISSIONS_CODE_STORAGE)
    private void initUMPermission() {
        // Requests the whole group again if any one of these permissions is missing. The list in
        // the request below must stay the same as this one.
        if (!EasyPermissions.hasPermissions(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.CALL_PHONE
                , Manifest.permission.READ_LOGS
                , Manifest.permission.READ_PHONE_STATE
                , Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.SET_DEBUG_APP
                , Manifest.permission.SYSTEM_ALERT_WINDOW
                , Manifest.permission.GET_ACCOUNTS
                , Manifest.permission.WRITE_APN_SETTINGS)) {
            EasyPermissions.requestPermissions(this, "要允许应用访问您设备上的权限吗？",
                    PERMISSIONS_CODE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.ACCESS_FINE_LOCATION
                    , Manifest.permission.CALL_PHONE
                    , Manifest.permission.READ_LOGS
                    , Manifest.permission.READ_PHONE_STATE
                    , Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.SET_DEBUG_APP
                    , Manifest.permission.SYSTEM_ALERT_WINDOW
                    , Manifest.permission.GET_ACCOUNTS
                    , Manifest.permission.WRITE_APN_SETTINGS//写入网关和代理
            );
        }
    }

    @Override
    protected void initHead() {
        setTitle(R.string.app_name);
    }

    @Override
    protected void initView() {
        initUMPermission();
        // Clears the first-start flag each time this screen builds its views.
        AppCore.getInstance().getSetting().putBoolean("isFirstStart", false);
        // A 60-second countdown that ticks every second. It is started only after a successful SMS
        // send in apiMessage.
        time = new TimeCount(60000, 1000);//验证码重发时间
        if (agree_flag) {
            cb_agree_term.setImageResource(R.drawable.gou);
        } else {
            cb_agree_term.setImageResource(R.drawable.bu);
        }
        // Runs once, about a second after setup, on the Timer's own thread. It opens the keyboard
        // on the phone field and then cancels the timer so its thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et_phone.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_phone, 0);
                timer.cancel();
            }
        }, 998);

        // Loads the first captcha here, so random is set before any SMS request can be made.
        getIdentify();

    }

    /**
     * 获取验证码
     */
    private void getIdentify() {
        // Math.random gives a value in [0,1). Times 9000 and cast, that is 0 to 8999, and plus
        // 1000 it is 1000 to 9999. For example, 0.5 gives 4500 + 1000 = 5500.
        random = (int) (Math.random() * 9000) + 1000;
        // The identifier goes in the query string, so each new value is a new URL and Picasso
        // fetches a fresh image rather than reusing the old one.
        String url = "http://loan.example/api/msg/validateCode.do" +
                "?identify=" + random;
        Picasso.with(this)
                .load(url)
                .into(ivGetIdentify);
    }


    /**
     * 接收到消息处理
     *
     * @param what int
     */
    @Override
    protected void apiMessage(int what) {
        // Runs for every code, matching the showProgressDialog call made after each request was
        // sent.
        dismissProgressDialog();
        switch (what) {
            case 1002:
                // Status 1 means the SMS was sent. The resend button is locked only then, and any
                // other status shows the server's message.
                if (appApiResponse.getStatus() == 1) {
                    AppCommon.getInstance().toast("验证码发送成功");
                    time.start();//获取验证码倒计时
                } else {
                    AppCommon.getInstance().toast(appApiResponse.getMsg());
                }
                break;
            case 1003://登录返回
                try {
                    // On success the data is parsed into the member object, and the phone from the
                    // last login call is saved. The login time is saved as epoch milliseconds,
                    // then the main screen opens and this activity is removed.
                    if (appApiResponse.getStatus() == 1) {
                        AppLoginResponse currentMember = GsonUtils.getInstance().fromJson(appApiResponse.getData()
                                .toString(), AppLoginResponse.class);
                        AppMemberCommon.getInstance().setCurrentMember(currentMember);//将数据保存到一个单例类对象
                        AppCore.getInstance().getSetting().putString("login_mobileNo", phone);
                        AppCore.getInstance().getSetting().putString("login_last_date", System.currentTimeMillis() + "");//记录上次登录时间
                        AppCore.getInstance().getSetting().putBoolean("isLogin", true);
                        AppCore.getInstance().progressDialogHide();
                        AppCore.getInstance().openActivity(MainActivity.class);
                        AppManager.getInstance().killActivity(LoginActivity.class);
                    } else if (appApiResponse.getStatus() == 2 || "通过token获得会员编号异常".equals(appApiResponse.getMsg())) {
                        appSessionErrorLogout(this);
                    } else {
                        AppCommon.getInstance().toast(appApiResponse.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppCommon.getInstance().toast(getResources().getString(R.string.app_exception));
                }
                break;
        }
    }


    /**
     * Locks the get-code button while counting down and unlocks it when the countdown ends.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_get_code.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_frame3));
            tv_get_code.setClickable(false);
            tv_get_code.setEnabled(false);
            // Integer division drops the fraction. For example, 59500 ms left shows as 59.
            tv_get_code.setText(millisUntilFinished / 1000 + "秒后可重新发送");
        }

        @SuppressLint("NewApi")
        @Override
        public void onFinish() {
            // Restores the text, clickability and background that onTick changed.
            tv_get_code.setText("重新获取验证码");
            tv_get_code.setClickable(true);
            tv_get_code.setEnabled(true);
            tv_get_code.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_frame2));
        }
    }

    /**
     * The back key exits only if pressed twice within this many milliseconds.
     */
    private long waitTime = 2000;
    private long touchTime = 0;
    private VersionNumResp versionNumResp;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            long currentTime = System.currentTimeMillis();
            // The first press, or one more than 2000 ms after the last, only records the time and
            // shows a toast. A second press inside the window exits the app. Either way the event
            // is consumed.
            if ((currentTime - touchTime) > waitTime) {
                AppCommon.getInstance().toast("再点一次退出系统");
                touchTime = currentTime;
            } else {
                AppManager.getInstance().AppExit(getApplicationContext());
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Reads the channel name from the app's manifest meta-data. It returns an empty string if the
     * package lookup fails.
     */
    private String getChannel() {
        String channel = "";
        try {
            PackageManager pm = this.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(
                    this.getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
        }
        return channel;
    }


    /**
     * 请求更新
     */
    private void checkVersion() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("version", "androidVersion");
        ApiHttpUtils.getInstance().doPost("https://loan.example/api/getVersionNum", params, new IOAuthCallBack() {
            @Override
            public void getIOAuthCallBack(AppResponse appResponse) {
                try {
                    // Any status other than 1 is ignored, so no dialog appears.
                    if (appResponse.getStatus() == 1) {
                        versionNumResp = GsonUtils.getInstance().fromJson(appResponse.getData(), VersionNumResp.class);
                        String version = getVersionCode(LoginActivity.this);
                        // With no local version string the comparison is skipped. A non-numeric
                        // string throws in parseInt and is caught below.
                        if (TextUtils.isEmpty(version)) {
                            return;
                        }
                        // A popup is posted only when the server number is greater than the local
                        // one. The one-second delay has the dialog built by popupHandler rather
                        // than inside the network callback.
                        if (Integer.parseInt(version) < versionNumResp.getVersionNum()) {
                            popupHandler.sendEmptyMessageDelayed(0, 1000);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private AlertDialog.Builder mDialog;

    /**
     * The builder is not cancelable, so the user must choose update or cancel.
     */
    private void normalUpdate(final Context context, final String appName, String updateinfo, final String downUrl) {
        mDialog = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        Log.e("aiai:", downUrl);
        mDialog.setTitle(appName + "有新的更新了");
        mDialog.setMessage(updateinfo);
        mDialog.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If downloads are not allowed in the current state, the user is sent to the
                // download setting instead of starting the APK download.
                if (!DownLoadStatus.canDownloadState()) {
                    DownLoadStatus.showDownloadSetting();
                } else {
                    AppInnerDownLoder.downLoadApk(context, downUrl, appName);
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choosing cancel closes this login screen.
                LoginActivity.this.finish();
            }
        }).setCancelable(false).create()
                .show();
    }

    @SuppressLint("HandlerLeak")
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Uri uri = Uri.parse(versionNumResp.getVersionName());
                    // The dialog gets a fixed app name, message and download address rather than
                    // values from versionNumResp.
                    normalUpdate(context, "钱大侠", "今天我们更新了", "https://download.example/app-release.apk");
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The version check runs on every resume, so returning to the screen can show the update
        // dialog again.
        checkVersion();
    }
}
