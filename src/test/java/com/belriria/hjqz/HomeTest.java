/*
 * Robolectric tests for the home tab and its extras: the loan rows for each member's verify and
 * order state, pull-to-refresh, the help links, the customer-service dialog and the message badge.
 * Each test starts the app with a saved login for a member whose state comes from the lender
 * server. It then reads rows by asking the adapter for fresh views, and checks each tap by the
 * intent, dialog or toast it produces. The server log, read through count, shows how many requests
 * the app sent.
 */
package com.belriria.hjqz;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belriria.hjqz.activity.MainActivity;
import com.belriria.hjqz.activity.WebViewActivity;
import com.belriria.hjqz.dialog.KefuDialog;
import com.belriria.hjqz.dialog.TitleDialog;
import com.belriria.utils.application.AppSetting;
import com.belriria.utils.application.AppCore;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.belriria.hjqz.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;
import static org.robolectric.util.ReflectionHelpers.getField;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @ClassRule
    public static LenderServerRule server = new LenderServerRule();

    static AppSetting setting() {
        return AppCore.getInstance().getSetting();
    }

    /**
     * getCount is 0 while the list has no adapter or no rows, so this waits out the first load;
     * returns the child activity the tab host shows.
     */
    static Activity home(String mobile) {
        Activity h = ((MainActivity) startWithSavedLogin(mobile)).getCurrentActivity();
        assertTrue(idleUntil(() -> list(h).getCount() > 0, 5000));
        return h;
    }

    static ListView list(Activity h) {
        return (ListView) h.findViewById(R.id.no_scroll_listview);
    }

    /**
     * Flattens each row into its five texts and the entry name of its top background, joined by
     * spaces and ended with ';', so one string compares a whole list. An empty status text gives a
     * leading space, as in ' ￥1500 … shape_loan_bg_top;'.
     */
    static String rows(Activity h) {
        ListView l = list(h);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < l.getCount(); i++) {
            View r = l.getAdapter().getView(i, null, l);
            for (int id : new int[]{R.id.tv_cert_status, R.id.tv_price, R.id.tv_num, R.id.tv_content, R.id.tv_count}) {
                s.append(((TextView) r.findViewById(id)).getText()).append(' ');
            }
            // getResourceEntryName turns the drawable's resource id back into its file name, such
            // as shape_loan_bg_top_red.
            s.append(h.getResources().getResourceEntryName(shadowOf(r.findViewById(R.id.rl_top).getBackground()).getCreatedFromResId())).append(';');
        }
        return s.toString();
    }

    static void tap(Activity h, int i) {
        ListView l = list(h);
        // A real row view, built fresh from the adapter, is passed as the clicked view.
        l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
    }

    static void web(String title, String url) {
        // Takes and removes the next started intent; if there is none, the next line throws
        // NullPointerException.
        Intent i = nextIntent();
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(title, i.getStringExtra("title"));
        assertEquals(url, i.getStringExtra("url"));
    }

    /**
     * Clicks the first ClickableSpan in the text, as a touch would, and returns the words it
     * covers, so one call both fires the action and shows which words were linked; [0] throws if
     * the text has no span.
     */
    static String span(KefuDialog d, int id) {
        TextView t = (TextView) d.findViewById(id);
        Spanned s = (Spanned) t.getText();
        ClickableSpan c = s.getSpans(0, s.length(), ClickableSpan.class)[0];
        c.onClick(t);
        return s.subSequence(s.getSpanStart(c), s.getSpanEnd(c)).toString();
    }

    static int badge(MainActivity m, int tab) {
        // Switching tabs resumes that tab's activity, so the returned visibility reflects the
        // setting as it stands now.
        m.findViewById(tab).performClick();
        return m.getCurrentActivity().findViewById(R.id.iv_message_notice).getVisibility();
    }

    /** The rows of each verify/order branch, the MemberVerifyStatus setting, and the row taps. */
    @Test
    public void rowsAndTaps() {
        // This member is verified and has no order: three amount rows with an empty status and two
        // coupons each.
        Activity h = home("13800000003");
        assertEquals(" ￥1500 优惠卷：2张可用 千元借款急速到账 成功借款0次 shape_loan_bg_top; ￥1000 优惠卷：2张可用 千元借款急速到账 成功借款0次 shape_loan_bg_top;"
                + " ￥500 优惠卷：2张可用 千元借款急速到账 成功借款0次 shape_loan_bg_top;", rows(h));
        // The default of false makes this fail if the key was never written.
        assertTrue(setting().getBoolean("MemberVerifyStatus", false));
        tap(h, 0);
        // Tapping the first row opens the borrow page for its amount, 1500, with the member's
        // token.
        web("开始借款", "https://www.loanapp.example/riridai/api/apporder/borrowMoney.do?token=tok-common&money=1500");
        // This member is not verified: one 5000 row marked 未完成认证, and a tap shows a TitleDialog
        // instead of a page.
        h = home("13800000001");
        assertEquals("未完成认证 ￥5000 优惠卷：0张可用 千元借款急速到账 成功借款0次 shape_loan_bg_top;", rows(h));
        // The default of true makes this fail unless the key was written as false.
        assertFalse(setting().getBoolean("MemberVerifyStatus", true));
        tap(h, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TitleDialog && ShadowDialog.getLatestDialog().isShowing());
        // Under review: the tap toasts and starts nothing.
        h = home("13800000002");
        assertEquals("认证审核中 ￥5000 优惠卷：1张可用 千元借款急速到账 成功借款0次 shape_loan_bg_top;", rows(h));
        tap(h, 0);
        assertEquals("认证审核中，请等待", getTextOfLatestToast());
        assertNull(nextIntent());
        // Pairs of member number and expected rows. Each of these members has an order: the amount
        // has two decimals, the top is red when the order is overdue and yellow while it awaits
        // review.
        String[] orders = {"13800000004", " ￥1500.00 还款天数：5天 放款成功，还款/续签 成功借款1次 shape_loan_bg_top;",
                "13800000005", " ￥1000.00 已逾期：3天 放款成功，还款/续签 成功借款2次 shape_loan_bg_top_red;",
                "13800000006", " ￥500.00 审核时间：提交后10分钟内 提交成功，等待审核 成功借款0次 shape_loan_bg_top_yellow;",
                "13800000007", " ￥1000.00 已逾期：2天 放款成功，还款/续签 成功借款3次 shape_loan_bg_top_red;"};
        // i steps by 2, so orders[i] is the number and orders[i + 1] is its rows.
        for (int i = 0; i < orders.length; i += 2) {
            assertEquals(orders[i + 1], rows(home(orders[i])));
        }
    }

    /** Pull to refresh reloads the rows (not appended); a failed request stops the spinner and toasts. */
    @Test
    public void refresh() throws Throwable {
        Activity h = home("13800000003");
        SwipeRefreshLayout srl = (SwipeRefreshLayout) h.findViewById(R.id.srl_home);
        SwipeRefreshLayout.OnRefreshListener r = getField(srl, "mListener");
        // Index requests logged so far, so the wait below can tell that exactly one more was made.
        long n = server.count("apporder/index");
        r.onRefresh();
        // The spinner must be on right after onRefresh, before any reply arrives.
        assertTrue(srl.isRefreshing());
        assertTrue(idleUntil(() -> !srl.isRefreshing() && server.count("apporder/index") == n + 1, 5000));
        // Still three rows after the reload, so the rows were replaced rather than appended.
        assertEquals(3, list(h).getCount());
        // after() destroys the server process, so this refresh fails at the network. before() in
        // finally starts a new one for later tests; its lines go on into the same log.
        server.after();
        try {
            r.onRefresh();
            assertTrue(idleUntil(() -> !srl.isRefreshing(), 5000));
            assertTrue(getTextOfLatestToast().startsWith("网络请求失败"));
        } finally {
            server.before();
        }
    }

    /** Help pages from Home and Certification carry the token. */
    @Test
    public void help() {
        // Home's help icon and Certification's question icon each open a help page with the
        // member's token, on different hosts.
        MainActivity m = (MainActivity) startWithSavedLogin("13800000003");
        m.getCurrentActivity().findViewById(R.id.iv_help).performClick();
        web("帮助", "https://www.loanapp.example/riridai/api/help.do?token=tok-common");
        m.findViewById(R.id.radio_tab1).performClick();
        m.getCurrentActivity().findViewById(R.id.iv_question).performClick();
        web("帮助中心", "https://www.app.example/riridai/api/help.do?token=tok-common");
    }

    /** Customer service dialog: fetched once then cached, copy spans, hotline, QQ chat, QR image save. */
    @Test
    public void kefu() {
        Activity h = ((MainActivity) startWithSavedLogin("13800000003")).getCurrentActivity();
        // The icon fetches the contact details from the server before the dialog shows, so the
        // dialog is polled for.
        h.findViewById(R.id.iv_message).performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof KefuDialog, 5000));
        KefuDialog d = (KefuDialog) ShadowDialog.getLatestDialog();
        ClipboardManager cb = (ClipboardManager) getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Each copy span puts its line's value on the clipboard and toasts it.
        assertEquals("(复制)", span(d, R.id.tv_copy));
        assertEquals("借款客服小助手", cb.getText().toString());
        assertEquals("借款客服小助手已复制到剪切板", getTextOfLatestToast());
        assertEquals("(复制)", span(d, R.id.tv_kefu_qq));
        assertEquals("800800800", cb.getText().toString());
        assertEquals("800800800已复制到剪切板", getTextOfLatestToast());
        // The chat link starts a VIEW intent on the QQ chat scheme for the shown number.
        d.findViewById(R.id.tv_kefu_qq_go).performClick();
        Intent i = nextIntent();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=crm&uin=800800800&version=1&src_type=web&web_src=http:://wpa.b.qq.com", i.getDataString());
        ImageView iv = (ImageView) d.findViewById(R.id.iv_saveImage);
        // Waits until the QR image has loaded as a 150 px wide bitmap, so the save has something
        // to write.
        assertTrue(idleUntil(() -> iv.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth() == 150, 5000));
        // Without the storage permission, a tap toasts and opens this app's details settings
        // instead of saving.
        iv.performClick();
        assertEquals("请开启手机读写权限", getTextOfLatestToast());
        i = nextIntent();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
        assertEquals("package:com.belriria.hjqz", i.getDataString());
        shadowOf(getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Deleted first, so the length check below proves that this tap wrote the file.
        File f = new File(KefuDialog.IMG_DIR, "hjqz.png");
        f.delete();
        iv.performClick();
        assertTrue(idleUntil(() -> ("图片保存在" + f).equals(getTextOfLatestToast()), 5000));
        assertTrue(f.length() > 0);
        // A crash on a worker thread would not fail the test by itself, so a recording handler
        // replaces the default one for a 500 ms wait and the host's handler is then put back.
        Thread.UncaughtExceptionHandler host = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] crash = {null};
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
        iv.setImageDrawable(null); // as Picasso leaves it until the image has loaded
        iv.performClick();
        idleUntil(() -> crash[0] != null, 500);
        Thread.setDefaultUncaughtExceptionHandler(host);
        assertNull(crash[0]);
        // Dialing the hotline starts ACTION_DIAL and closes the dialog.
        assertEquals("400-800-8000", span(d, R.id.tv_kefu_phone));
        i = nextIntent();
        assertEquals(Intent.ACTION_DIAL, i.getAction());
        assertEquals("tel:400-800-8000", i.getDataString());
        assertFalse(d.isShowing());
        // Reopening shows the same dialog object again.
        h.findViewById(R.id.iv_message).performClick();
        assertTrue(d.isShowing());
        // Gives any second fetch time to reach the server; exactly one contactWay POST means the
        // reopen used the details already fetched.
        idleUntil(() -> false, 500);
        assertEquals(1, server.count("https POST /riridai/api/contactWay"));
    }

    /** The message badge follows is_new_mess on Home and Certification each time they resume. */
    @Test
    public void badge() {
        // Set before start; each badge call switches tabs and so resumes the tab, which shows a
        // changed setting without restarting the app.
        setting().putBoolean("is_new_mess", true);
        MainActivity m = (MainActivity) startWithSavedLogin("13800000003");
        assertEquals(View.VISIBLE, badge(m, R.id.radio_tab2));
        assertEquals(View.VISIBLE, badge(m, R.id.radio_tab1));
        setting().putBoolean("is_new_mess", false);
        assertEquals(View.GONE, badge(m, R.id.radio_tab2));
        assertEquals(View.GONE, badge(m, R.id.radio_tab1));
    }
}
