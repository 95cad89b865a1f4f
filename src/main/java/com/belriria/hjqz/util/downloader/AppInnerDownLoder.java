/*
 * Downloads an update package over HTTP and hands it to the system installer. downLoadApk shows a
 * non-cancelable horizontal progress dialog on the caller's thread and streams the body to a file
 * on a worker thread. It then posts back to the main thread to dismiss the dialog and either
 * launch installation or toast a failure. The file is named after appName and goes in the app's
 * external files directory, or in internal storage when that directory is unavailable.
 */
package com.belriria.hjqz.util.downloader;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.belriria.utils.common.AppCommon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 应用内下载apk并交给安装器
 */
public class AppInnerDownLoder {

    public static void downLoadApk(final Context context, final String url, final String appName) {
        final ProgressDialog pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.setMax(100);
        pd.setCancelable(false);
        pd.show();
        new Thread() {
            @Override
            public void run() {
                File dir = context.getExternalFilesDir(null);
                // A file with the same name is overwritten by the FileOutputStream below.
                final File file = new File(dir == null ? context.getFilesDir() : dir, appName + ".apk");
                boolean ok = false;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // getContentLength returns -1 when the server sends no length. The total > 0
                    // check below then skips progress updates instead of dividing by a
                    // non-positive number.
                    long total = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        if (total > 0) {
                            // Multiplying the long value done by 100 cannot overflow for real file
                            // sizes. For example, 3,000,000 of 12,000,000 bytes gives 25.
                            pd.setProgress((int) (done * 100 / total));
                        }
                    }
                    out.close();
                    in.close();
                    ok = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the anonymous Runnable can capture it.
                final boolean success = ok;
                // Dismissing the dialog and starting the installer both touch the UI, so they are
                // posted to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        if (success) {
                            installApk(context, file);
                        } else {
                            AppCommon.getInstance().toast("下载失败");
                        }
                    }
                });
            }
        }.start();
    }

    // 交给系统安装器
    private static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The file is shared through the FileProvider whose authority is the package name plus
        // ".fileprovider". That provider has to be declared in the manifest with a path covering
        // the chosen directory, or getUriForFile throws.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK is needed because the
        // context may not be an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
