/*
 * Computes lowercase hexadecimal MD5 digests of strings, byte arrays and files, and compares or
 * chains them. One static MessageDigest is shared by every hashing method. The synchronized
 * methods feed it with update and then call digest(), which returns the 16 result bytes and resets
 * it for the next caller. bytesToHex then turns each byte into two characters, so each digest
 * string is 32 characters long.
 */
package com.evtanix.lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5加密工具
 */
public class MD5Util {
    protected static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Shared mutable state: interleaved updates from two threads would mix their inputs, so each
     * method that touches it is synchronized on the class.
     */
    protected static MessageDigest digest = null;
    static {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            System.err.println(MD5Util.class.getName() + "初始化失败，MessageDigest不支持MD5Util。");
            e.printStackTrace();
        }
    }

    public MD5Util() {
    }

    private static void appendHexByte(byte b, StringBuffer sb) {
        // Masking before shifting keeps the sign-extended bits of a negative byte out of the
        // index: 0xA7 gives (0xA0 >> 4) = 10, which is 'a', and 0xA7 & 0xf = 7, so the output is
        // "a7".
        char c0 = hexDigits[(b & 0xf0) >> 4];
        char c1 = hexDigits[b & 0xf];
        sb.append(c0);
        sb.append(c1);

    }

    /**
     * 字节数组转化成字符串。
     *
     * @param data 待转换字节
     * @return java.lang.String
     */
    private static String bytesToHex(byte[] data) {
        return bytesToHexRange(data, 0, data.length);
    }

    private static String bytesToHexRange(byte[] data, int off, int len) {
        StringBuffer sb = new StringBuffer(len * 2);
        int top = off + len;

        for (int i = off; i < top; ++i) {
            appendHexByte(data[i], sb);
        }

        return sb.toString();
    }

    /**
     * 验证MD5是否相等。
     *
     * @param input  字符串
     * @param targetMd5 目标MD5
     * @return boolean
     */
    public static boolean isMd5Equal(String input, String targetMd5) {
        // The comparison is exact and case-sensitive, so targetMd5 must be lowercase hex to match.
        return getStringMd5(input).equals(targetMd5);
    }

    /**
     * 获取指定文件的MD5。
     *
     * @param file 指定文件
     * @return java.lang.String
     */
    public static synchronized String getFileMd5(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        byte buffer[] = new byte[1024];
        int numRead = 0;
        try {
            // Only the numRead bytes filled by each read are hashed, so a short final chunk adds
            // no stale buffer bytes.
            while ((numRead = in.read(buffer)) > 0) {
                digest.update(buffer, 0, numRead);
            }
        } finally {
            in.close();
        }
        return bytesToHex(digest.digest());
    }

    /**
     * 获取指定文件的MD5（速度快，相对内存大）。
     *
     * @param file 指定文件
     * @return java.lang.String
     */
    public static synchronized String getFileMd5Mapped(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            FileChannel ch = in.getChannel();
            // Maps the whole file read-only from offset 0 to file.length(), so the digest consumes
            // it without a copy loop.
            MappedByteBuffer byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            digest.update(byteBuffer);
        } finally {
            in.close();
        }

        return bytesToHex(digest.digest());
    }

    /**
     * 获取字符串数据的MD5。
     *
     * @param str 字符串
     * @return java.lang.String
     */
    public static String getStringMd5(String str) {
        // getBytes() uses the platform default charset, so the digest of non-ASCII text depends on
        // that charset.
        return getBytesMd5(str.getBytes());
    }

    /**
     * 获取字节数组的MD5。
     *
     * @param bts data
     * @return java.lang.String
     */
    public static synchronized String getBytesMd5(byte[] bts) {
        digest.update(bts);
        return bytesToHex(digest.digest());
    }

    /**
     * 多次MD5。
     *
     * @param str   字符串
     * @param times 次数
     * @return java.lang.String
     */
    public static String getRepeatedMd5(String str, int times) {
        if (str == null) {
            return null;
        }

        String result = str;
        // A times of zero or less still hashes once; times 3 yields md5(md5(md5(str))), each round
        // hashing the previous 32-character hex string.
        int loop = times <= 0 ? 1 : times;

        for (int i = 0; i < loop; ++i) {
            result = getStringMd5(result);
        }

        return result;
    }

}
