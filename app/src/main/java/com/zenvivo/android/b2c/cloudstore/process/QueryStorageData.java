/*
 * Mutable holder that pairs a storage file's path with its name; both can be replaced after
 * construction and neither is checked.
 */
package com.zenvivo.android.b2c.cloudstore.process;

public class QueryStorageData {
    // 存储文件的路径
    private String filePath;
    // 存储文件的名称
    private String fileName;

    public QueryStorageData(String filePath, String fileName) {
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * For path "a" and name "b" this gives QueryStorageData{filePath='a', fileName='b'}; a null
     * field prints as 'null'.
     */
    @Override
    public String toString() {
        return "QueryStorageData{filePath='" + this.filePath + '\'' + ", fileName='" + this.fileName + '\'' + '}';
    }
}
