package com.evtanix.android.bank.nativewebview.common;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

/**
 * <p>Description: 删除本地资源文件和目录</p>
 */
public class FileDeleteUtils {

    /**
     * Deletes what the directory holds and keeps the directory.
     */
    public static boolean deleteAllInDir(String dirPath) {
        return FileUtils.deleteAllInDir(dirPath);
    }

    /**
     * Deletes the directory with everything in it; a missing directory counts as deleted.
     */
    public static boolean deleteDir(File dir) {
        return dir == null || !dir.exists() || (dir.isDirectory() && FileUtils.delete(dir));
    }

    /**
     * Deletes the file; a missing file counts as deleted, a directory is left alone.
     */
    public static boolean deleteFile(File file) {
        return file == null || !file.exists() || (file.isFile() && file.delete());
    }

    public static boolean deleteFile(String filePath) {
        return deleteFile(FileUtils.getFileByPath(filePath));
    }
}
