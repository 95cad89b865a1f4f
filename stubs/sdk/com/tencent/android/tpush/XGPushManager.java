// Stand-in for Tencent XG push (not served by any registry): XGPushManager, a token kept per install.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

    // 绑定账号
    public static void registerPush(Context context, String account) {
        prefs(context).edit().putString("account", account).apply();
    }

    // 首次生成 token 并保存, 之后读回; 回调投递到主线程
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        SharedPreferences sp = prefs(context);
        String t = sp.getString("token", null);
        if (t == null) {
            // The token is a random local UUID here, unlike XG, where the push service issues it.
            t = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token", t).apply();
        }
        final String token = t;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token, 0);
            }
        });
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
    }
}
