/*
 * Gives every test a freshly launched MainActivity, plus helpers that drive screens the way a user
 * would and wait on the main looper for background work. Tests open screens through the launcher
 * buttons, connect the instrument, seed SQLite with projects, and then check toasts, dialogs,
 * uploads and database rows. Platform reachability is switched through the http.proxyPort system
 * property, and startApp resets it to the original port before every test.
 */
package com.elmefen.hexagonblueso2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import com.elmefen.hexagonblueso2.activity.CeliangActivity;
import com.elmefen.hexagonblueso2.activity.GlobalBean;
import com.elmefen.hexagonblueso2.activity.MainActivity;
import com.elmefen.hexagonblueso2.activity.ShezhiActivity;
import com.elmefen.hexagonblueso2.activity.TongjiActivity;
import com.elmefen.hexagonblueso2.bean.ShezhiBean;
import com.elmefen.hexagonblueso2.sqlite.ShareHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubs.AppStart;
import stubs.InstrumentStandIn;
import stubs.PlatformStandIn;

/**
 * Starts each test as the host starts the app, with the static state that Robolectric keeps between tests reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/** The local port that the JVM's proxy settings send the platform's addresses to. */
	private static final String PLATFORM_PORT = System.getProperty("http.proxyPort");
	/**
	 * Set up last in startApp, so this activity and GlobalBean's battery views belong to the
	 * current test.
	 */
	protected MainActivity main;

	@Before
	public void startApp() throws Exception {
		// Restores the port first, since an earlier test may have pointed it at a closed one;
		// setProperty rejects null, so the JVM must start with http.proxyPort set.
		platformReachable(true);
		AppStart.host();
		// Cached settings and project lists are nulled so the screens reload them; counters and
		// positions go back to 0, and the instrument info goes back to empty.
		GlobalBean.shezhi = null;
		GlobalBean.shenlv = null;
		GlobalBean.jinbiao = null;
		GlobalBean.nameBeans = null;
		GlobalBean.ZIDONG_BULE = 0;
		GlobalBean.KaLeiBie = 0;
		GlobalBean.shenlvPostion = 0;
		GlobalBean.jinbiaoPostion = 0;
		GlobalBean.InstrumentModel = "";
		GlobalBean.Instrumentserial = "";
		GlobalBean.SoftWareVerSion = "";
		GlobalBean.duankailianjie = 0;
		// The printer fields are static, so without this a test would start with the previous
		// test's socket and reader thread.
		CeliangActivity.dayinclient = null;
		CeliangActivity.managedayinsocket = null;
		TongjiActivity.selectDatas.clear();
		ShezhiActivity.autoSave = false;
		ShezhiActivity.showPic = false;
		// The instrument's default behaviour for every test: grey 20, no error code, and replies
		// switched on.
		InstrumentStandIn.grey = 20f;
		InstrumentStandIn.error = 0;
		InstrumentStandIn.silent = false;
		// setupActivity runs create, start and resume; MainActivity's posted size reading is then
		// queued on the main looper.
		main = Robolectric.setupActivity(MainActivity.class);
	}

	/** Taps a launcher button and starts the screen it asks for, as the system would. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T open(int button) {
		// The click runs MainActivity.onClick, whose startActivity Robolectric only records; the
		// next line takes that recorded intent.
		main.findViewById(button).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The class comes from the intent, so T must be the screen the button opens, or the
		// caller's assignment throws ClassCastException.
		return (T) Robolectric.buildActivity((Class<T>) classOf(intent), intent).setup().get();
	}

	/** 测量 → 连接仪器 → the instrument in the device panel; the instrument answers with its info. */
	protected CeliangActivity connectInstrument() throws Exception {
		// Seeding first gives the measurement screen projects to select as soon as it opens.
		seedProjects();
		CeliangActivity celiang = open(R.id.main_celiang_bt);
		final Button button = (Button) celiang.findViewById(R.id.celiang_bt);
		button.performClick();
		tapDevice(celiang, 0);
		// The button text turning to 检测 is the sign used here for a finished connection.
		idleUntil("the instrument's info", () -> "检测".equals(button.getText().toString()));
		return celiang;
	}

	/** Taps a paired device in the measurement screen's device panel. */
	protected static void tapDevice(CeliangActivity celiang, int index) {
		ListView devices = (ListView) celiang.findViewById(R.id.celiang_blues_lv);
		// getView builds a detached row and clicks it, so only a listener the adapter set on the
		// row itself fires; an item-click listener on the ListView would not. Index 0 is the
		// instrument, and the printing test uses index 1 for the printer.
		devices.getAdapter().getView(index, null, devices).performClick();
	}

	/** Starts the screen that the given activity asked for last. */
	protected <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// taken only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Class<?> classOf(Intent intent) {
		try {
			// A missing class becomes an AssertionError, which fails the test without putting a
			// checked exception on every caller.
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper, as the app's background threads and tasks post to it, until the condition holds. */
	protected static void idleUntil(String what, Callable<Boolean> condition) throws Exception {
		// The deadline is 15 seconds of real time. Each pass runs all due main-looper work before
		// testing the condition, then sleeps 10 ms so background threads can post more.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	/** Settings as 设置 → 确认 leaves them. */
	protected static ShezhiBean settings(String sample, String left, String right) {
		// Only the sample name and the two limit fields vary between tests; the sample number
		// starts at YP001, and saving a result moves it on.
		return new ShezhiBean("YP001", left, right, sample, "", "2026-12-1", "", "A区3号", "示例食品厂", "示例牌",
				"示例农贸市场", "示例农贸市场", "示例检测站", "张三", "P01", "500g", "");
	}

	/** The dialog of the dialog fragment that the activity shows under the tag. */
	protected static Dialog fragmentDialog(Activity activity, String tag) throws Exception {
		// Showing a DialogFragment commits a transaction that runs on the main looper, so the tag
		// is only found after idling.
		idleUntil("the dialog", () -> activity.getFragmentManager().findFragmentByTag(tag) != null);
		return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
	}

	/** Sends the platform's addresses to the stand-in, or to a closed port as when the platform is down. */
	protected static void platformReachable(boolean reachable) {
		// The property is JVM-wide, so the change affects every connection made through the proxy
		// settings until the next call.
		System.setProperty("http.proxyPort", reachable ? PLATFORM_PORT : "1");
	}

	protected static String toast() {
		// Text of the most recent toast, or null when none has been shown in this test.
		return ShadowToast.getTextOfLatestToast();
	}

	/** The last result that the platform stand-in accepted. */
	protected static JSONObject lastUpload() {
		// Throws IndexOutOfBoundsException when nothing has been uploaded yet.
		return PlatformStandIn.uploads().get(PlatformStandIn.uploads().size() - 1);
	}

	protected static SQLiteDatabase database() {
		// Opens a helper on CP_HEXAGON_DB at version 1; if the file is new, ShareHelper.onCreate
		// builds the five tables first.
		return new ShareHelper(RuntimeEnvironment.getApplication(), "CP_HEXAGON_DB", null, 1).getWritableDatabase();
	}

	/** The projects that an update from the server leaves in SQLite, as the screens read them. */
	protected static void seedProjects() {
		SQLiteDatabase db = database();
		// Twenty-four placeholders in this order: name, K, B, R, unit, sample name, min, max,
		// mode, limit, standard, time, then switch, grey and content for steps 1 to 4; steps 5 and
		// 6 are fixed at 0.
		String shenlv = "insert into HEXAGON_SHENLV (xiangmu, K, B, R, danwei, shuoming, yangpingmingcheng, min, max,"
				+ " A_, B_, C_, D_, E_, mode, xianliang, biaozhun, hege, tianjiashijian, switch1, gray1, content1,"
				+ " switch2, gray2, content2, switch3, gray3, content3, switch4, gray4, content4,"
				+ " switch5, gray5, content5, switch6, gray6, content6)"
				+ " values (?, ?, ?, ?, ?, '', ?, ?, ?, '0', '0', '0', '0', '0', ?, ?, ?, '合格', ?,"
				+ " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0, '0', '0', 0, '0', '0')";
		// A linear (一次函数) project: with K 0.02, B 0.1 and limit 0.5, grey 10 gives 0.30, which is
		// within the limit.
		db.execSQL(shenlv, new Object[] { "有机磷农药", "0.02", "0.1", "0.998", "mg/kg", "白菜", "0.05", "5", "一次函数", "0.5",
				"GB 2763-2021", "2026-11-01 09:00:00", 0, "0", "0", 0, "0", "0", 0, "0", "0", 0, "0", "0" });
		// A 折线图 project with all four steps switched to 1, pairing grey 10, 20, 40 and 60 with
		// content 0, 0.1, 0.25 and 0.5.
		db.execSQL(shenlv, new Object[] { "过氧化值", "0", "0", "0.998", "g/100g", "食用油", "0", "1", "折线图", "0.25",
				"GB 2716-2018", "2026-11-01 09:40:00", 1, "10", "0", 1, "20", "0.1", 1, "40", "0.25", 1, "60", "0.5" });
		String jinbiao = "insert into HEXAGON_JINBIAO (xiangmu, menxian, danwei, hege, tianjiashijian, shuoming)"
				+ " values (?, ?, ?, ?, ?, '')";
		// The measurement tests use the first 金标 row, whose threshold (menxian) is 30.
		db.execSQL(jinbiao, new Object[] { "盐酸克伦特罗", "30", "μg/kg", "阳性", "2026-11-01 10:00:00" });
		db.execSQL(jinbiao, new Object[] { "三聚氰胺", "50", "mg/kg", "阴性", "2026-11-01 10:10:00" });
		// The rows went in with plain SQL, so GlobalBean's cached lists are refreshed through
		// GlobalBean.provider, which must already be set when the tests run.
		GlobalBean.shenlv = GlobalBean.provider.selectShenlv();
		GlobalBean.jinbiao = GlobalBean.provider.selectJinbiao();
	}
}
