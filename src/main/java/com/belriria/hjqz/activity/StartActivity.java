/*
 * Splash screen that waits one second and then routes: to GuideActivity on first start, to
 * LoginActivity when no mobile number is saved, or else it logs in again with the saved number and
 * a device string. The request callback stores the reply in the inherited appApiResponse and sends
 * message 1004 to the inherited handler, and apiMessage picks MainActivity or LoginActivity. Each
 * branch opens the next screen before closing this one.
 */
package com.belriria.hjqz.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import com.belriria.hjqz.R;
import com.belriria.hjqz.base.BaseActivity;
import com.belriria.hjqz.bean.app_ret.AppLoginResponse;
import com.belriria.hjqz.common.AppMemberCommon;
import com.belriria.utils.api.ApiHttpUtils;
import com.belriria.utils.api.GsonUtils;
import com.belriria.utils.api.callback.IOAuthCallBack;
import com.belriria.utils.api.response.AppResponse;
import com.belriria.utils.application.AppCore;
import com.belriria.utils.common.AppCommon;
import com.belriria.utils.manager.AppManager;
import com.belriria.utils.permission.EasyPermissions;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;

/**
 *
 * 启动画面
 *
 */
@ContentView(R.layout.start)
public class StartActivity extends BaseActivity {

    private TimeCount time;
    private String login_mobile;

    @Override
    protected void initHead() {
    }

    @Override
    protected void initView() {
        // One-second timer with a one-second tick interval; only onFinish does any work.
        time = new TimeCount(1000, 1000);
        time.start();
    }

    @Override
    protected void apiMessage(int what) {
        switch (what) {
            case 1004:
                // On status 1 the data becomes the current member; if parsing fails an empty
                // member is installed instead, and MainActivity opens either way.
                if (appApiResponse.getStatus() == 1) {
                    try {
                        AppLoginResponse response = GsonUtils.getInstance().fromJson(appApiResponse.getData().toString(), AppLoginResponse.class);
                        AppMemberCommon.getInstance().setCurrentMember(response);
                    } catch (Exception e) {
                        //解析失败
                        AppMemberCommon.getInstance().setCurrentMember(new AppLoginResponse());
                    }
                    AppCore.getInstance().openActivity(MainActivity.class);
                    AppManager.getInstance().killActivity(StartActivity.class);
                } else {
                    // A msg of "01" means the account signed in on another phone: the saved login
                    // is cleared as in MyActivity's logout and LoginActivity opens. Any other
                    // failure still opens MainActivity.
                    if (appApiResponse.getMsg() != null && "01".equals(appApiResponse.getMsg())) {
                        AppCommon.getInstance().toast("您的帐号已在别的手机登录，请重新登录！");
                        AppCore.getInstance().getSetting().putBoolean("isLogin", false);
                        AppMemberCommon.getInstance().setCurrentMember(new AppLoginResponse());
                        AppCore.getInstance().getSetting().putString("login_mobileNo", null);
                        AppCore.getInstance().getSetting().putString("login_last_date", null);
                        AppCore.getInstance().openActivity(LoginActivity.class);
                        AppManager.getInstance().killActivity(StartActivity.class);
                    } else {
                        AppCore.getInstance().openActivity(MainActivity.class);
                        AppManager.getInstance().killActivity(StartActivity.class);
                    }
                }
                break;
            default:
                break;
        }

    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("NewApi")
        @Override
        public void onFinish() {
            // isFirstStart defaults to true, so a missing setting sends the user to the guide;
            // this class never writes it.
            if (AppCore.getInstance().getSetting().getBoolean("isFirstStart",true)) {
                AppCore.getInstance().openActivity(GuideActivity.class);
                AppManager.getInstance().killActivity(StartActivity.class);
            } else {
                login_mobile = AppCore.getInstance().getSetting().getString("login_mobileNo", null);
                if (login_mobile != null) {
                    RequestParams param = new RequestParams();
                    param.addQueryStringParameter("mobileNo", login_mobile);
                    // The device number is the MAC address with colons removed and upper-cased,
                    // passed through stringToMD5, then "-", then the stringToMD5 of the IMEI.
                    // Without READ_PHONE_STATE the IMEI part stays empty, so the value ends in
                    // "-".
                    String macCode = stringToMD5(getAdresseMAC(StartActivity.this).replaceAll(":", "").toUpperCase());
                    String imeiCode = "";
                    if (EasyPermissions.hasPermissions(StartActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                        imeiCode = stringToMD5(getIMEI(StartActivity.this));
                    }
                    param.addQueryStringParameter("deviceNo", macCode + "-" + imeiCode);
                    ApiHttpUtils.getInstance().doPost("https://www.loan.example/loanapp/api/mobilelogin", param, new IOAuthCallBack() {
                        @Override
                        public void getIOAuthCallBack(AppResponse appResponse) {
                            appApiResponse = appResponse;
                            handler.sendEmptyMessage(1004);
                        }
                    });
                } else {
                    AppCore.getInstance().openActivity(LoginActivity.class);
                    AppManager.getInstance().killActivity(StartActivity.class);
                }
            }
        }
        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

}
