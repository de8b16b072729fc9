/*
 * Pass-through wrappers over the utilcode library's FileIOUtils and FileUtils, so that code in
 * this package reads, writes and locates local resource files through one class. Each method
 * returns the library's result unchanged and adds no checks of its own.
 */
package com.evtanix.android.bank.nativewebview.common;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.InputStream;

/**
 * <p>Description: 本地资源文件读写</p>
 */
public class FileIOUtils {

    public static byte[] readFile2BytesByStream(String filePath) {
        return com.blankj.utilcode.util.FileIOUtils.readFile2BytesByStream(filePath);
    }

    public static String readFile2String(String filePath) {
        return com.blankj.utilcode.util.FileIOUtils.readFile2String(filePath);
    }

    public static boolean writeFileFromString(String filePath, String content) {
        return com.blankj.utilcode.util.FileIOUtils.writeFileFromString(filePath, content);
    }

    /**
     * No argument is checked here, so a null path or stream reaches the library as it is.
     */
    public static boolean writeFileFromIS(String filePath, InputStream is) {
        return com.blankj.utilcode.util.FileIOUtils.writeFileFromIS(filePath, is);
    }

    public static boolean isFileExists(String filePath) {
        return FileUtils.isFileExists(filePath);
    }

    /**
     * This only builds a File object for the path and does not check that the file exists; use
     * isFileExists for that.
     */
    public static File getFileByPath(String filePath) {
        return FileUtils.getFileByPath(filePath);
    }
}
