/*
 * Turns matching log files into ChunkInfo lists, either zipped into one archive or listed per
 * file.
 */
package com.zenvivo.android.b2c.xlog.core;

import java.io.File;
import java.util.List;

public interface ChunkInfoResolver {

    List<ChunkInfo> compressToZip(String dirPath, String date, String dirFormat, File dir);

    public List<ChunkInfo> listChunks(String date, String dirFormat, File dir);
}
