/*
 * Checks CeliangActivity's counting rules by calling countShenlv and countJinbiao on one instance
 * and reading back the fields they set. It covers the content a curve or polyline gives for a grey
 * value, the pass or fail judgement against a limit or threshold, and the 1-bit rows that
 * getBitmapData builds for printing. Each expected value below is worked by hand from the
 * project's coefficients.
 */
package com.elmefen.hexagonblueso2.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.elmefen.hexagonblueso2.bean.JinbiaoBean;
import com.elmefen.hexagonblueso2.bean.ShenlvBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules that turn the instrument's grey value into a content and a judgement.
 */
@RunWith(RobolectricTestRunner.class)
public class CeliangRulesTest {
	/**
	 * Made with new rather than launched, so only the counting methods and their result fields are
	 * used. JUnit builds a fresh test instance for each test, so results never carry from one test
	 * to the next.
	 */
	private final CeliangActivity celiang = new CeliangActivity();

	/**
	 * K 0.02 and B 0.1 are fixed here for the linear mode, and abcde must hold at least five
	 * values. The six grey/content pairs form the polyline table: switch 1 keeps a point and 0
	 * leaves it out, so points 3 and 6 are off.
	 */
	private static ShenlvBean project(String mode, String limit, String judge, String... abcde) {
		ShenlvBean bean = new ShenlvBean();
		bean.setMode(mode);
		bean.setXianliang(limit);
		bean.setHege(judge);
		bean.setK("0.02");
		bean.setB("0.1");
		bean.setA_(abcde[0]);
		bean.setB_(abcde[1]);
		bean.setC_(abcde[2]);
		bean.setD_(abcde[3]);
		bean.setE_(abcde[4]);
		bean.setSwitch1(1);
		bean.setSwitch2(1);
		bean.setSwitch3(0);
		bean.setSwitch4(1);
		bean.setSwitch5(1);
		bean.setSwitch6(0);
		bean.setGray1("10");
		bean.setGray2("20");
		bean.setGray3("30");
		bean.setGray4("40");
		bean.setGray5("60");
		bean.setGray6("0");
		bean.setContent1("0");
		bean.setContent2("0.1");
		bean.setContent3("9");
		bean.setContent4("0.25");
		bean.setContent5("0.5");
		bean.setContent6("0");
		return bean;
	}

	/**
	 * The content is read from shenlv_reasult, which countShenlv sets.
	 */
	private float content(float grey, ShenlvBean project) {
		celiang.countShenlv(grey, project);
		return celiang.shenlv_reasult;
	}

	@Test
	public void eachCurveGivesItsContent() {
		// Linear: 0.02·10 + 0.1 = 0.3.
		assertEquals(0.3f, content(10, project("一次函数", "1", "合格", "0", "0", "0", "0", "0")), 1e-5);
		// Quadratic from a and b: 0.0002·400 + 0.01·20 = 0.08 + 0.2 = 0.28, so K and B play no
		// part in this mode.
		assertEquals(0.28f, content(20, project("二次函数", "1", "合格", "0.0002", "0.01", "0", "0", "0")), 1e-5);
		// Cubic: 0.00001·1000 + 0.0005·100 + 0.5·10 = 0.01 + 0.05 + 5 = 5.06.
		assertEquals(5.06f, content(10, project("三次函数", "1", "合格", "0.00001", "0.0005", "0.5", "0", "0")), 1e-4);
		// Quartic: 0.0001·10^4 + 0 + 0.01·100 + 0.05·10 + 1 = 1 + 1 + 0.5 + 1 = 3.5.
		assertEquals(3.5f, content(10, project("四次函数", "1", "合格", "0.0001", "0", "0.01", "0.05", "1")), 1e-4);
		ShenlvBean falling = project("一次函数", "1", "合格", "0", "0", "0", "0", "0");
		// With K −0.1 the line gives −0.1·10 + 0.1 = −0.9.
		falling.setK("-0.1");
		assertEquals("a negative content reads 0", 0f, content(10, falling), 0);
	}

	@Test
	public void thePolylineInterpolatesBetweenItsEnabledPointsInGreyOrder() {
		ShenlvBean polyline = project("折线图", "1", "合格", "0", "0", "0", "0", "0");
		// enabled points (10, 0) (20, 0.1) (40, 0.25) (60, 0.5); the disabled (30, 9) is left out
		assertEquals(0.05f, content(15, polyline), 1e-5);
		// 30 lies between (20, 0.1) and (40, 0.25): 0.1 + 0.15·10/20 = 0.175. The disabled (30, 9)
		// would have given 9.
		assertEquals(0.175f, content(30, polyline), 1e-5);
		// Past the last point the final segment is extended: its slope is 0.25/20 = 0.0125, so 0.5
		// + 0.0125·10 = 0.625.
		assertEquals(0.625f, content(70, polyline), 1e-5);
		// Swapping points 1 and 5 keeps the same points in another slot order. The unchanged 0.175
		// shows that they are put in grey order first.
		polyline.setGray1("60");
		polyline.setContent1("0.5");
		polyline.setGray5("10");
		polyline.setContent5("0");
		assertEquals(0.175f, content(30, polyline), 1e-5);
	}

	@Test
	public void theLimitIsAnUpperBoundUnlessTheProjectJudgesOtherwise() {
		// 0.02·20 + 0.1 = 0.5 equals the limit and still passes. At grey 21 the content is 0.52
		// and fails.
		celiang.countShenlv(20, project("一次函数", "0.5", "合格", "0", "0", "0", "0", "0"));
		assertEquals("合格", celiang.shenlv_Judge);
		celiang.countShenlv(21, project("一次函数", "0.5", "合格", "0", "0", "0", "0", "0"));
		assertEquals("不合格", celiang.shenlv_Judge);
		// Judged 不合格, the rule turns round: 0.5, under the limit 0.6, fails, and 0.7 at grey 30
		// passes.
		celiang.countShenlv(20, project("一次函数", "0.6", "不合格", "0", "0", "0", "0", "0"));
		assertEquals("不合格", celiang.shenlv_Judge);
		celiang.countShenlv(30, project("一次函数", "0.6", "不合格", "0", "0", "0", "0", "0"));
		assertEquals("合格", celiang.shenlv_Judge);
	}

	private String jinbiao(float grey, String threshold, String mode) {
		JinbiaoBean bean = new JinbiaoBean();
		bean.setMenxian(threshold);
		bean.setHege(mode);
		celiang.countJinbiao(grey, bean);
		// Joins the reading and the judgement, so one string checks both.
		return celiang.jin_result + celiang.jin_Judge;
	}

	@Test
	public void aGoldCardIsJudgedAgainstItsThreshold() {
		// With 阳性, a grey at the threshold reads 阴性 and passes, while 29.9, below it, reads 阳性 and
		// fails. With 阴性 the side turns round: 50 passes, and 50.1, above 50, fails.
		assertEquals("阴性合格", jinbiao(30, "30", "阳性"));
		assertEquals("阳性不合格", jinbiao(29.9f, "30", "阳性"));
		assertEquals("阴性合格", jinbiao(50, "50", "阴性"));
		assertEquals("阳性不合格", jinbiao(50.1f, "50", "阴性"));
	}

	@Test
	public void aPictureIsPrintedDarkWhereItsBrightnessIsLow() {
		// black, white, red, green, blue, yellow, dark grey, light grey
		int[] colours = { 0xFF000000, 0xFFFFFFFF, 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00, 0xFF404040, 0xFFC0C0C0 };
		// Eight pixels in one row fill exactly one data byte, with the first pixel in the top bit.
		// Black, red, blue and dark grey print, while white, green, yellow and light grey do not,
		// which gives 10101010.
		Bitmap picture = Bitmap.createBitmap(8, 1, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < colours.length; x++) {
			picture.setPixel(x, 0, colours[x]);
		}
		// each row: a 4-byte header, then one bit a pixel, a dot where it is dark
		assertEquals((byte) 0b10101010, CeliangActivity.getBitmapData(picture)[4]);
	}
}
