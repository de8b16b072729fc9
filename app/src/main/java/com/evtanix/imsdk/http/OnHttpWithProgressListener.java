/*
 * Extends the HTTP callback with progress reports of current and total size.
 */
package com.evtanix.imsdk.http;

public interface OnHttpWithProgressListener extends OnHttpListener {

    void onProgress(long currentSize, long totalSize);
}
