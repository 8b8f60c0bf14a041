/*
 * Returns the create-table statements for the app's five tables. Because of "if not exists",
 * running one against an existing table leaves that table and its rows unchanged. Columns are
 * listed in the exact order that SqlFactory's positional inserts supply values. Adding, removing
 * or reordering a column here therefore needs the matching change there.
 */
package com.elmefen.hexagonblueso2.sqlite;

public class sqlconsts {

	public static String createHistoryTable() {

		// insertDate is declared datetime but receives Timestamp text from SqlFactory. All other
		// columns are text and are filled with '' when a bean field is null.
		return "create table if not exists " + SqliteUtil.TABLE_HISTORY
				+ "(" + "_Id integer primary key autoincrement,"
				+ "kaLei Text," + "project Text," + "stand Text,"
				+ "limitText Text," + "unit Text," + "result Text,"
				+ "hegeStr Text," + "foodKind Text," + "sampleTime Text,"
				+ "xishi Text," + "sampleNum Text," + "sampleName Text,"
				+ "jiancedidian Text," + "shengchan Text,"
				+ "shoujianqiye Text," + "fondName Text,"
				+ "logoName Text," + "pici Text," + "guige Text,"
				+ "beizhu Text," + "jianceren Text,"+"insertDate datetime"+" )";

	}
	/**
	 * 建立我的金标数据表
	 * @return sql
	 */
	public static String createJinBiaoTable(){
		return "create table if not exists "+SqliteUtil.TABLE_JINBIAO+"(_Id integer primary key autoincrement,"
				+ "xiangmu Text,"
				+ "menxian Text,"
				+ "danwei Text,"
				+ "hege Text,"
				+ "tianjiashijian Text,"
				+ "shuoming Text, unique(_Id) )";
	}
	/**
	 * The split strings "cong" + "left" and "cong" + "right" produce the columns congleft and
	 * congright, which inserSetting fills near the end.
	 */
	public static String createSheZhiTable() {
		return "create table if not exists " + SqliteUtil.TABLE_SHEZHI
				+ "(" + "_Id integer primary key autoincrement," + "setTime Text,"
				+ "shiwuzhonglei Text," + "yangpingbianhao Text," + "yangpingmingcheng Text,"
				+ "beizhu Text," + "chouyangshijian Text," + "xishibeishu Text,"+
				"tanwei Text," + "shengchanqiye Text," + "chanpinshangbiao Text,"
				+ "shoujianqiye Text," + "shoujiandanwei Text," + "jiancedanwei Text," + "jiancerenyuan Text,"
				+ "pici Text," + "guige Text," + "cong" + "left Text," + "cong"
				+ "right Text," + "yiqixuliehao Text" +" )";
	}

	/**
	 * switch1 to switch6 are the only integer columns. Each is followed by its gray and content
	 * text columns, in the same order insertShenlv supplies them.
	 */
	public static String createShenlvTable() {
		return "create table if not exists " + SqliteUtil.TABLE_SHENLV
				+ "(" + "_Id integer primary key autoincrement,"
				+ "xiangmu Text," + "K Text," + "B Text," + "R Text,"
				+ "danwei Text," + "shuoming Text," + "yangpingmingcheng Text,"
				+ "min Text," + "max Text,"+"A_ Text,"+"B_ Text,"+ "C_ Text,"+ "D_ Text,"+"E_ Text,"+"mode Text,"+"xianliang Text,"
				+ "biaozhun Text,"+"hege Text,"+"tianjiashijian Text,"
				+"switch1 integer,gray1 Text,content1 Text,"
				+"switch2 integer,gray2 Text,content2 Text,"
				+"switch3 integer,gray3 Text,content3 Text,"
				+"switch4 integer,gray4 Text,content4 Text,"
				+"switch5 integer,gray5 Text,content5 Text,"
				+"switch6 integer,gray6 Text,content6 Text,unique(_Id) )";
	}
	public static String createDanweiTable(){
		return "create table if not exists "+SqliteUtil.TABLE_DANWEI+"(beijiandanwei text)";
	}
}
