/*
 * Shows a web page whose header text and address come from the launching Intent's "title" and
 * "url" extras. BaseActivity calls initHead and then initView during onCreate, so both injected
 * views are ready by then. Script in the page can call borrow on the object registered as
 * "android". That returns result code 250 with "result_str" set to "borrow" to the caller and
 * closes this screen.
 */
package com.belriria.hjqz.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belriria.hjqz.R;
import com.belriria.hjqz.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 网页页面：显示extra "title"，加载extra "url"
 */
@ContentView(R.layout.webview)
public class WebViewActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.webview)
    private WebView webview;

    @Override
    protected void initHead() {
        tv_title.setText(getIntent().getStringExtra("title"));
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void initView() {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient());// 链接在本页内打开
        webview.addJavascriptInterface(new Object() {
            // 网页调用 android.borrow() 去借款
            @JavascriptInterface
            public void borrow() {
                // The result has to be set before finish() so that the caller receives code 250
                // when this screen closes.
                setResult(250, new Intent().putExtra("result_str", "borrow"));
                finish();
            }
        }, "android");
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void apiMessage(int what) {
    }
}
