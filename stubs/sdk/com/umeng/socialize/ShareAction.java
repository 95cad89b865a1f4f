// Stand-in for the Umeng share SDK (not served by any registry): ShareAction, a list board and the system share sheet.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {

    private final Activity activity;
    private final List<SHARE_MEDIA> displayList = new ArrayList<SHARE_MEDIA>();
    private final List<String> buttonWords = new ArrayList<String>();
    private ShareBoardlistener boardListener;
    private AlertDialog board;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList.addAll(Arrays.asList(list));
        return this;
    }

    public ShareAction addButton(String showWord, String keyWord, String icon, String grayIcon) {
        buttonWords.add(showWord);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    // 面板: 先列平台名, 再列自定义按钮
    public void open(ShareBoardConfig config) {
        // config is ignored and the board is a plain AlertDialog list, unlike Umeng's own share
        // board view.
        final int n = displayList.size();
        final String[] items = new String[n + buttonWords.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = i < n ? displayList.get(i).name() : buttonWords.get(i - n);
        }
        board = new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SnsPlatform p = new SnsPlatform();
                p.mShowWord = items[which];
                // Only mShowWord is set here; the keyWord given to addButton is dropped, unlike
                // Umeng, where a custom button's SnsPlatform carries it.
                boardListener.onclick(p, which < n ? displayList.get(which) : null);
            }
        }).show();
    }

    public void close() {
        if (board != null && board.isShowing()) {
            board.dismiss();
        }
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    // 交给系统分享
    public void share() {
        callback.onStart(platform);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, web.getUrl());
        try {
            activity.startActivity(Intent.createChooser(intent, web.getTitle()));
        } catch (RuntimeException e) {
            callback.onError(platform, e);
            return;
        }
        // onResult fires as soon as the chooser starts, unlike Umeng, which reports once the
        // platform answers.
        callback.onResult(platform);
    }
}
