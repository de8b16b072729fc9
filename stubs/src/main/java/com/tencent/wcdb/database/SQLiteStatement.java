/*
 * Stand-in for WCDB (com.tencent.wcdb:wcdb-android), whose native library has no build for the host
 * (Robolectric on a desktop JVM). Only the members the app calls are here, each handing its work on
 * to Android's own SQLite (android.database.sqlite). The passphrase and cipher spec have nothing to
 * hand on to (Android's SQLite does not encrypt), so files are plain; the FTS tokenizer
 * (extension.fts.MMFtsTokenizer) likewise installs nothing.
 */
package com.tencent.wcdb.database;

/** A compiled statement: each call goes to Android's statement. */
public final class SQLiteStatement {

    private final android.database.sqlite.SQLiteStatement delegate;

    SQLiteStatement(android.database.sqlite.SQLiteStatement delegate) {
        this.delegate = delegate;
    }

    public void bindLong(int index, long value) {
        delegate.bindLong(index, value);
    }

    public void bindString(int index, String value) {
        delegate.bindString(index, value);
    }

    public void bindNull(int index) {
        delegate.bindNull(index);
    }

    public long executeInsert() {
        return delegate.executeInsert();
    }

    public void close() {
        delegate.close();
    }
}
