/*
 * Builds a swipeable first-run guide out of three embedded GuidePageActivity instances. A
 * LocalActivityManager hosts those instances, and each one's window view becomes a page in the
 * pager. The manager must exist before getView runs, and it is torn down again in onDestroy. Each
 * page's images and button flag travel in the intent extras set in get_listViews.
 */
package com.belriria.hjqz.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belriria.hjqz.R;
import com.belriria.hjqz.base.BaseActivity;
import com.belriria.utils.chat.ViewPagerAdapter;
import com.belriria.utils.widgets.viewpage.ScrollbleViewPager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：导航页面
 */
@ContentView(R.layout.guide)
public class GuideActivity extends BaseActivity {

	@ViewInject(R.id.viewPager)
	private ScrollbleViewPager viewPager;

	private LocalActivityManager manager = null;

	private List<View> listViews;

	@Override
	protected void initView() {
		// Building the adapter starts the three page activities, so manager must already be set.
		ViewPagerAdapter adapter = new ViewPagerAdapter(get_listViews());
		viewPager.setAdapter(adapter);
		viewPager.setScrollble(true);
	}

	@Override
	protected void initHead() {

	}

	@Override
	protected void apiMessage(int what) {

	}

	protected void onCreate(Bundle savedInstanceState) {
		// Passing true selects single mode, where only one hosted activity is resumed at a time.
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Destroys the hosted page activities with this one.
		manager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	public List<View> get_listViews() {

		// The list is rebuilt on every call, and each call launches pages under the same three
		// ids.
		listViews = new ArrayList<View>();

		Intent pageIntent1 = new Intent(GuideActivity.this, GuidePageActivity.class);

		pageIntent1.putExtra("Img_id", R.drawable.ydy_db_a);
		pageIntent1.putExtra("Img_id2", R.drawable.ydya);
		listViews.add(getView("app_guide_page1", pageIntent1));

		Intent pageIntent2 = new Intent(GuideActivity.this, GuidePageActivity.class);
		pageIntent2.putExtra("Img_id", R.drawable.ydy_db_b);
		pageIntent2.putExtra("Img_id2", R.drawable.ydyb);
		listViews.add(getView("app_guide_page2", pageIntent2));

		Intent pageIntent3 = new Intent(GuideActivity.this, GuidePageActivity.class);
		pageIntent3.putExtra("Img_id", R.drawable.ydy_db_c);
		// The last page sets no Img_id2, so its bottom image gets the default 0; only this page
		// shows the finish button.
		pageIntent3.putExtra("btn_is_show", true);
		listViews.add(getView("app_guide_page3", pageIntent3));

		return listViews; // 返回值
	}

	public View getView(String id, Intent intent) {
		// The hosted activity's window decor view is what the pager shows as the page.
		return manager.startActivity(id, intent).getDecorView();
	}

}
