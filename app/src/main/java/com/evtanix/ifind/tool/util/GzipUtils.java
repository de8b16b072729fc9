/*
 * Compresses and decompresses whole byte arrays in memory with the JDK gzip streams. Both
 * directions return null for null or empty input and for any exception, which is printed rather
 * than thrown.
 */
package com.evtanix.ifind.tool.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static final int BUFFER_SIZE = 1024;

    public static byte[] compress(byte[] array) {
        if (array == null || array.length == 0) {
            return null;
        }
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(array);
            // Closing the gzip stream writes the remaining deflate output and the gzip trailer;
            // reading the bytes out before this would give an incomplete archive.
            gzip.close();
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
        return null;
    }

    public static byte[] decompress(byte[] array) {
        if (array == null || array.length == 0) {
            return null;
        }
        byte[] buffer = new byte[BUFFER_SIZE];
        GZIPInputStream gzin = null;
        try {
            gzin = new GZIPInputStream(new ByteArrayInputStream(array));
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            int count = -1;
            // Copies the inflated data in 1024-byte chunks until the stream reports the end.
            // Corrupt or non-gzip input throws inside the try, and the method then returns null.
            while ((count = gzin.read(buffer, 0, BUFFER_SIZE)) != -1) {
                bout.write(buffer, 0, count);
            }
            bout.flush();
            bout.close();
            return bout.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(gzin);
        }
        return null;
    }

}
