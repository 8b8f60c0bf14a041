/*
 * Runs the login, the version check and the project update against a live MySQL server. It checks
 * what each one leaves behind: the started intent and its extras, the toast, shared preferences,
 * GlobalBean statics and the SQLite project tables. logIn walks settings → 更新项目 → login and always
 * submits 编号 QY001. update builds on it to reach the project screen, compare the count hint and
 * press 更新. The merge tests seed local projects first, so the hint counts only what differs from
 * the server.
 */
package com.elmefen.hexagonblueso2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elmefen.hexagonblueso2.activity.GlobalBean;
import com.elmefen.hexagonblueso2.activity.LoginActivity;
import com.elmefen.hexagonblueso2.activity.ProgramActivity;
import com.elmefen.hexagonblueso2.activity.ShezhiActivity;
import com.elmefen.hexagonblueso2.bean.JinbiaoBean;
import com.elmefen.hexagonblueso2.bean.ShenlvBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.List;

public class ServerTest extends AppTestBase {

	/** 设置 → 更新项目 opens the login; the account logs in against the MySQL server. */
	private LoginActivity logIn(String account, String password) throws Exception {
		ShezhiActivity shezhi = open(R.id.main_shezhi_bt);
		shezhi.findViewById(R.id.shezhi_updateprogram_bt).performClick();
		LoginActivity login = next(shezhi, LoginActivity.class);
		((EditText) login.findViewById(R.id.et_zh)).setText(account);
		((EditText) login.findViewById(R.id.et_mima)).setText(password);
		((EditText) login.findViewById(R.id.et_bianhao)).setText("QY001");
		// The click returns before the server answers, so every caller then waits on isFinishing
		// or on a toast.
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	@Test
	public void aKnownAccountOpensItsProjects() throws Exception {
		LoginActivity login = logIn("jiance02", "jc654321");
		// The login screen finishes only after a successful answer, so isFinishing marks the end
		// of the round trip before the started intent is read.
		idleUntil("the login", login::isFinishing);
		Intent program = shadowOf(login).getNextStartedActivity();
		assertEquals(ProgramActivity.class.getName(), program.getComponent().getClassName());
		// Account jiance02 is expected to update B-class projects, passed as strProgramV with
		// nFlag 0; the toast repeats the same class.
		assertEquals("B", program.getStringExtra("strProgramV"));
		assertEquals(0, program.getIntExtra("nFlag", -1));
		assertEquals("登录成功，更新B类项目", toast());
		// 记住密码 is not ticked: the password is not kept
		assertFalse(login.getSharedPreferences("cp_hexagon", Context.MODE_PRIVATE).contains("cp_mima_text"));
	}

	@Test
	public void aWrongPasswordIsRefused() throws Exception {
		LoginActivity login = logIn("jiance01", "wrong");
		// The refusal arrives asynchronously, so the wait is on that exact toast. isFinishing
		// being false then shows the screen stayed open for another try.
		idleUntil("the refusal", () -> "账号或密码不正确".equals(toast()));
		assertEquals("账号或密码不正确", toast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void theVersionCheckReadsTheServersVersion() throws Exception {
		// Both statics are set to values that differ from the expected result, 0 against 3 and 1
		// against 0, so the wait below cannot pass on leftovers from another test.
		GlobalBean.serverVersion = 0;
		GlobalBean.serverVersionFlag = 1;
		// Calling the application's onCreate again is what starts the version check here.
		RuntimeEnvironment.getApplication().onCreate();
		idleUntil("the version", () -> GlobalBean.serverVersion == 3);
		assertEquals("1.2", GlobalBean.serverVersionName);
		assertEquals(0, GlobalBean.serverVersionFlag);
	}

	@Test
	public void theUpdateWritesTheServersProjectsIntoSqlite() throws Exception {
		LoginActivity login = logIn("jiance01", "jc123456");
		idleUntil("the login", login::isFinishing);
		ProgramActivity program = next(login, ProgramActivity.class);
		Button update = (Button) program.findViewById(R.id.program_updateordel_bt);
		TextView hint = (TextView) program.findViewById(R.id.program_tishi_tv);
		// The update button becomes enabled only after the server's lists have been compared, so
		// the hint text is final once it is.
		idleUntil("the server's projects", update::isEnabled);
		// With empty local tables every server project counts as updatable: 6 渗滤 and 3 金标.
		assertEquals("6条渗滤卡3条金标卡项目可更新", hint.getText().toString());

		update.performClick();
		// Both statics are checked because either one alone does not show that both tables were
		// written.
		idleUntil("the stored projects", () -> GlobalBean.jinbiao != null && GlobalBean.shenlv != null);
		List<ShenlvBean> shenlv = GlobalBean.provider.selectShenlv();
		assertEquals(6, shenlv.size());
		// Index 4 is expected to be the 折线图 project. It checks that columns such as gray3, switch4
		// and the sample name come across from the server.
		ShenlvBean polyline = shenlv.get(4);
		assertEquals("过氧化值", polyline.getXiangmu());
		assertEquals("折线图", polyline.getMode());
		assertEquals("40", polyline.getGray3());
		assertEquals(1, polyline.getSwitch4());
		assertEquals("食用油", polyline.getYangpingmingcheng());
		assertEquals("三聚氰胺", GlobalBean.provider.selectJinbiao().get(1).getXiangmu());
		assertEquals("阴性", GlobalBean.provider.selectJinbiao().get(1).getHege());
		assertEquals(6, GlobalBean.shenlv.size());
		// the version check, the login and the comparison each closed their connection
		idleUntil("the app's connections to close", () -> openConnections() == 1);
	}

	/** The connections that the server holds for the app's account, this one included. */
	private static int openConnections() throws Exception {
		try (Connection con = DriverManager.getConnection("jdbc:mysql://db.example:3306/appdb", "DB_USER", "DB_PASSWORD");
				ResultSet rs = con.createStatement().executeQuery(
						"select count(*) from information_schema.processlist where user = 'DB_USER'")) {
			// count(*) always yields one row, so next() is not tested. The query's own connection
			// is among those counted, which is why the caller waits for 1.
			rs.next();
			return rs.getInt(1);
		}
	}

	/** 更新 on a device that holds projects: the server's projects are merged into the local ones. */
	private ProgramActivity update(String hint) throws Exception {
		LoginActivity login = logIn("jiance01", "jc123456");
		idleUntil("the login", login::isFinishing);
		ProgramActivity program = next(login, ProgramActivity.class);
		Button update = (Button) program.findViewById(R.id.program_updateordel_bt);
		idleUntil("the server's projects", update::isEnabled);
		// The hint is compared before pressing 更新 because it reports what the comparison found
		// against the seeded local rows.
		assertEquals(hint, ((TextView) program.findViewById(R.id.program_tishi_tv)).getText().toString());
		update.performClick();
		return program;
	}

	@Test
	public void onlyNewCardProjectsAreMergedWithoutANothingToUpdateNotice() throws Exception {
		seedProjects();
		// The extra local 金标 row makes the server report no 金标 projects to update while four 渗滤
		// ones remain. The merge must still run, and must not show the nothing-to-update toast.
		database().execSQL("insert into HEXAGON_JINBIAO (xiangmu, menxian, danwei, hege, tianjiashijian, shuoming)"
				+ " values ('黄曲霉毒素B1', '40', 'μg/kg', '阳性', '2026-11-01 10:20:00', '')");
		update("4条渗滤卡0条金标卡项目可更新");
		// 6 is the two seeded 渗滤 rows plus the four new ones from the server.
		idleUntil("the stored projects", () -> GlobalBean.shenlv.size() == 6);
		assertNotEquals("没有可更新的项目", toast());
		assertEquals(3, GlobalBean.provider.selectJinbiao().size());
	}

	@Test
	public void aChangedGoldCardProjectReplacesItsLocalCopy() throws Exception {
		seedProjects();
		// Giving a local 金标 row a different tianjiashijian makes it differ from the server's copy.
		// The hint then expects 2 updatable 金标 projects instead of 0.
		database().execSQL("update HEXAGON_JINBIAO set tianjiashijian = ? where xiangmu = ?",
				new Object[] { "2026-10-01 10:00:00", "盐酸克伦特罗" });
		update("4条渗滤卡2条金标卡项目可更新");
		// Three rows remain afterwards and none carries the changed time, so the local copy was
		// replaced, not kept beside the new one.
		idleUntil("the stored projects", () -> GlobalBean.jinbiao.size() > 2);
		List<JinbiaoBean> jinbiao = GlobalBean.provider.selectJinbiao();
		assertEquals(3, jinbiao.size());
		for (JinbiaoBean bean : jinbiao) {
			assertNotEquals("2026-10-01 10:00:00", bean.getTianjiashijian());
		}
	}
}
