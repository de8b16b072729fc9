/*
 * Stand-in for WCDB's FTS tokenizer extension (com.tencent.wcdb:fts; no registry serves it). The
 * "mmicu" tokenizer is native code that is not rebuilt: the extension installs nothing.
 */
package com.tencent.wcdb.extension.fts;

import com.tencent.wcdb.extension.SQLiteExtension;

public class MMFtsTokenizer {

    public static final SQLiteExtension EXTENSION = (connectionHandle, writable) -> { };

    private MMFtsTokenizer() {
    }
}
