/*
 * Stores push ids and push-server connection info as small text files in a "push" folder. Push ids
 * live only under the cache directory. Server info is written to both the cache and the files
 * directory, and reading tries the cache copy first, using the files copy when the cache read
 * gives null. Both save methods write later on the shared scheduled executor from HexinThreadPool,
 * while the read methods run on the caller's thread, so a read right after a save may still see
 * the old content. Each method first checks PatchProxy and returns its result if the call is
 * redirected.
 */
package com.evtanix.ifind.android.service;

import android.content.Context;

import com.evtanix.ifind.tool.HexinThreadPool;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Holds no instance state; every path is rebuilt from the Context passed to each call, so that
 * Context must be non-null.
 */
public class PushFileManager {

    /**
     * Subfolder name used under both the cache directory and the files directory.
     */
    private static final String pushDirName          = "push";
    private static final String pushIdsFileName      = "pushids.txt";
    private static final String serverInfoFileName   = "pushServerinfo.txt";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns true when dir already exists or mkdirs creates it; a null dir, a failed mkdirs or a
     * thrown exception gives false, and callers then skip their read or write.
     */
    private boolean ensureDirExists(File dir){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dir}, this, changeQuickRedirect, false, 61346, new Class[]{File.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        try {
            if (dir != null) {
                if (!dir.exists()) {
                    result = dir.mkdirs();
                } else {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    private String readFile(String dir,String fileName){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dir, fileName}, this, changeQuickRedirect, false, 61344, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String fileString = null;
        // The buffer is sized from available() and filled by a single read, so the content is
        // taken to arrive in one pass. An empty file gives "", and a missing or unreadable file is
        // caught and gives null.
        try (InputStream inputStream = new FileInputStream(dir + File.separator + fileName)) {
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            fileString = new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileString;
    }

    private void writeFile(String dir, String fileName, String fileString){
        if (PatchProxy.proxy(new Object[]{dir, fileName, fileString}, this, changeQuickRedirect, false, 61345, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        OutputStream outputStream = null;
        try {
            String filePath = dir + File.separator + fileName;
            File destFile = new File(filePath);
            // Deleting the existing file first makes the append-mode stream below start from an
            // empty file.
            if (destFile.exists()) destFile.delete();
            outputStream = new FileOutputStream(filePath, true);
            // A null text writes an empty file, so a later read returns "" rather than null.
            if (fileString == null) fileString = "";
            outputStream.write(fileString.getBytes());
            // Nulling the stream after closing it means the finally block closes it only when an
            // exception left it open.
            outputStream.close();
            outputStream = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String readPushIds(final Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 61341, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String dirPath = context.getCacheDir() + File.separator + pushDirName;
        File dir = new File(dirPath);
        String fileString = null;
        // Returns null when the folder cannot be made or the file cannot be read, for example
        // before the first save.
        if (ensureDirExists(dir)) {
            fileString = readFile(dirPath, pushIdsFileName);
        }
        return fileString;
    }

    public void savePushIds(final Context context, final String pushIds) {
        if (PatchProxy.proxy(new Object[]{context, pushIds}, this, changeQuickRedirect, false, 61340, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The write runs later on the shared executor, so this method returns before the file
        // changes, and a readPushIds call made right after may still get the old ids.
        HexinThreadPool.getScheduledExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61347, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                String dirPath = context.getCacheDir() + File.separator + pushDirName;
                File dir = new File(dirPath);
                if (ensureDirExists(dir)) {
                    writeFile(context.getCacheDir() + File.separator + pushDirName, pushIdsFileName, pushIds);
                }
            }
        });
    }

    public String readServerInfo(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 61343, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String cacheDirPath = context.getCacheDir() + File.separator + pushDirName;
        File dir = new File(cacheDirPath);
        String fileString = null;
        if (ensureDirExists(dir)) {
            fileString = readFile(cacheDirPath, serverInfoFileName);
        }
        // The files-directory copy is opened only when the cache read gave null, for example after
        // the cache was cleared; an empty cache file reads as "" and still wins.
        String backupDirPath = context.getFilesDir() + File.separator + pushDirName;
        if(fileString == null && ensureDirExists(new File(backupDirPath))) { //缓存目录读取失败时从应用私有目录读取
            fileString = readFile(backupDirPath, serverInfoFileName);
        }
        return fileString;
    }

    public void saveServerInfo(final Context context, final String addr, final int port, final String sessId ) {
        if (PatchProxy.proxy(new Object[]{context, addr, new Integer(port), sessId}, this, changeQuickRedirect, false, 61342, new Class[]{Context.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ScheduledThreadPoolExecutor threadPool = HexinThreadPool.getScheduledExecutor();
        // A null or shut-down executor drops the save without writing anything, since a shut-down
        // pool would reject the task.
        if (threadPool == null || threadPool.isShutdown()) return;
        HexinThreadPool.getScheduledExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61348, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // For sessId "abc", addr "host" and port 8080 the text is
                // "SessId=abc;Addr=host;Port=8080;"; a null sessId or addr is written as the word
                // null.
                String fileString = "SessId=" + sessId + ";Addr=" + addr + ";Port=" + port + ";";
                String dirPath = context.getCacheDir() + File.separator + pushDirName;
                File dir = new File(dirPath);
                if (ensureDirExists(dir)) {//写入app缓存目录
                    writeFile(context.getCacheDir() + File.separator + pushDirName, serverInfoFileName, fileString);
                }
                // This second copy is written even when the cache write was skipped, so
                // readServerInfo still has a copy to read.
                String backupDirPath = context.getFilesDir() + File.separator + pushDirName;
                if (ensureDirExists(new File(backupDirPath))) { //同时写入应用私有目录
                    writeFile(backupDirPath, serverInfoFileName, fileString);
                }

            }
        });
    }

}
