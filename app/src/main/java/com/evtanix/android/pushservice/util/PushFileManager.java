/*
 * Keeps push-service data in files inside a push folder, which exists both in the app cache
 * directory and in the app's external files directory. A uuid is written to both places and read
 * from the cache copy first. Count entries and log text are appended, each followed by a comma, to
 * the external copy when external storage is mounted and to the cache copy otherwise.
 * readAndClearCount reads the count file from that same place and then deletes it. Writes and the
 * count deletion run on the shared HexinThreadPool executor, so callers return before the files
 * change; appendLog, appendCount and the deletion serialize on one lock, and saveUuid does not
 * take it.
 */
package com.evtanix.android.pushservice.util;

import android.content.Context;
import android.os.Environment;

import com.evtanix.android.common.logging.Logcat;
import com.evtanix.android.common.util.HexinThreadPool;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

public class PushFileManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String countFileName = "pushcount.txt";
    private static final String logFileName = "pushfilelog.txt";
    /**
     * Monitor shared by the appendLog and appendCount tasks and the count-file deletion, so that
     * their file operations never overlap.
     */
    private static Object lock = new Object();
    private static final String logTag = "PushFileManager";
    private static final String pushDirName = "push";
    private static final String uuidFileName = "pushuuid.txt";

    /**
     * True when the path already exists or mkdirs creates it; false for a null file, a failed
     * mkdirs or any exception.
     */
    private static boolean ensureDirectory(File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 42377, new Class[]{File.class}, Boolean.TYPE);
        boolean result = false;
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            if (file != null) {
                if (!file.exists()) {
                    result = file.mkdirs();
                } else {
                    result = true;
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Like ensureDirectory, but also false unless the external storage state is exactly mounted. A
     * read-only or absent card therefore sends callers to the cache directory.
     */
    private static boolean ensureExternalDirectory(File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 42378, new Class[]{File.class}, Boolean.TYPE);
        boolean result = false;
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            if (file != null) {
                String sDStatus = Environment.getExternalStorageState();
                if (sDStatus.equals("mounted")) {
                    if (!file.exists()) {
                        result = file.mkdirs();
                    } else {
                        result = true;
                    }
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Gives the absolute path of the push folder in the app's external files directory, or an
     * empty string when context is null or getExternalFilesDir returns null because external
     * storage is unavailable.
     */
    private static String getExternalPushDir(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 42379, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (context == null) {
            return "";
        }
        File pushDir = context.getExternalFilesDir("/push");
        if (pushDir == null) {
            return "";
        }
        return pushDir.getAbsolutePath();
    }

    /**
     * Reads the whole file into one buffer and decodes it as UTF-8; any IOException, including a
     * missing file, is printed and yields null.
     */
    private static String readFile(String path, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path, name}, null, changeQuickRedirect, true, 42375, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String result = null;
        try {
            InputStream in = new FileInputStream(path + File.separator + name);
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            result = new String(buffer, "utf-8");
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Uses the external copy only when the cache read returned null, for example when the cache
     * file is missing. An empty cache file yields an empty string and stops the fallback. The
     * result is null when neither copy can be read.
     */
    public static String readUuid(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 42374, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String path = context.getCacheDir() + File.separator + pushDirName;
        String result = null;
        if (ensureDirectory(new File(path))) {
            result = readFile(path, uuidFileName);
        }
        if (result == null) {
            String epath = getExternalPushDir(context);
            if (ensureExternalDirectory(new File(epath))) {
                return readFile(epath, uuidFileName);
            }
            return result;
        }
        return result;
    }

    /**
     * Returns the count entries as a JSON-style array and schedules the copy that was read for
     * deletion. The deletion runs in the background, so a count appended before it runs is lost.
     */
    public static String readAndClearCount(final Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 42381, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        final String epath = getExternalPushDir(context);
        // Uses the same mounted-storage test as appendCount, so while the storage state stays the
        // same it reads the file appendCount has been appending to.
        final boolean externalRead = ensureExternalDirectory(new File(epath));
        FileReader fr = null;
        try {
            if (externalRead) {
                fr = new FileReader(epath + File.separator + countFileName);
            } else {
                String path = context.getCacheDir() + File.separator + pushDirName;
                if (ensureDirectory(new File(path))) {
                    fr = new FileReader(path + File.separator + countFileName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String result = null;
        BufferedReader in = null;
        // fr stays null when the file is missing, because the FileReader constructor throws, or
        // when no directory is usable; the result is then null.
        if (fr != null) {
            in = new BufferedReader(fr);
        }
        if (in != null) {
            try {
                // Only the first line is read; all entries sit on it, each followed by the comma
                // appendCount adds.
                String content = in.readLine();
                // Drops the trailing comma and wraps the rest in brackets, so the line {a},{b},
                // becomes [{a},{b}]. A line of two characters or fewer, such as 1, gives null.
                if (content != null && content.length() > 2) {
                    result = content.substring(0, content.length() - 1);
                    result = "[" + result + "]";
                    Logcat.logHexinDebug(logTag, "读取统计文件" + result);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Scheduled even when nothing was parsed, so a too-short count file is still removed.
        HexinThreadPool.getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42385, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The copy that was read is deleted under lock, so a pending appendCount cannot
                // write during the deletion.
                synchronized (PushFileManager.lock) {
                    File file = new File(context.getCacheDir() + File.separator + PushFileManager.pushDirName + File.separator + PushFileManager.countFileName);
                    // The count file in the other location, if there is one, is left in place.
                    if (!externalRead && file.exists()) {
                        Logcat.logHexinDebug(PushFileManager.logTag, "读取统计文件后删除统计文件 系统缓存");
                        file.delete();
                    }
                    File ef = new File(epath + File.separator + PushFileManager.countFileName);
                    if (externalRead && ef.exists()) {
                        Logcat.logHexinDebug(PushFileManager.logTag, "读取统计文件后删除统计文件 SDCard缓存");
                        ef.delete();
                    }
                }
            }
        });
        return result;
    }

    /**
     * Drops a null log; otherwise it queues the append on the background executor and returns at
     * once.
     */
    public static void appendLog(final Context context, final String log) {
        if (PatchProxy.proxy(new Object[]{context, log}, null, changeQuickRedirect, true, 42382, new Class[]{Context.class, String.class}, Void.TYPE).isSupported || log == null) {
            return;
        }
        HexinThreadPool.getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42386, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                synchronized (PushFileManager.lock) {
                    // Each entry is a header holding the current time, then the log text, then a
                    // comma.
                    String date = "/n/n/n" + Calendar.getInstance().getTime().toString() + "/n";
                    String text = date + log;
                    String epath = PushFileManager.getExternalPushDir(context);
                    FileWriter fw = null;
                    try {
                        // If neither directory is usable, fw stays null and the entry is dropped
                        // without any log line.
                        if (PushFileManager.ensureExternalDirectory(new File(epath))) {
                            fw = new FileWriter(epath + File.separator + PushFileManager.logFileName, true);
                        } else {
                            String path = context.getCacheDir() + File.separator + PushFileManager.pushDirName;
                            if (PushFileManager.ensureDirectory(new File(path))) {
                                fw = new FileWriter(context.getCacheDir() + File.separator + PushFileManager.pushDirName + File.separator + PushFileManager.logFileName, true);
                            }
                        }
                    } catch (IOException e) {
                        Logcat.logHexinDebug(PushFileManager.logTag, "写入统计文件失败IOException  A");
                    }
                    // flush and close run in finally, so a failed append still releases the
                    // writer; every failure is only logged and never rethrown.
                    if (fw != null) {
                        try {
                            try {
                                fw.append(text);
                                fw.append(",");
                            } catch (IOException e) {
                                Logcat.logHexinDebug(PushFileManager.logTag, "写入统计文件失败IOException  B");
                                e.printStackTrace();
                            }
                        } finally {
                            try {
                                fw.flush();
                                fw.close();
                                Logcat.logHexinDebug(PushFileManager.logTag, "写入统计文件");
                            } catch (IOException e) {
                                Logcat.logHexinDebug(PushFileManager.logTag, "写入统计文件失败IOException  C");
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Appends count followed by a comma on the background executor; readAndClearCount relies on
     * that trailing comma when it builds its array. A null count is dropped.
     */
    public static void appendCount(final Context context, final String count) {
        if (PatchProxy.proxy(new Object[]{context, count}, null, changeQuickRedirect, true, 42380, new Class[]{Context.class, String.class}, Void.TYPE).isSupported || count == null) {
            return;
        }
        HexinThreadPool.getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42384, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                synchronized (PushFileManager.lock) {
                    String text = count;
                    String epath = PushFileManager.getExternalPushDir(context);
                    FileWriter fw = null;
                    try {
                        // Same location rule as appendLog and readAndClearCount: external storage
                        // when mounted, the cache otherwise.
                        if (PushFileManager.ensureExternalDirectory(new File(epath))) {
                            fw = new FileWriter(epath + File.separator + PushFileManager.countFileName, true);
                        } else {
                            String path = context.getCacheDir() + File.separator + PushFileManager.pushDirName;
                            if (PushFileManager.ensureDirectory(new File(path))) {
                                fw = new FileWriter(context.getCacheDir() + File.separator + PushFileManager.pushDirName + File.separator + PushFileManager.countFileName, true);
                            }
                        }
                    } catch (IOException e) {
                        Logcat.logHexinDebug(PushFileManager.logTag, "写入统计文件失败IOException  A");
                    }
                    if (fw != null) {
                        try {
                            try {
                                fw.append(text);
                                fw.append(",");
                            } catch (IOException e) {
                                Logcat.logHexinDebug(PushFileManager.logTag, "写入统计文件失败IOException  B");
                                e.printStackTrace();
                            }
                        } finally {
                            try {
                                fw.flush();
                                fw.close();
                                Logcat.logHexinDebug(PushFileManager.logTag, "写入统计文件");
                            } catch (IOException e) {
                                Logcat.logHexinDebug(PushFileManager.logTag, "写入统计文件失败IOException  C");
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces the file's contents: any existing file is deleted first, so opening in append mode
     * starts empty. A null content is written as an empty file, and any exception is printed and
     * swallowed.
     */
    private static void writeFile(String path, String name, String content) {
        if (PatchProxy.proxy(new Object[]{path, name, content}, null, changeQuickRedirect, true, 42376, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String filename = path + File.separator + name;
            File del = new File(filename);
            if (del.exists()) {
                del.delete();
            }
            OutputStream out = new FileOutputStream(filename, true);
            String text = content;
            if (text == null) {
                text = "";
            }
            // getBytes uses the platform default charset, which on Android is UTF-8, matching the
            // decoding in readFile.
            byte[] data = text.getBytes();
            out.write(data);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes uuid to both push folders in the background, so readUuid can fall back to the
     * external copy. A null uuid produces empty files.
     */
    public static void saveUuid(final Context context, final String uuid) {
        if (PatchProxy.proxy(new Object[]{context, uuid}, null, changeQuickRedirect, true, 42373, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HexinThreadPool.getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42383, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                String text = uuid;
                String path = context.getCacheDir() + File.separator + PushFileManager.pushDirName;
                // The cache copy is written first, then the external one; each write is skipped
                // when its directory is unusable.
                if (PushFileManager.ensureDirectory(new File(path))) {
                    PushFileManager.writeFile(context.getCacheDir() + File.separator + PushFileManager.pushDirName, PushFileManager.uuidFileName, text);
                }
                String epath = PushFileManager.getExternalPushDir(context);
                if (PushFileManager.ensureExternalDirectory(new File(epath))) {
                    PushFileManager.writeFile(epath, PushFileManager.uuidFileName, text);
                }
            }
        });
    }
}
