/*
 * Lets the user pick a task sheet and upload the selected measurement records against it.
 * onCreateDialog starts a worker thread running initSpanner, which POSTs the stored bianhao,
 * parses the reply's items into postBeans and sends message 0. The handler then fills the spinner
 * on the thread that owns it. Picking an entry sends message 1 with its position, so the list
 * shows that sheet's ten fields. The confirm button runs postRunnable on another thread, which
 * posts every record in TongjiActivity.selectDatas one request at a time and reports 2 or -1.
 * postBeans is shared by both worker threads and the handler without locking.
 */
package com.elmefen.hexagonblueso2.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.elmefen.hexagonblueso2.R;
import com.elmefen.hexagonblueso2.activity.TongjiActivity;
import com.elmefen.hexagonblueso2.bean.HistoryBean;
import com.elmefen.hexagonblueso2.bean.NameBean;
import com.elmefen.hexagonblueso2.bean.PostBean;
import com.elmefen.hexagonblueso2.util.SPUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 任务单选择
@SuppressLint({ "NewApi", "ValidFragment" })
public class RenwuDialogFragment extends DialogFragment {
	private View view; // 获取到布局
	// 任务单选择上传的框
	private Spinner post_dialog_spinner; // 顶部选择任务单
	private Button post_queding; // 上传状态框确定
	private ListView listView; // 下面的listView

	// Read in onCreateDialog; it becomes the leading part of every uploaded record id.
	private String imei;
	// Empty string when the preference was never saved; sent as checkComp both when loading sheets
	// and when uploading.
	String bianhao; // 设置的编号
	// Stays null until initSpanner reaches its parse step, so an upload started earlier ends at
	// the empty-list guard with message -1.
	private List<PostBean> postBeans; // 获取到任务单集合后 设置给spinner 并在上传时调用
	private List<NameBean> nameBeans; // 品种名称与编码

	private Context context;
	// Both this and sortNameValue are reloaded from SPUtils on the first record of each upload run
	// and reused for every later record in that run.
	private String sortCode2 = null;
	private String sortNameValue = null;


	public RenwuDialogFragment() {
		super();
	}

	// Reads the number once here, and again in onAttach when the system re-creates the dialog.
	public RenwuDialogFragment(Context context) {
		super();
		this.context = context;
		SharedPreferences preferences = context.getSharedPreferences(
				"cp_hexagon", Context.MODE_PRIVATE);
		bianhao = preferences.getString("cp_bianhao_text", "");  // 获取到编号
	}

	/**
	 * The system re-creates a shown dialog with the empty constructor (after a rotation or a
	 * process restore), so the context and bianhao are taken again from the activity it is
	 * attached to.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		bianhao = context.getSharedPreferences("cp_hexagon", Context.MODE_PRIVATE).getString(
				"cp_bianhao_text", "");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		TelephonyManager tm = (TelephonyManager) getActivity()
				.getSystemService(Context.TELEPHONY_SERVICE);
		imei = tm.getDeviceId();
		view = getActivity().getLayoutInflater().inflate(
				R.layout.post_dialog_fragemt, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view);

		// Network calls cannot run on the main thread, so the task sheets are fetched on a worker
		// thread and handed back through the handler.
		new Thread(new Runnable() { // 获取任务单数据

			@Override
			public void run() {
				initSpanner();
			}
		}).start();

		post_queding = (Button) view.findViewById(R.id.post_queding); // 上传任务单弹窗中的 确定按钮
		post_queding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The upload thread outlives the dialog because dismiss follows at once, so result
				// toasts go through the saved context rather than the dialog's views.
				new Thread(postRunnable).start();
				dismiss();
			}
		});
		listView = (ListView) view.findViewById(R.id.postdialog_listview); // 下窗的listView
		post_dialog_spinner = (Spinner) view
				.findViewById(R.id.post_dialog_spinner); // 顶部的spanner
		post_dialog_spinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// id equals position because MySpinnerAdapter.getItemId returns the
						// position, so arg1 can index postBeans directly.
						Log.e("main", "arg2==" + id);
						// 调用handler 设置 listView
						Message msg = new Message();
						msg.what = 1;
						msg.arg1 = (int) id;
						handler.sendMessage(msg);

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		// The shared layout holds extra controls that this dialog hides.
		View d = view.findViewById(R.id.post_dizhi_spinner);
		d.setVisibility(View.GONE);

		view.findViewById(R.id.post_dialog_spinner2).setVisibility(View.GONE);
		view.findViewById(R.id.spiiner_post_food).setVisibility(View.GONE);
		view.findViewById(R.id.post_quxiao).setVisibility(View.GONE);
		return builder.create();
	}

	// 任务单的适配器
	class MySpinnerAdapter extends BaseAdapter {
		/**
		 * Keeps the list reference it is given, which is the postBeans list itself.
		 */
		List<PostBean> list;
		private Context context;

		public MySpinnerAdapter(List<PostBean> list, Context context) {
			super();
			this.list = list;
			this.context = context;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflates a row only when no recycled view is passed in; otherwise the old row is
				// reused and its text overwritten.
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_spinner, null);

			}
			TextView textView = (TextView) convertView // 得到显示的每一项
					.findViewById(R.id.text_spinner);
			PostBean postBean = list.get(position);
			textView.setText(postBean.getTitle() + " "
					+ postBean.getCheckItem());
			return convertView;
		}

	}

	private void logMessage(String str) {
		Log.e("main", str);
	}

	// 上传的值加引号并转义，值中的引号不会破坏上传内容
	private static String jsonString(String value) {
		// String.valueOf turns null into the text "null", which is then sent as a quoted string;
		// for example, a"b becomes "a\"b" with the quote escaped.
		return JSONObject.quote(String.valueOf(value));
	}

	// Built with no Looper, so it binds to the looper of the thread that constructs the fragment,
	// and messages from the worker threads run there. Codes: 0 fills the spinner, 1 fills the
	// list, 2 means upload succeeded, 3 means loading failed, and -1 means upload failed. Any
	// other code does nothing.
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				MySpinnerAdapter adapter = new MySpinnerAdapter(postBeans,
						getActivity());
				post_dialog_spinner.setAdapter(adapter); // 任务单的适配器

			} else if (msg.what == 1) { // 任务单的选择 设置后面的列表
				Log.i("postBeans", postBeans.toString());
				// A new adapter is built on every selection; arg1 must be a valid index into
				// postBeans.
				listView.setAdapter(new MyPostAdapter(getTitles(), postBeans
						.get(msg.arg1), getActivity()));
			} else if (msg.what == 2) { // 上传成功
				Log.e("main", "getActivity==" + getActivity());
				Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 3) { // 任务单获取失败
				Toast.makeText(context, "获取任务失败,请检查网络", Toast.LENGTH_SHORT).show();
			} else if (msg.what == -1) { // 上传失败
				Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
			}
			super.handleMessage(msg);
		};
	};

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
		}
	};

	// 返回的是一个string的 list 包含有 主键 开始日期 结束日期 计划检测数量等
	private List<String> getTitles() {
		List<String> titles = new ArrayList<String>();
		titles.add("主键:");
		titles.add("开始日期:");
		titles.add("结束日期:");
		titles.add("计划检测数量:");
		titles.add("样品代码:");
		titles.add("样品名称:");
		titles.add("计划编码:");
		titles.add("检测项目:");
		titles.add("下达任务单位:");
		titles.add("计划类型:");
		return titles;
	}

	class MyPostAdapter extends BaseAdapter {// 上传任务单里面的listview
		private List<String> titles;
		PostBean list;
		private Context context;

		// 构造方法
		public MyPostAdapter(List<String> titles, PostBean list,
				Context context) {
			super();
			this.titles = titles;
			this.list = list;
			this.context = context;
		}

		@Override
		public int getCount() {
			return titles.size();
		}

		@Override
		public Object getItem(int position) {
			return titles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_spinner, null);
			}
			TextView textView = (TextView) convertView // 得到显示任务单的每一项
					.findViewById(R.id.text_spinner);
			// Each position from 0 to 9 matches the label at the same index in getTitles.
			if (position == 0) {
				textView.setText(titles.get(0) + " " + list.getId());
			}
			if (position == 1) {
				textView.setText(titles.get(1) + " " + list.getStartDate());
			}
			if (position == 2) {
				textView.setText(titles.get(2) + " " + list.getEndDate());
			}
			if (position == 3) {
				textView.setText(titles.get(3) + " " + list.getCheckBatch());
			}
			if (position == 4) {
				textView.setText(titles.get(4) + " " + list.getSortCode());
			}
			if (position == 5) {
				textView.setText(titles.get(5) + " " + list.getSortName());
			}
			if (position == 6) {
				textView.setText(titles.get(6) + " " + list.getTitle());
			}
			if (position == 7) {
				textView.setText(titles.get(7) + " " + list.getCheckItem());
			}
			if (position == 8) {
				textView.setText(titles.get(8) + " " + list.getPlanUnit());
			}
			if (position == 9) {
				textView.setText(titles.get(9) + " "
						+ list.getCheckTaskSort());
			}
			return convertView;
		}

	}

	// 初始化的spanner
	private void initSpanner() {
		// Sends one POST, reads the whole reply, and turns each element of its items array into a
		// PostBean. Any failure while reading or parsing sends message 3 instead of 0.
		String s_url = "http://203.0.113.1:8088/api/check/plan-lj.action";

		URL url = null;
		StringBuffer returnResult = new StringBuffer();
		HttpURLConnection urlcon = null;
		String result;
		OutputStream out = null;
		InputStream is = null;

		int code;
		long begintime;
		begintime = System.currentTimeMillis();

		try {
			url = new URL(s_url);
		} catch (MalformedURLException e2) {
			e2.printStackTrace();
		}
		try {
			urlcon = (HttpURLConnection) url.openConnection();
			urlcon.setDoOutput(true);
			urlcon.setDoInput(true);
			urlcon.setRequestMethod("POST");
			// The body is a form-style "result=" prefix followed by JSON-like text with unquoted
			// keys; with bianhao A01 it reads result={cmd:1,checkComp:"A01"}.
			result = "result={cmd:1,checkComp:\"" + bianhao + "\"}";
			out = urlcon.getOutputStream();
			out.write(result.getBytes("utf-8"));
			// Asking for the response code sends the request and blocks until the server answers.
			code = urlcon.getResponseCode();
			System.out.println("code   " + code);
			is = urlcon.getInputStream();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// Any exception from here on, including a failed cast of a field, is caught below and
		// reported as message 3.
		try {
			BufferedReader buffer = new BufferedReader(
					new InputStreamReader(is));
			String l = null;
			while ((l = buffer.readLine()) != null) {
				returnResult.append(l).append("\n");
			}
			String json = returnResult.toString();
			logMessage("json2333==" + json);
			JSONObject jsonObject;

			jsonObject = new JSONObject(json);
			logMessage("jsonObject233.getString(\"cmd\")" // 打印出 cmd的结果
					+ jsonObject.getString("cmd"));
			// 解析 itemsList的数据
			JSONArray jsonArray = jsonObject.getJSONArray("items");

			int length = jsonArray.length(); // 将所有任务单的信息放到 PostBean 中
			// The list is replaced before the loop, so a failure partway through leaves it holding
			// only the items parsed so far.
			postBeans = new ArrayList<PostBean>();
			for (int i = 0; i < length; i++) {
				JSONObject item = (JSONObject) jsonArray.opt(i);
				// The casts need exact JSON types: a numeric checkBatch throws ClassCastException,
				// and checkTaskSort must be an integer.
				String checkBatch = (String) item.get("checkBatch");
				String checkItem = (String) item.get("checkItem");
				int checkTaskSort = (Integer) item.get("checkTaskSort");
				String endDate = (String) item.get("endDate");
				String id = (String) item.get("id");
				String planUnit = (String) item.get("planUnit");
				String sortCode = (String) item.get("sortCode");
				String sortName = (String) item.get("sortName");
				String startDate = (String) item.get("startDate");
				String title = (String) item.get("title");
				postBeans.add(new PostBean(checkBatch, checkItem,
						checkTaskSort, endDate, id, planUnit, sortCode,
						sortName, startDate, title));
				logMessage("checkItem==" + checkItem);

			}
			// Sent only after every item has been parsed.
			handler.sendEmptyMessage(0);
			System.out.println(returnResult.toString());
			System.out.println("总共执行时间为："
					+ (System.currentTimeMillis() - begintime) + "毫秒");

		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(3);
		}

		// The output stream is flushed and closed only after the reply has been read.
		try {
			if (out != null) {
				out.flush();
				out.close();
			}
			if (is != null) {
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (urlcon != null) {
			urlcon.disconnect();
		}
	}

	// Same request pattern as initSpanner, but with an empty checkComp; it collects name and code
	// pairs into nameBeans instead.
	protected void initMaps() {
		String s_url = "http://203.0.113.1:8088/api/downloadCodesForBN.action";

		URL url = null;
		StringBuffer returnResult = new StringBuffer();
		HttpURLConnection urlcon = null;
		String result;
		OutputStream out = null;
		InputStream is = null;

		int code;
		long begintime;
		begintime = System.currentTimeMillis();

		try {
			url = new URL(s_url);
			urlcon = (HttpURLConnection) url.openConnection();
			urlcon.setDoOutput(true);
			urlcon.setDoInput(true);
			urlcon.setRequestMethod("POST");

			result = "result={cmd:1,checkComp:\"" + "" + "\"}";
			out = urlcon.getOutputStream();
			out.write(result.getBytes("utf-8"));
			out.flush();
			out.close();
			code = urlcon.getResponseCode();
			System.out.println("code   " + code);
			is = urlcon.getInputStream();
			BufferedReader buffer = new BufferedReader(
					new InputStreamReader(is));
			String l = null;
			while ((l = buffer.readLine()) != null) {
				returnResult.append(l).append("\n");
			}

			String json = returnResult.toString();
			JSONObject jsonObject;

			jsonObject = new JSONObject(json);
			logMessage("jsonObject233.getString(\"cmd\")" // 打印出 cmd的结果
					+ jsonObject.getString("cmd"));
			// 解析 itemsList的数据
			JSONArray jsonArray = jsonObject.getJSONArray("items");

			int length = jsonArray.length(); // 只保留编码大于9999的品种
			nameBeans = new ArrayList<NameBean>();
			for (int i = 0; i < length; i++) {
				JSONObject item = (JSONObject) jsonArray.opt(i);
				String sortName = item.getString("sortName");
				String sortCode = item.getString("sortCode");
				// A code that is not a number throws NumberFormatException, which ends the loop in
				// the catch below with nameBeans partly filled. For example, "10000" is kept and
				// "9999" is dropped.
				int sortCode1 = Integer.valueOf(sortCode);
				if (sortCode1 > 9999) {
					nameBeans.add(new NameBean(sortName, sortCode));
				}
			}
			handler.sendEmptyMessage(4);
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			// Runs on both success and failure, so the connection is always released.
			if (urlcon != null) {
				urlcon.disconnect();
			}
		}

	}

	// 一次性上传所有选中的数据
	private Runnable postRunnable = new Runnable() { // 通过网络进行上传数据的过程

		@Override
		public void run() {
			// nowTime is computed once per run, so all records in one upload share the same
			// 14-digit timestamp and differ only by pp.
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
			String nowTime = df.format(new Date());
			if (postBeans == null || postBeans.isEmpty()) { // 没有任务单可用
				handler.sendEmptyMessage(-1);
				return;
			}
			try {
				int count = 0 ; // 上传成功的数量

				// One POST per selected record, sent one after another; an IOException stops the
				// remaining records and reports -1.
				for (int pp = 0; pp < TongjiActivity.selectDatas.size(); pp++) {
					// 对每个数据进行上传
					String s_url = "http://203.0.113.1:8088/api/uploadCheckItemsForLJNoTran.action";
					URL url = null; // 要用到的Http协议后面操作
					StringBuffer returnResult = new StringBuffer();
					HttpURLConnection urlcon = null;
					String result;
					OutputStream out = null;
					InputStream is = null;

					url = new URL(s_url);

					urlcon = (HttpURLConnection) url.openConnection();
					urlcon.setDoOutput(true);
					urlcon.setDoInput(true);
					urlcon.setRequestMethod("POST");
					HistoryBean historyBean = TongjiActivity.selectDatas.get(pp); // HistoryBean
					String kaleibie = historyBean.getCeliang().getKaleibie(); // 卡类别
					String pici = historyBean.getShezhi().getPici(); // 批次
					String shoujiandanwei = historyBean.getShezhi()
							.getShoujiandanwei(); // 收检单位
					String jieguo = "";
					// For this card type jieguo stays empty, so the conclusion is sent as "++";
					// for other types a result of 0.5 is sent as "+0.5+".
					if (kaleibie.equals("渗滤化学显色卡")) { // 渗滤卡的结论留空
						String jieguoDanwei = historyBean.getCeliang().getJieguo() + " "
								+ historyBean.getCeliang().getDanwei();
					} else {
						jieguo = historyBean.getCeliang().getJieguo();
					}
					String yijubiaozhun = historyBean.getCeliang()
							.getYijubiaozhun();
					String hege = historyBean.getCeliang().getHegeStr(); // 是否合格 用在处理结果中
					Date dt = historyBean.getCeliang().getInsertDate(); // 测量时间
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String insertDate = sdf.format(dt);
					String chouyangshijian = historyBean.getShezhi()
							.getChouyangshijian();
					String jiancerenyuan = historyBean.getShezhi()
							.getJiancerenyuan();

					// 所有数据都使用第一个任务单的信息
					String itemName = postBeans.get(0).getCheckItem();
					String planUnit = postBeans.get(0).getPlanUnit();
					String planId = postBeans.get(0).getId();
					String planTitle = postBeans.get(0).getTitle();

					// Reads the variety name and code only on the first record, with fallback
					// defaults when nothing is stored.
					if (pp == 0) {
						sortNameValue = (String) SPUtils.get(context, "sortName", "大白菜");
						sortCode2 = (String) SPUtils.get(context, "sortCode", "110301");
					};

					// For the third record (pp = 2) the id is imei, then nowTime, then "2"; the
					// index keeps ids from the same run distinct.
					String recordId = imei + nowTime + pp;

					// Every variable value passes through jsonString, so quotes inside values are
					// escaped; the fixed fields are written as literals.
					result = "result={cmd:3,items:[" + "{checkComp:"
							+ jsonString(bianhao)
							+ ",summary:\"备注\","
							+ "quantity:\"0.1\",standardQuan:"
							+ jsonString(yijubiaozhun) + "," + "prodUint:"
							+ jsonString(shoujiandanwei) + ",batchNo:"
							+ jsonString(pici) + ","
							+ "standardName:\"GB\", "
							+ "prodPlace:\"这是地区\",checkType:"

							+ jsonString(kaleibie) + ",planUnit:"

							+ jsonString(planUnit) + "," + "planTitle:"

							+ jsonString(planTitle) + ",checkTime:" + jsonString(insertDate)
							+ ",checker:"

							+ jsonString(jiancerenyuan) + "," + "conclusion:"

							+ jsonString("+" + jieguo + "+") + "," + "dealResult:" + jsonString(hege)
							+ ",sampleTime:" + jsonString(chouyangshijian)
							+ ",reconsiderTime:" + jsonString(insertDate) + ","
							+ "id:" + jsonString(recordId) + ",itemCode:\""

							+ "\",itemName:" + jsonString(itemName) + ","

							+ "prodComp:\"这是地区" + "\","

							+ "safe:\"52.39\",sortCode:" + jsonString(sortCode2) + "," + "sortName:" + jsonString(sortNameValue)

							+ ",yield:\"10\",oldId:" + jsonString(planId) + "}"

							+ "],password:\"PASSWORD\",username:\"USERNAME\"}";
					Log.e("main", "result==" + result);
					out = urlcon.getOutputStream();
					out.write(result.getBytes("utf-8"));
					out.flush();
					out.close();
					// Sends the request; the code itself is not checked, and the reply body
					// decides success.
					urlcon.getResponseCode();
					is = urlcon.getInputStream();
					BufferedReader buffer = new BufferedReader(
							new InputStreamReader(is));
					String l = null;
					while ((l = buffer.readLine()) != null) {
						returnResult.append(l).append("\n");
					}
					buffer.close();
					urlcon.disconnect();

					Log.e("main", "返回结果为===" + returnResult.toString());
					String json = returnResult.toString();
					String flag = "";
					// A reply that is not valid JSON or has no flag only leaves this record
					// uncounted; the loop goes on to the next record.
					try {
						JSONObject jsonObject;
						jsonObject = new JSONObject(json);
						flag = jsonObject.getString("flag"); // 上传的标志
						// Only the string "1" counts as stored.
						if (flag.equals("1")) {
							count++;
						}
						Log.e("main", "str===" + flag);
					} catch (JSONException e) {
						e.printStackTrace();
						Log.e("main", "异常==" + e.toString());
					}
				}
				// All-or-nothing report: with 3 records selected and 2 flagged, message -1 is
				// shown even though 2 were stored. With no records selected, 0 equals 0 and
				// success is reported.
				if (count == TongjiActivity.selectDatas.size()) {
					// 上传成功
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(-1);
				}
			} catch (IOException e1) {
				e1.printStackTrace();
				handler.sendEmptyMessage(-1);
			}

		}
	};
}
