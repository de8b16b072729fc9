/*
 * Keeps small push-related strings in text files. Two push id lists live only in a "push" folder
 * under the app cache directory. Two further id values are written both there and to an external
 * "hexin/push" folder, and they are read back from the external copy when the cache copy cannot be
 * read. Reads run on the caller's thread and return null on failure. Saves are queued on
 * HexinThreadPool's executor, so a read issued right after a save may still see the old content.
 * Each save replaces its file as a whole.
 */
package com.evtanix.ifind.android.push;

import android.content.Context;
import android.os.Environment;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PushFileManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * File names inside the push folder; the cache and external folders use the same names.
     */
    private static final String PUSH_IDS_FILE = "pushids.txt";
    private static final String CHECKED_PUSH_IDS_FILE = "checkedpushids.txt";
    private static final String XIAOMI_REG_ID_FILE = "xiaomiregid.txt";
    private static final String XIAOMI_USER_ID_FILE = "xiaomiuserid.txt";
    private static final String PUSH_DIR_NAME = "push";
    private static final String EXTERNAL_PUSH_DIR_NAME = "push";
    /**
     * The absolute external folder path, set once by the static block and retried lazily by
     * getExternalPushDir while it is null.
     */
    private static String externalPushDir;

    static {
        // A NullPointerException while building the path leaves the external folder unset instead
        // of failing class loading.
        try {
            if (HexinUtils.getStorageDir() != null) {
                externalPushDir = HexinUtils.getStorageDir().getAbsolutePath() + File.separator
                        + "hexin/" + EXTERNAL_PUSH_DIR_NAME;
            }
        } catch (NullPointerException e) {
            externalPushDir = null;
        }
    }

    /**
     * Returns true if the directory exists or mkdirs creates it. A null argument or any exception
     * gives false, and callers then skip their read or write.
     */
    private boolean ensureDirectory(File destDir) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{destDir}, this, changeQuickRedirect, false, 61233, new Class[]{File.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            if (destDir != null) {
                if (destDir.exists()) {
                    return true;
                }
                return destDir.mkdirs();
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean ensureExternalDirectory(File destDir) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{destDir}, this, changeQuickRedirect, false, 61234, new Class[]{File.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean ret = false;
        try {
            // External storage must report the "mounted" state; otherwise false is returned
            // without touching the directory.
            if (destDir != null && Environment.getExternalStorageState().equals("mounted")) {
                if (destDir.exists()) {
                    ret = true;
                } else {
                    ret = destDir.mkdirs();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Computes the path on first use if the static block could not. It stays null while
     * HexinUtils.getStorageDir() is null, which is why callers check that first.
     */
    private String getExternalPushDir() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61222, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (externalPushDir == null && HexinUtils.getStorageDir() != null) {
            externalPushDir = HexinUtils.getStorageDir().getAbsolutePath() + File.separator + "hexin/" + EXTERNAL_PUSH_DIR_NAME;
        }
        return externalPushDir;
    }

    private String readFile(String fileDir, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileDir, name}, this, changeQuickRedirect, false, 61231, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = null;
        // The path is fileDir, a separator and name, for example the cache push folder plus
        // pushids.txt. A missing file throws FileNotFoundException, which is an IOException, so
        // the method returns null.
        try (InputStream in = new FileInputStream(fileDir + File.separator + name)) {
            // The whole file is read in one read of in.available() bytes and decoded as UTF-8. An
            // empty file gives an empty string, not null.
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            result = new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Replaces the file: any existing file is deleted first, so the append-mode stream starts on
     * an empty file. Null content writes an empty file, which later reads back as an empty string.
     * Bytes use the platform default charset, which is UTF-8 on Android and so matches readFile.
     */
    private void writeFile(String fileDir, String name, String content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileDir, name, content}, this, changeQuickRedirect, false, 61232, new Class[]{String.class, String.class, String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        OutputStream out = null;
        try {
            String fileName = fileDir + File.separator + name;
            File pushIdsFile = new File(fileName);
            if (pushIdsFile.exists()) {
                pushIdsFile.delete();
            }
            out = new FileOutputStream(fileName, true);
            out.write((content == null ? "" : content).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally whether or not the write failed.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the checked push id text. It returns null if the folder cannot be made or the file
     * cannot be read. The folder is created as a side effect of the read.
     */
    public String readCheckedPushIds(final Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 61226, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String pushDir = context.getCacheDir() + File.separator + PUSH_DIR_NAME;
        if (ensureDirectory(new File(pushDir))) {
            return readFile(pushDir, CHECKED_PUSH_IDS_FILE);
        }
        return null;
    }

    /**
     * Works like readCheckedPushIds but for the plain push id file; no external fallback is tried.
     */
    public String readPushIds(final Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 61225, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String pushDir = context.getCacheDir() + File.separator + PUSH_DIR_NAME;
        if (ensureDirectory(new File(pushDir))) {
            return readFile(pushDir, PUSH_IDS_FILE);
        }
        return null;
    }

    /**
     * Reads the cache copy first and falls back to the external copy only when the cache read
     * returned null, for example after the cache was cleared. An empty cache file counts as found
     * and stops the fallback.
     */
    public String readXiaomiRegId(final Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 61229, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String xiaomiRegId = null;
        String pushDir = context.getCacheDir() + File.separator + PUSH_DIR_NAME;
        if (ensureDirectory(new File(pushDir))) {
            xiaomiRegId = readFile(pushDir, XIAOMI_REG_ID_FILE);
        }
        if (xiaomiRegId == null && HexinUtils.getStorageDir() != null) {
            if (ensureExternalDirectory(new File(getExternalPushDir()))) {
                xiaomiRegId = readFile(getExternalPushDir(), XIAOMI_REG_ID_FILE);
            }
        }
        return xiaomiRegId;
    }

    /**
     * Uses the same cache-then-external lookup as readXiaomiRegId, for the user id file.
     */
    public String readXiaomiUserId(final Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 61230, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String xiaomiUserId = null;
        String pushDir = context.getCacheDir() + File.separator + PUSH_DIR_NAME;
        if (ensureDirectory(new File(pushDir))) {
            xiaomiUserId = readFile(pushDir, XIAOMI_USER_ID_FILE);
        }
        if (xiaomiUserId == null && HexinUtils.getStorageDir() != null) {
            if (ensureExternalDirectory(new File(getExternalPushDir()))) {
                xiaomiUserId = readFile(getExternalPushDir(), XIAOMI_USER_ID_FILE);
            }
        }
        return xiaomiUserId;
    }

    /**
     * The cache directory is taken from the app context on the calling thread. The folder check
     * and write run later on the executor, so this method returns before the file is written.
     */
    public void saveCheckedPushIds(final String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 61224, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        final File cacheDir = HXCommonContext.getAppContext().getCacheDir();
        HexinThreadPool.getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61236, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (ensureDirectory(new File(cacheDir + File.separator + PUSH_DIR_NAME))) {
                    writeFile(cacheDir + File.separator + PUSH_DIR_NAME, CHECKED_PUSH_IDS_FILE, content);
                }
            }
        });
    }

    /**
     * The same queued write as saveCheckedPushIds, into the plain push id file.
     */
    public void savePushIds(final String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 61223, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        final File cacheDir = HXCommonContext.getAppContext().getCacheDir();
        HexinThreadPool.getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61235, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (ensureDirectory(new File(cacheDir + File.separator + PUSH_DIR_NAME))) {
                    writeFile(cacheDir + File.separator + PUSH_DIR_NAME, PUSH_IDS_FILE, content);
                }
            }
        });
    }

    /**
     * Writes the value to the cache folder, then also to the external folder when storage is
     * present and mounted, so the external copy can serve readXiaomiRegId after the cache is lost.
     * writeFile catches its own exceptions, so a failed first write does not stop the second.
     */
    public void saveXiaomiRegId(final Context context, final String content) {
        if (PatchProxy.proxy(new Object[]{context, content}, this, changeQuickRedirect, false, 61227, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HexinThreadPool.getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61237, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The given context's cache directory is read on the executor thread, unlike in
                // the push id saves.
                if (ensureDirectory(new File(context.getCacheDir() + File.separator + PUSH_DIR_NAME))) {
                    writeFile(context.getCacheDir() + File.separator + PUSH_DIR_NAME, XIAOMI_REG_ID_FILE, content);
                }
                if (HexinUtils.getStorageDir() != null) {
                    if (ensureExternalDirectory(new File(getExternalPushDir()))) {
                        writeFile(getExternalPushDir(), XIAOMI_REG_ID_FILE, content);
                    }
                }
            }
        });
    }

    /**
     * The same two-place write as saveXiaomiRegId, for the user id file.
     */
    public void saveXiaomiUserId(final Context context, final String content) {
        if (PatchProxy.proxy(new Object[]{context, content}, this, changeQuickRedirect, false, 61228, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HexinThreadPool.getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61238, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (ensureDirectory(new File(context.getCacheDir() + File.separator + PUSH_DIR_NAME))) {
                    writeFile(context.getCacheDir() + File.separator + PUSH_DIR_NAME, XIAOMI_USER_ID_FILE, content);
                }
                if (HexinUtils.getStorageDir() != null) {
                    if (ensureExternalDirectory(new File(getExternalPushDir()))) {
                        writeFile(getExternalPushDir(), XIAOMI_USER_ID_FILE, content);
                    }
                }
            }
        });
    }
}
