/*
 * Callback that receives one loaded file as an input stream.
 */
package com.evtanix.interfacemoudle.proxy.callback.fileupdate;

import java.io.InputStream;

/**
 * 文件加载成功的回调
 */

public interface OnFileLoadSucceedListener {
    void onFileLoaded(InputStream inputStream);
}
