/*
 * Tab-host counterpart of BaseActivity with the same start-up order: inject views, register with
 * AppManager, then run initHead and initView; onDestroy unregisters. Its handler likewise forwards
 * msg.what to apiMessage on the main thread. buildTabSpec packs a tab's tag, label, icon and
 * content intent into one spec.
 */
package com.belriria.hjqz.base;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TabHost;

import com.belriria.utils.manager.AppManager;
import com.lidroid.xutils.ViewUtils;

/**
 * 带Tab页面的基类，生命周期同BaseActivity
 */
public abstract class BaseTabActivity extends TabActivity {

    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            apiMessage(msg.what);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        AppManager.getInstance().addActivity(this);
        initHead();
        initView();
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected abstract void initHead();

    protected abstract void initView();

    protected abstract void apiMessage(int what);

    protected TabHost.TabSpec buildTabSpec(TabHost tabHost, String tag, int resLabel, int resIcon, Intent content) {
        // The label and icon are resource ids resolved against this activity's resources, and the
        // Intent starts the activity shown inside the tab.
        return tabHost.newTabSpec(tag).setIndicator(getString(resLabel),
                getResources().getDrawable(resIcon)).setContent(content);
    }
}
