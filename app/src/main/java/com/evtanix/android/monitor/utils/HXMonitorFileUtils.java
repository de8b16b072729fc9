/*
 * Picks a path in a directory that does not yet exist. It suffixes the base name with the current
 * time in milliseconds and, if that name is taken, adds a counter. Only File objects are built and
 * checked with exists; nothing is created on disk, so the caller must create the file.
 */
package com.evtanix.android.monitor.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

/** File currentFile = HXMonitorFileUtils.createUniqueFile("/sdcard", "test.txt");  */
public final class HXMonitorFileUtils {
    /**
     * When set, each guarded method returns PatchProxy's dispatched result instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private HXMonitorFileUtils() {
    }

    /**
     * 创建唯一文件（自动处理文件名冲突）
     */
    public static File createUniqueFile(String basePath, String baseName) {
        if (PatchProxy.isSupport(new Object[]{basePath, baseName}, null, changeQuickRedirect, true, 41984, new Class[]{String.class, String.class}, File.class)) {
            return (File) PatchProxy.accessDispatch(new Object[]{basePath, baseName}, null, changeQuickRedirect, true, 41984, new Class[]{String.class, String.class}, File.class);
        }
        // The timestamp goes after the whole base name, extension included. For example, basePath
        // /data and baseName log.txt at millis 5000 give /data/log.txt-5000.
        String name = baseName + "-" + System.currentTimeMillis();
        File file = new File(basePath + java.io.File.separator + name);
        // On a clash the timestamped name becomes the new base, so the next tries are
        // /data/log.txt-5000-0, then -1, and so on.
        if (file.exists()) {
            return findAvailableFile(basePath, name);
        }
        return file;
    }


    private static File findAvailableFile(String basePath, String baseName) {
        if (PatchProxy.isSupport(new Object[]{basePath, baseName}, null, changeQuickRedirect, true, 41985, new Class[]{String.class, String.class}, File.class)) {
            return (File) PatchProxy.accessDispatch(new Object[]{basePath, baseName}, null, changeQuickRedirect, true, 41985, new Class[]{String.class, String.class}, File.class);
        }
        // Counts up from 0 until a path that does not exist is found; there is no upper bound on
        // tries.
        int counter = 0;
        File candidate = buildIndexedFile(basePath, baseName, counter);
        while (candidate.exists()) {
            counter++;
            candidate = buildIndexedFile(basePath, baseName, counter);
        }
        return candidate;
    }

    private static File buildIndexedFile(String basePath, String baseName, int counter) {
        if (PatchProxy.isSupport(new Object[]{basePath, baseName, new Integer(counter)}, null, changeQuickRedirect, true, 41986, new Class[]{String.class, String.class, Integer.TYPE}, File.class)) {
            return (File) PatchProxy.accessDispatch(new Object[]{basePath, baseName, new Integer(counter)}, null, changeQuickRedirect, true, 41986, new Class[]{String.class, String.class, Integer.TYPE}, File.class);
        }
        return new File(basePath + File.separator + baseName + "-" + counter);
    }
}
