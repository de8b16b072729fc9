/*
 * Reported by DownloadQueue when the response code is 400 or above, other than 416, with the code
 * in its message.
 */
package com.evtanix.android.component.supercall.util.download.error;

/**
 * 下载失败：服务器返回了错误的响应码。
 */
public class ServerError extends Exception {

    public ServerError(String message) {
        super(message);
    }

    public ServerError(String message, Throwable cause) {
        super(message, cause);
    }
}
