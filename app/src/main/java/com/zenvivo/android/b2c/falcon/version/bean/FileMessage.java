/*
 * Pairs a file name with its size. The size is a boxed Long, so it can be null, and unboxing a
 * null size throws NullPointerException.
 */
package com.zenvivo.android.b2c.falcon.version.bean;

public class FileMessage {
    private String fileName;
    private Long fileSize;

    public FileMessage(String fileName, Long fileSize) {
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

}
