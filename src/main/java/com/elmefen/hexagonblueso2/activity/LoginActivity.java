/*
 * Checks an account and password against a remote MySQL table on a worker thread and reports the
 * result to the UI thread through a Handler. Saved preferences prefill the account, an optional
 * remembered password and a device number, and every login attempt rewrites them. A click flag
 * blocks a new check until a result has been handled. A successful login opens ProgramActivity
 * with the matched row's category and closes this screen.
 */
package com.elmefen.hexagonblueso2.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.elmefen.hexagonblueso2.R;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class LoginActivity extends Activity {
	// 声明界面控件
	private EditText login_zhanghao_et, login_mima_et,
			login_bianhao_et;
	private CheckBox login_jizhumima_cb;
	private Button login_denglu_bt;
	/**
	 * The worker sets this to true once a connection exists. It decides whether a later SQL error
	 * is reported as code 3 (query failed) or code 4 (could not connect).
	 */
	private boolean bConnectMysql = false;
	private boolean isjizhumima = false;	
	private String login_zhanghao = "",login_mima = "",login_bianhao = "";
	private String yun_zhanghao = "", yun_mima = "";
	private SharedPreferences sharedPreferences;
	private String username;
	private String userpassword;
	private String sql;
	private Connection con=null;       //创建数据库连接对象
	private PreparedStatement ps=null;    //创建数据库SQL语句的对象
	private ResultSet rs=null;      //创建数据库查询结果集对象	
	private ConnectMysql connectmysql = null;
	private String strProgramV = "";
	/**
	 * Cleared when a check starts and set again in every handler case, so repeated taps start at
	 * most one worker at a time.
	 */
	private boolean canClick = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		getWidgets();
		
		sharedPreferences = getSharedPreferences("cp_hexagon", MODE_PRIVATE);	
		login_zhanghao = sharedPreferences.getString("cp_zhanghao_text", "");
		isjizhumima = sharedPreferences.getBoolean("cp_jizhumima", false);
		login_bianhao = sharedPreferences.getString("cp_bianhao_text", "");
		login_mima ="";
		
		login_jizhumima_cb.setChecked(false);
		// The password is restored only when the remember flag was saved as true; otherwise the
		// field stays empty.
		if(isjizhumima){
			login_mima = sharedPreferences.getString("cp_mima_text", "");
			login_jizhumima_cb.setChecked(true);
		}	
		
		login_zhanghao_et.setText(login_zhanghao);
		login_mima_et.setText(login_mima);
		// Once a number has been saved, the field is filled in and disabled, so later logins send
		// the same number.
		if(login_bianhao.length()>0){
			login_bianhao_et.setText(login_bianhao);
			login_bianhao_et.setEnabled(false);
		}			

		registerListener();
	}
	
	private void getWidgets() {
		login_zhanghao_et = (EditText) findViewById(R.id.et_zh);
		login_mima_et = (EditText) findViewById(R.id.et_mima);
		login_bianhao_et = (EditText) findViewById(R.id.et_bianhao);
		login_jizhumima_cb = (CheckBox) findViewById(R.id.cb_mima);
		login_denglu_bt = (Button) findViewById(R.id.btn_login);
	}
	
	private void registerListener() {
		login_denglu_bt.setOnClickListener(new BtClick());
	}
	
	class BtClick implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.btn_login: // 登录
				if(canClick){
					canClick = false;
					// The inputs are copied into fields on the UI thread before the worker starts,
					// because the worker reads these fields rather than the views.
					login_zhanghao = login_zhanghao_et.getText().toString().trim();//账号
					login_mima = login_mima_et.getText().toString().trim();
					login_bianhao = login_bianhao_et.getText().toString().trim();//编号						
					connectmysql = new ConnectMysql();
					connectmysql.start();

					// Preferences are saved immediately, before the worker answers, so they are
					// stored even if the login fails.
					SharedPreferences.Editor edit = sharedPreferences.edit();
					if (login_jizhumima_cb.isChecked()) {
						edit.putBoolean("cp_jizhumima", true);
						edit.putString("cp_mima_text", login_mima);
					} else {
						edit.putBoolean("cp_jizhumima", false);
						edit.remove("cp_mima_text");
					}
					
					edit.putString("cp_zhanghao_text", login_zhanghao);
					// An empty number is not written, so any previously saved number stays in
					// place.
					if(login_bianhao.length()>0){
						edit.putString("cp_bianhao_text", login_bianhao);
					}
					edit.commit();
				}
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * 连接服务器数据库并查询账号密码是否正确
	 *
	 */
	private class ConnectMysql extends Thread {
		@Override
		@SuppressLint("NewApi")
		public void run() {
			bConnectMysql = false;
			try {
				Class.forName("com.mysql.jdbc.Driver");  //加载数据库驱动
			} catch (ClassNotFoundException e) {
				e.printStackTrace();  

			}
			try {
				con = DriverManager.getConnection("jdbc:mysql://db.example:3306/appdb","DB_USER",
				         "DB_PASSWORD");
				if (con!=null){
					bConnectMysql = true;
					// The columns are trimmed in SQL and the inputs were trimmed on click, so
					// surrounding spaces on either side do not affect the match.
					ps = con.prepareStatement("select * from programloadtable where trim(账号) = ? and trim(密码) = ?");
					ps.setString(1, login_zhanghao);
					ps.setString(2, login_mima);
					rs = ps.executeQuery();
					
					while (rs.next()) {	
						yun_zhanghao = rs.getString("账号");
						yun_mima = rs.getString("密码");
						
						// An empty input or an empty stored value counts as a wrong login and ends
						// the check at the first such row.
						if(login_zhanghao.isEmpty()||login_mima.isEmpty()||yun_zhanghao.isEmpty()||yun_mima.isEmpty()){						
							//账号或密码不正确
							Message msg = new Message();
							msg.what = 2; //2代表密码或账号不正确
							MessageHandler.sendMessage(msg);
							return;
						}
						if(login_zhanghao.trim().equals(yun_zhanghao.trim())&&login_mima.trim().equals(yun_mima.trim())){
							//查看工程版本类别
							strProgramV = rs.getString("类别");
							Message msg = new Message();
							msg.what = 1; //登录成功
							MessageHandler.sendMessage(msg);
							// Returning inside try still runs finally, so the connection is
							// closed. The code 4 check below is skipped.
							return;						
						}
					}
					//没有匹配的账号，账号或密码不正确
					Message msg = new Message();
					msg.what = 2;
					MessageHandler.sendMessage(msg);
				}				
	        }catch(SQLException e){
	        	//连接上后查询失败：未创建登录功能，请联系我们；连接失败在下面提示
	        	if (bConnectMysql) {
	        		Message msg = new Message();
	        		msg.what = 3;
	        		MessageHandler.sendMessage(msg);
	        	}
	            e.printStackTrace();
	        } finally {
	        	GlobalBean.closeConnection(con);
	        }
			// True only when connecting failed, either because getConnection threw before the flag
			// was set or because it returned null.
			if(bConnectMysql ==false){
				//连接服务器失败，请连网后重试
				Message msg = new Message();
				msg.what = 4;
				MessageHandler.sendMessage(msg);
			}
		}
	}
		
	/**
	 * Created on the UI thread during construction, so messages from the worker are handled on the
	 * UI thread, where toasts and activity changes are allowed.
	 */
	private Handler MessageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:					
				canClick = true;					
				String str = "登录成功，更新"+strProgramV+"类项目";
				Toast.makeText(LoginActivity.this, str, Toast.LENGTH_SHORT).show();			
				Intent i = new Intent();
				// strProgramV was set by the worker before it sent this message, so it holds the
				// matched row's category.
				i.setClass(LoginActivity.this, ProgramActivity.class);
				i.putExtra("nFlag", 0);//	nFlag标记
				i.putExtra("strProgramV", strProgramV);
				startActivity(i);		
				finish();
				break;
			case 2:
				canClick = true;
				Toast.makeText(LoginActivity.this, "账号或密码不正确", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				canClick = true;
				Toast.makeText(LoginActivity.this, "未创建登录功能，请联系我们", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				canClick = true;
				Toast.makeText(LoginActivity.this, "连接服务器失败，请连网后重试", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
