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
import org.robolectric.RuntimeEnvironment;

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
		TongjiActivityTest.list(tongji).performItemClick(null, 1, 1);
		return tongji;
	}

	private static View dialogView(Activity activity, String tag, int id) throws Exception {
		return fragmentDialog(activity, tag).findViewById(id);
	}

	private static Spinner tasks(Activity activity, String tag) throws Exception {
		Spinner tasks = (Spinner) dialogView(activity, tag, R.id.post_dialog_spinner);
		idleUntil("the task plans", () -> tasks.getAdapter() != null && tasks.getAdapter().getCount() == 2);
		return tasks;
	}

	@Test
	public void theSelectedResultsAreUploadedFromTheStatistics() throws Exception {
		TongjiActivity tongji = selectSecondResult();
		tongji.findViewById(R.id.tongji_upload_bt).performClick();
		tasks(tongji, "BaidaiPostDialog");
		int stored = PlatformStandIn.uploads().size();

		dialogView(tongji, "BaidaiPostDialog", R.id.post_queding).performClick();
		idleUntil("the upload", () -> "上传成功".equals(toast()));
		assertEquals(stored + 1, PlatformStandIn.uploads().size());
		JSONObject item = lastUpload();
		assertEquals("亚硝酸盐", item.getString("itemName"));
		assertEquals("腊肉", item.getString("sortName"));
		assertEquals("示例农贸市场", item.getString("prodUint"));
		assertEquals("示例市市场监督管理局", item.getString("planUnit"));
	}

	@Test
	public void theTaskDialogListsThePlansAndUploadsUnderTheFirst() throws Exception {
		selectSecondResult();
		CeliangActivity celiang = open(R.id.main_celiang_bt);
		celiang.findViewById(R.id.celiang_renwu_bt).performClick();
		Spinner tasks = tasks(celiang, "EditNameDialog6");
		assertEquals("蔬菜农残专项抽检 有机磷农药",
				((TextView) tasks.getAdapter().getView(0, null, tasks)).getText().toString());
		ListView details = (ListView) dialogView(celiang, "EditNameDialog6", R.id.postdialog_listview);
		idleUntil("the plan's details", () -> details.getAdapter() != null);
		assertEquals("样品名称: 白菜", ((TextView) details.getAdapter().getView(4, null, details)).getText().toString());
		int stored = PlatformStandIn.uploads().size();

		dialogView(celiang, "EditNameDialog6", R.id.post_queding).performClick();
		idleUntil("the upload", () -> "上传成功".equals(toast()));
		assertEquals(stored + 1, PlatformStandIn.uploads().size());
		JSONObject item = lastUpload();
		assertEquals("JH2026120101", item.getString("oldId"));
		assertEquals("蔬菜农残专项抽检", item.getString("planTitle"));
		assertEquals("示例农贸市场", item.getString("prodUint"));
	}
}
