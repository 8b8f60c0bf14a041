/*
 * Checks that edits to a project's standard and limit are written back to SQLite when focus leaves
 * the fields, and that back asks for confirmation before closing the measurement screen.
 */
package com.elmefen.hexagonblueso2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.elmefen.hexagonblueso2.activity.CeliangActivity;
import com.elmefen.hexagonblueso2.activity.GlobalBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class CeliangActivityTest extends AppTestBase {

	@Test
	public void leavingTheEditedStandardStoresItInTheProject() throws Exception {
		seedProjects();
		CeliangActivity celiang = open(R.id.main_celiang_bt);
		EditText standard = (EditText) celiang.findViewById(R.id.yijubiaozhun_tv);
		EditText limit = (EditText) celiang.findViewById(R.id.biaozhunxianliang_tv);
		// Waits until the first seeded project has loaded, which shows as its standard appearing
		// in the field.
		idleUntil("the selected project", () -> "GB 2763-2021".equals(standard.getText().toString()));

		// Focus is put on the field first, so moving it to ce_bottom_rl is a real focus loss, and
		// that is when the values are stored.
		standard.requestFocus();
		standard.setText("GB 2763-2026");
		limit.setText("0.4");
		celiang.findViewById(R.id.ce_bottom_rl).requestFocus();
		// Storing happens off the click, so the test polls the first 渗滤 row until its limit reads
		// 0.4.
		idleUntil("the stored project", () -> "0.4".equals(GlobalBean.provider.selectShenlv().get(0).getXianliang()));
		assertEquals("GB 2763-2026", GlobalBean.provider.selectShenlv().get(0).getBiaozhun());
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		CeliangActivity celiang = open(R.id.main_celiang_bt);
		celiang.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出？", shadowOf(dialog).getMessage().toString());
		// The test idles afterwards because the screen's finish may run only after posted work.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleUntil("the screen to close", celiang::isFinishing);
	}
}
