/*
 * Stand-in for WCDB's extension API (the served wcdb-android 1.0.8 has none): something that a
 * database connection loads when it opens.
 */
package com.tencent.wcdb.extension;

public interface SQLiteExtension {
    /** Sets the extension up on a connection (its native handle). */
    void initialize(long connectionHandle, boolean writable);
}
