/*
 * Transforms byte arrays entirely in memory: hex text, GZIP compression and expansion, and ZIP
 * packing and unpacking of a single payload. Each compress or decompress method catches any
 * exception, prints its stack trace and returns null instead of throwing. That covers null input,
 * and corrupt or non-matching data on the unpacking side, so callers must check the result for
 * null.
 */
package com.zenvivo.android.b2c.tools.loggerupload.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * 转16进制字符串
     */
    public static String toHex(byte[] bytes) {
        StringBuffer hexString = new StringBuffer(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps a negative byte into 0-255, so (byte)-1 becomes "ff" rather
            // than "ffffffff".
            String hex = Integer.toHexString(0xFF & bytes[i]);
            // Single-digit values get a leading zero, so 0x0A becomes "0A" and each byte always
            // adds exactly two uppercase characters.
            if (hex.length() < 2) {
                hexString.append(0);
            }
            hexString.append(hex.toUpperCase());
        }
        return hexString.toString();
    }

    /**
     * 压缩
     */
    public static byte[] gzip(byte[] bytes) {
        byte[] outCompressedBytes = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gout = new GZIPOutputStream(out);
            gout.write(bytes);
            // finish and close write the remaining deflate data and the GZIP trailer, and both run
            // before out.toByteArray reads the buffer, so the returned bytes form a complete
            // stream.
            gout.finish();
            gout.close();
            outCompressedBytes = out.toByteArray();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return outCompressedBytes;
    }

    /**
     * 解压
     */
    public static byte[] gunzip(byte[] bytes) {
        byte[] out = null;
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(bytes);
            GZIPInputStream gin = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int offset = -1;
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            // Reads in 1024-byte chunks until read returns -1. offset holds the count actually
            // read, so only that many bytes are copied from each chunk.
            while ((offset = gin.read(buffer, 0, buffer.length)) != -1) {
                bout.write(buffer, 0, offset);
            }
            out = bout.toByteArray();
            bout.flush();
            bout.close();
            gin.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return out;
    }

    /**
     * 解压file（zip）
     */
    public static byte[] unzip(byte[] bytes) {
        byte[] out = null;
        ByteArrayInputStream in;
        ZipInputStream zin;
        byte[] buffer;
        try {
            in = new ByteArrayInputStream(bytes);
            zin = new ZipInputStream(in);
            ZipEntry entry;
            // Each entry is read into a fresh stream and assigned to out, so with several entries
            // the bytes of the last one are returned; an archive with no entries yields null.
            while ((entry = zin.getNextEntry()) != null) {
                int read = 0;
                buffer = new byte[1024];
                ByteArrayOutputStream out1 = new ByteArrayOutputStream();
                while ((read = zin.read(buffer, 0, 1024)) != -1) {
                    out1.write(buffer, 0, read);
                }
                out = out1.toByteArray();
                out1.flush();
                out1.close();
            }
            zin.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * 压缩（zip）
     */
    public static byte[] zip(byte[] bytes) {
        byte[] out = null;
        ByteArrayOutputStream out1;
        ZipOutputStream zin;
        try {
            out1 = new ByteArrayOutputStream();
            zin = new ZipOutputStream(out1);
            // Stores the whole input as one entry named "zip", which is the single-entry layout
            // unzip reads back.
            ZipEntry entry = new ZipEntry("zip");
            entry.setSize(bytes.length);
            zin.putNextEntry(entry);
            zin.write(bytes);
            zin.closeEntry();
            zin.close();
            out = out1.toByteArray();
            out1.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }
}
