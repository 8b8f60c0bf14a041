/*
 * Builds the launcher screen. It hands the top-bar battery views to GlobalBean so other screens
 * can change them, and sends each bottom-bar tap to the matching screen. After the first layout it
 * also records screen size, density, status-bar height and both bar heights into GlobalBean, where
 * later screens read them to place their panels.
 */
package com.elmefen.hexagonblueso2.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.elmefen.hexagonblueso2.R;

/**
 * 程序主界面：顶部栏显示仪器电量，底部栏打开测量、统计、设置和信息界面
 */
public class MainActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		// GlobalBean holds these views statically, so they always point at the views of the
		// MainActivity created last.
		GlobalBean.main_top_battery = (TextView) findViewById(R.id.main_top_battery);
		GlobalBean.main_top_battery_text = (TextView) findViewById(R.id.main_top_battery_text);
		findViewById(R.id.main_celiang_bt).setOnClickListener(this);
		findViewById(R.id.main_tongji_bt).setOnClickListener(this);
		findViewById(R.id.main_shezhi_bt).setOnClickListener(this);
		findViewById(R.id.main_basicinfo_bt).setOnClickListener(this);

		// 布局完成后记录屏幕和上下栏的尺寸，测量和信息界面按它们放置面板
		final View top = findViewById(R.id.main_top_layout);
		final View bottom = findViewById(R.id.main_bottom_layout);
		// post runs after the first layout pass; heights read directly in onCreate would still be
		// 0.
		top.post(new Runnable() {
			@Override
			public void run() {
				DisplayMetrics dm = getResources().getDisplayMetrics();
				GlobalBean.screen_width = dm.widthPixels;
				GlobalBean.screen_height = dm.heightPixels;
				GlobalBean.screen_density = dm.density;
				Rect frame = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				// The visible frame starts below the status bar, so its top is that bar's height
				// in pixels.
				GlobalBean.statusBarHeight = frame.top;
				GlobalBean.main_top_height = top.getHeight();
				GlobalBean.main_bottom_height = bottom.getHeight();
			}
		});
	}

	@Override
	public void onClick(View v) {
		Class<?> screen;
		switch (v.getId()) {
		case R.id.main_celiang_bt:
			screen = CeliangActivity.class;
			break;
		case R.id.main_tongji_bt:
			screen = TongjiActivity.class;
			break;
		case R.id.main_shezhi_bt:
			screen = ShezhiActivity.class;
			break;
		// Every id not listed above, main_basicinfo_bt included, opens BasicinfoActivity.
		default:
			screen = BasicinfoActivity.class;
			break;
		}
		startActivity(new Intent(this, screen));
	}
}
