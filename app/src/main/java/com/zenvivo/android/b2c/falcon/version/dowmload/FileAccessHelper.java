/*
 * Wraps a RandomAccessFile opened read-write and positioned at a given offset, so a writer can
 * fill one segment of a shared file. write and close are synchronized on the helper, and both log
 * I/O errors instead of throwing.
 */
package com.zenvivo.android.b2c.falcon.version.dowmload;

import com.zenvivo.android.b2c.falcon.util.LocalFalconLogger;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

/**
 * 定义一个支持文件分段访问的类，多个线程对同一文件进行写操作时，需要使用Java的RandomAccessFile类实现
 */
public class FileAccessHelper implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Transient, so the open file is not serialized and a deserialized helper has a null handle.
     */
    transient RandomAccessFile oSavedFile;
    long nPos;

    public FileAccessHelper() throws IOException {
        this("", 0);
    }

    public FileAccessHelper(String sName, long nPos) throws IOException {
        oSavedFile = new RandomAccessFile(sName, "rw");
        this.nPos = nPos;
        // Seeking here makes the first write land at nPos. For example, with nPos 1024 the bytes
        // go in from byte 1024 on.
        oSavedFile.seek(nPos);
    }

    public synchronized void close() {
        try {
            oSavedFile.close();
        } catch (IOException e) {
            LocalFalconLogger.logException(e);
        }
    }

    /**
     * Returns nLen on success and -1 if the write threw. The file pointer advances with each
     * write, so calls in sequence append within the segment.
     */
    public synchronized int write(byte[] b, int nStart, int nLen) {
        int n = -1;
        try {
            oSavedFile.write(b, nStart, nLen);
            n = nLen;
        } catch (IOException e) {
            LocalFalconLogger.logException(e);
        }
        return n;
    }

}
