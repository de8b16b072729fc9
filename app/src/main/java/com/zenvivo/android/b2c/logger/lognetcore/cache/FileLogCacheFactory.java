/*
 * Creates a FileLogCache backed by the given file.
 */
package com.zenvivo.android.b2c.logger.lognetcore.cache;

import java.io.File;

public interface FileLogCacheFactory {

    FileLogCache create(File file);

}
