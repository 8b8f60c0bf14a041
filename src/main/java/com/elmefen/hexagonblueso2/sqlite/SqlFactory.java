/*
 * Builds every SQL statement the app runs against its local SQLite tables, as plain strings that
 * callers execute elsewhere. Insert builders write positional values lists with a literal null
 * first, so SQLite fills the autoincrement _Id. Their value order must therefore match the column
 * order in sqlconsts exactly. Text values pass through getString, which quotes them and doubles
 * embedded single quotes via escape, while int ids are concatenated directly. Some builders use
 * the SqliteUtil table constants and others spell the table names out.
 */
package com.elmefen.hexagonblueso2.sqlite;

import com.elmefen.hexagonblueso2.bean.CeliangBean;
import com.elmefen.hexagonblueso2.bean.JinbiaoBean;
import com.elmefen.hexagonblueso2.bean.ShenlvBean;
import com.elmefen.hexagonblueso2.bean.ShezhiBean;

import java.sql.Timestamp;

/**
 * sql语句生成工厂
 */
public class SqlFactory {
	/**
	 * 检测历史表插入语句
	 * 
	 * @param celiang
	 * @param shezhi
	 * @return sql
	 */
	public static String inserHistory(CeliangBean celiang,ShezhiBean shezhi) {
		// The 23 values fill HEXAGON_HISTORY's columns in order: measurement fields from celiang,
		// then sample and inspection fields from shezhi, then insertDate. Calling concat on the
		// "," literals only changes grouping, not the joined text. celiang.getInsertDate() must be
		// non-null. Timestamp.toString gives yyyy-mm-dd hh:mm:ss.f text, which sorts in time
		// order, and selectHistory's order by insertDate depends on that.
		String sql = "insert into " + SqliteUtil.TABLE_HISTORY + " values" + "(null,"
				+ getString(celiang.getKaleibie()) + ",".concat(getString(celiang.getJiancexiangmu()))
				.concat(",").concat(getString(celiang.getYijubiaozhun())).concat(",").concat(getString(celiang.getBiaozhunxianliang()))
				.concat(",").concat(getString(celiang.getDanwei())).concat(",").concat(getString(celiang.getJieguo())).concat(",").concat(getString(celiang.getHegeStr()))
				.concat(",").concat(getString(shezhi.getShiwuzhonglei())).concat(",").concat(getString(shezhi.getChouyangshijian())).concat(",").concat(getString(shezhi.getXishibeishu())).concat(",").
				concat(getString(shezhi.getYangpingbianhao())).concat(",").concat(getString(shezhi.getYangpingmingcheng())).concat(",").concat(getString(shezhi.getTanwei())).concat(",").concat(getString(shezhi.getShengchanqiye()))
				.concat(",").concat(getString(shezhi.getShoujiandanwei())).concat(",").concat(getString(shezhi.getYangpingmingcheng())).concat(",").concat(getString(shezhi.getChanpinshangbiao())).concat(",").concat(getString(shezhi.getPici()))
				.concat(",").concat(getString(shezhi.getGuige())).concat(",").concat(getString(shezhi.getBeizhu())).concat(",").concat(getString(shezhi.getJiancerenyuan())).concat(",'").concat( new Timestamp(celiang.getInsertDate().getTime())+"')");
				
				
		return sql;
	}

	/**
	 * 设置插入语句
	 * 
	 * @param bean
	 * @return sql
	 */
	public static String inserSetting(ShezhiBean bean) {
		// Nineteen quoted values follow the null _Id, in SHEZHI column order from setTime through
		// yiqixuliehao. A null getter stores '' rather than SQL NULL.
		String sql = "insert into " + SqliteUtil.TABLE_SHEZHI + " values(" + " null,"
				+ getString(bean.getSetTime()) + "," + getString(bean.getShiwuzhonglei()) + ","
				+ getString(bean.getYangpingbianhao()) + "," + getString(bean.getYangpingmingcheng()) + ","
				+ getString(bean.getBeizhu()) + "," + getString(bean.getChouyangshijian()) + ","
				+ getString(bean.getXishibeishu()) + "," + getString(bean.getTanwei()) + ","
				+ getString(bean.getShengchanqiye()) + "," + getString(bean.getChanpinshangbiao()) + ","
				+ getString(bean.getShoujianqiye()) + "," + getString(bean.getShoujiandanwei()) + ","
				+ getString(bean.getJiancedanwei()) + ","
				+ getString(bean.getJiancerenyuan()) + "," + getString(bean.getPici()) + ","
				+ getString(bean.getGuige()) + "," + getString(bean.getCongleft()) + ","
				+ getString(bean.getCongright()) + "," + getString(bean.getYiqixuliehao())+ ")";
		return sql;
	}

	/**
	 * 插入金标项目
	 *
	 * @param bean
	 * @return sql
	 */
	public static String insertJinbiao(JinbiaoBean bean) {
		// Six quoted values follow the null _Id, matching xiangmu, menxian, danwei, hege,
		// tianjiashijian and shuoming.
		String sql = "insert into " + SqliteUtil.TABLE_JINBIAO + " values(" + "null,"
				+ getString(bean.getXiangmu()) + ","
				+ getString(bean.getMenxian()) + ","
				+ getString(bean.getDanwei()) + "," + getString(bean.getHege()) + ","
				+ getString(bean.getTianjiashijian()) + ","
				+ getString(bean.getShuoming()) + ")";
		return sql;
	}
    public static String updateShenLv(CeliangBean bean){
    	// Changes only xianliang and biaozhun, in the one HEXAGON_SHENLV row whose _Id equals
    	// bean.getId(). The values are escaped and quoted inline here rather than through
    	// getString.
    	String sql= "update "+SqliteUtil.TABLE_SHENLV+" set xianliang = '"+escape(bean.getBiaozhunxianliang())+"',biaozhun = '"+escape(bean.getYijubiaozhun())+"' where _Id = "+bean.getId();
    	return sql;
    }
	/**
	 * 更新快速测量选项中的限量阈值
	 * @param name
	 * @param min
	 * @param max
	 * @return sql
	 */
	public static String updateShenlv(String name, String min, String max) {
		// Rows are matched by yangpingmingcheng, so every scheme sharing that sample name gets the
		// same min and max.
		String sql = "update " + SqliteUtil.TABLE_SHENLV + " set min='" + escape(min)
				+ "',max='" + escape(max) + "' where yangpingmingcheng='" + escape(name) + "'";
		return sql;
	}

	public static String insertDanwei(String str) {
		// DANWEI has a single beijiandanwei column and no key, so inserting the same name twice
		// stores two rows.
		return "insert into " + SqliteUtil.TABLE_DANWEI + " values('" + escape(str) + "')";
	}

	public static String removeDanwei(String str) {
		// Deletes every row with that name, duplicates included.
		return "delete from " + SqliteUtil.TABLE_DANWEI + " where beijiandanwei='" + escape(str) + "'";
	}

	/**
	 *
	 * 插入快速测量的方案
	 *
	 * @param bean
	 * @return sql
	 */
	public static String insertShenlv(ShenlvBean bean) {
		// Thirty-seven values follow the null _Id, in HEXAGON_SHENLV column order. The six switch
		// values are appended unquoted and unescaped, matching the integer switch1 to switch6
		// columns, while each gray and content value is quoted text.
		String sql = "insert into " + SqliteUtil.TABLE_SHENLV + " values(" + "null,"
				+ getString(bean.getXiangmu()) + "," + getString(bean.getK()) + "," + getString(bean.getB()) + "," + getString(bean.getR())
				+ "," + getString(bean.getDanwei()) + "," + getString(bean.getShuoming()) + ","+getString(bean.getYangpingmingcheng())+","+getString(bean.getMin())+","+getString(bean.getMax())+","
				+getString(bean.getA_())+","+getString(bean.getB_())+","+getString(bean.getC_())+","+ getString(bean.getD_())+","+ getString(bean.getE_())+","
				+getString(bean.getMode())+","+getString(bean.getXianliang())+","+getString(bean.getBiaozhun())+","+getString(bean.getHege())+","+getString(bean.getTianjiashijian())+","
				+bean.getSwitch1()+","+getString(bean.getGray1())+","+getString(bean.getContent1())+","+bean.getSwitch2()+","+getString(bean.getGray2())+","+getString(bean.getContent2())+","
				+bean.getSwitch3()+","+getString(bean.getGray3())+","+getString(bean.getContent3())+","
				+bean.getSwitch4()+","+getString(bean.getGray4())+","+getString(bean.getContent4())+","
				+bean.getSwitch5()+","+getString(bean.getGray5())+","+getString(bean.getContent5())+","
				+bean.getSwitch6()+","+getString(bean.getGray6())+","+getString(bean.getContent6()) + ")";
		return sql;
	}

	/**
	 *
	 * 找到所有历史数据
	 *
	 * @return sql
	 */
	public static String selectHistory() {
		return "select * from HEXAGON_HISTORY order by insertDate asc";
	}

	/**
	 * 删除所有历史数据
	 *
	 * @return sql
	 */
	public static String removeAllHistory() {
		return "delete from HEXAGON_HISTORY";
	}

	/**
	 *
	 * 所有设置
	 *
	 * @return sql
	 */
	public static String selectSettings(int position) {

		// Returns the newest settings first, since _Id only grows with each insert.
		return "select * from " + SqliteUtil.TABLE_SHEZHI + " order by _Id desc ";
	}

	/**
	 *
	 * 根据条件找到历史数据
	 *
	 * @return sql
	 */
	public static String selectHistory(String kaleibie, String jiance,
			String zhonglei, String date) {
		// Each non-empty filter adds an equality test, joined with "and" once a where clause
		// exists. For example, kaleibie "", jiance "A", zhonglei "B" and date "" give " where
		// project = 'A' and foodKind = 'B'". A null filter is not equal to "", so it adds a test
		// against '' and matches only empty stored values.
		String tiaojian = "";
		if (!"".equals(kaleibie)) {
			tiaojian = " where kaLei = " + getString(kaleibie);
		}
		if (!"".equals(jiance)) {
			if (tiaojian.startsWith(" where")) {
				tiaojian += " and project = " + getString(jiance);
			} else {
				tiaojian = " where project = " + getString(jiance);
			}
		}
		if (!"".equals(zhonglei)) {
			if (tiaojian.startsWith(" where")) {
				tiaojian += " and foodKind = " + getString(zhonglei);
			} else {
				tiaojian = " where foodKind = " + getString(zhonglei);
			}
		}
		if (!"".equals(date)) {
			if (tiaojian.startsWith(" where")) {
				tiaojian += " and sampleTime = " + getString(date);
			} else {
				tiaojian = " where sampleTime = " + getString(date);
			}
		}
		String sql = "select * from " + SqliteUtil.TABLE_HISTORY + tiaojian + " order by insertDate asc";

		return sql;
	}
	public static String selectDanwei(){
		return "select * from DANWEI";
	}
	public static String selectJinbiao(){
		return "select * from HEXAGON_JINBIAO";
	}
	/**
	 * 找到所有方案
	 *
	 * @return sql
	 */
	public static String selectShenlv() {
		return "select * from HEXAGON_SHENLV";
	}

	/**
	 *
	 * 删除检测历史
	 *
	 * @return sql
	 */
	public static String deleteHistory(int _id) {
		String sql = "delete from HEXAGON_HISTORY where _Id = " + _id;
		return sql;
	}

	/**
	 *
	 * 删除检测方案
	 *
	 * @return sql
	 */
	public static String deleteshenlvprogram(int Id) {
		String sql = "delete from HEXAGON_SHENLV where _Id = " + Id;
		return sql;
	}
	public static String deletejinbiaoprogram(int Id) {
		String sql = "delete from HEXAGON_JINBIAO where _Id = " + Id;
		return sql;
	}
	public static String deleteallshenlvprogram() {
		String sql = "delete from HEXAGON_SHENLV";
		return sql;
	}
	public static String deletealljinbiaoprogram() {
		String sql = "delete from HEXAGON_JINBIAO";
		return sql;
	}
	/**
	 * A null string becomes the empty literal '', and O'Neil becomes 'O''Neil'.
	 */
	private static String getString(String str) {
		return str == null ? "''" : "'" + escape(str) + "'";
	}

	// 转义单引号，null原样返回
	private static String escape(String str) {
		return str == null ? null : str.replace("'", "''");
	}
}
