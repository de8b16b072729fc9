/*
 * Reports total bytes downloaded so far, summed over all download threads.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.audioplayer;

/**
 * 多线程下载的进度：已下载的总字节数。
 */
public interface DownloadProgressListener {

    void onDownloadSize(int size);
}
