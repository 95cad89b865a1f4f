/*
 * Robolectric tests of StartActivity, the splash, and where it leads, against a class-wide server
 * rule. They cover a first start, which goes through GuideActivity to login and clears
 * isFirstStart, and a saved login, which reaches MainActivity with the member's token filled in.
 * They also cover three failure paths in one test: a server answer that clears the stored login, a
 * start with nothing saved, and a login with the server rule's hooks called by hand. The
 * assertions read AppCore settings, the AppMemberCommon member and AppManager's activity registry.
 */
package com.belriria.hjqz;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belriria.hjqz.activity.GuideActivity;
import com.belriria.hjqz.activity.LoginActivity;
import com.belriria.hjqz.activity.MainActivity;
import com.belriria.hjqz.activity.StartActivity;
import com.belriria.hjqz.bean.app_ret.AppLoginResponse;
import com.belriria.hjqz.common.AppMemberCommon;
import com.belriria.utils.application.AppCore;
import com.belriria.utils.application.AppSetting;
import com.belriria.utils.manager.AppManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @ClassRule
    public static LenderServerRule server = new LenderServerRule();

    /** First start -> guide after 1 s; the last page's button -> login, guide closed. */
    @Test
    public void firstStartGuide() {
        // A fresh StartActivity with nothing saved, which this test treats as a first start.
        Activity splash = Robolectric.buildActivity(StartActivity.class, new Intent()).setup().get();
        // After 900 ms no intent has been started yet; the guide only follows later, which puts
        // the splash delay above 900 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(AppHost.nextIntent());
        Activity guide = AppHost.startNext(5000);
        assertTrue(guide instanceof GuideActivity);
        assertTrue(splash.isFinishing());
        // The guide pages are read from its private listViews field; the next button shows only on
        // the last page, index 2.
        List<View> pages = ReflectionHelpers.getField(guide, "listViews");
        assertEquals(View.GONE, pages.get(0).findViewById(R.id.btn_first_next).getVisibility());
        View go = pages.get(2).findViewById(R.id.btn_first_next);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        // The click records that the first start is over; the true default makes an unset key fail
        // this check.
        assertFalse(AppCore.getInstance().getSetting().getBoolean("isFirstStart", true));
        assertTrue(AppHost.startNext(5000) instanceof LoginActivity);
        assertTrue(guide.isFinishing());
    }

    /** A login saved on this device -> MainActivity with the member set; the splash closes. */
    @Test
    public void savedLogin() {
        // An empty member is set first, so the token check below shows that the login filled it
        // in.
        AppMemberCommon.getInstance().setCurrentMember(new AppLoginResponse());
        assertTrue(AppHost.startWithSavedLogin("13800000003") instanceof MainActivity);
        assertEquals("tok-common", AppMemberCommon.getInstance().getCurrentMember().getToken());
        assertTrue(server.count("https POST /loanapp/api/mobilelogin") > 0);
        // The splash is no longer registered with AppManager, so it has closed.
        assertNull(AppManager.getInstance().getActivityByClass(StartActivity.class));
    }

    /** "01" -> toast, login cleared, login screen; then nothing saved -> login; no answer -> Main. */
    @Test
    public void splashFailures() throws Exception {
        AppSetting s = AppCore.getInstance().getSetting();
        // isLogin and a token are set beforehand so that the clearing asserted below can be seen.
        s.putBoolean("isLogin", true);
        AppLoginResponse member = new AppLoginResponse();
        member.setToken("tok-other");
        AppMemberCommon.getInstance().setCurrentMember(member);
        assertTrue(AppHost.startWithSavedLogin("13800000009") instanceof LoginActivity);
        assertEquals("您的帐号已在别的手机登录，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertNull(s.getString("login_mobileNo", null));
        assertFalse(s.getBoolean("isLogin", true));
        assertNull(AppMemberCommon.getInstance().getCurrentMember().getToken());
        // The toast is reset so the next check can show that the second start raises none.
        ShadowToast.reset();
        // A second splash start, now with the login cleared, goes to LoginActivity without a
        // toast.
        Robolectric.buildActivity(StartActivity.class, new Intent()).setup();
        assertTrue(AppHost.startNext(5000) instanceof LoginActivity);
        assertNull(ShadowToast.getTextOfLatestToast());
        // The rule's teardown and setup hooks are called by hand. Per the doc comment, this leaves
        // the login unanswered, and finally runs before() again even when the assertion fails.
        server.after();
        try {
            assertTrue(AppHost.startWithSavedLogin("13800000003") instanceof MainActivity);
        } finally {
            server.before();
        }
    }
}
