/*
 * Sets up process-wide static state once at start-up. It creates the working folder, opens the
 * local ShareProvider, loads the saved settings into shezhis and reads the app's own version code
 * and name. It then starts a thread that fetches the latest published version from a remote MySQL
 * table. Activities read and write the public static fields directly, so these fields are shared
 * across screens and threads without synchronisation.
 */
package com.elmefen.hexagonblueso2.activity;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.TextView;

import com.elmefen.hexagonblueso2.bean.JinbiaoBean;
import com.elmefen.hexagonblueso2.bean.NameBean;
import com.elmefen.hexagonblueso2.bean.ShenlvBean;
import com.elmefen.hexagonblueso2.bean.ShezhiBean;
import com.elmefen.hexagonblueso2.sqlite.ShareProvider;
import com.elmefen.hexagonblueso2.wpc.FileUtils;
import com.mysql.jdbc.Statement;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class GlobalBean extends Application{
	/**
	 * A fixed file at the root of external storage, computed once when the class loads.
	 */
	public static final String path = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/people.txt";
	public static List<ShenlvBean> shenlv;
	public static List<ShezhiBean> shezhis;
	public static List<NameBean> nameBeans;
	public static List<JinbiaoBean> jinbiao;
	public static ShareProvider provider;
	public static ShezhiBean shezhi;
	public static int statusBarHeight;
	public static String enterpriseCode = "";// 企业号
	public static int banben = 0;// 企业标记
	public static int ZIDONG_BULE = 0;
	public static int KaLeiBie = 0;
	public static int jinbiaoPostion =  0;
	public static int shenlvPostion = 0;
	public static int SureChange = 0;
	public static TextView main_top_battery;
	public static TextView main_top_battery_text;
	public static int screen_height = 0;
	public static int screen_width = 0;
	public static float screen_density = 0.0f;
	public static int main_top_height = 0;
	public static int main_bottom_height = 0;
	public static String Instrumentserial = "";
	public static String InstrumentModel = "";
	public static String SoftWareVerSion = "";
	public static int IsSaoyisao = 0;	

	//app更新信息
	public static int localVersion = 0;//本地版本号
	public static String localVersionName = "";//本地版本名称
	public static int serverVersion = 0;//服务器版本号
	/**
	 * Written by the version thread: 0 once the query has run, 1 after a failed connection or
	 * query.
	 */
	public static int serverVersionFlag = 0;//服务器版本获取标志 0-成功 1-失败
	public static String serverVersionName = "";//服务器版本名称
	public static String downloadPath = "";//下载地址
	
	public static int duankailianjie = 0;//断开连接标记
	public static int nCount = 0;
	
	//Mysql数据库链接
	private Connection con=null;       //创建数据库连接对象
	private PreparedStatement ps=null;    //创建数据库SQL语句的对象
	private ResultSet rs=null;      //创建数据库查询结果集对象
	@Override  
    public void onCreate() {  
		super.onCreate();				
        //初始化程序配置文件夹      
        createDirsIfNotExist();  
        //初始化数据库操作对象        
        provider = new ShareProvider(this);
        
        //程序打开是初始化历史设置
        initHistroySettings();
    	
        //检查本地版本
        try {
        	PackageInfo packageinfo;
        	packageinfo = getApplicationContext()
                    .getPackageManager().getPackageInfo(  
                            getPackageName(), 0);
        	//获得版本号
        	localVersion = packageinfo.versionCode;
        	localVersionName = packageinfo.versionName;
        	System.out.println("版本号："+localVersion);
        	System.out.println("版本名："+localVersionName);
        } catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }    	
       
        //开启线程查询服务器版本
        GetVersionFromNet getversionfromnet = new GetVersionFromNet();
        getversionfromnet.start();			
    }  
	private void createDirsIfNotExist() {
		// 创建工程文件夹
		FileUtils.MakeDirIfNotexist(FileUtils.FILE_PATH);
	}

	/**
	 * 初始化程序基本设置信息
	 */
	public static void initHistroySettings() {
		shezhis = provider.selectSettingHistory();
	}
	/**
	 * 清除历史记录
	 */
	public static void cleanHistroy() {
		provider.removeAllHistory();
	}
	/**
	 * 关闭服务器数据库连接(连同其语句和结果集)，关闭失败只打印
	 */
	static void closeConnection(Connection con) {
		try {
			if (con != null) {
				con.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 连接服务器数据库并查询最新版本信息
	 *
	 */
	private class GetVersionFromNet extends Thread {
		@Override
		public void run() {
			try {
				// A missing driver is only printed. The getConnection call that follows then
				// throws SQLException, which sets the failure flag.
				Class.forName("com.mysql.jdbc.Driver");  //加载数据库驱动
			} catch (ClassNotFoundException e) {
				e.printStackTrace();  

			}
			try {
				con = DriverManager.getConnection("jdbc:mysql://db.example:3306/appdb","DB_USER",
				         "DB_PASSWORD");
				if (con!=null){
					Statement stmt = (Statement) con.createStatement();  
					rs = stmt.executeQuery("select * from appversion");
					// Every row overwrites the three server fields, so with several rows the last
					// one read wins. With no rows the fields keep their previous values and the
					// flag still reports success.
					while (rs.next()) {	
							serverVersion = rs.getInt("version");
							serverVersionName = rs.getString("versionName");
							downloadPath = rs.getString("downloadpath");
							}
					serverVersionFlag = 0;//服务器版本获取标志 0-成功			
					}else{
					serverVersionFlag = 1;//服务器版本获取标志 1-失败								
				}				
	        }catch(SQLException e){
	        	serverVersionFlag = 1;//服务器版本获取标志 1-失败	
	            e.printStackTrace();
	        } finally {
	        	// Runs on both success and failure. con may still be null here, which
	        	// closeConnection tolerates.
	        	closeConnection(con);
	        }
		}
	}
}
