/*
 * Mutable pair of a file name and its contents as a string: the unit uploaded, read locally,
 * downloaded and handed to MergeDataProcessor.
 */
package com.zenvivo.android.b2c.cloudstore.service;

import androidx.annotation.NonNull;

public class HxStoreData {
    public HxStoreData(@NonNull String fileName, @NonNull String fileData) {
        this.fileName = fileName;
        this.fileData = fileData;
    }

    /**
     * Copies name and data from a StoreDataBean; its version is not kept.
     */
    public HxStoreData(@NonNull StoreDataBean storeDataBean) {
        this.fileName = storeDataBean.getFileName();
        this.fileData = storeDataBean.getFileData();
    }

    @NonNull
    private String fileName;
    @NonNull
    private String fileData;

    public String getFileData() {
        return fileData;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileData(String fileData) {
        this.fileData = fileData;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The output contains the full file data, and this text is what HxCloudStoreService failure
     * logs receive.
     */
    @Override
    public String toString() {
        return "StoreData{" +
                "fileName='" + fileName + '\'' +
                ", fileData='" + fileData + '\'' +
                '}';
    }
}
