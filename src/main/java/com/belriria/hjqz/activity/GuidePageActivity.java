/*
 * Shows one guide page inside the host pager, using the two image resources and the button flag
 * from its launching intent. Only the page flagged with btn_is_show shows the button. Tapping it
 * records that the first start is over, opens the login screen and kills the hosting
 * GuideActivity.
 */
package com.belriria.hjqz.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belriria.hjqz.R;
import com.belriria.hjqz.base.BaseActivity;
import com.belriria.utils.application.AppCore;
import com.belriria.utils.manager.AppManager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 类描述：导航页面中的单页
 */
@ContentView(R.layout.guide_page)
public class GuidePageActivity extends BaseActivity {

	@ViewInject(R.id.btn_first_next)
	private Button btn_first_next;

	@ViewInject(R.id.guide_img)
	private ImageView guide_img;
	@ViewInject(R.id.guide_img_bottom)
	private ImageView guide_img_bottom;

	@ViewInject(R.id.fs_bg)
	private FrameLayout fs_bg;

	private boolean btn_is_show = false;

	private int Img_id;
	private int Img_id2;

	@Override
	@SuppressLint("ResourceAsColor")
	protected void initView() {
		// A missing extra reads as 0 and is passed unchanged to setImageResource below.
		Img_id = getIntent().getIntExtra("Img_id", 0);
		Img_id2 = getIntent().getIntExtra("Img_id2", 0);

		btn_is_show = getIntent().getBooleanExtra("btn_is_show", false);
		// Without the flag, the button keeps its layout visibility and gets no click listener.
		if (btn_is_show) {
			btn_first_next.setVisibility(View.VISIBLE);
			btn_first_next.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 保存布尔值
					AppCore.getInstance().getSetting().putBoolean("isFirstStart", false);
					// 打开登录页面
					AppCore.getInstance().openActivity(LoginActivity.class);
					AppManager.getInstance().killActivity(GuideActivity.class);
				}
			});
		}
		guide_img.setImageResource(Img_id);
		guide_img_bottom.setImageResource(Img_id2);
	}

	@Override
	protected void initHead() {

	}

	@Override
	protected void apiMessage(int what) {

	}
}
