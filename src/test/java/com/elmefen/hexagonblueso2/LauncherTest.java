/*
 * Checks that each bottom-bar button of MainActivity starts its own screen.
 */
package com.elmefen.hexagonblueso2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.elmefen.hexagonblueso2.activity.BasicinfoActivity;
import com.elmefen.hexagonblueso2.activity.CeliangActivity;
import com.elmefen.hexagonblueso2.activity.ShezhiActivity;
import com.elmefen.hexagonblueso2.activity.TongjiActivity;

import org.junit.Test;

public class LauncherTest extends AppTestBase {

	private String opened(int button) {
		main.findViewById(button).performClick();
		// Each click records one intent and getNextStartedActivity takes it off the queue, so
		// every call reads the intent from its own click.
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void theBottomBarOpensEachScreen() {
		// Only the started class name is compared; no screen is actually created.
		assertEquals(CeliangActivity.class.getName(), opened(R.id.main_celiang_bt));
		assertEquals(TongjiActivity.class.getName(), opened(R.id.main_tongji_bt));
		assertEquals(ShezhiActivity.class.getName(), opened(R.id.main_shezhi_bt));
		assertEquals(BasicinfoActivity.class.getName(), opened(R.id.main_basicinfo_bt));
	}
}
