/*
 * Stand-in for WCDB's Room adapter (com.tencent.wcdb:room). The served 1.0.8 artifact implements the
 * old android.arch SupportSQLiteOpenHelper, which androidx Room cannot take: this one hands Room's
 * androidx calls to the served WCDB 1.0.8 database.
 */
package com.tencent.wcdb.room.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.wcdb.database.SQLiteStatement;

/** A compiled WCDB statement seen through Room's {@link SupportSQLiteStatement}. */
class WCDBStatement implements SupportSQLiteStatement {

    private final SQLiteStatement delegate;

    WCDBStatement(SQLiteStatement delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute() {
        delegate.execute();
    }

    @Override
    public int executeUpdateDelete() {
        return delegate.executeUpdateDelete();
    }

    @Override
    public long executeInsert() {
        return delegate.executeInsert();
    }

    @Override
    public long simpleQueryForLong() {
        return delegate.simpleQueryForLong();
    }

    @Override
    public String simpleQueryForString() {
        return delegate.simpleQueryForString();
    }

    @Override
    public void bindNull(int index) {
        delegate.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        delegate.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        delegate.bindDouble(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        delegate.bindString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        delegate.bindBlob(index, value);
    }

    @Override
    public void clearBindings() {
        delegate.clearBindings();
    }

    @Override
    public void close() {
        delegate.close();
    }
}
