/*
 * Shows a contact dialog filled from a ContactWayBean, with a WeChat name and a QQ account that
 * copy to the clipboard when tapped, a phone number that starts a call, a button that opens a QQ
 * chat link, and an image loaded with Picasso that can be saved to external storage. onCreate
 * inflates the layout and binds the views, and showData calls show() first so the views exist
 * before it fills them. Saving runs on a background thread and reports back through mHandler. On
 * success mHandler shows a toast and notifies the optional OnSaveImgListener.
 */
package com.belriria.hjqz.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belriria.hjqz.R;
import com.belriria.hjqz.base.BaseActivity;
import com.belriria.hjqz.bean.app_resp.ContactWayBean;
import com.belriria.utils.application.AppCore;
import com.belriria.utils.common.AppCommon;
import com.belriria.utils.permission.EasyPermissions;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class KefuDialog extends Dialog {

    private TextView tvCopy, tvKefuPhone, tvKefuQq, tvKefuQqGo;
    private ImageView ivSaveImage;
    /**
     * Assigned only by the BaseActivity constructor, yet show(), showData and saveBitmap all read
     * it, so the dialog is built through that constructor.
     */
    private BaseActivity context;
    private static final int WRITE_EXTERNAL_STORAGE = 232;
    /**
     * Computed once, when the class loads, from the external storage root.
     */
    public static final String IMG_DIR = Environment.getExternalStorageDirectory() + "/com.belriria.hjqz/img";
    /**
     * A fixed file name, so each successful save overwrites the previous image.
     */
    private String pathname = "hjqz.png";
    /**
     * Optional; it is called only after a save succeeds, and only on the handler's thread.
     */
    private OnSaveImgListener onSaveImgListener;

    public void setOnSaveImgListener(OnSaveImgListener onSaveImgListener) {
        this.onSaveImgListener = onSaveImgListener;
    }

    public KefuDialog(@NonNull BaseActivity context) {
        this(context, R.style.DialogStyle);
        this.context = context;
    }

    public KefuDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉Dialog标题
        // An ARGB colour with alpha 0x33 (about 20%), so the window background is a faint
        // translucent black.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x33000000));
        setCanceledOnTouchOutside(true);
        View view = getLayoutInflater().inflate(R.layout.dialog_kefu_layout, null);
        setContentView(view); // 自定义布局应该在这里添加，要在requestWindowFeature(Window.FEATURE_NO_TITLE)下面
        tvCopy = findViewById(R.id.tv_copy);
        tvKefuPhone = findViewById(R.id.tv_kefu_phone);
        tvKefuQq = findViewById(R.id.tv_kefu_qq);
        tvKefuQqGo = findViewById(R.id.tv_kefu_qq_go);
        ivSaveImage = findViewById(R.id.iv_saveImage);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        ivSaveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBitmap();
            }
        });
    }

    public void showData(final ContactWayBean contactWayBean) {
        // Showing first runs onCreate, which binds tvCopy and the other views; filling them before
        // that would hit null fields.
        show();
        String weixinText = "微信客服：" + contactWayBean.getWeixinName() + "(复制)";
        final String weixinName = contactWayBean.getWeixinName();
        // The prefix "微信客服：" is 5 characters, so the spans start just past the name and cover only
        // "(复制)". For the name "abc", the text is 12 characters long and the spans run from 8 to
        // 12.
        int lengthWeixinName = 5 + weixinName.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(weixinText);
        BackgroundColorSpan whiteBackground = new BackgroundColorSpan(context.getResources().getColor(R.color.white));
        builder.setSpan(whiteBackground, lengthWeixinName, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(weixinName);
                AppCommon.getInstance().toast(weixinName + "已复制到剪切板");
            }
        };
        builder.setSpan(clickableSpan, lengthWeixinName, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blueText = new ForegroundColorSpan(context.getResources().getColor(R.color.app_title_bg_color));
        builder.setSpan(blueText, lengthWeixinName, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCopy.setText(builder);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // copy action would never fire.
        tvCopy.setMovementMethod(LinkMovementMethod.getInstance());
        String phoneText = "客服热线：" + contactWayBean.getContact();
        SpannableStringBuilder builder1 = new SpannableStringBuilder(phoneText);
        BackgroundColorSpan whiteBackground1 = new BackgroundColorSpan(context.getResources().getColor(R.color.white));
        // "客服热线：" is 5 characters, so here the whole number is blue and tappable, not a "(复制)"
        // suffix.
        builder1.setSpan(whiteBackground1, 5, builder1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Dismissing after the call request closes the dialog as the dialer takes over.
                AppCore.getInstance().callMobile(context,contactWayBean.getContact());
                dismiss();
            }
        };
        builder1.setSpan(clickableSpan1, 5, builder1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blueText1 = new ForegroundColorSpan(context.getResources().getColor(R.color.app_title_bg_color));
        builder1.setSpan(blueText1, 5, builder1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvKefuPhone.setText(builder1);
        tvKefuPhone.setMovementMethod(LinkMovementMethod.getInstance());

        //qq客服
        final String qqAccount = contactWayBean.getQqAccount();
        String qqText = "QQ客服：" + qqAccount + "(复制)";
        // "QQ客服：" is also 5 characters, so this offset skips the prefix and the account, as in the
        // WeChat line.
        int lengthQqAccount = 5 + qqAccount.length();
        SpannableStringBuilder builder2 = new SpannableStringBuilder(qqText);
        BackgroundColorSpan whiteBackground2 = new BackgroundColorSpan(context.getResources().getColor(R.color.white));
        builder2.setSpan(whiteBackground2, lengthQqAccount, builder2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(qqAccount);
                AppCommon.getInstance().toast(qqAccount + "已复制到剪切板");
            }
        };
        builder2.setSpan(clickableSpan2, lengthQqAccount, builder2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blueText2 = new ForegroundColorSpan(context.getResources().getColor(R.color.app_title_bg_color));
        builder2.setSpan(blueText2, lengthQqAccount, builder2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvKefuQq.setText(builder2);
        tvKefuQq.setMovementMethod(LinkMovementMethod.getInstance());
        //跳转qq客服
        tvKefuQqGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value from getOpenQqUrl is put in as the uin parameter of a mqqwpa chat URL.
                String qqUrl="mqqwpa://im/chat?chat_type=crm&uin="+contactWayBean.getOpenQqUrl()+"&version=1&src_type=web&web_src=http:://wpa.b.qq.com";
                // ACTION_VIEW passes the URL to whichever installed app handles that scheme.
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(qqUrl)));
            }
        });
        //加微信客服图片
        int width=AppCommon.getInstance().Dp2Px(150);
        // The image is fitted to a 150dp square with centerCrop, and the bundled erweima drawable
        // is shown if the load fails.
        Picasso.with(context).load(contactWayBean.getWeixinImgUrl()).resize(width, width).error(R.drawable.erweima).centerCrop().into(ivSaveImage);
    }

    /**
     * 显示
     */
    @Override
    public void show() {
        super.show();
        // The width is set after super.show() so that it changes the window of the shown dialog,
        // at 4/5 of the display width. For example, 1080 px gives 864 px.
        WindowManager windowManager = context.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth() * 4 / 5;
        getWindow().setAttributes(lp);
    }

    public void saveBitmap() {
        // Without the permission, nothing is saved: the user gets a toast and the settings page,
        // then must tap the image again.
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AppCommon.getInstance().toast("请开启手机读写权限");
            goToAppSetting();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BitmapDrawable d = (BitmapDrawable) ivSaveImage.getDrawable();
                    // Picasso clears the image until it has loaded; there is nothing to save yet.
                    if (d == null) {
                        return;
                    }
                    Bitmap bm = d.getBitmap();
                    // The image is always written to IMG_DIR/hjqz.png. mkdirs below creates the
                    // whole directory chain when it is missing.
                    File f = new File(IMG_DIR, pathname);
                    File f1 = new File(IMG_DIR);
                    if (!f1.exists()) {
                        f1.mkdirs();
                    }
                    // try-with-resources closes the stream on every path. For PNG, Bitmap.compress
                    // ignores the quality value of 90 because the format is lossless.
                    try (FileOutputStream out = new FileOutputStream(f)) {
                        bm.compress(Bitmap.CompressFormat.PNG, 90, out);
                        out.flush();
                        // The toasts go through mHandler because this runs off the UI thread.
                        mHandler.sendEmptyMessage(1);
                    } catch (FileNotFoundException e) {
                        // Both failure types send what == 2, so the user sees the same failure
                        // toast either way.
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(2);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(2);
                    }
                }
            }).start();
        }
    }

    /**
     * 到应用设置界面
     */
    private void goToAppSetting() {
        // Opens the system details page for this package, where the user can grant the storage
        // permission.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Callback fired once after each successful save.
     */
    public interface OnSaveImgListener {
        public void onSave();
    }

    /**
     * The no-arg Handler binds to the looper of the thread that creates the dialog, so messages
     * are handled there. what == 1 means the save succeeded, what == 2 that it failed.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    AppCommon.getInstance().toast("图片保存在" + IMG_DIR + File.separator + pathname);
                    if (onSaveImgListener != null) {
                        onSaveImgListener.onSave();
                    }
                    break;
                case 2:
                    AppCommon.getInstance().toast("图片保存失败");
                    break;
                default:
                    break;
            }
        }
    };
}
