package com.evtanix.interfacemoudle.proxy.callback;

/**
 * 下载文件的webview接口
 *
 */
public interface SelfWebViewInterface {

    /**
     * 下载filename文件到本地
     * @param url
     * @param filename
     */
    public void DownLoadFile(final String url,final String filename);
}
