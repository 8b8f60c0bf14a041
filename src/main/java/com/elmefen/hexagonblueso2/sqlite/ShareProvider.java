/*
 * Moves the app's beans in and out of a local SQLite database. Each public method asks SqlFactory
 * for a SQL string and runs it on a database handle from the shared DatabaseProvider. Write
 * methods report success as a boolean. Read methods turn cursor rows into beans through the
 * private change* mappers. Write methods catch and print exceptions instead of throwing them,
 * except removeAllHistory. Read methods close the cursor in finally and, on error, return the rows
 * read up to that point. All column reads go through getInt and getString, which fall back to -1
 * and "" when a column is absent from the result set.
 */
package com.elmefen.hexagonblueso2.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elmefen.hexagonblueso2.bean.CeliangBean;
import com.elmefen.hexagonblueso2.bean.HistoryBean;
import com.elmefen.hexagonblueso2.bean.JinbiaoBean;
import com.elmefen.hexagonblueso2.bean.ShenlvBean;
import com.elmefen.hexagonblueso2.bean.ShezhiBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 本地数据库的读写接口
 */
public class ShareProvider {

	/**
	 * Set once in the constructor; every method in this class gets its database handles from this
	 * provider.
	 */
	private DatabaseProvider provider = null;

	public ShareProvider(Context context) {
		// A new helper is built for each ShareProvider, using the name and version from
		// SqliteUtil, and is handed to DatabaseProvider.getInstance.
		ShareHelper helper = new ShareHelper(context, SqliteUtil.DB_NAME, null, SqliteUtil.DB_VERSION);
		this.provider = DatabaseProvider.getInstance(helper);
	}

	/**
	 * Looks the column up by name, so mappers still work when a query leaves a column out; for
	 * example, a result without "_Id" gives an id of -1 instead of an exception.
	 */
	private int getInt(Cursor cursor, String columnName) {
		int result = -1;
		int columnIndex = cursor.getColumnIndex(columnName);
		if (columnIndex != -1) {
			result = cursor.getInt(columnIndex);
		}
		return result;
	}

	/**
	 * Returns "" only when the column is missing; a present column holding SQL NULL comes back as
	 * null from Cursor.getString, so callers can still receive null.
	 */
	private String getString(Cursor cursor, String columnName) {
		String result = "";
		int columnIndex = cursor.getColumnIndex(columnName);
		if (columnIndex != -1) {
			result = cursor.getString(columnIndex);
		}
		return result;
	}

	/**
	 * 插入设置表信息 加入历史表
	 * 
	 * @param celiang
	 * @param shezhi
	 */
	public boolean insertUserInfo(CeliangBean celiang, ShezhiBean shezhi) {
		// Starts false and becomes true only if execSQL returns without throwing, so any SQL error
		// reported by the database yields false.
		boolean sucess = false;
		String sql = SqlFactory.inserHistory(celiang, shezhi);
		SQLiteDatabase database = this.provider.getReadableDB();
		try {
			database.execSQL(sql);
			sucess = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sucess;
	}

	public boolean insertSettings(ShezhiBean shezhi) {
		// Same pattern as insertUserInfo: false unless the statement runs through.
		boolean sucess = false;
		String sql = SqlFactory.inserSetting(shezhi);
		SQLiteDatabase database = this.provider.getReadableDB();
		try {
			database.execSQL(sql);
			sucess = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sucess;
	}

	/**
	 * 插入被监单位到数据库
	 * 
	 * @param shoujiandanwei 被监单位
	 */
	public boolean insertDanwei(String shoujiandanwei) {
		// Starts true and is cleared in the catch, so the result is false only when execSQL
		// throws.
		boolean sucess = true;
		String sql = SqlFactory.insertDanwei(shoujiandanwei);
		SQLiteDatabase database = this.provider.getWirtableDB();
		try {
			database.execSQL(sql);
			sucess = true;
		} catch (Exception e) {
			e.printStackTrace();
			sucess = false;
		}
		return sucess;
	}

	/**
	 * 插入金标到数据库
	 * 
	 * @param list
	 */
	public boolean insertJinbiao(List<JinbiaoBean> list) {
		boolean sucess = true;
		// A null or empty list skips both the delete and the inserts, leaves the table as it was
		// and returns true.
		if (list != null && list.size() > 0) {
			// The whole table is cleared first so that afterwards it holds only the rows in the
			// list; there is no enclosing transaction, so each statement commits on its own.
			String sqldel = SqlFactory.deletealljinbiaoprogram();
			SQLiteDatabase databasedel = this.provider.getReadableDB();
			try {
				databasedel.execSQL(sqldel);
			} catch (Exception e) {
				e.printStackTrace();
				sucess = false;
			}
			// A failed insert is printed and recorded, but the loop goes on; for a list of three
			// where the second fails, the table ends with the first and third rows and the method
			// returns false.
			for (int i = 0; i < list.size(); i++) {
				JinbiaoBean bean = list.get(i);
				String sql = SqlFactory.insertJinbiao(bean);
				SQLiteDatabase database = this.provider.getReadableDB();
				try {
					database.execSQL(sql);
				} catch (Exception e) {
					e.printStackTrace();
					sucess = false;
				}
			}
		}
		return sucess;
	}

	/**
	 * 根据所选的二维码来更新其在本地数据库中对应的斜率和截距
	 * 
	 * @param bean
	 */

	public boolean updateShenLv(CeliangBean bean) {
		boolean sucess = true;
		// The rows affected and the values written come from the SQL that SqlFactory builds from
		// the bean.
		String sql = SqlFactory.updateShenLv(bean);
		SQLiteDatabase database = this.provider.getReadableDB();
		try {
			database.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
			sucess = false;
		}
		return sucess;
	}

	/**
	 * 按样品名称更新深滤浓表的最小值和最大值
	 * 
	 * @param yangpingmingcheng
	 * @param min
	 * @param max
	 */
	public boolean updateShenlv(String yangpingmingcheng, String min, String max) {
		boolean sucess = true;
		// Overload that takes the sample name and the new min and max as strings and passes them
		// unchanged to SqlFactory.
		String sql = SqlFactory.updateShenlv(yangpingmingcheng, min, max);
		SQLiteDatabase database = this.provider.getWirtableDB();
		try {
			database.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
			sucess = false;
		}
		return sucess;
	}

	/**
	 * 插入深滤浓信息到数据库
	 * 
	 * @param list
	 */
	public boolean insertShenlv(List<ShenlvBean> list) {
		boolean sucess = true;
		// Works the same way as insertJinbiao: null or empty input changes nothing and returns
		// true; otherwise the table is cleared and refilled one row at a time.
		if (list != null && list.size() > 0) {
			String sqldel = SqlFactory.deleteallshenlvprogram();
			SQLiteDatabase databasedel = this.provider.getReadableDB();
			try {
				databasedel.execSQL(sqldel);
			} catch (Exception e) {
				e.printStackTrace();
				sucess = false;
			}
			// Keeps going after a failed row, so the table can end with only part of the list
			// while the method returns false.
			for (int i = 0; i < list.size(); i++) {
				ShenlvBean bean = list.get(i);
				String sql = SqlFactory.insertShenlv(bean);
				SQLiteDatabase database = this.provider.getReadableDB();
				try {
					database.execSQL(sql);
				} catch (Exception e) {
					e.printStackTrace();
					sucess = false;
				}
			}
		}
		return sucess;
	}

	/**
	 * 返回所有的历史记录
	 */
	public List<HistoryBean> selectAllHistory() {
		// The list is created before the query, so the caller always gets a non-null list, even
		// when the query fails.
		List<HistoryBean> datas = new ArrayList<HistoryBean>();

		String sql = SqlFactory.selectHistory();
		SQLiteDatabase database = this.provider.getReadableDB();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			// moveToFirst is false for an empty result, which leaves the list empty.
			if (cursor.moveToFirst()) {
				do {
					HistoryBean data = changeDateToHistory(cursor);
					datas.add(data);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			// An exception part way through keeps the rows already added; the caller cannot tell a
			// failed read from a short one.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return datas;
	}

	/**
	 * 删除所有的历史记录
	 */
	public void removeAllHistory() {
		// Unlike the other write methods, there is no try/catch here, so any exception from
		// execSQL reaches the caller.
		String sql = SqlFactory.removeAllHistory();
		SQLiteDatabase database = this.provider.getWirtableDB();
		database.execSQL(sql);
	}

	/**
	 * 搜索最近四条 设置信息
	 * 
	 */
	public List<ShezhiBean> selectSettingHistory() {
		List<ShezhiBean> datas = new ArrayList<ShezhiBean>();
		// The value 4 is passed to SqlFactory, which builds the query; which rows come back and in
		// what order is decided there.
		String sql = SqlFactory.selectSettings(4);
		SQLiteDatabase database = this.provider.getReadableDB();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				do {
					ShezhiBean myhistory = changeDateToSetting(cursor);
					datas.add(myhistory);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return datas;
	}

	/**
	 * 根据条件 搜索历史记录
	 * 
	 * @param kaleibie
	 * @param jiance
	 * @param zhonglei
	 * @param date
	 */
	public List<HistoryBean> selectHistory(String kaleibie, String jiance, String zhonglei, String date) {
		List<HistoryBean> datas = new ArrayList<HistoryBean>();
		// All four filter strings are passed straight to SqlFactory; rows are mapped with the same
		// mapper as selectAllHistory.
		String sql = SqlFactory.selectHistory(kaleibie, jiance, zhonglei, date);
		SQLiteDatabase database = this.provider.getReadableDB();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				do {
					HistoryBean data = changeDateToHistory(cursor);
					datas.add(data);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return datas;
	}

	/**
	 * 搜索被检单位的表
	 * 
	 */
	public List<String> selectDanwei() {
		List<String> danweis = new ArrayList<String>();
		String sql = SqlFactory.selectDanwei();
		SQLiteDatabase database = this.provider.getReadableDB();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			String danwei = "";
			if (cursor.moveToFirst()) {
				do {
					// Reads only the "beijiandanwei" column from each row; if the query does not
					// return it, each entry is "".
					danwei = getString(cursor, "beijiandanwei");
					danweis.add(danwei);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return danweis;
	}

	/**
	 * 搜索金标表
	 * 
	 */
	public List<JinbiaoBean> selectJinbiao() {
		List<JinbiaoBean> beans = new ArrayList<JinbiaoBean>();
		String sql = SqlFactory.selectJinbiao();
		SQLiteDatabase database = this.provider.getReadableDB();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				do {
					JinbiaoBean bean = changeToJinbiao(cursor);
					beans.add(bean);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return beans;
	}

	/**
	 * 搜索深滤浓表
	 * 
	 */
	public List<ShenlvBean> selectShenlv() {
		// Debug log calls mark each stage of the read; they do not affect the result.
		Log.d("123", "shenlv_in");
		List<ShenlvBean> beans = new ArrayList<ShenlvBean>();
		String sql = SqlFactory.selectShenlv();
		SQLiteDatabase database = this.provider.getReadableDB();
		Log.d("123", "getdb");
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			Log.d("123", "after_cursor");
			if (cursor.moveToFirst()) {
				Log.d("123", "in_if");
				do {
					ShenlvBean bean = changeToShenlv(cursor);
					beans.add(bean);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.d("123", "in_catch");
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		Log.d("123", "shenlv_out");
		return beans;
	}

	/**
	 * 删除一个被检单位的表
	 * 
	 */
	public boolean removeDanwei(String danwei) {
		Log.d("abc", "removeDanwei_in");
		boolean sucess = true;
		// The row to delete is chosen by the SQL that SqlFactory builds from the name.
		String sql = SqlFactory.removeDanwei(danwei);
		SQLiteDatabase database = this.provider.getWirtableDB();
		Log.d("abc", "removeDanwei_mid");
		try {
			database.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
			sucess = false;
		}
		Log.d("abc", "removeDanwei_out");
		return sucess;
	}

	/**
	 * 删除多个历史数据
	 * 
	 * @param removeDatas 待删数据
	 */
	public boolean deleteHistory(List<HistoryBean> removeDatas) {
		boolean sucess = true;
		// Null or empty input deletes nothing and returns true.
		if (removeDatas != null && removeDatas.size() > 0) {
			for (int i = 0; i < removeDatas.size(); i++) {
				HistoryBean historyData = removeDatas.get(i);
				// The id comes from the CeliangBean inside each history entry, as filled from
				// "_Id" by changeDateToHistory; each entry is deleted with its own statement.
				String sql = SqlFactory.deleteHistory(historyData.getCeliang().getId());
				SQLiteDatabase database = this.provider.getReadableDB();
				try {
					database.execSQL(sql);
				} catch (Exception e) {
					e.printStackTrace();
					sucess = false;
				}
			}
		}
		return sucess;
	}

	/**
	 * 
	 * 删除多个二维码
	 * 
	 * @param datas 待删二维码
	 */
	public boolean deleteShenLvProgram(List<ShenlvBean> datas) {
		boolean sucess = true;
		if (datas != null && datas.size() > 0) {
			for (int i = 0; i < datas.size(); i++) {
				ShenlvBean bean = datas.get(i);
				// Ids are the "_Id" values set by changeToShenlv; a failed delete is recorded and
				// the remaining deletes still run.
				String sql = SqlFactory.deleteshenlvprogram(bean.getId());
				SQLiteDatabase database = this.provider.getReadableDB();
				try {
					database.execSQL(sql);
				} catch (Exception e) {
					e.printStackTrace();
					sucess = false;
				}
			}
		}
		return sucess;
	}

	/**
	 * 
	 * 删除多个金标试纸的
	 * 
	 * @param datas 待删金标项目
	 */
	public boolean deleteJinBiaoProgram(List<JinbiaoBean> datas) {
		boolean sucess = true;
		if (datas != null && datas.size() > 0) {
			for (int i = 0; i < datas.size(); i++) {
				JinbiaoBean bean = datas.get(i);
				// Same per-row delete loop as deleteShenLvProgram, using the ids set by
				// changeToJinbiao.
				String sql = SqlFactory.deletejinbiaoprogram(bean.getId());
				SQLiteDatabase database = this.provider.getReadableDB();
				try {
					database.execSQL(sql);
				} catch (Exception e) {
					e.printStackTrace();
					sucess = false;
				}
			}
		}
		return sucess;
	}

	/**
	 * 把游标转换为一条历史记录
	 * 
	 * @param cursor
	 */
	private HistoryBean changeDateToHistory(Cursor cursor) {
		// One row fills two beans: the measurement fields go into a CeliangBean and the settings
		// fields into a ShezhiBean, and both are attached to the returned HistoryBean.
		HistoryBean mydata = new HistoryBean();

		CeliangBean celiang = new CeliangBean();
		celiang.setId(getInt(cursor, "_Id"));
		celiang.setKaleibie(getString(cursor, "kaLei"));
		celiang.setJiancexiangmu(getString(cursor, "project"));
		celiang.setYijubiaozhun(getString(cursor, "stand"));
		celiang.setBiaozhunxianliang(getString(cursor, "limitText"));
		celiang.setDanwei(getString(cursor, "unit"));
		celiang.setJieguo(getString(cursor, "result"));
		celiang.setHegeStr(getString(cursor, "hegeStr"));
		String date = getString(cursor, "insertDate");
		// The stored text must match year-month-day hours:minutes:seconds followed by a fraction;
		// on a ParseException, d stays null, so the bean gets a null insert date.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
		Date d = null;
		try {
			d = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		celiang.setInsertDate(d);
		mydata.setCeliang(celiang);

		ShezhiBean shezhi = new ShezhiBean();
		shezhi.setShiwuzhonglei(getString(cursor, "foodKind"));
		shezhi.setChouyangshijian(getString(cursor, "sampleTime"));
		shezhi.setXishibeishu(getString(cursor, "xishi"));
		shezhi.setYangpingbianhao(getString(cursor, "sampleNum"));
		shezhi.setYangpingmingcheng(getString(cursor, "sampleName"));
		shezhi.setTanwei(getString(cursor, "jiancedidian"));
		shezhi.setJiancerenyuan(getString(cursor, "jianceren"));
		shezhi.setShengchanqiye(getString(cursor, "shengchan"));
		shezhi.setShoujiandanwei(getString(cursor, "shoujianqiye"));
		// Both "sampleName" (set above) and "fondName" are written to the same field, so the value
		// from "fondName" is the one that remains.
		shezhi.setYangpingmingcheng(getString(cursor, "fondName"));
		shezhi.setChanpinshangbiao(getString(cursor, "logoName"));
		shezhi.setPici(getString(cursor, "pici"));
		shezhi.setGuige(getString(cursor, "guige"));
		shezhi.setBeizhu(getString(cursor, "beizhu"));
		mydata.setShezhi(shezhi);

		return mydata;
	}

	/**
	 * Maps one settings row into a ShezhiBean; the column names match the bean's field names, and
	 * any column the query leaves out becomes "".
	 */
	private ShezhiBean changeDateToSetting(Cursor cursor) {
		ShezhiBean myhistory = new ShezhiBean();
		myhistory.setSetTime(getString(cursor, "setTime"));
		myhistory.setShiwuzhonglei(getString(cursor, "shiwuzhonglei"));
		myhistory.setYangpingbianhao(getString(cursor, "yangpingbianhao"));
		myhistory.setYangpingmingcheng(getString(cursor, "yangpingmingcheng"));
		myhistory.setBeizhu(getString(cursor, "beizhu"));
		myhistory.setChouyangshijian(getString(cursor, "chouyangshijian"));
		myhistory.setXishibeishu(getString(cursor, "xishibeishu"));
		myhistory.setTanwei(getString(cursor, "tanwei"));
		myhistory.setShengchanqiye(getString(cursor, "shengchanqiye"));
		myhistory.setChanpinshangbiao(getString(cursor, "chanpinshangbiao"));
		myhistory.setShoujianqiye(getString(cursor, "shoujianqiye"));
		myhistory.setShoujiandanwei(getString(cursor, "shoujiandanwei"));
		myhistory.setJiancedanwei(getString(cursor, "jiancedanwei"));
		myhistory.setJiancerenyuan(getString(cursor, "jiancerenyuan"));
		myhistory.setPici(getString(cursor, "pici"));
		myhistory.setGuige(getString(cursor, "guige"));
		myhistory.setCongleft(getString(cursor, "congleft"));
		myhistory.setCongright(getString(cursor, "congright"));
		return myhistory;
	}

	/**
	 * 把游标转换为一条金标表的内容
	 * 
	 * @param cursor
	 */
	private JinbiaoBean changeToJinbiao(Cursor cursor) {
		// Maps one gold-standard row; min and max are kept as strings, exactly as stored.
		JinbiaoBean bean = new JinbiaoBean();
		bean.setId(getInt(cursor, "_Id"));
		bean.setXiangmu(getString(cursor, "xiangmu"));
		bean.setMenxian(getString(cursor, "menxian"));
		bean.setDanwei(getString(cursor, "danwei"));
		bean.setHege(getString(cursor, "hege"));
		bean.setTianjiashijian(getString(cursor, "tianjiashijian"));
		bean.setShuoming(getString(cursor, "shuoming"));
		bean.setYangpingmingcheng(getString(cursor, "yangpingmingcheng"));
		bean.setMin(getString(cursor, "min"));
		bean.setMax(getString(cursor, "max"));
		return bean;
	}

	/**
	 * 把游标转换为一条深滤浓表的内容
	 * 
	 * @param cursor
	 */
	private ShenlvBean changeToShenlv(Cursor cursor) {
		// Maps one row of the shenlv table; every column is read as a string except _Id and the
		// six switch columns, which are read as ints.
		Log.d("123", "in");
		ShenlvBean bean = new ShenlvBean();
		bean.setId(getInt(cursor, "_Id"));
		bean.setXiangmu(getString(cursor, "xiangmu"));
		bean.setK(getString(cursor, "K"));
		bean.setB(getString(cursor, "B"));
		bean.setR(getString(cursor, "R"));
		bean.setDanwei(getString(cursor, "danwei"));
		bean.setShuoming(getString(cursor, "shuoming"));
		bean.setYangpingmingcheng(getString(cursor, "yangpingmingcheng"));
		bean.setMin(getString(cursor, "min"));
		bean.setMax(getString(cursor, "max"));
		bean.setA_(getString(cursor, "A_"));
		bean.setB_(getString(cursor, "B_"));
		bean.setC_(getString(cursor, "C_"));
		bean.setD_(getString(cursor, "D_"));
		bean.setE_(getString(cursor, "E_"));
		bean.setMode(getString(cursor, "mode"));
		bean.setXianliang(getString(cursor, "xianliang"));
		bean.setBiaozhun(getString(cursor, "biaozhun"));
		bean.setHege(getString(cursor, "hege"));
		bean.setTianjiashijian(getString(cursor, "tianjiashijian"));

		// The six switch/gray/content triples are read the same way; a missing switch column
		// yields -1 and a missing text column yields "".
		bean.setSwitch1(getInt(cursor, "switch1"));
		bean.setGray1(getString(cursor, "gray1"));
		bean.setContent1(getString(cursor, "content1"));

		bean.setSwitch2(getInt(cursor, "switch2"));
		bean.setGray2(getString(cursor, "gray2"));
		bean.setContent2(getString(cursor, "content2"));

		bean.setSwitch3(getInt(cursor, "switch3"));
		bean.setGray3(getString(cursor, "gray3"));
		bean.setContent3(getString(cursor, "content3"));

		bean.setSwitch4(getInt(cursor, "switch4"));
		bean.setGray4(getString(cursor, "gray4"));
		bean.setContent4(getString(cursor, "content4"));

		bean.setSwitch5(getInt(cursor, "switch5"));
		bean.setGray5(getString(cursor, "gray5"));
		bean.setContent5(getString(cursor, "content5"));

		bean.setSwitch6(getInt(cursor, "switch6"));
		bean.setGray6(getString(cursor, "gray6"));
		bean.setContent6(getString(cursor, "content6"));

		Log.d("123", "out");
		return bean;
	}

}
