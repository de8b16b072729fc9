package com.evtanix.interfacemoudle.proxy.callback;

import com.evtanix.ifind.tool.fileupdate.FileUpdateParams;
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.OnFileLoadSucceedListener;

import java.io.InputStream;

/**
 * 文件更新控制器
 *
 */
public interface FileUpdateCtrlInterface {
    /**
     * 将文件下载并更新
     * 
     * @param updateId
     *            文件更新id
     * @param isForceUpdate
     *            是否强制更新
     * @param jarKey
     *            本地配置文件更新配置key
     * @param jarPath
     *            本地配置文件更新配置补充path
     * @param params
     *            封装工具类
     * @param listener
     *            文件更新回调
     */
    public void updateFile(String updateId, boolean isForceUpdate, String jarKey,
                           String jarPath, FileUpdateParams params, OnFileLoadSucceedListener listener);

    /**
     * 获取本地缓存文件
     * @param namePrefix
     * @return
     */
    public InputStream getFileCache(String namePrefix);

    /**
     * 向平台申请更新文件，如果文件有更新则下载下来，将回调listener
     * @param updateId
     * @param listener
     */
    public void loadFile(String updateId, OnFileLoadSucceedListener listener);

    /***
     * 获取文件输入流
     * @param fileNamePrefix
     * @param needWait
     * @return
     */
    public InputStream openFileStream(String fileNamePrefix, boolean needWait);
}
