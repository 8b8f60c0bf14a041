/*
 * Shows the locally stored shenlv and jinbiao test items in two lists, and, depending on nFlag
 * from the intent, either pulls newer items from a MySQL server into local storage (0) or deletes
 * items the user selects (1). onResume loads both lists through SqliteTask subclasses. When the
 * jinbiao load finishes, the single ConnectMysql worker reads two server tables, keeps only the
 * rows that have no local match by name and add time, and stores their counts in shared fields.
 * The worker and every selection change report to the screen through MessageHandler message 3,
 * which rebuilds the prompt from those count fields. The button then either merges and writes the
 * lists back through InsertKaDatas, or runs the delete tasks. Both paths refresh GlobalBean's
 * lists through SearchKaDatas.
 */
package com.elmefen.hexagonblueso2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elmefen.hexagonblueso2.R;
import com.elmefen.hexagonblueso2.bean.JinbiaoBean;
import com.elmefen.hexagonblueso2.bean.ShenlvBean;
import com.elmefen.hexagonblueso2.sqlite.ShareProvider;
import com.elmefen.hexagonblueso2.sqlite.SqliteTask;
import com.elmefen.hexagonblueso2.util.SPUtils;
import com.elmefen.hexagonblueso2.util.T;
import com.mysql.jdbc.Statement;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The list, count and flag fields below are read and written by UI callbacks, by the SqliteTask
 * results and by the ConnectMysql thread alike, with no synchronization in this class.
 */
public class ProgramActivity extends Activity {
	/**
	 * Read once in onCreate: 0 selects update mode (server comparison, update button, selectors
	 * hidden) and 1 selects delete mode (selectors shown, delete button).
	 */
	private int nFlag;
	private LayoutInflater inflater;
	
	private ListView program_shenlv_lv;
	private ListView program_jinbiao_lv;
	private TextView program_shenlv_quanxuan;
	private TextView program_jinbiao_quanxuan;
	
	private Button program_updateordel_bt;
	private TextView program_tishi_tv;
	private ProgramShenLvAdapter shenlvadapter;
	private ProgramJinBiaoAdapter jinbiaoadapter;
	/**
	 * Each adapter is built on these lists. A local load replaces them, and the worker replaces
	 * them with the server list object when no local rows exist; the update click appends to them
	 * and writes them back whole.
	 */
	private List<ShenlvBean> shenlvdatas;
	private List<JinbiaoBean> jinbiaodatas;
	/**
	 * Created lazily by the selection handlers; entries are matched against rows by getId, not by
	 * object identity.
	 */
	private List<ShenlvBean> shenlvselectDatas;
	private List<JinbiaoBean> jinbiaoselectDatas;
	/**
	 * After the worker's comparison these hold only the server rows that no local row matches by
	 * trimmed name and trimmed add time, i.e. the rows to insert or replace.
	 */
	private List<ShenlvBean> mysqlshenlvdatas;
	private List<JinbiaoBean> mysqljinbiaodatas;
	private String sql;
	private String username;
	private String userpassword;
	/**
	 * Set only once a connection is obtained while the worker is not interrupted; decides whether
	 * message 1 is posted.
	 */
	private boolean bConnectMysql=false;
	/**
	 * Suffix appended to both server table names; only set in update mode.
	 */
	private String strProgramV_name="";
	/**
	 * Select-all toggle state for each list; each click flips it and either selects every row or
	 * clears the selection.
	 */
	boolean allselectshenlvState=false;
	boolean allselectjinbiaoState=false;
	private ProgressBar program_tishi_br;
	private int nlengh=0; 
	/**
	 * Pending update counts written by the worker, decremented per merged row by the update click
	 * and displayed by message 3.
	 */
	private int shenlvupdatecount=0;
	private int jinbiaoupdatecount=0;
	/**
	 * Number of selected rows in delete mode, shown by message 3 and recomputed from the selection
	 * lists before deleting.
	 */
	private int shenlvdelcount=0;
	private int jinbiaodelcount=0;
	/**
	 * False while a local load of that list is running and set back to true by its result, so a
	 * second request meanwhile only shows the busy toast.
	 */
	private boolean shenlvlocalState=true;
	private boolean jinbiaolocalState=true;
	private int mysqlshenlvcount=0;
	private int mysqljinbiaocount=0;
	/**
	 * con is opened by the worker and closed in onDestroy; rs holds the worker's latest result set
	 * and is also logged by the update click.
	 */
	private Connection con = null;
	private PreparedStatement ps = null;
	private ResultSet rs = null;
	/**
	 * Created in onCreate and started only from the jinbiao load result while in state NEW, so the
	 * server comparison runs at most once per activity instance.
	 */
	private ConnectMysql connectmysql=null;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * handleMessage runs on the main thread and may touch views even when the worker sends the
	 * message.
	 */
	private Handler MessageHandler = new Handler() {		 
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: //数据库链接失败
		    	// Only update mode reacts; in delete mode a failed server connection changes
		    	// nothing on screen.
		    	if(nFlag==0)
		    	{
		        	program_updateordel_bt.setText("连网后更新");
		        	program_updateordel_bt.setEnabled(false);
		        	program_tishi_tv.setText("....连网后返回重试....");
		        	Toast.makeText(ProgramActivity.this,"没有连接到服务器，检查网络",Toast.LENGTH_SHORT).show();
		    	}
				break;
			case 2://项目获取失败并提示
				int n=msg.arg1;
				if(n==1)
				{
					Toast.makeText(ProgramActivity.this,"服务器无项目",Toast.LENGTH_SHORT).show();
				}
				else if(n==2)
				{
					Toast.makeText(ProgramActivity.this,"网络断开，请重试",Toast.LENGTH_SHORT).show();
				}
				break;
			// Rebuilds the prompt from the shared counts and enables the button in both modes,
			// even when the counts are 0. Example: update mode with counts 3 and 1 shows
			// "3条渗滤卡1条金标卡项目可更新".
			case 3:
				String strTishi_="";
				if(nFlag==0)
		    	{
					strTishi_=String.valueOf(shenlvupdatecount)+"条渗滤卡"+jinbiaoupdatecount+"条金标卡项目可更新";
					program_tishi_tv.setText(strTishi_);
		        	program_updateordel_bt.setEnabled(true);
		    	}
		    	else
		    	{
		    		strTishi_="已选择"+shenlvdelcount+"条渗滤卡"+jinbiaodelcount+"条金标卡项目";
		    		program_tishi_tv.setText(strTishi_);
		        	program_updateordel_bt.setEnabled(true);
		    	}
				
				break;
		 
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.program_layout);
		Bundle bundle=getIntent().getExtras();
		// getInt returns 0 when the key is absent, which selects update mode.
		nFlag=bundle.getInt("nFlag");
		L("nFlag===="+nFlag);
		if(nFlag==0)
		{
			strProgramV_name=bundle.getString("strProgramV");
		}
		// Only constructed here; the thread is started later, by the jinbiao load result.
		if(connectmysql==null)
		{
			connectmysql=new ConnectMysql();
		}
		inflater=LayoutInflater.from(this);
		getWidgets();
		registerListener();
		
		
	}
	public void L(String message) {
		Log.e("mian", message);
	}
	
	@Override
	protected void onResume() {
 
		// Both lists are reloaded on every resume, and the button stays disabled until a message 3
		// enables it.
		getShenLvProgram();
		getJinBiaoProgram();
		program_updateordel_bt.setEnabled(false);
		if(nFlag==0){
		program_updateordel_bt.setText("更新");
		program_shenlv_quanxuan.setVisibility(View.GONE);
		program_jinbiao_quanxuan.setVisibility(View.GONE);
		
		
		}else{
		program_updateordel_bt.setText("删除");
		program_shenlv_quanxuan.setVisibility(View.VISIBLE);
		program_jinbiao_quanxuan.setVisibility(View.VISIBLE);
		// Delete mode has no server step, so it posts message 3 itself to show the selection
		// prompt and enable the button.
		Message msg=new Message();
		msg.what=3;
		MessageHandler.sendMessage(msg);
		}
		super.onResume();
	}
	private void getWidgets() {
		program_shenlv_lv=(ListView)findViewById(R.id.program_shenlv_lv);
		program_jinbiao_lv=(ListView)findViewById(R.id.program_jinbiao_lv);
		// Both select-all views share the id program_item_select_tv, so each is looked up inside
		// its own top layout.
		LinearLayout topLayout=(LinearLayout)findViewById(R.id.program_shenlv_top_layout);
		program_shenlv_quanxuan=(TextView)topLayout.findViewById(R.id.program_item_select_tv);
		 LinearLayout topLayout1=(LinearLayout)findViewById(R.id.program_jinbiao_top_layout);
		program_jinbiao_quanxuan=(TextView)topLayout1.findViewById(R.id.program_item_select_tv);
		
		program_updateordel_bt=(Button)findViewById(R.id.program_updateordel_bt);
		program_tishi_tv=(TextView)findViewById(R.id.program_tishi_tv);
		program_tishi_br=(ProgressBar)findViewById(R.id.program_tishi_ba);
	}
	private void registerListener() {
		// ViewClick tells the button from the jinbiao select-all view by id; the shenlv select-all
		// view has the same id as the jinbiao one, so it needs its own listener class.
		program_updateordel_bt.setOnClickListener(new ViewClick());
		program_jinbiao_quanxuan.setOnClickListener(new ViewClick());
		program_shenlv_quanxuan.setOnClickListener(new Shenlvquanxuan());
	}
	
	/**
	 * Makes sure the shared provider exists, then starts a jinbiao load unless one is still
	 * running.
	 */
	private void getJinBiaoProgram() {
		if (GlobalBean.provider == null) {
			GlobalBean.provider = new ShareProvider(ProgramActivity.this);
		}
		if(jinbiaolocalState){
		// The true flag makes this task load the jinbiao list despite the class name.
		SearchShenLvProgram task = new SearchShenLvProgram(true);
		task.execute();
		jinbiaolocalState=false;
		}
		else
		{
			T.show(ProgramActivity.this, "正在获取中...");
		}
		
	}
	private void getShenLvProgram() {
		if (GlobalBean.provider == null) {
			GlobalBean.provider = new ShareProvider(ProgramActivity.this);
			L("provider==="+GlobalBean.provider);
		}
		L("shenlvlocalState==="+shenlvlocalState);
		if(shenlvlocalState){
			SearchShenLvProgram task = new SearchShenLvProgram(false);
			task.execute();
			shenlvlocalState=false;
			}
			else
			{
				T.show(ProgramActivity.this, "正在获取中...");
			}
	}
	
	/**
	 * Loads one local list from GlobalBean.provider; isJin true selects jinbiao, false selects
	 * shenlv.
	 */
	class SearchShenLvProgram extends SqliteTask {
		boolean isJin;

		public SearchShenLvProgram(boolean isJin) {
			this.isJin = isJin;
		}

		@Override
		protected Object executeTask() {
			List<?> list = null;
			if (isJin) {
				list = GlobalBean.provider.selectJinbiao();
			} else { 
				// The log argument calls selectShenlv a separate time, so each shenlv load queries
				// the store twice.
				L("GlobalBean.provider.selectShenlv().size()=="+GlobalBean.provider.selectShenlv().size());
				list = GlobalBean.provider.selectShenlv();
			}
			return list;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void result(Object result) {
			// On a null result nothing changes, and the state flag stays false, so later load
			// requests only show the busy toast.
			if (result != null) {
				if (!isJin) {
					
					shenlvdatas = (List<ShenlvBean>) result;
					// A reload drops any selection made on the previous list.
					if(shenlvselectDatas!=null)
					{
						shenlvselectDatas.clear();
					}
					if(shenlvdatas!=null&&shenlvdatas.size()>0)
					{
						L("shenlvdatas.size=="+shenlvdatas.size());
						L("shenlvdatas.get(0).getXiangmu()==="+shenlvdatas.get(0).getXiangmu());
					}
					// A new adapter is built because each adapter keeps its own reference to the
					// list it was given.
					shenlvadapter = new ProgramShenLvAdapter(shenlvdatas);
					program_shenlv_lv.setAdapter(shenlvadapter);
					//更新完毕
					shenlvlocalState=true;
						
					
				} else {
					
					jinbiaodatas = (List<JinbiaoBean>) result;
					if(jinbiaoselectDatas!=null)
					{
						jinbiaoselectDatas.clear();
					}
					jinbiaoadapter = new ProgramJinBiaoAdapter(jinbiaodatas);
					program_jinbiao_lv.setAdapter(jinbiaoadapter);
					//更新完毕
					jinbiaolocalState=true;
					// The worker connects and compares in the background once both local lists are
					// loaded. Its results reach the screen only through MessageHandler.
					if (connectmysql != null && connectmysql.getState() == Thread.State.NEW) {
						connectmysql.start();
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Closes the connection opened by the worker and interrupts the worker, which then runs
		// no further query and posts nothing to this screen. A failure to close is only logged.
		try {
			if (con != null)
				con.close();
			con = null;			
		} catch (SQLException e) {
			e.printStackTrace();		
		}
		
		if (connectmysql != null)
		{
			connectmysql.interrupt();
			connectmysql=null;
		}
		super.onDestroy();
	}
	
	
	// 在后台线程中连接服务器数据库，读取服务器上的项目并统计可更新的数量
	private class ConnectMysql extends Thread {
		/**
		 * Runs both server reads in sequence on one connection. Each read has its own catch, so a
		 * failed shenlv read sets only its count to 0 and the jinbiao read still runs.
		 */
		public void run() {
			L("线程运行");
			// Reset on every run. Message 1 is sent at the end only when no connection was
			// obtained and the screen is still open.
			bConnectMysql=false;
			// If the driver class is missing this is only printed; getConnection then finds no
			// suitable driver, throws SQLException, and message 1 follows.
			try {
				Class.forName("com.mysql.jdbc.Driver"); // 连接驱动类到JVM
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			try {
				con = DriverManager
						.getConnection(
								"jdbc:mysql://db.example:3306/liujiaoti",
								"DB_USER", "DB_PASSWORD");

				if (con != null && !isInterrupted()) {
					bConnectMysql=true;
					Statement stmt = (Statement) con.createStatement(); // 使用Statement对象发送SQL语句到数据库
					String strTable = "test_project_configuration";
					// The server table name is the base name plus the trimmed suffix; a suffix " A
					// " gives test_project_configurationA, which is then quoted by
					// quoteIdentifier.
					strTable=strTable+strProgramV_name.trim();
					sql = "select * from "+quoteIdentifier(strTable);
					try {					
	                    rs = stmt.executeQuery(sql);
	                    L("rs2017.2.24===="+String.valueOf(rs));
	                    // The server list is reused across runs and emptied before it is refilled.
	                    if (mysqlshenlvdatas == null) {
	    		            //没有列表时创建一个空的array list
	    		            mysqlshenlvdatas = new ArrayList<ShenlvBean>();
	    		    	}
	                    if (mysqlshenlvdatas.size() >0) 
	                    {
	                    	mysqlshenlvdatas.clear();
	    		    	}
	                    L("mysqlshenlvdatas.size2=="+mysqlshenlvdatas.size());
	                    mysqlshenlvdatas.clear();
	                    while(rs.next()) {
	                    	// changeToShenlv is called once for the log and once more for the
	                    	// list, so every row is converted twice.
	                    	L("changeToShenlv(rs)2.24.getXiangmu()==="+changeToShenlv(rs).getXiangmu());
	                    	mysqlshenlvdatas.add(changeToShenlv(rs));
	                    }
	                    // With no server rows, get(0) throws and the catch below sets
	                    // shenlvupdatecount to 0, leaving shenlvdatas unchanged.
	                    L("mysqljinbiaodatas.get(0).getXiangmu()=="
						+ mysqlshenlvdatas.get(0).getXiangmu());
	                    L("mysqlshenlvdatas.size=="+mysqlshenlvdatas.size());
	                    mysqlshenlvcount=mysqlshenlvdatas.size();
	                    // With no local rows, the local field now refers to the server list object
	                    // itself; the update click detects this case with ==.
	                    if(shenlvdatas.size() <=0)
	                    {
	                    	shenlvdatas=mysqlshenlvdatas;
	                    }
	                    else{
	                    // Each local row removes every server row that has the same trimmed name
	                    // and add time. Example: 5 server rows, 3 of them also local with equal
	                    // times, leaves 2 server rows and a count of 2.
	                    for(int i=0;i<shenlvdatas.size();i++)
	                    {
	                    	ShenlvBean bendishenlvBean=shenlvdatas.get(i);
	                    	if(mysqlshenlvdatas.size() <= 0)
                         {
                      	   mysqlshenlvcount=0;
                         }
                         else{
                         for(int j=0;j<mysqlshenlvdatas.size();j++)
	                        {
                        	 ShenlvBean mysqlshenlvBean=mysqlshenlvdatas.get(j);
                        	if(bendishenlvBean.getXiangmu().trim().equals(mysqlshenlvBean.getXiangmu().trim())&&bendishenlvBean.getTianjiashijian().trim().equals(mysqlshenlvBean.getTianjiashijian().trim()))
                        	{
                        		mysqlshenlvcount--;
                        		mysqlshenlvdatas.remove(j);
                        		// Stepping j back makes the loop re-check index j, which now holds
                        		// the row that followed the removed one.
                        		j--;
                        	}
	                        }
                         }
	                    }
	                    	
	                    }
	                  
                     L("mysqlshenlvdatas.size==else"+mysqlshenlvdatas.size());              
                     // The count starts at the list size and drops by one per removal, so it
                     // equals the number of remaining server rows.
                     shenlvupdatecount=mysqlshenlvcount; 
					}
					catch(Exception e)
					{
					shenlvupdatecount=0;
					}

					Statement stmt1 = (Statement) con.createStatement(); // 使用Statement对象发送SQL语句到数据库
					String strTable1 = "seka_comfige";
					strTable1=strTable1+strProgramV_name.trim();
					sql = "select * from "+quoteIdentifier(strTable1);
					try {		
	                    // The jinbiao read mirrors the shenlv read, against the seka_comfige table
	                    // with the same suffix and the same name-and-time comparison.
	                    rs = stmt1.executeQuery(sql);
	                    if (mysqljinbiaodatas == null) {
	    		            //没有列表时创建一个空的array list
	                    	mysqljinbiaodatas = new ArrayList<JinbiaoBean>();
	    		    	}
	                    if (mysqljinbiaodatas.size() >0) 
	                    {
	                    	mysqljinbiaodatas.clear();
	    		    	}
	                    while(rs.next()) {
	                    	mysqljinbiaodatas.add(changeToJinbiao(rs));
	                    }
	                    mysqljinbiaocount=mysqljinbiaodatas.size();
	                    if(jinbiaodatas.size() <=0)
	                    {
	                    	jinbiaodatas=mysqljinbiaodatas;
	                    }
	                    else{
	                    for(int i=0;i<jinbiaodatas.size();i++)
	                    {
	                    	JinbiaoBean bendijinbiaoBean=jinbiaodatas.get(i);
	                    	if(mysqljinbiaodatas.size() <= 0)
	                           {
	                        	   mysqljinbiaocount=0;
	                           }
	                           else{
	                        for(int j=0;j<mysqljinbiaodatas.size();j++)
		                        {
	                        	   JinbiaoBean mysqljinbiaoBean=mysqljinbiaodatas.get(j);
	                        	   if(bendijinbiaoBean.getXiangmu().trim().equals(mysqljinbiaoBean.getXiangmu().trim())&&bendijinbiaoBean.getTianjiashijian().trim().equals(mysqljinbiaoBean.getTianjiashijian().trim()))
	                        	   {
	                        		   mysqljinbiaocount--;
	                        		   mysqljinbiaodatas.remove(j);
	                        		   j--;
	                        	   }
		                        }
	                           }
		                    }
	                    }
					 jinbiaoupdatecount=mysqljinbiaocount;
					}catch(Exception e1)
					{
						jinbiaoupdatecount=0;
					}
					Message msg=new Message();
					msg.what=3;
					// onDestroy interrupts the worker, so nothing is posted to a closed screen.
					if (!isInterrupted())
						MessageHandler.sendMessage(msg);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				// Runs after a successful read and after an SQLException alike.
				GlobalBean.closeConnection(con);
			}
			
			// Message 1 is posted only when no connection was obtained and the screen is still
			// open.
			if(!bConnectMysql && !isInterrupted())
			{
			Message msg=new Message();
		    msg.what=1;
		    MessageHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Wraps the name in MySQL backticks and doubles any backtick inside it, e.g. a`b becomes
	 * `a``b`, so the suffix cannot end the identifier.
	 */
	private static String quoteIdentifier(String name) {
		return "`" + name.replace("`", "``") + "`";
	}

	/**
	 * Builds a bean from the cursor's current row by column label. Each read has its own try, so a
	 * missing or unreadable column only leaves that setter uncalled and the rest of the row is
	 * still read.
	 */
	private ShenlvBean changeToShenlv(ResultSet rs) {
		int m=0;
		ShenlvBean bean = new ShenlvBean();
		
		try {
			bean.setId(rs.getInt("ID"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		try {
			L("项目===="+rs.getString("检测项目"));
			bean.setXiangmu(rs.getString("检测项目"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		try {
			bean.setK(rs.getString("K"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		try {
			bean.setB(rs.getString("B"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		try {
			bean.setR(rs.getString("R"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		try {
			bean.setDanwei(rs.getString("单位"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		try {
			bean.setShuoming(rs.getString("说明"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		try {
			bean.setYangpingmingcheng(rs.getString("样品名称"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		try {
			bean.setMin(rs.getString("下限"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		try {
			bean.setMax(rs.getString("上限"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		try {
			bean.setA_(rs.getString("A_"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		try {
			bean.setB_(rs.getString("B_"));
		}catch (SQLException e1) {
			e1.printStackTrace();
		}
		try {
			bean.setC_(rs.getString("C_"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		try {
			bean.setD_(rs.getString("D_"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		try {
			bean.setE_(rs.getString("E_"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		try {
			bean.setMode(rs.getString("MODE"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		try {
			bean.setXianliang(rs.getString("限量值"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		try {
			bean.setBiaozhun(rs.getString("依据标准"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		try {
			bean.setHege(rs.getString("PANDUAN"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		try {
			bean.setTianjiashijian(rs.getString("添加时间"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		// m is reset to 0 before each switch, so a SWITCH value that is missing, null or not an
		// integer gives 0 (off).
		try {
			m=Integer.valueOf(rs.getString("SWITCH1"));
		} catch (NumberFormatException e2) {
			e2.printStackTrace();
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
		bean.setSwitch1(m);
		try {
			bean.setGray1(rs.getString("GRAY1"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		try {
			bean.setContent1(rs.getString("CONTENT1"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		m=0;
		try {
			m=Integer.valueOf(rs.getString("SWITCH2"));
		} catch (NumberFormatException e2) {
			e2.printStackTrace();
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
		bean.setSwitch2(m);
		try {
			bean.setGray2(rs.getString("GRAY2"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		
		try {
			bean.setContent2(rs.getString("CONTENT2"));
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		m=0;
		try {
			m=Integer.valueOf(rs.getString("SWITCH3"));
		} catch (NumberFormatException e2) {
			e2.printStackTrace();
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
		bean.setSwitch3(m);
		try {
			bean.setGray3(rs.getString("GRAY3"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		try {
			bean.setContent3(rs.getString("CONTENT3"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		m=0;
		try {
			m=Integer.valueOf(rs.getString("SWITCH4"));
		} catch (NumberFormatException e2) {
			e2.printStackTrace();
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
		bean.setSwitch4(m);
		try {
			bean.setGray4(rs.getString("GRAY4"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		try {
			bean.setContent4(rs.getString("CONTENT4"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		m=0;
		try {
			m=Integer.valueOf(rs.getString("SWITCH5"));
		} catch (NumberFormatException e2) {
			e2.printStackTrace();
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
		bean.setSwitch5(m);
		try {
			bean.setGray5(rs.getString("GRAY5"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		try {
			bean.setContent5(rs.getString("CONTENT5"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		m=0;
		try {
			m=Integer.valueOf(rs.getString("SWITCH6"));
		} catch (NumberFormatException e2) {
			e2.printStackTrace();
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
		bean.setSwitch6(m);
		try {
			bean.setGray6(rs.getString("GRAY6"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		try {
			bean.setContent6(rs.getString("CONTENT6"));
		} catch (SQLException e3) {
			e3.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * Same per-column reading as changeToShenlv, but for the jinbiao columns; the last three
	 * labels are lowercase Latin names, unlike the shenlv ones.
	 */
	private JinbiaoBean changeToJinbiao(ResultSet rs) {
		JinbiaoBean bean = new JinbiaoBean();
		try {
			bean.setId(rs.getInt("ID"));
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
		try {
			bean.setXiangmu(rs.getString("检测项目"));
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
		try {
			bean.setMenxian(rs.getString("门限"));
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
		try {
			bean.setDanwei(rs.getString("单位"));
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
		try {
			bean.setHege(rs.getString("合格显示"));
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
		try {
			bean.setTianjiashijian(rs.getString("添加时间"));
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		try {
			bean.setShuoming(rs.getString("说明"));
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
		try {
			bean.setYangpingmingcheng(rs.getString("yangpingmingcheng"));
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
		try {
			bean.setMin(rs.getString("min"));
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
		try {
			bean.setMax(rs.getString("max"));
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
		
		return bean;
	}
	private void InsertShenLvProgram() {
		// Unlike the loaders, which reuse a non-null provider, this always replaces
		// GlobalBean.provider before writing.
		GlobalBean.provider = new ShareProvider(ProgramActivity.this);
		InsertKaDatas task = new InsertKaDatas(false);
		task.execute();	
		
	}
	
	private void InsertJinBiaoProgram() {
		GlobalBean.provider = new ShareProvider(ProgramActivity.this);
		InsertKaDatas task = new InsertKaDatas(true);
		task.execute();		
		
	}
	
	
	
	/**
	 * Writes the whole current local list, not only the merged rows, through the provider. The
	 * Boolean it returns is never checked: result always goes on to SearchKaDatas to refresh the
	 * global list.
	 */
	class InsertKaDatas extends SqliteTask {
		boolean isJin;
		public InsertKaDatas(boolean isJin){
			this.isJin = isJin;
		}
		@Override
		protected Object executeTask() {
			
			Boolean b;
			if(isJin){
				b = GlobalBean.provider.insertJinbiao(jinbiaodatas);
			}else{	
				L("插入时mysqlshenlvdatas.size==="+(mysqlshenlvdatas==null?0:mysqlshenlvdatas.size()));
				L("插入时shenlvdatas.size==="+shenlvdatas.size());
				if(shenlvdatas.size()>0) L("插入时shenlvdatas.get(0).getXiangmu()=="+shenlvdatas.get(0).getXiangmu());
				b = GlobalBean.provider.insertShenlv(shenlvdatas);
			}
			return b;
		}

		@Override
		protected void result(Object result) {
			if(isJin){
			SearchKaDatas searchkadatas=new SearchKaDatas(true);
			 searchkadatas.execute();
			}else{
			 SearchKaDatas searchkadatas=new SearchKaDatas(false);
			 searchkadatas.execute();	
			}
			
		}
	}
	
	/**
	 * Reads one list back from the provider into GlobalBean.jinbiao or GlobalBean.shenlv; a null
	 * result leaves the global list as it was.
	 */
	class SearchKaDatas extends SqliteTask {
		boolean isJin;
		public SearchKaDatas(boolean isJin){
			this.isJin = isJin;
		}
		@Override
		protected Object executeTask() {
			return isJin ? GlobalBean.provider.selectJinbiao() : GlobalBean.provider
					.selectShenlv();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void result(Object result) {
			if (result != null) {
				if (isJin) {
					GlobalBean.jinbiao = (List<JinbiaoBean>) result;
				} else {
					GlobalBean.shenlv = (List<ShenlvBean>) result;
				}
			}
		}
	}
	
	/**
	 * Shows the list it was built with; rows are numbered from 1 and, in delete mode, carry a
	 * selector drawn from the shared selection list.
	 */
	class ProgramShenLvAdapter extends BaseAdapter {
		List<ShenlvBean> shenlvdatas;
		int select;
		int unselect;
		
		public ProgramShenLvAdapter(List<ShenlvBean> shenlvdatas) {
			this.shenlvdatas = shenlvdatas;
			select = R.drawable.tongji_item_select;
			unselect = R.drawable.tongji_item_unselect;
		}

		@Override
		public int getCount() {
			return shenlvdatas.size();
		}

		@Override
		public Object getItem(int position) {
			return shenlvdatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ShenlvBean bean = shenlvdatas.get(position);
			Holder holder;
			// Inflates a row only when no recycled view is offered and caches its three TextViews
			// in a Holder set as the view's tag.
			if (convertView == null) {
				holder = new Holder();
				convertView = inflater.inflate(R.layout.program_list_item, null);
				holder.program_item_select_tv = (TextView) convertView.findViewById(R.id.program_item_select_tv);
				holder.program_item_position = (TextView) convertView.findViewById(R.id.program_item_position);
				holder.program_item_xiangmumingchen = (TextView) convertView.findViewById(R.id.program_item_xiangmumingchen);
				convertView.setTag(holder);
				
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.program_item_position .setText((position + 1)+"");
			L("设置的项目===="+bean.getXiangmu());
			holder.program_item_xiangmumingchen.setText(bean.getXiangmu());
			// Only nFlag 1 shows the selector. The listener is rebound on every bind because a
			// recycled view may now show a different position.
			if(nFlag==0)
			{
				holder.program_item_select_tv.setVisibility(View.GONE);
			}
			else if(nFlag==1)
			{
				holder.program_item_select_tv.setVisibility(View.VISIBLE);
				if (hasSelected(bean)) {
					holder.program_item_select_tv.setBackgroundResource(select);
					
				} else {
					holder.program_item_select_tv.setBackgroundResource(unselect);
				}

				
				holder.program_item_select_tv.setOnClickListener(new ItemSelectClick(position));
			}
			
			return convertView;
		}
		
		
		/**
		 * True when any selected bean has the same id; a null or empty selection returns false at
		 * once.
		 */
		private boolean hasSelected(ShenlvBean bean) {
			boolean select = false;
			if (shenlvselectDatas == null || shenlvselectDatas.size() <= 0) {
				return select;
			}
			for (int i = 0; i < shenlvselectDatas.size(); i++) {
				ShenlvBean item = shenlvselectDatas.get(i);
				if (bean.getId() == item.getId()) {
					select = true;
					break;
				}
			}
			return select;
		}
		
		
		class Holder {
			
			public TextView program_item_select_tv;
			public TextView program_item_xiangmumingchen;
			public TextView program_item_position;
			
		}
		
		class ItemSelectClick implements View.OnClickListener {
			int pos;
			
			public ItemSelectClick(int pos) {
				this.pos = pos;
				
			}

			@Override
			public void onClick(View v) {
				// Toggles the row at pos in the selection. Here shenlvdatas is the adapter's own
				// field, which shadows the activity's. Example: clicking a row with id 7 twice
				// adds it and then removes it, and the count goes from 1 back to 0.
				if(shenlvselectDatas==null){
					shenlvselectDatas=new ArrayList<ShenlvBean>();
				}
				ShenlvBean select = shenlvdatas.get(pos);
				ShenlvBean bean = null;
				boolean hasSelect = false;
				for (int i = 0; i < shenlvselectDatas.size(); i++) {
					 bean = shenlvselectDatas.get(i);
					if(bean.getId() == select.getId()){
						hasSelect = true;
						break;
					}
				}
				if(hasSelect){
					// Removes the selection entry found by id, since it may be a different object
					// from the row with the same id.
					shenlvselectDatas.remove(bean);
				}else{
					shenlvselectDatas.add(select);
				}
				if(shenlvadapter!=null){
					shenlvadapter.notifyDataSetChanged();
				}
				shenlvdelcount=shenlvselectDatas.size();
				Message msg=new Message();
				msg.what=3;
				MessageHandler.sendMessage(msg);
				
			}
			
		}
	}
	
	/**
	 * Flips the shenlv select-all state: the first click selects every row, the next one clears
	 * the selection.
	 */
	class Shenlvquanxuan implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.program_item_select_tv){
				
				if(!allselectshenlvState)
				{
					allselectshenlvState=true;
					program_shenlv_quanxuan.setBackgroundResource(R.drawable.tongji_item_select);				
					selectallshenlvdata();
				}
				else if(allselectshenlvState)
				{
					allselectshenlvState=false;
					program_shenlv_quanxuan.setBackgroundResource(R.drawable.tongji_item_unselect);
					deleteallshenlvdata();
				}
				
			}
		  
		    
			
		}
		
	}
	
	/**
	 * Clears before copying, so repeated select-all never duplicates entries; the count becomes
	 * the total row count.
	 */
	private void selectalljinbiaodata() {
		
		if(jinbiaoselectDatas==null){
			jinbiaoselectDatas=new ArrayList<JinbiaoBean>();
		}
		jinbiaoselectDatas.clear();
		for(int i=0;i<jinbiaodatas.size();i++)
		{
			JinbiaoBean select = jinbiaodatas.get(i);
		    jinbiaoselectDatas.add(select);
		}
		
		if(jinbiaoadapter!=null){
			jinbiaoadapter.notifyDataSetChanged();
		}
		jinbiaodelcount=jinbiaoselectDatas.size();
		Message msg=new Message();
		msg.what=3;
		MessageHandler.sendMessage(msg);
		
	}

	/**
	 * Only empties the jinbiao selection and sets its count to 0; nothing is removed from storage.
	 */
	private void deletealljinbiaodata() {
		if(jinbiaoselectDatas==null){
			jinbiaoselectDatas=new ArrayList<JinbiaoBean>();
		}
		if(jinbiaoselectDatas.size() > 0)
		{
		jinbiaoselectDatas.clear();
		
		}
		
		if(jinbiaoadapter!=null){
			jinbiaoadapter.notifyDataSetChanged();
		}
		jinbiaodelcount=jinbiaoselectDatas.size();
		Message msg=new Message();
		msg.what=3;
		MessageHandler.sendMessage(msg);
		
	}



	/**
	 * Shenlv counterpart of selectalljinbiaodata: clears, copies every row and posts the new
	 * count.
	 */
	private void selectallshenlvdata() {
		
		if(shenlvselectDatas==null){
			shenlvselectDatas=new ArrayList<ShenlvBean>();
		}
		shenlvselectDatas.clear();
		for(int i=0;i<shenlvdatas.size();i++)
		{
			ShenlvBean select = shenlvdatas.get(i);
		    shenlvselectDatas.add(select);
		}
		
		if(shenlvadapter!=null){
			shenlvadapter.notifyDataSetChanged();
		}
		shenlvdelcount=shenlvselectDatas.size();
		Message msg=new Message();
		msg.what=3;
		MessageHandler.sendMessage(msg);
		
	}
		
	
	/**
	 * Shenlv counterpart of deletealljinbiaodata: empties the selection only, leaving the count at
	 * 0.
	 */
	private void deleteallshenlvdata() {		
		if(shenlvselectDatas==null){
			shenlvselectDatas=new ArrayList<ShenlvBean>();
		}
		if(shenlvselectDatas.size() > 0)
		{
		shenlvselectDatas.clear();
		
		}
		if(shenlvadapter!=null){
			shenlvadapter.notifyDataSetChanged();
		}
		shenlvdelcount=shenlvselectDatas.size();
		Message msg=new Message();
		msg.what=3;
		MessageHandler.sendMessage(msg);
		
	}
	
	/**
	 * Mirrors the shenlv adapter, except that the selector is shown for any nFlag other than 0.
	 */
	class ProgramJinBiaoAdapter extends BaseAdapter {
		List<JinbiaoBean> jinbiaodatas;
		int select;
		int unselect;
		
		public ProgramJinBiaoAdapter(List<JinbiaoBean> jinbiaodatas) {
			this.jinbiaodatas = jinbiaodatas;
			select = R.drawable.tongji_item_select;
			unselect = R.drawable.tongji_item_unselect;
		}

		@Override
		public int getCount() {
			return jinbiaodatas.size();
		}

		@Override
		public Object getItem(int position) {
			return jinbiaodatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			JinbiaoBean bean = jinbiaodatas.get(position);
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = inflater.inflate(R.layout.program_list_item, null);
				holder.program_item_select_tv = (TextView) convertView.findViewById(R.id.program_item_select_tv);
				holder.program_item_position = (TextView) convertView.findViewById(R.id.program_item_position);
				holder.program_item_xiangmumingchen = (TextView) convertView.findViewById(R.id.program_item_xiangmumingchen);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.program_item_position .setText((position + 1)+"");
			holder.program_item_xiangmumingchen.setText(bean.getXiangmu());
			if(nFlag==0)
			{
				holder.program_item_select_tv.setVisibility(View.GONE);
			}
			else
			{
				holder.program_item_select_tv.setVisibility(View.VISIBLE);
				if (hasSelected(bean)) {
					holder.program_item_select_tv.setBackgroundResource(select);
					
				} else {
					holder.program_item_select_tv.setBackgroundResource(unselect);
				}

				
				holder.program_item_select_tv.setOnClickListener(new ItemSelectClick(position));
			}
			
			return convertView;
		}
		
		
		private boolean hasSelected(JinbiaoBean bean) {
			boolean select = false;
			if (jinbiaoselectDatas == null || jinbiaoselectDatas.size() <= 0) {
				return select;
			}
			for (int i = 0; i < jinbiaoselectDatas.size(); i++) {
				JinbiaoBean item = jinbiaoselectDatas.get(i);
				if (bean.getId() == item.getId()) {
					select = true;
					break;
				}
			}
			return select;
		}
		
		
		class Holder {
			
			public TextView program_item_select_tv;
			public TextView program_item_xiangmumingchen;
			public TextView program_item_position;
			
		}
		
		class ItemSelectClick implements View.OnClickListener {
			int pos;
			
			public ItemSelectClick(int pos) {
				this.pos = pos;
				
			}

			@Override
			public void onClick(View v) {
				if(jinbiaoselectDatas==null){
					jinbiaoselectDatas=new ArrayList<JinbiaoBean>();
				}
				JinbiaoBean select = jinbiaodatas.get(pos);
				JinbiaoBean bean = null;
				boolean hasSelect = false;
				for (int i = 0; i < jinbiaoselectDatas.size(); i++) {
					 bean = jinbiaoselectDatas.get(i);
					if(bean.getId() == select.getId()){
						hasSelect = true;
						break;
					}
				}
				if(hasSelect){
					jinbiaoselectDatas.remove(bean);
				}else{
					jinbiaoselectDatas.add(select);
				}
				if(jinbiaoadapter!=null){
					jinbiaoadapter.notifyDataSetChanged();
				}
				jinbiaodelcount=jinbiaoselectDatas.size();
				Message msg=new Message();
				msg.what=3;
				MessageHandler.sendMessage(msg);
				
			}
			
		}
	}
	
	class ViewClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The button runs the update in mode 0 and the delete in mode 1. The other branch
			// handles the jinbiao select-all view.
			if(v.getId()==R.id.program_updateordel_bt){
				if(nFlag==0)
				{
					
					L("rs2017.2.24更新===="+String.valueOf(rs));
					if(shenlvdatas.size()>0) L("shenlvdatas.get(0).getxiangmu更新=="+shenlvdatas.get(0).getXiangmu());
					//程序第一次安装时直接写入服务器上的项目，之后更新时逐项比较
					if((Integer) SPUtils.get(ProgramActivity.this,"更新",1)==1&&shenlvdatas==mysqlshenlvdatas&&jinbiaodatas==mysqljinbiaodatas)
					{
					// The stored flag defaults to 1. When the comparison found no local rows, the
					// local lists are the server lists, so the first update writes them without
					// comparing and then sets the flag to 2. Local rows and later updates go
					// through the counted comparison below.
					InsertShenLvProgram();
					getShenLvProgram();
					InsertJinBiaoProgram();
					getJinBiaoProgram();
					SPUtils.put(ProgramActivity.this, "更新", 2);
					}
					else if(shenlvupdatecount+jinbiaoupdatecount<=0)
					{
						Toast.makeText(ProgramActivity.this,"没有可更新的项目",Toast.LENGTH_SHORT).show();
					}
					else
					{ 
						// Each remaining server row replaces the first local row with the same
						// trimmed name, or is appended. Example: local [A(old), B] and server
						// [A(new), C] give [B, A(new), C].
						boolean ischongming=false;
						if(shenlvupdatecount>0)
						{
							for(int i=0;i<mysqlshenlvdatas.size();i++)
							{
								ShenlvBean shenlvmysqlBean=mysqlshenlvdatas.get(i);
								ischongming=false;
								for(int j=0;j<shenlvdatas.size();j++)
								{
									ShenlvBean shenlvbendiBean=shenlvdatas.get(j);
									if(shenlvbendiBean.getXiangmu().trim().equals(shenlvmysqlBean.getXiangmu().trim()))
									{
										// Replacement removes the old row and appends the new one,
										// so the replaced item moves to the end of the list and is
										// renumbered.
										shenlvdatas.remove(j);
										shenlvdatas.add(shenlvmysqlBean);
										ischongming=true;
										break;
									}
								}
								if(!ischongming) shenlvdatas.add(shenlvmysqlBean);
								// The count is decremented once per server row and equals the list
								// size, so it ends at 0; each step posts message 3 to refresh the
								// prompt.
								shenlvupdatecount--;
								Message msg=new Message();
								msg.what=3;
								MessageHandler.sendMessage(msg);
							}
										
						}
						
						InsertShenLvProgram();
						getShenLvProgram();
						// The shenlv count is already 0 here, so this holds only when jinbiao rows
						// are pending.
						if(shenlvupdatecount+jinbiaoupdatecount>0)
						{
							
								if(jinbiaoupdatecount>0)
								{
									for(int i=0;i<mysqljinbiaodatas.size();i++)
									{
										JinbiaoBean jinbiaomysqlBean=mysqljinbiaodatas.get(i);
										ischongming=false;
										for(int j=0;j<jinbiaodatas.size();j++)
										{
											JinbiaoBean jinbiaobendiBean=jinbiaodatas.get(j);
											// As in the shenlv pass, jinbiao rows match on the trimmed
											// name: rows equal in add time too were already dropped by
											// the comparison, so a match is a changed row to replace.
											if(jinbiaobendiBean.getXiangmu().trim().equals(jinbiaomysqlBean.getXiangmu().trim()))
											{
												jinbiaodatas.remove(j);
												jinbiaodatas.add(jinbiaomysqlBean);
												ischongming=true;
												break;
											}
																			
										}
										if(!ischongming) jinbiaodatas.add(jinbiaomysqlBean);
										jinbiaoupdatecount--;
										Message msg=new Message();
										msg.what=3;
										MessageHandler.sendMessage(msg);
									}
												
								}
								InsertJinBiaoProgram();
								getJinBiaoProgram();								
							
						}
					  
					}
									
				}
				else if(nFlag==1)
				{
					// The counts are recomputed from the selection lists rather than taken from
					// the fields.
					if(shenlvselectDatas!=null&&shenlvselectDatas.size()>0)
					{
					  shenlvdelcount=shenlvselectDatas.size();
					}
					else
					{
					  shenlvdelcount=0;
					}
					if(jinbiaoselectDatas!=null&&jinbiaoselectDatas.size()>0)
					{
					  jinbiaodelcount=jinbiaoselectDatas.size();
					}
					else{
					
					  jinbiaodelcount=0;
					}
					if(shenlvdelcount+jinbiaodelcount<=0)
					{
						T.show(ProgramActivity.this,"请先选择要删除的内容");
					}
					else
					{
						// Each delete call does nothing for an empty selection. The completion
						// toast appears at once, and a delete task may still show its failure
						// toast afterwards.
						deleteshenlvSelectData();
						deletejinbiaoSelectData();
						T.show(ProgramActivity.this,"删除完成");
					}
					// Both global lists are re-read after every delete click, even when nothing
					// was selected.
					SearchKaDatas search=new SearchKaDatas(true);
					search.execute();
					SearchKaDatas search1=new SearchKaDatas(false);
					search1.execute();
					Message msg=new Message();
					msg.what=3;
					MessageHandler.sendMessage(msg);
				}
			}
			else if(v.getId()==R.id.program_item_select_tv){
				if(!allselectjinbiaoState)
				{
					allselectjinbiaoState=true;
					program_jinbiao_quanxuan.setBackgroundResource(R.drawable.tongji_item_select);
					selectalljinbiaodata();
				}
				else if(allselectjinbiaoState)
				{
					allselectjinbiaoState=false;
					program_jinbiao_quanxuan.setBackgroundResource(R.drawable.tongji_item_unselect);
					deletealljinbiaodata();
				}
				
			}
		}
		
	}

	/**
	 * Starts the storage delete of the selected rows and at the same time removes them from the
	 * displayed list; removeAll matches rows by equals, while selection uses ids.
	 */
	private void deleteshenlvSelectData() {
		
		if (shenlvselectDatas != null && shenlvselectDatas.size() > 0) {
			if (GlobalBean.provider == null) {
				GlobalBean.provider = new ShareProvider(ProgramActivity.this);
			} 
			DeleteShenLvDatas deleteshenlvTask = new DeleteShenLvDatas();
			deleteshenlvTask.execute();	
			if (shenlvdatas != null && shenlvdatas.size() > 0) {
				shenlvdatas.removeAll(shenlvselectDatas);
				shenlvadapter.notifyDataSetChanged();
			}
			shenlvdelcount=0;
			Message msg=new Message();
			msg.what=3;
			MessageHandler.sendMessage(msg);
		}
		
	}
	
	class DeleteShenLvDatas  extends SqliteTask{
		@Override
		protected Object executeTask() {
			// The whole shenlv selection list is passed to the provider.
			return GlobalBean.provider.deleteShenLvProgram(shenlvselectDatas);
		}

		@Override
		protected void result(Object result) {
			// Unboxes the provider's Boolean; false shows the error toast, which asks the user to
			// reload and retry.
			boolean success = (Boolean) result;
			if (!success) {
				T.show(ProgramActivity.this, "删除出错，请重新获取数据后重试");
			}
			
		}
		
	}
	
	private void deletejinbiaoSelectData() {
		if (jinbiaoselectDatas != null && jinbiaoselectDatas.size() > 0) {
			if (GlobalBean.provider == null) {
				GlobalBean.provider = new ShareProvider(ProgramActivity.this);
			}
			DeleteJinBiaoDatas deleteshenlvTask = new DeleteJinBiaoDatas();
			deleteshenlvTask.execute();	
			if (jinbiaodatas != null && jinbiaodatas.size() > 0) {
				jinbiaodatas.removeAll(jinbiaoselectDatas);
				jinbiaoadapter.notifyDataSetChanged();
			}
			jinbiaodelcount=0;
			Message msg=new Message();
			msg.what=3;
			MessageHandler.sendMessage(msg);
		}
	}
	
	class DeleteJinBiaoDatas  extends SqliteTask{
		@Override
		protected Object executeTask() {
			// The whole jinbiao selection list is passed to the provider.
			return GlobalBean.provider.deleteJinBiaoProgram(jinbiaoselectDatas);
		}

		@Override
		protected void result(Object result) {
			boolean success = (Boolean) result;
			if (!success) {
				T.show(ProgramActivity.this, "删除出错，请重新获取数据后重试");
			}
			
		}
		
	}
	/**
	 * Starts at 5; the dialog's buttons set it to 0 for confirm or 1 for cancel.
	 */
	int dialogChoice = 5;
	/**
	 * Builds a confirm/cancel dialog with the given title and text and returns dialogChoice as it
	 * stands when the call returns; the buttons change it only when pressed.
	 */
	public int messagebox(String text,String tishi)
    {   
          new AlertDialog.Builder(ProgramActivity.this).setTitle(tishi).setMessage(text)     
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {                
	         @Override     
                 public void onClick(DialogInterface dialog, int which) {     
		           dialogChoice = 0;
                   dialog.dismiss();     
                 }     
              }).setNegativeButton("取消", new DialogInterface.OnClickListener() {     
                 @Override     
                 public void onClick(DialogInterface dialog, int which) {     
                   dialogChoice = 1;
                   dialog.dismiss();     
                 }     
              }); 
        
         return dialogChoice;
      
    }  
	
}
