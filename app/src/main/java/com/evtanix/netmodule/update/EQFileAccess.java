/*
 * Writes downloaded bytes into a file from a chosen offset. The constructor opens or creates the
 * file in rw mode and seeks to nPos. Each write then continues from the current file pointer.
 * write and close are synchronized on the instance, so threads sharing one object cannot
 * interleave a write with close.
 */
package com.evtanix.netmodule.update;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

public class EQFileAccess implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    /**
     * Open from construction until close; it is never reopened.
     */
    RandomAccessFile oSavedFile;
    /**
     * Starting offset only; writes advance the file pointer, not this field.
     */
    long nPos;

    public EQFileAccess() throws IOException {
        this("", 0);
    }

    /**
     * Seeking past the end is allowed. For example, nPos 1024 on a new file places the first write
     * at byte 1024, and the file grows when that write lands.
     */
    public EQFileAccess(String sName, long nPos) throws IOException {
        oSavedFile = new RandomAccessFile(sName, "rw");
        this.nPos = nPos;
        oSavedFile.seek(nPos);
    }

    /**
     * Errors on close are printed and swallowed. Writes after close fail with an IOException and
     * return -1.
     */
    public synchronized void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            oSavedFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns nLen on success and -1 on an IOException. For example, write(buf, 0, 4096) returns
     * 4096 and moves the file pointer forward by 4096.
     */
    public synchronized int write(byte[] b, int nStart, int nLen) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{b, new Integer(nStart), new Integer(nLen)}, this, changeQuickRedirect, false, 106888, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int n = nLen;
        try {
            oSavedFile.write(b, nStart, nLen);
        } catch (IOException e) {
            e.printStackTrace();
            n = -1;
        }
        return n;
    }
}
