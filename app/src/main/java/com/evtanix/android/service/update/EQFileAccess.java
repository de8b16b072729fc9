/*
 * Wraps a RandomAccessFile opened in "rw" mode, which creates the file if needed, and positions it
 * at a given offset so that bytes are written from that point on. write and close share the
 * instance lock. write reports an IOException, including one from writing after close, as -1
 * instead of throwing.
 */
package com.evtanix.android.service.update;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

public class EQFileAccess implements Serializable {

	private static final long serialVersionUID = 1L;
	RandomAccessFile oSavedFile;
	long nPos;
	
	public EQFileAccess() throws IOException{
		this("",0);
	}
	
	public EQFileAccess(String sName, long nPos) throws IOException
	{
		oSavedFile = new RandomAccessFile(sName, "rw");
		this.nPos = nPos;
		// Example: opened with nPos 1024, write(b, 0, 512) stores bytes at 1024 to 1535 and
		// returns 512. The file pointer moves to 1536, while nPos stays 1024.
		oSavedFile.seek(nPos);
	}

	public synchronized int write(byte[] b, int nStart, int nLen)
	{
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{b, new Integer(nStart), new Integer(nLen)}, this, changeQuickRedirect, false, 43517, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
		int n = -1;
		
		try {
			oSavedFile.write(b, nStart, nLen);
			n = nLen;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return n;
	}
	
	public synchronized void close()
	{
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43518, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		try {
			oSavedFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    public static ChangeQuickRedirect changeQuickRedirect;
}
