/*
 * Stored file record of name, string contents and version number. HxStoreData's constructor copies
 * the name and data and leaves the version behind.
 */
package com.zenvivo.android.b2c.cloudstore.service;

import androidx.annotation.NonNull;

public class StoreDataBean {
    public StoreDataBean(@NonNull String fileName, @NonNull String fileData, long version) {
        this.fileName = fileName;
        this.fileData = fileData;
        this.version = version;
    }
    @NonNull
    private String fileName;
    @NonNull
    private String fileData;

    private long version;

    public String getFileData() {
        return fileData;
    }

    public String getFileName() {
        return fileName;
    }
    public long getVersion() {
        return version;
    }


    public void setFileData(String fileData) {
        this.fileData = fileData;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Takes an int that widens into the long field, so values set here are limited to the int
     * range.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "StoreData{" +
                "fileName='" + fileName + '\'' +
                ", fileData='" + fileData + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
