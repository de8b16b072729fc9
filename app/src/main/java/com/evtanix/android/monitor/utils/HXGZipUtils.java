/*
 * Compresses and decompresses whole byte arrays in GZIP format, entirely in memory. decompress
 * undoes compress, so decompress(compress(x)) gives back x. Any failure, such as null input or
 * data that is not valid GZIP, is logged through HXMonitorLogger and returned as null.
 */
package com.evtanix.android.monitor.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZipUtils是gzip的工具类
 */
public final class HXGZipUtils {

    private static final String logTag = "Monitor.GZip";
    /**
     * Chunk size for each read in decompress; it bounds only the per-read copy, not the size of
     * the output.
     */
    private static final int bufferSize = 1024;
    public static ChangeQuickRedirect changeQuickRedirect;

    private HXGZipUtils() {

    }

    /**
     * 压缩数据
     */
    public static byte[] compress(byte[] originData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{originData}, null, changeQuickRedirect, true, 41962, new Class[]{byte[].class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }

        byte[] data = null;
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bout);
            // A null originData throws here, so the method logs the error and returns null.
            gzip.write(originData);
            // finish writes the remaining compressed data and the GZIP trailer; bout must be read
            // only after this, or the output would be cut short.
            gzip.finish();
            gzip.close();
            data = bout.toByteArray();
            bout.close();
        } catch (Exception ex) {
            HXMonitorLogger.logErrorWithStack(logTag, ex, ex.getMessage());
        }
        return data;
    }

    /**
     * 解压缩数据
     */
    public static byte[] decompress(byte[] gzipData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gzipData}, null, changeQuickRedirect, true, 41963, new Class[]{byte[].class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }

        byte[] data = null;
        try {
            ByteArrayInputStream bin = new ByteArrayInputStream(gzipData);
            // The GZIP header is read and checked in this constructor, so input that is not GZIP
            // fails here and the method returns null.
            GZIPInputStream gzip = new GZIPInputStream(bin);

            byte[] buf = new byte[bufferSize];
            int num;

            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            // read returns -1 at the end of the compressed stream; each pass copies up to 1024
            // decompressed bytes into bout.
            while ((num = gzip.read(buf, 0, buf.length)) != -1) {
                bout.write(buf, 0, num);
            }
            data = bout.toByteArray();
            bout.flush();
            bout.close();
            gzip.close();
            bin.close();
        } catch (Exception ex) {
            HXMonitorLogger.logErrorWithStack(logTag, ex, ex.getMessage());
        }
        return data;
    }
}
