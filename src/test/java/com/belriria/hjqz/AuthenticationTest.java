/*
 * Robolectric tests for the certification tab. Each test starts the app with a saved login against
 * the server that LenderServerRule runs, switches to the tab and checks the list rows. They also
 * check the taps that open web pages or only toast, and face recognition through Alipay. Helpers
 * open the tab and wait for its adapter, build rows straight from the adapter, and read the
 * intents the app started from the shadow application's queue.
 */
package com.belriria.hjqz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belriria.hjqz.activity.AuthenticationActivity;
import com.belriria.hjqz.activity.MainActivity;
import com.belriria.hjqz.activity.WebViewActivity;
import com.belriria.hjqz.common.AppMemberCommon;

import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URL;
import java.net.URLEncoder;

import static com.belriria.hjqz.AppHost.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;
import static org.robolectric.util.ReflectionHelpers.getField;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)// the list is read before the face check changes member 8
public class AuthenticationTest {
    /**
     * A class rule, so one server process serves every test here and state that one test changes
     * on the server is seen by later ones.
     */
    @ClassRule public static LenderServerRule server = new LenderServerRule();
    /**
     * Base of the certification page URLs; the assertions append each page's file name and token
     * query to it.
     */
    static final String API = "https://www.app.example/riridai/api/appmember/";

    /**
     * Clicks the tab's radio button, takes the child activity that MainActivity now shows, and
     * waits up to 10 s for the list adapter, which is null until the screen sets it; on timeout
     * the test fails here.
     */
    static AuthenticationActivity open(Activity main) {
        main.findViewById(R.id.radio_tab1).performClick();
        AuthenticationActivity a = (AuthenticationActivity) ((MainActivity) main).getCurrentActivity();
        assertTrue(idleUntil(() -> list(a).getAdapter() != null, 10000));
        return a;
    }

    static ListView list(Activity a) {
        return a.findViewById(R.id.lv_authen);
    }

    /**
     * Builds a fresh row view from the adapter with no convertView, so rows are read without
     * depending on the ListView having laid them out.
     */
    static View row(Activity a, int i) {
        return list(a).getAdapter().getView(i, null, list(a));
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * performItemClick with a null view still calls the list's item click listener for position i.
     * Reading nextIntent removes the intent from the shadow's queue, so null means this tap
     * started nothing, as when it only toasts.
     */
    static Intent tap(Activity a, int i) {
        list(a).performItemClick(null, i, i);
        return nextIntent();
    }

    /**
     * Used where the intent is started only after a network reply, so it polls; the array lets the
     * lambda hand back the intent it found.
     */
    static Intent awaitIntent() {
        Intent[] in = new Intent[1];
        assertTrue(idleUntil(() -> (in[0] = nextIntent()) != null, 10000));
        return in[0];
    }

    static void assertPage(Intent in, String title, String url) {
        // Needs an explicit intent; one with no component would throw NullPointerException here
        // instead of failing the assertion.
        assertEquals(WebViewActivity.class.getName(), in.getComponent().getClassName());
        assertEquals(title, in.getStringExtra("title"));
        assertEquals(url, in.getStringExtra("url"));
    }

    /**
     * Pauses and resumes the main activity through the instrumentation, as when the user comes
     * back from another app; faceRecognitionThroughAlipay expects the result toast after this.
     */
    static void resume(Activity main) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
    }

    @Test public void certificationListChecksSession() {
        // For this member the first five steps are done and face recognition is not: five rows
        // show 已认证 with their _rz icons, and the last shows 点击认证 with rlsb_wrz.
        Activity a = open(startWithSavedLogin("13800000008"));
        String[] names = {"手机认证", "芝麻认证", "身份认证", "个人信息", "银行卡", "人脸识别"};
        int[] img = {R.drawable.sjrz_rz, R.drawable.zmrz_rz, R.drawable.sfz_rz, R.drawable.grxx_rz, R.drawable.yhk_rz, R.drawable.rlsb_wrz};
        assertEquals(6, list(a).getAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            View v = row(a, i);
            assertEquals(names[i], text(v, R.id.tv_authen_name));
            assertEquals(i < 5 ? "已认证" : "点击认证", text(v, R.id.tv_authen));
            assertEquals(img[i], shadowOf(((ImageView) v.findViewById(R.id.iv_authen)).getDrawable()).getCreatedFromResId());
        }
        // The list must come from an info request sent with this member's session token, as seen
        // in the server log.
        assertTrue(idleUntil(() -> 0 < server.count("appmember/info {token=tok-noface}"), 5000));
        ListAdapter before = list(a).getAdapter();
        ((SwipeRefreshLayout.OnRefreshListener) getField(a.findViewById(R.id.srl_authen), "mListener")).onRefresh();
        // Compares identity: the refresh counts only if the screen installed a new adapter object.
        assertTrue(idleUntil(() -> list(a).getAdapter() != before, 5000));
    }

    @Test public void stepsOpenInOrder() {
        // This member has no steps done, so tapping the second step starts nothing and toasts,
        // while the first step opens the mobile-verify page.
        Activity a = open(startWithSavedLogin("13800000001"));
        assertNull(tap(a, 1));
        assertEquals("请先进行手机认证", getTextOfLatestToast());
        assertPage(tap(a, 0), "手机认证", API + "mobileVerify.do?token=tok-none");

        // A second start with a number that has no saved session lands on the login screen, so the
        // member logs in for real and gets a token known only afterwards.
        Activity login = startWithSavedLogin("13800000009");
        // random is the login screen's captcha id; the server logs each captcha code under it,
        // which is how the test reads the expected code.
        String id = String.valueOf((int) getField(login, "random"));
        assertTrue(idleUntil(() -> server.lastCode("captcha", "identify", id) != null, 5000));
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000009");
        ((EditText) login.findViewById(R.id.et_identify)).setText(server.lastCode("captcha", "identify", id));
        // The SMS request needs the right captcha; the wait below holds until the server logs a
        // code for this number.
        login.findViewById(R.id.tv_get_code).performClick();
        assertTrue(idleUntil(() -> server.lastCode("sms", "mobile", "13800000009") != null, 5000));
        ((EditText) login.findViewById(R.id.et_code)).setText(server.lastCode("sms", "mobile", "13800000009"));
        login.findViewById(R.id.login).performClick();
        a = open(startNext(10000));
        // This member's token comes from the login just made, so the expected URLs are built from
        // it.
        String token = AppMemberCommon.getInstance().getCurrentMember().getToken();
        // The mobile step is done here (the success page opens), but identity is not, so the
        // fourth row, personal info, only toasts while rows 0 and 2 open their pages.
        assertNull(tap(a, 3));
        assertEquals("请先进行身份认证", getTextOfLatestToast());
        assertPage(tap(a, 0), "手机认证", API + "mobileVerifySuccess.do?token=" + token);
        assertPage(tap(a, 2), "身份认证", API + "icardCertification.do?token=" + token);
    }

    /** Alipay present; a resume before the check is done, then after it. */
    @Test public void faceRecognitionThroughAlipay() throws Exception {
        Activity main = startWithSavedLogin("13800000008");
        Activity a = open(main);
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "alipay";
        alipay.activityInfo.name = "alipay.Main";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://")), alipay);
        // Round 0 resumes before the check is done and must toast 人脸识别未完成. Round 1 first fetches
        // the verify URL itself, as the browser would, and must then toast success.
        for (int round = 0; round < 2; round++) {
            tap(a, 5);
            Intent in = awaitIntent();
            // getQueryParameter gives the url parameter back decoded; the assertion below checks
            // that the intent carries it URL-encoded.
            String url = in.getData().getQueryParameter("url");
            assertEquals(Intent.ACTION_VIEW, in.getAction());
            assertTrue(url.startsWith("http://www.app.example/riridai/api/zhima/verify?bizNo="));
            assertEquals("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(url, UTF_8), in.getDataString());
            // readAllBytes makes the request finish before the resume below asks the app to check.
            if (round == 1) new URL(url).openStream().readAllBytes();
            resume(main);
            String toast = round == 0 ? "人脸识别未完成" : "人脸识别成功！";
            // The toast appears only after the app's check request answers, so it is polled for.
            assertTrue(idleUntil(() -> toast.equals(getTextOfLatestToast()), 10000));
        }
        // After success, the last row turns to 已认证 with the rlsb_rz icon; the row is rebuilt from
        // the adapter on each poll.
        assertTrue(idleUntil(() -> "已认证".equals(text(row(a, 5), R.id.tv_authen)), 10000));
        assertEquals(R.drawable.rlsb_rz, shadowOf(((ImageView) row(a, 5).findViewById(R.id.iv_authen)).getDrawable()).getCreatedFromResId());
    }

    /** No Alipay -> offer to get it. */
    @Test public void faceRecognitionOffersAlipay() {
        Activity a = open(startWithSavedLogin("13800000003"));
        tap(a, 5);
        AlertDialog[] d = new AlertDialog[1];
        // ProgressDialog extends AlertDialog, so the loading dialog is skipped until the question
        // dialog is the newest alert.
        assertTrue(idleUntil(() -> (d[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && !(d[0] instanceof ProgressDialog), 10000));
        assertEquals("是否下载并安装支付宝完成认证?", shadowOf(d[0]).getMessage().toString());
        // The positive button must start a VIEW intent for Alipay's mobile site.
        d[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("https://m.alipay.com", awaitIntent().getDataString());
    }
}
