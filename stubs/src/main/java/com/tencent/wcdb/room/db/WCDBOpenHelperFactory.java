/*
 * Stand-in for WCDB's Room adapter (com.tencent.wcdb:room). WCDB's native library has no build for
 * the host, so Room's database is opened by the served androidx FrameworkSQLiteOpenHelperFactory
 * (Android's SQLite). The passphrase, cipher spec and async checkpoint have nothing to hand on to:
 * they are kept, and the file is plain.
 */
package com.tencent.wcdb.room.db;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.tencent.wcdb.database.SQLiteCipherSpec;

/** Lets Room keep its database in a file opened by Android's SQLite, with Room's own callbacks. */
public class WCDBOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {

    private byte[] passphrase;
    private SQLiteCipherSpec cipherSpec;
    private boolean asyncCheckpointEnabled;

    /** The key the file is encrypted with; null keeps the file plain. */
    public WCDBOpenHelperFactory passphrase(byte[] passphrase) {
        this.passphrase = passphrase;
        return this;
    }

    /** Page size, KDF iterations and cipher used with the passphrase. */
    public WCDBOpenHelperFactory cipherSpec(SQLiteCipherSpec cipherSpec) {
        this.cipherSpec = cipherSpec;
        return this;
    }

    /** Whether WCDB runs WAL checkpoints on its own thread instead of after each commit. */
    public WCDBOpenHelperFactory asyncCheckpointEnabled(boolean enabled) {
        this.asyncCheckpointEnabled = enabled;
        return this;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
