package com.evtanix.imsdk.http;

/**
 * A file to upload as one part of a multipart request.
 */
public class HttpFile {
    private final String fileName;
    private final String filePath;

    public HttpFile(String fileName, String filePath) {
        this.fileName = fileName;
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }
}
