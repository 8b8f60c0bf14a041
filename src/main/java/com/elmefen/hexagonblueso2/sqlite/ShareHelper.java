/*
 * Opens the app's SQLite file through SQLiteOpenHelper; when the file has no database yet,
 * onCreate builds the five tables from sqlconsts.
 */
package com.elmefen.hexagonblueso2.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 建立本地数据库的五张表
 */
public class ShareHelper extends SQLiteOpenHelper {

	public ShareHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// onCreate runs once, inside the helper's transaction, so a failing statement leaves no
		// partly built schema behind.
		db.execSQL(sqlconsts.createHistoryTable());
		db.execSQL(sqlconsts.createJinBiaoTable());
		db.execSQL(sqlconsts.createSheZhiTable());
		db.execSQL(sqlconsts.createShenlvTable());
		db.execSQL(sqlconsts.createDanweiTable());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
