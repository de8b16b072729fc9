/*
 * Compresses and decompresses whole byte arrays in memory using the GZIP format from
 * java.util.zip. Both methods return null for null or empty input and when any exception occurs,
 * so a null result does not tell callers which of these happened. Streams are closed in finally
 * blocks through closeQuietly, which catches errors on close.
 */
package com.evtanix.hxutils.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Chunk size for decompress. The read loop uses the literal 1024 rather than this constant.
     */
    private static final int BUFFER_SIZE = 1024;

    private static void closeQuietly(Closeable stream) {
        if (PatchProxy.proxy(new Object[]{stream}, null, changeQuickRedirect, true, 59597, new Class[]{Closeable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // Close errors are printed and not thrown, so the cleanup in a finally block never
            // replaces the method's return value.
            e.printStackTrace();
        }
    }

    public static byte[] compress(byte[] data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 59595, new Class[]{byte[].class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        ByteArrayOutputStream bos = null;
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            bos = new ByteArrayOutputStream();
            GZIPOutputStream gzipStream = new GZIPOutputStream(bos);
            gzipStream.write(data);
            // Closing the GZIP stream finishes compression and writes the trailer. Reading bos
            // before this point would give incomplete GZIP data.
            gzipStream.close();
            return bos.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so this call does not change the
            // returned bytes.
            closeQuietly(bos);
        }
    }

    public static byte[] decompress(byte[] data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 59596, new Class[]{byte[].class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        GZIPInputStream gzip = null;
        if (data == null || data.length == 0) {
            return null;
        }
        byte[] result = null;
        try {
            byte[] buffer = new byte[1024];
            // The constructor reads and checks the GZIP header at once, so data that is not GZIP
            // throws here and reaches the catch block.
            gzip = new GZIPInputStream(new ByteArrayInputStream(data));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while (true) {
                // read returns the number of bytes placed into buffer, or -1 at the end of the
                // stream. For example, 2500 output bytes arrive in chunks of at most 1024 bytes
                // each.
                int n = gzip.read(buffer, 0, 1024);
                if (n != -1) {
                    // Only the first n bytes are copied, because a read can fill less than the
                    // whole buffer.
                    out.write(buffer, 0, n);
                } else {
                    out.flush();
                    out.close();
                    result = out.toByteArray();
                    return result;
                }
            }
        } catch (Exception e) {
            // result is still null here, because it is assigned only just before the normal
            // return. Any failure, such as corrupt input, therefore yields null and not partial
            // output.
            return result;
        } finally {
            closeQuietly(gzip);
        }
    }
}
