/*
 * Reads up to the first eight bytes of a file, checks them for an ISO media "ftyp" marker at bytes
 * 4 to 7, and otherwise turns them into uppercase hex and takes the first table entry whose prefix
 * matches; readHeader and toHex feed getFileType, and getFileExtension only forwards to it.
 */
package com.evtanix.ifind.tool.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 按文件头（魔数）判断文件类型，返回对应的扩展名，如 "pdf"、"png"；
 * 文件读不到或类型未知时返回 null。
 */
public class FileTypeUtils {

    /**
     * Eight bytes cover the longest table prefix (four bytes) and the "ftyp" marker at offsets 4
     * to 7.
     */
    private static final int HEADER_LENGTH = 8;

    /**
     * 文件头的十六进制前缀与扩展名
     */
    private static final String[][] MAGIC_TYPES = {
            {"25504446", "pdf"},
            {"89504E47", "png"},
            {"FFD8FF", "jpg"},
            {"47494638", "gif"},
            {"424D", "bmp"},
            {"504B0304", "zip"},
            {"D0CF11E0", "doc"},
            {"52617221", "rar"},
            {"494433", "mp3"},
            {"52494646", "wav"},
    };

    private FileTypeUtils() {
    }

    public static String getFileType(String filePath) {
        byte[] header = readHeader(filePath);
        if (header == null) {
            return null;
        }
        // mp4 等 ISO 媒体文件在第 4~7 字节是 "ftyp"
        if (header.length >= HEADER_LENGTH && header[4] == 'f' && header[5] == 't'
                && header[6] == 'y' && header[7] == 'p') {
            return "mp4";
        }
        String hex = toHex(header);
        for (String[] type : MAGIC_TYPES) {
            if (hex.startsWith(type[0])) {
                return type[1];
            }
        }
        return null;
    }

    public static String getFileExtension(String filePath) {
        return getFileType(filePath);
    }

    private static byte[] readHeader(String filePath) {
        if (filePath == null) {
            return null;
        }
        try (InputStream is = new FileInputStream(filePath)) {
            byte[] buffer = new byte[HEADER_LENGTH];
            // A single read may return fewer than eight bytes for a short file, so the header is
            // trimmed to what was read and the ftyp check is skipped.
            int read = is.read(buffer);
            if (read <= 0) {
                return null;
            }
            byte[] header = new byte[read];
            System.arraycopy(buffer, 0, header, 0, read);
            return header;
        } catch (IOException e) {
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF keeps a negative byte such as 0x89 from printing sign-extended, so
            // it comes out as "89".
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }
}
