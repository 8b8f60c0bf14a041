/*
 * Runs whole measurements on the measurement screen against InstrumentStandIn, PlatformStandIn and
 * PrinterStandIn, then checks the shown results, judgements, saved history, printed text and
 * uploads. Each test connects first through connectInstrument, and InstrumentStandIn.grey is set
 * before each measurement to choose the reading. With the seeded linear project (K 0.02, B 0.1,
 * limit 0.5), a grey of 10 always gives 0.30, a pass, and most tests rely on that.
 */
package com.elmefen.hexagonblueso2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elmefen.hexagonblueso2.activity.CeliangActivity;
import com.elmefen.hexagonblueso2.activity.GlobalBean;
import com.elmefen.hexagonblueso2.activity.ShezhiActivity;
import com.elmefen.hexagonblueso2.bean.HistoryBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;

import stubs.InstrumentStandIn;
import stubs.PlatformStandIn;
import stubs.PrinterStandIn;

public class MeasurementTest extends AppTestBase {
	/**
	 * Set by connect or by the test itself; text and measure read it.
	 */
	private CeliangActivity celiang;
	private Button button;

	private void connect() throws Exception {
		celiang = connectInstrument();
		button = (Button) celiang.findViewById(R.id.celiang_bt);
	}

	private void measure(float grey) throws Exception {
		// Set before the click so this measurement's reading uses it.
		InstrumentStandIn.grey = grey;
		button.performClick();
		// The measurement counts as done when the button reads 检测 again and is enabled.
		idleUntil("the measurement", () -> "检测".equals(button.getText().toString()) && button.isEnabled());
	}

	private String text(int id) {
		return ((TextView) celiang.findViewById(id)).getText().toString();
	}

	@Test
	public void connectingFillsTheInstrumentInfoAndBattery() throws Exception {
		connect();
		assertEquals(InstrumentStandIn.MODEL, GlobalBean.InstrumentModel);
		assertEquals(InstrumentStandIn.SERIAL, GlobalBean.Instrumentserial);
		assertEquals(InstrumentStandIn.VERSION, GlobalBean.SoftWareVerSion);
		assertEquals(View.VISIBLE, GlobalBean.main_top_battery.getVisibility());
		// The connection sets the top-bar battery view that MainActivity handed to GlobalBean,
		// here to battery_three.
		assertEquals(R.drawable.battery_three, shadowOf(GlobalBean.main_top_battery.getBackground()).getCreatedFromResId());
		// The device panel is hidden once the connection is made.
		assertEquals(View.GONE, celiang.findViewById(R.id.celiang_blues_rl).getVisibility());
	}

	@Test
	public void aShenlvMeasurementShowsTheContentAndItsJudgement() throws Exception {
		connect();
		measure(10f);
		// 有机磷农药: 0.02 × 10 + 0.1, limit 0.5
		assertEquals("0.30", text(R.id.celiang_result_tv));
		assertEquals("mg/kg", text(R.id.celiang_result_danwei_tv));
		assertEquals("合格", text(R.id.celiang_state));

		((EditText) celiang.findViewById(R.id.biaozhunxianliang_tv)).setText("");
		button.performClick();
		// The toast is read right after the click with no idling, so this check runs synchronously
		// inside the click.
		assertEquals("依据标准或标准限量,不能为空", toast());
	}

	@Test
	public void aJinbiaoMeasurementShowsPositiveOrNegative() throws Exception {
		// These settings give the sample name 白菜, which the last check expects to be left
		// unchanged.
		GlobalBean.shezhi = settings("白菜", "0.05", "5");
		connect();
		((Spinner) celiang.findViewById(R.id.celiang_kaleibie_sp)).setSelection(1);
		// Selecting card type 1, 金标卡 in TestData's order, hides the standard row once the 金标
		// projects have loaded.
		idleUntil("the 金标 projects", () -> View.GONE == celiang.findViewById(R.id.celiang_yijubiaozhun_ll).getVisibility());
		// 盐酸克伦特罗 passes at or above its threshold 30
		measure(25f);
		// A reading of 25 is under the threshold of 30, giving 阳性 and 不合格 for this project.
		assertEquals("阳性", text(R.id.celiang_result_tv));
		assertEquals("不合格", text(R.id.celiang_state));
		// 35 is above 30, so the result flips to 阴性 and 合格.
		measure(35f);
		assertEquals("阴性", text(R.id.celiang_result_tv));
		assertEquals("合格", text(R.id.celiang_state));
		// a 金标 project leaves the sample name alone
		((Spinner) celiang.findViewById(R.id.celiang_xiangmu_sp)).setSelection(1);
		// Waits until the spinner's new position reaches GlobalBean.jinbiaoPostion.
		idleUntil("the second project", () -> GlobalBean.jinbiaoPostion == 1);
		assertEquals("白菜", GlobalBean.shezhi.getYangpingmingcheng());
	}

	@Test
	public void losingTheLinkDuringAMeasurementStopsItsResends() throws Exception {
		connect();
		// The instrument stops replying, so the measurement request goes unanswered and is resent.
		InstrumentStandIn.silent = true;
		button.performClick();
		// Sets the lost-link flag directly rather than dropping a socket.
		GlobalBean.duankailianjie = 1;
		// Advances the main looper's clock by 12 seconds, running the delayed resend checks that
		// see the flag and reset the button.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
		assertEquals("连接仪器", button.getText().toString());
		assertEquals("仪器连接已断开，请重新点击连接", toast());
	}

	@Test
	public void aFoundDeviceIsConnectedWhenNoneIsPaired() throws Exception {
		seedProjects();
		// With no paired devices, discovery is the only way to find the instrument.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<BluetoothDevice>());
		celiang = open(R.id.main_celiang_bt);
		button = (Button) celiang.findViewById(R.id.celiang_bt);
		button.performClick();
		// The broadcast that the system sends during discovery is sent by hand here, carrying the
		// instrument's address.
		celiang.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE,
				BluetoothAdapter.getDefaultAdapter().getRemoteDevice(InstrumentStandIn.ADDRESS)));
		ListView found = (ListView) celiang.findViewById(R.id.celiang_blues_search_lv);
		idleUntil("the found device", () -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
		// The click listener sits on the row's text view, so that view is clicked rather than the
		// row.
		found.getAdapter().getView(0, null, found).findViewById(R.id.celiang_blues_item_tv).performClick();
		idleUntil("the connection", () -> "检测".equals(button.getText().toString()));
	}

	@Test
	public void anErrorFromTheInstrumentFailsTheMeasurement() throws Exception {
		connect();
		// Error code 1 makes the instrument report a failure, and the toast names its cause, no
		// card inserted.
		InstrumentStandIn.error = 1;
		measure(10f);
		assertEquals("检测失败", text(R.id.celiang_result_top_tv));
		assertEquals("--", text(R.id.celiang_result_tv));
		assertEquals("检测失败:没有插入卡片", toast());
	}

	@Test
	public void savingWritesTheResultToHistory() throws Exception {
		GlobalBean.shezhi = settings("白菜", "0.05", "5");
		connect();
		measure(10f);
		// Saving writes the current result together with the settings into history.
		celiang.findViewById(R.id.celiang_baocun_bt).performClick();

		List<HistoryBean> history = GlobalBean.provider.selectAllHistory();
		assertEquals(1, history.size());
		assertEquals("有机磷农药", history.get(0).getCeliang().getJiancexiangmu());
		assertEquals("0.30", history.get(0).getCeliang().getJieguo());
		assertEquals("合格", history.get(0).getCeliang().getHegeStr());
		assertEquals("白菜", history.get(0).getShezhi().getYangpingmingcheng());
		// Saving moves the sample number from YP001 to YP002, ready for the next sample.
		assertEquals("YP002", GlobalBean.shezhi.getYangpingbianhao());
		// A second save of the same measurement is refused with a toast, so history still has one
		// row.
		celiang.findViewById(R.id.celiang_baocun_bt).performClick();
		assertEquals("此次检测已保存", toast());
		assertEquals(1, GlobalBean.provider.selectAllHistory().size());
	}

	@Test
	public void printingSendsTheReportToThePrinter() throws Exception {
		GlobalBean.shezhi = settings("白菜", "0.05", "5");
		connect();
		measure(10f);
		// The first press, with no printer linked, opens the device panel; index 1 is the printer.
		celiang.findViewById(R.id.celiang_dayin_bt).performClick();
		tapDevice(celiang, 1);
		idleUntil("the printer", () -> "打印机已连接".equals(text(R.id.dayiji_islianjei)));

		celiang.findViewById(R.id.celiang_dayin_bt).performClick();
		// The second press, now that the printer is linked, sends the report; the test waits until
		// the tester line is in the printed text.
		idleUntil("the report", () -> PrinterStandIn.printedText().contains("检测人员:张三"));
		String report = PrinterStandIn.printedText();
		assertTrue(report, report.contains("被检单位:示例农贸市场"));
		// The limit 0.5 and the unit come from the seeded project, and the content 0.30 comes from
		// grey 10.
		assertTrue(report, report.contains("标准限量:0.5mg/kg"));
		assertTrue(report, report.contains("检测含量:0.30mg/kg"));
		assertTrue(report, report.contains("结果判断:合格"));

		// the printer's replies over a long link fill more than the reader's buffer
		OutputStream replies = shadowOf(CeliangActivity.dayinclient).getInputStreamFeeder();
		// 1500 zero bytes go into the printer socket's input, and the reader thread must survive
		// them.
		replies.write(new byte[1500]);
		replies.flush();
		// A real-time wait, because the reader runs on its own thread outside the looper.
		Thread.sleep(500);
		// The field is read at run time, so whichever thread is stored there now is the one
		// checked.
		Thread reader = (Thread) CeliangActivity.class.getField("managedayinsocket").get(null);
		assertTrue(reader.isAlive());
	}

	@Test
	public void theResultIsUploadedUnlessThePlatformDoesNotKnowTheFood() throws Exception {
		GlobalBean.shezhi = settings("白菜", "0.05", "5");
		connect();
		measure(10f);
		// Auto-save is off after startApp, so only the upload happens; it runs off the main thread
		// and ends with a toast.
		idleUntil("the upload", () -> "上传成功".equals(toast()));
		JSONObject item = lastUpload();
		assertEquals("白菜", item.getString("sortName"));
		// quantity joins result and unit with a space: 0.30 and mg/kg give "0.30 mg/kg".
		assertEquals("0.30 mg/kg", item.getString("quantity"));
		assertEquals("有机磷农药", item.getString("itemName"));
		assertEquals("示例农贸市场", item.getString("prodUint"));
		assertEquals("P01", item.getString("batchNo"));
		assertEquals("2026-12-1", item.getString("sampleTime"));

		int stored = PlatformStandIn.uploads().size();
		// With a sample name the platform does not know, the upload is refused and nothing reaches
		// uploads.
		GlobalBean.shezhi.setYangpingmingcheng("不存在的食品");
		measure(10f);
		idleUntil("the refusal", () -> "上传失败,请确定食品名称是否正确".equals(toast()));
		assertEquals(stored, PlatformStandIn.uploads().size());

		GlobalBean.shezhi.setYangpingmingcheng("白菜");
		// Quotes inside a field must come through intact in the uploaded JSON.
		GlobalBean.shezhi.setShoujiandanwei("\"城东\"超市");
		measure(10f);
		// Waits for the upload count to rise by exactly one.
		idleUntil("the upload", () -> PlatformStandIn.uploads().size() == stored + 1);
		assertEquals("\"城东\"超市", lastUpload().getString("prodUint"));

		// the platform is down: the result is still saved, and the user is told
		ShezhiActivity.autoSave = true;
		// With auto-save on and the port closed, the upload fails but the result is still stored.
		platformReachable(false);
		measure(10f);
		// showedToast checks every toast shown so far, since 保存完成 may come later and replace the
		// latest one.
		idleUntil("the failure", () -> ShadowToast.showedToast("上传失败,请检查网络"));
		idleUntil("the saved result", () -> "保存完成".equals(toast()));
		// Exactly one row, because the first three measurements ran with auto-save off.
		assertEquals(1, GlobalBean.provider.selectAllHistory().size());
	}

	@Test
	public void withPicturesOnTheChunksBuildTheResultImage() throws Exception {
		ShezhiActivity shezhi = open(R.id.main_shezhi_bt);
		// Ticks the picture option; leaving with back keeps it, as the last check shows.
		shezhi.findViewById(R.id.shezhi_tupian_setbt).performClick();
		shezhi.onBackPressed();
		connect();
		measure(10f);

		// The numeric result is the same with the picture option on.
		assertEquals("0.30", text(R.id.celiang_result_tv));
		Bitmap picture = ((BitmapDrawable) ((ImageView) celiang.findViewById(R.id.celiang_result_img)).getDrawable()).getBitmap();
		// The result image is 100 pixels wide, and two of its pixels are checked against fixed
		// colours.
		assertEquals(100, picture.getWidth());
		assertEquals(0xFFF5F5F5, picture.getPixel(50, 50));
		assertEquals(0xFFEBEBEB, picture.getPixel(5, 95));
		// Reopening the settings screen shows the option still ticked.
		shezhi = open(R.id.main_shezhi_bt);
		assertTrue(((CheckBox) shezhi.findViewById(R.id.shezhi_tupian_setbt)).isChecked());
	}
}
