/*
 * Uploads saved results to the platform from two places and checks the fields of the last uploaded
 * JSON item. One is the statistics screen's BaidaiPostDialog; the other is the measuring screen's
 * task dialog, EditNameDialog6. Before each test the preferences hold 编号 QY001 and two results are
 * saved, and selectSecondResult marks the 亚硝酸盐/腊肉 row. tasks waits for the plan spinner to list
 * two plans, and detail reads one row of the selected plan's details. platformReachable(false) is
 * expected to make fetching plans and uploading fail with their toasts.
 */
package com.elmefen.hexagonblueso2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elmefen.hexagonblueso2.activity.CeliangActivity;
import com.elmefen.hexagonblueso2.activity.TongjiActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.PlatformStandIn;

public class UploadTest extends AppTestBase {

	@Before
	public void loggedInAsQY001() {
		// 编号 that the login stores; the platform keeps two task plans for it
		RuntimeEnvironment.getApplication().getSharedPreferences("cp_hexagon", Context.MODE_PRIVATE).edit()
				.putString("cp_bianhao_text", "QY001").commit();
		TongjiActivityTest.saveResult("有机磷农药", "白菜");
		TongjiActivityTest.saveResult("亚硝酸盐", "腊肉");
	}

	/** 统计: selects the second saved result. */
	private TongjiActivity selectSecondResult() throws Exception {
		TongjiActivity tongji = open(R.id.main_tongji_bt);
		// Position 1 is the second saved result, 亚硝酸盐 for 腊肉, which the uploaded itemName
		// confirms.
		TongjiActivityTest.list(tongji).performItemClick(null, 1, 1);
		return tongji;
	}

	private static View dialogView(Activity activity, String tag, int id) throws Exception {
		return fragmentDialog(activity, tag).findViewById(id);
	}

	private static Spinner tasks(Activity activity, String tag) throws Exception {
		Spinner tasks = (Spinner) dialogView(activity, tag, R.id.post_dialog_spinner);
		// QY001 is expected to have exactly two plans, so the wait ends only when both have
		// arrived.
		idleUntil("the task plans", () -> tasks.getAdapter() != null && tasks.getAdapter().getCount() == 2);
		return tasks;
	}

	/** A row of the selected plan's details in the upload dialog. */
	private static String detail(Activity activity, String tag, int row) throws Exception {
		ListView details = (ListView) dialogView(activity, tag, R.id.postdialog_listview);
		idleUntil("the plan's details", () -> details.getAdapter() != null);
		// Each detail row is a TextView, built through the adapter with no recycled view.
		return ((TextView) details.getAdapter().getView(row, null, details)).getText().toString();
	}

	@Test
	public void theSelectedResultsAreUploadedFromTheStatistics() throws Exception {
		TongjiActivity tongji = selectSecondResult();
		tongji.findViewById(R.id.tongji_upload_bt).performClick();
		tasks(tongji, "BaidaiPostDialog");
		assertEquals("主键: JH2026120101", detail(tongji, "BaidaiPostDialog", 0));
		// The count is taken before confirming, so +1 shows that exactly one item was sent.
		int stored = PlatformStandIn.uploads().size();

		dialogView(tongji, "BaidaiPostDialog", R.id.post_queding).performClick();
		idleUntil("the upload", () -> "上传成功".equals(toast()));
		assertEquals(stored + 1, PlatformStandIn.uploads().size());
		JSONObject item = lastUpload();
		assertEquals("亚硝酸盐", item.getString("itemName"));
		assertEquals("腊肉", item.getString("sortName"));
		// The unit and 批次 come from the settings helper's form; planUnit and sampleTime are
		// checked alongside them.
		assertEquals("示例农贸市场", item.getString("prodUint"));
		assertEquals("示例市市场监督管理局", item.getString("planUnit"));
		assertEquals("P01", item.getString("batchNo"));
		assertEquals("2026-12-1", item.getString("sampleTime"));
	}

	@Test
	public void theTaskDialogListsThePlansAndUploadsUnderTheFirst() throws Exception {
		selectSecondResult();
		CeliangActivity celiang = open(R.id.main_celiang_bt);
		celiang.findViewById(R.id.celiang_renwu_bt).performClick();
		Spinner tasks = tasks(celiang, "EditNameDialog6");
		// Each spinner label is the plan title followed by its project.
		assertEquals("蔬菜农残专项抽检 有机磷农药",
				((TextView) tasks.getAdapter().getView(0, null, tasks)).getText().toString());
		assertEquals("主键: JH2026120101", detail(celiang, "EditNameDialog6", 0));
		assertEquals("样品名称: 白菜", detail(celiang, "EditNameDialog6", 5));
		assertEquals("计划类型: 1", detail(celiang, "EditNameDialog6", 9));
		// The task dialog uploads the results still held in TongjiActivity.selectDatas. Changing
		// the checker to a name containing a double quote checks that the JSON carries it whole.
		TongjiActivity.selectDatas.get(0).getShezhi().setJiancerenyuan("张\"三");
		int stored = PlatformStandIn.uploads().size();

		dialogView(celiang, "EditNameDialog6", R.id.post_queding).performClick();
		idleUntil("the upload", () -> "上传成功".equals(toast()));
		assertEquals(stored + 1, PlatformStandIn.uploads().size());
		JSONObject item = lastUpload();
		assertEquals("JH2026120101", item.getString("oldId"));
		assertEquals("蔬菜农残专项抽检", item.getString("planTitle"));
		assertEquals("示例农贸市场", item.getString("prodUint"));
		assertEquals("张\"三", item.getString("checker"));
		assertEquals("P01", item.getString("batchNo"));
		assertEquals("2026-12-1", item.getString("sampleTime"));
	}

	@Test
	public void withoutAPlanForTheNumberTheResultGoesUpOutsideAnyPlan() throws Exception {
		// A 编号 with no plans gives an empty plan list, and the upload goes out with an empty
		// planTitle.
		RuntimeEnvironment.getApplication().getSharedPreferences("cp_hexagon", Context.MODE_PRIVATE).edit()
				.putString("cp_bianhao_text", "QY009").commit();
		TongjiActivity tongji = selectSecondResult();
		tongji.findViewById(R.id.tongji_upload_bt).performClick();
		Spinner tasks = (Spinner) dialogView(tongji, "BaidaiPostDialog", R.id.post_dialog_spinner);
		idleUntil("the empty plan list", () -> tasks.getAdapter() != null);
		dialogView(tongji, "BaidaiPostDialog", R.id.post_queding).performClick();
		idleUntil("the upload", () -> "上传成功".equals(toast()));
		assertEquals("", lastUpload().getString("planTitle"));
		assertEquals("腊肉", lastUpload().getString("sortName"));
	}

	@Test
	public void theUploadDialogsSayWhenThePlatformCannotBeReached() throws Exception {
		TongjiActivity tongji = selectSecondResult();
		platformReachable(false);
		tongji.findViewById(R.id.tongji_upload_bt).performClick();
		idleUntil("the plans' failure", () -> "获取任务失败,请检查网络".equals(toast()));
		// 任务上传 with no plan fetched goes up with the result's own sample
		Spinner mode = (Spinner) dialogView(tongji, "BaidaiPostDialog", R.id.spiiner_post_food);
		idleUntil("the upload modes", () -> mode.getAdapter() != null);
		mode.setSelection(1);
		// The platform is reachable again before confirming, so only the plan fetch failed.
		platformReachable(true);
		dialogView(tongji, "BaidaiPostDialog", R.id.post_queding).performClick();
		idleUntil("the upload", () -> "上传成功".equals(toast()));
		assertEquals("腊肉", lastUpload().getString("sortName"));

		tongji.findViewById(R.id.tongji_upload_bt).performClick();
		tasks(tongji, "BaidaiPostDialog");
		// The plans were fetched while reachable, then the platform is cut off, so only the upload
		// itself fails.
		platformReachable(false);
		dialogView(tongji, "BaidaiPostDialog", R.id.post_queding).performClick();
		idleUntil("the upload's failure", () -> "上传失败".equals(toast()));

		CeliangActivity celiang = open(R.id.main_celiang_bt);
		celiang.findViewById(R.id.celiang_renwu_bt).performClick();
		// The task dialog shows the same two failures when the platform stays unreachable.
		idleUntil("the plans' failure", () -> "获取任务失败,请检查网络".equals(toast()));
		dialogView(celiang, "EditNameDialog6", R.id.post_queding).performClick();
		idleUntil("the upload's failure", () -> "上传失败".equals(toast()));
	}

	@Test
	public void theUploadDialogsComeBackWhenTheirScreenIsRecreated() throws Exception {
		ActivityController<TongjiActivity> tongji = Robolectric.buildActivity(TongjiActivity.class).setup();
		TongjiActivityTest.list(tongji.get()).performItemClick(null, 1, 1);
		tongji.get().findViewById(R.id.tongji_upload_bt).performClick();
		tasks(tongji.get(), "BaidaiPostDialog");
		// After recreation the dialog is expected back with its two plans listed again.
		tongji.recreate();
		tasks(tongji.get(), "BaidaiPostDialog");

		ActivityController<CeliangActivity> celiang = Robolectric.buildActivity(CeliangActivity.class).setup();
		celiang.get().findViewById(R.id.celiang_renwu_bt).performClick();
		tasks(celiang.get(), "EditNameDialog6");
		celiang.recreate();
		tasks(celiang.get(), "EditNameDialog6");
	}
}
