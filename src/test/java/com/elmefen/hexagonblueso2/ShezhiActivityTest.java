/*
 * Tests the settings screen. It covers validation on 确认, what is saved and reloaded, and how the
 * 浓度 range is filled from a chosen sample or a history entry. It also covers the platform's food
 * list, the inspected-unit dialog, the three fragment dialogs and their return after recreation,
 * and reconnecting a saved instrument from the measuring screen. openSettings waits until the
 * sample field has a click listener, the point at which the tests treat the screen's asynchronous
 * set-up as done. chooseSample calls that listener directly, so it acts on whatever text is typed.
 */
package com.elmefen.hexagonblueso2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.elmefen.hexagonblueso2.activity.CeliangActivity;
import com.elmefen.hexagonblueso2.activity.GlobalBean;
import com.elmefen.hexagonblueso2.activity.ShezhiActivity;
import com.elmefen.hexagonblueso2.bean.NameBean;
import com.elmefen.hexagonblueso2.bean.ShezhiBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import stubs.InstrumentStandIn;

public class ShezhiActivityTest extends AppTestBase {
	/**
	 * The screen under test, replaced every time openSettings runs.
	 */
	private ShezhiActivity shezhi;

	private void openSettings() throws Exception {
		shezhi = open(R.id.main_shezhi_bt);
		final AutoCompleteTextView sample = (AutoCompleteTextView) shezhi.findViewById(R.id.yangpingmingcheng_ac);
		idleUntil("the sample names", () -> sample.getOnItemClickListener() != null);
	}

	private EditText field(int id) {
		return (EditText) shezhi.findViewById(id);
	}

	/** Types a sample name and picks it from the suggestions. */
	private void chooseSample(String name) {
		AutoCompleteTextView sample = (AutoCompleteTextView) shezhi.findViewById(R.id.yangpingmingcheng_ac);
		sample.setText(name);
		// A null view and position 0 are passed, so the listener must work from the typed text,
		// which the trailing-space case below relies on.
		sample.getOnItemClickListener().onItemClick(null, null, 0, 0);
	}

	@Test
	public void confirmingWithoutAnInspectedUnitIsRefused() throws Exception {
		openSettings();
		field(R.id.yangpingbianhao_et).setText("YP001");
		shezhi.findViewById(R.id.shezhi_sure_bt).performClick();
		// No unit has been inserted, so the unit spinner is empty. GlobalBean.shezhi staying null
		// shows nothing was confirmed.
		assertEquals("被检单位不能为空", toast());
		assertNull(GlobalBean.shezhi);
	}

	@Test
	public void confirmingSavesTheFormAndTheScreenReloadsIt() throws Exception {
		seedProjects();
		GlobalBean.provider.insertDanwei("示例农贸市场");
		openSettings();
		chooseSample("白菜");
		field(R.id.yangpingbianhao_et).setText("12");
		Button sure = (Button) shezhi.findViewById(R.id.shezhi_sure_bt);
		sure.performClick();
		// "12" has 2 characters, one short of the minimum of 3.
		assertEquals("样品编号长度必须大于等于3", toast());
		assertNull(GlobalBean.shezhi);
		// the number is stored trimmed, so it is measured trimmed
		field(R.id.yangpingbianhao_et).setText(" 12 ");
		sure.performClick();
		assertNull(GlobalBean.shezhi);

		field(R.id.yangpingbianhao_et).setText("YP001");
		field(R.id.pici_et).setText("P01");
		field(R.id.jiancerenyuan_et).setText("张三");
		sure.performClick();
		// A successful confirm relabels the button to 已确认 and fills GlobalBean.shezhi from the
		// form.
		assertEquals("已确认", sure.getText().toString());
		assertEquals("白菜", GlobalBean.shezhi.getYangpingmingcheng());
		assertEquals("示例农贸市场", GlobalBean.shezhi.getShoujiandanwei());
		assertEquals("YP001", GlobalBean.shezhi.getYangpingbianhao());
		ShezhiBean stored = GlobalBean.provider.selectSettingHistory().get(0);
		assertEquals("P01", stored.getPici());
		assertEquals("张三", stored.getJiancerenyuan());
		// 0.05 is the lower bound that chooseSample filled in for 白菜 from the seeded projects.
		assertEquals("0.05", stored.getCongleft());

		// Clearing the in-memory settings makes the reopened screen take its values from the
		// stored history.
		GlobalBean.shezhi = null;
		openSettings();
		assertEquals("P01", field(R.id.pici_et).getText().toString());
		assertEquals("YP001", field(R.id.yangpingbianhao_et).getText().toString());
	}

	@Test
	public void choosingASampleFillsItsRange() throws Exception {
		seedProjects();
		openSettings();
		chooseSample("食用油");
		// The seeded 食用油 project gives the range 0 to 1.
		assertEquals("0", field(R.id.congleft_et).getText().toString());
		assertEquals("1", field(R.id.congright_et).getText().toString());

		// a stored name with a trailing space matches no trimmed text: the range stays
		database().execSQL("insert into HEXAGON_SHENLV (xiangmu, yangpingmingcheng, min, max) values (?, ?, ?, ?)",
				new Object[] { "二氧化硫", "银耳 ", "0.01", "2" });
		// Going back and reopening makes the screen read the newly inserted row.
		shezhi.onBackPressed();
		openSettings();
		// The lower bound is set to 7 first, so an unchanged 7 proves that no row matched.
		field(R.id.congleft_et).setText("7");
		chooseSample("银耳 ");
		assertEquals("7", field(R.id.congleft_et).getText().toString());
	}

	@Test
	public void aSettingsHistoryEntryRestoresTheRange() throws Exception {
		GlobalBean.provider.insertSettings(settings("白菜", "0.05", "5"));
		// GlobalBean.initHistroySettings loads the stored history into memory; the history dialog
		// lists only what it loaded.
		GlobalBean.initHistroySettings();
		openSettings();
		field(R.id.congleft_et).setText("1");
		field(R.id.congright_et).setText("2");
		shezhi.findViewById(R.id.his_message_bt).performClick();
		// Item 0 is the entry just inserted. It overwrites 1 and 2 with 0.05 and 5, and brings 批次
		// P01 from the settings helper.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("0.05", field(R.id.congleft_et).getText().toString());
		assertEquals("5", field(R.id.congright_et).getText().toString());
		assertEquals("P01", field(R.id.pici_et).getText().toString());
	}

	@Test
	public void openingFetchesThePlatformsFoodList() throws Exception {
		openSettings();
		// The platform is expected to return 12 food names, the first being 大白菜.
		assertEquals(12, GlobalBean.nameBeans.size());
		NameBean first = GlobalBean.nameBeans.get(0);
		assertEquals("大白菜", first.getSortName());
	}

	@Test
	public void theUnitDialogAddsOnceAndDeletesTheChecked() throws Exception {
		openSettings();
		shezhi.findViewById(R.id.shoujianqiye_eidt_bt).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText name = (EditText) dialog.findViewById(R.id.beijiandanwei_edit_et);
		View add = dialog.findViewById(R.id.beijiandanwei_add);
		// 城东超市 is added twice but stored once, so add skips a name already present.
		for (String unit : new String[] { "城东超市", "城东超市", "西街市场" }) {
			name.setText(unit);
			add.performClick();
		}
		assertEquals(Arrays.asList("城东超市", "西街市场"), GlobalBean.provider.selectDanwei());

		ListView units = (ListView) dialog.findViewById(R.id.beijiandanwei_data_lv);
		View row = units.getAdapter().getView(0, null, units);
		((CheckBox) row.findViewById(R.id.beijiandanwei_checkbox)).setChecked(true);
		// the row view recycled for the unchecked 西街市场 shows it unchecked, and 城东超市 stays checked
		CheckBox recycled = (CheckBox) units.getAdapter().getView(1, row, units).findViewById(R.id.beijiandanwei_checkbox);
		assertFalse(recycled.isChecked());
		assertTrue(((CheckBox) units.getAdapter().getView(0, row, units).findViewById(R.id.beijiandanwei_checkbox)).isChecked());
		// Delete removes the checked unit. Exit then closes the dialog, and the unit spinner is
		// expected to hold only the remaining one.
		dialog.findViewById(R.id.beijiandanwei_delete).performClick();
		dialog.findViewById(R.id.beijiandanwei_exit).performClick();
		assertEquals(Arrays.asList("西街市场"), GlobalBean.provider.selectDanwei());
		Spinner spinner = (Spinner) shezhi.findViewById(R.id.shoujianqiye_sp);
		assertEquals(1, spinner.getAdapter().getCount());
		assertEquals("西街市场", spinner.getAdapter().getItem(0));
	}

	@Test
	public void thePrintFieldsAreKeptOnlyOnConfirm() throws Exception {
		openSettings();
		View choose = shezhi.findViewById(R.id.shezhi_dayinxuanze_bt);
		choose.performClick();
		Dialog dialog = fragmentDialog(shezhi, "EditNameDialog");
		((CheckBox) dialog.findViewById(R.id.check_box6)).setChecked(true);
		((CheckBox) dialog.findViewById(R.id.check_box16)).setChecked(true);
		dialog.findViewById(R.id.dialog_queding).performClick();
		// The fragment is removed asynchronously; the next click must open a fresh dialog rather
		// than find the old one.
		idleUntil("the dialog to close", () -> shezhi.getFragmentManager().findFragmentByTag("EditNameDialog") == null);

		choose.performClick();
		dialog = fragmentDialog(shezhi, "EditNameDialog");
		// The reopened dialog shows the choices kept by 确定, and check_box7 was never ticked.
		assertTrue(((CheckBox) dialog.findViewById(R.id.check_box6)).isChecked());
		assertTrue(((CheckBox) dialog.findViewById(R.id.check_box16)).isChecked());
		assertFalse(((CheckBox) dialog.findViewById(R.id.check_box7)).isChecked());
		((CheckBox) dialog.findViewById(R.id.check_box7)).setChecked(true);
		// 取消 discards the newly ticked check_box7, which the third opening confirms.
		dialog.findViewById(R.id.dialog_quxiao).performClick();
		idleUntil("the dialog to close", () -> shezhi.getFragmentManager().findFragmentByTag("EditNameDialog") == null);

		choose.performClick();
		assertFalse(((CheckBox) fragmentDialog(shezhi, "EditNameDialog").findViewById(R.id.check_box7)).isChecked());
	}

	@Test
	public void theUploadOptionIsKept() throws Exception {
		openSettings();
		View option = shezhi.findViewById(R.id.shangchuang_shezhi);
		option.performClick();
		Dialog dialog = fragmentDialog(shezhi, "EditNameDialog3");
		// The first option is ticked by default, before anything is stored.
		assertTrue(((RadioButton) dialog.findViewById(R.id.shezhi_one)).isChecked());
		((RadioButton) dialog.findViewById(R.id.shezhi_two)).setChecked(true);
		dialog.findViewById(R.id.shangchuang_queding).performClick();
		idleUntil("the dialog to close", () -> shezhi.getFragmentManager().findFragmentByTag("EditNameDialog3") == null);

		option.performClick();
		assertTrue(((RadioButton) fragmentDialog(shezhi, "EditNameDialog3").findViewById(R.id.shezhi_two)).isChecked());
	}

	@Test
	public void theDeviceDialogsButtonsCloseIt() throws Exception {
		openSettings();
		// The dialog is opened again for each button, because each one must close it.
		for (int button : new int[] { R.id.lanya_queding, R.id.lanya_quxiao }) {
			shezhi.findViewById(R.id.xuanze_lanya).performClick();
			Dialog dialog = fragmentDialog(shezhi, "EditNameDialog2");
			dialog.findViewById(button).performClick();
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void aShownDialogComesBackWhenTheScreenIsRecreated() throws Exception {
		int[] buttons = { R.id.shezhi_dayinxuanze_bt, R.id.xuanze_lanya, R.id.shangchuang_shezhi };
		String[] tags = { "EditNameDialog", "EditNameDialog2", "EditNameDialog3" };
		for (int i = 0; i < buttons.length; i++) {
			// A new controller per dialog means each recreation carries only one shown dialog.
			ActivityController<ShezhiActivity> screen = Robolectric.buildActivity(ShezhiActivity.class).setup();
			screen.get().findViewById(buttons[i]).performClick();
			// This makes sure the dialog is showing before the screen is recreated.
			fragmentDialog(screen.get(), tags[i]);
			screen.recreate();
			assertTrue(tags[i], fragmentDialog(screen.get(), tags[i]).isShowing());
		}
	}

	@Test
	public void aSavedDeviceIsConnectedWithoutTheDevicePanel() throws Exception {
		connectInstrument();
		openSettings();
		shezhi.findViewById(R.id.xuanze_lanya).performClick();
		ListView saved = (ListView) fragmentDialog(shezhi, "EditNameDialog2").findViewById(R.id.laya_xuanze_list);
		// The search starts at row 1 and walks forward until the connected instrument's name is
		// found; there is no upper bound on the loop.
		int instrument = 1;
		while (!InstrumentStandIn.NAME.equals(saved.getAdapter().getItem(instrument))) {
			instrument++;
		}
		saved.performItemClick(null, instrument, instrument);
		// Clearing the model means the assertion at 574 passes only if connecting sets it again.
		GlobalBean.InstrumentModel = "";

		CeliangActivity celiang = open(R.id.main_celiang_bt);
		Button button = (Button) celiang.findViewById(R.id.celiang_bt);
		button.performClick();
		// The progress view is visible straight after the click, so connecting runs
		// asynchronously.
		assertEquals(View.VISIBLE, celiang.findViewById(R.id.progress_lanya).getVisibility());
		// The button reads 检测 once connected, and the device-selection panel is hidden.
		idleUntil("the connection", () -> "检测".equals(button.getText().toString()));
		assertEquals(View.GONE, celiang.findViewById(R.id.celiang_blues_rl).getVisibility());
		assertEquals(InstrumentStandIn.MODEL, GlobalBean.InstrumentModel);
	}
}
