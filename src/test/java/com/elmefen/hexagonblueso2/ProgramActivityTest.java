/*
 * Drives the project-management screen, opened from settings → 管理项目, and checks its delete button.
 * With nothing selected, the button only shows a prompt. With the first 渗滤 row and the 金标 header's
 * select control marked, it removes exactly those projects from SQLite.
 */
package com.elmefen.hexagonblueso2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.elmefen.hexagonblueso2.activity.GlobalBean;
import com.elmefen.hexagonblueso2.activity.ProgramActivity;
import com.elmefen.hexagonblueso2.activity.ShezhiActivity;

import org.junit.Test;

public class ProgramActivityTest extends AppTestBase {

	@Test
	public void theDeleteModeRemovesTheSelectedProjects() throws Exception {
		seedProjects();
		ShezhiActivity shezhi = open(R.id.main_shezhi_bt);
		shezhi.findViewById(R.id.shezhi_manageprogram_bt).performClick();
		ProgramActivity program = next(shezhi, ProgramActivity.class);
		ListView shenlv = (ListView) program.findViewById(R.id.program_shenlv_lv);
		// The list is filled after the screen opens, so the adapter can still be null here. Both
		// seeded rows must be present before row 0 is clicked below.
		idleUntil("the local projects", () -> shenlv.getAdapter() != null && shenlv.getAdapter().getCount() == 2);
		View delete = program.findViewById(R.id.program_updateordel_bt);

		delete.performClick();
		assertEquals("请先选择要删除的内容", toast());

		// Row 0 is built through the adapter rather than taken from a laid-out child, and its
		// select control is clicked to mark the first 渗滤 project. The other row, 过氧化值, is the one
		// asserted to survive.
		shenlv.getAdapter().getView(0, null, shenlv).findViewById(R.id.program_item_select_tv).performClick();
		// The 金标 select control sits in a layout at the top of the screen, not inside the 渗滤 list.
		program.findViewById(R.id.program_jinbiao_top_layout).findViewById(R.id.program_item_select_tv).performClick();
		delete.performClick();
		// The deletion completes asynchronously, so the 删除完成 toast is read only after the 金标 table
		// is seen empty.
		idleUntil("the deletion", () -> GlobalBean.provider.selectJinbiao().isEmpty());
		assertEquals("删除完成", toast());
		assertEquals(1, GlobalBean.provider.selectShenlv().size());
		assertEquals("过氧化值", GlobalBean.provider.selectShenlv().get(0).getXiangmu());
		assertTrue(GlobalBean.provider.selectJinbiao().isEmpty());
	}
}
