package com.elmefen.hexagonblueso2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elmefen.hexagonblueso2.activity.GlobalBean;
import com.elmefen.hexagonblueso2.bean.CeliangBean;
import com.elmefen.hexagonblueso2.bean.HistoryBean;
import com.elmefen.hexagonblueso2.bean.JinbiaoBean;
import com.elmefen.hexagonblueso2.bean.ShenlvBean;
import com.elmefen.hexagonblueso2.bean.ShezhiBean;
import com.elmefen.hexagonblueso2.sqlite.ShareProvider;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ShareProviderTest extends AppTestBase {
	private final ShareProvider provider = GlobalBean.provider;

	private static ShezhiBean settings(String sample, String left, String right) {
		return new ShezhiBean("YP001", left, right, sample, "", "2026-12-1", "", "A区3号", "示例食品厂", "示例牌",
				"示例农贸市场", "示例农贸市场", "示例检测站", "张三", "P01", "500g", "");
	}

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
		provider.insertSettings(settings("白菜", "0.05", "5"));
		provider.insertSettings(settings("牛奶", "0", "10"));

		List<ShezhiBean> history = provider.selectSettingHistory();
		assertEquals(2, history.size());
		assertEquals("牛奶", history.get(0).getYangpingmingcheng());
		assertEquals("0", history.get(0).getCongleft());
		assertEquals("10", history.get(0).getCongright());
		assertEquals("示例农贸市场", history.get(1).getShoujiandanwei());
		assertEquals("0.05", history.get(1).getCongleft());
	}

	@Test
	public void projectsAreReplacedSelectedAndDeleted() {
		ShenlvBean old = new ShenlvBean();
		old.setXiangmu("旧项目");
		provider.insertShenlv(Arrays.asList(old));
		ShenlvBean first = new ShenlvBean();
		first.setXiangmu("有机磷农药");
		first.setMode("一次函数");
		first.setSwitch1(1);
		ShenlvBean second = new ShenlvBean();
		second.setXiangmu("亚硝酸盐");
		provider.insertShenlv(Arrays.asList(first, second));

		List<ShenlvBean> shenlv = provider.selectShenlv();
		assertEquals(2, shenlv.size());
		assertEquals("有机磷农药", shenlv.get(0).getXiangmu());
		assertEquals("一次函数", shenlv.get(0).getMode());
		assertEquals(1, shenlv.get(0).getSwitch1());
		provider.deleteShenLvProgram(Arrays.asList(shenlv.get(0)));
		assertEquals("亚硝酸盐", provider.selectShenlv().get(0).getXiangmu());
		assertEquals(1, provider.selectShenlv().size());

		JinbiaoBean jin = new JinbiaoBean();
		jin.setXiangmu("三聚氰胺");
		jin.setMenxian("50");
		jin.setHege("阴性");
		provider.insertJinbiao(Arrays.asList(jin));
		List<JinbiaoBean> jinbiao = provider.selectJinbiao();
		assertEquals("50", jinbiao.get(0).getMenxian());
		assertEquals("阴性", jinbiao.get(0).getHege());
		provider.deleteJinBiaoProgram(jinbiao);
		assertTrue(provider.selectJinbiao().isEmpty());
	}

	@Test
	public void inspectedUnitsAreAddedAndRemoved() {
		provider.insertDanwei("示例农贸市场");
		provider.insertDanwei("城东超市");
		provider.removeDanwei("示例农贸市场");
		assertEquals(Arrays.asList("城东超市"), provider.selectDanwei());
	}

	@Test
	public void historyIsStoredFilteredDeletedAndCleared() {
		Date date = new Date(1765800000123L);
		provider.insertUserInfo(saved("渗滤化学显色卡", "有机磷农药", "蔬菜", "2026-12-1", date).getCeliang(),
				saved("", "", "蔬菜", "2026-12-1", date).getShezhi());
		provider.insertUserInfo(saved("渗滤化学显色卡", "亚硝酸盐", "肉类", "2026-12-2", date).getCeliang(),
				saved("", "", "肉类", "2026-12-2", date).getShezhi());
		provider.insertUserInfo(saved("金标卡", "三聚氰胺", "乳品", "2026-12-2", date).getCeliang(),
				saved("", "", "乳品", "2026-12-2", date).getShezhi());

		List<HistoryBean> all = provider.selectAllHistory();
		assertEquals(3, all.size());
		assertEquals(date, all.get(0).getCeliang().getInsertDate());
		assertEquals("0.30", all.get(0).getCeliang().getJieguo());
		assertEquals(Arrays.asList("三聚氰胺"), projects(provider.selectHistory("金标卡", "", "", "")));
		assertEquals(Arrays.asList("亚硝酸盐"), projects(provider.selectHistory("", "亚硝酸盐", "", "")));
		assertEquals(Arrays.asList("有机磷农药"), projects(provider.selectHistory("", "", "蔬菜", "")));
		assertEquals(Arrays.asList("亚硝酸盐", "三聚氰胺"), projects(provider.selectHistory("", "", "", "2026-12-2")));
		assertEquals(Arrays.asList("亚硝酸盐"), projects(provider.selectHistory("渗滤化学显色卡", "", "", "2026-12-2")));

		provider.deleteHistory(Arrays.asList(all.get(1)));
		assertEquals(Arrays.asList("有机磷农药", "三聚氰胺"), projects(provider.selectAllHistory()));
		provider.removeAllHistory();
		assertTrue(provider.selectAllHistory().isEmpty());
	}

	@Test
	public void textWithAQuoteIsStoredWhole() {
		provider.insertDanwei("O'Brien's 超市");
		CeliangBean celiang = new CeliangBean();
		celiang.setJiancexiangmu("检测'项目");
		provider.insertUserInfo(celiang, settings("白菜'心", "0", "1"));
		assertEquals(Arrays.asList("O'Brien's 超市"), provider.selectDanwei());
		assertEquals("检测'项目", provider.selectAllHistory().get(0).getCeliang().getJiancexiangmu());
		assertEquals("白菜'心", provider.selectAllHistory().get(0).getShezhi().getYangpingmingcheng());
	}
}
