/*
 * Stand-in for WCDB (com.tencent.wcdb:wcdb-android), whose native library has no build for the host
 * (Robolectric on a desktop JVM). Only the members the app calls are here, each handing its work on
 * to Android's own SQLite (android.database.sqlite). The passphrase and cipher spec have nothing to
 * hand on to (Android's SQLite does not encrypt), so files are plain; the FTS tokenizer
 * (extension.fts.MMFtsTokenizer) likewise installs nothing.
 */
package com.tencent.wcdb.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

/**
 * Opens, creates and upgrades a database file: Android's open helper does the work and hands each
 * callback on with the database under WCDB's type (one wrapper for each open database).
 */
public abstract class SQLiteOpenHelper {

    private final android.database.sqlite.SQLiteOpenHelper delegate;
    private SQLiteDatabase wrapper;

    public SQLiteOpenHelper(Context context, String name, CursorFactory factory, int version) {
        delegate = new android.database.sqlite.SQLiteOpenHelper(context, name, factory, version) {
            @Override
            public void onConfigure(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onConfigure(wrap(db));
            }

            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
            }
        };
    }

    private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
        if (wrapper == null || !wrapper.isDelegate(db)) {
            wrapper = new SQLiteDatabase(db);
        }
        return wrapper;
    }

    public SQLiteDatabase getWritableDatabase() {
        return wrap(delegate.getWritableDatabase());
    }

    public SQLiteDatabase getReadableDatabase() {
        return wrap(delegate.getReadableDatabase());
    }

    public synchronized void close() {
        delegate.close();
        wrapper = null;
    }

    public void onConfigure(SQLiteDatabase db) {
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
