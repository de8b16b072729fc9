/*
 * Holds one lazily created DownloadQueue shared across the app; both methods synchronize on the
 * class, so creation and destruction cannot interleave, and after destroy the next get builds a
 * fresh queue with a new thread pool.
 */
package com.evtanix.android.component.supercall.util.download;

/**
 * 下载入口：共用的下载队列。
 */
public class NoHttp {

    private static DownloadQueue downloadQueue;

    private NoHttp() {
    }

    /**
     * 共用的下载队列，第一次使用时创建。
     */
    public static synchronized DownloadQueue getDownloadQueueInstance() {
        if (downloadQueue == null) {
            downloadQueue = new DownloadQueue();
        }
        return downloadQueue;
    }

    /**
     * 停止并丢弃共用队列，下次使用时重新创建。
     */
    public static synchronized void destroyDownloadQueue() {
        if (downloadQueue != null) {
            downloadQueue.stop();
            downloadQueue = null;
        }
    }
}
