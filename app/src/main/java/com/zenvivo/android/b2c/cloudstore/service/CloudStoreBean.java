/*
 * Result of a download or upload: the decoded entries, the data version and an ErrorInfo.
 */
package com.zenvivo.android.b2c.cloudstore.service;

import java.util.List;

public class CloudStoreBean {

    private List<StoreDataBean> dataList;

    private ErrorInfo errorInfo;

    private long version;

    /**
     * Leaves version at 0; the response parser uses this constructor for failures.
     */
    public CloudStoreBean(List<StoreDataBean> dataList, ErrorInfo errorInfo) {
        this.dataList = dataList;
        this.errorInfo = errorInfo;
    }

    public CloudStoreBean(List<StoreDataBean> dataList, long version, ErrorInfo errorInfo) {
        this.dataList = dataList;
        this.version = version;
        this.errorInfo = errorInfo;
    }

    /**
     * May be null, because upload results are built with a null list.
     */
    public List<StoreDataBean> getDataList() {
        return dataList;
    }

    public ErrorInfo getErrorInfo() {
        return this.errorInfo;
    }

    public long getVersion() {
        return this.version;
    }

    /**
     * Success means code exactly 200; a missing ErrorInfo counts as failure.
     */
    public boolean isSuccess() {
        return (this.errorInfo != null && this.errorInfo.getErrorCode() == 200);
    }

    @Override
    public String toString() {
        return "CloudStoreBean{dataList=" + this.dataList + ", version=" + this.version + ", errorInfo=" + this.errorInfo + '}';
    }
}
