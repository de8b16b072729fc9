/*
 * Manages files in a log cache directory. It can cap the file count by keeping only the newest
 * files, delete files older than an age limit, and make sure a directory exists. It also picks an
 * unused file name based on the current time, adding a numeric suffix when that name is already
 * taken.
 */
package com.zenvivo.android.b2c.logger.lognetcore.utils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class FileUtils {

    /**
     * Builds a name of the form "<fileName>-<index>" inside cachePath, for example cache/1700-2.
     */
    private static File buildFile(String cachePath, String fileName, int index) {
        return new File(cachePath + "/" + fileName + "-" + index);
    }

    /**
     * Orders files newest first, so the files to keep come before the ones to drop.
     */
    private static class FileComparator implements Comparator<File> {
        @Override
        public int compare(File f1, File f2) {
            // 以lastModified逆序排
            return Long.compare(f2.lastModified(), f1.lastModified());
        }
    }

    public static void trimCacheFiles(String cachePath, int maxFileLimit) {
        try {
            File logCacheDirFile = new File(cachePath);

            File[] files = logCacheDirFile.listFiles(); // 可能耗时

            // A directory that is missing or unreadable lists as null, and a count already within
            // the limit needs no work.
            if (files == null || files.length <= maxFileLimit) {
                return;
            }

            // 使用DESC排序
            Arrays.sort(files, new FileComparator());
            // 从index >= maxFileLimit开始删，保留maxFileLimit个
            for (int i = maxFileLimit; i < files.length; i++) {
                files[i].delete();
            }
        } catch (Exception e) {
            Log.getLogger().e("FileUtils", "FileUtils.checkAndDeleteCacheFile() error:{}", e);
        }
    }

    /**
     * Returns true only if the directory already existed; otherwise recreates it and returns false.
     */
    public static boolean ensureDirectory(File dir) {
        boolean success = false;
        if (dir.exists()) {
            if (dir.isDirectory()) {
                success = true;
            } else {
                dir.delete();
                dir.mkdirs();
            }
        } else {
            dir.mkdirs();
        }
        return success;
    }

    /**
     * The age is measured from lastModified, and a directory that lists as null or empty is left
     * untouched.
     */
    public static void deleteExpiredFiles(String filesDir, long expireTime) {
        File currentDir = new File(filesDir);

        File[] allFiles = currentDir.listFiles();
        long now = System.currentTimeMillis();

        if (allFiles != null && allFiles.length > 0) {
            for (int i = 0; i < allFiles.length; i++) {
                // For example, with lastModified 1000, expireTime 500 and now 1600, 1500 is less
                // than 1600, so the file is deleted.
                if (allFiles[i].lastModified() + expireTime < now) {
                    allFiles[i].delete();
                }
            }
        }
    }

    /**
     * Only a File path is returned; nothing is created on disk, so two callers racing in the same
     * millisecond could get the same name.
     */
    public static File createTimestampFile(String logCachePath) {
        String timeStamp = System.currentTimeMillis() + "";
        File file = new File(logCachePath + "/" + timeStamp);
        if (file.exists()) {
            file = findUniqueFile(logCachePath, timeStamp);
        }
        return file;
    }

    /**
     * Tries timeStamp-0, then timeStamp-1 and so on, returning the first path that does not exist
     * yet.
     */
    private static File findUniqueFile(String logCachePath, String timeStamp) {
        File file;
        int i = 0;
        do {
            file = buildFile(logCachePath, timeStamp, i);
            i++;
        } while (file.exists());
        return file;
    }

}
