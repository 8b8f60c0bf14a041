/*
 * Checks the info screen before and after the instrument connects, then its link and its
 * close-on-touch behaviour.
 */
package com.elmefen.hexagonblueso2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.elmefen.hexagonblueso2.activity.BasicinfoActivity;

import org.junit.Test;

import stubs.InstrumentStandIn;

public class BasicinfoActivityTest extends AppTestBase {

	private static String text(BasicinfoActivity info, int id) {
		return ((TextView) info.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheInstrumentOnceConnectedAndTheAppVersion() throws Exception {
		// Before any connection the instrument fields show a prompt, while the app's version code
		// and name, 1 and 1.0, are shown at once.
		BasicinfoActivity before = open(R.id.main_basicinfo_bt);
		assertEquals("请先连接仪器获取", text(before, R.id.basicinfo_yiqixinghao));
		assertEquals("1", text(before, R.id.basicinfo_Appruanjianbanbenhao));
		assertEquals("1.0", text(before, R.id.basicinfo_Appruanjianbanbenming));

		connectInstrument();
		// The screen is opened again after connecting, so it is created with the instrument values
		// that are now in GlobalBean.
		BasicinfoActivity info = open(R.id.main_basicinfo_bt);
		assertEquals(InstrumentStandIn.MODEL, text(info, R.id.basicinfo_yiqixinghao));
		assertEquals(InstrumentStandIn.VERSION, text(info, R.id.basicinfo_yiqiruanjianbanbenhao));
		assertEquals(InstrumentStandIn.SERIAL, text(info, R.id.basicinfo_yiqixuliehao));
	}

	@Test
	public void theLinkOpensTheBrowserAndATouchCloses() throws Exception {
		BasicinfoActivity info = open(R.id.main_basicinfo_bt);
		// The link click starts a view intent, which Robolectric records instead of opening a
		// browser.
		info.findViewById(R.id.basicinfo_beijingliujiaoti).performClick();
		Intent browser = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.vendor-shop.example/", browser.getDataString());

		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN at (10, 10) is enough to finish the screen.
		info.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(info.isFinishing());
	}
}
