/*
 * Uploads one batch's chunk files; SalvageTaskManager calls the uploader set on Logan, or the
 * default one.
 */
package com.zenvivo.android.b2c.xlog.upload;

import com.zenvivo.android.b2c.xlog.core.ChunkInfo;

import java.util.List;

public interface IUploadXLog {
    void uploadChunks(List<ChunkInfo> chunkInfos, LogUploadTaskModel logTask);
}
