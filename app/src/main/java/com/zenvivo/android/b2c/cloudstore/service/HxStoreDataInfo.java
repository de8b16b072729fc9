/*
 * Result holder for synchronous local reads: a list of HxStoreData plus an ErrorInfo, returned by
 * syncGetFilesData and syncGetFileData.
 */
package com.zenvivo.android.b2c.cloudstore.service;

import androidx.annotation.NonNull;

import java.util.List;

public class HxStoreDataInfo {

    @NonNull
    private List<HxStoreData> dataList;
    @NonNull
    private ErrorInfo errorInfo;

    public HxStoreDataInfo() {
        this.dataList = null;
        this.errorInfo = null;
    }

    /**
     * HxCloudStoreService builds one with an empty list and code 1000 for rejected input, so that
     * path never yields a null list.
     */
    public HxStoreDataInfo(List<HxStoreData> dataList, ErrorInfo errorInfo) {
        this.dataList = dataList;
        this.errorInfo = errorInfo;
    }


    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public List<HxStoreData> getDataList() {
        return dataList;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setDataList(List<HxStoreData> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        return "HxStoreDataInfo{" +
                "hxStoreDataList=" + dataList +
                ", errorInfo=" + errorInfo +
                '}';
    }
}
