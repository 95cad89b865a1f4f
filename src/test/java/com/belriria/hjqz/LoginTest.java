/*
 * Robolectric tests for the login screen that StartActivity leads to when no login is saved. They
 * cover the captcha image and agreement tick, the checks before an SMS code is sent and the
 * countdown after, the login checks and the saved session, the update dialog, and the double-back
 * exit. Captcha and SMS codes are read from the server log through lastCode, keyed by the captcha
 * id in the activity's random field or by the phone number. Each test opens its own login screen
 * through login().
 */
package com.belriria.hjqz;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.belriria.hjqz.activity.LoginActivity;
import com.belriria.hjqz.activity.MainActivity;
import com.belriria.hjqz.activity.StartActivity;
import com.belriria.hjqz.common.AppMemberCommon;
import com.belriria.utils.application.AppCore;
import com.belriria.utils.application.AppSetting;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.belriria.hjqz.AppHost.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @ClassRule
    public static LenderServerRule server = new LenderServerRule();
    /**
     * Fits 1, a digit 3-9, then nine digits, so it passes the format checks below.
     */
    private static final String PHONE = "13912345678";

    private static LoginActivity login() {
        // Marks the app as started before, so StartActivity goes on to the login screen; the cast
        // below fails if anything else starts.
        AppCore.getInstance().getSetting().putBoolean("isFirstStart", false);
        Robolectric.buildActivity(StartActivity.class, new Intent()).setup();
        return (LoginActivity) AppHost.startNext(5000);
    }

    /**
     * Returns the latest toast, which may be an older one if this tap shows none, so callers check
     * texts that differ from step to step.
     */
    private static String tap(Activity a, int id) {
        a.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * For taps whose toast comes only after a server reply, so the toast is polled for up to 5 s.
     */
    private static boolean toastAfter(Activity a, int id, String text) {
        a.findViewById(id).performClick();
        return idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    private static String captcha(LoginActivity a) {
        // Reads the captcha id by reflection and waits for the server to log a code for it;
        // returns null after 5 s.
        String id = "" + ReflectionHelpers.getField(a, "random");
        idleUntil(() -> server.lastCode("captcha", "identify", id) != null, 5000);
        return server.lastCode("captcha", "identify", id);
    }

    /** Captcha image, a new one on tap; the agreement tick toggles; the agreement link. */
    @Test
    public void loginScreen() {
        LoginActivity a = login();
        ImageView image = a.findViewById(R.id.iv_get_identify);
        assertNotNull(captcha(a));
        assertTrue(idleUntil(() -> image.getDrawable() != null, 5000));
        // Clearing the image and zeroing random lets the checks below prove that the tap made a
        // new id and loaded a new image.
        image.setImageDrawable(null);
        ReflectionHelpers.setField(a, "random", 0);
        image.performClick();
        assertNotEquals(0, (int) ReflectionHelpers.getField(a, "random"));
        assertNotNull(captcha(a));
        assertTrue(idleUntil(() -> image.getDrawable() != null, 5000));
        ImageView tick = a.findViewById(R.id.cb_agree_term);
        // The tick starts on gou, a tap shows bu, and a second tap shows gou again.
        assertEquals(R.drawable.gou, shadowOf(tick.getDrawable()).getCreatedFromResId());
        tick.performClick();
        assertEquals(R.drawable.bu, shadowOf(tick.getDrawable()).getCreatedFromResId());
        tick.performClick();
        assertEquals(R.drawable.gou, shadowOf(tick.getDrawable()).getCreatedFromResId());
        tap(a, R.id.tv_regist_xieyi);
        Activity web = AppHost.startNext(5000);
        assertEquals("借款服务与隐私协议", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
    }

    /** The SMS code's checks, a wrong captcha, then the code sent and the 60 s countdown. */
    @Test
    public void sendSmsCode() {
        LoginActivity a = login();
        // Each toast names the first check that fails: empty phone, format (second digit 2),
        // agreement unticked, empty captcha.
        assertEquals("请输入手机号", tap(a, R.id.tv_get_code));
        type(a, R.id.et_phone, "12912345678");
        assertEquals("手机号格式不正确", tap(a, R.id.tv_get_code));
        type(a, R.id.et_phone, PHONE);
        tap(a, R.id.cb_agree_term);
        assertEquals("请同意《借款服务与隐私协议》", tap(a, R.id.tv_get_code));
        tap(a, R.id.cb_agree_term);
        assertEquals("请输入右侧验证码", tap(a, R.id.tv_get_code));
        type(a, R.id.et_identify, "0");
        // A wrong captcha passes the local checks and is refused by the server.
        assertTrue(toastAfter(a, R.id.tv_get_code, "图形验证码错误"));
        type(a, R.id.et_identify, captcha(a));
        assertTrue(toastAfter(a, R.id.tv_get_code, "验证码发送成功"));
        assertNotNull(server.lastCode("sms", "mobile", PHONE));
        TextView send = a.findViewById(R.id.tv_get_code);
        // 60 or 59, since one tick may already have passed.
        assertTrue(send.getText().toString().matches("(60|59)秒后可重新发送"));
        assertFalse(send.isEnabled());
        // Advancing the main looper's clock 60 s runs the countdown to its end without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取验证码", send.getText().toString());
        assertTrue(send.isEnabled());
    }

    /** The login checks, the phone-state permission, a wrong code, then the login saved -> MainActivity. */
    @Test
    public void logIn() {
        LoginActivity a = login();
        assertEquals("请输入手机号", tap(a, R.id.login));
        // Ten digits, so the format check fails.
        type(a, R.id.et_phone, "1391234567");
        assertEquals("手机号格式不正确", tap(a, R.id.login));
        type(a, R.id.et_phone, PHONE);
        assertEquals("请输入验证码", tap(a, R.id.login));
        // Any code passes the empty check; this one is wrong on purpose.
        type(a, R.id.et_code, "1");
        tap(a, R.id.cb_agree_term);
        assertEquals("请同意《借款服务与隐私协议》", tap(a, R.id.login));
        tap(a, R.id.cb_agree_term);
        assertEquals("请输入右侧验证码", tap(a, R.id.login));
        type(a, R.id.et_identify, captcha(a));
        // With every field filled, login still stops until READ_PHONE_STATE is granted, and asks
        // for it.
        assertEquals("请获取拨打电话和管理通话权限", tap(a, R.id.login));
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // The request uses code 526 and asks for READ_PHONE_STATE only.
        assertEquals(526, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With the permission granted, the made-up code reaches the server and is refused.
        assertTrue(toastAfter(a, R.id.login, "验证码错误"));
        // The captcha typed above is still in place, so this sends a real code.
        assertTrue(toastAfter(a, R.id.tv_get_code, "验证码发送成功"));
        type(a, R.id.et_code, server.lastCode("sms", "mobile", PHONE));
        a.findViewById(R.id.login).performClick();
        // A correct login starts MainActivity, finishes the login screen and saves the number, the
        // login flag, the date and the member with a token.
        assertTrue(AppHost.startNext(10000) instanceof MainActivity);
        assertTrue(a.isFinishing());
        AppSetting s = AppCore.getInstance().getSetting();
        assertEquals(PHONE, s.getString("login_mobileNo", null));
        assertTrue(s.getBoolean("isLogin", false));
        assertNotNull(s.getString("login_last_date", null));
        assertEquals(PHONE, AppMemberCommon.getInstance().getCurrentMember().getMobileNo());
        assertNotNull(AppMemberCommon.getInstance().getCurrentMember().getToken());
        assertTrue(server.count("https POST /api/login") > 0);
    }

    private static AlertDialog updateDialog() {
        // Reset first so that a dialog left from an earlier start is not taken for this one.
        ShadowAlertDialog.reset();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("钱大侠有新的更新了", shadowOf(d).getTitle().toString());
        return d;
    }

    private static Intent next() {
        Intent[] i = new Intent[1];
        // Intents with the permission-request action are taken off the queue and skipped; waits up
        // to 10 s for any other.
        idleUntil(() -> (i[0] = AppHost.nextIntent()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(i[0].getAction()), 10000);
        return i[0];
    }

    /** Newer version -> dialog; 立即更新 opens the downloader's settings or downloads and installs; 取消 closes. */
    @Test
    public void update() {
        LoginActivity a = login();
        // With no downloads package installed, 立即更新 opens that package's details settings.
        updateDialog().getButton(BUTTON_POSITIVE).performClick();
        Intent settings = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.android.providers.downloads", settings.getDataString());
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        // Installing the downloads package and starting a new LoginActivity from the same intent
        // shows the dialog again.
        shadowOf(a.getPackageManager()).installPackage(downloads);
        a = (LoginActivity) AppHost.start(a.getIntent());
        updateDialog().getButton(BUTTON_POSITIVE).performClick();
        // This time the APK is downloaded once into external files and offered for install through
        // a content URI.
        Intent install = next();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertTrue(new File(a.getExternalFilesDir(null), "钱大侠.apk").length() > 0);
        assertEquals(1, server.count("https GET /app-release.apk"));
        a = (LoginActivity) AppHost.start(a.getIntent());
        // 取消 closes the dialog and finishes the activity.
        updateDialog().getButton(BUTTON_NEGATIVE).performClick();
        LoginActivity closed = a;
        assertTrue(idleUntil(closed::isFinishing, 2000));
    }

    /** Back -> 再点一次退出系统; again within 2 s closes every activity. */
    @Test
    public void doubleBackExits() {
        LoginActivity a = login();
        // Opens the agreement page, so two activities are open when back is pressed.
        tap(a, R.id.tv_regist_xieyi);
        Activity web = AppHost.startNext(5000);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.dispatchKeyEvent(back);
        assertEquals("再点一次退出系统", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // A second back within 2 s finishes the login screen and the web page too.
        a.dispatchKeyEvent(back);
        assertTrue(a.isFinishing() && web.isFinishing());
    }
}
