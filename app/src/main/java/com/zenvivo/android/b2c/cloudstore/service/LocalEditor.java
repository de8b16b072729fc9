package com.zenvivo.android.b2c.cloudstore.service;

import java.util.List;

/**
 * Reads data already stored on the device. Synchronous methods return HxStoreDataInfo, and
 * asynchronous ones report through LocalFileCallback.
 */
public interface LocalEditor {


    /**
     * Get local data by given file names, delivered through {@link LocalFileCallback#onSuccess(List)}
     *
     * @param fileNames           the file names to read.
     */
    void localFiles(HxCloudStoreContext hxCloudStoreContext, List<String> fileNames,
                    LocalFileCallback localFileCallback);

    /**
     * @return 同步读取本地多个文件内容
     */
    HxStoreDataInfo syncGetFilesData(HxCloudStoreContext hxCloudStoreContext,
                                     List<String> filenames);

    /**
     * @return 同步读取本地文件内容
     */
    HxStoreDataInfo syncGetFileData(HxCloudStoreContext hxCloudStoreContext, String filename);

    /**
     * get file version
     *
     * @param hxCloudStoreContext cloudStore client
     * @param fileName            file name
     * @return file version
     */
    long getFileVersion(HxCloudStoreContext hxCloudStoreContext, String fileName);

    /**
     * Get local file data by given file name, delivered through {@link LocalFileCallback#onSuccess(List)}
     *
     * @param filename            the file name to read.
     * @param localFileCallback   | Notes: this parameter cannot be null! |
     */
    void getFileData(HxCloudStoreContext hxCloudStoreContext, String filename,
                     LocalFileCallback localFileCallback);
}
