/*
 * Thrown and reported by DownloadQueue when creating the folder, writing the temp file or renaming
 * it fails, wrapping any cause.
 */
package com.evtanix.android.component.supercall.util.download.error;

/**
 * 下载失败：读写本地文件出错。
 */
public class StorageReadWriteError extends Exception {

    public StorageReadWriteError(String message) {
        super(message);
    }

    public StorageReadWriteError(String message, Throwable cause) {
        super(message, cause);
    }
}
