/*
 * Reads an InputStream to its end in fixed-size chunks and returns all of its bytes as one array.
 */
package com.evtanix.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 用于读取流数据。
 *
 */
public class ParseDataControl {
    public static ChangeQuickRedirect changeQuickRedirect;

    byte[] data = null;

    public static byte[] readAll(InputStream inputStream) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream}, (Object)null, changeQuickRedirect, true, 111056, new Class[]{InputStream.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[])proxy.result;
        } else {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];

            try {
                while(true) {
                    // Reads up to 1024 bytes per call; only -1 ends the loop, so a read returning
                    // 0 simply loops again.
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        outputStream.close();
                        return outputStream.toByteArray();
                    }

                    outputStream.write(buffer, 0, read);
                }
            } finally {
                // The input stream is closed on both normal return and any exception, so callers
                // must not reuse it after this call.
                inputStream.close();
            }
        }
    }
}
