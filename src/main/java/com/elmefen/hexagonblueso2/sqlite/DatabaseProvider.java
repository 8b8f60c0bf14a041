package com.elmefen.hexagonblueso2.sqlite;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库对象的提供者，始终使用最近传入的helper
 */
public class DatabaseProvider {
	private static DatabaseProvider instance;
	private final ShareHelper helper;

	private DatabaseProvider(ShareHelper helper) {
		this.helper = helper;
	}

	public static synchronized DatabaseProvider getInstance(ShareHelper helper) {
		if (instance == null || instance.helper != helper) {
			instance = new DatabaseProvider(helper);
		}
		return instance;
	}

	public SQLiteDatabase getReadableDB() {
		return helper.getReadableDatabase();
	}

	public SQLiteDatabase getWirtableDB() {
		return helper.getWritableDatabase();
	}
}
