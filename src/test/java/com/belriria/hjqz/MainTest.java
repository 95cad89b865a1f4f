/*
 * Robolectric tests of MainActivity, the tab host reached after a saved login for 13800000003
 * against a class-wide server rule. Every test starts through main(), and tab() clicks a tab and
 * checks both the hosted activity and the label colours. The tests cover tab switching, push
 * registration through the XGPushManager stub, the version popup, a borrow call from a My-page web
 * view back into the tab host, and session expiry. Login data lives in the AppCore settings and
 * the AppMemberCommon singleton, which the assertions read directly.
 */
package com.belriria.hjqz;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belriria.hjqz.activity.AuthenticationActivity;
import com.belriria.hjqz.activity.HomeActivity;
import com.belriria.hjqz.activity.LoginActivity;
import com.belriria.hjqz.activity.MainActivity;
import com.belriria.hjqz.activity.MyActivity;
import com.belriria.hjqz.activity.WebViewActivity;
import com.belriria.hjqz.common.AppMemberCommon;
import com.belriria.utils.application.AppCore;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

import static com.belriria.hjqz.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * A class rule, so one server instance serves every test here; update() reads its request
     * count.
     */
    @ClassRule
    public static LenderServerRule server = new LenderServerRule();

    /**
     * Every test starts here. The cast relies on a saved login for this number ending on
     * MainActivity.
     */
    static MainActivity main() {
        return (MainActivity) startWithSavedLogin("13800000003");
    }

    /**
     * Indexed by tab position, 0 to 2; tab() loops over exactly these three entries.
     */
    static final int[] TABS = {R.id.radio_tab1, R.id.radio_tab2, R.id.radio_tab3};

    /**
     * Clicks the tab at index tab and checks the hosted activity's class. It then checks that only
     * that tab's label (child 1 of its group) uses app_title_bg_color, while the others use
     * main_menu_btus_text_color. For example, tab=2 expects radio_tab3 coloured and radio_tab1 and
     * radio_tab2 plain.
     */
    static void tab(MainActivity m, int tab, Class<?> cls) {
        m.findViewById(TABS[tab]).performClick();
        assertEquals(cls, m.getCurrentActivity().getClass());
        for (int i = 0; i < 3; i++) {
            TextView t = (TextView) ((ViewGroup) m.findViewById(TABS[i])).getChildAt(1);
            assertEquals(m.getResources().getColor(i == tab ? R.color.app_title_bg_color : R.color.main_menu_btus_text_color), t.getCurrentTextColor());
        }
    }

    /** Opens on 首页; each tab tap switches and recolours the bar. */
    @Test
    public void tabs() {
        MainActivity m = main();
        assertEquals("B_TAB", m.getTabHost().getCurrentTabTag());
        // The order 1, 0, 2, 1 visits every tab and returns to one already left, so recolouring is
        // checked in both directions.
        tab(m, 1, HomeActivity.class);
        tab(m, 0, AuthenticationActivity.class);
        tab(m, 2, MyActivity.class);
        tab(m, 1, HomeActivity.class);
    }

    /** The member's mobile is registered for push and a token comes back. */
    @Test
    public void push() {
        main();
        // This is the file the XGPushManager stub writes: the account from the account overload,
        // the token from the callback overload.
        SharedPreferences sp = getApplication().getSharedPreferences("xg_push", 0);
        assertEquals("13800000003", sp.getString("account", null));
        // The stub saves the token synchronously and only posts the callback. Once registration
        // has run during main(), the token can be read before its log line appears.
        String log = "+++ register push sucess. token:" + sp.getString("token", null);
        // The match is on the exact message under the ==XG== tag. The stub's callback runs on the
        // main looper, so the test idles until it has run.
        assertTrue(idleUntil(() -> ShadowLog.getLogsForTag("==XG==").stream().anyMatch(l -> l.msg.equals(log)), 5000));
    }

    /** A newer version shows the popup; confirm opens versionName. */
    @Test
    public void update() {
        main();
        ShadowApplication app = shadowOf(getApplication());
        // The popup comes only after the version check, so the test idles for it instead of
        // reading it at once.
        assertTrue(idleUntil(() -> app.getLatestPopupWindow() != null, 5000));
        PopupWindow p = app.getLatestPopupWindow();
        assertTrue(p.isShowing());
        // The key joins scheme, method and path; a count above zero shows the popup followed a
        // getVersionNum call.
        assertTrue(server.count("https POST /api/getVersionNum") > 0);
        // The text is compared after trim, so surrounding whitespace in the served content does
        // not affect the result.
        assertEquals("新版本 2.0\n1. 人脸识别更顺畅\n2. 修复已知问题",
                ((TextView) p.getContentView().findViewById(R.id.tv_content)).getText().toString().trim());
        p.getContentView().findViewById(R.id.bt_confirm).performClick();
        // Confirm leaves through a plain ACTION_VIEW on the apk link rather than starting an app
        // activity.
        Intent i = nextIntent();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://download.example/app-release.apk", i.getDataString());
    }

    /** A My page calls android.borrow(); the result switches Main to 首页. */
    @Test
    public void borrowFromMyPage() throws Exception {
        MainActivity m = main();
        tab(m, 2, MyActivity.class);
        Activity my = m.getCurrentActivity();
        // ll3 is the borrow record entry, which MyTest maps to appmember/myBorrow in a
        // WebViewActivity.
        my.findViewById(R.id.ll3).performClick();
        Intent req = nextIntent();
        // The captured intent is launched and kept, because receiveResult below needs the same
        // request intent.
        WebViewActivity web = (WebViewActivity) start(req);
        // The page's JavaScript bridge is registered under the name android, and borrow is invoked
        // on it as a page script would.
        Object js = shadowOf((WebView) web.findViewById(R.id.webview)).getJavascriptInterface("android");
        Method borrow = js.getClass().getMethod("borrow");
        // getMethod finds only public methods; setAccessible still lets the call go through when
        // the bridge class itself is not public.
        borrow.setAccessible(true);
        borrow.invoke(js);
        assertTrue(web.isFinishing());
        assertEquals(250, shadowOf(web).getResultCode());
        // Robolectric does not pass the result back on its own, so it is handed to the My
        // activity, whose handler switches the tab host.
        shadowOf(my).receiveResult(req, 250, shadowOf(web).getResultIntent());
        assertEquals("B_TAB", m.getTabHost().getCurrentTabTag());
        tab(m, 1, HomeActivity.class);
    }

    /** A token the server no longer knows -> login cleared, LoginActivity, the rest closed. */
    @Test
    public void sessionExpired() {
        MainActivity m = main();
        // Only the in-memory token changes. The refresh listener is then taken from
        // SwipeRefreshLayout's private mListener field and called directly, with no pull gesture.
        AppMemberCommon.getInstance().getCurrentMember().setToken("tok-gone");
        ((SwipeRefreshLayout.OnRefreshListener) getField(m.getCurrentActivity().findViewById(R.id.srl_home), "mListener")).onRefresh();
        // The expiry answer arrives asynchronously, so the login screen is awaited.
        assertTrue(startNext(5000) instanceof LoginActivity);
        assertNull(AppCore.getInstance().getSetting().getString("login_mobileNo", null));
        assertNull(AppMemberCommon.getInstance().getCurrentMember().getToken());
        // Both the tab host and the activity it hosts must be finishing.
        assertTrue(m.isFinishing() && m.getCurrentActivity().isFinishing());
    }
}
