/*
 * Stand-in for WCDB's Room adapter (com.tencent.wcdb:room). The served 1.0.8 artifact implements the
 * old android.arch SupportSQLiteOpenHelper, which androidx Room cannot take: this one hands Room's
 * androidx calls to the served WCDB 1.0.8 database.
 */
package com.tencent.wcdb.room.db;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tencent.wcdb.database.SQLiteCipherSpec;

/**
 * Lets Room keep its database in a WCDB file: the file is opened with the passphrase and cipher
 * spec set here (encrypted when a passphrase is given), and Room's own open/create/upgrade
 * callbacks run on it.
 */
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
        return new WCDBOpenHelper(configuration.context, configuration.name, passphrase, cipherSpec,
                configuration.callback, asyncCheckpointEnabled);
    }
}
