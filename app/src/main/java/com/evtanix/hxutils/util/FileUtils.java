/*
 * Static helpers that read, write, copy, list and delete files in an Android app's private files
 * directory, its cache directory, external storage and bundled assets. Most methods first pass
 * their arguments to PatchProxy.proxy with the shared changeQuickRedirect field. When the proxy
 * reports isSupported, they return its result; otherwise they run their own body. Higher-level
 * helpers build on lower ones: readInternalBytes goes through openInternalInputStream, which
 * strips a leading slash and falls back to assets, and writeCacheText and readCacheText go through
 * the cache stream openers. The byte and text writers delegate to their mode-taking variants with
 * append set to false. Failures are mostly logged through CommonLog and reported as null, false or
 * -1 rather than thrown, and the methods that open streams leave closing them to the caller.
 */
package com.evtanix.hxutils.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.evtanix.hxutils.CommonLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class FileUtils {
    private final static String TAG = "FileUtils";
    /**
     * Robust hot-patch hook passed to the PatchProxy.proxy call at the top of most methods here;
     * each anonymous filter and comparator below declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Opens the name in the app's private files directory with mode 0 (Context.MODE_PRIVATE),
     * which replaces any existing contents. Returns null when context is null or the open fails,
     * and the caller must close the stream it gets.
     */
    public static OutputStream openInternalOutputStream(Context context, String name) {
        // When a patch handles this call, its result is returned as is and the body below never
        // runs; the same pattern starts the other proxied methods.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 59565, new Class[]{Context.class, String.class}, OutputStream.class);
        if (result.isSupported) {
            return (OutputStream) result.result;
        }
        // openFileOutput rejects names that contain a path separator, so one leading slash is
        // removed first; for example "/log.txt" becomes "log.txt".
        String stripLeadingSlash = stripLeadingSlash(name);
        FileOutputStream fileOutputStream = null;
        if (context != null) {
            try {
                fileOutputStream = context.openFileOutput(stripLeadingSlash, 0);
            } catch (FileNotFoundException e) {
                CommonLog.logException(e);
            }
        }
        return fileOutputStream;
    }

    /**
     * Reads the whole file in fixed-size chunks and returns its bytes, or null when the file
     * cannot be opened or read.
     */
    public static byte[] readFileBytes(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 59591, new Class[]{File.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            // The file length is only the initial capacity of the buffer, so most files fit
            // without regrowing it; the loop below still reads until end of stream, whatever the
            // length reports.
            byteArrayOutputStream = new ByteArrayOutputStream((int) file.length());
            bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
            byte[] bArr = new byte[1024];
            while (true) {
                // Each pass copies up to 1024 bytes until read returns -1. For a 2500-byte file
                // the passes read 1024, 1024 and 452 bytes, then -1 ends the loop.
                int read = bufferedInputStream.read(bArr, 0, 1024);
                if (-1 == read) {
                    break;
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            // A missing file surfaces here as FileNotFoundException, an IOException, so it also
            // yields null; the finally block still closes whichever streams were opened.
            return null;
        } finally {
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Decodes the file as UTF-8 through readFileTextWithCharset, so it returns null for a null,
     * missing, empty or unreadable file.
     */
    @Nullable
    public static String readFileText(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 59583, new Class[]{File.class}, String.class);
        return result.isSupported ? (String) result.result : readFileTextWithCharset(file, "UTF-8");
    }

    /**
     * Returns the file's text in the given charset, or null when the file is null or missing,
     * reports no available bytes, or fails to read.
     */
    public static String readFileTextWithCharset(File file, String encoding) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, encoding}, null, changeQuickRedirect, true, 59584, new Class[]{File.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String str = null;
        FileInputStream fileInputStream = null;
        if (file != null && file.exists()) {
            try {
                fileInputStream = new FileInputStream(file);
                // The buffer is sized from available() and filled by a single read. The string is
                // built from the count that read returns, so only bytes actually read are decoded.
                // An empty file reports 0 and gives null rather than "".
                int available = fileInputStream.available();
                if (available > 0) {
                    byte[] bArr = new byte[available];
                    int read = fileInputStream.read(bArr);
                    // A null or empty encoding falls back to UTF-8. An unknown charset name makes
                    // the String constructor throw UnsupportedEncodingException, which is an
                    // IOException and so is logged and yields null.
                    if (TextUtils.isEmpty(encoding)) {
                        encoding = "UTF-8";
                    }
                    if (read >= 0) {
                        str = new String(bArr, 0, read, encoding);
                    }
                }
            } catch (IOException e) {
                CommonLog.logException(e);
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        CommonLog.logException(e);
                    }
                }
            }
        }
        return str;
    }

    /**
     * Reads a bundled asset as UTF-8 text with the same available()-sized single read. Returns
     * null for a null manager, an empty name, an empty asset or an open failure.
     */
    public static String readAssetText(AssetManager assetManager, String filename) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{assetManager, filename}, null, changeQuickRedirect, true, 59582, new Class[]{AssetManager.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String str = null;
        InputStream inputStream = null;
        if (!(assetManager == null || TextUtils.isEmpty(filename))) {
            try {
                inputStream = assetManager.open(filename);
                int available = inputStream.available();
                if (available > 0) {
                    byte[] bArr = new byte[available];
                    int read = inputStream.read(bArr);
                    str = new String(bArr, 0, read, "UTF-8");
                }
            } catch (IOException e) {
                CommonLog.logException(e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        CommonLog.logException(e);
                    }
                }
            }
        }
        return str;
    }

    /**
     * Writes data into a file under the app cache directory through openCacheOutputStream. Returns
     * true only when the stream opened and the write finished; empty names, null data and a null
     * context give false before any file is touched.
     */
    public static boolean writeCacheText(Context context, String filename, String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, filename, data}, null, changeQuickRedirect, true, 59579, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (TextUtils.isEmpty(filename) || data == null || context == null) {
            return false;
        }
        OutputStream outputStream = null;
        try {
            outputStream = openCacheOutputStream(context, filename);
            if (outputStream != null) {
                // getBytes() without an argument encodes with the platform default charset, while
                // readCacheText always decodes as UTF-8.
                byte[] bytes = data.getBytes();
                outputStream.write(bytes, 0, bytes.length);
            } else {
                return false;
            }
        } catch (Exception e) {
            CommonLog.logException(e);
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    CommonLog.logException(e);
                }
            }
        }
        return true;
    }

    /**
     * Writes data to the app's private files directory with mode 0, replacing any existing
     * contents. There is no return value: an open failure is logged, and a write IOException is
     * dropped after the stream is closed.
     */
    public static void writeInternalBytes(Context context, byte[] data, String filename) {
        if (!PatchProxy.proxy(new Object[]{context, data, filename}, null, changeQuickRedirect, true, 59576, new Class[]{Context.class, byte[].class, String.class}, Void.TYPE).isSupported) {
            OutputStream outputStream = null;
            try {
                outputStream = context.openFileOutput(filename, 0);
            } catch (FileNotFoundException e) {
                CommonLog.logException(e);
            }
            // When the open failed, the stream is still null and nothing is written.
            if (outputStream != null) {
                try {
                    outputStream.write(data);
                    outputStream.flush();
                    try {
                        outputStream.close();
                    } catch (IOException e2) {
                    }
                } catch (IOException e3) {
                    try {
                        outputStream.close();
                    } catch (IOException e4) {
                    }
                } catch (Throwable th) {
                    try {
                        outputStream.close();
                    } catch (IOException e5) {
                    }
                    throw th;
                }
            }
        }
    }

    /**
     * Same flow as writeInternalBytes, but it opens the file in append mode, so two calls writing
     * "ab" and then "cd" leave "abcd" in the file.
     */
    public static void writeInternalBytesShared(Context context, byte[] data, String filename) {
        if (!PatchProxy.proxy(new Object[]{context, data, filename}, null, changeQuickRedirect, true, 59577, new Class[]{Context.class, byte[].class, String.class}, Void.TYPE).isSupported) {
            OutputStream outputStream = null;
            try {
                // 32768 is Context.MODE_APPEND
                outputStream = context.openFileOutput(filename, 32768);
            } catch (FileNotFoundException e) {
                CommonLog.logException(e);
            }
            if (outputStream != null) {
                try {
                    outputStream.write(data);
                    outputStream.flush();
                    try {
                        outputStream.close();
                    } catch (IOException e2) {
                    }
                } catch (IOException e3) {
                    try {
                        outputStream.close();
                    } catch (IOException e4) {
                    }
                } catch (Throwable th) {
                    try {
                        outputStream.close();
                    } catch (IOException e5) {
                    }
                    throw th;
                }
            }
        }
    }

    /**
     * Replaces the file's contents by calling writeFileBytesWithMode with append set to false.
     */
    public static boolean writeFileBytes(File fi, byte[] data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fi, data}, null, changeQuickRedirect, true, 59586, new Class[]{File.class, byte[].class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : writeFileBytesWithMode(fi, data, false);
    }

    /**
     * Writes bytes to the file, creating missing parent directories and the file itself first.
     * Returns false for null arguments or any IOException.
     */
    public static boolean writeFileBytesWithMode(File fi, byte[] data, boolean append) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fi, data, Byte.valueOf(append ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 59585, new Class[]{File.class, byte[].class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (fi == null || data == null) {
            return false;
        }
        BufferedOutputStream bufferedOutputStream = null;
        try {
            // Parents are created before createNewFile, which throws IOException when the parent
            // is missing. The result of mkdirs is not checked, so a failure there shows up as that
            // exception. A bare relative name has no parent, and this step is skipped.
            if (!(fi.getParentFile() == null || fi.getParentFile().exists())) {
                fi.getParentFile().mkdirs();
            }
            if (!fi.exists()) {
                fi.createNewFile();
            }
            // With append true, existing bytes are kept and data goes after them; with false, the
            // stream truncates the file first.
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(fi, append));
            bufferedOutputStream.write(data);
            bufferedOutputStream.flush();
            // The finally block still closes the stream, flushing nothing more, before this value
            // reaches the caller.
            return true;
        } catch (IOException e) {
            CommonLog.logException(e);
            return false;
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    CommonLog.logException(e);
                }
            }
        }
    }

    /**
     * Truncates and rewrites the file without creating parent directories. When the parent is
     * missing, the FileOutputStream constructor throws FileNotFoundException, which is logged and
     * gives false.
     */
    public static boolean overwriteFileBytes(File fi, byte[] data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fi, data}, null, changeQuickRedirect, true, 59590, new Class[]{File.class, byte[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(fi);
        } catch (FileNotFoundException e) {
            CommonLog.logException(e);
        }
        if (outputStream == null) {
            return false;
        }
        try {
            outputStream.write(data);
            outputStream.flush();
        } catch (IOException e3) {
            // A write or flush failure returns false without logging; finally closes the stream
            // either way.
            return false;
        } finally {
            try {
                outputStream.close();
            } catch (IOException e4) {
            }
        }
        return true;
    }

    /**
     * Replaces the file's text by calling writeFileTextWithMode with append set to false.
     */
    public static boolean writeFileText(File file, String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, data}, null, changeQuickRedirect, true, 59587, new Class[]{File.class, String.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : writeFileTextWithMode(file, data, false);
    }

    /**
     * Text counterpart of writeFileBytesWithMode, with the same parent and file creation steps.
     * FileWriter encodes data with the platform default charset.
     */
    public static boolean writeFileTextWithMode(File file, String data, boolean append) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, data, Byte.valueOf(append ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 59588, new Class[]{File.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (file == null || data == null) {
            return false;
        }
        BufferedWriter bufferedWriter = null;
        try {
            if (!(file.getParentFile() == null || file.getParentFile().exists())) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            bufferedWriter = new BufferedWriter(new FileWriter(file, append));
            bufferedWriter.write(data);
            bufferedWriter.flush();
            return true;
        } catch (IOException e) {
            CommonLog.logException(e);
            return false;
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    CommonLog.logException(e);
                }
            }
        }
    }

    /**
     * Removes at most one leading slash: "/a/b.txt" becomes "a/b.txt", "//x" becomes "/x", and "x"
     * is returned unchanged. A null name throws, because startsWith is called on it.
     */
    public static String stripLeadingSlash(String filename) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filename}, null, changeQuickRedirect, true, 59566, new Class[]{String.class}, String.class);
        return result.isSupported ? (String) result.result : filename.startsWith("/") ? filename.substring(1) : filename;
    }

    /**
     * True only when an external cache directory exists, external storage is in the "mounted"
     * state, and at least 10485760 bytes (10 MiB) are free there.
     */
    public static boolean isExternalCacheAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 59574, new Class[0], Boolean.TYPE);
        // The conditions short-circuit in order, so a null cache directory skips the storage-state
        // and space checks. The -1 that getAvailableExternalSpace returns on failure always fails
        // the space threshold.
        return result.isSupported ? ((Boolean) result.result).booleanValue() : getExternalCacheDir(Utils.getApp()) != null && Environment.getExternalStorageState().equals("mounted") && getAvailableExternalSpace() >= 10485760L;
    }

    /**
     * Copies the source bytes into the target, whose old contents are replaced. The target must
     * already exist as a regular file; otherwise, or when the source is missing, it returns false
     * without copying.
     */
    public static boolean copyFile(File sFile, File tFile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sFile, tFile}, null, changeQuickRedirect, true, 59556, new Class[]{File.class, File.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (sFile == null || !sFile.exists() || tFile == null || !tFile.isFile() || !tFile.exists()) {
            return false;
        }
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(sFile);
            fileOutputStream = new FileOutputStream(tFile);
            // The copy runs in 1024-byte chunks and writes only the count each read returned, so
            // the last, shorter chunk does not carry stale bytes.
            byte[] bArr = new byte[1024];
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
            // True is returned only after the loop reaches end of stream; the finally block then
            // closes both streams.
            return true;
        } catch (Exception e) {
            CommonLog.logException(e);
            return false;
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                CommonLog.logException(e);
            }
        }
    }

    /**
     * Copies each file and subdirectory in oriFiles into distDir, recursing into subdirectories.
     * Nothing happens for a null or empty array, or a distDir that is not an existing directory.
     */
    public static void copyFilesToDirectory(File[] oriFiles, File distDir) {
        if (!PatchProxy.proxy(new Object[]{oriFiles, distDir}, null, changeQuickRedirect, true, 59557, new Class[]{File[].class, File.class}, Void.TYPE).isSupported) {
            try {
                if (!(oriFiles == null || oriFiles.length <= 0 || distDir == null || !distDir.exists() || !distDir.isDirectory())) {
                    for (File file : oriFiles) {
                        if (file.isDirectory()) {
                            // Each source directory is mirrored by name under distDir and filled
                            // by recursing with its listing; the trailing separator does not
                            // change the path File resolves to.
                            File file2 = new File(distDir.getAbsolutePath() + File.separator + file.getName() + File.separator);
                            if (!file2.exists()) {
                                file2.mkdirs();
                            }
                            copyFilesToDirectory(file.listFiles(), file2);
                        } else if (file.isFile()) {
                            // An empty target is created first because copyFile refuses targets
                            // that do not exist yet; the result of copyFile is ignored.
                            File file3 = new File(distDir, file.getName());
                            if (!file3.exists()) {
                                file3.createNewFile();
                            }
                            if (file3.exists()) {
                                copyFile(file, file3);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                CommonLog.logException(e);
            }
        }
    }

    /**
     * Returns a File under the internal or external cache directory and creates it, with its
     * parent directories, when it is missing.
     */
    public static File getOrCreateCacheFile(Context context, String filename, boolean external) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, filename, Byte.valueOf(external ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 59561, new Class[]{Context.class, String.class, Boolean.TYPE}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        File cacheDir = external ? getExternalCacheDir(context) : context.getCacheDir();
        // The name may include subdirectories; for example "img/a.png" resolves to
        // <cache>/img/a.png, and img is created by the mkdirs step below.
        File file = new File(cacheDir.getAbsolutePath() + File.separator + filename);
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                // A creation failure is only printed, and the File is returned anyway, so it may
                // not exist on disk.
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Returns a file at the root of external storage, creating it when needed. Returns null for an
     * empty name, a failed creation or an IOException.
     */
    public static File createExternalFile(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 59560, new Class[]{String.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        try {
            File file = new File(Environment.getExternalStorageDirectory(), fileName);
            // exists() is checked first because createNewFile returns false for a file that is
            // already there, which would otherwise count as a failure.
            if (file.exists() || file.createNewFile()) {
                return file;
            }
            LogUtils.eTag(TAG, "createExternalFile: create file fail....");
            return null;
        } catch (IOException e) {
            CommonLog.logException(e);
            return null;
        }
    }

    /**
     * Creates the named directory under the external storage root and returns true when the path
     * already exists or mkdirs succeeds; on failure it logs and returns false.
     */
    public static boolean createExternalDir(String dirName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dirName}, null, changeQuickRedirect, true, 59559, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        File file = new File(Environment.getExternalStorageDirectory(), dirName);
        if (file.exists() || file.mkdirs()) {
            return true;
        }
        LogUtils.eTag(TAG, "createExternalFileDir: create dir fail....");
        return false;
    }

    /**
     * Deletes the path and returns the result of delete, or false when the path does not exist. A
     * null path makes the File constructor throw, which the catch turns into false.
     */
    public static boolean deleteFile(String pathName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pathName}, null, changeQuickRedirect, true, 59567, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            File file = new File(pathName);
            if (file.exists()) {
                return file.delete();
            }
            return false;
        } catch (Exception e) {
            CommonLog.logException(e);
            return false;
        }
    }

    /**
     * Deletes a file in the internal cache directory. It returns false for a null context or a
     * missing file.
     */
    public static boolean deleteCacheFile(Context context, String filename) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, filename}, null, changeQuickRedirect, true, 59569, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (context != null) {
            File file = new File(context.getCacheDir(), filename);
            // Returns the result of delete() once the file is found.
            if (file.exists()) {
                return file.delete();
            }
        }
        return false;
    }

    /**
     * Deletes a file, or every file under a directory tree. Returns false for null or missing
     * input and for a file whose deletion failed. For a directory it returns true whatever the
     * children's results; for example, with a/x.txt and a/b/y.txt, both files go and a and a/b
     * remain.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileOrDirectory}, null, changeQuickRedirect, true, 59589, new Class[]{File.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (fileOrDirectory == null || !fileOrDirectory.exists()) {
            return false;
        }
        if (fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        }
        // Only the files inside are deleted; the directories themselves are kept
        if (fileOrDirectory.isDirectory()) {
            for (File deleteRecursive : fileOrDirectory.listFiles()) {
                deleteRecursive(deleteRecursive);
            }
        }
        return true;
    }

    /**
     * Deletes a file, or a directory together with everything under it, depth first, ignoring
     * every result. Null or missing input does nothing.
     */
    public static void deleteRecursiveQuietly(File fileOrDirectory) {
        if (!PatchProxy.proxy(new Object[]{fileOrDirectory}, null, changeQuickRedirect, true, 59558, new Class[]{File.class}, Void.TYPE).isSupported) {
            if (isExistingFile(fileOrDirectory)) {
                fileOrDirectory.delete();
            } else if (isExistingDirectory(fileOrDirectory)) {
                File[] listFiles = fileOrDirectory.listFiles();
                if (!(listFiles == null || listFiles.length <= 0)) {
                    for (File file : listFiles) {
                        deleteRecursiveQuietly(file);
                        // The recursive call has already removed this entry, so this delete
                        // normally finds nothing; its result is ignored.
                        file.delete();
                    }
                }
                // The directory itself is deleted last, after its children have been removed,
                // because delete fails on a directory that is not empty.
                fileOrDirectory.delete();
            }
        }
    }

    /**
     * Deletes up to maxCountToDelete files in dir whose names start with prefixes, oldest
     * modification time first. Returns false when nothing matches and true otherwise, even when
     * nothing was deleted.
     */
    public static boolean trimFilesWithPrefix(final File dir, final String prefixes, int maxCountToDelete) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dir, prefixes, Integer.valueOf(maxCountToDelete)}, null, changeQuickRedirect, true, 59572, new Class[]{File.class, String.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        File[] listFiles = dir.listFiles(new FilenameFilter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean accept(File parent, String name) {
                PatchProxyResult acceptResult = PatchProxy.proxy(new Object[]{parent, name}, this, changeQuickRedirect, false, 59593, new Class[]{File.class, String.class}, Boolean.TYPE);
                // The parent identity check limits matches to entries listed from dir itself; the
                // name must start with the whole prefixes string.
                return acceptResult.isSupported ? ((Boolean) acceptResult.result).booleanValue() : parent == dir && name.startsWith(prefixes);
            }
        });
        if (listFiles == null || listFiles.length <= 0) {
            return false;
        }
        ArrayList arrayList = new ArrayList(listFiles.length);
        arrayList.addAll(Arrays.asList(listFiles));
        // Oldest files first, so the oldest ones are deleted
        Collections.sort(arrayList, new Comparator<File>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(File o1, File o2) {
                PatchProxyResult compareResult = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 59594, new Class[]{File.class, File.class}, Integer.TYPE);
                if (compareResult.isSupported) {
                    return ((Integer) compareResult.result).intValue();
                }
                // The long difference is mapped to -1, 0 or 1 instead of being cast to int, which
                // could flip its sign. For o1 at 2000 ms and o2 at 1000 ms, the difference is
                // 1000, so compare returns 1 and o1 sorts after o2.
                long lastModified = o1.lastModified() - o2.lastModified();
                if (lastModified > 0) {
                    return 1;
                }
                return lastModified == 0 ? 0 : -1;
            }
        });
        // The count is capped at the list size. With 5 matches and a maximum of 3, the 3 oldest
        // are deleted; with a maximum of 10, all 5 are; with 0 or less, none are. The results of
        // delete are not checked.
        for (int i = 0; i < Math.min(arrayList.size(), maxCountToDelete); i++) {
            ((File) arrayList.get(i)).delete();
        }
        return true;
    }

    /**
     * Reads a file in the app cache directory as UTF-8 with the same available()-sized single
     * read. Returns null when the file is missing, empty or unreadable.
     */
    public static String readCacheText(String filename, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filename, context}, null, changeQuickRedirect, true, 59580, new Class[]{String.class, Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        InputStream inputStream = null;
        try {
            inputStream = openCacheInputStream(context, filename);
            if (inputStream == null) {
                return null;
            }
            DataInputStream dataInputStream = new DataInputStream(inputStream);
            int available = dataInputStream.available();
            if (available <= 0) {
                return null;
            }
            byte[] bArr = new byte[available];
            dataInputStream.read(bArr);
            return new String(bArr, "UTF-8");
        } catch (IOException e) {
            CommonLog.logException(e);
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    CommonLog.logException(e);
                }
            }
        }
    }

    /**
     * Returns the directory's listing, or null when the argument is not an existing directory.
     */
    public static File[] listDirectoryFiles(File directory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{directory}, null, changeQuickRedirect, true, 59553, new Class[]{File.class}, File[].class);
        if (result.isSupported) {
            return (File[]) result.result;
        }
        return isExistingDirectory(directory) ? directory.listFiles() : null;
    }

    /**
     * Finds the app's external cache directory, preferring the first entry from
     * ContextCompat.getExternalCacheDirs and falling back to Context.getExternalCacheDir when that
     * entry is null or the array is empty. Returns null for a null context.
     */
    public static File getExternalCacheDir(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 59581, new Class[]{Context.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        if (context == null) {
            return null;
        }
        File file = null;
        try {
            File[] externalCacheDirs = ContextCompat.getExternalCacheDirs(context);
            // Entries of this array can be null when their storage is unavailable, which the
            // fallback on the next line covers.
            if (externalCacheDirs != null && externalCacheDirs.length > 0) {
                file = externalCacheDirs[0];
            }
            return file == null ? context.getExternalCacheDir() : file;
        } catch (Exception e) {
            CommonLog.logException(e);
            // On an exception, the value found so far is returned, which is null when the failure
            // came before the assignment.
            return file;
        }
    }

    /**
     * Reads all bytes of a private file, or of the same-named asset when openInternalInputStream
     * falls back to assets. Returns null when neither can be opened, when no bytes are available,
     * or when a read fails.
     */
    public static byte[] readInternalBytes(Context context, String filename) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, filename}, null, changeQuickRedirect, true, 59573, new Class[]{Context.class, String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        InputStream openInternalInputStream = openInternalInputStream(context, filename);
        if (openInternalInputStream == null) {
            return null;
        }
        try {
            int available = openInternalInputStream.available();
            // An empty file gives null rather than an empty array, so callers cannot tell empty
            // and missing apart.
            if (available == 0) {
                return null;
            }
            byte[] bArr = new byte[available];
            // One read fills the buffer sized from available(); its count is not checked.
            openInternalInputStream.read(bArr);
            return bArr;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                openInternalInputStream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Returns -1 for a null prefix, 0 when listing dir gives null or finds no match, and otherwise
     * the number of entries directly in dir whose names start with prefix.
     */
    public static int countFilesWithPrefix(final String prefix, final File dir) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{prefix, dir}, null, changeQuickRedirect, true, 59571, new Class[]{String.class, File.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int i = 0;
        if (prefix == null) {
            return -1;
        }
        File[] listFiles = dir.listFiles(new FilenameFilter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean accept(File parent, String name) {
                PatchProxyResult acceptResult = PatchProxy.proxy(new Object[]{parent, name}, this, changeQuickRedirect, false, 59592, new Class[]{File.class, String.class}, Boolean.TYPE);
                return acceptResult.isSupported ? ((Boolean) acceptResult.result).booleanValue() : parent == dir && name.startsWith(prefix);
            }
        });
        if (listFiles != null) {
            i = listFiles.length;
        }
        return i;
    }

    /**
     * Returns the free bytes available to the app on the volume of the external cache directory,
     * or -1 when there is no such directory or StatFs fails.
     */
    public static long getAvailableExternalSpace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 59575, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        if (getExternalCacheDir(Utils.getApp()) == null) {
            return -1;
        }
        File externalCacheDir = getExternalCacheDir(Utils.getApp());
        try {
            StatFs statFs = new StatFs(externalCacheDir.getPath());
            // Both factors are widened to long before multiplying; 4096-byte blocks times
            // 1,000,000 free blocks is 4,096,000,000, which would overflow int.
            return ((long) statFs.getBlockSize()) * ((long) statFs.getAvailableBlocks());
        } catch (Exception e) {
            CommonLog.logException(e);
            return -1;
        }
    }

    /**
     * Checks the internal cache directory for the name. A null context throws, because there is no
     * guard before getCacheDir.
     */
    public static boolean cacheFileExists(Context context, String filename) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, filename}, null, changeQuickRedirect, true, 59578, new Class[]{Context.class, String.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : new File(context.getCacheDir(), filename).exists();
    }

    /**
     * False for an empty name; otherwise whether the name exists under the external storage root.
     */
    public static boolean externalFileExists(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 59562, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return !TextUtils.isEmpty(fileName) && new File(Environment.getExternalStorageDirectory(), fileName).exists();
    }

    /**
     * True only for a non-null path that exists and is a directory; listDirectoryFiles and
     * deleteRecursiveQuietly rely on it.
     */
    public static boolean isExistingDirectory(File directory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{directory}, null, changeQuickRedirect, true, 59554, new Class[]{File.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : directory != null && directory.exists() && directory.isDirectory();
    }

    /**
     * True only for a non-null path that exists and is a regular file.
     */
    public static boolean isExistingFile(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 59555, new Class[]{File.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : file != null && file.exists() && file.isFile();
    }

    /**
     * Opens a bundled asset. A missing asset gives null without logging, while other IO errors are
     * logged first; the caller must close the stream.
     */
    public static InputStream openAssetStream(Context context, String filename) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, filename}, null, changeQuickRedirect, true, 59564, new Class[]{Context.class, String.class}, InputStream.class);
        if (result.isSupported) {
            return (InputStream) result.result;
        }
        try {
            return context.getAssets().open(filename);
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e2) {
            CommonLog.logException(e2);
            return null;
        }
    }

    /**
     * Opens a file in the internal cache directory for reading. Returns null for a null name, a
     * null context, a missing file or an open failure.
     */
    public static InputStream openCacheInputStream(Context context, String filename) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, filename}, null, changeQuickRedirect, true, 59568, new Class[]{Context.class, String.class}, InputStream.class);
        if (result.isSupported) {
            return (InputStream) result.result;
        }
        if (filename == null) {
            return null;
        }
        FileInputStream fileInputStream = null;
        if (context != null) {
            File file = new File(context.getCacheDir(), filename);
            if (!file.exists()) {
                return null;
            }
            try {
                fileInputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                CommonLog.logException(e);
            }
        }
        return fileInputStream;
    }

    /**
     * Opens a file in the internal cache directory for writing and truncates any existing
     * contents. Returns null for a null name, a null context or an open failure; the caller must
     * close the stream.
     */
    public static OutputStream openCacheOutputStream(Context context, String filename) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, filename}, null, changeQuickRedirect, true, 59570, new Class[]{Context.class, String.class}, OutputStream.class);
        if (result.isSupported) {
            return (OutputStream) result.result;
        }
        if (filename == null) {
            return null;
        }
        FileOutputStream fileOutputStream = null;
        if (context != null) {
            File file = new File(context.getCacheDir(), filename);
            // Parents are created so that names with subdirectories, such as "sub/x.json", can be
            // opened; the result of mkdirs is not checked.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try {
                fileOutputStream = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                CommonLog.logException(e);
            }
        }
        return fileOutputStream;
    }

    /**
     * Opens a private file for reading, falling back to the same-named bundled asset. Returns null
     * when context is null or neither source opens.
     */
    public static InputStream openInternalInputStream(Context context, String filename) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, filename}, null, changeQuickRedirect, true, 59563, new Class[]{Context.class, String.class}, InputStream.class);
        if (result.isSupported) {
            return (InputStream) result.result;
        }
        String stripLeadingSlash = stripLeadingSlash(filename);
        InputStream inputStream = null;
        if (context != null) {
            try {
                // The leading slash was stripped above because openFileInput rejects names
                // containing a path separator.
                inputStream = context.openFileInput(stripLeadingSlash);
            } catch (FileNotFoundException e) {
                // Falls back to the bundled asset of the same name
                inputStream = openAssetStream(context, stripLeadingSlash);
            } catch (IllegalArgumentException e2) {
                try {
                    inputStream = context.getAssets().open(stripLeadingSlash);
                } catch (FileNotFoundException e3) {
                    CommonLog.logException(e3);
                } catch (IOException e4) {
                    CommonLog.logException(e4);
                }
            } catch (Exception e5) {
                CommonLog.logException(e5);
            }
        }
        return inputStream;
    }

    /**
     * The shared external directory of the given type, e.g. {@link Environment#DIRECTORY_PICTURES};
     * it may not exist yet.
     */
    public static File getPublicDirectory(String type) {
        return Environment.getExternalStoragePublicDirectory(type);
    }

    /**
     * 应用根目录，即应用私有文件目录；context 为空时返回 null
     */
    public static File getAppRootDir(Context context) {
        return context == null ? null : context.getFilesDir();
    }

    /**
     * 应用私有文件目录的路径；context 为空时返回空串
     */
    public static String getAppFilesDirPath(Context context) {
        File dir = getAppRootDir(context);
        // The File returned by getAppRootDir is null only when context is null, so an empty path
        // here means no context was given.
        return dir == null ? "" : dir.getAbsolutePath();
    }
}
