/*
 * Stand-in for WCDB (com.tencent.wcdb:wcdb-android), whose native library has no build for the host
 * (Robolectric on a desktop JVM). Only the members the app calls are here, each handing its work on
 * to Android's own SQLite (android.database.sqlite). The passphrase and cipher spec have nothing to
 * hand on to (Android's SQLite does not encrypt), so files are plain; the FTS tokenizer
 * (extension.fts.MMFtsTokenizer) likewise installs nothing.
 */
package com.tencent.wcdb.database;

import android.content.ContentValues;
import android.database.CursorWrapper;

import com.tencent.wcdb.Cursor;

/** An open database: each call goes to Android's database, cursors come back under WCDB's type. */
public final class SQLiteDatabase {

    private final android.database.sqlite.SQLiteDatabase delegate;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    boolean isDelegate(android.database.sqlite.SQLiteDatabase db) {
        return delegate == db;
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return new RowsCursor(delegate.rawQuery(sql, selectionArgs));
    }

    public Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy, String limit) {
        return new RowsCursor(delegate.query(distinct, table, columns, selection, selectionArgs, groupBy, having,
                orderBy, limit));
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return delegate.insert(table, nullColumnHack, values);
    }

    public long replace(String table, String nullColumnHack, ContentValues initialValues) {
        return delegate.replace(table, nullColumnHack, initialValues);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return delegate.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return delegate.delete(table, whereClause, whereArgs);
    }

    public void execSQL(String sql) {
        delegate.execSQL(sql);
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(delegate.compileStatement(sql));
    }

    public void beginTransaction() {
        delegate.beginTransaction();
    }

    public void setTransactionSuccessful() {
        delegate.setTransactionSuccessful();
    }

    public void endTransaction() {
        delegate.endTransaction();
    }

    public boolean isReadOnly() {
        return delegate.isReadOnly();
    }

    public void close() {
        delegate.close();
    }

    private static final class RowsCursor extends CursorWrapper implements Cursor {
        RowsCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
