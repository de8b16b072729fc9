/*
 * Stand-in for WCDB (com.tencent.wcdb:wcdb-android), whose native library has no build for the host
 * (Robolectric on a desktop JVM). Only the members the app calls are here, each handing its work on
 * to Android's own SQLite (android.database.sqlite). The passphrase and cipher spec have nothing to
 * hand on to (Android's SQLite does not encrypt), so files are plain; the FTS tokenizer
 * (extension.fts.MMFtsTokenizer) likewise installs nothing.
 */
package com.tencent.wcdb.database;

/** The cipher settings of an encrypted file: kept, with nothing to hand them on to. */
public class SQLiteCipherSpec {

    public int pageSize = 4096;
    public int kdfIteration;

    public SQLiteCipherSpec setPageSize(int size) {
        pageSize = size;
        return this;
    }

    public SQLiteCipherSpec setKDFIteration(int iter) {
        kdfIteration = iter;
        return this;
    }
}
