/*
 * Runs a settings form for sample records: it fills the fields from a serialized record in SPUtils
 * at create time and from GlobalBean.shezhi on each resume, and on confirm it writes the form back
 * and, if hasChange is set, inserts a new GlobalBean.shezhi through GlobalBean.provider. On each
 * resume one worker thread turns ShenlvBean rows into three parallel arrays and posts message 9,
 * so the main-thread handler can attach the autocomplete and restore a saved index. A second
 * thread posts bianhao to a server and rebuilds GlobalBean.nameBeans. A dialog adds and deletes
 * entries of listData, the one list shared by the spinner adapter and the dialog adapter, and
 * writes each change through ShareProvider.
 */
package com.elmefen.hexagonblueso2.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.elmefen.hexagonblueso2.R;
import com.elmefen.hexagonblueso2.bean.NameBean;
import com.elmefen.hexagonblueso2.bean.ShenlvBean;
import com.elmefen.hexagonblueso2.bean.ShezhiBean;
import com.elmefen.hexagonblueso2.fragments.EditDialogFragment;
import com.elmefen.hexagonblueso2.fragments.LanYaDialogFragment;
import com.elmefen.hexagonblueso2.fragments.MyDialogFragment;
import com.elmefen.hexagonblueso2.fragments.UpdataDialogFragment;
import com.elmefen.hexagonblueso2.sqlite.ShareProvider;
import com.elmefen.hexagonblueso2.util.LocalShezhiUtil;
import com.elmefen.hexagonblueso2.util.SPUtils;
import com.elmefen.hexagonblueso2.util.T;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ShezhiActivity extends BackCheckActivity implements View.OnLayoutChangeListener, View.OnClickListener {

	/**
	 * Static, so the two checkbox flags outlive this activity instance within the process;
	 * getWidgets copies them back into the checkboxes on every create.
	 */
	public static boolean showPic = false;
	public static boolean autoSave = false;

	private Spinner shoujianqiye_sp;

	private EditText chouyangshijian_et, jiancedanwei_et, tanwei_et,
			chanpinshangbiao_et, shengchanqiye_et, jiancerenyuan_et, pici_et,
			guige_et, congleft_et, congright_et, yangpingbianhao_et;
	private CheckBox shezhi_baocun_setbt, shezhi_tupian_setbt;
	private Button shezhi_dayinxuanze_bt, shezhi_sure_bt, shezhi_updateprogram_bt,
			shezhi_manageprogram_bt, xuanze_lanya, his_message_bt,
			shangchuang_shezhi, shoujianqiye_eidt_bt;
	private RelativeLayout shezhi_bottom_rl;
	
	private AutoCompleteTextView yangpingmingcheng_ac;

	private Context context;
	private MyDialogFragment editNameDialogFragment;
	private EditDialogFragment editDialogFragment;
	private View view;
	private MyAdapter myAdapter;
	private AlertDialog ad;
	private Button beijiandanwei_add, beijiandanwei_delete, beijiandanwei_exit;
	private EditText beijiandanwei_edit_et;
	/**
	 * One entry per row view the dialog adapter inflates; recreated each time the edit dialog
	 * opens.
	 */
	private List<CheckBox> checkBoxList;
	/**
	 * Positions in listData whose dialog checkbox is ticked, kept as values; CheckBoxListener adds
	 * and removes them, and delete consumes them.
	 */
	private List<Integer> checkedIndexList;
	private ListView listview;
	private List<String> listData;
	private ShareProvider provider;
	ArrayAdapter<String> danweiAdapter;
	private int pos;

	/**
	 * Starts true, so the first confirm saves even without edits; text edits and a new spinner
	 * position set it again, and only a successful insert clears it.
	 */
	public boolean hasChange = true;
	private String[] xiangmus;

	
	private int xiangmuPos;

	private View activityRootView;
	/**
	 * Parallel arrays filled by the worker thread in wangluo: index i in all three comes from the
	 * same ShenlvBean, so one position2 picks a name and its min and max together.
	 */
	private String[] yangpingmingchengarray = null;
	private String[] minarray = null;
	private String[] maxarray = null;
	String bianhao;

	/**
	 * keyHeight becomes a third of the screen height in onCreate, and onLayoutChange reads a
	 * bottom shift larger than that as the soft keyboard opening or closing.
	 */
	private int screenHeight = 0;
	private int keyHeight = 0;
	/**
	 * Index of the chosen sample in the parallel arrays, or -1 for none; set from the "celiangpos"
	 * preference when message 9 arrives, or by YangpinClick.
	 */
	private int position2 = -1;
	/**
	 * Last spinner position seen; starting at -1 makes the first selection count as a change.
	 */
	private int oldPos = -1;

	/**
	 * Created on the main thread, so handleMessage runs there. Message 9 comes from the sample
	 * thread when the sample arrays are ready, and from getFood, which may finish first; it is
	 * acted on once the arrays exist. 5 means no network. Message 2 from foodRunable matches
	 * neither branch.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The null check matters because message 9 can also come from getFood, which may
			// finish before wangluo's thread has built the arrays; in that case nothing is bound.
			if (msg.what == 9 && yangpingmingchengarray != null) {
				ArrayAdapter<String> yangpinAdapter = new ArrayAdapter<String>(ShezhiActivity.this, android.R.layout.simple_dropdown_item_1line, yangpingmingchengarray);
				yangpingmingcheng_ac.setAdapter(yangpinAdapter);
				yangpingmingcheng_ac.setThreshold(1);
				yangpingmingcheng_ac.setOnItemClickListener(new YangpinClick());
				
				SharedPreferences pref = getSharedPreferences("data", MODE_PRIVATE);
				position2 = pref.getInt("celiangpos", -1);
				// The saved index is used only if it still fits the arrays just loaded; for
				// example, a saved 5 with three rows is ignored and position2 stays 5.
				if (position2 != -1 && position2 < yangpingmingchengarray.length) {
					yangpingmingcheng_ac.setText(yangpingmingchengarray[position2]);
					congleft_et.setText(minarray[position2]);
					congright_et.setText(maxarray[position2]);
					SharedPreferences.Editor editor = getSharedPreferences("data", MODE_PRIVATE).edit(); // 保存当前选择的样品以便在设置中使用
					// The index is copied to a second key, "shezhipos"; commit writes
					// synchronously on the main thread.
					editor.putInt("shezhipos", position2);
					editor.commit();
				}
				
				
			}
			if(msg.what == 5){
				Toast.makeText(ShezhiActivity.this, "当前无网络,请检查网络", Toast.LENGTH_SHORT).show();
				}
			super.handleMessage(msg);
		};
	};

	/**
	 * getWidgets must run before registerListener, which attaches listeners to the views it looked
	 * up, and loadData runs last, after the spinner has its adapter, so setSelection has items to
	 * pick from.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_layout);

		logMessage("shizhi_oncreate");
		getWidgets();
		registerListener();
		
		activityRootView = findViewById(R.id.root_layout);
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		// For example, a 1920-pixel-tall screen gives a keyHeight of 640.
		keyHeight = screenHeight / 3;
		
		Log.d("456", "create_end");
		
		// This local provider hides the field of the same name; the field is assigned only when
		// the edit dialog opens.
		ShareProvider provider = new ShareProvider(this);
		listData = provider.selectDanwei();// 获取被检单位数据
		// The adapter wraps listData itself, so entries the dialog adds or removes appear in the
		// spinner once danweiAdapter.notifyDataSetChanged runs on exit.
		danweiAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listData);
		shoujianqiye_sp.setAdapter(danweiAdapter);
		
		shoujianqiye_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				// Re-selecting the position already shown does not mark a change; only a different
				// position does.
				if (pos != oldPos) {
					hasChange = true;
					oldPos = pos;
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		loadData();
	}

	/**
	 * Restores the last form saved by the confirm button; an empty or missing "shezhiData" value
	 * leaves every field as laid out. Because the text watchers are already attached, each setText
	 * here also sets hasChange.
	 */
	private void loadData() {
		String pp = (String) SPUtils.get(this, "shezhiData", "");
		if(pp == null || pp.equals("")){
			return;
		}
		ShezhiBean bean = LocalShezhiUtil.stringToShezhi(pp);
		// The stored spinner index is passed as is; it refers to the order of listData when it was
		// saved.
		shoujianqiye_sp.setSelection(bean.getSjqyIndex());
		yangpingmingcheng_ac.setText(bean.getYangpingmingcheng());
		yangpingbianhao_et.setText(bean.getYangpingbianhao());
		congleft_et.setText(bean.getCongleft());
		congright_et.setText(bean.getCongright());
		chouyangshijian_et.setText(bean.getChouyangshijian());
		tanwei_et.setText(bean.getTanwei());
		shengchanqiye_et.setText(bean.getShengchanqiye());
		chanpinshangbiao_et.setText(bean.getChanpinshangbiao());
		jiancedanwei_et.setText(bean.getJiancedanwei());
		jiancerenyuan_et.setText(bean.getJiancerenyuan());
		pici_et.setText(bean.getPici());
		guige_et.setText(bean.getGuige());
	}

	/**
	 * Each resume reloads the sample arrays, checks the network, fills fields from
	 * GlobalBean.shezhi if one exists (this overrides values loadData put in), and starts the
	 * server request.
	 */
	@Override
	protected void onResume() {
		Log.d("123", "end");
		wangluo();
		if (GlobalBean.SureChange == 1) {
			GlobalBean.SureChange = 0;
		}

		if (GlobalBean.shezhi != null) {
			// inputSettins fills ten text fields only, so the spinner, sample name and sample
			// number keep what loadData set.
			inputSettins(GlobalBean.shezhi);
		}

		int count = (Integer) (SPUtils.get(ShezhiActivity.this, "zongshu2", 1));
		Log.e("main", "count==" + count);
		List<String> beanss = new ArrayList<String>();
		beanss.add("重新扫描");
		// Reads keys "position+1" up to "position+count", with count defaulting to 1, after a
		// fixed first entry.
		for (int i = 1; i < count + 1; i++) {
			String blue = (String) SPUtils.get(ShezhiActivity.this, "position+" + i, "");
			beanss.add(blue);
		}

		activityRootView.addOnLayoutChangeListener(this);
		SharedPreferences help = getSharedPreferences("cp_hexagon",Context.MODE_PRIVATE);
		// bianhao is read here, before the thread starts, because getFood puts it in its request
		// body.
		bianhao = help.getString("cp_bianhao_text", "");
		new Thread(foodRunable).start();
		super.onResume();
	}

	/**
	 * Loads sample data off the main thread and, on the calling thread, posts message 5 to the
	 * handler when no network is active.
	 */
	private void wangluo() {
		new Thread(){
			public void run() {
				List<ShenlvBean> shenlvList = GlobalBean.provider.selectShenlv();
				List<String> jiancexiangmulist = new ArrayList<String>();
				List<String> yangpingmingchenglist = new ArrayList<String>();
				List<String> minlist = new ArrayList<String>();
				List<String> maxlist = new ArrayList<String>();
				for (ShenlvBean bean : shenlvList) {
					jiancexiangmulist.add(bean.getXiangmu());
					yangpingmingchenglist.add(bean.getYangpingmingcheng());
					minlist.add(bean.getMin());
					maxlist.add(bean.getMax());
				}
				// All three arrays come from one loop, so they share a length; an empty table
				// gives zero-length arrays and the handler's index check then never passes.
				int size = yangpingmingchenglist.size();
				yangpingmingchengarray = yangpingmingchenglist.toArray(new String[size]);
				minarray = minlist.toArray(new String[size]);
				maxarray = maxlist.toArray(new String[size]);
				
				Message message = new Message();
				message.what = 9;
				handler.sendMessage(message);
			};
		}.start();
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
				// getActiveNetworkInfo returns null when there is no default network, so both null
				// and not-connected lead to message 5.
				if (networkInfo != null && networkInfo.isConnected()) {
					Log.e("main", "当前网络名称：" + networkInfo.getTypeName());
				} else {
					Log.e("main", "没有可用网络");
					Message msg = new Message();
					msg.what = 5;
					handler.sendMessage(msg);
				}
	}

	/**
	 * Runs getFood on its own thread, started from onResume, and sends message 2 after it returns,
	 * whether or not getFood succeeded.
	 */
	Runnable foodRunable = new Runnable() {
		public void run() {
			getFood();
			handler.sendEmptyMessage(2);
		};
	};
	/**
	 * Posts bianhao, reads the whole response, and rebuilds GlobalBean.nameBeans from its "items"
	 * array. The new list replaces GlobalBean.nameBeans, and message 9 is sent, only if parsing
	 * gets through every item.
	 */
	private void getFood() {
		String serverUrl = "http://203.0.113.1:8088/api/downloadCodesForBN.action";
		StringBuffer returnResult = new StringBuffer();
		URL url;
		HttpURLConnection urlcon = null;
		try {
			url = new URL(serverUrl);
			urlcon = (HttpURLConnection) url.openConnection();
			urlcon.setDoOutput(true);
			urlcon.setDoInput(true);
			urlcon.setRequestMethod("POST");

			// Sent as one form field named result, with bianhao inserted as is; for example
			// bianhao "A1" gives result={cmd:1,checkComp:A1}.
			String test = "result={cmd:1,checkComp:"+bianhao+"}";
			OutputStream out = urlcon.getOutputStream();
			out.write(test.getBytes("utf-8"));
			out.flush();
			out.close();
			// Reading the status code completes the request; for a status of 400 or more,
			// getInputStream below throws and control jumps to the catch.
			urlcon.getResponseCode();

			InputStream inputStream = urlcon.getInputStream();
			BufferedReader buffer = new BufferedReader(new InputStreamReader(
					inputStream));
			String temp;
			// readLine drops line endings, so each line gets "\n" back before the whole text is
			// parsed as one JSON object.
			while ((temp = buffer.readLine()) != null) {
				returnResult.append(temp).append("\n");
			}
			String json = returnResult.toString();
			JSONObject jsonObject = new JSONObject(json);
			// getString throws when "cmd" is missing, so such a response also ends in the catch
			// without touching GlobalBean.nameBeans.
			Log.e("main", "jsonObject233.getString(\"cmd\")" + jsonObject.getString("cmd"));
			JSONArray jsonArray = jsonObject.getJSONArray("items");
			List<NameBean> nameBeans = new ArrayList<NameBean>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = (JSONObject) jsonArray.get(i);
				String name = obj.getString("sortName");
				String sortCode = obj.getString("sortCode");
				// A non-numeric sortCode throws here. The catch below then ends the loop, and
				// GlobalBean.nameBeans keeps the list it had before.
				int code1 = Integer.valueOf(sortCode);
				nameBeans.add(new NameBean(name, sortCode));
			}
			// Assigned only after the loop finishes, so readers of GlobalBean.nameBeans never see
			// a half-built list.
			GlobalBean.nameBeans = nameBeans;
			handler.sendEmptyMessage(9);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The connection is released on success and on every exception.
			if (urlcon != null) {
				urlcon.disconnect();
			}
		}
	}

	/**
	 * Looks up every form view and sets the two checkboxes from the static flags, so they match
	 * the last values chosen in this process.
	 */
	private void getWidgets() {
		shangchuang_shezhi = (Button) findViewById(R.id.shangchuang_shezhi);
		his_message_bt = (Button) findViewById(R.id.his_message_bt);

		chouyangshijian_et = (EditText) findViewById(R.id.chouyangshijian_et);
		jiancedanwei_et = (EditText) findViewById(R.id.jiancedanwei_et);
		tanwei_et = (EditText) findViewById(R.id.tanwei_et);
		shengchanqiye_et = (EditText) findViewById(R.id.shengchanqiye_et);
		chanpinshangbiao_et = (EditText) findViewById(R.id.chanpinshangbiao_et);
		jiancerenyuan_et = (EditText) findViewById(R.id.jiancerenyuan_et);
		pici_et = (EditText) findViewById(R.id.pici_et);
		guige_et = (EditText) findViewById(R.id.guige_et);
		congleft_et = (EditText) findViewById(R.id.congleft_et);
		congright_et = (EditText) findViewById(R.id.congright_et);
		yangpingbianhao_et = (EditText) findViewById(R.id.yangpingbianhao_et);

		shezhi_dayinxuanze_bt = (Button) findViewById(R.id.shezhi_dayinxuanze_bt);
		shezhi_baocun_setbt = (CheckBox) findViewById(R.id.shezhi_baocun_setbt);
		shezhi_tupian_setbt = (CheckBox) findViewById(R.id.shezhi_tupian_setbt);
		shezhi_baocun_setbt.setChecked(autoSave);
		shezhi_tupian_setbt.setChecked(showPic);
		shezhi_sure_bt = (Button) findViewById(R.id.shezhi_sure_bt);
		shezhi_updateprogram_bt = (Button) findViewById(R.id.shezhi_updateprogram_bt);
		shezhi_manageprogram_bt = (Button) findViewById(R.id.shezhi_manageprogram_bt);
		xuanze_lanya = (Button) findViewById(R.id.xuanze_lanya);
		shezhi_bottom_rl = (RelativeLayout) findViewById(R.id.shezhi_bottom_rl);
		
		yangpingmingcheng_ac = (AutoCompleteTextView) findViewById(R.id.yangpingmingcheng_ac);
		shoujianqiye_sp = (Spinner) findViewById(R.id.shoujianqiye_sp);
		shoujianqiye_eidt_bt = (Button) findViewById(R.id.shoujianqiye_eidt_bt);

	}

	/**
	 * Copies ten text fields from a record into the form; each setText also fires the text watcher
	 * and sets hasChange.
	 */
	private void inputSettins(ShezhiBean shezhi) {
		chouyangshijian_et.setText(shezhi.getChouyangshijian());
		jiancedanwei_et.setText(shezhi.getJiancedanwei());
		shengchanqiye_et.setText(shezhi.getShengchanqiye());
		tanwei_et.setText(shezhi.getTanwei());
		chanpinshangbiao_et.setText(shezhi.getChanpinshangbiao());
		jiancerenyuan_et.setText(shezhi.getJiancerenyuan());
		pici_et.setText(shezhi.getPici());
		guige_et.setText(shezhi.getGuige());
		congleft_et.setText(shezhi.getCongleft());
		congright_et.setText(shezhi.getCongright());
	}

	/**
	 * One listener, this activity, handles every button and the date field, and one shared
	 * TextWatcher marks any text edit as a change.
	 */
	private void registerListener() {
		chouyangshijian_et.setOnClickListener(this);
		shezhi_dayinxuanze_bt.setOnClickListener(this);
		shezhi_baocun_setbt.setOnClickListener(this);
		shezhi_tupian_setbt.setOnClickListener(this);
		shezhi_sure_bt.setOnClickListener(this);
		shezhi_updateprogram_bt.setOnClickListener(this);
		shezhi_manageprogram_bt.setOnClickListener(this);
		xuanze_lanya.setOnClickListener(this);
		his_message_bt.setOnClickListener(this);
		shangchuang_shezhi.setOnClickListener(this);
		shoujianqiye_eidt_bt.setOnClickListener(this);
		chouyangshijian_et.addTextChangedListener(textWatcher);

		chouyangshijian_et.addTextChangedListener(textWatcher);
		jiancedanwei_et.addTextChangedListener(textWatcher);
		tanwei_et.addTextChangedListener(textWatcher);
		shengchanqiye_et.addTextChangedListener(textWatcher);
		chanpinshangbiao_et.addTextChangedListener(textWatcher);
		jiancerenyuan_et.addTextChangedListener(textWatcher);
		pici_et.addTextChangedListener(textWatcher);
		guige_et.addTextChangedListener(textWatcher);
		yangpingbianhao_et.addTextChangedListener(textWatcher);
		congleft_et.addTextChangedListener(textWatcher);
		congright_et.addTextChangedListener(textWatcher);
	}

	/**
	 * Returns the same list object, reordered from largest to smallest, e.g. [1, 4, 2] becomes [4,
	 * 2, 1]. The delete handler relies on this order.
	 */
	public List<Integer> sortCheckedIndexList(List<Integer> list) {
		// 先升序排列
		int[] source = new int[list.size()];
		for (int i = 0; i < list.size(); i++) {
			source[i] = list.get(i);
		}
		Arrays.sort(source);
		list.clear();
		// 逆序输出
		for (int i = source.length - 1; i >= 0; i--) {
			list.add(source[i]);
		}
		return list;
	}

	/**
	 * Keeps the order of the input, so a choice at index i in the dialog maps back to
	 * shezhis.get(i).
	 */
	private String[] gettitles(List<ShezhiBean> shezhis) {
		String[] titles = new String[shezhis.size()];
		for (int i = 0; i < shezhis.size(); i++) {
			titles[i] = shezhis.get(i).getSetTime();
		}
		return titles;
	}

	@Override
	public void onClick(View v) {
		// Calendar.MONTH and the DatePickerDialog month argument are both zero-based, so the
		// current month passes straight through.
		if (v.getId() == R.id.chouyangshijian_et) {
			Calendar now = Calendar.getInstance();
			int year = now.get(Calendar.YEAR);
			int month = now.get(Calendar.MONTH);
			int day = now.get(Calendar.DATE);

			DateSetListener dateSetListener = new DateSetListener();
			// year month day分别表示当前的年 月 日
			DatePickerDialog dp = new DatePickerDialog(this, dateSetListener, year, month, day);
			dp.show();

		} else if (v.getId() == R.id.shoujianqiye_eidt_bt) {
			AlertDialog.Builder editDialog = new AlertDialog.Builder(ShezhiActivity.this);

			LayoutInflater li = LayoutInflater.from(ShezhiActivity.this);
			View v2 = li.inflate(R.layout.shoujianqiye_list, null);
			editDialog.setView(v2);

			beijiandanwei_add = (Button) v2.findViewById(R.id.beijiandanwei_add);
			beijiandanwei_delete = (Button) v2.findViewById(R.id.beijiandanwei_delete);
			beijiandanwei_exit = (Button) v2.findViewById(R.id.beijiandanwei_exit);
			beijiandanwei_edit_et = (EditText) v2.findViewById(R.id.beijiandanwei_edit_et);

			checkedIndexList = new ArrayList<Integer>();
			checkBoxList = new ArrayList<CheckBox>();
			provider = new ShareProvider(ShezhiActivity.this);
			listview = (ListView) v2.findViewById(R.id.beijiandanwei_data_lv);
			myAdapter = new MyAdapter(ShezhiActivity.this, listData);
			listview.setAdapter(myAdapter);

			beijiandanwei_add.setOnClickListener(new EditClickListener());
			beijiandanwei_delete.setOnClickListener(new EditClickListener());
			beijiandanwei_exit.setOnClickListener(new EditClickListener());

			// The shown dialog is kept in ad so the exit button can dismiss it.
			ad = editDialog.show();

		} else if (v.getId() == R.id.shezhi_baocun_setbt) {
			autoSave = shezhi_baocun_setbt.isChecked();
		} else if (v.getId() == R.id.shezhi_tupian_setbt) {
			showPic = shezhi_tupian_setbt.isChecked();
		} else if (v.getId() == R.id.shezhi_sure_bt) {
			// The whole form is serialized and saved to "shezhiData" before either check below, so
			// it is kept even when a check rejects the confirm.
			ShezhiBean bean = new ShezhiBean();
			bean.setSjqyIndex(shoujianqiye_sp.getSelectedItemPosition());
			bean.setYangpingmingcheng(yangpingmingcheng_ac.getText().toString().trim());
			bean.setYangpingbianhao(yangpingbianhao_et.getText().toString().trim());
			bean.setCongleft(congleft_et.getText().toString().trim());
			bean.setCongright(congright_et.getText().toString().trim());
			bean.setChouyangshijian(chouyangshijian_et.getText().toString().trim());
			bean.setTanwei(tanwei_et.getText().toString().trim());
			bean.setShengchanqiye(shengchanqiye_et.getText().toString().trim());
			bean.setChanpinshangbiao(chanpinshangbiao_et.getText().toString().trim());
			bean.setJiancedanwei(jiancedanwei_et.getText().toString().trim());
			bean.setJiancerenyuan(jiancerenyuan_et.getText().toString().trim());
			bean.setPici(pici_et.getText().toString().trim());
			bean.setGuige(guige_et.getText().toString().trim());
			
			String str = LocalShezhiUtil.shezhiToString(bean);
			SPUtils.put(this, "shezhiData", str);

			// Checked before the record is built, because building it reads listData at the
			// spinner's position.
			if (listData.size() <= 0) {
				T.show(this, "被检单位不能为空");
				return;
			}
			// The length check uses the trimmed text, as it is stored.
			if (yangpingbianhao_et.getText().toString().trim().length() < 3) {
				T.show(this, "样品编号长度必须大于等于3");
				return;
			}
			
			// With no sample chosen, GlobalBean.shezhi becomes an empty bean, and that empty bean
			// is what gets inserted if hasChange is set.
			if(position2 != -1 && position2 < yangpingmingchengarray.length){
				GlobalBean.shezhi = new ShezhiBean(yangpingbianhao_et.getText().toString().trim(), 
						congleft_et.getText().toString().trim(), 
						congright_et.getText().toString().trim(), 
						yangpingmingchengarray[position2], 
						"", 
						chouyangshijian_et.getText().toString().trim(), 
						"", 
						tanwei_et.getText().toString().trim(), 
						shengchanqiye_et.getText().toString().trim(), 
						chanpinshangbiao_et.getText().toString().trim(), 
						listData.get(shoujianqiye_sp.getSelectedItemPosition()), 
						listData.get(shoujianqiye_sp.getSelectedItemPosition()), 
						jiancedanwei_et.getText().toString().trim(), 
						jiancerenyuan_et.getText().toString().trim(), 
						pici_et.getText().toString().trim(), 
						guige_et.getText().toString().trim(), 
						"");
			} else {
				GlobalBean.shezhi = new ShezhiBean();
			}
			// The min and max update runs whether or not the insert succeeded, but only a
			// successful insert clears hasChange and relabels the button; after a failure the next
			// press tries again.
			if (hasChange) {
				boolean b = GlobalBean.provider.insertSettings(GlobalBean.shezhi);
				if(position2 != -1 && position2 < yangpingmingchengarray.length){//更新设置到本地SQ数据库
					String min = congleft_et.getText().toString().trim();
					String max = congright_et.getText().toString().trim();
					GlobalBean.provider.updateShenlv(yangpingmingchengarray[position2], min, max);
				}
				if (b) {
					hasChange = false;
					shezhi_sure_bt.setText("已确认");
					GlobalBean.initHistroySettings();
				}

			} else {
				T.show(this, "没有更改,未保存");
			}

		} else if (v.getId() == R.id.shezhi_updateprogram_bt) {
			Intent i = new Intent();
			i.setClass(this, LoginActivity.class);
			startActivity(i);
		} else if (v.getId() == R.id.shezhi_manageprogram_bt) {
			Intent i = new Intent();
			i.setClass(this, ProgramActivity.class);
			// Passes nFlag = 1 to ProgramActivity.
			i.putExtra("nFlag", 1);
			startActivity(i);
		} else if (v.getId() == R.id.shezhi_dayinxuanze_bt) {
			editNameDialogFragment = new MyDialogFragment(ShezhiActivity.this);
			editNameDialogFragment.show(getFragmentManager(), "EditNameDialog");
		} else if (v.getId() == R.id.xuanze_lanya) {
			LanYaDialogFragment lanYaDialogFragment = new LanYaDialogFragment(ShezhiActivity.this);
			lanYaDialogFragment.show(getFragmentManager(), "EditNameDialog2");
		} else if (v.getId() == R.id.his_message_bt) {
			 // Lists past settings by their setTime; picking one makes it GlobalBean.shezhi and
			 // fills the fields, while a single-choice list leaves the dialog open.
			 if(GlobalBean.shezhis != null && GlobalBean.shezhis.size() > 0){
				 AlertDialog.Builder builder = new AlertDialog.Builder(this);
				 builder.setTitle("选择设置");
				 String[] titles = gettitles(GlobalBean.shezhis);
				 builder.setSingleChoiceItems(titles, -1, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int index) {
						GlobalBean.shezhi = GlobalBean.shezhis.get(index);
						inputSettins(GlobalBean.shezhi);
					}
				});
				 builder.show();
			 }else{
				 T.show(this, "没有设置的历史数据");
			 }
			 
		} else if (v.getId() == R.id.shangchuang_shezhi) {
			UpdataDialogFragment updataDialogFragment = new UpdataDialogFragment(ShezhiActivity.this);
			updataDialogFragment.show(getFragmentManager(), "EditNameDialog3");
			logMessage("上传设置");
		}

	}

	private void logMessage(String string) {
		Log.e("main", string);
	}

	/**
	 * monthOfYear is zero-based, so 1 is added; numbers are not zero-padded, e.g. month index 2
	 * and day 5 give "-3-5" after the year.
	 */
	class DateSetListener implements DatePickerDialog.OnDateSetListener {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			String dateStr = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
			chouyangshijian_et.setText(dateStr);
		}
	}

	/**
	 * Displays the list it is given, here the same listData the spinner uses, with one checkbox
	 * per row for deletion.
	 */
	class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<String> listData;

		public MyAdapter(Context context, List<String> listData) {
			this.listData = listData;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * The check listener is replaced on every bind, so a recycled row reports the position it
		 * shows now, and the box shows whether that position is checked. checkBoxList gains one
		 * entry per inflated view, not per data row.
		 */
		@Override
		public View getView(final int pos, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.beijiandanwei_item, null);
				viewHolder.tv = (TextView) convertView.findViewById(R.id.beijiandanwei_textview);
				viewHolder.checkbox = (CheckBox) convertView.findViewById(R.id.beijiandanwei_checkbox);
				checkBoxList.add(viewHolder.checkbox);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			Log.d("123", listData.get(pos));
			viewHolder.tv.setText(listData.get(pos));
			// The old listener is removed before setChecked, so restoring a recycled row's state
			// does not add or remove a position for the row it showed before.
			viewHolder.checkbox.setOnCheckedChangeListener(null);
			viewHolder.checkbox.setChecked(checkedIndexList.contains(pos));
			viewHolder.checkbox
					.setOnCheckedChangeListener(new CheckBoxListener(pos));
			return convertView;
		}

		class ViewHolder {
			TextView tv;
			CheckBox checkbox;
		}
	}

	/**
	 * Handles the dialog's add, delete and exit buttons; changes go to the database through
	 * provider and to listData, then the adapters are told.
	 */
	class EditClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.beijiandanwei_add) {
				String input = beijiandanwei_edit_et.getText().toString().trim();
				// An empty entry only refreshes the list; an exact duplicate of an existing entry
				// returns below without adding.
				if (input == null || input.equals("")) {
					myAdapter.notifyDataSetChanged();
					return;
				}

				for (String danwei : listData) {
					if (input.equals(danwei))// 存在不再添加
						return;
				}
				provider.insertDanwei(input);
				listData.add(input);
				beijiandanwei_edit_et.setText("");
				myAdapter.notifyDataSetChanged();
			} else if (v.getId() == R.id.beijiandanwei_delete) {
				// Removing from the largest index down keeps each lower index pointing at its row:
				// checked 1 and 3 in [a, b, c, d] removes d then b, leaving [a, c].
				checkedIndexList = sortCheckedIndexList(checkedIndexList);
				for (int i = 0; i < checkedIndexList.size(); i++) {
					int index = checkedIndexList.get(i);
					provider.removeDanwei(listData.get(index));
					listData.remove(index);
					checkBoxList.remove(checkedIndexList.get(i));
				}
				// Unchecking fires CheckBoxListener for each box, and the list is cleared
				// afterwards so no stale position is carried into the next delete.
				for (int i = 0; i < checkBoxList.size(); i++) {
					checkBoxList.get(i).setChecked(false);
				}
				myAdapter.notifyDataSetChanged();
				checkedIndexList.clear();
			} else if (v.getId() == R.id.beijiandanwei_exit) {
				// The spinner adapter shares listData, so this refresh shows the dialog's
				// additions and removals before the dialog closes.
				danweiAdapter.notifyDataSetChanged();
				ad.dismiss();
			}
		}
	}

	/**
	 * Records or forgets one list position as its checkbox changes; the remove call uses
	 * Integer.valueOf so it removes that value, not the element at that index.
	 */
	class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {
		int pos;

		public CheckBoxListener(int pos) {
			this.pos = pos;
		}

		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
			if (isChecked) {
				checkedIndexList.add(pos);
			} else {
				checkedIndexList.remove(Integer.valueOf(pos));
			}
		}
	}

	/**
	 * Zero bottoms are skipped, as on a first layout. A drop larger than keyHeight does nothing; a
	 * rise larger than keyHeight clears field focus, e.g. with keyHeight 640, bottom going from
	 * 1000 to 1800 clears it.
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {

		} else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
			pici_et.clearFocus();
			yangpingbianhao_et.clearFocus();
			jiancedanwei_et.clearFocus();
			shengchanqiye_et.clearFocus();
			chanpinshangbiao_et.clearFocus();
			jiancerenyuan_et.clearFocus();
			pici_et.clearFocus();
			guige_et.clearFocus();
			congleft_et.clearFocus();
			congright_et.clearFocus();
		}
	}

	/**
	 * Any edit in a watched field, including setText from loadData and inputSettins, marks the
	 * form as changed.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

		@Override
		public void afterTextChanged(Editable arg0) {
			hasChange = true;
		}

	};

	/**
	 * Finds the first sample name equal to the trimmed text and fills min and max from the same
	 * index; with no match, position2 keeps its earlier value and that sample's min and max are
	 * written again.
	 */
	class YangpinClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			Log.d("abc", yangpingmingcheng_ac.getText().toString());
			for (int i = 0; i < yangpingmingchengarray.length; i++) {
				if(yangpingmingchengarray[i].equals(yangpingmingcheng_ac.getText().toString().trim())){
					position2 = i;
					break;
				}
			}
			Log.d("abc","position="+position2);
			if (position2 != -1 && position2 < yangpingmingchengarray.length) {
				congleft_et.setText(minarray[position2]);
				congright_et.setText(maxarray[position2]);
				SharedPreferences.Editor editor = getSharedPreferences("data", MODE_PRIVATE).edit(); //保存当前选择的样品以便在设置中使用
				editor.putInt("shezhipos", position2);
				editor.commit();
			}
		}
		
	}
	
	/**
	 * Each row shows a NameBean's sort name and today's date as yyyyMMdd followed by the 1-based
	 * position, e.g. the date then "1" for position 0.
	 */
	class MyNameAdapter extends BaseAdapter {
		private Context context;
		private List<NameBean> nameBeans;

		public MyNameAdapter(Context context, List<NameBean> nameBeans) {
			this.context = context;
			this.nameBeans = nameBeans;
		}

		@Override
		public int getCount() {
			return nameBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return nameBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.food_item, null);
			}
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd"); // 日期格式为yyyyMMdd
			String date = sDateFormat.format(new Date());
			NameBean name = nameBeans.get(position);
			TextView textView = (TextView) convertView.findViewById(R.id.text_spinner);
			textView.setText(name.getSortName());
			TextView textView2 = (TextView) convertView.findViewById(R.id.text_spinner2);
			textView2.setText(date + (position + 1));
			return convertView;
		}
	}
}
