/*
 * Reported by DownloadQueue when the request URL cannot be parsed; the message is the URL itself.
 */
package com.evtanix.android.component.supercall.util.download.error;

/**
 * 下载失败：下载地址格式错误。
 */
public class URLError extends Exception {

    public URLError(String message) {
        super(message);
    }

    public URLError(String message, Throwable cause) {
        super(message, cause);
    }
}
