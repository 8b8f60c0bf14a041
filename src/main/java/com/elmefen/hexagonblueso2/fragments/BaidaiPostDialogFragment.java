/*
 * Shows a dialog that cannot be cancelled by back press or outside taps. In it the user picks an
 * upload mode, a plan fetched from a server and a unit, and then every record in
 * TongjiActivity.selectDatas is posted to the server. Creating the dialog starts a worker thread
 * that requests the plan list, fills postBeans and then queues handler messages. The handler,
 * bound to the thread that built the fragment, sets every adapter and shows every toast, switching
 * on msg.what. The confirm button starts PostRunnable, which reads the spinner selections and
 * postBeans, sends one POST per record and reports the overall outcome through the same handler.
 */
package com.elmefen.hexagonblueso2.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import com.elmefen.hexagonblueso2.bean.PostBean;
import com.elmefen.hexagonblueso2.util.SPUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "NewApi", "ValidFragment" })
public class BaidaiPostDialogFragment extends DialogFragment {
	private Spinner post_dialog_spinner2;
	private ListView listView;
	private View view;
	private Spinner spiiner_post_food;
	// Labels for spiiner_post_food; index 1 is the task-upload choice that PostRunnable checks
	// for.
	private List<String> stringList;
	private List<String> stringList2;
	private Spinner post_dialog_spinner;
	private Button post_queding;
	private Button post_quxiao;
	private Spinner post_dizhi_spinner;
	// Plans parsed by initPlans on the worker thread, null until that method reaches its parse
	// step; read by the handler, both plan adapters and PostRunnable, always by spinner position.
	private List<PostBean> postBeans;
	// Overwritten for every record inside PostRunnable's loop and sent as sortCode, so afterwards
	// it holds the last record's value.
	private String sortCode2 = null;
	// Device id read in onCreateDialog; in this class it is only used to build the record ids in
	// PostRunnable.
	private String imei;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Back press and outside taps do not close the dialog, so only the two buttons dismiss it.
		setCancelable(false);
		selectedIndex = 0;
		stringList = new ArrayList<String>();
		stringList.add("上传选择:非任务上传");
		stringList.add("上传选择:任务上传");

		stringList2 = new ArrayList<String>();
		stringList2.add("检测单位:A");
		stringList2.add("检测单位:B");
		TelephonyManager telephonyManager = (TelephonyManager) getActivity()
				.getSystemService(Context.TELEPHONY_SERVICE);
		imei = telephonyManager.getDeviceId();

		view = getActivity().getLayoutInflater().inflate(
				R.layout.post_dialog_fragemt, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setView(view);
		post_dialog_spinner2 = (Spinner) view
				.findViewById(R.id.post_dialog_spinner2);
		// Both this spinner and post_dizhi_spinner start hidden, though post_dizhi_spinner still
		// receives its adapter through message 6.
		post_dialog_spinner2.setVisibility(View.GONE);

		post_dizhi_spinner = (Spinner) view
				.findViewById(R.id.post_dizhi_spinner);
		post_dizhi_spinner.setVisibility(View.GONE);

		post_dizhi_spinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						selectedIndex = position;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		spiiner_post_food = (Spinner) view
				.findViewById(R.id.spiiner_post_food);
		post_queding = (Button) view.findViewById(R.id.post_queding);
		post_quxiao = (Button) view.findViewById(R.id.post_quxiao);
		post_quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				BaidaiPostDialogFragment.this.dismiss();
			}
		});
		post_queding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The upload runs on its own thread and the dialog closes at once; the thread goes
				// on using context, the spinners and postBeans, and the user sees the result only
				// as a toast from the handler.
				new Thread(new PostRunnable()).start();
				BaidaiPostDialogFragment.this.dismiss();
			}
		});
		listView = (ListView) view.findViewById(R.id.postdialog_listview);
		post_dialog_spinner = (Spinner) view
				.findViewById(R.id.post_dialog_spinner);
		// Started only after listView and post_dialog_spinner are assigned above, because the
		// messages this thread queues make the handler set adapters on them.
		new Thread(runnable).start();
		return builder.create();
	}

	// Runs on a worker thread. initPlans makes the blocking network call, then the two init
	// methods queue messages 4 and 6, so on success the handler sees 0, 1, 4, 6 in that order and
	// on failure 3, 4, 6.
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			initPlans();
			initUploadChoices();
			initUnitChoices();
		}
	};
	private int selectedIndex;
	private Context context;
	// Sent as checkComp in every request; empty when the preference is missing.
	String bianhao;

	public BaidaiPostDialogFragment() {
	}

	// Reads bianhao from preferences at construction; onAttach reads the same key again, so both
	// paths give the same value.
	public BaidaiPostDialogFragment(Context context) {
		this.context = context;
		bianhao = context.getSharedPreferences("cp_hexagon", Context.MODE_PRIVATE).getString(
				"cp_bianhao_text", "");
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

	// The no-argument Handler binds to the looper of the thread that constructs the fragment,
	// which lets worker threads reach views and toasts through it. Codes: -1 upload failed, 0 plan
	// spinner, 1 plan details, 2 upload succeeded, 3 plan request failed, 4 upload-mode spinner, 5
	// no network, 6 unit spinner.
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == -1) {
				Log.e("main", "getActivity==" + getActivity());
				// Toasts use the stored context rather than getActivity, so they do not depend on
				// the fragment still being attached after the confirm button dismissed it.
				Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
			}
			if (msg.what == 0) {
				MySpinnerAdapter adapter = new MySpinnerAdapter(postBeans,
						getActivity());
				post_dialog_spinner.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			// Message 1 is only sent after initPlans assigned postBeans, so the list is non-null
			// here; with zero plans the detail list is left without an adapter.
			if (msg.what == 1 && !postBeans.isEmpty()) {
				List<String> list = getTitles();
				MyPostAdapter adapter = new MyPostAdapter(list, postBeans,
						getActivity());
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			if (msg.what == 2) {
				Log.e("main", "getActivity==" + getActivity());
				Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
			}
			if (msg.what == 3) {
				Toast.makeText(context, "获取任务失败,请检查网络", Toast.LENGTH_SHORT).show();
			}
			if (msg.what == 4) {
				MyNameAdapter nameAdapter = new MyNameAdapter(context,
						stringList);
				spiiner_post_food.setAdapter(nameAdapter);
				// Restores the saved mode index; with nothing stored, the default 0 selects the
				// first entry, the non-task upload.
				int pp = (Integer) SPUtils.get(context, "检测任务", 0);
				spiiner_post_food.setSelection(pp);
			}

			if (msg.what == 5) {
				Toast.makeText(context, "上传失败,请检查网络", Toast.LENGTH_SHORT).show();
			}
			if (msg.what == 6) {
				MyNameAdapter nameAdapter = new MyNameAdapter(context,
						stringList2);
				post_dizhi_spinner.setAdapter(nameAdapter);
			}
			super.handleMessage(msg);
		}
	};

	// Only queues message 4, because the adapter has to be set on the handler's thread while this
	// method runs on the worker thread.
	protected void initUploadChoices() {

		handler.sendEmptyMessage(4);
	}

	private void initUnitChoices() {
		handler.sendEmptyMessage(6);
	}

	class PostRunnable implements Runnable {

		public PostRunnable() {

		}

		@Override
		public void run() {
			// Checks connectivity first; with no connected active network nothing is sent and
			// message 5 is queued.
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			if (activeNetInfo != null && activeNetInfo.isConnected()) {

				Log.e("main", "当前网络名称：" + activeNetInfo.getTypeName());
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
				// Computed once per click, so every record in this batch shares one timestamp and
				// the loop index pp keeps their ids apart.
				String nowTime = df.format(new Date());
				try {
					int count = 0;
					// One connection and one request per selected record;
					// TongjiActivity.selectDatas is read by index on this thread for the whole
					// loop.
					for (int pp = 0; pp < TongjiActivity.selectDatas.size(); pp++) {
						String s_url = "http://203.0.113.10:8088/api/uploadCheckItemsForLJNoTran.action";
						StringBuffer returnResult = new StringBuffer();
						HttpURLConnection urlcon = null;
						URL url = new URL(s_url);
						urlcon = (HttpURLConnection) url.openConnection();
						urlcon.setDoOutput(true);
						urlcon.setDoInput(true);
						urlcon.setRequestMethod("POST");

						HistoryBean bean = TongjiActivity.selectDatas.get(pp);
						String kaleibie = bean.getCeliang().getKaleibie();
						String jiancexiangmu = bean.getCeliang()
								.getJiancexiangmu();
						String yangpingmingcheng = bean.getShezhi()
								.getYangpingmingcheng();
						String pici = bean.getShezhi().getPici();
						String shoujiandanwei = bean.getShezhi()
								.getShoujiandanwei();

						String danwei = bean.getCeliang().getDanwei();
						String res = kaleibie.equals("渗滤化学显色卡") ? bean
								.getCeliang().getJieguo() + " " + danwei
								: bean.getCeliang().getJieguo();
						// Limit text with the unit after a space; for example, 0.1 and mg/kg give
						// "0.1 mg/kg".
						String xianliang = bean.getCeliang().getBiaozhunxianliang()
								+ " " + danwei;
						String hegeres = bean.getCeliang().getHegeStr();
						String jiancedanwei = bean.getShezhi()
								.getJiancedanwei();
						Date testTime = bean.getCeliang().getInsertDate();
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String insertDate = sdf.format(testTime);
						String sampledate = bean.getShezhi().getChouyangshijian();
						String checker = bean.getShezhi().getJiancerenyuan();

						// Read for every record. getSelectedItemPosition gives -1 when nothing is
						// selected, and the guard then keeps the record's own jiancedanwei as
						// planUnit.
						int pos = post_dialog_spinner.getSelectedItemPosition();
						String checkItem = "";
						String planUnit = jiancedanwei;
						String id = "";
						if (postBeans != null && pos >= 0) {
							checkItem = postBeans.get(pos).getCheckItem();
							planUnit = postBeans.get(pos).getPlanUnit();
							id = postBeans.get(pos).getId();
						}

						int isCheckUpdata = spiiner_post_food
								.getSelectedItemPosition();
						String planTitle="";
						// Position 1 is the task-upload choice, so sample code, sample name and
						// plan title come from the chosen plan; otherwise the sample code comes
						// from the record and planTitle stays empty.
						if (isCheckUpdata == 1 && postBeans != null && pos >= 0) {
							PostBean postBean = postBeans.get(pos);
							sortCode2 = postBean.getSortCode();// 样品代码
							yangpingmingcheng = postBean.getSortName();// 样品名称
							planTitle = (postBeans==null)?"":postBeans.get(pos).getTitle();// 计划编码
						} else {
							sortCode2 = bean.getShezhi().getYangpingbianhao();
						}

						hegeres = bean.getCeliang().getHegeStr();
						// The value sent as quantity is the bare getJieguo result, with no unit
						// appended.
						res = bean.getCeliang().getJieguo();
						String summary = bean.getShezhi().getBeizhu();

						// Record id built from summary, imei, time and index; for example, summary
						// A1, imei X and pp 2 give "A1_X", then the 14-digit time, then "2".
						String recordId = summary + "_" + imei + nowTime + pp;

						// The body is the text result= followed by an object literal with unquoted
						// keys. Every variable value passes through jsonString so that quotes
						// inside it are escaped, while the fixed values are written literally.
						String result = "result={cmd:3,items:[{checkComp:"
								+ jsonString(bianhao)
								+ ",summary:"
								+ jsonString(summary)
								+ ","
								+ "quantity:"
								+ jsonString(res)
								+ ",standardQuan:"
								+ jsonString(xianliang)
								+ ","
								+ "prodUint:"
								+ jsonString(shoujiandanwei)
								+ ",batchNo:"
								+ jsonString(pici)
								+ ",standardName:"
								+ jsonString(danwei)
								+ ", "
								+ "prodPlace:\"BJ\",checkType:"
								+ jsonString(kaleibie)
								+ ",planUnit:"
								+ jsonString(planUnit)
								+ ","
								+ "planTitle:"
								+ jsonString(planTitle)
								+ ",checkTime:"
								+ jsonString(insertDate)
								+ ",checker:"
								+ jsonString(checker)
								+ ","
								+ "conclusion:"// 结果
								+ jsonString(hegeres)
								+ ",dealResult:"
								+ jsonString(hegeres)
								+ ",sampleTime:"
								+ jsonString(sampledate)
								+ ",reconsiderTime:"
								+ jsonString(insertDate)
								+ ","
								+ "id:"
								+ jsonString(recordId)
								+ ",itemCode:\"1001\",itemName:"
								+ jsonString(jiancexiangmu)
								+ ",prodComp:"
								+ jsonString(planUnit)
								+ ",safe:\"52.39\",sortCode:"
								+ jsonString(sortCode2)
								+ ","
								+ "sortName:"
								+ jsonString(yangpingmingcheng)
								+ ",yield:\"10\",oldId:\"\"}],password:\"PASSWORD_PLACEHOLDER\",username:\"demo_user\"}";
						Log.e("main", "result==" + result);
						OutputStream out = urlcon.getOutputStream();
						out.write(result.getBytes("utf-8"));
						out.flush();
						out.close();
						urlcon.getResponseCode();
						// getInputStream throws IOException for a status of 400 or more. That
						// leaves the loop and sends -1 for the whole batch, even when earlier
						// records were accepted.
						InputStream is = urlcon.getInputStream();
						// InputStreamReader without a charset uses the platform default, which is
						// UTF-8 on Android.
						BufferedReader buffer = new BufferedReader(
								new InputStreamReader(is));
						while (true) {
							String line = buffer.readLine();
							if (line != null) {
								returnResult.append(line).append("\n");
							} else {
								break;
							}
						}
						buffer.close();
						urlcon.disconnect();
						Log.e("main", "result===" + returnResult.toString());

						String json = returnResult.toString();
						// A response that is not a JSON object or has no flag is logged and simply
						// not counted; the loop continues with the next record.
						try {
							JSONObject jsonObject = new JSONObject(json);
							String flag = jsonObject.getString("flag");
							if (flag.equals("1")) {
								count++;
							}
							Log.e("main", "result===" + flag);
						} catch (JSONException e) {
							e.printStackTrace();
							Log.e("main", "result异常==" + e.toString());
						}
					}
					// Success needs every record to return flag "1", so three records with two
					// accepted send -1. With no selected records the loop never runs, count 0
					// equals size 0, and message 2 is sent.
					if (count == TongjiActivity.selectDatas.size()) {
						Message msg = new Message();
						msg.what = 2;
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(-1);
					}
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-1);
				}

			} else {
				Log.e("main", "没有可用网络");
				Message msg = new Message();
				msg.what = 5;
				handler.sendMessage(msg);

			}
		}
	}

	// Posts checkComp with fixed coordinate and equipment values and only logs the status and
	// body; it queues no handler message, so its outcome never reaches the UI.
	private Runnable jinweiRunnable = new Runnable() {

		@Override
		public void run() {

			String s_url = "http://203.0.113.10:8088/api/uploadJW.action";
			StringBuffer returnResult = new StringBuffer();
			HttpURLConnection urlcon = null;
			try {
				URL url = new URL(s_url);
				urlcon = (HttpURLConnection) url.openConnection();
				urlcon.setDoOutput(true);
				urlcon.setDoInput(true);
				urlcon.setRequestMethod("POST");
				String result = "result={cmd:1,checkComp:"
						+ jsonString(bianhao)
						+ ",longitude:\"31.999843\",latitude:\"28.999383\",equipCode:\"162191001\"}}";
				OutputStream out = urlcon.getOutputStream();
				out.write(result.getBytes("utf-8"));
				out.flush();
				out.close();
				int code = urlcon.getResponseCode();
				logMessage("code   " + code);
				InputStream is = urlcon.getInputStream();
				BufferedReader buffer = new BufferedReader(
						new InputStreamReader(is));
				while (true) {
					String line = buffer.readLine();
					if (line != null) {
						returnResult.append(line).append("\n");
					} else {
						break;
					}
				}
				logMessage("returnResult.toString()=" + returnResult.toString());
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (urlcon != null) {
					urlcon.disconnect();
				}
			}
		}
	};

	// Logs at error level under the tag "main", like the direct Log.e calls elsewhere in this
	// class.
	private void logMessage(String mess) {
		Log.e("main", mess);
	}

	// String.valueOf turns null into the text null, so a missing value is sent as the quoted
	// string "null". quote adds the surrounding quotes and escapes the content, so a"b becomes
	// "a\"b".
	private static String jsonString(String value) {
		return JSONObject.quote(String.valueOf(value));
	}

	// Blocking request for the plan list, so it has to run off the main thread; in this class it
	// is only called from runnable.
	private void initPlans() {
		String s_url = "http://203.0.113.10:8088/api/check/plan-lj.action";
		StringBuffer returnResult = new StringBuffer();
		HttpURLConnection urlcon = null;
		try {
			long begintime = System.currentTimeMillis();
			URL url = new URL(s_url);
			urlcon = (HttpURLConnection) url.openConnection();
			urlcon.setDoOutput(true);
			urlcon.setDoInput(true);
			urlcon.setRequestMethod("POST");
			String result = "result={cmd:1,checkComp:" + jsonString(bianhao) + "}";
			OutputStream out = urlcon.getOutputStream();
			out.write(result.getBytes("utf-8"));
			out.flush();
			out.close();
			int code = urlcon.getResponseCode();
			System.out.println("code   " + code);
			InputStream is = urlcon.getInputStream();
			BufferedReader buffer = new BufferedReader(new InputStreamReader(
					is));
			while (true) {
				String line = buffer.readLine();
				if (line != null) {
					returnResult.append(line).append("\n");
				} else {
					break;
				}
			}
			String json = returnResult.toString();
			logMessage("json2333==" + json);
			// The response must be an object with cmd and an items array; any parse failure,
			// missing key or wrong type falls to the catch below and sends message 3.
			JSONObject jsonObject = new JSONObject(
					returnResult.toString());
			logMessage("jsonObject233.getString(\"cmd\")"
					+ jsonObject.getString("cmd"));
			JSONArray jsonArray = jsonObject.getJSONArray("items");
			// Assigned before the loop, so if an item fails midway, postBeans keeps the items
			// parsed so far while only message 3 is sent.
			postBeans = new ArrayList<PostBean>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = (JSONObject) jsonArray.opt(i);
				String checkBatch = (String) item.get("checkBatch");
				String checkItem = (String) item.get("checkItem");
				// The cast needs an integral JSON number; a quoted or fractional checkTaskSort
				// throws ClassCastException and ends the parse.
				int checkTaskSort = (Integer) item.get("checkTaskSort");
				String endDate = (String) item.get("endDate");
				String id = (String) item.get("id");
				String planUnit = (String) item.get("planUnit");
				String sortCode = (String) item.get("sortCode");
				String sortName = (String) item.get("sortName");
				String startDate = (String) item.get("startDate");
				String title = (String) item.get("title");

				postBeans.add(new PostBean(checkBatch, checkItem, checkTaskSort,
						endDate, id, planUnit, sortCode, sortName, startDate,
						title));
				logMessage("checkItem==" + checkItem);
			}
			// 0 goes before 1, so the plan spinner has its adapter before the detail list, whose
			// rows read that spinner's selection.
			handler.sendEmptyMessage(0);
			handler.sendEmptyMessage(1);
			System.out.println(returnResult.toString());
			System.out.println("总共执行时间为："
					+ (System.currentTimeMillis() - begintime) + "毫秒");

		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(3);
		} finally {
			if (urlcon != null) {
				urlcon.disconnect();
			}
		}
	}

	// Labels in the order MyPostAdapter indexes them, 0 to 9; reordering them pairs labels with
	// the wrong PostBean fields.
	private List<String> getTitles() {
		List<String> list = new ArrayList<String>();
		list.add("主键:");
		list.add("开始日期:");
		list.add("结束日期:");
		list.add("计划检测数量:");
		list.add("样品代码:");
		list.add("样品名称:");
		list.add("计划编码:");
		list.add("检测项目:");
		list.add("下达任务单位:");
		list.add("计划类型:");
		return list;
	}

	// Plan spinner rows show title and checkItem; BaseAdapter's default getDropDownView calls
	// getView, so the open list looks the same.
	class MySpinnerAdapter extends BaseAdapter {
		List<PostBean> list;
		private Context context;

		public MySpinnerAdapter(List<PostBean> list, Context context) {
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
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_spinner, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.text_spinner);
			PostBean postBean = list.get(position);
			textView.setText(postBean.getTitle() + " " + postBean.getCheckItem());
			return convertView;
		}
	}

	// Ten rows, one per label, all describing the single plan selected in post_dialog_spinner.
	class MyPostAdapter extends BaseAdapter {
		private List<String> titles;
		List<PostBean> list;
		private Context context;

		public MyPostAdapter(List<String> titles, List<PostBean> list,
				Context context) {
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
			TextView textView = (TextView) convertView.findViewById(R.id.text_spinner);
			// Read at bind time, so a row redrawn later shows the plan selected at that moment;
			// for example, position 3 shows the fourth label followed by getCheckBatch of that
			// plan.
			int selectedItemPosition = post_dialog_spinner
					.getSelectedItemPosition();
			PostBean postBean = list.get(selectedItemPosition);
			if (position == 0) {
				textView.setText(titles.get(0) + " " + postBean.getId());
			}
			if (position == 1) {
				textView.setText(titles.get(1) + " "
						+ postBean.getStartDate());
			}
			if (position == 2) {
				textView.setText(titles.get(2) + " "
						+ postBean.getEndDate());
			}
			if (position == 3) {
				textView.setText(titles.get(3) + " "
						+ postBean.getCheckBatch());
			}
			if (position == 4) {
				textView.setText(titles.get(4) + " "
						+ postBean.getSortCode());
			}
			if (position == 5) {
				textView.setText(titles.get(5) + " "
						+ postBean.getSortName());
			}
			if (position == 6) {
				textView.setText(titles.get(6) + " "
						+ postBean.getTitle());
			}
			if (position == 7) {
				textView.setText(titles.get(7) + " "
						+ postBean.getCheckItem());
			}
			if (position == 8) {
				textView.setText(titles.get(8) + " "
						+ postBean.getPlanUnit());
			}
			if (position == 9) {
				textView.setText(titles.get(9) + " "
						+ postBean.getCheckTaskSort());
			}
			return convertView;
		}

	}

	// Plain label adapter used for both spiiner_post_food and post_dizhi_spinner; each row shows
	// its string unchanged.
	class MyNameAdapter extends BaseAdapter {
		private Context context;
		private List<String> stringList;

		public MyNameAdapter(Context context, List<String> stringList) {
			this.context = context;
			this.stringList = stringList;
		}

		@Override
		public int getCount() {

			return stringList.size();
		}

		@Override
		public Object getItem(int position) {
			return stringList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_spinner, null);
			}
			TextView textView = (TextView) convertView
					.findViewById(R.id.text_spinner);
			textView.setText(stringList.get(position));
			return convertView;
		}
	}
}
