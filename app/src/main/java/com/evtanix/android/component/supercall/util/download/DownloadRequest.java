/*
 * Holds the fixed settings of one download plus a cancel flag; DownloadQueue reads the settings
 * and polls the flag while copying.
 */
package com.evtanix.android.component.supercall.util.download;

import java.io.File;

/**
 * 一个文件下载请求：地址、方法、保存目录和文件名。
 */
public class DownloadRequest {

    private final String url;
    private final RequestMethod method;
    private final String fileFolder;
    private final String fileName;
    private final boolean range;
    private final boolean deleteOld;
    /**
     * volatile because cancel is called on the caller's thread while a pool thread reads the flag
     * in copy.
     */
    private volatile boolean canceled;

    /**
     * @param range     是否断点续传：未下完的临时文件保留，下次从断点继续
     * @param deleteOld 目标文件已存在时是否删掉重新下载；为 false 时直接报告下载完成
     */
    public DownloadRequest(String url, RequestMethod method, String fileFolder, String fileName,
                           boolean range, boolean deleteOld) {
        this.url = url;
        this.method = method;
        this.fileFolder = fileFolder;
        this.fileName = fileName;
        this.range = range;
        this.deleteOld = deleteOld;
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    public File getTargetFile() {
        // Builds a new File on each call from folder and name; DownloadQueue derives the temp
        // file's path from it.
        return new File(fileFolder, fileName);
    }

    public boolean isRange() {
        return range;
    }

    public boolean isDeleteOld() {
        return deleteOld;
    }

    /**
     * 取消下载；正在下载的会在下一次读写时停下并回调 onCancel。
     */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
