/*
 * Reported by DownloadQueue when the target folder's usable space is below the response's
 * remaining content length; the message gives the bytes needed.
 */
package com.evtanix.android.component.supercall.util.download.error;

/**
 * 下载失败：存储空间不足。
 */
public class StorageSpaceNotEnoughError extends Exception {

    public StorageSpaceNotEnoughError(String message) {
        super(message);
    }

    public StorageSpaceNotEnoughError(String message, Throwable cause) {
        super(message, cause);
    }
}
