/*
 * Writes bytes into a file opened for reading and writing, starting from a given offset. close and
 * write are synchronized on the instance, so calls from different threads do not interleave. An
 * IOException from either is logged instead of thrown.
 */
package com.evtanix.android.bank.nativewebview.dowmload;

import com.evtanix.android.bank.nativewebview.common.LocalWebViewLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

public class EQFileAccess implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 1;

    /**
     * Being transient, the open file is not serialized, so after deserialization this field is
     * null while nPos keeps its value.
     */
    transient RandomAccessFile oSavedFile;

    /**
     * The start offset given to the constructor; write never updates it.
     */
    long nPos;

    public EQFileAccess() throws IOException {
        this("", 0);
    }

    public EQFileAccess(String sName, long nPos) throws IOException {
        // Mode "rw" creates the file when it is missing. Seeking to nPos makes the first write
        // land there, so with nPos 1024 the bytes begin at offset 1024 and later writes follow on.
        this.oSavedFile = new RandomAccessFile(sName, "rw");
        this.nPos = nPos;
        this.oSavedFile.seek(nPos);
    }

    public synchronized void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2568,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            this.oSavedFile.close();
        }catch (IOException e) {
            LocalWebViewLogger.printStackTrace(e);
        }
    }

    // 返回写入的字节数，失败时返回 -1
    public synchronized int write(byte[] buffer, int offset, int length) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{buffer, new Integer(offset), new Integer(length)},
                this, changeQuickRedirect, false, 2567,
                new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            this.oSavedFile.write(buffer, offset, length);
        }catch (IOException e) {
            LocalWebViewLogger.printStackTrace(e);
            length = -1;
        }
        return length;
    }
}
