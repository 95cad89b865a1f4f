/*
 * Shows the signed-in member's account screen: app version, mobile number or verified name, coupon
 * and invite counts, and rows that open web pages, a share board or a logout prompt. initView
 * fills the fixed text and builds the ShareAction that the share row opens and
 * onConfigurationChanged closes. Each onResume posts the member-info request; its callback stores
 * the reply in the inherited appApiResponse and sends message 1009 to the inherited handler, and
 * apiMessage then updates the views. Web pages are started with request code 150, and
 * onActivityResult switches MainActivity to fragment 1 when a page returns result 250 with
 * result_str "borrow". A second back press within two seconds exits the app.
 */
package com.belriria.hjqz.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belriria.hjqz.R;
import com.belriria.hjqz.base.BaseActivity;
import com.belriria.hjqz.bean.app_resp.MemberInfo;
import com.belriria.hjqz.bean.app_ret.AppLoginResponse;
import com.belriria.hjqz.common.AppMemberCommon;
import com.belriria.hjqz.util.StringUtils;
import com.belriria.utils.api.ApiHttpUtils;
import com.belriria.utils.api.GsonUtils;
import com.belriria.utils.api.callback.IOAuthCallBack;
import com.belriria.utils.api.response.AppResponse;
import com.belriria.utils.application.AppCore;
import com.belriria.utils.common.AppCommon;
import com.belriria.utils.manager.AppManager;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;

/**
 *
 * 我的
 *
 */
@SuppressLint("NewApi")
@ContentView(R.layout.my)
public class MyActivity extends BaseActivity {

    @ViewInject(R.id.tv_app_version_name)
    private TextView tv_app_version_name;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    @ViewInject(R.id.tv_cert_status)
    private TextView tv_cert_status;

    /**
     * Coupon count, written by apiMessage as the count followed by a unit suffix.
     */
    @ViewInject(R.id.tv_num)
    private TextView tv_num;

    /**
     * Invite count, written by apiMessage from MemberInfo.getInviteCount.
     */
    @ViewInject(R.id.tv_num2)
    private TextView tv_num2;

    @ViewInject(R.id.tv_1)
    private TextView tv_1;

    @ViewInject(R.id.iv_head)
    private ImageView iv_head;

    /**
     * Kept in a field so the anonymous button listeners, created before create() returns, can
     * still reach and dismiss the dialog.
     */
    private AlertDialog alertDialog;
    /**
     * Back-press window in milliseconds: a press counts as the second one only when it comes
     * within this many ms of touchTime.
     */
    private long waitTime = 2000;
    /**
     * Time of the last counted back press; starting at 0 means the first press always shows the
     * toast, because the current clock is far past 2000 ms.
     */
    private long touchTime = 0;
    /**
     * Set only when a 1009 reply has status 1; while it is still null, getMemberInfo shows a
     * progress dialog.
     */
    private MemberInfo memberInfo;
    private String memberNo;
    /**
     * Built in initView; the share row opens it and onConfigurationChanged closes it, so both need
     * initView to have run.
     */
    private ShareAction mShareAction;
    private UMShareListener mShareListener;

    /**
     * Rows ll1, ll3, ll8 and ll5 open WebViewActivity with a title and a page URL that carries the
     * current member's token as a query parameter, all with request code 150 so onActivityResult
     * can act on what the page returns. ll4 opens the share board and ll6 asks for logout
     * confirmation.
     */
    @OnClick({R.id.ll1, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6,R.id.ll8, R.id.ll2, R.id.tv_1, R.id.iv_head})
    protected void selectOnClick(View v) {
        // A new Bundle and Intent are built on every tap, including for cases that never use them.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, WebViewActivity.class);
        switch (v.getId()) {
            case R.id.ll1:
                bundle.putString("title", "优惠卷");
                bundle.putString("url", "https://www.loan.example/loanapp/api/appmember/coupon.do?token=" + AppMemberCommon.getInstance().getCurrentMember().getToken());
                intent.putExtras(bundle);
                startActivityForResult(intent, 150);
                break;
            case R.id.ll3:
                bundle.putString("title", "借款记录");
                bundle.putString("url", "https://www.loan.example/loanapp/api/appmember/myBorrow.do?token=" + AppMemberCommon.getInstance().getCurrentMember().getToken());
                intent.putExtras(bundle);
                startActivityForResult(intent, 150);
                break;
            case R.id.ll4:
                // 设置分享面板上的条目
                ShareBoardConfig config = new ShareBoardConfig();
                // The board opens centred with circular item backgrounds; picking an item goes to
                // the ShareBoardlistener set in initView.
                config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                // 显示分享面板
                mShareAction.open(config);
                break;
            case R.id.ll8:
                bundle.putString("title", "消息中心");
                bundle.putString("url", "https://www.loan.example/loanapp/api/appmember/message.do?token=" + AppMemberCommon.getInstance().getCurrentMember().getToken());
                intent.putExtras(bundle);
                startActivityForResult(intent, 150);
                break;
            case R.id.ll5:
                bundle.putString("title", "帮助中心");
                bundle.putString("url", "https://www.loan.example/loanapp/api/help.do?token=" + AppMemberCommon.getInstance().getCurrentMember().getToken());
                intent.putExtras(bundle);
                startActivityForResult(intent, 150);
                break;
            case R.id.ll6:
                alertDialog = new AlertDialog.Builder(this).setMessage("\n确定要退出登录?\n").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        // Logout clears the login flag and verify flag, installs an empty
                        // AppLoginResponse as the current member, and nulls the saved mobile
                        // number and last login date. StartActivity goes straight to LoginActivity
                        // when login_mobileNo is null, so the next launch asks for a fresh login.
                        AppCore.getInstance().getSetting().putBoolean("isLogin", false);
                        AppMemberCommon.getInstance().setCurrentMember(new AppLoginResponse());
                        AppCore.getInstance().getSetting().putString("login_mobileNo", null);
                        AppCore.getInstance().getSetting().putString("login_last_date", null);
                        AppCore.getInstance().getSetting().putBoolean("MemberVerifyStatus", false);
                        // LoginActivity is opened first, then killAllToLoginActivity is called
                        // with that same class.
                        AppCore.getInstance().openActivity(LoginActivity.class);
                        AppManager.getInstance().killAllToLoginActivity(LoginActivity.class);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                }).create();
                // With cancel disabled, the back key and outside taps cannot close it; only the
                // two buttons do.
                alertDialog.setCancelable(false);
                alertDialog.show();
                break;
        }
    }
    /**
     * Fills version and mobile number, then builds the ShareAction with four social platforms plus
     * one custom copy-link button; the board callback tells the custom button apart by its show
     * word.
     */
    @Override
    protected void initView() {
        //版本号
        tv_app_version_name.setText("版本号：" + AppCommon.getInstance().getAppVersion());
        //用户名称
        tv_name.setText(AppMemberCommon.getInstance().getCurrentMember().getMobileNo());
        memberNo = AppMemberCommon.getInstance().getCurrentMember().getMemberNo();
        mShareListener = new CustomShareListener(this);
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .addButton("umeng_sharebutton_copyurl", "umeng_sharebutton_copyurl", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The custom button copies the invite link, built from the current
                        // memberNo, to the clipboard instead of sharing it.
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")){
                            ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setText("http://www.loan.example/loanapp/api/share.do?memberNo=" + AppMemberCommon.getInstance().getCurrentMember().getMemberNo());
                            AppCommon.getInstance().toast("链接复制成功");
                        } else {
                            // Any other platform gets a web card with the same invite link, a
                            // title, a description and the launcher icon as thumbnail.
                            UMWeb web = new UMWeb("http://www.loan.example/loanapp/api/share.do?memberNo=" + AppMemberCommon.getInstance().getCurrentMember().getMemberNo());
                            web.setTitle("急用钱？手机注册，示例金服！");//标题
                            web.setDescription("高度人工智能、全自动化流程，自助申请借款，自动审核，自动下款，门槛低、放款快、操作简单、零手续费，只需刷脸即可借款，最快1分钟即可到账");//描述
                            web.setThumb(new UMImage(MyActivity.this, R.drawable.launcher));//本地图片
                            // A new ShareAction is used per share so it targets only the chosen
                            // platform, reporting back to mShareListener.
                            new ShareAction(MyActivity.this).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
                        }
                    }
                });
    }

    /**
     * 自定义分享监听
     */
    private static class CustomShareListener implements UMShareListener {
        /**
         * Static nested class holding the activity weakly, so a pending share callback does not
         * keep the activity alive; a non-static inner class would hold the outer instance.
         */
        private WeakReference<MyActivity> mActivity;
        private CustomShareListener(MyActivity activity) {
            mActivity = new WeakReference<>(activity);
        }
        @Override
        public void onStart(SHARE_MEDIA platform) { }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Compared by enum name; WEIXIN_FAVORITE gets its own saved toast instead of the share
            // toast.
            if(platform.name().equals("WEIXIN_FAVORITE")){
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            }else{
                // Success toasts are skipped for the listed platforms; every other platform gets
                // one naming it.
                if (platform!= SHARE_MEDIA.MORE && platform!= SHARE_MEDIA.SMS
                        && platform!= SHARE_MEDIA.EMAIL
                        && platform!= SHARE_MEDIA.FLICKR
                        && platform!= SHARE_MEDIA.FOURSQUARE
                        && platform!= SHARE_MEDIA.TUMBLR
                        && platform!= SHARE_MEDIA.POCKET
                        && platform!= SHARE_MEDIA.PINTEREST
                        && platform!= SHARE_MEDIA.INSTAGRAM
                        && platform!= SHARE_MEDIA.GOOGLEPLUS
                        && platform!= SHARE_MEDIA.YNOTE
                        && platform!= SHARE_MEDIA.EVERNOTE){
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Failure uses the same exclusion list; the throwable's message is logged at debug
            // level only when the throwable is non-null.
            if (platform!= SHARE_MEDIA.MORE && platform!= SHARE_MEDIA.SMS
                    && platform!= SHARE_MEDIA.EMAIL
                    && platform!= SHARE_MEDIA.FLICKR
                    && platform!= SHARE_MEDIA.FOURSQUARE
                    && platform!= SHARE_MEDIA.TUMBLR
                    && platform!= SHARE_MEDIA.POCKET
                    && platform!= SHARE_MEDIA.PINTEREST
                    && platform!= SHARE_MEDIA.INSTAGRAM
                    && platform!= SHARE_MEDIA.GOOGLEPLUS
                    && platform!= SHARE_MEDIA.YNOTE
                    && platform!= SHARE_MEDIA.EVERNOTE){
                Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                if(t!=null){
                    Log.d("throw","throw:"+t.getMessage());
                }
            }
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancel shows a toast for every platform, with no exclusion list.
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI first, whatever its request code, before the
        // code-150 handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 150:
                if (resultCode == 250) {
                    if (data != null) {
                        // Acts only for code 150, result 250 and result_str "borrow": it fetches
                        // the running MainActivity from AppManager and shows its fragment 1.
                        if ("borrow".equals(data.getStringExtra("result_str"))) {
                            //借款界面
                            MainActivity mainActivity = (MainActivity)AppManager.getInstance().getActivityByClass(MainActivity.class);
                            mainActivity.setShowFragment(1);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Closes any open share board whenever the configuration changes; mShareAction must already
     * have been built by initView.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 关闭分享面板
        mShareAction.close();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    protected void initHead() {
    }

    /**
     * Handles message 1009 from getMemberInfo. Status 1 parses the data into memberInfo and fills
     * counts; the name shows the member name only when MemberVerifyStatus is set, otherwise the
     * mobile number with the certification badge shown. Status 2 or that specific token error
     * message logs the session out; any other failure shows the server message as a toast.
     */
    @Override
    protected void apiMessage(int what) {
        // Runs for every message, so the spinner is dismissed even when getMemberInfo did not show
        // one.
        dismissProgressDialog();
        switch (what) {
            case 1009:
                if (appApiResponse.getStatus() == 1) {
                    memberInfo = GsonUtils.getInstance().fromJson(appApiResponse.getData().toString(), MemberInfo.class);
                    tv_num.setText(memberInfo.getCouponCount() + "张");
                    tv_num2.setText("已邀请" + memberInfo.getInviteCount() + "位");
                    //是否认证
                    if (AppCore.getInstance().getSetting().getBoolean("MemberVerifyStatus",false)) {
                        //昵称
                        tv_name.setText(StringUtils.toString(memberInfo.getMember().getMemberName()));
                        tv_cert_status.setVisibility(View.GONE);
                    } else {
                        tv_name.setText(AppMemberCommon.getInstance().getCurrentMember().getMobileNo());
                        tv_cert_status.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (appApiResponse.getStatus() == 2 || "通过token获得会员编号异常".equals(appApiResponse.getMsg())) {
                        appSessionErrorLogout(this);
                    } else {
                        AppCommon.getInstance().toast(appApiResponse.getMsg());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取会员信息
     */
    private void getMemberInfo() {
        // The callback only stores the reply and posts 1009, leaving all view work to apiMessage.
        // The spinner is shown after the request starts and only until the first successful reply
        // sets memberInfo, so later resumes refresh without it.
        RequestParams param = new RequestParams();
        param.addQueryStringParameter("token",AppMemberCommon.getInstance().getCurrentMember().getToken());
        ApiHttpUtils.getInstance().doPost("https://www.loan.example/loanapp/api/appmember/info", param, new IOAuthCallBack() {
            @Override
            public void getIOAuthCallBack(AppResponse appResponse) {
                appApiResponse = appResponse;
                handler.sendEmptyMessage(1009);
            }
        });
        if (memberInfo == null) {
            showProgressDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes member info on every resume, so counts and verify state update after returning
        // from a web page.
        getMemberInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a press at time t toasts and sets touchTime to t; a press at t+1500 falls
        // within 2000 ms and exits; a press at t+2500 toasts again and restarts the window. Back
        // is always consumed here.
        if (KeyEvent.KEYCODE_BACK==keyCode) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - touchTime) > waitTime) {
                AppCommon.getInstance().toast("再点一次退出系统");
                touchTime = currentTime;
            } else {
                AppManager.getInstance().AppExit(getApplicationContext());
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
