/*
 * Reads, writes and deletes text files in two places: the app's private internal storage, through
 * the Context file APIs, and the first app-specific external Documents directory. Strings are
 * written with the platform default charset and decoded the same way on read. Null arguments and
 * I/O errors are logged through DfLog, or printed, and end in an early return, false or null,
 * instead of reaching the caller. Each method first asks PatchProxy and returns PatchProxy's value
 * when the call is supported.
 */
package com.evtanix.b2c.android.fingerprint.base;

import android.content.Context;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.evtanix.b2c.android.fingerprint.log.DfLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helper for file operation.
 * <p>
 * Contains save, delete, read.
 */
public class FileHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Save data to file.
     *
     * @param ctx  context
     * @param name file name
     * @param data data
     */
    public static void saveToFile(Context ctx, String name, String data) {
        if (PatchProxy.proxy(new Object[]{ctx, name, data}, null, changeQuickRedirect, true, 47864, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported)
            return;
        // Any null argument logs a warning and returns without writing, and the caller gets no
        // signal either way.
        if (data == null || name == null || ctx == null) {
            DfLog.logWarning("FileHelper_save2File(): params is null");
            return;
        }

        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces any existing file of that name, so each call leaves only the
            // new data.
            fos = ctx.openFileOutput(name, Context.MODE_PRIVATE);
            fos.write(data.getBytes());
            fos.flush();
        } catch (IOException e) {
            DfLog.logException(e);
            DfLog.logWarningFormat("FileHelper_save2File(): exception -> {}", e.getMessage());
        } finally {
            // Closed in finally so the stream is released even when write or flush throws; a
            // failing close is ignored.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * Save data to file.
     *
     * @param ctx  context
     * @param name file name
     * @param data data
     */
    public static void saveToSdFile(Context ctx, String name, String data) {
        if (PatchProxy.proxy(new Object[]{ctx, name, data}, null, changeQuickRedirect, true, 47868, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported)
            return;
        if (data == null || name == null || ctx == null) {
            DfLog.logWarning("FileHelper_save2SDFile(): params is null");
            return;
        }

        FileOutputStream fos = null;
        try {
            // When no external Documents directory is available, nothing is written and nothing is
            // logged.
            File externalDir = getExternalDocumentsDir(ctx);
            if (externalDir != null) {
                File file = new File(externalDir.getAbsoluteFile(), name);
                // Deleting and recreating the file resets it. Each failed step only logs a warning
                // and the write still goes ahead, and FileOutputStream creates or truncates the
                // file on its own.
                if (file.exists()) { // 先删除文件
                    if (!file.delete())
                        DfLog.logWarning("FileHelper_save2SDFile(): delete file failed.");
                }
                if (!file.createNewFile())
                    DfLog.logWarning("FileHelper_save2SDFile(): create file failed.");
                if (!file.setWritable(true))
                    DfLog.logWarning("FileHelper_save2SDFile(): setWritable failed.");
                fos = new FileOutputStream(file);
                fos.write(data.getBytes());
                fos.flush();
            }
        } catch (IOException e) {
            DfLog.logException(e);
            DfLog.logWarningFormat("FileHelper_save2SDFile(): exception -> {}", e.getMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    public static boolean deleteFile(Context ctx, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx, name}, null, changeQuickRedirect, true, 47862, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (name == null || ctx == null) {
            DfLog.logWarning("FileHelper_deleteFile(): params is null");
            return false;
        }
        // Context.deleteFile returns false both when the file does not exist and when deletion
        // fails.
        return ctx.deleteFile(name);
    }

    /**
     * Delete file by name and context
     *
     * @param ctx  context
     * @param name file name
     * @return true if delete file succeed.
     */
    public static boolean deleteSdFile(Context ctx, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx, name}, null, changeQuickRedirect, true, 47866, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (name == null || ctx == null) {
            DfLog.logWarning("FileHelper_deleteSDFile(): params is null");
            return false;
        }

        File externalDir = getExternalDocumentsDir(ctx);
        // Returns false both when the external directory is unavailable and when the file is
        // absent, so false does not tell these cases apart from a failed delete.
        if (externalDir != null) {
            File file = new File(externalDir.getAbsoluteFile(), name);
            if (file.exists())
                return file.delete();
        }

        return false;
    }

    /**
     * Get external directory to save files
     *
     * @param ctx context
     * @return external directory.
     */
    public static File getExternalDocumentsDir(Context ctx) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 47865, new Class[]{Context.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        File dir = null;
        if (ctx != null) {
            try {
                // The first entry of getExternalFilesDirs is the primary external storage. An
                // entry can be null while that storage is not available, which is why the
                // framework call is tried again before giving up.
                File[] dirs = ContextCompat.getExternalFilesDirs(ctx, Environment.DIRECTORY_DOCUMENTS);
                if (dirs != null && dirs.length > 0) {
                    dir = dirs[0];
                }
                if (dir == null) {
                    dirs = ctx.getExternalFilesDirs(Environment.DIRECTORY_DOCUMENTS);
                    if (dirs != null && dirs.length > 0) {
                        dir = dirs[0];
                    }
                }
            } catch (Exception e) {
                // Any exception is logged and the method falls through to return null, so callers
                // must handle a null directory.
                DfLog.logException(e);
            }
        }
        return dir;
    }

    /**
     * Read data from file.
     *
     * @param ctx  context
     * @param name file name
     * @return data
     */
    public static String readFromFile(Context ctx, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx, name}, null, changeQuickRedirect, true, 47863, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (name == null || ctx == null) {
            DfLog.logWarning("FileHelper_readFromFile(): params is null");
            return null;
        }

        FileInputStream fis = null;
        try {
            fis = ctx.openFileInput(name);
            // The buffer is sized from available() and filled by a single read, so the whole file
            // is expected to arrive in one call. An empty file gives "", and a missing file throws
            // FileNotFoundException, which is caught below and gives null.
            int available = fis.available();
            byte[] bts = new byte[available];
            int read = fis.read(bts);
            DfLog.logInfoFormat("FileHelper_readFromFile(): available = {}, read length = {}", available, read);
            return new String(bts);
        } catch (IOException e) {
            // Failures here are printed as a stack trace rather than logged through DfLog as in
            // the other methods.
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignore) {
                }
            }
        }
        return null;
    }

    /**
     * Read data from file.
     *
     * @param ctx  context
     * @param name file name.
     * @return data
     */
    public static String readFromSdFile(Context ctx, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx, name}, null, changeQuickRedirect, true, 47867, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (name == null || ctx == null) {
            DfLog.logWarning("FileHelper_readFromSDFile(): params is null");
            return null;
        }

        FileInputStream fis = null;
        ByteArrayOutputStream out = null;
        try {
            // Returns null when the external directory is unavailable or the file is absent; an
            // existing empty file gives an empty string.
            File externalDir = getExternalDocumentsDir(ctx);
            if (externalDir != null) {
                File file = new File(externalDir.getAbsoluteFile(), name);
                if (file.exists()) {
                    out = new ByteArrayOutputStream();
                    fis = new FileInputStream(file);
                    // Copies the file in 1024-byte chunks until read returns -1 at end of file, so
                    // files larger than one buffer are read in full.
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = fis.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                    out.flush();
                    return new String(out.toByteArray());
                }
            }
        } catch (Exception e) {
            // Catches every Exception, not only IOException, so any failure while reading becomes
            // a logged null result.
            DfLog.logException(e);
            DfLog.logWarningFormat("FileHelper_readFromSDFile(): exception -> {}", e.getMessage());
        } finally {
            // Both streams are closed separately, so a failure closing one does not skip the
            // other.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignore) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }
        }
        return null;
    }
}
