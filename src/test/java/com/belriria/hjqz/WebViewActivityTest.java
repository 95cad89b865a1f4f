/*
 * Checks that the help icon on the home tab of a saved login for 13800000003 opens WebViewActivity
 * titled 帮助. Its WebView must load the help page with the member's token tok-common in the query.
 */
package com.belriria.hjqz;

import android.webkit.WebView;
import android.widget.TextView;

import com.belriria.hjqz.activity.MainActivity;
import com.belriria.hjqz.activity.WebViewActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.belriria.hjqz.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @ClassRule public static LenderServerRule server = new LenderServerRule();

    /** The home screen's help page. */
    @Test public void showsTitleAndLoadsUrl() {
        ((MainActivity) startWithSavedLogin("13800000003")).getCurrentActivity().findViewById(R.id.iv_help).performClick();
        // The activity is awaited rather than read directly, since it starts from the click.
        WebViewActivity web = (WebViewActivity) startNext(5000);
        assertEquals("帮助", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://www.loanapp.example/riridai/api/help.do?token=tok-common",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
