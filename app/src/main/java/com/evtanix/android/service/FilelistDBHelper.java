/*
 * Stores the file list in SQLite: a filelist table with text columns describing each file, and a
 * version table holding version and protocol values. FilelistProvider constructs this helper and
 * opens its writable database. Android then calls onCreate on first open to build both tables and
 * seed the version row, and onUpgrade when databaseVersion is raised above the stored one.
 */
package com.evtanix.android.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 
 * 用于保存filelist里的数据的dbhelper
 * 
 */
public class FilelistDBHelper extends SQLiteOpenHelper implements BaseColumns {
	/**
	 * Shared by all instances; each overridden method passes it to PatchProxy.proxy and returns
	 * early only when the result reports isSupported.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public static final String databaseName = "file.db";
	public static final String filelistTable = "filelist";
	public static final String columnFilename = "filename";  // 文件名
	public static final String columnPath = "path";  // 文件路径
	public static final String columnType = "type";  // 文件类型
	public static final String columnOption = "option";
	public static final String columnPurpose = "purpose";  // 文件功能
	public static final String columnUrl = "url";  // 网址
	public static final String columnTip = "tip";  // 提示语
	public static final String columnState = "state";  // 文件状态
	public static final String columnAppversion = "appversion";  // 应用版本号
	
	public static final String versionTable = "version";  // 用来存储版本号和协议的表
	public static final String columnVersion = "version";  // 版本号
	public static final String columnProtocol = "protocol";  // 协议

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on a database created with the
	 * lower number.
	 */
	public static final int databaseVersion = 1;  // 数据库的版本
	/**
	 * Every column except _id is declared text, so values such as state or appversion are stored
	 * and compared as strings.
	 */
	private static final String createFilelistTableSql = 
		"CREATE TABLE " + filelistTable
		+ " (_id integer primary key autoincrement,"
		+ columnFilename + " text,"
		+ columnPath + " text,"
		+ columnType + " text,"
		+ columnOption + " text,"
		+ columnPurpose + " text,"
		+ columnUrl + " text,"
		+ columnTip + " text,"
		+ columnState + " text,"
		+ columnAppversion + " text)";
	private static final String createVersionTableSql =
		"CREATE TABLE " + versionTable
		+ " (_id integer primary key autoincrement,"
		+ columnVersion + " text,"
		+ columnProtocol + " text)";

	public FilelistDBHelper(Context context) {
		super(context, databaseName, null, databaseVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		if (PatchProxy.proxy(new Object[] { db }, this, changeQuickRedirect, false, 43312, new Class[] { SQLiteDatabase.class }, Void.TYPE).isSupported) {
			return;
		}
		// Both tables must exist before the insert, because the seed row targets the version
		// table.
		db.execSQL(createFilelistTableSql);
		db.execSQL(createVersionTableSql);
		// Seeds one row with version 0 and protocol 1, so readers of the version URI find a row on
		// a fresh install; the numbers land in text columns.
		String insertVersionSql = "INSERT INTO version(version,protocol) VALUES( 0,1)";
		db.execSQL(insertVersionSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Object[] args = { db, new Integer(oldVersion), new Integer(newVersion) };
		ChangeQuickRedirect redirect = changeQuickRedirect;
		Class[] paramTypes = new Class[3];
		paramTypes[0] = SQLiteDatabase.class;
		paramTypes[1] = Integer.TYPE;
		paramTypes[2] = Integer.TYPE;
		if (PatchProxy.proxy(args, this, redirect, false, 43313, paramTypes, Void.TYPE).isSupported) {
			return;
		}
		// Stored file rows are discarded here, and onCreate then runs its create and seed
		// statements again on this database.
		db.execSQL("DROP TABLE IF EXISTS filelist");
		onCreate(db);
	}
}
