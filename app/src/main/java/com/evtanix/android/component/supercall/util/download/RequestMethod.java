/*
 * HTTP verbs a download can use; toString returns the constant's name, which DownloadQueue passes
 * to setRequestMethod.
 */
package com.evtanix.android.component.supercall.util.download;

/**
 * 下载请求使用的 HTTP 方法。
 */
public enum RequestMethod {
    GET,
    POST;

    @Override
    public String toString() {
        return name();
    }
}
