/*
 * Shows a panel of instrument and app version details that fills the space between the main top
 * and bottom bars, sized from screen metrics held in GlobalBean. While an instrument value is
 * still empty, a prompt is shown in its place. One text view opens a web page, and any other touch
 * that reaches the activity closes it.
 */
package com.elmefen.hexagonblueso2.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmefen.hexagonblueso2.R;

public class BasicinfoActivity extends Activity {
	private RelativeLayout basicinfo_layout;
	private TextView basicinfo_beijingliujiaoti_tv,basicinfo_yiqixinghao_tv,basicinfo_yiqiruanjianbanbenhao_tv,
	basicinfo_yiqixuliehao_tv,basicinfo_Appruanjianbanbenhao_tv,basicinfo_Appruanjianbanbenming_tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basic_information_layout);
		getWidgets();
		registerListener();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumes land here, so tapping anywhere outside the link
		// dismisses the panel.
		finish();
		return true;
	}
	@SuppressLint("NewApi")
	private void getWidgets(){		
		//设置背景框大小		
		int height = GlobalBean.screen_height-GlobalBean.main_top_height-GlobalBean.main_bottom_height;
		height -= GlobalBean.statusBarHeight;
		
		basicinfo_layout = (RelativeLayout) findViewById(R.id.basicinfo_layout);
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                height);
		
        // The top margin moves the panel below the top bar, so it fills exactly the gap computed
        // above.
        param.topMargin = GlobalBean.main_top_height;
        basicinfo_layout.setLayoutParams(param);
		
        //基本信息窗口
        basicinfo_yiqixinghao_tv = (TextView) findViewById(R.id.basicinfo_yiqixinghao);
        basicinfo_yiqiruanjianbanbenhao_tv = (TextView) findViewById(R.id.basicinfo_yiqiruanjianbanbenhao);
        basicinfo_yiqixuliehao_tv = (TextView) findViewById(R.id.basicinfo_yiqixuliehao);
        basicinfo_Appruanjianbanbenhao_tv = (TextView) findViewById(R.id.basicinfo_Appruanjianbanbenhao);
        basicinfo_Appruanjianbanbenming_tv = (TextView) findViewById(R.id.basicinfo_Appruanjianbanbenming);
        basicinfo_beijingliujiaoti_tv = (TextView) findViewById(R.id.basicinfo_beijingliujiaoti);
        
        String strXianshi;
        // An empty value means no instrument has reported it yet, so the prompt text is shown
        // instead of a blank.
        if(GlobalBean.InstrumentModel.equals("")){
        	strXianshi = "请先连接仪器获取";
        }else{
        	strXianshi = GlobalBean.InstrumentModel;
        }
        basicinfo_yiqixinghao_tv.setText(strXianshi);
        if(GlobalBean.SoftWareVerSion.equals("")){
        	strXianshi = "请先连接仪器获取";
        }else{
        	strXianshi = GlobalBean.SoftWareVerSion;
        }
        basicinfo_yiqiruanjianbanbenhao_tv.setText(strXianshi);
        if(GlobalBean.Instrumentserial.equals("")){
        	strXianshi = "请先连接仪器获取";
        }else{
        	strXianshi = GlobalBean.Instrumentserial;
        }
        basicinfo_yiqixuliehao_tv.setText(strXianshi);
        // Appending "" turns the int into a String; setText(int) would otherwise treat the version
        // code as a string resource id.
        basicinfo_Appruanjianbanbenhao_tv.setText(GlobalBean.localVersion+"");
        basicinfo_Appruanjianbanbenming_tv.setText(GlobalBean.localVersionName);
	}
	
	private void registerListener(){
		basicinfo_beijingliujiaoti_tv.setOnClickListener(new ViewClick());
	}

	/**
	 * Routes clicks by view id. Only the link text view is given this listener.
	 */
	class ViewClick implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.basicinfo_beijingliujiaoti: // 打开网站
				Intent intent = new Intent("android.intent.action.VIEW").setData(Uri.parse("http://www.vendor-shop.example/"));
		        startActivity(intent);					
				break;

			default:
				break;
			}

		}
	}
}
