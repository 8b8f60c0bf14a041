/*
 * Holds the database name, schema version and table names. Some SqlFactory queries spell the table
 * names out, so renaming a table means changing both places.
 */
package com.elmefen.hexagonblueso2.sqlite;

public class SqliteUtil {
	public static final int DB_VERSION = 1; // 数据库版本

	public static final String DB_NAME = "CP_HEXAGON_DB"; // 数据库名称

	public static final String TABLE_HISTORY = "HEXAGON_HISTORY"; // 检测历史表
	
	public static final String TABLE_SHENLV = "HEXAGON_SHENLV"; // 快速检测
	
	public static final String TABLE_SHEZHI = "SHEZHI";// 设置

	public static final String TABLE_JINBIAO ="HEXAGON_JINBIAO";

	public static final String TABLE_DANWEI = "DANWEI";
}
