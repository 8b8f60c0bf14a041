/*
 * Runs a measuring session against a Bluetooth card-reading instrument and a Bluetooth receipt
 * printer, then shows, saves, prints and uploads each result. The main button either connects or
 * sends a measure command. Connecting goes through ConnectThread, which starts the
 * manageConnectedSocket reader. The reader assembles fixed 1024-byte frames from the instrument
 * and passes parsed values to LinkDetectedHandler on the main thread as numbered messages. Retry
 * runnables resend a command up to three times and give up on their fourth run; conntedRunnable
 * polls the link every 2 s and dianRunnable asks the instrument for its info frame every 5
 * minutes. The paths share fields such as n, pos, celiangbean, selectShen/selectJin, the judge
 * strings and the GlobalBean lists, so a measurement relies on the project spinners having built
 * celiangbean and picked the selected bean first.
 */
package com.elmefen.hexagonblueso2.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.elmefen.hexagonblueso2.R;
import com.elmefen.hexagonblueso2.bean.CeliangBean;
import com.elmefen.hexagonblueso2.bean.JinbiaoBean;
import com.elmefen.hexagonblueso2.bean.ShenlvBean;
import com.elmefen.hexagonblueso2.fragments.RenwuDialogFragment;
import com.elmefen.hexagonblueso2.sqlite.ShareProvider;
import com.elmefen.hexagonblueso2.sqlite.SqliteTask;
import com.elmefen.hexagonblueso2.util.BatteryUtil;
import com.elmefen.hexagonblueso2.util.BitmapUtil;
import com.elmefen.hexagonblueso2.util.SPUtils;
import com.elmefen.hexagonblueso2.util.T;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CeliangActivity extends BackCheckActivity {

	/**
	 * Tags for getDaYinJinSendBytes, each choosing one fixed printer command. DY_Pic (9) is
	 * declared further down, and the values 0 to 12 stay distinct.
	 */
	static final int DY_Default = 0x00;
	static final int DY_Vison = 0x01;
	static final int DY_BigText = 0x02;
	static final int DY_SmallText = 0x03;
	static final int DY_NotBold = 0x04;
	static final int DY_Bold = 0x05;
	static final int DY_Left = 0x06;
	static final int DY_Right = 0x07;
	static final int DY_Center = 0x08;
	static final int DY_Hdouble=0x0a;
	static final int DY_Alldouble=0x0b;
	static final int DY_Linespace = 0x0c;
	public static BluetoothSocket pl = null;
	public static int imageWidth = 48;
	/**
	 * Filled by the reader thread from frame bytes 58 to 67, trailing zero chars included;
	 * LinkDetectedHandler case 1 cuts it to nCountVer chars.
	 */
	private String SoftwareVersion;

	/**
	 * The Serial Port Profile UUID. ConnectThread and ConnectDaYinJiThread both open their RFCOMM
	 * sockets with it.
	 */
	private String uuid = "00001101-0000-1000-8000-00805F9B34FB";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Widgets are looked up before registerReceiver and registerListener because both attach
		// to them. The three lists are created here and refilled on every onResume. The device id
		// read below later becomes part of each upload's record id.
		Log.d("456", "create");
		Log.d("456", "" + ShezhiActivity.showPic);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.celiang_layout);

		getWidgets();

		sharedPreferences = getSharedPreferences("cp_hexagon",
				Context.MODE_PRIVATE);

		celiang_root_rl.setFocusable(true);
		celiang_root_rl.setFocusableInTouchMode(true);
		celiang_root_rl.requestFocus();
		// Each new screen starts on card category 0; onResume then selects that category in the
		// spinner.
		GlobalBean.KaLeiBie = 0;

		registerReceiver();
		registerListener();

		minlist = new ArrayList<>();
		maxlist = new ArrayList<>();
		yangpingmingchenglist = new ArrayList<>();

		imei = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
				.getDeviceId();
	}

	@Override
	protected void onResume() {
		Log.d("456", "resume");

		// The lists are rebuilt in provider order on every resume. Result display later indexes
		// minlist and maxlist by position3, so their order must match the project spinner. Each
		// min and max string is parsed with Float.parseFloat when a result is shown, so a
		// non-numeric entry throws then.
		List<ShenlvBean> shenlvList = GlobalBean.provider.selectShenlv();
		minlist.clear();
		maxlist.clear();
		yangpingmingchenglist.clear();
		for (ShenlvBean bean : shenlvList) {

			minlist.add(bean.getMin());
			maxlist.add(bean.getMax());
			yangpingmingchenglist.add(bean.getYangpingmingcheng());

			Log.d("abc", "min=" + bean.getMin() + ",max=" + bean.getMax());

		}
		// initDisplay sets a new category adapter, which makes KaleiSelect run. KaleiSelect reads
		// GlobalBean.shenlv and GlobalBean.jinbiao, which getShezhiState may still be loading.
		initDisplay();
		getShezhiState();

		celiang_kaleibie_sp.setSelection(GlobalBean.KaLeiBie);

		super.onResume();
	}

	private void getWidgets() {
		progress_lanya = (LinearLayout) findViewById(R.id.progress_lanya);
		celiang_root_rl = (LinearLayout) findViewById(R.id.ce_bottom_rl);
		celiang_kaleibie_sp = (Spinner) findViewById(R.id.celiang_kaleibie_sp);
		celiang_xiangmu_sp = (Spinner) findViewById(R.id.celiang_xiangmu_sp);
		celiang_yijubiaozhun_ll = (LinearLayout) findViewById(R.id.celiang_yijubiaozhun_ll);
		yijubiaozhun_tv = (EditText) findViewById(R.id.yijubiaozhun_tv);
		celiang_biaozhunxianliang_ll = (LinearLayout) findViewById(R.id.celiang_biaozhunxianliang_ll);
		biaozhunxianliang_tv = (EditText) findViewById(R.id.biaozhunxianliang_tv);
		celiang_danwei_ll = (LinearLayout) findViewById(R.id.celiang_danwei_ll);
		danwei_tv = (EditText) findViewById(R.id.danwei_tv);
		celiang_bt_process_tv = (ProgressBar) findViewById(R.id.celiang_bt_process_tv);
		celiang_bt = (Button) findViewById(R.id.celiang_bt);
		celiang_blues_rl = (RelativeLayout) findViewById(R.id.celiang_blues_rl);
		celiang_blues_state = (ProgressBar) findViewById(R.id.celiang_blues_search_pb);
		celiang_progressBar_text = (TextView) findViewById(R.id.celiang_process_text);

		celiang_blues_lv = (ListView) findViewById(R.id.celiang_blues_lv);
		celiang_blues_saomiao_tv = (Button) findViewById(R.id.celiang_blues_saomiao_tv);
		celiang_blues_search_lv = (ListView) findViewById(R.id.celiang_blues_search_lv);

		celiang_result_img = (ImageView) findViewById(R.id.celiang_result_img);
		celiang_result_tv = (TextView) findViewById(R.id.celiang_result_tv);
		celiang_state = (TextView) findViewById(R.id.celiang_state);
		celiang_baocun_setstate = (TextView) findViewById(R.id.celiang_baocun_setstate);
		celiang_baocun_setstate_tv = (TextView) findViewById(R.id.celiang_baocun_setstate_tv);
		celiang_baocun_bt = (Button) findViewById(R.id.celiang_baocun_bt);
		celiang_dayin_bt = (Button) findViewById(R.id.celiang_dayin_bt);

		celiang_reasult_text_tv = (TextView) findViewById(R.id.celiang_result_top_tv);
		celiang_result_danwei_tv = (TextView) findViewById(R.id.celiang_result_danwei_tv);

		yiqi_islianjei = (TextView) findViewById(R.id.yiqi_islianjei);
		dayiji_islianjei = (TextView) findViewById(R.id.dayiji_islianjei);
	}

	/**
	 * Loads project lists only when missing. If jinbiao is empty, a jinbiao search starts, and its
	 * result chains into a shenlv search. If jinbiao is present but shenlv is not, only shenlv is
	 * searched.
	 */
	private void getShezhiState() {

		if (GlobalBean.jinbiao != null && GlobalBean.jinbiao.size() > 0) {

			if (GlobalBean.shenlv == null || GlobalBean.shenlv.size() <= 0) {

				SearchKaDatas search = new SearchKaDatas(false);
				search.execute();
			}
		} else {

			SearchKaDatas search = new SearchKaDatas(true);
			search.execute();
		}

		// With autoSave on, the save button is hidden but keeps its space. Saving then happens in
		// LinkDetectedHandler cases 7 and 8, after the upload answer.
		celiang_baocun_setstate
				.setBackgroundResource(ShezhiActivity.autoSave ? R.drawable.celiang_set
						: R.drawable.celiang_unset);
		celiang_baocun_setstate_tv.setText(ShezhiActivity.autoSave ? "已启用自动保存" : "未启用自动保存");
		celiang_baocun_bt.setVisibility(ShezhiActivity.autoSave ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * A new adapter is built on every call, so each call from onResume or SearchProgramDatas
	 * re-runs KaleiSelect.onItemSelected.
	 */
	private void initDisplay() {

		kaAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, TestData.getKaLeiBie());

		celiang_kaleibie_sp.setAdapter(kaAdapter);
		celiang_kaleibie_sp.setOnItemSelectedListener(new KaleiSelect());

	}

	private void onDestory() {
		SPUtils.put(CeliangActivity.this, "weizhi", 0);
	}

	/**
	 * Returns item names in list order. When the list is empty it returns a single " " entry, so
	 * the spinner still has one item to select. GlobalBean.jinbiao must already be non-null here.
	 */
	private String[] getJinStrs() {
		String[] strss;

		if (GlobalBean.jinbiao.size() > 0) {

			strss = new String[GlobalBean.jinbiao.size()];
			for (int i = 0; i < GlobalBean.jinbiao.size(); i++) {

				JinbiaoBean bean = GlobalBean.jinbiao.get(i);
				strss[i] = bean.getXiangmu();
			}
		} else {

			strss = new String[] { " " };
		}
		return strss;
	}

	/**
	 * Same as getJinStrs for the calculated-card list, and also accepts a null list, which gives
	 * the " " placeholder.
	 */
	private String[] getShenStrs() {
		String[] strss;

		if (GlobalBean.shenlv != null && GlobalBean.shenlv.size() > 0) {

			strss = new String[GlobalBean.shenlv.size()];

			for (int i = 0; i < GlobalBean.shenlv.size(); i++) {

				ShenlvBean bean = GlobalBean.shenlv.get(i);
				strss[i] = bean.getXiangmu();
			}
		} else {

			strss = new String[] { " " };
		}
		return strss;
	}

	/**
	 * Picks the first bean whose name equals xiangmu and builds a fresh CeliangBean from it for
	 * the current category. If nothing matches, selectShen or selectJin keeps the bean from an
	 * earlier selection, so celiangbean is rebuilt from that earlier bean. A new CeliangBean drops
	 * any judge, result and date stored on the previous one.
	 */
	private void setXiangmuDisplay(String xiangmu) {
		if (pos == 0) {
			if (GlobalBean.shenlv == null) {
				return;
			} else {

				for (int i = 0; i < GlobalBean.shenlv.size(); i++) {

					ShenlvBean bean = GlobalBean.shenlv.get(i);
					if (xiangmu != null && xiangmu.equals(bean.getXiangmu())) {

						selectShen = bean;
						break;
					}
				}

				if (selectShen != null) {

					celiangbean = new CeliangBean();
					celiangbean.setId(selectShen.getId());
					celiangbean.setKaleibie(TestData.getKaLeiBie()[pos]);
					celiangbean.setJiancexiangmu(selectShen.getXiangmu());
					celiangbean.setYijubiaozhun(selectShen.getBiaozhun());
					celiangbean.setBiaozhunxianliang(selectShen.getXianliang());
					celiangbean.setDanwei(selectShen.getDanwei());
				}
			}

		} else {

			for (int i = 0; i < GlobalBean.jinbiao.size(); i++) {

				JinbiaoBean bean = GlobalBean.jinbiao.get(i);
				if (xiangmu != null && xiangmu.equals(bean.getXiangmu())) {

					selectJin = bean;
					break;
				}
			}

			if (selectJin != null) {

				celiangbean = new CeliangBean();
				celiangbean.setId(selectJin.getId());
				celiangbean.setKaleibie(TestData.getKaLeiBie()[pos]);
				celiangbean.setJiancexiangmu(selectJin.getXiangmu());
				// Category 1 has no standard or limit fields; they are set empty, and the print
				// and upload code reads them from this bean.
				celiangbean.setYijubiaozhun("");
				celiangbean.setBiaozhunxianliang("");
				celiangbean.setDanwei(selectJin.getDanwei());
			}
		}

		// Only category 0 shows the editable standard fields. The " " placeholder means the
		// project list is empty, so the fields are blanked instead of filled.
		if (celiangbean != null && pos == 0) {
			if (celiang_xiangmu_sp.getSelectedItem().toString().equals(" ")) {
				yijubiaozhun_tv.setText("");
				biaozhunxianliang_tv.setText("");
				danwei_tv.setText("");
			} else {
				yijubiaozhun_tv.setText(celiangbean.getYijubiaozhun());
				biaozhunxianliang_tv.setText(celiangbean.getBiaozhunxianliang());
				danwei_tv.setText(celiangbean.getDanwei());
			}

		}
	}

	/**
	 * One receiver is registered under four separate filters. The single unregisterReceiver call
	 * in onDestroy removes all four registrations.
	 */
	private void registerReceiver() {
		IntentFilter startFilter = new IntentFilter(
				BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		IntentFilter foundFilter = new IntentFilter(
				BluetoothDevice.ACTION_FOUND);
		IntentFilter endFilter = new IntentFilter(
				BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		IntentFilter endFilter2 = new IntentFilter(
				BluetoothAdapter.ACTION_STATE_CHANGED);

		this.registerReceiver(blueReceiver, startFilter);
		this.registerReceiver(blueReceiver, foundFilter);
		this.registerReceiver(blueReceiver, endFilter);
		this.registerReceiver(blueReceiver, endFilter2);
	}

	private void registerListener() {

		celiang_bt.setOnClickListener(new CeLiangClick());
		celiang_baocun_bt.setOnClickListener(new BaocunClick());
		celiang_dayin_bt.setOnClickListener(new DayinClick());
		findViewById(R.id.celiang_renwu_bt).setOnClickListener(new RenwuClick());
		// Moving focus to the root makes an edited EditText lose focus, which fires its
		// save-on-blur listener below. Returning false lets the touch still reach the child views.
		celiang_root_rl.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				celiang_root_rl.setFocusable(true);
				celiang_root_rl.setFocusableInTouchMode(true);
				celiang_root_rl.requestFocus();
				return false;
			}
		});

		// When the standard field loses focus, both edit texts are copied into celiangbean and
		// written back through UpDateProgram. The list is then reloaded. celiangbean carries the
		// selected ShenlvBean's id, so the edit updates that project.
		yijubiaozhun_tv
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {

							if (GlobalBean.shenlv != null
									&& GlobalBean.shenlv.size() > 0) {

								String strYiJuBiaoZhun = yijubiaozhun_tv
										.getText().toString();
								String strXianLiang = biaozhunxianliang_tv
										.getText().toString();

								Log.e("error",
										"celiangbean=="
												+ String.valueOf(celiangbean));
								Log.e("error", "strXianLiang==" + strXianLiang);

								if (celiangbean != null) {

									celiangbean
											.setBiaozhunxianliang(strXianLiang);
									celiangbean
											.setYijubiaozhun(strYiJuBiaoZhun);

									UpDateProgram();
									initprogramDatas();
								}
							}
						}
					}
				});

		// The same save-on-blur path, started when the limit field loses focus.
		biaozhunxianliang_tv
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {

							if (GlobalBean.shenlv.size() > 0) {

								String strYiJuBiaoZhun = yijubiaozhun_tv
										.getText().toString();
								String strXianLiang = biaozhunxianliang_tv
										.getText().toString();
								celiangbean
										.setBiaozhunxianliang(strXianLiang);
								celiangbean.setYijubiaozhun(strYiJuBiaoZhun);

								UpDateProgram();
								initprogramDatas();
							}
						}
					}
				});
	}

	/**
	 * Replaces GlobalBean.provider with a new ShareProvider on each call, then runs updateShenLv
	 * with the current celiangbean. UpdateShenLvDatas.result calls initprogramDatas again once the
	 * update returns.
	 */
	private void UpDateProgram() {
		GlobalBean.provider = new ShareProvider(CeliangActivity.this);
		UpdateShenLvDatas insert = new UpdateShenLvDatas(false);
		insert.execute();
	}

	/**
	 * Reloads the calculated-card list into GlobalBean.shenlv. SearchProgramDatas.result then
	 * calls initDisplay, which rebuilds both spinners.
	 */
	private void initprogramDatas() {
		GlobalBean.provider = new ShareProvider(CeliangActivity.this);
		SearchProgramDatas search = new SearchProgramDatas(false);
		search.execute();
	}

	/**
	 * Turns Bluetooth on if it is off. enable returns at once, and the STATE_ON broadcast later
	 * fills the bonded list in blueReceiver. Both device lists are cleared before the bonded
	 * devices are shown. Discovery itself only starts when the scan button is tapped.
	 */
	private void searchBlues() {

		blueAdapter = BluetoothAdapter.getDefaultAdapter();

		if (blueAdapter == null) {

			Toast.makeText(CeliangActivity.this,
					"该设备不支持蓝牙连接,本程序即将推出", Toast.LENGTH_SHORT).show();
		}

		if (!blueAdapter.isEnabled()) {

			blueAdapter.enable();
		}
		if (conntedDevicesList != null) {
			conntedDevicesList.clear();
		}
		if (devicesList != null) {
			devicesList.clear();
		}
		setConntedDisplay();

		celiang_blues_saomiao_tv.setOnClickListener(new SearchBlues());
	}

	/**
	 * Appends every bonded device to conntedDevicesList and shows it. searchBlues clears that list
	 * first, so this path adds no repeats.
	 */
	private void setConntedDisplay() {
		if (blueAdapter != null) {

			Set<BluetoothDevice> connteds = blueAdapter.getBondedDevices();
			if (connteds != null && connteds.size() > 0) {

				if (conntedDevicesList == null) {

					conntedDevicesList = new ArrayList<BluetoothDevice>();
				}
				conntedDevicesList.addAll(connteds);
				conntedAdapter = new DeviceAdapter(conntedDevicesList);
				celiang_blues_lv.setAdapter(conntedAdapter);
			}
		}
	}

	/**
	 * Writes on the calling thread. An IOException is only printed, so callers never learn that a
	 * send failed; the retry runnables are what cover a lost command.
	 */
	private void sendMessageHandle(byte[] mess) {

		if (client == null) {

			Toast.makeText(CeliangActivity.this, "没有连接", Toast.LENGTH_SHORT).show();
		} else {

			OutputStream os;
			try {
				os = client.getOutputStream();
				os.write(mess);
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Unlike the instrument sender, this also checks isConnected, because dayinclient is assigned
	 * before its connect finishes.
	 */
	@SuppressLint("NewApi")
	private void sendDaYinJiMessageHandle(byte[] mess) {

		if (dayinclient == null) {

			Toast.makeText(CeliangActivity.this, "没有连接", Toast.LENGTH_SHORT).show();
		} else {

			if (!dayinclient.isConnected()) {

				Toast.makeText(CeliangActivity.this, "没有连接", Toast.LENGTH_SHORT).show();
			} else {
				OutputStream os;
				try {
					os = dayinclient.getOutputStream();
					os.write(mess);
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sends the single byte 0xf0, then sleeps the calling thread for 500 ms before the caller
	 * writes its command. It is called from click handlers and Handler runnables, so that thread
	 * is the main thread.
	 */
	private void sendMessagWakeup() {

		if (client == null) {

			Toast.makeText(CeliangActivity.this, "没有连接", Toast.LENGTH_SHORT).show();
		} else {

			byte sendbuff = (byte) 0xf0;
			OutputStream os;
			try {
				os = client.getOutputStream();
				os.write(sendbuff);

			} catch (IOException e) {

				e.printStackTrace();
			}
			try {
				Thread.currentThread().sleep(500);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds a 10-byte frame: 0xbb at index 0, type 0x02 at 1, the address little-endian in 2 to
	 * 5, and 0xff at 9. Address 1014 (0x3F6) gives 0xF6 at index 2 and 0x03 at index 3.
	 */
	private void sendMessageGetPic(int naddress) {

		if (client == null) {

			Toast.makeText(CeliangActivity.this, "没有连接", Toast.LENGTH_SHORT).show();
		} else {

			OutputStream os;
			try {
				os = client.getOutputStream();
				byte[] sendbuffer = new byte[10];
				sendbuffer[0] = (byte) 0xbb;
				sendbuffer[1] = 0x02;
				sendbuffer[5] = (byte) ((naddress >> 24) & 0xff);
				sendbuffer[4] = (byte) ((naddress >> 16) & 0xff);
				sendbuffer[3] = (byte) ((naddress >> 8) & 0xff);
				sendbuffer[2] = (byte) (naddress & 0xff);
				sendbuffer[9] = (byte) 0xff;

				os.write(sendbuffer);

			} catch (IOException e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * All tags share 0xbb at index 0 and 0xff at index 9, with every other byte zero. Tag 1 asks
	 * for the info frame that dianRunnable waits for. Tags 2 and 3 ask for the measurements whose
	 * replies are frame types 0x01/0x00 and 0x01/0x01. Tag 4 matches sendMessageGetPic(0). Any
	 * other tag returns ten zero bytes.
	 */
	private byte[] getSendBytes(int tag) {

		byte[] sendbuff = new byte[10];
		switch (tag) {

		case 1: {

			sendbuff[0] = (byte) 0xbb;
			sendbuff[1] = 0x00;
			sendbuff[9] = (byte) 0xff;
		}
			break;
		case 2: {

			sendbuff[0] = (byte) 0xbb;
			sendbuff[1] = 0x01;
			sendbuff[2] = 0x00;
			sendbuff[9] = (byte) 0xff;
		}
			break;
		case 3: {

			sendbuff[0] = (byte) 0xbb;
			sendbuff[1] = 0x01;
			sendbuff[2] = 0x01;
			sendbuff[9] = (byte) 0xff;
		}
			break;
		case 4: {

			sendbuff[0] = (byte) 0xbb;
			sendbuff[1] = 0x02;
			sendbuff[5] = 0x00;
			sendbuff[4] = 0x00;
			sendbuff[3] = 0x00;
			sendbuff[2] = 0x00;
			sendbuff[9] = (byte) 0xff;
		}
			break;
		}
		return sendbuff;
	}

	/**
	 * Any tag not listed returns the single byte 0x00.
	 */
	private byte[] getDaYinJinSendBytes(int tag) {

		byte[] returnbuf = { 0x00 };

		if (tag == DY_Default)
			returnbuf = new byte[] { 0x1b, 0x40 }; // 初始化

		else if (tag == DY_Vison)
			returnbuf = new byte[] { 0x1b, 0x2c }; // 设置左边界

		else if (tag == DY_BigText)
			returnbuf = new byte[] { 0x1b, 0x4d, 0x00 }; // 设置12*24ASCll字符

		else if (tag == DY_SmallText)
			returnbuf = new byte[] { 0x1b, 0x4d, 0x01 }; // 设置9*17ASCll字符

		else if (tag == DY_NotBold)
			returnbuf = new byte[] { 0x1b, 0x45, 0x00 }; // 关闭加黑

		else if (tag == DY_Bold)
			returnbuf = new byte[] { 0x1b, 0x45, 0x01 }; // 打开加黑

		else if (tag == DY_Left)
			returnbuf = new byte[] { 0x1b, 0x61, 0x00 }; // 左边对齐

		else if (tag == DY_Right)
			returnbuf = new byte[] { 0x1b, 0x61, 0x02 }; // 右边对齐

		else if (tag == DY_Center)
			returnbuf = new byte[] { 0x1b, 0x61, 0x01 }; // 居中

		else if (tag == DY_Pic)
			returnbuf = new byte[] { 0x1f, 0x10, 0x30, 0x00 }; // 打印光栅位图
																// 照片

		else if (tag == DY_Hdouble)
			returnbuf = new byte[] { 0x1d, 0x21, 0x01 }; // 宽度放大一倍

		else if (tag == DY_Alldouble)
			returnbuf = new byte[] { 0x1d, 0x21, 0x11 }; // 宽高放大一倍

		else if (tag == DY_Linespace)
			returnbuf = new byte[] { 0x1b, 0x33, 0x02 }; // 设置行间距

		return returnbuf;
	}

	/**
	 * The bar is updated only once the button has been laid out; before layout its width is 0 and
	 * the call does nothing.
	 */
	private void changeCeliangProcess(int process) {

		int widthSum = celiang_bt.getWidth();
		if (widthSum > 0) {

			celiang_bt_process_tv.setProgress(process);
		}
	}

	/**
	 * Assembles four bytes little-endian into an int and reads it as an IEEE float. The mask after
	 * each step clears the sign-extended high bits of the next signed byte, and the last shift's
	 * upper bits are dropped when narrowing to int. For example, bytes 00 00 80 3F give
	 * 0x3F800000, which is 1.0f.
	 */
	public static float getFloat(byte[] b, int index) {
		int l;
		l = b[index + 0];
		l &= 0xff;
		l |= ((long) b[index + 1] << 8);
		l &= 0xffff;
		l |= ((long) b[index + 2] << 16);
		l &= 0xffffff;
		l |= ((long) b[index + 3] << 24);
		return Float.intBitsToFloat(l);
	}

	/**
	 * Refuses to save while the result view still shows "--", meaning no result yet. It takes the
	 * judge and value for the current category and stamps testTime. Saving needs
	 * GlobalBean.shezhi. On success it sets hasSaved, which blocks a second save of the same test,
	 * and advances shezhi with autoIncress.
	 */
	private void saveDataToLocal() {

		if (GlobalBean.provider == null) {
			GlobalBean.provider = new ShareProvider(CeliangActivity.this);
		}
		if (celiangbean != null) {

			if (celiang_result_tv.getText().toString().equals("--")) {

				Toast.makeText(CeliangActivity.this,
						"没有检测数据,请先检测再保存", Toast.LENGTH_SHORT).show();
			} else {

				if (pos == 0) {

					celiangbean.setHegeStr(shenlv_Judge);
					celiangbean.setJieguo(resultvalue);
				} else {

					celiangbean.setHegeStr(jin_Judge);
					celiangbean.setJieguo(jin_result);
				}
				celiangbean.setInsertDate(testTime);
				if (GlobalBean.shezhi == null) {

					T.show(CeliangActivity.this, "保存失败,请先填写设置并保存");
				} else {

					boolean b = GlobalBean.provider.insertUserInfo(
							celiangbean, GlobalBean.shezhi);
					if (b) {

						hasSaved = true;
						GlobalBean.shezhi.autoIncress();

						T.show(CeliangActivity.this, "保存完成");
					} else {

						T.show(CeliangActivity.this, "保存失败，请重试");
					}
				}
			}
		} else {

			T.show(CeliangActivity.this, "testbean==null...");
		}
	}

	/**
	 * Written by countShenlv on the reader thread and read on the main thread in
	 * LinkDetectedHandler cases 2, 4 and 9.
	 */
	float shenlv_reasult;

	/**
	 * Compares the reading against the project's threshold. With hege "阳性", a reading at or above
	 * the threshold passes ("合格"/"阴性") and anything below fails. With "阴性" the direction flips:
	 * above fails, at or below passes. Any other hege value leaves jin_Judge and jin_result as
	 * they were. A non-numeric threshold throws NumberFormatException on the reader thread.
	 */
	void countJinbiao(float f1, JinbiaoBean jinbiaobean) {
		float i = Float.parseFloat(jinbiaobean.getMenxian());

		if ("阳性".equals(jinbiaobean.getHege())) {
			if (f1 >= i) {
				jin_Judge = "合格";
				jin_result = "阴性";
			} else if (f1 < i) {
				jin_Judge = "不合格";
				jin_result = "阳性";
			}
		} else if ("阴性".equals(jinbiaobean.getHege())) {
			if (f1 > i) {
				jin_Judge = "不合格";
				jin_result = "阳性";
			} else if (f1 <= i) {
				jin_Judge = "合格";
				jin_result = "阴性";
			}
		}
	}

	/**
	 * Turns the gray reading into a content value using the project's curve mode, clamps negatives
	 * to 0, then judges it against the project's limit. Every coefficient, point and limit string
	 * is parsed up front, so one non-numeric field throws before any mode is chosen. An unknown
	 * mode leaves the result at 0.
	 */
	void countShenlv(float Gray, ShenlvBean shenlvbean) {

		shenlv_reasult = 0;
		float[] CONTENT = new float[6];
		float[] CONTENT1 = new float[6];
		float[] GRAY = new float[6];
		float[] GRAY1 = new float[6];
		int[] SWITCH = new int[6];
		// 多项式函数的系数 a b c d e
		float A = 0, B = 0, C = 0, D = 0, E = 0;
		float K, BB;
		float k1, BB1;
		A = Float.parseFloat(shenlvbean.getA_());
		B = Float.parseFloat(shenlvbean.getB_());
		C = Float.parseFloat(shenlvbean.getC_());
		D = Float.parseFloat(shenlvbean.getD_());
		E = Float.parseFloat(shenlvbean.getE_());

		CONTENT[0] = Float.parseFloat(shenlvbean.getContent1());
		CONTENT[1] = Float.parseFloat(shenlvbean.getContent2());
		CONTENT[2] = Float.parseFloat(shenlvbean.getContent3());
		CONTENT[3] = Float.parseFloat(shenlvbean.getContent4());
		CONTENT[4] = Float.parseFloat(shenlvbean.getContent5());
		CONTENT[5] = Float.parseFloat(shenlvbean.getContent6());

		GRAY[0] = Float.parseFloat(shenlvbean.getGray1());
		GRAY[1] = Float.parseFloat(shenlvbean.getGray2());
		GRAY[2] = Float.parseFloat(shenlvbean.getGray3());
		GRAY[3] = Float.parseFloat(shenlvbean.getGray4());
		GRAY[4] = Float.parseFloat(shenlvbean.getGray5());
		GRAY[5] = Float.parseFloat(shenlvbean.getGray6());

		SWITCH[0] = shenlvbean.getSwitch1();
		SWITCH[1] = shenlvbean.getSwitch2();
		SWITCH[2] = shenlvbean.getSwitch3();
		SWITCH[3] = shenlvbean.getSwitch4();
		SWITCH[4] = shenlvbean.getSwitch5();
		SWITCH[5] = shenlvbean.getSwitch6();
		int cont = 0, i, j;

		if ("一次函数".equals(shenlvbean.getMode())) {

			// y=kx+b k
			K = Float.parseFloat(shenlvbean.getK());
			// b
			BB = Float.parseFloat(shenlvbean.getB());
			shenlv_reasult = K * Gray + BB;
		} else if ("二次函数".equals(shenlvbean.getMode())) {
			// y=ax2+bx+c a b c

			shenlv_reasult = A * Gray * Gray + B * Gray + C;
		} else if ("三次函数".equals(shenlvbean.getMode())) {
			// y=ax3+Bx2+Cx+D a b c d
			shenlv_reasult = A * Gray * Gray * Gray + B * Gray * Gray + C
					* Gray + D;
		} else if ("四次函数".equals(shenlvbean.getMode())) {
			// y=ax4+Bx3+Cx2+Dx+E a b c d e
			shenlv_reasult = A * Gray * Gray * Gray * Gray + B * Gray * Gray
					* Gray + C * Gray * Gray + D * Gray + E;
		} else if ("折线图".equals(shenlvbean.getMode())) {

			// 折线图：取启用的点，按灰度排序后分段线性插值

			for (i = 0; i < 6; i++) {
				// Only points whose switch equals 1 are copied, packed to the front of the arrays.
				// cont ends up as the number of enabled points.
				if (SWITCH[i] == 1) {
					CONTENT1[cont] = CONTENT[i];
					GRAY1[cont] = GRAY[i];
					cont++;
				}
			}

			float temp, temp1;

			// A bubble sort by gray that swaps the content values alongside, so each point stays
			// paired.
			for (j = 0; j < cont; j++) {
				for (i = 0; i < cont - j - 1; i++) {
					if (GRAY1[i] > GRAY1[i + 1]) {
						temp = GRAY1[i];
						GRAY1[i] = GRAY1[i + 1];
						GRAY1[i + 1] = temp;
						temp1 = CONTENT1[i];
						CONTENT1[i] = CONTENT1[i + 1];
						CONTENT1[i + 1] = temp1;
					}
				}
			}
			// Needs at least two enabled points. Example with points (gray 10, content 0), (20,
			// 5), (30, 15), so cont is 3: gray 15 is at most GRAY1[1] (20) and uses the first
			// segment, k1 = 0.5 and BB1 = -5, giving 2.5. Gray 25 is above GRAY1[cont-2], which is
			// also 20, so it uses the last segment, k1 = 1 and BB1 = -15, giving 10. Readings
			// outside the points extend the end segments.
			if (Gray <= GRAY1[1]) {

				k1 = (GRAY1[0] - GRAY1[1]) / (CONTENT1[0] - CONTENT1[1]);
				BB1 = GRAY1[0] - CONTENT1[0] * k1;

				// The second pair of assignments overwrites the first. Only this content-over-gray
				// slope and intercept reach the result.
				k1 = (CONTENT1[0] - CONTENT1[1]) / (GRAY1[0] - GRAY1[1]);
				BB1 = CONTENT1[0] - GRAY1[0] * k1;
			} else if (Gray <= GRAY1[cont - 2]) {
				// Stops at the first point whose gray is at least the reading, so the segment used
				// runs from point i-1 to point i.
				for (i = 0; i < cont; i++) {

					if (Gray <= GRAY1[i]) {

						break;
					}
				}
				k1 = (GRAY1[i - 1] - GRAY1[i]) / (CONTENT1[i - 1] - CONTENT1[i]);
				BB1 = GRAY1[i] - CONTENT1[i] * k1;

				k1 = (CONTENT1[i - 1] - CONTENT1[i]) / (GRAY1[i - 1] - GRAY1[i]);
				BB1 = CONTENT1[i] - GRAY1[i] * k1;

			} else {

				k1 = (GRAY1[cont - 1] - GRAY1[cont - 2]) / (CONTENT1[cont - 1] - CONTENT1[cont - 2]);
				BB1 = GRAY1[cont - 1] - CONTENT1[cont - 1] * k1;

				k1 = (CONTENT1[cont - 1] - CONTENT1[cont - 2]) / (GRAY1[cont - 1] - GRAY1[cont - 2]);
				BB1 = CONTENT1[cont - 1] - GRAY1[cont - 1] * k1;
			}

			shenlv_reasult = k1 * Gray + BB1;
		}

		// Negative curve values are clamped to 0 before judging and display.
		if (shenlv_reasult < 0) {
			shenlv_reasult = 0;
		}

		// If hege is "合格", results at or below the limit pass. Any other hege value makes results
		// at or above the limit pass. A result equal to the limit passes either way.
		float test_value = Float.parseFloat(shenlvbean.getXianliang());
		if ("合格".equals(shenlvbean.getHege())) {
			if (shenlv_reasult <= test_value) {

				shenlv_Judge = "合格";
			} else if (shenlv_reasult > test_value) {

				shenlv_Judge = "不合格";
			}
		} else {

			if (shenlv_reasult < test_value) {

				shenlv_Judge = "不合格";
			} else if (shenlv_reasult >= test_value) {

				shenlv_Judge = "合格";
			}
		}
	}

	/**
	 * Stops discovery, closes the instrument link and then the printer link, and removes the
	 * battery, polling and print-button callbacks before the receiver is unregistered.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onDestroy() {

		if (blueAdapter != null && blueAdapter.isDiscovering()) {

			blueAdapter.cancelDiscovery();
		}
		shutdownClient();
		if (managedayinsocket != null) {
			managedayinsocket.cancel();
			managedayinsocket.interrupt();
			managedayinsocket = null;
		}
		if (dayinclient != null) {
			try {
				dayinclient.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			dayinclient = null;
		}
		dianState = false;
		dianliangHanlder.removeCallbacks(dianRunnable);
		conntedChange.removeCallbacks(conntedRunnable);
		dayinclickHandler.removeCallbacks(dayinclickRunnable);
		unregisterReceiver(blueReceiver);
		super.onDestroy();
	}
	
	//开启线程链接蓝牙
	private class ConnectThread extends Thread {
		private final BluetoothSocket mmSocket;
		private final BluetoothDevice mmDevice;

		/**
		 * Runs on the caller's thread. It posts what 1 so the "connecting" text appears, and
		 * creates the RFCOMM socket. client is set before the connect is tried, so shutdownClient
		 * can close the socket while a connect is still pending.
		 */
		@SuppressLint("NewApi")
		public ConnectThread(BluetoothDevice device) {
			
			BluetoothSocket tmp = null;
			mmDevice = device;

			String name = mmDevice.getName();
			Message msg = new Message();
			msg.what = 1;
			Bundle bundle = new Bundle();
			bundle.putString("text", name);
			msg.setData(bundle);
			ConnectBlueHandler.sendMessage(msg);
			// 打开接口
			try {
				tmp = device.createRfcommSocketToServiceRecord(UUID
						.fromString(uuid));
			} catch (IOException e) {
			}
			mmSocket = tmp;
			client = mmSocket;
		}

		/**
		 * connect blocks on this thread. A failure posts what 4, which shows the device list
		 * again, and re-enables device taps through bFlagClick.
		 */
		@SuppressLint("NewApi")
		public void run() {
			blueAdapter.cancelDiscovery();
			try {
				// 尝试链接
				mmSocket.connect();
			} catch (IOException connectException) {
				Message msg = new Message();
				msg.what = 4;
				ConnectBlueHandler.sendMessage(msg);
				bFlagClick = true;
				try {
					mmSocket.close();
				} catch (IOException closeException) {
				}
				return;
			}

			// The link counts as ready only after the instrument answers the info query started
			// here. case 1 in LinkDetectedHandler sees getpower set to 1, cancels powerRunnable
			// and posts ConnectBlueHandler what 2. With no answer, powerRunnable closes the link
			// after 2 s.
			if (mmSocket.isConnected()) {
				bFlagClick = true;
				managesocket = new manageConnectedSocket(mmSocket);
				managesocket.start();
				dianliangHanlder.postDelayed(dianRunnable, 0);
				getpower = 1;
				GetPowerFirstHandler.postDelayed(powerRunnable, 2000);
			} else {
				bFlagClick = true;
				Message msg = new Message();
				msg.what = 3;
				ConnectBlueHandler.sendMessage(msg);
			}
		}

		/** Will cancel an in-progress connection, and close the socket */
		public void cancel() {
			try {
				mmSocket.close();
			} catch (IOException ee) {
			}
		}
	}

	/**
	 * Same connect pattern for the printer. dayinclient and managedayinsocket are static, and
	 * bdayinFlagClick blocks a second attempt until this one ends.
	 */
	private class ConnectDaYinJiThread extends Thread {
		private final BluetoothSocket mmSocket;
		private final BluetoothDevice mmDevice;

		public ConnectDaYinJiThread(BluetoothDevice device) {
			BluetoothSocket tmp = null;
			mmDevice = device;

			String name = mmDevice.getName();
			Message msg = new Message();
			msg.what = 1;
			Bundle bundle = new Bundle();
			bundle.putString("text", name);
			msg.setData(bundle);
			ConnectDaYinJiBlueHandler.sendMessage(msg);

			try {
				tmp = device.createRfcommSocketToServiceRecord(UUID
						.fromString(uuid));
			} catch (IOException e) {
			}
			mmSocket = tmp;
			dayinclient = mmSocket;
		}

		@SuppressLint("NewApi")
		public void run() {
			blueAdapter.cancelDiscovery();

			try {
				mmSocket.connect();
			} catch (IOException connectException) {
				try {
					bdayinFlagClick = true;
					mmSocket.close();
					Message msg = new Message();
					msg.what = 4;
					ConnectDaYinJiBlueHandler.sendMessage(msg);
				} catch (IOException closeException) {
				}
				return;
			}

			// The command sent right after connecting gets a reply from the printer.
			// managedayinConnectedSocket turns that reply into what 2, which cancels
			// dayinRunnable; with no reply within 2 s, dayinRunnable tears the printer link down.
			if (mmSocket.isConnected()) {
				bdayinFlagClick = true;
				managedayinsocket = new managedayinConnectedSocket(mmSocket);
				managedayinsocket.start();
				sendDaYinJiMessageHandle(getDaYinJinSendBytes(DY_Vison));
				GetDaYinJiFirstHandler.postDelayed(dayinRunnable, 2000);
			} else {

				bdayinFlagClick = true;
				Message msg = new Message();
				msg.what = 3;
				ConnectDaYinJiBlueHandler.sendMessage(msg);
			}
		}

		/** Will cancel an in-progress connection, and close the socket */
		public void cancel() {
			try {
				mmSocket.close();
			} catch (IOException ee) {
			}
		}
	}
    //读取仪器数据的线程
	private class manageConnectedSocket extends Thread {
		private final BluetoothSocket mmSocket;
		private final InputStream mmInStream;
		private final OutputStream mmOutStream;

		/**
		 * The streams are taken here so cancel can close the input stream. run takes its own copy
		 * of the input stream again.
		 */
		public manageConnectedSocket(BluetoothSocket socket) {
			mmSocket = socket;
			InputStream tmpIn = null;
			OutputStream tmpOut = null;

			// Get the input and output streams, using temp objects
			// because member streams are final
			try {
				tmpIn = socket.getInputStream();
				tmpOut = socket.getOutputStream();
			} catch (IOException e) {
			}

			mmInStream = tmpIn;
			mmOutStream = tmpOut;
		}

		/**
		 * Uses the activity field n as the write index. The main-thread runnables set n back to 0
		 * to drop a partial frame after a timeout or reconnect.
		 */
		public void run() {

			n = 0;
			byte[] buffer = new byte[1024];
			char[] databuffer = new char[1024];
			int bytes, i;
			InputStream mmInStream = null;
			
			try {
				mmInStream = mmSocket.getInputStream();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			try {
				while (true) {
					// Read from the InputStream
					if ((bytes = mmInStream.read(buffer)) <= 0) {
						// A read returning 0 or less ends the thread without any message. Only an
						// IOException sets the disconnect flag.
						return;
					}

					// If a chunk would not fit, writing restarts at index 0 and drops the partial
					// frame. With n at 1000 and a 30-byte chunk, the chunk lands at 0 to 29.
					if (n + bytes > 1024) {
						n = 0;
					}

					for (i = 0; i < bytes; i++) {
						databuffer[n++] = (char) (buffer[i] & 0xff);

						// Progress is reported per byte only when pictures are off. 0.0107421875
						// is 11/1024, so nprocess runs from 0 up to 11 at a full frame. arg1 11 is
						// at least 10, so case 5 schedules no picture retry.
						if (!ShezhiActivity.showPic) {

							Message msg = new Message();
							nprocess = (int) (0.0107421875 * n);
							msg.what = 5;
							msg.arg1 = 11;
							LinkDetectedHandler.sendMessage(msg);
						}
					}

					// A frame is handled only when exactly 1024 bytes have been gathered. n is
					// reset before parsing, so the next frame starts at index 0.
					if (n == 1024) {

						n = 0;
						if (databuffer[0] == (char) 0xbb) {

							if (databuffer[1] == (char) 0x00) {

								// instrumentModel
								char[] InsModel = new char[20];
								char[] InsSerial = new char[30];
								char[] Insversion = new char[10];
								nCountMod = 0;
								nCountSer = 0;
								nCountVer = 0;
								// Model, serial and version sit at offsets 8, 28 and 58,
								// zero-terminated within 20, 30 and 10 bytes. The counters hold
								// the length up to the first zero, and the main thread cuts the
								// padded strings to those lengths.
								for (i = 0; i < 20; i++) {
									InsModel[i] = databuffer[i + 8];
									if (databuffer[i + 8] == 0x00)
										break;
									else
										nCountMod++;
								}
								instrumentModel = new String(InsModel);
								for (i = 0; i < 30; i++) {
									InsSerial[i] = databuffer[i + 28];
									if (databuffer[i + 28] == 0x00)
										break;
									else
										nCountSer++;
								}
								instrumentSerial = new String(InsSerial);
								for (i = 0; i < 10; i++) {
									Insversion[i] = databuffer[i + 58];
									if (databuffer[i + 58] == 0x00)
										break;
									else
										nCountVer++;
								}
								SoftwareVersion = new String(Insversion);

								// Byte 68 is the battery value that case 1 passes to
								// BatteryUtil.getBatteryBg.
								bettery = databuffer[68];
								LinkDetectedHandler
										.sendEmptyMessage(1);

							}

							else if (databuffer[1] == (char) 0x01
									&& databuffer[2] == (char) 0x00) {
								// Measurement frames hold an error code at byte 3 and three
								// little-endian floats at bytes 8, 12 and 16. Only the middle one,
								// fdatagray, is judged.
								byte[] dataorg = new byte[4];
								byte[] datagray = new byte[4];
								byte[] datawhite = new byte[4];
								celianferror = databuffer[3];

								for (i = 0; i < 4; i++) {

									dataorg[i] = (byte) databuffer[8 + i];
								}
								fdataorg = getFloat(dataorg, 0);

								for (i = 0; i < 4; i++) {

									datagray[i] = (byte) databuffer[12 + i];
								}

								fdatagray = getFloat(datagray, 0);

								for (i = 0; i < 4; i++) {

									datawhite[i] = (byte) databuffer[16 + i];
								}
								fdatawhite = getFloat(datawhite, 0);

								// A non-zero error code skips judging and goes to case 6, which
								// shows the code-specific message.
								if (celianferror != (char) 0x00) {

									Message msg = new Message();
									msg.what = 6;
									msg.arg1 = 0;
									LinkDetectedHandler.sendMessage(msg);
								} else {

									// Judging runs on this reader thread with selectShen as set by
									// the project spinner, and case 4 then stops the measure
									// retry.
									countShenlv(fdatagray, selectShen);
									LinkDetectedHandler.sendEmptyMessage(4);

									// With pictures on and no error reported yet in this run, the
									// image is fetched from address 0 and case 2 shows the result
									// once it arrives. Otherwise a 100×100 placeholder of one
									// fixed colour is built and case 9 shows the result with it.
									if (ShezhiActivity.showPic && noerror) {

										nprocess = 1;
										Message msg = new Message();
										msg.what = 5;
										msg.arg1 = 0;
										LinkDetectedHandler.sendMessage(msg);
										sendMessageGetPic(0);
									} else {

										nprocess = 11;
										Message msg = new Message();
										msg.what = 5;
										msg.arg1 = nprocess;
										LinkDetectedHandler.sendMessage(msg);

										// Each placeholder pixel is full alpha plus fixed red,
										// green and blue parts, so all 10,000 pixels are equal.
										for (i = 0; i < 10000; i++) {
											databytepic[i] = 0xff000000;
											databytepic[i] += (38 << 16);
											databytepic[i] += (83 << 8);
											databytepic[i] += 27;
										}

										bitmap = Bitmap.createBitmap(
												databytepic, 100, 100,
												Bitmap.Config.ARGB_8888);

										LinkDetectedHandler
												.sendEmptyMessage(9);
									}
								}
							} // 金标测量结果
							else if (databuffer[1] == (char) 0x01
									&& databuffer[2] == (char) 0x01) {
								byte[] dataorg = new byte[4];
								byte[] datagray = new byte[4];
								byte[] datawhite = new byte[4];
								celianferror = databuffer[3];

								for (i = 0; i < 4; i++) {

									dataorg[i] = (byte) databuffer[8 + i];
								}
								fdataorg = getFloat(dataorg, 0);

								for (i = 0; i < 4; i++) {

									datagray[i] = (byte) databuffer[12 + i];
								}
								fdatagray = getFloat(datagray, 0);

								for (i = 0; i < 4; i++) {

									datawhite[i] = (byte) databuffer[16 + i];
								}
								fdatawhite = getFloat(datawhite, 0);

								if (celianferror != (char) 0x00) {

									Message msg = new Message();
									msg.what = 6;
									msg.arg1 = 0;
									LinkDetectedHandler.sendMessage(msg);
								} else {

									countJinbiao(fdatagray, selectJin);
									LinkDetectedHandler.sendEmptyMessage(3);

									// The gold-label path requests the picture whenever pictures
									// are on, without the noerror check used above.
									if (ShezhiActivity.showPic) {

										nprocess = 1;
										Message msg = new Message();
										msg.what = 5;
										msg.arg1 = 0;
										LinkDetectedHandler.sendMessage(msg);
										sendMessageGetPic(0);
									} else {

										nprocess = 11;
										Message msg = new Message();
										msg.what = 5;
										msg.arg1 = nprocess;
										LinkDetectedHandler.sendMessage(msg);

										for (i = 0; i < 10000; i++) {
											databytepic[i] = 0xff000000;
											databytepic[i] += (38 << 16);
											databytepic[i] += (83 << 8);
											databytepic[i] += 27;
										}

										bitmap = Bitmap.createBitmap(
												databytepic, 100, 100,
												Bitmap.Config.ARGB_8888);

										LinkDetectedHandler
												.sendEmptyMessage(9);
									}
								}
							}

							// 图像数据分包传输
							else if (databuffer[1] == (char) 0x02) {
								// The packet's target offset in datapic is stored little-endian in
								// bytes 2 to 5.
								int naddr = 0;
								naddr += (((byte) databuffer[5] & 0xff) << 24);
								naddr += (((byte) databuffer[4] & 0xff) << 16);
								naddr += (((byte) databuffer[3] & 0xff) << 8);
								naddr += ((byte) databuffer[2] & 0xff);
								// Offsets below 0 or above 10,126 (11,000 minus 874) are dropped,
								// and continue goes back to the next read.
								if (naddr < 0 || naddr > datapic.length - 874) {
									continue;
								}
								Message msg = new Message();

								msg.what = 5;
								// Offset 0 gives arg1 1 and offset 9126 gives arg1 10. Case 5
								// schedules a re-request only while arg1 is below 10, so the last
								// packet ends the retries.
								msg.arg1 = (naddr / 1014) + 1;
								nprocess = msg.arg1 + 1;
								LinkDetectedHandler.sendMessage(msg);

								// Packets at offsets 0, 1014 and so on up to 8112 carry 1014 bytes
								// each and request the next packet at once. The one at 9126
								// carries the final 874, completing 10,000 bytes for a 100×100
								// image.
								if (naddr < 9126) {
									System.arraycopy(databuffer, 8,
											datapic, naddr, 1014);

									sendMessageGetPic(naddr + 1014);
								} else {
									System.arraycopy(databuffer, 8,
											datapic, naddr, 874);

									// Each byte becomes a gray pixel with equal red, green and
									// blue. Byte 0x80 gives 0xFF808080.
									for (i = 0; i < 10000; i++) {
										databytepic[i] = 0xff000000;
										databytepic[i] += (((byte) datapic[i] & 0xff) << 16);
										databytepic[i] += (((byte) datapic[i] & 0xff) << 8);
										databytepic[i] += ((byte) datapic[i] & 0xff);
									}

									bitmap = Bitmap.createBitmap(
											databytepic, 100, 100,
											Bitmap.Config.ARGB_8888);

									LinkDetectedHandler
											.sendEmptyMessage(2);
								}
							}
						}
					}
				}
			} catch (IOException e) {

				// conntedRunnable reads this flag on its next 2 s tick, closes the client and
				// clears the instrument info.
				GlobalBean.duankailianjie = 1;
			}
		}

		/* Call this from the main activity to send data to the remote device */
		public void write(byte[] bytes) {
			try {
				mmOutStream.write(bytes);
			} catch (IOException e) {
			}
		}

		/* Call this from the main activity to shutdown the connection */
		public void cancel() {
			// Closing the socket makes the blocked read throw, which ends run through the
			// IOException path.
			if (mmInStream != null) {
				try {
					mmInStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				mmSocket.close();
			} catch (IOException e) {
			}
		}
	}

	//与打印机通信的线程
	class managedayinConnectedSocket extends Thread {
		private final BluetoothSocket mmSocket;
		private final InputStream mmInStream;
		private final OutputStream mmOutStream;
		/**
		 * This reader's own counter, separate from the activity's n that the instrument reader
		 * shares.
		 */
		int n = 0;

		public managedayinConnectedSocket(BluetoothSocket socket) {
			mmSocket = socket;
			InputStream tmpIn = null;
			OutputStream tmpOut = null;

			// Get the input and output streams, using temp objects
			// because member streams are final
			try {
				tmpIn = socket.getInputStream();
				tmpOut = socket.getOutputStream();
			} catch (IOException e) {
			}

			mmInStream = tmpIn;
			mmOutStream = tmpOut;
		}

		/**
		 * This reader's n is its own field and is never reset. After more than one byte has
		 * arrived, every later read reports the printer as connected. The bytes are kept in
		 * databuffer round by round, so a long-lived link never writes past its end.
		 */
		public void run() {
			n = 0;
			byte[] buffer = new byte[1024];
			char[] databuffer = new char[1024];
			int bytes, i;

			InputStream mmInStream = null;
			try {
				mmInStream = mmSocket.getInputStream();
			} catch (IOException e1) {

				e1.printStackTrace();
			}

			// Keep listening to the InputStream while connected
			try {
				while (true) {
					// Read from the InputStream
					if ((bytes = mmInStream.read(buffer)) > 0) {

						for (i = 0; i < bytes; i++) {
							databuffer[n++ % databuffer.length] = (char) (buffer[i] & 0xff);
						}
						if (n > 1) {
							Message msg = new Message();
							msg.what = 2;
							ConnectDaYinJiBlueHandler.sendMessage(msg);
						}
					}
				}
			} catch (IOException e) {

				// Any read error ends the loop and closes this reader's copy of the input stream.
				try {
					mmInStream.close();
				} catch (IOException e1) {

					e1.printStackTrace();
				}
			}
		}

		/* Call this from the main activity to send data to the remote device */
		public void write(byte[] bytes) {
			try {
				mmOutStream.write(bytes);
			} catch (IOException e) {
			}
		}

		/* Call this from the main activity to shutdown the connection */
		public void cancel() {
			try {
				mmSocket.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Turns a bitmap into raster rows for the printer. Every row of width/8 data bytes gets the
	 * 4-byte header 0x1f 0x10 (width/8) 0x00. The height is padded with blank rows to a multiple
	 * of 24. A null bitmap returns null.
	 */
	public static byte[] getBitmapData(Bitmap bitmap) {

		if (bitmap != null) {
			int mWidth = bitmap.getWidth();
			int mHeight = bitmap.getHeight();
			int[] mIntArray = new int[mWidth * mHeight];
			bitmap.getPixels(mIntArray, 0, mWidth, 0, 0, mWidth, mHeight);// 通过Bitmap对象获得位图的像素数组，就是每个像素的RGB值

			byte[] result = new byte[mWidth * mHeight / 8];

			byte[] data = BitmapUtil.encodeYUV420SP(mIntArray, mWidth,
					mHeight);
			byte temp = 0;
			int start = 0;
			int j = 7;
			for (int i = 0; i < mWidth * mHeight; i++) {

				// The first width×height bytes from BitmapUtil.encodeYUV420SP are shifted into bit
				// positions 7 down to 0. Every eighth pixel closes one output byte, so pixel 0 is
				// the high bit.
				temp += (byte) (data[i] << j);
				j--;
				if (j < 0) {
					j = 7;
				}
				if (i % 8 == 7) {
					result[start++] = temp;
					temp = 0;
				}
			}
			if (j != 7) {
				result[start++] = temp;
			}

			// When the height is already a multiple of 24, a full 24 blank rows are still added.
			// For width 48 and height 50, aHeight is 22 and perline is 6, giving 72 rows of 10
			// bytes, 720 bytes in all.
			int aHeight = 24 - mHeight % 24;
			int perline = mWidth / 8;
			byte[] add = new byte[aHeight * perline];

			byte[] nresult = new byte[mWidth * mHeight / 8
					+ aHeight * perline];
			System.arraycopy(result, 0, nresult, 0, result.length);
			System.arraycopy(add, 0, nresult, result.length, add.length);

			byte[] bs = new byte[(mWidth / 8 + 4) * (mHeight + aHeight)];
			byte[] bytehead = { 0x1f, 0x10, (byte) (0x00ff & (mWidth / 8)), 0x00 };

			for (int index = 0; index < mHeight + aHeight; index++) {
				System.arraycopy(bytehead, 0, bs, (perline + 4) * index, 4);
				System.arraycopy(nresult, index * perline, bs,
						(perline + 4) * index + 4, perline);
			}

			return bs;
		} else {

			return null;
		}
	}

	/**
	 * Runs on the main thread for the four filters registered in registerReceiver.
	 */
	private BroadcastReceiver blueReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {

				celiang_blues_state.setVisibility(View.VISIBLE);
			} else if (BluetoothDevice.ACTION_FOUND.equals(action)) {

				if (devicesList == null) {

					devicesList = new ArrayList<BluetoothDevice>();
				}
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Bonded devices already appear in the other list, and duplicates are skipped, so
				// each discovered device appears once in devicesList.
				if (conntedDevicesList == null
						|| !conntedDevicesList.contains(device)) {

					if (!devicesList.contains(device)) {

						devicesList.add(device);
					}
				}

				// A new adapter is built for every found device, and its constructor clears the
				// stored "weizhi" counter.
				adapter = new DeviceAdapter(devicesList);
				celiang_blues_search_lv.setAdapter(adapter);
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
					.equals(action)) {

				celiang_blues_state.setVisibility(View.GONE);
			}

			// Arrives after enable() is called in searchBlues or in the connect click. The bonded
			// devices are appended to the shown list once the radio is on.
			if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				int blueState = intent.getIntExtra(
						BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
				switch (blueState) {

				case BluetoothAdapter.STATE_ON: {

					Set<BluetoothDevice> connteds = blueAdapter
							.getBondedDevices();
					if (connteds != null && connteds.size() > 0) {

						if (conntedDevicesList == null) {

							conntedDevicesList = new ArrayList<BluetoothDevice>();
						}
						conntedDevicesList.addAll(connteds);
						conntedAdapter = new DeviceAdapter(conntedDevicesList);
						celiang_blues_lv.setAdapter(conntedAdapter);
						conntedAdapter.notifyDataSetChanged();
					}
				}
					break;
				}
			}
		}
	};

	/**
	 * Lists devices by name. Tapping a row starts a connect to that device through
	 * BlueDeviceClick.
	 */
	class DeviceAdapter extends BaseAdapter {

		List<BluetoothDevice> devicesList;
		LayoutInflater inflater;

		public DeviceAdapter(List<BluetoothDevice> devicesList) {
			this.devicesList = devicesList;
			// Removing the counter means each new adapter starts numbering its drawn rows from 1.
			SPUtils.remove(CeliangActivity.this, "weizhi");
			inflater = LayoutInflater.from(CeliangActivity.this);
		}

		@Override
		public int getCount() {
			return devicesList == null ? 0 : devicesList.size();
		}

		@Override
		public Object getItem(int position) {
			return devicesList == null ? null : devicesList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;

			if (convertView == null) {
				holder = new Holder();
				convertView = inflater.inflate(R.layout.celiang_blues_item,
						null);
				holder.celiang_blues_item_tv = (TextView) convertView
						.findViewById(R.id.celiang_blues_item_tv);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			holder.celiang_blues_item_tv
					.setText(devicesList.get(position).getName());
			// getView runs each time a row is drawn, so the counter and the "position+"+i and
			// "zongshu2" entries count drawn rows, not distinct devices.
			int i = (Integer) SPUtils.get(CeliangActivity.this, "weizhi", 0) + 1;
			SPUtils.put(CeliangActivity.this, "weizhi", i);
			SPUtils.put(CeliangActivity.this, "position+" + i, devicesList
					.get(position).getName());
			SPUtils.put(CeliangActivity.this, "zongshu2", i);
			holder.celiang_blues_item_tv
					.setOnClickListener(new BlueDeviceClick(devicesList
							.get(position)));
			return convertView;
		}

		class Holder {

			public TextView celiang_blues_item_tv;
		}
	}

	/**
	 * Connects the tapped device as the instrument when dayinFlag is 0, or as the printer when it
	 * is 1.
	 */
	class BlueDeviceClick implements View.OnClickListener {
		BluetoothDevice device, device2;

		public BlueDeviceClick(BluetoothDevice device) {

			this.device = device;
		}

		@SuppressLint("NewApi")
		public void onClick(View v) {
			if (dayinFlag == 0) {

				// bFlagClick stays false until ConnectThread finishes, so repeated taps start only
				// one connect.
				if (bFlagClick) {

					bFlagClick = false;
					blueAdapter = BluetoothAdapter.getDefaultAdapter();

					if (blueAdapter != null) {

						Set<BluetoothDevice> conntedss = blueAdapter
								.getBondedDevices();
						if (conntedss != null && conntedss.size() > 0) {

							if (conntedDevicesListss == null) {

								conntedDevicesListss = new ArrayList<BluetoothDevice>();
							}
							conntedDevicesListss.addAll(conntedss);
							conntedAdapter = new DeviceAdapter(
									conntedDevicesList);
							celiang_blues_lv.setAdapter(conntedAdapter);
						}
					}
					// Stores the index of the tapped device within conntedDevicesListss under the
					// "position" key; with no match, nothing is stored.
					for (int i = 0; conntedDevicesListss != null && i < conntedDevicesListss.size(); i++) {
						device2 = conntedDevicesListss.get(i);
						if (device.equals(device2)) {

							SPUtils.put(CeliangActivity.this, "position", i);
						}
					}
					ConnectThread connectblue = new ConnectThread(device); // 添加设备到连接,开启一个线程
					connectblue.start();
				}
			} else {

				if (bdayinFlagClick) {

					bdayinFlagClick = false;
					ConnectDaYinJiThread connectblue = new ConnectDaYinJiThread(
							device);
					connectblue.start();
				}
			}
		}
	}

	/**
	 * Tapping the device-list overlay stops discovery and hides the list.
	 */
	class BluesCancelClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (blueAdapter != null && blueAdapter.isDiscovering()) {
				blueAdapter.cancelDiscovery();
			}
			celiang_blues_rl.setVisibility(View.GONE);
		}
	}

	/**
	 * Restarts discovery so a second tap begins a fresh scan; results arrive in blueReceiver.
	 */
	class SearchBlues implements View.OnClickListener {

		public void onClick(View v) {
			if (blueAdapter != null) {

				if (blueAdapter.isDiscovering()) {
					blueAdapter.cancelDiscovery();
				}
				blueAdapter.startDiscovery();
			}
		}
	}

	/**
	 * Opens the task dialog first, whatever the network state; a missing network only adds a
	 * warning toast.
	 */
	class RenwuClick implements View.OnClickListener {

		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			RenwuDialogFragment lanYaDialogFragment = new RenwuDialogFragment(
					CeliangActivity.this);
			lanYaDialogFragment.show(getFragmentManager(), "EditNameDialog6");

			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {

				Log.e("main", "当前网络名称：" + networkInfo.getTypeName());
			} else {

				Log.e("main", "没有可用网络");
				Toast.makeText(CeliangActivity.this, "当前无网络,请检查网络",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Codes: 1 means connecting, 2 means connected (sent from case 1 of LinkDetectedHandler), 3
	 * means connect returned without a link, 4 means connect threw.
	 */
	private Handler ConnectBlueHandler = new Handler() {

		@SuppressLint("NewApi")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case 1: {

				celiang_progressBar_text.setVisibility(View.VISIBLE);
				celiang_progressBar_text.setText("正在连接仪器,请稍后..");
			}
				break;

			case 2: {
				celiang_blues_rl.setVisibility(View.GONE);
				celiang_bt.setText("检测");

				GlobalBean.main_top_battery.setVisibility(View.VISIBLE);
				GlobalBean.main_top_battery_text.setVisibility(View.VISIBLE);

				// After a reported disconnect, the flag is cleared and the result and battery
				// gates are reopened so the new link can measure.
				if (GlobalBean.duankailianjie == 1) {
					GlobalBean.duankailianjie = 0;
					blueResult = true;
					dianState = true;
				}
				// Starts the 2 s link poll that conntedRunnable keeps re-posting while the link
				// holds.
				conntedChange.postDelayed(conntedRunnable, 2000);

				celiang_progressBar_text.setVisibility(View.GONE);
				celiang_progressBar_text.setText(" ");

				GetPowerFirstHandler.removeCallbacks(powerRunnable);
				progress_lanya.setVisibility(View.GONE);
				Toast.makeText(CeliangActivity.this, "仪器已连接 ", Toast.LENGTH_SHORT).show();
			}
				break;

			case 3: {

				celiang_progressBar_text.setVisibility(View.VISIBLE);
				celiang_progressBar_text.setText("连接仪器失败，请重试..");
				progress_lanya.setVisibility(View.GONE);
			}
				break;

			case 4: {
				celiang_progressBar_text.setText("连接出错,请重试");
				progress_lanya.setVisibility(View.GONE);
				celiang_blues_rl.setVisibility(View.VISIBLE);
			}
				break;
			}
		};
	};

	/**
	 * Printer counterpart of ConnectBlueHandler. Code 2 comes from managedayinConnectedSocket when
	 * the printer answers.
	 */
	private Handler ConnectDaYinJiBlueHandler = new Handler() {

		@SuppressLint("NewApi")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case 1: {

				celiang_progressBar_text.setVisibility(View.VISIBLE);
				celiang_progressBar_text.setText("正在连接打印机,请稍后..");
				String text = msg.getData().getString("text");
				Toast.makeText(CeliangActivity.this, text, Toast.LENGTH_SHORT).show();
			}
				break;

			case 2: {

				celiang_blues_rl.setVisibility(View.GONE);
				celiang_progressBar_text.setText(" ");

				GetDaYinJiFirstHandler.removeCallbacks(dayinRunnable);
				Toast.makeText(CeliangActivity.this, "打印机已连接 ", Toast.LENGTH_SHORT).show();
				dayiji_islianjei.setText("打印机已连接");
			}
				break;

			case 3: {

				celiang_progressBar_text.setVisibility(View.VISIBLE);
				celiang_progressBar_text.setText("连接仪器失败，请重试..");
			}
				break;

			case 4: {

				celiang_progressBar_text.setText("连接出错,请重试");
				celiang_blues_rl.setVisibility(View.VISIBLE);
			}
				break;
			}
		};
	};
	
	/**
	 * The button's own text chooses the action: "检测" measures, and any other text starts the
	 * instrument connect path.
	 */
	class CeLiangClick implements View.OnClickListener {

		@SuppressLint("NewApi")
		public void onClick(View v) {

			celiang_root_rl.setFocusable(true);
			celiang_root_rl.setFocusableInTouchMode(true);
			celiang_root_rl.requestFocus();
			if ("检测".equals(((Button) v).getText().toString())) {

				// dianState is false while an info query is waiting for its reply. Measuring is
				// refused then, and dianResetRunnable reopens it after 10 s.
				if (dianState) {

					// Category 0 needs a project and both the standard and limit fields; category
					// 1 needs only a project.
					if (pos == 0) {

						Log.d("456", "position3=" + position3);
						if (GlobalBean.shenlv.size() == 0) {

							Toast.makeText(CeliangActivity.this, "没有项目,不能检测",
									Toast.LENGTH_SHORT).show();
							return;
						} else {

							String  strYiJuBiaoZhun = yijubiaozhun_tv
									.getText().toString().trim();
							String  strXianLiang = biaozhunxianliang_tv
									.getText().toString().trim();
							if (strYiJuBiaoZhun.isEmpty()
									|| strXianLiang.isEmpty()) {
								Toast.makeText(CeliangActivity.this,
										"依据标准或标准限量,不能为空",
										Toast.LENGTH_SHORT).show();
								return;
							}
						}
					} else {
						if (GlobalBean.jinbiao.size() == 0) {

							Toast.makeText(CeliangActivity.this, "没有项目,不能检测",
									Toast.LENGTH_SHORT).show();
							return;
						}
					}
					// With no connected client nothing is sent, and the button stays as it is.
					if (client != null && client.isConnected()) {

						if (pos == 0) {

							// The order matters: wake byte, command, retry count reset, then the
							// retry timer. A reply's case 4 or 3, or an error's case 6, cancels
							// the timer; otherwise it resends 2.5 s later.
							sendMessagWakeup();
							sendMessageHandle(getSendBytes(2));
							retryShenCount = 0;

							noerror = true;
							hasSaved = false;

							celiang_reasult_text_tv.setText("检测结果");
							celiang_state.setBackgroundColor(getResources()
									.getColor(R.color.trans));
							celiang_state.setText("--");
							celiang_result_tv.setText("--");
							celiang_result_danwei_tv.setText("");

							jieshouShenHanlder
									.postDelayed(jieshouShenRunnable, 2500);
						} else {

							sendMessagWakeup();
							sendMessageHandle(getSendBytes(3));
							retryJinCount = 0;

							noerror = true;

							hasSaved = false;

							celiang_reasult_text_tv.setText("检测结果");
							celiang_state.setBackgroundColor(getResources()
									.getColor(R.color.trans));
							celiang_state.setText("--");
							celiang_result_tv.setText("--");
							celiang_result_danwei_tv.setText("");

							jieshouJinHanlder
									.postDelayed(jieshouJinRunnable, 2500);
						}
						// blueResult false marks a measurement in progress. It blocks saving,
						// printing and the periodic info query until a result, error or give-up
						// sets it back.
						blueResult = false;
						celiang_bt.setEnabled(false);
						celiang_kaleibie_sp.setEnabled(false);
						celiang_xiangmu_sp.setEnabled(false);
						celiang_bt.setText("检测中...");
						celiang_bt_process_tv.setVisibility(View.VISIBLE);
						nprocess = 0;
						changeCeliangProcess(nprocess);
						Log.d("456", "position3=" + position3);
					}
				} else {

					// Cancels the queued info query and schedules dianResetRunnable, which reopens
					// measuring after 10 s.
					dianliangHanlder.postDelayed(dianResetRunnable, 10000);
					dianliangHanlder.removeCallbacks(dianRunnable);
					T.show(CeliangActivity.this, "正在获取电量信息，请稍后再试");
				}
			} else {

				SPUtils.put(CeliangActivity.this, "weizhi", 0);

				// A non-zero GlobalBean.ZIDONG_BULE is a 1-based index into the bonded devices and
				// means connect without showing the list. It is cleared before use, so the
				// automatic connect happens once per value set.
				if (GlobalBean.ZIDONG_BULE != 0) {

					Log.e("main", "progress_lanya==" + progress_lanya);
					progress_lanya.setVisibility(View.VISIBLE);

					blueAdapter = BluetoothAdapter.getDefaultAdapter();
					if (blueAdapter == null) {

						Toast.makeText(CeliangActivity.this,
								"该设备不支持蓝牙连接,本程序即将推出", Toast.LENGTH_SHORT).show();
					}

					if (blueAdapter.isEnabled()) {

						Log.e("main", "1");
					} else {

						Log.e("main", "2");
						blueAdapter.enable();
					}

					if (blueAdapter == null) {

						Log.e("main", "3");
						dayinFlag = 0;

						SPUtils.put(CeliangActivity.this, "weizhi", 0);

						celiang_blues_rl.setVisibility(View.VISIBLE);

						blueAdapter = BluetoothAdapter.getDefaultAdapter();

						if (blueAdapter != null) {

							Set<BluetoothDevice> conntedss = blueAdapter
									.getBondedDevices();
							if (conntedss != null && conntedss.size() > 0) {

								if (conntedDevicesLists == null) {

									conntedDevicesLists = new ArrayList<BluetoothDevice>();
								}
								conntedDevicesLists.addAll(conntedss);
								conntedAdapter = new DeviceAdapter(
										conntedDevicesList);
								celiang_blues_lv.setAdapter(conntedAdapter);
								conntedAdapter.notifyDataSetChanged();
							}
						}

						celiang_blues_rl
								.setOnClickListener(new BluesCancelClick());

						searchBlues();

						Log.e("main", "4");
					} else {

						// This local pos shadows the category field pos and holds only the device
						// index.
						int pos;
						pos = GlobalBean.ZIDONG_BULE - 1;
						GlobalBean.ZIDONG_BULE = 0;

						blueAdapter = BluetoothAdapter.getDefaultAdapter();
						if (blueAdapter != null) {

							Set<BluetoothDevice> conntedss = blueAdapter
									.getBondedDevices();
							if (conntedss != null && conntedss.size() > 0) {

								if (conntedDevicesLists == null) {

									conntedDevicesLists = new ArrayList<BluetoothDevice>();
								}
								conntedDevicesLists.addAll(conntedss);
								conntedAdapter = new DeviceAdapter(
										conntedDevicesList);
								celiang_blues_lv.setAdapter(conntedAdapter);
								conntedAdapter.notifyDataSetChanged();
							}
						}
						if (conntedDevicesLists != null) {

							ConnectThread connectblue = new ConnectThread(
									conntedDevicesLists.get(pos)); // 添加设备到连接,开启一个线程
							connectblue.start();
						}
					}
				} else {

					// Manual path: show the overlay with bonded devices and prepare discovery,
					// with dayinFlag 0 so a tap connects the instrument.
					dayinFlag = 0;

					SPUtils.put(CeliangActivity.this, "weizhi", 0);

					celiang_blues_rl.setVisibility(View.VISIBLE);

					blueAdapter = BluetoothAdapter.getDefaultAdapter();

					if (blueAdapter != null) {

						Set<BluetoothDevice> conntedss = blueAdapter
								.getBondedDevices();
						if (conntedss != null && conntedss.size() > 0) {

							if (conntedDevicesLists == null) {

								conntedDevicesLists = new ArrayList<BluetoothDevice>();
							}
							conntedDevicesLists.addAll(conntedss);
							conntedAdapter = new DeviceAdapter(
									conntedDevicesList);
							celiang_blues_lv.setAdapter(conntedAdapter);
							conntedAdapter.notifyDataSetChanged();
						}
					}

					celiang_blues_rl
							.setOnClickListener(new BluesCancelClick());

					searchBlues();
				}
			}
		}
	}
	//打印按钮
	class DayinClick implements View.OnClickListener {

		@SuppressLint({ "NewApi", "SimpleDateFormat" })
		public void onClick(View v) {
			// The instrument must be connected first. A missing or disconnected printer opens the
			// device list with dayinFlag 1 instead of printing.
			if (client != null && client.isConnected()) {

				if (dayinclient != null) {

					if (dayinclient.isConnected()) {

						if (celiangbean != null) {

							String strTestResult = celiang_result_tv.getText().toString();

							if (strTestResult.equals("--")) {

								Toast.makeText(CeliangActivity.this,
										"没有检测数据,请先检测再打印", Toast.LENGTH_SHORT).show();
							} else {

								// Copies the judge and value for the current category into
								// celiangbean; only the gold-label branch also stamps testTime
								// here.
								if (pos == 0) {

									celiangbean.setHegeStr(shenlv_Judge);
									celiangbean.setJieguo(resultvalue);
									Log.d("def", resultvalue);
								} else {

									celiangbean.setHegeStr(jin_Judge);
									celiangbean.setJieguo(jin_result);
									celiangbean.setInsertDate(testTime);
								}
								if (!blueResult) {

									Toast.makeText(CeliangActivity.this,
											"检测完成后再打印...", Toast.LENGTH_SHORT).show();
								} else {

									// The print button is off for 1.5 s, until dayinclickRunnable
									// turns it back on, so one tap sends one receipt.
									celiang_dayin_bt.setEnabled(false);
									dayinclickHandler.postDelayed(
											dayinclickRunnable, 1500);
									SharedPreferences sharedPreferences = getSharedPreferences(
											"cp_hexagon",
											Context.MODE_PRIVATE);
									// A running receipt number kept in the "cp_hexagon"
									// preferences. It advances only after the receipt has been
									// written.
									int m = sharedPreferences.getInt(
											"cp_liushuibianhao", 0);
									Date today = new Date();
									SimpleDateFormat format = new SimpleDateFormat(
											"yyyy-MM-dd");
									String strDate = format
											.format(today);
									// The number is nine spaces, the year's last digit
									// (substring(3) of the four-digit year), the two-digit month
									// and the counter padded to four digits. Counter 12 in month
									// 03 gives the year digit followed by "030012".
									String[] dateParts = strDate.split("-");
									String strYear = dateParts[0]
											.substring(3);
									String strMonth = dateParts[1];
									DecimalFormat decimalFormat = new DecimalFormat(
											"0000");// 格式化设置
									String strCounter = decimalFormat.format(m);
									String strLiuShuiHao = "         "
											+ strYear + strMonth + strCounter;

									String strTitle = " 快速检测报告单 ";// 标题
									String strSeparator = "*******************************\n";
									String strBlank = "\n\n";
									String shoujiandanwei, yangpingmingcheng, jiancerenyuan;
									String strBeijiandanwei, strJianceyangpin, strJiancerenyuan;

									Log.e("main", "GlobalBean.shezhi=="
											+ GlobalBean.shezhi);
									if (GlobalBean.shezhi == null) {

										strBeijiandanwei = "\r\n被检单位:\n";
										strJianceyangpin = "检测样品:\n";
										strJiancerenyuan = "检测人员:\n";
									} else {

										if (GlobalBean.shezhi
												.getShoujiandanwei() == null) {
											shoujiandanwei = "";
										} else {
											shoujiandanwei = GlobalBean.shezhi
													.getShoujiandanwei();
										}
										if (GlobalBean.shezhi
												.getYangpingmingcheng() == null) {
											yangpingmingcheng = "";
										} else {
											yangpingmingcheng = GlobalBean.shezhi
													.getYangpingmingcheng();
										}
										if (GlobalBean.shezhi.getJiancerenyuan() == null) {
											jiancerenyuan = "";
										} else {
											jiancerenyuan = GlobalBean.shezhi
													.getJiancerenyuan();
										}

										strBeijiandanwei = "\r\n被检单位:" + shoujiandanwei + "\n";
										strJianceyangpin = "检测样品:" + yangpingmingcheng + "\n";
										strJiancerenyuan = "检测人员:" + jiancerenyuan + "\n";
									}

									String strBiaozhunxianliang = "标准限量:"
											+ celiangbean.getBiaozhunxianliang()
											+ celiangbean.getDanwei() + "\n";
									Log.d("def", "jieguo=" + celiangbean.getJieguo());
									String strJiancehanliang = "检测含量:" + celiangbean.getJieguo()
											+ celiangbean.getDanwei() + "\n";
									Log.d("def", "hege=" + celiangbean.getHegeStr());
									String strJieguopanduan = "结果判断:" + celiangbean.getHegeStr()
											+ "\n";
									SimpleDateFormat format1 = new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss");
									String strtime = format1
											.format(celiangbean
													.getInsertDate());
									String strJianceshijian = "检测时间:" + strtime + "\n";

									String strCompany;
									if (GlobalBean.shezhi != null
											&& !GlobalBean.shezhi
													.getJiancedanwei()
													.isEmpty()) {
										strCompany = GlobalBean.shezhi
												.getJiancedanwei();
									} else {

										strCompany = " ";
									}

									String anotherString = null;
									try {
										// Re-reading the GBK bytes as ISO-8859-1 makes the string
										// length equal the GBK byte count, two per Chinese
										// character, which the padding below uses as a width.
										anotherString = new String(
												strCompany
														.getBytes("GBK"),
												"ISO8859_1");
									} catch (UnsupportedEncodingException e1) {

										e1.printStackTrace();
									}

									String strKongg = " ";

									// Pads the receipt number so it and the name fit in 30
									// columns. With the 16-char number and an 8-byte name, nkongg
									// is 6 and the prefix is 7 spaces. When the two exceed 30,
									// only the number is padded: nkongg 14 gives 15 spaces.
									if ((strLiuShuiHao.length() + anotherString
											.length()) > 30) {

										int nkongg = 31 - strLiuShuiHao.length() - 1;

										if (nkongg <= 0) {

											strKongg = " ";
										} else {
											for (int ii = 0; ii < nkongg; ii++) {
												strKongg += " ";
											}
										}

										strLiuShuiHao = strKongg
												+ strLiuShuiHao + "\r\n";

									} else {

										int nkongg = 31 - strLiuShuiHao.length()
												- 1
												- anotherString.length();

										if (nkongg <= 0) {

											strKongg = " ";
										} else {
											for (int ii = 0; ii < nkongg; ii++) {
												strKongg += " ";
											}
										}

										strLiuShuiHao = strKongg
												+ strLiuShuiHao + "\r\n";
									}

									BitmapFactory.decodeResource(getResources(),
											R.drawable.dayin);

									// Initialise first, then header lines, then double width and
									// height for the subtitle and title, then initialise again to
									// drop that enlargement before the body lines. All text is
									// sent as gb2312 bytes.
									sendDaYinJiMessageHandle(getDaYinJinSendBytes(DY_Default)); // 初始化
									try {
										managedayinsocket.write(strBlank
												.getBytes("gb2312"));
										strCompany = "示例检测中心\n\n"; // 标题
										managedayinsocket.write(strCompany
												.getBytes("gb2312"));

										managedayinsocket.write(strLiuShuiHao
												.getBytes("gb2312"));
										managedayinsocket.write(strSeparator
												.getBytes("gb2312"));

										sendDaYinJiMessageHandle(getDaYinJinSendBytes(DY_Alldouble)); // 宽高放大一倍

										String strSubtitle = "  中药二氧化硫\n";
										managedayinsocket.write(strSubtitle
												.getBytes("gb2312"));
										managedayinsocket
												.write(strTitle
														.getBytes("gb2312"));// 标题
										sendDaYinJiMessageHandle(getDaYinJinSendBytes(DY_Default)); // 初始化

										managedayinsocket.write(strBeijiandanwei
												.getBytes("gb2312"));
										managedayinsocket.write(strJianceyangpin
												.getBytes("gb2312"));

										// The limit line is printed only for the "渗滤化学显色卡"
										// category, since the other category stores an empty
										// limit.
										if (celiangbean.getKaleibie().trim()
												.equals("渗滤化学显色卡")) {
											managedayinsocket.write(strBiaozhunxianliang
													.getBytes("gb2312"));// 标准限量
										}
										managedayinsocket.write(strJiancehanliang
												.getBytes("gb2312"));
										managedayinsocket.write(strJieguopanduan
												.getBytes("gb2312"));
										managedayinsocket.write(strJianceshijian
												.getBytes("gb2312"));
										managedayinsocket.write(strJiancerenyuan
												.getBytes("gb2312"));

										managedayinsocket.write(strSeparator
												.getBytes("gb2312"));
										managedayinsocket.write(strBlank
												.getBytes("gb2312"));
										managedayinsocket.write(strBlank
												.getBytes("gb2312"));

										// The counter is stored with commit, so the next receipt
										// gets the next number. An encoding exception skips this
										// and the number is reused.
										m = m+ 1;
										SharedPreferences.Editor edit = sharedPreferences.edit();
										edit.putInt("cp_liushuibianhao", m);
										edit.commit();
									} catch (UnsupportedEncodingException e1) {

										e1.printStackTrace();
									}
								}
							}
						}
					} else {

						dayinFlag = 1;

						celiang_blues_rl.setVisibility(View.VISIBLE);

						celiang_blues_rl
								.setOnClickListener(new BluesCancelClick());

						searchBlues();

					}
				} else {

					dayinFlag = 1;

					celiang_blues_rl.setVisibility(View.VISIBLE);

					celiang_blues_rl
							.setOnClickListener(new BluesCancelClick());

					searchBlues();
				}
			} else {

				Toast.makeText(CeliangActivity.this, "请先连接仪器，再连接打印机",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	//保存按钮
	class BaocunClick implements View.OnClickListener {

		/**
		 * Saves only when this test is not saved yet and no measurement is running. While a
		 * measurement runs the tap does nothing.
		 */
		public void onClick(View v) {
			celiang_root_rl.setFocusable(true);
			celiang_root_rl.setFocusableInTouchMode(true);
			celiang_root_rl.requestFocus();

			if (!hasSaved) {

				if (blueResult) {
					saveDataToLocal();
				}
			} else {

				T.show(CeliangActivity.this, "此次检测已保存");
			}
		}
	}

	/**
	 * Switches card category: pos is set, the project spinner is rebuilt with that category's
	 * names, and the remembered project index is restored.
	 */
	class KaleiSelect implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			xiangmus = new String[] {};

			pos = position;

			switch (position) {

			case 0: {

				xiangmus = getShenStrs();
				// The result view is reset only when the category really changed or a scan has
				// just set IsSaoyisao, so re-selecting the same category keeps the shown result.
				if (celiang_kaleibie_sp.getSelectedItemPosition() != GlobalBean.KaLeiBie
						|| GlobalBean.IsSaoyisao == 1) {
					GlobalBean.IsSaoyisao = 0;
					celiang_yijubiaozhun_ll.setVisibility(View.VISIBLE);
					celiang_biaozhunxianliang_ll.setVisibility(View.VISIBLE);
					celiang_danwei_ll.setVisibility(View.VISIBLE);

					hasSaved = false;

					celiang_reasult_text_tv.setText("检测结果");
					celiang_state.setBackgroundColor(getResources().getColor(
							R.color.trans));
					celiang_state.setText("--");
					celiang_result_tv.setText("--");
					celiang_result_danwei_tv.setText("");
				}

				GlobalBean.KaLeiBie = 0;
			}
				break;

			case 1: {

				xiangmus = getJinStrs();
				if (celiang_kaleibie_sp.getSelectedItemPosition() != GlobalBean.KaLeiBie
						|| GlobalBean.IsSaoyisao == 1) {
					GlobalBean.IsSaoyisao = 0;
					celiang_yijubiaozhun_ll.setVisibility(View.GONE);
					celiang_biaozhunxianliang_ll.setVisibility(View.GONE);
					celiang_danwei_ll.setVisibility(View.GONE);

					hasSaved = false;

					celiang_reasult_text_tv.setText("检测结果");
					celiang_state.setBackgroundColor(getResources().getColor(
							R.color.trans));
					celiang_state.setText("--");
					celiang_result_tv.setText("--");
					celiang_result_danwei_tv.setText("");
				}

				GlobalBean.KaLeiBie = 1;
			}
				break;
			}
			xiangmuAdapter = new ArrayAdapter<>(CeliangActivity.this,
					android.R.layout.simple_spinner_item, xiangmus);
			celiang_xiangmu_sp.setAdapter(xiangmuAdapter);

			// Keeps the remembered index inside the list. With 3 projects and an index of 5 it
			// becomes 2; with an empty list it becomes -1 and then 0.
			if (GlobalBean.KaLeiBie == 0) {

				if (GlobalBean.shenlv != null
						&& GlobalBean.shenlvPostion + 1 > GlobalBean.shenlv
								.size()) {
					GlobalBean.shenlvPostion = GlobalBean.shenlv.size() - 1;
				}
				if (GlobalBean.shenlvPostion < 0) {

					GlobalBean.shenlvPostion = 0;
				}
				celiang_xiangmu_sp.setSelection(GlobalBean.shenlvPostion);
			} else {

				if (GlobalBean.jinbiaoPostion + 1 > GlobalBean.jinbiao.size()) {
					GlobalBean.jinbiaoPostion = GlobalBean.jinbiao.size() - 1;
				}
				if (GlobalBean.jinbiaoPostion < 0) {

					GlobalBean.jinbiaoPostion = 0;
				}

				celiang_xiangmu_sp.setSelection(GlobalBean.jinbiaoPostion);
			}
			// JianceSelect is attached only here, but it stays on the project spinner afterwards,
			// so later category 1 selections also reach it. A stored "shezhipos" within range
			// overrides the index restored above.
			if (position == 0) {
				celiang_xiangmu_sp.setOnItemSelectedListener(new JianceSelect());
				int position2 = getSharedPreferences("data", MODE_PRIVATE)
						.getInt("shezhipos", -1);
				Log.d("456", "position2=" + position2);
				if (position2 != -1 && position2 < xiangmus.length) {
					celiang_xiangmu_sp.setSelection(position2);
				}
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/**
	 * Runs when a project is chosen: it stores the index, rebuilds celiangbean through
	 * setXiangmuDisplay, and clears the shown result when the index changed.
	 */
	class JianceSelect implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			if (GlobalBean.shezhi != null && GlobalBean.KaLeiBie == 0) {

				// yangpingmingchenglist is filled in provider order in onResume. Using the spinner
				// position assumes the spinner shows GlobalBean.shenlv in that same order, so only
				// the calculated card category takes its sample name from it.
				GlobalBean.shezhi
						.setYangpingmingcheng(yangpingmingchenglist.get(position));
			}
			// Both keys get the same index; "shezhipos" is what KaleiSelect restores.
			SharedPreferences.Editor editor = getSharedPreferences("data", MODE_PRIVATE).edit();
			editor.putInt("celiangpos", position);
			editor.putInt("shezhipos", position);
			editor.commit();

			if (xiangmus != null && xiangmus.length > 0) {

				String xiangmu = xiangmus[position];

				setXiangmuDisplay(xiangmu);

				if (GlobalBean.KaLeiBie == 0) {

					position3 = position;
					// The result is cleared only when the index differs from the remembered one,
					// so the restore from KaleiSelect keeps an earlier result.
					if (GlobalBean.shenlvPostion != position) {

						hasSaved = false;

						celiang_reasult_text_tv.setText("检测结果");
						celiang_state.setBackgroundColor(getResources()
								.getColor(R.color.trans));
						celiang_state.setText("--");
						celiang_result_tv.setText("--");
						celiang_result_danwei_tv.setText("");
					}

					GlobalBean.shenlvPostion = position;
				} else {

					if (GlobalBean.jinbiaoPostion != position) {

						hasSaved = false;

						celiang_reasult_text_tv.setText("检测结果");
						celiang_state.setBackgroundColor(getResources()
								.getColor(R.color.trans));
						celiang_state.setText("--");
						celiang_result_tv.setText("--");
						celiang_result_danwei_tv.setText("");
					}

					GlobalBean.jinbiaoPostion = position;
				}
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/**
	 * Loads one list from the provider. A gold-label load then chains into a calculated-card load,
	 * so one call can fill both GlobalBean lists.
	 */
	class SearchKaDatas extends SqliteTask {
		boolean isJin;

		public SearchKaDatas(boolean isJin) {

			super();
			this.isJin = isJin;

			if (GlobalBean.provider == null) {

				GlobalBean.provider = new ShareProvider(CeliangActivity.this);
			}
		}

		@Override
		protected Object executeTask() {

			return isJin ? GlobalBean.provider.selectJinbiao()
					: GlobalBean.provider.selectShenlv();
		}

		@Override
		protected void result(Object result) {
			// A null result leaves the GlobalBean list as it was and stops the chain.
			if (result != null) {

				if (isJin) {

					GlobalBean.jinbiao = (List<JinbiaoBean>) result;

					SearchKaDatas search = new SearchKaDatas(false);
					search.execute();
				} else {
					GlobalBean.shenlv = (List<ShenlvBean>) result;
				}
			}
		}
	}

	/**
	 * noerror is cleared by an error frame and gates the picture request. bFlagClick and
	 * bdayinFlagClick keep a second connect from starting while one is running.
	 */
	boolean noerror = true;
	boolean connectstate = true;
	boolean bFlagClick = true;
	boolean bdayinFlagClick = true;

	/**
	 * Writes the edited standard and limit from celiangbean through updateShenLv, then reloads the
	 * list.
	 */
	class UpdateShenLvDatas extends SqliteTask {
		boolean isJin;

		public UpdateShenLvDatas(boolean isJin) {

			super();
			this.isJin = isJin;

		}

		@Override
		protected Object executeTask() {

			return isJin ? GlobalBean.provider.updateShenLv((celiangbean))
					: GlobalBean.provider.updateShenLv(celiangbean);
		}

		@Override
		protected void result(Object result) {

			initprogramDatas();
		}
	}

	/**
	 * Reloads a project list and, when a result comes back, rebuilds the category spinner through
	 * initDisplay, which re-runs KaleiSelect.
	 */
	class SearchProgramDatas extends SqliteTask {
		boolean isJin;

		public SearchProgramDatas(boolean isJin) {

			super();
			this.isJin = isJin;

		}

		@Override
		protected Object executeTask() {

			return isJin ? GlobalBean.provider.selectJinbiao()
					: GlobalBean.provider.selectShenlv();
		}

		@Override
		protected void result(Object result) {
			if (result != null) {

				if (isJin) {

					if (result != null) {
						GlobalBean.jinbiao = (List<JinbiaoBean>) result;
					}
					SearchKaDatas search = new SearchKaDatas(false);
					search.execute();
				} else {

					if (result != null) {

						GlobalBean.shenlv = (List<ShenlvBean>) result;
					}
				}
				initDisplay();
			}
		}
	}

	String jin_result = "";
	String jin_Judge = "";

	String shenlv_Judge = "";
	/**
	 * Stamped when a result is shown (cases 2, 3, 4 and 9) and used as the saved, printed and
	 * uploaded test time.
	 */
	Date testTime = null;

	static final int DY_Pic = 9;

	private LinearLayout progress_lanya;

	private Button celiang_bt, celiang_blues_saomiao_tv, celiang_dayin_bt,
			celiang_baocun_bt;
	private Spinner celiang_kaleibie_sp, celiang_xiangmu_sp;
	private EditText yijubiaozhun_tv, biaozhunxianliang_tv;

	private TextView celiang_state, celiang_baocun_setstate,
			celiang_baocun_setstate_tv, celiang_reasult_text_tv,
			celiang_result_tv, celiang_result_danwei_tv;
	private TextView yiqi_islianjei, dayiji_islianjei;
	private TextView celiang_progressBar_text;

	private EditText congleft_tv, congright_tv, danwei_tv;

	private LinearLayout congleft_et1, congright_et1, celiang_yijubiaozhun_ll,
			celiang_biaozhunxianliang_ll, celiang_danwei_ll, celiang_root_rl;
	private ProgressBar celiang_bt_process_tv;
	private RelativeLayout celiang_blues_rl;
	private ImageView celiang_result_img;

	private Handler conntedChange = new Handler();

	private String instrumentModel;
	private String instrumentSerial;
	private manageConnectedSocket managesocket;

	/**
	 * Instrument socket. It is set in ConnectThread's constructor before connecting, and cleared
	 * by shutdownClient and by conntedRunnable after a reported disconnect.
	 */
	private BluetoothSocket client;

	/**
	 * Static, so the printer link outlives a single activity instance until onDestroy or
	 * dayinRunnable closes it.
	 */
	public static managedayinConnectedSocket managedayinsocket;
	public static BluetoothSocket dayinclient = null;

	private int bettery = 0;

	/**
	 * Frame write index shared by the instrument reader thread and the main-thread runnables that
	 * reset it.
	 */
	int n = 0;
	private int nCountSer = 0, nCountVer = 0, nCountMod = 0;
	/**
	 * datapic holds the 10,000 picture bytes with room beyond; databytepic holds the 100×100 ARGB
	 * pixels made from them.
	 */
	private char[] datapic = new char[11000];

	private int[] databytepic = new int[10000];
	/**
	 * process is the last arg1 from case 5 and sets the address a picture retry asks for. nprocess
	 * is the value drawn on the progress bar.
	 */
	private int process, nprocess;
	/**
	 * Starts non-zero; each measurement frame overwrites it with the frame's error byte.
	 */
	private char celianferror = 0xff;
	private float fdataorg, fdatagray, fdatawhite;
	private Bitmap bitmap;

	private SharedPreferences sharedPreferences;// 存储状态

	private CeliangBean celiangbean = null;
	private ShenlvBean selectShen;
	private JinbiaoBean selectJin;
	/**
	 * Current card category: 0 is the calculated category with the standard fields, 1 is the
	 * gold-label category.
	 */
	private int pos;

	/**
	 * 0 sends device-list taps to the instrument connect, 1 to the printer connect.
	 */
	private int dayinFlag = 0;
	/**
	 * Set to 1 by a new connection so the first info reply completes the connect and cancels
	 * powerRunnable.
	 */
	private int getpower = 0;

	private DeviceAdapter adapter, conntedAdapter;

	/**
	 * conntedDevicesList feeds the shown bonded list. conntedDevicesLists serves the automatic
	 * connect index, and conntedDevicesListss the stored "position" lookup.
	 */
	private List<BluetoothDevice> conntedDevicesList, devicesList;
	private List<BluetoothDevice> conntedDevicesLists;
	private List<BluetoothDevice> conntedDevicesListss;
	private ProgressBar celiang_blues_state;
	private ListView celiang_blues_lv, celiang_blues_search_lv;
	private BluetoothAdapter blueAdapter;

	private boolean hasSaved = false;
	private boolean blueResult = true;

	/**
	 * Index of the selected calculated project, used to pick min and max when formatting results.
	 */
	int position3;

	String bianhao;
	String resultvalue;
	private String imei;
	private String[] xiangmus;
	ArrayAdapter<String> kaAdapter;
	ArrayAdapter<String> xiangmuAdapter;
	List<String> minlist;
	List<String> maxlist;
	List<String> yangpingmingchenglist;
	
	//电量
	private Handler dianliangHanlder = new Handler();

	/**
	 * Periodic info query. When no measurement runs and no query is pending, it clears dianState,
	 * re-posts itself for 5 minutes later (300,000 ms) and asks for the info frame; case 1 sets
	 * dianState again. During a measurement it only re-posts.
	 */
	private Runnable dianRunnable = new Runnable() {

		@SuppressLint("NewApi")
		@Override
		public void run() {
			if (blueResult) {
				if (dianState) {
					dianState = false;
					dianliangHanlder.postDelayed(dianRunnable, 300000);
					sendMessagWakeup();
					sendMessageHandle(getSendBytes(1));
				}
			} else {
				dianliangHanlder.postDelayed(dianRunnable, 300000);
			}
		};
	};

	/**
	 * Reopens measuring 10 s after a refused click, clears the frame index and restarts the
	 * 5-minute info cycle.
	 */
	private Runnable dianResetRunnable = new Runnable() {
		
		@SuppressLint("NewApi")
		@Override
		public void run() {

			dianState =true;
			n =0;
			dianliangHanlder.removeCallbacks(dianResetRunnable);
			dianliangHanlder.postDelayed(dianRunnable, 300000);
		}
	};
	
	/**
	 * True when no info query is waiting for its reply. CeLiangClick measures only while it is
	 * true.
	 */
	private boolean dianState = true;
	
	private Handler GetPowerFirstHandler = new Handler();

	/**
	 * Fires 2 s after a connect unless case 1 removes it first. It shows the error, reopens the
	 * device list and closes the instrument link.
	 */
	private Runnable powerRunnable = new Runnable() {

		@SuppressLint("NewApi")
		@Override
		public void run() {

			GetPowerFirstHandler.removeCallbacks(powerRunnable);
			celiang_progressBar_text.setText("连接出错,请重试");
			celiang_blues_rl.setVisibility(View.VISIBLE);
			shutdownClient();
			dianState = true;
		};
	};
	
	private Handler GetDaYinJiFirstHandler = new Handler();

	/**
	 * Fires 2 s after a printer connect unless the printer's reply removes it. It closes the
	 * printer reader and socket and reopens the list.
	 */
	private Runnable dayinRunnable = new Runnable() {

		@SuppressLint("NewApi")
		@Override
		public void run() {

			GetDaYinJiFirstHandler.removeCallbacks(dayinRunnable);
			celiang_progressBar_text.setText("连接出错,请重试");
			celiang_blues_rl.setVisibility(View.VISIBLE);
			if (managedayinsocket != null) {

				managedayinsocket.cancel();
				managedayinsocket.interrupt();
				managedayinsocket = null;
			}

			if (dayinclient != null) {

				try {
					dayinclient.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				dayinclient = null;
			}
		};
	};

	private Handler dayinclickHandler = new Handler();

	private Runnable dayinclickRunnable = new Runnable() {

		@SuppressLint("NewApi")
		@Override
		public void run() {

			dayinclickHandler.removeCallbacks(dayinclickRunnable);
			celiang_dayin_bt.setEnabled(true);

		}
	};
	
	
	/**
	 * Main-thread receiver for the reader and upload threads. 1 is the info frame, 2 the full
	 * picture, 3 and 4 gold-label and calculated results, 5 progress, 6 a measurement error, 7 and
	 * 8 the upload answer, and 9 a result with the placeholder picture.
	 */
	private Handler LinkDetectedHandler = new Handler() {
		@SuppressLint({ "NewApi", "CommitPrefEdits" })
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// The first info frame after a connect finishes the connect. Every info frame
			// refreshes the battery icon and the stored serial, and reopens measuring through
			// dianState.
			case 1:
				if (getpower == 1) {

					getpower = 0;
					dianState = true;

					GetPowerFirstHandler.removeCallbacks(powerRunnable);
					Message msgg = new Message();
					msgg.what = 2;
					ConnectBlueHandler.sendMessage(msgg);
				}

				if (GlobalBean.main_top_battery != null) {

					int resid = BatteryUtil.getBatteryBg(bettery);
					GlobalBean.main_top_battery.setText("");
					GlobalBean.main_top_battery.setBackgroundResource(resid);
				}

				// The padded strings are cut to the counted lengths, so a model of 6 chars drops
				// its 14 trailing zero chars.
				GlobalBean.Instrumentserial = instrumentSerial.substring(0, nCountSer);
				GlobalBean.InstrumentModel = instrumentModel.substring(0, nCountMod);
				GlobalBean.SoftWareVerSion = SoftwareVersion.substring(0, nCountVer);

				SharedPreferences.Editor edit = sharedPreferences.edit();

				edit.putString("cp_Instrumentserial", GlobalBean.Instrumentserial);
				edit.commit();

				dianState = true;

				break;

			// Reached after the last picture packet. It shows the result and the picture, starts
			// the upload when settings exist, and re-enables the controls.
			case 2:

				hasSaved = false;
				testTime = new Date();
				celiangbean.setInsertDate(testTime);

				System.out.println("celiang case 2：" + GlobalBean.Instrumentserial);

				if (pos == 0) {
					if (!shenlv_Judge.equals("")
							&& shenlv_Judge.equals("合格")) {

						celiang_state.setBackgroundColor(getResources().getColor(
								R.color.trans));

					} else {

						celiang_state.setBackgroundColor(getResources().getColor(
								R.color.bg_red));
					}

					celiang_reasult_text_tv.setText("检测结果");

					celiang_state.setText(shenlv_Judge);

					// The value is shown with two decimals, and out-of-range values are replaced
					// by the bound. With min 0.5 and max 100, a result of 0.3 shows "<0.50", 123.4
					// shows ">100.00", and 12.3 shows "12.30".
					DecimalFormat df = new DecimalFormat("0.00");
					resultvalue = df.format(shenlv_reasult);

					float min = Float.parseFloat(minlist.get(position3));
					float max = Float.parseFloat(maxlist.get(position3));

					if (shenlv_reasult < min) {

						resultvalue = "<" + df.format(min);
					} else if (shenlv_reasult > max) {

						resultvalue = ">" + df.format(max);
					}
					celiang_result_tv.setText(resultvalue);
					celiang_result_danwei_tv.setText(celiangbean.getDanwei());
					if (celiangbean != null) {

						celiangbean.setHegeStr(shenlv_Judge);
						celiangbean.setJieguo(resultvalue);
					}
				} else if (pos == 1) {

					if (!jin_Judge.equals("")
							&& jin_Judge.equals("合格")) {

						celiang_state.setBackgroundColor(getResources().getColor(
								R.color.trans));

					} else {

						celiang_state.setBackgroundColor(getResources().getColor(
								R.color.bg_red));
					}

					celiang_reasult_text_tv.setText("检测结果");
					celiang_state.setText(jin_Judge);
					celiang_result_tv.setText(jin_result);

					if (celiangbean != null) {

						celiangbean.setHegeStr(jin_Judge);
						celiangbean.setJieguo(jin_result);
					}

				}

				celiang_result_img.setImageBitmap(bitmap);

				if (GlobalBean.shezhi == null) {

					T.show(CeliangActivity.this, "上传失败,请先填写设置并保存");
				} else {

					new Thread(postRunnable).start();
				}
				blueResult = true;
				celiang_bt.setEnabled(true);
				celiang_kaleibie_sp.setEnabled(true);
				celiang_xiangmu_sp.setEnabled(true);
				celiang_bt.setText("检测");
				celiang_bt_process_tv.setVisibility(View.INVISIBLE);

				break;

			case 3:

				hasSaved = false;

				testTime = new Date();
				celiangbean.setInsertDate(testTime);
				System.out.println("celiang 金标测量：" + GlobalBean.Instrumentserial);
				jieshouJinHanlder.removeCallbacks(jieshouJinRunnable);

				// With pictures on, this only stops the measure retry and waits for case 2 to show
				// the result after the picture arrives. With pictures off, the result is shown and
				// uploaded here.
				if (!ShezhiActivity.showPic) {

					if (!jin_Judge.equals("")
							&& jin_Judge.equals("合格")) {

						celiang_state.setBackgroundColor(getResources().getColor(
								R.color.trans));

					} else {

						celiang_state.setBackgroundColor(getResources().getColor(
								R.color.bg_red));
					}

					celiang_reasult_text_tv.setText("检测结果");
					celiang_state.setText(jin_Judge);
					celiang_result_tv.setText(jin_result);

					if (celiangbean != null) {

						celiangbean.setHegeStr(jin_Judge);
						celiangbean.setJieguo(jin_result);
					}

					if (GlobalBean.shezhi == null) {

						T.show(CeliangActivity.this, "上传失败,请先填写设置并保存");
					} else {

						new Thread(postRunnable).start();
					}
					blueResult = true;
					celiang_bt.setEnabled(true);
					celiang_kaleibie_sp.setEnabled(true);
					celiang_xiangmu_sp.setEnabled(true);
					celiang_bt.setText("检测");
					celiang_bt_process_tv.setVisibility(View.INVISIBLE);
				}

				break;

			case 4:

				hasSaved = false;

				testTime = new Date();
				celiangbean.setInsertDate(testTime);
				System.out.println("celiang 渗滤测量：" + GlobalBean.Instrumentserial);
				jieshouShenHanlder
						.removeCallbacks(jieshouShenRunnable);

				// Same split as case 3: with pictures on, case 2 finishes the work; with pictures
				// off, the result is shown and uploaded here.
				if (!ShezhiActivity.showPic) {

					if (!shenlv_Judge.equals("")
							&& shenlv_Judge.equals("合格")) {

						celiang_state.setBackgroundColor(getResources().getColor(
								R.color.trans));

					} else {

						celiang_state.setBackgroundColor(getResources().getColor(
								R.color.bg_red));
					}

					celiang_reasult_text_tv.setText("检测结果");

					celiang_state.setText(shenlv_Judge);

					DecimalFormat df = new DecimalFormat("0.00");
					resultvalue = df.format(shenlv_reasult);

					float min = Float.parseFloat(minlist.get(position3));
					float max = Float.parseFloat(maxlist.get(position3));

					if (shenlv_reasult < min) {

						resultvalue = "<" + df.format(min);
					} else if (shenlv_reasult > max) {

						resultvalue = ">" + df.format(max);
					}

					celiang_result_tv.setText(resultvalue);
					celiang_result_danwei_tv.setText(celiangbean.getDanwei());

					if (celiangbean != null) {

						celiangbean.setHegeStr(shenlv_Judge);
						celiangbean.setJieguo(resultvalue);
					}

					if (GlobalBean.shezhi == null) {

						T.show(CeliangActivity.this, "上传失败,请先填写设置并保存");
					} else {

						new Thread(postRunnable).start();
					}
					blueResult = true;
					celiang_bt.setEnabled(true);
					celiang_kaleibie_sp.setEnabled(true);
					celiang_xiangmu_sp.setEnabled(true);
					celiang_bt.setText("检测");
					celiang_bt_process_tv.setVisibility(View.INVISIBLE);
				}
				
				break;

			case 5:

				// Each progress message also resets the picture retry count. The 1 s retry is
				// re-armed only while process is below 10, so the last packet (arg1 10) or a
				// per-byte message (arg1 11) stops it.
				process = msg.arg1;
				changeCeliangProcess(nprocess);

				retryCount = 0;
				jieshouHanlder.removeCallbacks(jieshouRunnable);
				if (process < 10) {

					jieshouHanlder.postDelayed(jieshouRunnable, 1000);
				}
				break;

			case 6:

				// Stops the measure retry for the current category, then marks this run as failed
				// so no picture is requested and the controls are back.
				if (pos == 0) {
					jieshouShenHanlder
							.removeCallbacks(jieshouShenRunnable);
				} else {

					jieshouJinHanlder
							.removeCallbacks(jieshouJinRunnable);
				}

				noerror = false;
				celiang_reasult_text_tv.setText("检测失败");
				celiang_state.setBackgroundColor(getResources().getColor(
						R.color.trans));
				celiang_state.setText("--");
				celiang_result_tv.setText("--");
				celiang_result_danwei_tv.setText("");

				blueResult = true;

				celiang_bt.setEnabled(true);
				celiang_kaleibie_sp.setEnabled(true);
				celiang_xiangmu_sp.setEnabled(true);
				celiang_bt.setText("检测");
				celiang_bt_process_tv.setVisibility(View.INVISIBLE);

				// Codes 1 to 4 each get a message; any other non-zero code shows only the reset
				// view.
				if (celianferror == 1)
					T.show( CeliangActivity.this,
							"检测失败:没有插入卡片");
				else if (celianferror == 2)
					T.show( CeliangActivity.this,
							"检测失败:卡类别错误");
				else if (celianferror == 3)
					T.show( CeliangActivity.this,
							"检测失败:仪器电量不足");
				else if (celianferror == 4)
					T.show( CeliangActivity.this,
							"检测失败:错误000");

				break;

			case 7:

				// Auto-save runs only after the platform answers with flag "1".
				Toast.makeText( CeliangActivity.this, "上传成功", Toast.LENGTH_SHORT)
						.show();

				if (ShezhiActivity.autoSave) {

					saveDataToLocal();
				}
				break;

			// Auto-save runs after a failed upload too, also when the platform could not be
			// reached (arg1 1).
			case 8:

				Toast.makeText(
								 CeliangActivity.this,
								msg.arg1 == 1 ? "上传失败,请检查网络" : "上传失败,请确定食品名称是否正确", Toast.LENGTH_SHORT).show();

				if (ShezhiActivity.autoSave) {

					saveDataToLocal();
				}
				break;

			// Shown after the placeholder picture is built. It repeats the result display with
			// that picture but does not upload, since case 3 or 4 already started the upload when
			// pictures are off.
			case 9:

				hasSaved = false;

				testTime = new Date();
				celiangbean.setInsertDate(testTime);
				System.out.println("celiang case 2：" + GlobalBean.Instrumentserial);
				if (pos == 0) {
					if (!shenlv_Judge.equals("")
							&& shenlv_Judge.equals("合格")) {

						celiang_state.setBackgroundColor(getResources().getColor(
								R.color.trans));

					} else {

						celiang_state.setBackgroundColor(getResources().getColor(
								R.color.bg_red));
					}

					celiang_reasult_text_tv.setText("检测结果");

					celiang_state.setText(shenlv_Judge);

					DecimalFormat df = new DecimalFormat("0.00");
					resultvalue = df.format(shenlv_reasult);

					float min = Float.parseFloat(minlist.get(position3));
					float max = Float.parseFloat(maxlist.get(position3));

					if (shenlv_reasult < min) {

						resultvalue = "<" + df.format(min);
					} else if (shenlv_reasult > max) {

						resultvalue = ">" + df.format(max);
					}

					celiang_result_tv.setText(resultvalue);
					celiang_result_danwei_tv.setText(celiangbean.getDanwei());

					if (celiangbean != null) {

						celiangbean.setHegeStr(shenlv_Judge);
						celiangbean.setJieguo(resultvalue);
					}
				} else if (pos == 1) {

					if (!jin_Judge.equals("")
							&& jin_Judge.equals("合格")) {

						celiang_state.setBackgroundColor(getResources().getColor(
								R.color.trans));

					} else {

						celiang_state.setBackgroundColor(getResources().getColor(
								R.color.bg_red));
					}

					celiang_reasult_text_tv.setText("检测结果");
					celiang_state.setText(jin_Judge);
					celiang_result_tv.setText(jin_result);

					if (celiangbean != null) {

						celiangbean.setHegeStr(jin_Judge);
						celiangbean.setJieguo(jin_result);
					}
				}
				celiang_result_img.setImageBitmap(bitmap);

				blueResult = true;
				celiang_bt.setEnabled(true);

				celiang_kaleibie_sp.setEnabled(true);
				celiang_xiangmu_sp.setEnabled(true);
				celiang_bt.setText("检测");
				celiang_bt_process_tv.setVisibility(View.INVISIBLE);
				break;
			}
		}
	};

	// 上传的值加引号并转义
	private static String jsonString(String value) {
		// A null value becomes the quoted text "null", and a value a"b becomes "a\"b" with the
		// quote escaped.
		return JSONObject.quote(String.valueOf(value));
	}

	// 上传检测结果
	private Runnable postRunnable = new Runnable() {

		@Override
		public void run() {

			// Runs on its own thread and reads celiangbean and GlobalBean.shezhi as the main
			// thread left them when it was started.
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
			String nowTime = df.format(new Date());
			try {
				int count = 0;

				// The check company code is re-read from the "cp_bianhao_text" preference on every
				// upload.
				sharedPreferences = getSharedPreferences("cp_hexagon",
						Context.MODE_PRIVATE);
				GlobalBean.enterpriseCode = sharedPreferences.getString(
						"cp_bianhao_text", "");

				URL url = new URL("http://203.0.113.10:8088/sdaptc/uploadCheckItemsForLJNoTran.action");
				StringBuffer returnResult = new StringBuffer();

				HttpURLConnection urlcon = (HttpURLConnection) url
						.openConnection();

				urlcon.setDoOutput(true);
				urlcon.setDoInput(true);
				urlcon.setRequestMethod("POST");

				String kalei = celiangbean.getKaleibie();
				String yangpingmingcheng = GlobalBean.shezhi.getYangpingmingcheng();
				String Yangpingbianhao = GlobalBean.shezhi.getYangpingbianhao();
				String Speciesnames = GlobalBean.shezhi.getShiwuzhonglei();//食品种类
				Log.i("food kinds", Speciesnames);

				String ProdUnit = GlobalBean.shezhi.getShoujiandanwei();//生产单位

				String Result;
				// Only the "渗滤化学显色卡" category uploads a quantity made of the value and unit; the
				// other category sends an empty quantity.
				if (kalei.equals("渗滤化学显色卡")) {
					Result = celiangbean.getJieguo() + " " + celiangbean.getDanwei();
				} else {
					Result = "";
				}

				String yijubiaozhun = celiangbean.getYijubiaozhun();//标准
				String conclusion = celiangbean.getHegeStr();//结论
				String PlanUnit = GlobalBean.shezhi.getJiancedanwei();
				String Checktime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.format(celiangbean.getInsertDate());// 检测时间
				String Checkername = GlobalBean.shezhi.getJiancerenyuan();
				// The record id joins the sample number, the device id read in onCreate and the
				// upload time in yyyyMMddHHmmss form with underscores.
				String recordId = Yangpingbianhao + "_" + imei + "_" + nowTime;
				bianhao = sharedPreferences.getString("cp_bianhao_text", "");

				StringBuilder sb = new StringBuilder();
				// The body is the text "result=" followed by an object with unquoted keys, sent as
				// UTF-8. Field values are quoted and escaped, so a quote in a value keeps its place.
				sb.append( "result={"
						+ "cmd:3,"
						+ "items:["
						+ "{checkComp:"+jsonString(GlobalBean.enterpriseCode)+","
								+ "summary:\""+"备注"+"\","
								+ "quantity:" + jsonString(Result) + ","
								+ "standardQuan:" + jsonString(yijubiaozhun) + ","
								+ "prodUint:" + jsonString(ProdUnit) + ","
								+ "batchNo:" + jsonString(GlobalBean.shezhi.getPici()) + ","
								+ "standardName:" + jsonString(celiangbean.getYijubiaozhun()) + ", "
								+ "prodPlace:" + jsonString(GlobalBean.shezhi.getTanwei()) + ","
								+ "checkType:" + jsonString(kalei) + ","
								+ "planUnit:" + jsonString(PlanUnit) + ","
								+ "planTitle:\"" + "这是计划编号" + "\","
								+ "checkTime:"+jsonString(Checktime)+","
								+ "checker:" + jsonString(Checkername) + ","
								+ "conclusion:" + jsonString(conclusion.trim()) + ","
								+ "dealResult:" + jsonString(conclusion.trim())+","
								+ "sampleTime:"+jsonString(GlobalBean.shezhi.getChouyangshijian())+","
								+ "reconsiderTime:"+jsonString(Checktime)+","
								+ "id:"+jsonString(recordId)+","
								+ "itemCode:"+jsonString(GlobalBean.shezhi.getYangpingbianhao())+","
								+ "itemName:"+jsonString(celiangbean.getJiancexiangmu())+","
								+ "prodComp:\""+"这是地区"+"\","
								+ "safe:\""+"52.39"+"\","
								+ "sortCode:"+jsonString(Yangpingbianhao)+","
								+ "sortName:"+jsonString(yangpingmingcheng)+","
								+ "yield:\""+"10"+"\","
								+ "oldId:\"\""+"}],"
								+ "password:\""+"PASSWORD"+"\","
								+ "username:\""+"USERNAME"+"\""+"}");

				Log.e("main", "result==" + sb.toString());
				OutputStream out = urlcon.getOutputStream();
				out.write(sb.toString().getBytes("utf-8"));
				out.flush();
				out.close();

				// Reading the response code first makes the request complete before the body is
				// read. A non-success status can make getInputStream throw, which ends in the
				// IOException branch.
				urlcon.getResponseCode();
				InputStream is = urlcon.getInputStream();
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
				try {
					JSONObject jsonObject = new JSONObject(json);
					// Only a "flag" field equal to "1" counts as success. A missing field or
					// unparsable body leaves count at 0 and ends in case 8 with arg1 0.
					String flag = jsonObject.getString("flag");
					if (flag.equals("1")) {
						count++;
					}
					Log.e("main", "str===" + flag);
				} catch (JSONException e2) {
					e2.printStackTrace();
					Log.e("main", "异常==" + e2.toString());
				}
				if (count == 1) {
					Message msg = new Message();
					msg.what = 7;
					LinkDetectedHandler.sendMessage(msg);
					return;
				}

				Message msg = new Message();
				msg.what = 8;
				LinkDetectedHandler.sendMessage(msg);
			} catch (IOException e) {

				e.printStackTrace();
				// No answer from the platform: arg1 1 tells case 8 to name the network.
				Message msg = new Message();
				msg.what = 8;
				msg.arg1 = 1;
				LinkDetectedHandler.sendMessage(msg);
			}
		}
	};

	// 从主机获取全部图像数据
	private int retryCount = 0;

	private Handler jieshouHanlder = new Handler();
	/**
	 * Re-requests the picture packet the instrument has not sent, every second. The first three
	 * runs resend; the fourth gives up and resets the controls. If the link is down by then, the
	 * client is closed and the button returns to "连接仪器".
	 */
	private Runnable jieshouRunnable = new Runnable() {

		@SuppressLint("NewApi")
		@Override
		public void run() {

			retryCount++;

			if (retryCount >= 4) {
				retryCount = 0;
				dianState =true;

				if (client == null || !client.isConnected()) {

					shutdownClient();

					dianliangHanlder.removeCallbacks(dianRunnable);
					conntedChange.removeCallbacks(conntedRunnable);

					T.show(CeliangActivity.this, "连接异常，请重新连接仪器");

					celiang_bt.setText("连接仪器");
					celiang_reasult_text_tv.setText("检测结果");
					GlobalBean.main_top_battery.setVisibility(View.GONE);
					GlobalBean.main_top_battery_text.setVisibility(View.GONE);
				} else {

					T.show(CeliangActivity.this, "检测出现异常，请重新点击检测");
					celiang_bt.setText("检测");
					celiang_reasult_text_tv.setText("检测结果");
				}

				celiang_bt.setEnabled(true);
				celiang_kaleibie_sp.setEnabled(true);
				celiang_xiangmu_sp.setEnabled(true);
				blueResult = true;

				n = 0;
				celiang_bt_process_tv.setVisibility(View.INVISIBLE);
			} else {
				n = 0;

				// process is the last packet number from case 5, so this asks again for the packet
				// that follows it. After packet 3 (arg1 3) it requests address 3042.
				sendMessageGetPic((process) * 1014);

				jieshouHanlder.postDelayed(jieshouRunnable, 1000);
			}
		}
	};

	private int retryShenCount = 0;

	private Handler jieshouShenHanlder = new Handler();
	/**
	 * Measure retry for the calculated category, armed 2.5 s after each send. Runs one to three
	 * resend the wake byte and command; the fourth run gives up. A connected link gets a "retry"
	 * message, a dropped link is closed.
	 */
	private Runnable jieshouShenRunnable = new Runnable() {

		@SuppressLint("NewApi")
		@Override
		public void run() {

			retryShenCount++;

			if (retryShenCount >= 4) {

				retryShenCount = 0;
				dianState = true;
				blueResult = true;
				n = 0;

				if (client != null && client.isConnected()) {

					T.show(CeliangActivity.this, "检测出现异常，请重新点击检测");
					celiang_bt.setText("检测");
					celiang_reasult_text_tv.setText("检测结果");
				} else {

					shutdownClient();

					dianliangHanlder.removeCallbacks(dianRunnable);
					conntedChange.removeCallbacks(conntedRunnable);

					T.show(CeliangActivity.this, "连接异常，请重新连接仪器");

					celiang_bt.setText("连接仪器");
					celiang_reasult_text_tv.setText("检测结果");
					GlobalBean.main_top_battery.setVisibility(View.GONE);
					GlobalBean.main_top_battery_text.setVisibility(View.GONE);
				}

				jieshouShenHanlder
						.removeCallbacks(jieshouShenRunnable);

				celiang_bt.setEnabled(true);
				celiang_kaleibie_sp.setEnabled(true);
				celiang_xiangmu_sp.setEnabled(true);
				celiang_bt_process_tv.setVisibility(View.INVISIBLE);
			} else {
				n = 0;

				sendMessagWakeup();
				sendMessageHandle(getSendBytes(2)); // 测量渗滤卡

				jieshouShenHanlder.postDelayed(jieshouShenRunnable, 2500);
			}
		}
	};

	private int retryJinCount = 0;

	private Handler jieshouJinHanlder = new Handler();
	/**
	 * Gold-label counterpart of jieshouShenRunnable, resending getSendBytes(3) up to three times
	 * before giving up on its fourth run.
	 */
	private Runnable jieshouJinRunnable = new Runnable() {

		@SuppressLint("NewApi")
		@Override
		public void run() {

			retryJinCount++;

			if (retryJinCount >= 4) {

				retryJinCount = 0;
				dianState = true;
				blueResult = true;

				n = 0;
				if (client != null && client.isConnected()) {

					T.show(CeliangActivity.this, "检测出现异常，请重新点击检测");
					celiang_bt.setText("检测");
					celiang_reasult_text_tv.setText("检测结果");
				} else {

					shutdownClient();

					dianliangHanlder.removeCallbacks(dianRunnable);
					conntedChange.removeCallbacks(conntedRunnable);

					T.show(CeliangActivity.this, "连接异常，请重新连接仪器");

					celiang_bt.setText("连接仪器");
					celiang_reasult_text_tv.setText("检测结果");
					GlobalBean.main_top_battery.setVisibility(View.GONE);
					GlobalBean.main_top_battery_text.setVisibility(View.GONE);
				}

				jieshouJinHanlder
						.removeCallbacks(jieshouJinRunnable);

				celiang_bt.setEnabled(true);
				celiang_kaleibie_sp.setEnabled(true);
				celiang_xiangmu_sp.setEnabled(true);
				celiang_bt_process_tv.setVisibility(View.INVISIBLE);
			} else {
				n = 0;

				sendMessagWakeup();
				sendMessageHandle(getSendBytes(3)); // 测量金标卡

				jieshouJinHanlder.postDelayed(jieshouJinRunnable, 2500);
			}
		}
	};

	/**
	 * Closes the reader first so its read ends through the IOException path, then closes the
	 * socket and clears client, which every send method checks.
	 */
	private void shutdownClient() {

		if (managesocket != null) {
			managesocket.cancel();
			managesocket.interrupt();
			managesocket = null;
		}

		if (client != null) {

			try {
				client.close();
			} catch (IOException e) {

				e.printStackTrace();
			}
			client = null;
		}
	}

	// 定时检查仪器连接状态
	private Runnable conntedRunnable = new Runnable() {

		@SuppressLint("NewApi")
		@Override
		public void run() {

			// Clears the frame index so a frame half-received before the tick starts over.
			n = 0;

			// A disconnect reported by the reader clears the instrument info and closes the
			// client. The isConnected check below then sees no client and resets the screen.
			if (GlobalBean.duankailianjie == 1) {

				GlobalBean.InstrumentModel = "";
				GlobalBean.Instrumentserial = "";
				GlobalBean.SoftWareVerSion = "";
				if (client != null) {

					try {
						client.close();
					} catch (IOException e) {

						e.printStackTrace();
					}
					client = null;
				}
			}

			// While linked it only re-posts itself. It updates the button text only when no
			// measurement is running, so "检测中..." stays during a test.
			if (client != null && client.isConnected()) {

				if (blueResult) {

					celiang_bt.setText("检测");
					yiqi_islianjei.setText("仪器已连接");
				}
				conntedChange.postDelayed(conntedRunnable, 2000);
			} else {

				// On a lost link, every measure retry and the battery cycle are stopped, the
				// client is shut, and the controls are reset so the next tap reconnects.
				T.show(CeliangActivity.this, "仪器连接已断开，请重新点击连接");

				yiqi_islianjei.setText("仪器未连接");
				dayiji_islianjei.setText("打印机未连接");

				jieshouJinHanlder
						.removeCallbacks(jieshouJinRunnable);
				jieshouShenHanlder
						.removeCallbacks(jieshouShenRunnable);

				celiang_bt.setText("连接仪器");
				celiang_reasult_text_tv.setText("检测结果");
				GlobalBean.main_top_battery.setVisibility(View.GONE);
				GlobalBean.main_top_battery_text.setVisibility(View.GONE);

				celiang_bt.setEnabled(true);
				celiang_kaleibie_sp.setEnabled(true);
				celiang_xiangmu_sp.setEnabled(true);
				shutdownClient();

				retryCount = 0;

				dianState = true;
				dianliangHanlder.removeCallbacks(dianRunnable);
				conntedChange.removeCallbacks(conntedRunnable);
				blueResult = true;
				celiang_bt_process_tv.setVisibility(View.INVISIBLE);
			}
		}
	};
}
