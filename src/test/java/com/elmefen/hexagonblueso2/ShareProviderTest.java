/*
 * Calls GlobalBean.provider directly, without any screen, for settings history, the 渗滤 and 金标
 * project tables, inspected units and measurement history. It also covers history filtering and
 * text that contains a quote. saved builds a HistoryBean whose 测量 and 设置 halves are handed
 * separately to insertUserInfo. projects reduces a history list to its 检测项目 names so that order is
 * compared in one assertion.
 */
package com.elmefen.hexagonblueso2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elmefen.hexagonblueso2.activity.GlobalBean;
import com.elmefen.hexagonblueso2.bean.CeliangBean;
import com.elmefen.hexagonblueso2.bean.HistoryBean;
import com.elmefen.hexagonblueso2.bean.JinbiaoBean;
import com.elmefen.hexagonblueso2.bean.ShenlvBean;
import com.elmefen.hexagonblueso2.bean.ShezhiBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ShareProviderTest extends AppTestBase {
	/**
	 * Only the fields that the filters and ordering read are set. The result is always 0.30 so one
	 * stored value can be checked.
	 */
	private static HistoryBean saved(String kalei, String xiangmu, String kind, String sampleTime, Date date) {
		HistoryBean bean = new HistoryBean();
		bean.getCeliang().setKaleibie(kalei);
		bean.getCeliang().setJiancexiangmu(xiangmu);
		bean.getCeliang().setJieguo("0.30");
		bean.getCeliang().setInsertDate(date);
		bean.getShezhi().setShiwuzhonglei(kind);
		bean.getShezhi().setChouyangshijian(sampleTime);
		return bean;
	}

	private List<String> projects(List<HistoryBean> list) {
		List<String> names = new ArrayList<String>();
		for (HistoryBean bean : list) {
			names.add(bean.getCeliang().getJiancexiangmu());
		}
		return names;
	}

	@Test
	public void settingsComeBackNewestFirstWithTheirRange() {
		// The second insert is expected back first, because selectSettingHistory returns the
		// newest entry first.
		GlobalBean.provider.insertSettings(settings("白菜", "0.05", "5"));
		GlobalBean.provider.insertSettings(settings("牛奶", "0", "10"));

		List<ShezhiBean> history = GlobalBean.provider.selectSettingHistory();
		assertEquals(2, history.size());
		assertEquals("牛奶", history.get(0).getYangpingmingcheng());
		assertEquals("0", history.get(0).getCongleft());
		assertEquals("10", history.get(0).getCongright());
		// The inspected unit comes from the settings helper, not from the arguments given here.
		assertEquals("示例农贸市场", history.get(1).getShoujiandanwei());
		assertEquals("0.05", history.get(1).getCongleft());
	}

	@Test
	public void projectsAreReplacedSelectedAndDeleted() {
		ShenlvBean old = new ShenlvBean();
		old.setXiangmu("旧项目");
		GlobalBean.provider.insertShenlv(Arrays.asList(old));
		ShenlvBean first = new ShenlvBean();
		first.setXiangmu("有机磷农药");
		first.setMode("一次函数");
		first.setSwitch1(1);
		ShenlvBean second = new ShenlvBean();
		second.setXiangmu("亚硝酸盐");
		// The earlier 旧项目 row is gone after this call, so insertShenlv replaces the table's rows
		// rather than appending. The two new rows keep their insertion order.
		GlobalBean.provider.insertShenlv(Arrays.asList(first, second));

		List<ShenlvBean> shenlv = GlobalBean.provider.selectShenlv();
		assertEquals(2, shenlv.size());
		assertEquals("有机磷农药", shenlv.get(0).getXiangmu());
		assertEquals("一次函数", shenlv.get(0).getMode());
		assertEquals(1, shenlv.get(0).getSwitch1());
		GlobalBean.provider.deleteShenLvProgram(Arrays.asList(shenlv.get(0)));
		assertEquals("亚硝酸盐", GlobalBean.provider.selectShenlv().get(0).getXiangmu());
		assertEquals(1, GlobalBean.provider.selectShenlv().size());

		JinbiaoBean jin = new JinbiaoBean();
		jin.setXiangmu("三聚氰胺");
		jin.setMenxian("50");
		jin.setHege("阴性");
		GlobalBean.provider.insertJinbiao(Arrays.asList(jin));
		List<JinbiaoBean> jinbiao = GlobalBean.provider.selectJinbiao();
		assertEquals("50", jinbiao.get(0).getMenxian());
		assertEquals("阴性", jinbiao.get(0).getHege());
		// Passing the whole selected list empties the 金标 table.
		GlobalBean.provider.deleteJinBiaoProgram(jinbiao);
		assertTrue(GlobalBean.provider.selectJinbiao().isEmpty());
	}

	@Test
	public void inspectedUnitsAreAddedAndRemoved() {
		GlobalBean.provider.insertDanwei("示例农贸市场");
		GlobalBean.provider.insertDanwei("城东超市");
		GlobalBean.provider.removeDanwei("示例农贸市场");
		assertEquals(Arrays.asList("城东超市"), GlobalBean.provider.selectDanwei());
	}

	@Test
	public void historyIsStoredFilteredDeletedAndCleared() {
		// The three results are inserted in the order date, later, between, one second apart, so
		// ordering by measured time can be told apart from insertion order. The base date has a
		// millisecond part that the equality check at 299 must keep.
		Date date = new Date(1765800000123L);
		GlobalBean.provider.insertUserInfo(saved("渗滤化学显色卡", "有机磷农药", "蔬菜", "2026-12-1", date).getCeliang(),
				saved("", "", "蔬菜", "2026-12-1", date).getShezhi());
		Date later = new Date(date.getTime() + 2000);
		GlobalBean.provider.insertUserInfo(saved("渗滤化学显色卡", "亚硝酸盐", "肉类", "2026-12-2", later).getCeliang(),
				saved("", "", "肉类", "2026-12-2", later).getShezhi());
		Date between = new Date(date.getTime() + 1000);
		GlobalBean.provider.insertUserInfo(saved("金标卡", "三聚氰胺", "乳品", "2026-12-2", between).getCeliang(),
				saved("", "", "乳品", "2026-12-2", between).getShezhi());

		List<HistoryBean> all = GlobalBean.provider.selectAllHistory();
		assertEquals(3, all.size());
		assertEquals(date, all.get(0).getCeliang().getInsertDate());
		assertEquals("0.30", all.get(0).getCeliang().getJieguo());
		// An empty string leaves that filter open. The four arguments are matched against 卡类别,
		// 检测项目, 食物种类 and 抽样时间 in that order.
		assertEquals(Arrays.asList("三聚氰胺"), projects(GlobalBean.provider.selectHistory("金标卡", "", "", "")));
		assertEquals(Arrays.asList("亚硝酸盐"), projects(GlobalBean.provider.selectHistory("", "亚硝酸盐", "", "")));
		assertEquals(Arrays.asList("有机磷农药"), projects(GlobalBean.provider.selectHistory("", "", "蔬菜", "")));
		// filtered or not, the history comes in the order it was measured
		assertEquals(Arrays.asList("三聚氰胺", "亚硝酸盐"), projects(GlobalBean.provider.selectHistory("", "", "", "2026-12-2")));
		// The filters combine: the 渗滤 card class on the later sampling day leaves only 亚硝酸盐,
		// because 三聚氰胺 is a 金标 result.
		assertEquals(Arrays.asList("亚硝酸盐"), projects(GlobalBean.provider.selectHistory("渗滤化学显色卡", "", "", "2026-12-2")));

		// In time order all.get(1) is 三聚氰胺, measured between the other two, so the first and last
		// remain.
		GlobalBean.provider.deleteHistory(Arrays.asList(all.get(1)));
		assertEquals(Arrays.asList("有机磷农药", "亚硝酸盐"), projects(GlobalBean.provider.selectAllHistory()));
		GlobalBean.provider.removeAllHistory();
		assertTrue(GlobalBean.provider.selectAllHistory().isEmpty());
	}

	@Test
	public void textWithAQuoteIsStoredWhole() {
		// Apostrophes appear in the unit name, the history project and the sample name; each must
		// come back unchanged.
		GlobalBean.provider.insertDanwei("O'Brien's 超市");
		CeliangBean celiang = new CeliangBean();
		celiang.setJiancexiangmu("检测'项目");
		GlobalBean.provider.insertUserInfo(celiang, settings("白菜'心", "0", "1"));
		assertEquals(Arrays.asList("O'Brien's 超市"), GlobalBean.provider.selectDanwei());
		assertEquals("检测'项目", GlobalBean.provider.selectAllHistory().get(0).getCeliang().getJiancexiangmu());
		assertEquals("白菜'心", GlobalBean.provider.selectAllHistory().get(0).getShezhi().getYangpingmingcheng());
	}
}
