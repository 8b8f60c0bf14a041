/*
 * Checks the statistics screen's selection, delete and upload buttons over history rows written
 * through the provider. saveResult and list are package-level helpers that UploadTest also uses.
 * saveResult stores one passing 渗滤 result with the settings helper's form for the given sample.
 * list waits until the screen's list adapter has rows.
 */
package com.elmefen.hexagonblueso2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import com.elmefen.hexagonblueso2.activity.GlobalBean;
import com.elmefen.hexagonblueso2.activity.TongjiActivity;
import com.elmefen.hexagonblueso2.bean.CeliangBean;

import org.junit.Test;

public class TongjiActivityTest extends AppTestBase {

	static void saveResult(String xiangmu, String sample) {
		CeliangBean celiang = new CeliangBean();
		celiang.setKaleibie("渗滤化学显色卡");
		celiang.setJiancexiangmu(xiangmu);
		celiang.setJieguo("0.30");
		celiang.setDanwei("mg/kg");
		celiang.setHegeStr("合格");
		GlobalBean.provider.insertUserInfo(celiang, settings(sample, "0.05", "5"));
	}

	static ListView list(TongjiActivity tongji) throws Exception {
		final ListView list = (ListView) tongji.findViewById(R.id.tongji_lv);
		// The list loads asynchronously. The wait is only for some rows, and callers check the
		// exact count themselves.
		idleUntil("the saved results", () -> list.getAdapter().getCount() > 0);
		return list;
	}

	@Test
	public void aSelectedResultIsDeletedAndTheOtherStays() throws Exception {
		saveResult("有机磷农药", "白菜");
		saveResult("亚硝酸盐", "腊肉");
		TongjiActivity tongji = open(R.id.main_tongji_bt);
		ListView list = list(tongji);
		assertEquals(2, list.getAdapter().getCount());

		// An item click marks a result, and it is added to the static selectDatas.
		list.performItemClick(null, 0, 0);
		tongji.findViewById(R.id.tongji_delete_bt).performClick();
		idleUntil("the reload", () -> list.getAdapter().getCount() == 1);
		assertEquals("亚硝酸盐", GlobalBean.provider.selectAllHistory().get(0).getCeliang().getJiancexiangmu());
		// selectDatas is static and must be emptied after deletion, or the deleted entry would
		// stay selected for later uploads.
		assertEquals(0, TongjiActivity.selectDatas.size());
	}

	@Test
	public void uploadAndDeleteWithNothingSelectedOnlySaySo() throws Exception {
		saveResult("有机磷农药", "白菜");
		TongjiActivity tongji = open(R.id.main_tongji_bt);
		list(tongji);

		tongji.findViewById(R.id.tongji_upload_bt).performClick();
		assertEquals("请先选择要上传的数据", toast());
		// With nothing selected, no upload dialog fragment is added.
		assertNull(tongji.getFragmentManager().findFragmentByTag("BaidaiPostDialog"));
		tongji.findViewById(R.id.tongji_delete_bt).performClick();
		assertEquals("请先选择要删除的数据", toast());
		assertEquals(1, GlobalBean.provider.selectAllHistory().size());
	}
}
