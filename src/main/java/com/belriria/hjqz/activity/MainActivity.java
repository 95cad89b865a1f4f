/*
 * Hosts the main screen: three tabs that each launch their own activity, a custom tab bar whose
 * icons and text colors follow the selected tab, push registration under the signed-in member's
 * mobile number, and a check for a newer app version. initView builds the tab intents, adds the
 * tabs, selects the middle tab, and then starts push registration and the version request. The
 * version callback stores the parsed response in versionNumResp and posts a delayed message to
 * popupHandler, which opens CheckVersionWindows. That popup reads versionNumResp for both its text
 * and its link, so it depends on the callback having set the field first.
 */
package com.belriria.hjqz.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belriria.hjqz.R;
import com.belriria.hjqz.base.BaseTabActivity;
import com.belriria.hjqz.bean.app_ret.VersionNumResp;
import com.belriria.hjqz.common.AppMemberCommon;
import com.belriria.utils.api.ApiHttpUtils;
import com.belriria.utils.api.GsonUtils;
import com.belriria.utils.api.callback.IOAuthCallBack;
import com.belriria.utils.api.response.AppResponse;
import com.belriria.utils.widgets.tabhost.AnimationTabHost;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.lang.ref.WeakReference;

/**
 * 主Activity
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseTabActivity {

	/**
	 * Filled by xUtils view injection from activity_main; setupIntent and setShowFragment both
	 * need it to be injected before initView runs.
	 */
	@ViewInject(android.R.id.tabhost)
	public AnimationTabHost mTabHost;
	/**
	 * Each tab-bar layout must hold an ImageView at child 0 and a TextView at child 1, because
	 * changeRadioButtonBg casts those children directly.
	 */
	@ViewInject(R.id.radio_tab1)
	private LinearLayout radio_tab1;// 认证
	@ViewInject(R.id.radio_tab2)
	private LinearLayout radio_tab2;// 房间
	@ViewInject(R.id.radio_tab3)
	private LinearLayout radio_tab3;// 我
	private Intent mAIntent;
	private Intent mBIntent;
	private Intent mCIntent;
	private String token;
	private VersionNumResp versionNumResp;

	Message pushMessage = null;// 信鸽推送

	/**
	 * Maps the three tab-bar layouts to the indices 0, 1 and 2 used by setShowFragment.
	 */
	@OnClick({ R.id.radio_tab1, R.id.radio_tab2, R.id.radio_tab3, })
	public void mainChangeClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFirst", false);
		switch (view.getId()) {
		case R.id.radio_tab1:
			setShowFragment(0);
			break;
		case R.id.radio_tab2:
			setShowFragment(1);
			break;
		case R.id.radio_tab3:
			setShowFragment(2);
			break;
		default:
			break;

		}

	}

	@Override
	protected void initHead() {
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	@Override
	protected void initView() {
		// The intents must exist before setupIntent, which passes them into buildTabSpec as each
		// tab's content.
		mAIntent = new Intent(this, AuthenticationActivity.class);// 认证
		mBIntent = new Intent(this, HomeActivity.class);// 房间
		mCIntent = new Intent(this, MyActivity.class);// 我
		setupIntent();
		// Index 1 selects B_TAB and highlights radio_tab2.
		setShowFragment(1); // 默认显示房间
		initXGPush();// 信鸽推送初始化
		checkVersion();
	}

	/**
	 * Registers for push twice: first binding the account to the current member's mobile number,
	 * then with a callback. Either callback outcome writes the data's string into token and sends
	 * pushMessage with a text summary.
	 */
	private void initXGPush() {
		XGPushConfig.enableDebug(this, true);
		HandlerExtension handler = new HandlerExtension(this);
		// The message is obtained from HandlerExtension, so sendToTarget in the callbacks delivers
		// it to that handler's handleMessage.
		pushMessage = handler.obtainMessage();
		Log.d("==XG==", "begin");
		/*
		 * 初始化信鸽Push，绑定账号
		 */
		XGPushManager.registerPush(getApplicationContext(),
				AppMemberCommon.getInstance().getCurrentMember().getMobileNo());
		// 带callback版本，用于获知注册是否成功
		Context context = getApplicationContext();
		XGPushManager.registerPush(context, new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
				Log.d("==XG==", "+++ register push sucess. token:" + data);
				pushMessage.obj = "+++ register push sucess. token:" + data;
				token = data.toString();
				pushMessage.sendToTarget();
			}

			@Override
			public void onFail(Object data, int errCode, String msg) {
				Log.d("==XG==", "+++ register push fail. token:" + data
						+ ", errCode:" + errCode + ",msg:" + msg);
				pushMessage.obj = "+++ register push fail. token:" + data + ", errCode:"
						+ errCode + ",msg:" + msg;
				token = data.toString();
				pushMessage.sendToTarget();
			}
		});
	}

	/**
	 * The tags A_TAB, B_TAB and C_TAB are the same strings setShowFragment looks up, so renaming
	 * one means changing both places.
	 */
	private void setupIntent() {
		mTabHost.addTab(buildTabSpec(mTabHost, "A_TAB",// 认证
				R.string.authentication, R.drawable.db_renzhen_cai, mAIntent));
		mTabHost.addTab(buildTabSpec(mTabHost, "B_TAB",// 房间
				R.string.home, R.drawable.db_logo_cai, mBIntent));
		mTabHost.addTab(buildTabSpec(mTabHost, "C_TAB", R.string.my,
				R.drawable.db_wo_cai, mCIntent));// 我
		mTabHost.setOpenAnimation(true);
	}

	/**
	 * @param fragmentTag
	 *            0认证 1房间 2 我
	 */
	@SuppressLint("NewApi")
	public void setShowFragment(int fragmentTag) {
		// A value outside 0 to 2 leaves the current tab unchanged, and changeRadioButtonBg then
		// shows all three tabs in their reset state.
		switch (fragmentTag) {
		case 0:
			mTabHost.setCurrentTabByTag("A_TAB");
			break;
		case 1:
			mTabHost.setCurrentTabByTag("B_TAB");
			break;
		case 2:
			mTabHost.setCurrentTabByTag("C_TAB");
			break;
		default:
			break;
		}

		changeRadioButtonBg(fragmentTag);

	}

	/**
	 * First resets all three tabs to the _hui drawables and the menu text color, then recolors
	 * only the selected one. For example, tag 2 leaves tabs 1 and 2 reset and gives tab 3
	 * db_wo_cai with the title color.
	 */
	@SuppressLint("NewApi")
	private void changeRadioButtonBg(int fragmentTag) {
		((ImageView) radio_tab1.getChildAt(0))
				.setImageResource(R.drawable.db_renzhen_hui);
		((TextView) radio_tab1.getChildAt(1)).setTextColor(getResources()
				.getColor(R.color.main_menu_btus_text_color));
		((ImageView) radio_tab2.getChildAt(0))
				.setImageResource(R.drawable.db_logo_hui);
		((TextView) radio_tab2.getChildAt(1)).setTextColor(getResources()
				.getColor(R.color.main_menu_btus_text_color));
		((ImageView) radio_tab3.getChildAt(0))
				.setImageResource(R.drawable.db_wo_hui);
		((TextView) radio_tab3.getChildAt(1)).setTextColor(getResources()
				.getColor(R.color.main_menu_btus_text_color));

		switch (fragmentTag) {
		case 0:
			((ImageView) radio_tab1.getChildAt(0))
					.setImageResource(R.drawable.db_renzhen_cai);
			((TextView) radio_tab1.getChildAt(1)).setTextColor(getResources()
					.getColor(R.color.app_title_bg_color));
			break;
		case 1:
			((ImageView) radio_tab2.getChildAt(0))
					.setImageResource(R.drawable.db_logo_cai);
			((TextView) radio_tab2.getChildAt(1)).setTextColor(getResources()
					.getColor(R.color.app_title_bg_color));
			break;
		case 2:
			((ImageView) radio_tab3.getChildAt(0))
					.setImageResource(R.drawable.db_wo_cai);
			((TextView) radio_tab3.getChildAt(1)).setTextColor(getResources()
					.getColor(R.color.app_title_bg_color));
			break;
		default:
			break;
		}
	}

	@Override
	protected void apiMessage(int what) {

	}

	/**
	 * A message with what 1 opens the update popup anchored on radio_tab1; the isFinishing check
	 * skips it when the activity is closing during the 1000 ms delay.
	 */
	@SuppressLint("HandlerLeak")
	private Handler popupHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (!isFinishing()) {
					new CheckVersionWindows(MainActivity.this, radio_tab1);
				}
				break;
			}
		}
	};
	/**
	 * Holds the activity only through a WeakReference, so pending push messages do not keep it
	 * reachable; it only logs the message and its obj.
	 */
	private static class HandlerExtension extends Handler {
		WeakReference<MainActivity> mActivity;

		HandlerExtension(MainActivity activity) {
			mActivity = new WeakReference<MainActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			Log.d("==XG==", "handleMessage" + msg.toString());
			MainActivity theActivity = mActivity.get();
			if (theActivity == null) {
				theActivity = new MainActivity();
			}
			if (msg != null) {
				Log.d("==XG==", "token:" + msg.obj.toString());
			}

		}
	}
	/**
	 * 检测版本
	 */
	private void checkVersion() {
		// Queries the server for the latest version number; only responses with status 1 are
		// parsed.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("version", "androidVersion");
		ApiHttpUtils.getInstance().doPost("https://www.app-server.example/api/getVersionNum", params, new IOAuthCallBack() {
			
			@Override
			public void getIOAuthCallBack(AppResponse appResponse) {
				// Any exception thrown while parsing or comparing, such as a non-numeric version
				// code, is caught and printed, and no popup is shown.
				try {
					if (appResponse.getStatus() == 1) {
						versionNumResp = GsonUtils.getInstance().fromJson(appResponse.getData(),
								VersionNumResp.class);
						String  versionCode=getVersionCode(MainActivity.this);
						if(!TextUtils.isEmpty(versionCode)){
							// With an installed versionCode of 5 and a server versionNum of 6, 5 <
							// 6 holds and the popup is scheduled; an equal or higher local code
							// schedules nothing.
							if (Integer.parseInt(versionCode) < versionNumResp.getVersionNum()) {
								popupHandler.sendEmptyMessageDelayed(1, 1000);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		);
	}
	/**
	 * The constructor itself inflates, configures and shows the window at the bottom of parent, so
	 * creating an instance is enough to display it.
	 */
	public class CheckVersionWindows extends PopupWindow {
		@SuppressLint("NewApi")
		public CheckVersionWindows(Context mContext, View parent) {
			@SuppressWarnings("static-access")
			View view = View.inflate(mContext, R.layout.view_check_version,
					null);

			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_in));
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			// Giving the popup a background drawable, together with focus and outside touch, lets
			// touches outside it and the back key dismiss it.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);

			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			TextView tv_content = view.findViewById(R.id.tv_content);
			Button bt_confirm = view.findViewById(R.id.bt_confirm);
			// The version content is treated as HTML and rendered with Html.fromHtml.
			tv_content.setText(Html.fromHtml(versionNumResp.getVersionContent()));
			bt_confirm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					// The response's version name field is used as the URI opened with ACTION_VIEW
					// when the confirm button is tapped.
					Uri content_url = Uri.parse(versionNumResp.getVersionName());
					intent.setData(content_url);
					startActivity(intent);
				}
			});
		}
	}
	/**
	 * Returns the installed package's versionCode as a decimal string, or an empty string if the
	 * package lookup throws, which makes checkVersion skip the comparison.
	 */
	public String getVersionCode(Context context)//获取版本号
	   {
	       PackageManager pm=context.getPackageManager();
	       PackageInfo pi;
	       String version="";
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
			
			version=pi.versionCode+"";
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	       
	      return version;
	   }
}
