/*
 * Wraps a ShareHelper and hands out its readable or writable database. Each getInstance call makes
 * a new provider, and opening and caching the database is left to the helper.
 */
package com.elmefen.hexagonblueso2.sqlite;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库对象的提供者，使用传入的helper(每个ShareProvider有自己的helper)
 */
public class DatabaseProvider {
	private final ShareHelper helper;

	private DatabaseProvider(ShareHelper helper) {
		this.helper = helper;
	}

	public static DatabaseProvider getInstance(ShareHelper helper) {
		return new DatabaseProvider(helper);
	}

	public SQLiteDatabase getReadableDB() {
		return helper.getReadableDatabase();
	}

	public SQLiteDatabase getWirtableDB() {
		return helper.getWritableDatabase();
	}
}
