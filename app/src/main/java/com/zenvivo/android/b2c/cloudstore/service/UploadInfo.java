/*
 * Result of an upload: the reported version and an ErrorInfo.
 */
package com.zenvivo.android.b2c.cloudstore.service;

public class UploadInfo {
    private long version;
    private ErrorInfo errorInfo;

    public UploadInfo(long version, ErrorInfo errorInfo) {
        this.version = version;
        this.errorInfo = errorInfo;
    }


    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public long getVersion() {
        return version;
    }

    /**
     * Success is read from the error info itself: only a non-null ErrorInfo with code 200 counts,
     * so a null errorInfo means failure.
     */
    public boolean isSuccess() {
        return errorInfo != null && errorInfo.getErrorCode() == 200;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "UploadInfo{" +
                "version=" + version +
                ", errorInfo=" + errorInfo +
                '}';
    }
}
