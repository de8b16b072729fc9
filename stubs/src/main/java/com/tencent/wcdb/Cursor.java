/*
 * Stand-in for WCDB (com.tencent.wcdb:wcdb-android), whose native library has no build for the host
 * (Robolectric on a desktop JVM). Only the members the app calls are here, each handing its work on
 * to Android's own SQLite (android.database.sqlite). The passphrase and cipher spec have nothing to
 * hand on to (Android's SQLite does not encrypt), so files are plain; the FTS tokenizer
 * (extension.fts.MMFtsTokenizer) likewise installs nothing.
 */
package com.tencent.wcdb;

/** A query's rows: Android's cursor under WCDB's name. */
public interface Cursor extends android.database.Cursor {
}
