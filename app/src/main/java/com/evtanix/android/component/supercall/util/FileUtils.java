/*
 * Builds and creates the app's working directories (apk, audio, per-id images, IM downloads and
 * compressed images) under an external files directory, and a databases directory under the
 * internal files directory. The directory helpers resolve a base through getStorageDir or
 * getAppFilesDir, append a fixed subfolder, and call mkdirs when the path is missing. Every helper
 * except getUserDir first asks PatchProxy whether a patch handles the call; if so, the patched
 * result is returned and the body is skipped. Copy, existence and recursive-delete helpers work on
 * plain File paths.
 */
package com.evtanix.android.component.supercall.util;

import android.content.Context;

import com.evtanix.ifind.biz.common_utils.EnvironmentUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    private static final String imagesDirName = "images";
    private static final String imDownloadDirName = "im_download";
    private static final String databasesDirName = "databases";
    public static final String apkDirName = "apk";
    private final static String compressImagesDirName = "compress_images";
    private static final String audioDirName = "audio";

    /**
     * Passed to every PatchProxy.proxy call. When a call reports isSupported, the method returns
     * the proxied result unchanged.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean fileExists(String path) {
        Object[] objArr = {path};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 35331, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null path makes the File constructor throw NullPointerException, so callers must not
        // pass null.
        return new File(path).exists();
    }

    public static void deleteDirectoryTree(File file) {
        if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 35330, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        // A plain file or an empty directory is removed directly. Deeper directories must be
        // emptied first, because delete() fails on a non-empty directory.
        // The directory is listed once; a plain file, or a path that cannot be listed, has no
        // children.
        File[] files = file.isFile() ? null : file.listFiles();
        if (files == null || files.length == 0) {
            file.delete();
            return;
        }
        // Example: for dir a holding b/x.txt and c.txt, recursion empties and removes b, removes
        // c.txt, and a is removed afterwards.
        for (int i = 0; i < files.length; i++) {
            deleteDirectoryTree(files[i]);
            files[i].delete();
        }
        // delete() on a directory succeeds only once every child is gone. If any child could not
        // be removed, the directory stays in place.
        if (file.exists()) {
            file.delete();
        }
    }

    public static File getStorageFile(Context context, String filename) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, filename}, null, changeQuickRedirect, true, 35332, new Class[]{Context.class, String.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        // If getStorageDir returns null, new File(null, filename) resolves filename as a plain
        // relative path.
        return new File(getStorageDir(context), filename);
    }

    public static File getApkDir(Context context) {
        File f;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 35333, new Class[]{Context.class}, File.class);
        if (proxy.isSupported) {
            f = (File) proxy.result;
            return f;
        }
        // The result is <storage>/apk. mkdirs' result is not checked, so callers get the path
        // whether or not creation succeeded.
        File dir = new File(getStorageDir(context), apkDirName);
        if (!dir.exists()) {
            dir.mkdirs();
            return dir;
        }
        return dir;
    }

    public static File getAudioDir(Context context) {
        File f;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 35338, new Class[]{Context.class}, File.class);
        if (proxy.isSupported) {
            f = (File) proxy.result;
            return f;
        }
        File dir = new File(getStorageDir(context), audioDirName);
        if (!dir.exists()) {
            dir.mkdirs();
            return dir;
        }
        return dir;
    }

    public static File getImagesDir(Context context, String selfCardId) {
        File f;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, selfCardId}, null, changeQuickRedirect, true, 35335, new Class[]{Context.class, String.class}, File.class);
        if (proxy.isSupported) {
            f = (File) proxy.result;
            return f;
        }
        // selfCardId is joined as text, e.g. <storage>/images/42. A null id gives a folder
        // literally named "null". mkdirs creates both levels at once.
        File dir = new File(getStorageDir(context), imagesDirName + File.separator + selfCardId);
        if (!dir.exists()) {
            dir.mkdirs();
            return dir;
        }
        return dir;
    }

    public static File getImDownloadDir(Context context, String selfCardId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, selfCardId}, null, changeQuickRedirect, true, 35336, new Class[]{Context.class, String.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        // Same layout as the images directory: <storage>/im_download/<selfCardId>.
        File dir = new File(getStorageDir(context), imDownloadDirName + File.separator + selfCardId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean copyFile(File src, File dest) {
        Object[] objArr = {src, dest};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 35342, new Class[]{File.class, File.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (src == null || !src.exists() || dest == null) {
            return false;
        } else {
            // Data moves in 1024-byte chunks. A 2500-byte file is read as 1024, 1024 and 452
            // bytes, and then read returns -1.
            byte[] buffer = new byte[1024];
            // I/O errors are logged and the method reports false
            try {
                InputStream is = new BufferedInputStream(new FileInputStream(src));
                try {
                    // dest is opened only after src opened successfully, so a missing source never
                    // truncates dest. A missing parent folder for dest raises
                    // FileNotFoundException, and the method returns false.
                    OutputStream os = new BufferedOutputStream(new FileOutputStream(dest));
                    try {
                        while (true) {
                            int length = is.read(buffer);
                            if (length == -1) {
                                break;
                            }
                            os.write(buffer, 0, length);
                        }
                    } catch (Throwable t) {
                        // This mirrors try-with-resources: the stream is closed on failure, and
                        // any close error is attached as suppressed to the original exception.
                        try {
                            os.close();
                        } catch (Throwable suppressed) {
                            t.addSuppressed(suppressed);
                        }
                        throw t;
                    }
                    // Closing flushes the buffered bytes. A write error surfacing here is an
                    // IOException and yields false.
                    os.close();
                } catch (Throwable t) {
                    try {
                        is.close();
                    } catch (Throwable suppressed) {
                        t.addSuppressed(suppressed);
                    }
                    throw t;
                }
                is.close();
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public static File getCompressImagesDir(Context context, String selfCardId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, selfCardId}, null, changeQuickRedirect, true, 35337, new Class[]{Context.class, String.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        // Path is <storage>/compress_images/<selfCardId>, made when missing.
        File dir = new File(getStorageDir(context), compressImagesDirName + File.separator + selfCardId);
        if (!dir.exists()) {
            dir.mkdirs();
            return dir;
        }
        return dir;
    }

    public static File getDatabasesDir(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 35334, new Class[]{Context.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        // Unlike the other directories, databases sits under the internal files directory. A null
        // base makes this a relative "databases" path.
        File f = new File(getAppFilesDir(context), databasesDirName);
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }

    public static File getAppFilesDir(Context applicationContext) {
        File filesDir;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{applicationContext}, null, changeQuickRedirect, true, 35339, new Class[]{Context.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        // getFilesDir supplies the internal directory. mkdirs runs only for a non-null path that
        // is missing.
        filesDir = applicationContext.getFilesDir();
        if (filesDir != null && !filesDir.exists()) {
            filesDir.mkdirs();
        }
        return filesDir;
    }

    public static File getStorageDir(Context c) {
        File dir;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{c}, null, changeQuickRedirect, true, 35340, new Class[]{Context.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        // The base comes from EnvironmentUtils with a null argument. A null result is returned as
        // is, and callers then build relative paths.
        dir = EnvironmentUtils.getExternalFilesDirFile(null);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void deleteRecursively(File fileOrDirectory) {
        // Null or missing input is ignored, so calling this on an already deleted path does
        // nothing.
        if (PatchProxy.proxy(new Object[]{fileOrDirectory}, null, changeQuickRedirect, true, 35341, new Class[]{File.class}, Void.TYPE).isSupported || fileOrDirectory == null || !fileOrDirectory.exists()) {
            return;
        }
        if (!fileOrDirectory.isDirectory()) {
            fileOrDirectory.delete();
            return;
        }
        // Children are deleted before their parent, because delete() fails on a non-empty
        // directory.
        for (File child : fileOrDirectory.listFiles()) {
            deleteRecursively(child);
        }
        fileOrDirectory.delete();
    }

    /**
     * The user's own directory, <storage>/<userId>, made when missing.
     */
    public static File getUserDir(Context context, String userId) {
        // A null userId maps to "", which resolves to the storage directory itself. The per-id
        // image helpers instead append the text "null".
        File dir = new File(getStorageDir(context), userId == null ? "" : userId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
