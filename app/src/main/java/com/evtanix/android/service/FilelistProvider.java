/*
 * Publishes the tables of FilelistDBHelper through a ContentProvider, with a UriMatcher routing
 * each content URI to the whole filelist table, one filelist row by _id, or the version table.
 * onCreate opens a single writable database, and the query, insert, update and delete methods all
 * use it, so they depend on onCreate having run first. Writes notify the ContentResolver on the
 * affected URI, and query cursors register on the requested URI so observers learn of changes.
 * Each method first offers the call to PatchProxy and returns the patched result when it is
 * supported.
 */
package com.evtanix.android.service;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FilelistProvider extends ContentProvider {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static final String authority = "com.evtanix.ifind.android.file";
	/**
	 * contentUri matches matchFile and is the base for the row URIs that insert returns;
	 * versionContentUri matches matchVersion.
	 */
	public static final Uri contentUri = Uri.parse("content://" + authority + "/file");
	public static final Uri versionContentUri = Uri.parse("content://" + authority + "/file/version");

	public static final int matchFile = 1;
	public static final int matchFileId = 2;
	public static final int matchVersion = 3;
	
	private static final UriMatcher uriMatcher;
	static {
		// match returns -1 for any URI not registered below, which sends it to the default
		// branches.
		uriMatcher = new UriMatcher(-1);
		uriMatcher.addURI(authority, "file", matchFile);
		// A '#' segment only accepts digits, so file/version is not read as an id and resolves to
		// matchVersion instead.
		uriMatcher.addURI(authority, "file/#", matchFileId);
		uriMatcher.addURI(authority, "file/version", matchVersion);
	}

	private FilelistDBHelper dbHelper;
	/**
	 * Opened once in onCreate and kept for the provider's lifetime.
	 */
	private SQLiteDatabase database;

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		Object[] args = { uri, where, whereArgs };
		ChangeQuickRedirect redirect = changeQuickRedirect;
		Class[] paramTypes = new Class[3];
		paramTypes[0] = Uri.class;
		paramTypes[1] = String.class;
		paramTypes[2] = String[].class;
		PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 43315, paramTypes, Integer.TYPE);
		if (proxy.isSupported) {
			return ((Integer) proxy.result).intValue();
		}
		int count = 0;
		switch (uriMatcher.match(uri)) {
			case matchVersion:
				count = database.delete("version", where, whereArgs);
				break;
			case matchFile:
				count = database.delete("filelist", where, whereArgs);
				break;
			case matchFileId:
				String id = uri.getPathSegments().get(1);
				// The caller's where is wrapped in parentheses after the id test, so an OR inside
				// it cannot widen the match; for example where "state=?" becomes "_id=7 AND
				// (state=?)".
				count = database.delete("filelist", "_id=" + id + (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
				break;
			default:
				throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		// Notification uses the request URI as given, not a per-row URI, and is sent even when
		// count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}


	@Override
	public String getType(Uri uri) {
		Object[] args = { uri };
		ChangeQuickRedirect redirect = changeQuickRedirect;
		Class[] paramTypes = new Class[1];
		paramTypes[0] = Uri.class;
		PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 43316, paramTypes, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		switch (uriMatcher.match(uri)) {
			case matchVersion:
				// Version and whole-list URIs report a directory type; a single-id URI reports an
				// item type.
				return "vnd.android.cursor.dir/vnd.hexin.file";
			case matchFile:
				return "vnd.android.cursor.dir/vnd.hexin.file";
			case matchFileId:
				return "vnd.android.cursor.item/vnd.hexin.file";
			default:
				throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		long rowId;
		Object[] args = { uri, initialValues };
		ChangeQuickRedirect redirect = changeQuickRedirect;
		Class[] paramTypes = new Class[2];
		paramTypes[0] = Uri.class;
		paramTypes[1] = ContentValues.class;
		PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 43317, paramTypes, Uri.class);
		if (proxy.isSupported) {
			return (Uri) proxy.result;
		}
		// 1 is matchFile, so only the plain file URI is accepted; inserts by id or into the
		// version table are rejected.
		if (uriMatcher.match(uri) != 1) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		ContentValues values;
		if (initialValues != null) {
			// The caller's values are copied into a new set; a null argument gives an empty set,
			// which SQLiteDatabase.insert cannot turn into a valid INSERT without a
			// nullColumnHack, so it returns -1 and the exception below is thrown.
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}
		
		rowId = database.insert("filelist", null, values);
		// insert returns -1 on failure, and autoincrement ids start at 1, so any positive rowId
		// means a new row.
		if (rowId > 0) {
			Uri insertUri = ContentUris.withAppendedId(contentUri, rowId);
			getContext().getContentResolver().notifyChange(insertUri, null);
			return insertUri;
		}
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43314, new Class[0], Boolean.TYPE);
		if (proxy.isSupported) {
			return ((Boolean) proxy.result).booleanValue();
		}
		dbHelper = new FilelistDBHelper(getContext());
		// The first getWritableDatabase call runs FilelistDBHelper.onCreate or onUpgrade as
		// needed; a non-null database reports a successful load.
		database = dbHelper.getWritableDatabase();
		return database != null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Object[] args = { uri, projection, selection, selectionArgs, sortOrder };
		ChangeQuickRedirect redirect = changeQuickRedirect;
		Class[] paramTypes = new Class[5];
		paramTypes[0] = Uri.class;
		paramTypes[1] = String[].class;
		paramTypes[2] = String.class;
		paramTypes[3] = String[].class;
		paramTypes[4] = String.class;
		PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 43318, paramTypes, Cursor.class);
		if (proxy.isSupported) {
			return (Cursor) proxy.result;
		}
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		switch (uriMatcher.match(uri)) {
			case matchVersion:
				builder.setTables("version");
				break;
			case matchFile:
				builder.setTables("filelist");
				break;
			case matchFileId:
				builder.setTables("filelist");
				// The builder ANDs this clause with the caller's selection, so a row URI can only
				// narrow to that id.
				builder.appendWhere("_id=" + uri.getPathSegments().get(1));
				break;
		}

		// Without a caller order, rows come back by ascending _id, which is insertion order.
		String orderBy = TextUtils.isEmpty(sortOrder) ? "_id" : sortOrder;

		Cursor c = builder.query(database, projection, selection, selectionArgs, null, null, orderBy);
		// Ties the cursor to the request URI so the notifyChange calls in insert, update and
		// delete reach its observers.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		Object[] args = { uri, values, where, whereArgs };
		ChangeQuickRedirect redirect = changeQuickRedirect;
		Class[] paramTypes = new Class[4];
		paramTypes[0] = Uri.class;
		paramTypes[1] = ContentValues.class;
		paramTypes[2] = String.class;
		paramTypes[3] = String[].class;
		PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 43319, paramTypes, Integer.TYPE);
		if (proxy.isSupported) {
			return ((Integer) proxy.result).intValue();
		}
		int count = 0;
		switch (uriMatcher.match(uri)) {
			case matchVersion:
				count = database.update("version", values, where, whereArgs);
				break;
			case matchFile:
				count = database.update("filelist", values, where, whereArgs);
				break;
			case matchFileId:
				String id = uri.getPathSegments().get(1);
				// Same id scoping as delete: the caller's where is parenthesized and ANDed after
				// the _id test.
				count = database.update("filelist", values, "_id=" + id + (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
				break;
			default:
				throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
