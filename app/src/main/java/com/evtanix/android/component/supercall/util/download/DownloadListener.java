package com.evtanix.android.component.supercall.util.download;

/**
 * 下载过程回调，都在主线程调用。what 为加入队列时给出的标识。
 */
public interface DownloadListener {

    /**
     * 下载出错，exception 为 error 包中的错误类型之一。
     */
    void onDownloadError(int what, Exception exception);

    /**
     * 开始下载。
     *
     * @param isResume     是否从上次下载的位置继续
     * @param rangeSize    已下载的字节数
     * @param allCount     文件总字节数，未知时为 0
     */
    void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount);

    /**
     * @param progress  进度，0-100
     * @param fileCount 已下载的字节数
     * @param speed     速度，字节/秒
     */
    void onProgress(int what, int progress, long fileCount, long speed);

    void onFinish(int what, String filePath);

    void onCancel(int what);
}
