/*
 * Stand-in for WCDB's Room adapter (com.tencent.wcdb:room). The served 1.0.8 artifact implements the
 * old android.arch SupportSQLiteOpenHelper, which androidx Room cannot take: this one hands Room's
 * androidx calls to the served WCDB 1.0.8 database.
 */
package com.tencent.wcdb.room.db;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tencent.wcdb.DatabaseErrorHandler;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

/**
 * Room's open helper over WCDB's: each WCDB callback is handed on to Room's callback with the
 * database wrapped as a {@link SupportSQLiteDatabase}.
 */
class WCDBOpenHelper implements SupportSQLiteOpenHelper {

    private final Helper delegate;

    WCDBOpenHelper(Context context, String name, byte[] passphrase, SQLiteCipherSpec cipherSpec,
                   Callback callback, boolean asyncCheckpointEnabled) {
        delegate = new Helper(context, name, passphrase, cipherSpec, callback, asyncCheckpointEnabled);
    }

    @Override
    public String getDatabaseName() {
        return delegate.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        delegate.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public SupportSQLiteDatabase getWritableDatabase() {
        return delegate.wrap(delegate.getWritableDatabase());
    }

    @Override
    public SupportSQLiteDatabase getReadableDatabase() {
        return delegate.wrap(delegate.getReadableDatabase());
    }

    @Override
    public void close() {
        delegate.close();
    }

    private static final class Helper extends SQLiteOpenHelper {
        private final Callback callback;
        private final boolean asyncCheckpointEnabled;
        private final WrapperHolder holder;

        Helper(Context context, String name, byte[] passphrase, SQLiteCipherSpec cipherSpec,
               Callback callback, boolean asyncCheckpointEnabled) {
            this(context, name, passphrase, cipherSpec, callback, asyncCheckpointEnabled, new WrapperHolder());
        }

        private Helper(Context context, String name, byte[] passphrase, SQLiteCipherSpec cipherSpec,
                       final Callback callback, boolean asyncCheckpointEnabled, final WrapperHolder holder) {
            super(context, name, passphrase, cipherSpec, null, callback.version, new DatabaseErrorHandler() {
                @Override
                public void onCorruption(SQLiteDatabase db) {
                    callback.onCorruption(holder.wrap(db));
                }
            });
            this.callback = callback;
            this.asyncCheckpointEnabled = asyncCheckpointEnabled;
            this.holder = holder;
        }

        WCDBDatabase wrap(SQLiteDatabase db) {
            return holder.wrap(db);
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            db.setAsyncCheckpointEnabled(asyncCheckpointEnabled);
            callback.onConfigure(wrap(db));
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            callback.onCreate(wrap(db));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            callback.onUpgrade(wrap(db), oldVersion, newVersion);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            callback.onDowngrade(wrap(db), oldVersion, newVersion);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            callback.onOpen(wrap(db));
        }

        @Override
        public synchronized void close() {
            super.close();
            holder.clear();
        }
    }

    /** One wrapper for each open WCDB database, so Room always sees the same object. */
    private static final class WrapperHolder {
        private WCDBDatabase wrapper;

        synchronized WCDBDatabase wrap(SQLiteDatabase db) {
            if (wrapper == null || !wrapper.isDelegate(db)) {
                wrapper = new WCDBDatabase(db);
            }
            return wrapper;
        }

        synchronized void clear() {
            wrapper = null;
        }
    }
}
