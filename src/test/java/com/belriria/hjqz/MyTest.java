/*
 * Robolectric tests of the My tab, reached by clicking radio_tab3 after a saved login. They cover
 * the account figures shown for a verified member (13800000003) and an unverified one
 * (13800000001), and the menu entries that open WebViewActivity with the token in the URL. They
 * also cover the invite share board built by the ShareAction stub (copy link and QQ) and the
 * logout confirmation. Waits on settings values and view text absorb the asynchronous server
 * answers.
 */
package com.belriria.hjqz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belriria.hjqz.activity.LoginActivity;
import com.belriria.hjqz.activity.MainActivity;
import com.belriria.hjqz.activity.WebViewActivity;
import com.belriria.hjqz.common.AppMemberCommon;
import com.belriria.utils.application.AppSetting;
import com.belriria.utils.application.AppCore;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.belriria.hjqz.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

@RunWith(RobolectricTestRunner.class)
public class MyTest {
    @ClassRule public static LenderServerRule server = new LenderServerRule();
    /**
     * This is the base of the menu page URLs; menuPagesCarryToken appends the page path, .do and
     * the token.
     */
    static final String API = "https://www.loan.example/loanapp/api/";

    /**
     * Clicks the third tab and returns the activity the tab host now shows; the cast needs main to
     * be a MainActivity.
     */
    static Activity my(Activity main) {
        main.findViewById(R.id.radio_tab3).performClick();
        return ((MainActivity) main).getCurrentActivity();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static AppSetting setting() {
        return AppCore.getInstance().getSetting();
    }

    @Test public void showsAccount() {
        Activity main = startWithSavedLogin("13800000003");
        // The default passed is the opposite of the awaited value, false here and true for the
        // second member, so a key that is not yet written never satisfies the wait.
        assertTrue(idleUntil(() -> setting().getBoolean("MemberVerifyStatus", false), 10000));
        Activity my = my(main);
        // The card count is the awaited value; the other fields are read right after it appears.
        assertTrue(idleUntil(() -> text(my, R.id.tv_num).equals("2张"), 10000));
        assertEquals("版本号：1.0.0", text(my, R.id.tv_app_version_name));
        assertEquals("已邀请1位", text(my, R.id.tv_num2));
        assertEquals("张三", text(my, R.id.tv_name));
        // The verified member's certification prompt is hidden, while 13800000001 below shows it
        // and has its mobile number as the name.
        assertEquals(View.GONE, my.findViewById(R.id.tv_cert_status).getVisibility());

        // This is a second saved login in the same test; reads go through my1 so that the first
        // member's views are not checked again.
        Activity main1 = startWithSavedLogin("13800000001");
        assertTrue(idleUntil(() -> !setting().getBoolean("MemberVerifyStatus", true), 10000));
        Activity my1 = my(main1);
        assertTrue(idleUntil(() -> text(my1, R.id.tv_num).equals("0张"), 10000));
        assertEquals("13800000001", text(my1, R.id.tv_name));
        assertEquals(View.VISIBLE, my1.findViewById(R.id.tv_cert_status).getVisibility());
    }

    @Test public void menuPagesCarryToken() {
        Activity my = my(startWithSavedLogin("13800000003"));
        // These are parallel arrays: entry i pairs a view id with a title and a page path. For
        // example, ll8 must open 消息中心 at API + appmember/message.do?token=tok-common.
        int[] ids = {R.id.ll1, R.id.ll3, R.id.ll8, R.id.ll5};
        String[] titles = {"优惠卷", "借款记录", "消息中心", "帮助中心"};
        String[] pages = {"appmember/coupon", "appmember/myBorrow", "appmember/message", "help"};
        for (int i = 0; i < 4; i++) {
            my.findViewById(ids[i]).performClick();
            Intent in = nextIntent();
            assertEquals(WebViewActivity.class.getName(), in.getComponent().getClassName());
            assertEquals(titles[i], in.getStringExtra("title"));
            // tok-common is the token this login yields, as StartTest.savedLogin also asserts.
            assertEquals(API + pages[i] + ".do?token=tok-common", in.getStringExtra("url"));
        }
    }

    @Test public void sharesInviteLink() {
        Activity my = my(startWithSavedLogin("13800000003"));
        // The invite link is http and carries the member number, not the token.
        String link = "http://www.loan.example/loanapp/api/share.do?memberNo=M10003";
        my.findViewById(R.id.ll4).performClick();
        ListAdapter board = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        // The ShareAction stub lists the platform enum names first, then the custom button words,
        // so the copy button is index 4.
        String[] items = {"WEIXIN", "WEIXIN_CIRCLE", "QQ", "QZONE", "umeng_sharebutton_copyurl"};
        assertEquals(items.length, board.getCount());
        for (int i = 0; i < items.length; i++) assertEquals(items[i], board.getItem(i).toString());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        ClipboardManager cm = (ClipboardManager) my.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接复制成功", getTextOfLatestToast());

        // A fresh board is opened for the second choice.
        my.findViewById(R.id.ll4).performClick();
        // Index 2 is QQ. The stub's share() wraps an ACTION_SEND of the link in a system chooser
        // and reports onResult at once, so the success toast is already there.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("QQ 分享成功啦", getTextOfLatestToast());
    }

    @Test public void logsOut() {
        Activity main = startWithSavedLogin("13800000003");
        Activity my = my(main);
        my.findViewById(R.id.ll6).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("\n确定要退出登录?\n", shadowOf(d).getMessage().toString());
        // The negative button cancels: the mobile stays saved and Main keeps running.
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(idleUntil(() -> !d.isShowing(), 5000));
        assertEquals("13800000003", setting().getString("login_mobileNo", null));
        assertFalse(main.isFinishing());

        my.findViewById(R.id.ll6).performClick();
        // The positive button logs out: Main finishes, the saved mobile and the token are cleared,
        // and the login screen follows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(main::isFinishing, 5000));
        assertNull(setting().getString("login_mobileNo", null));
        assertNull(AppMemberCommon.getInstance().getCurrentMember().getToken());
        assertTrue(startNext(5000) instanceof LoginActivity);
    }
}
