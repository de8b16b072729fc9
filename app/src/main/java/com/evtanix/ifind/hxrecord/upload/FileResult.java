/*
 * Holds one chunk of file bytes and its index, which the upload worker sends as the order field of
 * that piece's request.
 */
package com.evtanix.ifind.hxrecord.upload;

/**
 * 文件条目
 */

public class FileResult {

    /**
     * 字节数据
     */
    private byte[] data;
    /**
     * 下标
     */
    private int index;

    public FileResult(int index, byte[] data) {
        this.index = index;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int getIndex() {
        return index;
    }
}
