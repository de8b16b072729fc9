/*
 * Static helpers for Android file I/O: they open, read, write, copy and delete files in the app's
 * private files dir, its internal and external cache dirs, a root given by EnvironmentUtils,
 * bundled assets and shared MediaStore collections. The higher-level methods build on the small
 * ones. The cache string helpers go through openCacheFileInput and openCacheFileOutput,
 * writeInternalString goes through writeInternalBytes, readFileString goes through readFileBytes
 * and openFileInput, and copyFileToPath goes through ensureDirectory and copyFile. The MIME
 * constants gate copyToMediaStore and choose its folder and collection. The class keeps only
 * constants, so no state carries between calls. No method declares a checked exception, so I/O
 * errors come back as null, false, 0 or a silent return.
 */
package com.evtanix.ifind.biz.common_utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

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
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    private static final String TAG = "FileUtils" ;

    public static final String MIME_PDF = "application/pdf";
    public static final String MIME_IMAGE = "image/*";
    public static final String MIME_AUDIO = "audio/*";
    public static final String MIME_VIDEO = "video/*";
    public static final String MIME_FILE = "file/*";
    private static final String ILLEGAL_FILE_NAME_PATTERN = "[^a-zA-Z0-9\u4E00-\u9FA5_\\-. ]";

    /**
     * Gives false for null, for a missing path and for a directory. deleteSilently uses it to pick
     * its file branch.
     */
    public static boolean isRegularFile(File file) {
        if (file == null) {
            return false;
        } else if (file.exists() && file.isFile()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gives false for null, for a missing path and for a regular file. listFilesIfDirectory and
     * deleteSilently use it as their directory test.
     */
    public static boolean isDirectory(File file) {
        if (file == null) {
            return false;
        } else if (file.exists() && file.isDirectory()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null unless the argument is an existing directory. Otherwise it returns
     * File.listFiles, which is empty for an empty directory and null on an I/O error.
     */
    public static File[] listFilesIfDirectory(File file) {
        if (isDirectory(file)) {
            return file.listFiles();
        }
        return null;
    }




    /**
     * Removes exactly one leading slash, so "//a" becomes "/a". A null name throws
     * NullPointerException. The private-file helpers call it because Context.openFileInput and
     * openFileOutput reject names that contain a path separator.
     */
    public static String stripLeadingSlash(String name) {
        if (name.startsWith("/")) {
            return name.substring(1);
        }

        return name;
    }

    /**
     * Opens an asset by its path under the assets root. A missing asset yields null instead of an
     * IOException. The caller owns the returned stream and must close it.
     */
    public static InputStream openAsset(Context context, String name) {
        try {
            return context.getAssets().open(name);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Tries the app's private files dir first and then the assets, so a private file overrides an
     * asset with the same name. A null context yields null.
     */
    public static InputStream openFileInput(Context context, String name) {
        InputStream inputStream = null;
        // Only the leading slash is stripped. A name like "cfg/a.json" still holds a separator, so
        // Context.openFileInput throws IllegalArgumentException and control takes the assets-only
        // branch below.
        name = stripLeadingSlash(name);

        if (context != null) {
            try {
                inputStream = context.openFileInput(name);
            } catch (FileNotFoundException e) {
                // Ignore not found as we try other ways
                inputStream = openAsset(context, name);
            } catch (IllegalArgumentException e) {
                // Invalid internal file name, try only open from assets
                try {
                    // Asset paths may contain subfolders, so this lookup is the only one that can
                    // serve a name with an inner slash. An IOException here leaves the result
                    // null.
                    inputStream = context.getAssets().open(name);
                } catch (IOException ex) {

                }
            } catch (Exception e) {

            }
        }

        // Null when context is null or no lookup succeeded. The caller must close a non-null
        // stream.
        return inputStream;
    }


    /**
     * 从内存目录中读取文件缓存数据
     *
     * @param name：文件名
     * @param context：
     * @return
     */
    public static InputStream openCacheFileInput(Context context, String name) {
        InputStream inputStream = null;
        if (name == null) {
            return null;
        }
        if (context != null) {
            File dir = context.getCacheDir();
            // The name resolves under getCacheDir() and may contain subfolders, unlike the
            // private-file helpers. A missing file returns null before any stream is opened.
            File file = new File(dir, name);
            if (!file.exists()) {
                return null;
            }
            try {
                inputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
            }
        }
        // A null context also ends here with null.
        return inputStream;
    }

    /**
     * 往内存目录中写入文件缓存数据
     *
     * @param context：
     * @param name：文件名
     * @return
     */
    public static OutputStream openCacheFileOutput(Context context, String name) {
        OutputStream outputStream = null;
        if (name == null) {
            return null;
        }
        if (context != null) {
            File dir = context.getCacheDir();
            File file = new File(dir, name);
            // Parent folders are created so that a nested name like "img/a.bin" can be written. If
            // they cannot be made, the FileOutputStream constructor throws and null is returned.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try {
                // Any existing file is truncated. The caller owns the stream and must close it.
                outputStream = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
            }
        }
        return outputStream;
    }

    /**
     * Opens a file in the private files dir with MODE_PRIVATE, which creates it or truncates
     * existing content. A null context, or a failure to create the file, returns null. A name that
     * still holds a separator after stripping makes Context.openFileOutput throw
     * IllegalArgumentException, and that is not caught here.
     */
    public static OutputStream openFileOutput(Context context, String name) {
        OutputStream outputStream = null;
        name = stripLeadingSlash(name);

        if (context != null) {
            try {
                outputStream = context.openFileOutput(name, Context.MODE_PRIVATE);
            } catch (FileNotFoundException e) {

            }
        }

        return outputStream;
    }

    /**
     * 从文件中读出字节数据
     *
     * @param file
     * @return
     */
    public static byte[] readBytes(File file) {

        ByteArrayOutputStream bao = null;
        BufferedInputStream bin = null;

        try {
            // file.length() only presizes the buffer; the loop below reads to end of stream, so
            // the result does not depend on that size. A null file throws NullPointerException at
            // this call.
            bao = new ByteArrayOutputStream((int) file.length());
            bin = new BufferedInputStream(new FileInputStream(file));

            byte[] bb = new byte[1024];
            int len = 0;

            // Reads in chunks of up to 1024 bytes until read returns -1. For example, a 2500-byte
            // file usually arrives as 1024, 1024 and 452 bytes.
            while (-1 != (len = bin.read(bb, 0, 1024))) {
                bao.write(bb, 0, len);
            }

            return bao.toByteArray();

        } catch (IOException e) {
            // Any I/O error, including a missing file in the FileInputStream constructor, discards
            // the partial data and returns null. The finally block still closes both streams.
            return null;
        } finally {
            try {
                if (bao != null) {
                    bao.close();
                }
                if (bin != null) {
                    bin.close();
                }
            } catch (IOException e) {

            }
        }

    }

    public static String readString(File file) {
        // Delegates with UTF-8 as the charset.
        return readString(file, "UTF-8");
    }

    /**
     * 从文件读取字符串
     *
     * @param file
     * @param encoding：编码方式
     * @return
     */
    public static String readString(File file, String encoding) {
        String stringOut = null;
        InputStream in = null;
        int length = 0;
        byte[] buffer = null;

        // A null or missing file skips all reading and returns null.
        if (file != null && file.exists()) {
            try {
                in = new FileInputStream(file);
                // available() is taken as the file size and the buffer is filled with a single
                // read call. The string covers only the bytes that call returned. An empty file
                // gives null, not "".
                length = in.available();

                if (length > 0) {
                    buffer = new byte[length];
                    length = in.read(buffer);
                    // A null or empty encoding falls back to UTF-8. An unknown charset name throws
                    // UnsupportedEncodingException, which is an IOException, so it is printed and
                    // the result stays null.
                    if (TextUtils.isEmpty(encoding)) {
                        encoding = "UTF-8";
                    }
                    if (length < 0) {
                        return null;
                    } else
                        stringOut = new String(buffer, 0, length, encoding);
                }
            } catch (IOException e) {

                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {

                        e.printStackTrace();
                    }
                }
            }
        }

        return stringOut;
    }

    public static String readAssetString(AssetManager asset, String assetFileName) {
        String stringOut = null;
        InputStream in = null;
        int length = 0;
        byte[] buffer = null;

        // Reads a whole asset as UTF-8 the same way readString reads a file: the size comes from
        // available(), then one read call. A null manager, an empty name, a missing asset or zero
        // available bytes gives null.
        if (asset != null && !TextUtils.isEmpty(assetFileName)) {
            try {
                in = asset.open(assetFileName);
                length = in.available();
                if (length > 0) {
                    buffer = new byte[length];
                    length = in.read(buffer);
                    stringOut = new String(buffer, 0, length, "UTF-8");
                }
            } catch (IOException e) {

                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {

                        e.printStackTrace();
                    }
                }
            }
        }
        return stringOut;
    }

    /**
     * 把String数据写入Cache文件
     *
     * @param context：
     * @param name：文件名
     * @param value：数据串
     */
    public static boolean writeCacheString(Context context, String name, String value) {
        boolean success = false;

        // Rejects an empty name, a null value or a null context before touching disk. An empty
        // value still creates an empty cache file and returns true.
        if (TextUtils.isEmpty(name) || value == null || context == null) {
            return false;
        }
        OutputStream os = null;

        try {
            os = openCacheFileOutput(context, name);

            if (os != null) {
                // getBytes() uses the platform default charset, which is UTF-8 on Android. That
                // matches the UTF-8 decode in readCacheString.
                byte[] string_bytes = value.getBytes();
                os.write(string_bytes, 0, string_bytes.length);
                // Set only after the write returns. A failed open, or an exception during the
                // write, leaves it false.
                success = true;
            }
        } catch (Exception e) {

        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {

            }
        }

        return success;
    }

    /**
     * Checks its arguments and then writes through writeInternalBytes, replacing the file's
     * earlier content. Bad input and write errors produce no signal, because the method returns
     * nothing.
     */
    public static void writeInternalString(Context context, String name, String value) {
        if (TextUtils.isEmpty(name) || value == null || context == null) {
            return;
        }

        writeInternalBytes(context, value.getBytes(), name);
    }

    /**
     * Reads back a file written by writeInternalString from the app's internal storage, decoded
     * with the default charset it was written with; null when there is no such file or it cannot
     * be read.
     */
    public static String readInternalString(Context context, String name) {
        if (TextUtils.isEmpty(name) || context == null) {
            return null;
        }
        InputStream is = null;
        try {
            is = context.openFileInput(name);
            // Unlike readFileBytes, this loops to end of stream, so the full file is read whatever
            // available() reports.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = is.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray());
        } catch (IOException | IllegalArgumentException e) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * Whether a file written by writeInternalString exists in the app's internal storage.
     */
    public static boolean isFileExist(Context context, String name) {
        if (TextUtils.isEmpty(name) || context == null) {
            return false;
        }
        // getFileStreamPath resolves the name inside the private files dir without opening the
        // file. A name containing a separator makes it throw IllegalArgumentException.
        return context.getFileStreamPath(name).exists();
    }

    /**
     * Deletes a file written by writeInternalString from the app's internal storage.
     */
    public static boolean deleteFile(Context context, String name) {
        if (TextUtils.isEmpty(name) || context == null) {
            return false;
        }
        // Context.deleteFile returns false when no file was removed.
        return context.deleteFile(name);
    }

    /**
     * 把byte数组数据写入内部存储文件
     *
     * @param context
     * @param bytes
     * @param name
     */
    public static void writeInternalBytes(Context context, byte[] bytes, String name) {


        // Does no null or empty checks of its own, unlike writeInternalString. MODE_PRIVATE
        // creates or truncates the file. If it cannot be opened, nothing is written.
        OutputStream os = null;
        try {
            os = context.openFileOutput(name, Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {

        }

        if (os == null) {
            return;
        }

        // Write and flush errors are swallowed, so a caller cannot tell a partial write from
        // success. The stream is closed on every path.
        try {
            os.write(bytes);
            os.flush();
        } catch (IOException e) {

        } finally {
            try {
                os.close();
            } catch (IOException e) {

            }
        }

    }


    /**
     * 把byte数组数据写入文件
     *
     * @param file:文件
     * @param bytes1：byte数据串
     */
    public static boolean writeBytes(File file, byte[] bytes1) {
        // Overwrite mode of writeBytesOrAppend.
        return writeBytesOrAppend(file, bytes1, false);
    }

    public static boolean writeBytesOrAppend(File file, byte[] bytes, boolean append) {

        // A null file or null bytes gives false. An empty array still creates or truncates the
        // file and returns true.
        if (file == null || bytes == null) {
            return false;
        }

        BufferedOutputStream os = null;
        try {
            // Missing parent folders are created so that a file in a new subtree can be written.
            // If mkdirs or createNewFile fails, the FileOutputStream constructor throws and false
            // is returned.
            if (file.getParentFile() != null) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
            }

            if (!file.exists()) {
                file.createNewFile();
            }

            // With append true, bytes are added at the end; with false, the file is truncated
            // first. For example, two appends of 3 bytes leave a 6-byte file.
            os = new BufferedOutputStream(new FileOutputStream(file, append));
            os.write(bytes);
            os.flush();
            // Reached only after write and flush succeed. The finally block still closes the
            // stream before the value is returned.
            return true;
        } catch (IOException e) {

        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
            }

        }

        return false;
    }

    /**
     * copy input stream to output stream, and close the two streams on success
     *
     * @param out
     * @param in
     * @return boolean 是否操作成功
     */
    public static boolean copyStream(OutputStream out, InputStream in) {
        // If either stream is null, false is returned and the other stream is left untouched.
        if (out == null || in == null) {
            return false;
        }

        try {
            byte[] bb = new byte[1024];
            int len = 0;
            // Copies in chunks of up to 1024 bytes until the input reports end of stream.
            while ((len = in.read(bb)) != -1) {
                out.write(bb, 0, len);
            }
            // Neither stream is closed on the IOException path, so callers such as
            // copyToMediaStore must close them themselves.
            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 写入 bytes
     *
     * @param file:文件
     * @param bytes1：byte数据串
     * @return boolean if return false, try again next time
     */
    public static boolean writeBytesChecked(File file, byte[] bytes1) {
        // Creates no parent folders, unlike writeBytes. A missing parent makes the
        // FileOutputStream constructor fail, so the method returns false. Existing content is
        // truncated.
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

        if (os == null) {
            return false;
        }

        // write
        try {
            os.write(bytes1);
            os.flush();
        } catch (IOException e) {

            // A failed write or flush returns false. The finally block still closes the stream.
            return false;
        } finally {
            try {
                os.close();
            } catch (IOException e) {

            }
        }

        return true;
    }

    /**
     * 把String数据写入文件
     *
     * @param file:文件
     * @param content：数据串
     */
    public static boolean writeString(File file, String content) {
        // Overwrite mode of writeStringOrAppend.
        return writeStringOrAppend(file, content, false);
    }

    public static boolean writeStringOrAppend(File file, String content, boolean append) {

        // A null file or null content gives false. An empty string still creates or truncates the
        // file and returns true.
        if (file == null || content == null) {
            return false;
        }

        BufferedWriter writer = null;

        try {
            if (file.getParentFile() != null) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
            }
            if (!file.exists()) {
                file.createNewFile();
            }

            // FileWriter encodes with the platform default charset, which is UTF-8 on Android.
            // append chooses between appending and truncating, as in writeBytesOrAppend.
            writer = new BufferedWriter(new FileWriter(file, append));
            writer.write(content);
            writer.flush();
            return true;
        } catch (IOException e) {

        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
            }

        }
        return false;

    }

    /**
     * 判断是否为支持的文件媒体类型.
     */
    public static boolean isSupportedMimeType(String mimeType) {
        // Exact, case-sensitive match against the five constants. For example, "application/pdf"
        // passes, while "Application/PDF" and "image/jpeg" do not.
        return !TextUtils.isEmpty(mimeType) && (MIME_PDF.equals(mimeType)
                || MIME_IMAGE.equals(mimeType)
                || MIME_AUDIO.equals(mimeType)
                || MIME_VIDEO.equals(mimeType)
                || MIME_FILE.equals(mimeType));
    }

    /**
     * copy desOrgFile to desFile
     *
     * @param desOrgFile source file
     * @param desFile    destination file
     * @return boolean
     */
    public static boolean copyFile(File desOrgFile, File desFile) {
        boolean isComplete = false;
        // Both files must already exist and the destination must be a regular file. copyFileToPath
        // and copyFilesToDirectory create it before calling. A missing destination returns false
        // without copying anything.
        if (desOrgFile == null || !desOrgFile.exists() ||
                desFile == null || !desFile.isFile() || !desFile.exists()) {
            return isComplete;
        }
        // try with resource 方式使用 FileInputStream 和 FileOutputStream
        try (FileInputStream fis = new FileInputStream(desOrgFile);
             FileOutputStream fos = new FileOutputStream(desFile)) {
            // The destination is truncated when opened and then filled in chunks of up to 1024
            // bytes. Try-with-resources closes both streams on every path.
            byte[] needRead = new byte[1024];
            int curRead;
            while ((curRead = fis.read(needRead)) != -1) {
                fos.write(needRead, 0, curRead);
            }
            // Set only after the loop reaches end of input. Any exception leaves false, including
            // the one thrown when the source is a directory.
            isComplete = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isComplete;
    }

    /**
     * 将源文件拷贝
     *
     * @param desOrgFile     源文件
     * @param desPublicDirectory 目的地的公共目录
     * @param desFileNameFile
     * @return
     */
    public static File copyFileToPath(File desOrgFile, String desPublicDirectory, String desFileNameFile) {
        // A null or missing source, or an empty directory or file name, returns null before
        // anything changes on disk.
        if (desOrgFile == null || !desOrgFile.exists() ||
                TextUtils.isEmpty(desPublicDirectory) || TextUtils.isEmpty(desFileNameFile)) {
            return null;
        }
        try {
            File dirFile = new File(desPublicDirectory);
            // ensureDirectory is given a depth of 5 for creating missing ancestors. A false result
            // stops the copy here with null.
            if (ensureDirectory(dirFile, 5) == false) {
                return null;
            }

            File desFile = new File(dirFile, desFileNameFile);
            // Any existing file is deleted and recreated empty so that copyFile's rule holds: the
            // destination must exist and be a regular file.
            if (desFile.exists()) {
                desFile.delete();
            }
            desFile.createNewFile();

            // The new file is returned only when copyFile reached end of input. Otherwise the
            // method falls through to null.
            if (copyFile(desOrgFile, desFile)) {
                return desFile;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将源文件拷贝到类型对应的公共目录
     */
    public static File copyFileToPublicDirectory(File desOrgFile, String type, String desFileNameFile) {
        // type is an Environment DIRECTORY_* name such as DIRECTORY_DOWNLOADS.
        // getExternalStoragePublicDirectory turns it into an absolute path, which copyFileToPath
        // copies into.
        return copyFileToPath(desOrgFile, Environment.getExternalStoragePublicDirectory(type).getAbsolutePath(), desFileNameFile);
    }

    /**
     * 将文件拷贝到对应的MediaStore中
     *
     * @param desOrgFile
     * @param desMimeType
     * @param desFileNameFile
     * @param cr
     * @return
     */
    public static Uri copyToMediaStore(File desOrgFile, String desMimeType, String desFileNameFile, ContentResolver cr) {
        // Runs only on API 29 and later, because RELATIVE_PATH and MediaStore.Downloads exist only
        // from that level. An unsupported MIME type or an empty name also returns null. The
        // source's existence is not checked here; a missing file fails later in FileInputStream
        // and returns null.
        if (desOrgFile == null || TextUtils.isEmpty(desFileNameFile) || !isSupportedMimeType(desMimeType) ||
                Build.VERSION.SDK_INT < 29) {
            return null;
        }

        final ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, desFileNameFile);
        values.put(MediaStore.MediaColumns.MIME_TYPE, desMimeType);
        // The file goes into a fixed subfolder under the public folder for the type. For MIME_PDF,
        // that is DIRECTORY_DOWNLOADS followed by the subfolder name and a trailing separator.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, getPublicDirectoryName(desMimeType) + File.separator + "iFinD" + File.separator);

        Uri mediaStoreUri = cr.insert(getMediaStoreUri(desMimeType), values);

        // 写入文件
        try (OutputStream os = cr.openOutputStream(mediaStoreUri);
             InputStream is = new FileInputStream(desOrgFile)) {
            // copyStream closes both streams only when the copy succeeds; the stream objects are
            // also closed here on every path.
            if (!copyStream(os, is)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // Returns the inserted row's URI only when copyStream reported success.
        return mediaStoreUri;
    }



    /**
     * copy files in desOrgDirFile to the desDirectoryFile
     * This method will copy files recursively
     *
     * @param desOrgDirFile source directory file
     * @param desDirFileFile    destination directory file
     */

    public static void copyFilesToDirectory(File[] desOrgDirFile, File desDirFileFile) {
        try {
            // The destination must already exist as a directory. A null or empty source array
            // returns with nothing copied. This check also ends the recursion for a directory
            // whose listFiles() is null.
            if (desOrgDirFile == null || desOrgDirFile.length <= 0 || desDirFileFile == null || !desDirFileFile.exists() || !desDirFileFile.isDirectory()) {
                return;
            }

            for (File file : desOrgDirFile) {
                if (file.isDirectory()) {
                    // Each subdirectory is mirrored by name under the destination and filled by
                    // recursion. For example, passing [a] where a holds b.txt, with target dst,
                    // yields dst/a/b.txt.
                    File fileDir = new File(desDirFileFile.getAbsolutePath() + File.separator + file.getName() + File.separator);
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    copyFilesToDirectory(file.listFiles(), fileDir);
                } else if (file.isFile()) {
                    File copiedFile = new File(desDirFileFile, file.getName());
                    // An absent target is created empty because copyFile refuses a missing
                    // destination. An existing target is overwritten.
                    if (!copiedFile.exists()) {
                        copiedFile.createNewFile();
                    }
                    if (copiedFile.exists()) {
                        copyFile(file, copiedFile);
                    }
                }
            }
        } catch (IOException e) {
            // An IOException from createNewFile ends the whole loop, so later entries at this
            // level are not copied.
            e.printStackTrace();
        }
    }

    /**
     * @param context
     * @param path
     * @param isCacheExternal true 对应SDCard,false 内部存储
     * @return
     */
    @Nullable
    public static File getCacheFile(Context context, String path, boolean isCacheExternal) {
        // isCacheExternal chooses between the external cache from getExternalCacheDir and the
        // internal getCacheDir(). The external one is null when no external storage is available,
        // and the method then returns null.
        File dir;
        if (isCacheExternal) {
            dir = FileUtils.getExternalCacheDir(context);
        } else {
            dir = context.getCacheDir();
        }
        if (dir == null) {
            return null;
        }
        // path may contain subfolders. For example, "img/a.png" under cache dir /x gives
        // /x/img/a.png, and /x/img is created first.
        String pathTemp = dir.getAbsolutePath() + File.separator + path;
        File file = new File(pathTemp);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }

        // An empty file is created if absent. If creation fails, the error is only printed and the
        // File is still returned.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException ignored) {
                ignored.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Creates the directory, and missing ancestors through recursion, with each level passing one
     * less than its own count. Starting from 5, levels with counts 5 down to 0 are tried, and a
     * level reached with -1 returns false. An existing directory returns true at once.
     */
    public static boolean ensureDirectory(File desDirectoryFile, int maxTryCount) {
        if (desDirectoryFile == null) {
            return false;
        }

        if (maxTryCount < 0) {
            return false;
        }

        try {
            if (desDirectoryFile.exists()) {
                return true;
            }

            File fileParent = desDirectoryFile.getParentFile();
            if (fileParent == null) {
                return false;
            }

            if (!fileParent.exists()) {
                // The prefix decrement lowers this call's count before the recursive call, so the
                // parent gets one less than this level.
                ensureDirectory(fileParent, --maxTryCount);
            }

            desDirectoryFile.mkdir();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;

    }

    /**
     * 创建目录
     */
    public static boolean createDirectory(String directory) {
        try {
            // Uses a depth of 5. A null directory makes new File throw NullPointerException, which
            // is printed and reported as false.
            return ensureDirectory(new File(directory), 5);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 创建外部目录，主要是在公共的Directory目录下
     *
     * @param directory 传入需要创建的目录名称
     * @return {@code true} 创建成功或者目录以及存在
     * {@code false} 创建失败，等待下次尝试
     */
    public static boolean createExternalDirectory(String directory) {
        // Returns false when FileConfig.isExternalStorageMounted() reports false. Otherwise it
        // resolves directory under EnvironmentUtils.getExternalRootDir() and uses mkdirs, so a
        // name like "a/b" creates both levels. It returns true when the directory already existed
        // or mkdirs succeeded.
        if (!FileConfig.isExternalStorageMounted()) {
            return false;
        }
        File dir = new File(EnvironmentUtils.getExternalRootDir(), directory);
        boolean isOK = dir.exists();
        if (isOK) {
            return true;
        } else {
            isOK = dir.mkdirs();
            return isOK;
        }
    }

    /**
     * 创建外部文件在公共的Directory目录下
     *
     * @param fileName
     * @return
     */
    public static File createExternalFile(String fileName) {
        // An empty name, or the mounted check returning false, gives null. An existing file is
        // returned as it is. Parent folders are not created, so a name inside a missing subfolder
        // makes createNewFile throw IOException, which becomes null.
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        if (!FileConfig.isExternalStorageMounted()) {
            return null;
        }
        try {
            File file = new File(EnvironmentUtils.getExternalRootDir(), fileName);
            if (!file.exists()) {
                boolean isCreated = file.createNewFile();
                if (!isCreated) {
                    return null;
                }
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }


    /**
     * 删除app的缓存
     *
     * @param name:缓存文件名
     * @param context：
     */
    public static boolean deleteCacheFile(Context context, String name) {
        // A null context, or a file that does not exist, returns false. A null name throws from
        // the File constructor.
        if (context != null) {
            File dir = context.getCacheDir();
            File f = new File(dir, name);
            if (f.exists()) {
                // Returns the result of delete once the file existed.
                return f.delete();
            }
        }
        return false;
    }

    /**
     * 删除制定文件
     *
     * @param path：文件路径
     * @return
     */
    public static boolean deleteFile(String path) {
        // Removes a single file or an empty directory. A missing path gives false. A null path
        // throws NullPointerException inside the try, which is printed and reported as false.
        try {
            File f = new File(path);
            if (f.exists())
                return f.delete();

        } catch (Exception e) {

            e.printStackTrace();
        }
        return false;
    }

    /**
     * 递归删除目录下的文件
     *
     * @param path：文件路径
     * @return
     */
    public static boolean deleteRecursively(File path) {
        // For a file, returns its delete result. For a directory, each child goes back through
        // this method and the call then returns true. A null or missing path gives false.
        if (path != null && path.exists()) {
            if (path.isFile()) {
                return path.delete();
            } else if (path.isDirectory()) {
                for (File child : path.listFiles()) {
                    deleteRecursively(child);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 静默删除文件
     *
     * @param path
     */
    public static void deleteSilently(File path) {
        // Children are removed by recursion before the directory's own delete, because File.delete
        // removes only empty directories. The extra file.delete() on a child that is already gone
        // just returns false. No result is reported.
        if (isRegularFile(path)) {
            path.delete();
            return;
        }
        if (isDirectory(path)) {
            // listFiles can be null for an unreadable directory. Then only path.delete() is tried,
            // and it fails if entries remain.
            File[] files = path.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    deleteSilently(file);
                    file.delete();
                }
            }
            path.delete();
        }
    }

    /**
     * 过滤文件名中的非法字符并限制其字节长度
     *
     * @param fileName
     * @return
     */
    public static String sanitizeFileName(String fileName) {
        // Null or empty input is returned unchanged.
        if (!TextUtils.isEmpty(fileName)) {
            fileName = fileName.replaceAll(ILLEGAL_FILE_NAME_PATTERN, "");
            byte value[] = fileName.getBytes();
            if (value.length > 240) {
                // The prefix grows one char at a time, so the cut always falls on a character
                // boundary. No surrogate pair can be split, because the pattern has already
                // removed every character outside the allowed ranges.
                for (int i = 1; i <= fileName.length(); i++) {
                    String str = fileName.substring(0, i);
                    if (str.getBytes().length > 240) {
                        fileName = fileName.substring(0, i - 1);
                        break;
                    }
                }
            }
        }
        return fileName;
    }

    /**
     * Cache方式 ,从文件中读字符串
     *
     * @param fileName:文件名
     * @param context
     * @return
     */
    public static String readCacheString(String fileName, Context context) {
        // Takes the name first, unlike the other cache helpers. It decodes a cache file, such as
        // one written by writeCacheString, as UTF-8. A missing file, a null name or context, or
        // zero available bytes gives null.
        String data = null;
        DataInputStream input = null;
        InputStream inputStram = null;
        try {
            inputStram = FileUtils.openCacheFileInput(context, fileName);
            if (inputStram != null) {
                input = new DataInputStream(inputStram);
                int len = input.available();
                if (len > 0) {
                    byte[] buff = new byte[len];
                    // Like readString, it sizes the buffer from available() and fills it with a
                    // single read call.
                    input.read(buff);
                    data = new String(buff, "UTF-8");
                }
            }
        } catch (IOException e) {

        } finally {
            // Both wrappers are closed. Closing the DataInputStream after its underlying stream is
            // harmless, because closing a stream that is already closed has no effect.
            try {
                if (inputStram != null) {
                    inputStram.close();
                }
            } catch (IOException e) {

            }
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {

                e.printStackTrace();
            }
        }

        return data;
    }

    /**
     * 获取外部缓存目录
     *
     * @param context
     * @return
     */
    public static File getExternalCacheDir(Context context) {
        File externalCacheDir = null;
        if (context != null) {
            try {
                // Prefers the first entry of ContextCompat.getExternalCacheDirs, which is the
                // primary external storage. It falls back to Context.getExternalCacheDir when that
                // entry is null, as it is when the storage is unavailable. A null context or any
                // exception leaves null.
                File[] cachDirArray = ContextCompat.getExternalCacheDirs(context);
                if (cachDirArray != null && cachDirArray.length > 0) {
                    externalCacheDir = cachDirArray[0];
                }
                if (externalCacheDir == null) {
                    externalCacheDir = context.getExternalCacheDir();
                }
            } catch (Exception ignored) {
            }
        }
        return externalCacheDir;
    }

    public static byte[] readFileBytes(Context context, String fileName) {
        // Goes through openFileInput, so a private file wins over an asset with the same name. A
        // missing file in both places returns null.
        InputStream in = FileUtils.openFileInput(context, fileName);
        if (in == null) {
            // don't alert when file not exists
            return null;
        }

        byte[] data;

        try {
            int length = in.available();

            // An empty source returns null, not an empty array. The finally block below still
            // closes the stream on this early return.
            if (length == 0)
                return null;

            data = new byte[length];
            in.read(data);
        } catch (IOException e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException e) {

            }
        }

        return data;
    }

    public static String readFileString(Context context, String fileName) {
        byte[] fileBytes = readFileBytes(context, fileName);
        if (fileBytes != null && fileBytes.length > 0) {
            // Decodes with the platform default charset, UTF-8 on Android. Null or empty bytes
            // give null.
            return new String(fileBytes);
        }
        return null;
    }

    /**
     * 获取文件字节大小
     *
     * @param filePath
     * @return
     */
    public static long getFileSize(String filePath) {
        // Returns 0 for an empty path or a missing file, so from this value alone a missing file
        // looks the same as an empty one.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                return file.length();
            }
        }
        return 0;
    }

    public static String getPublicDirectoryName(String desMimeType) {
        if (!isSupportedMimeType(desMimeType)) {
            return null;
        }

        switch (desMimeType) {
            case FileUtils.MIME_PDF:
                return Environment.DIRECTORY_DOWNLOADS;
            case FileUtils.MIME_AUDIO:
                return Environment.DIRECTORY_MUSIC;
            case FileUtils.MIME_IMAGE:
                return Environment.DIRECTORY_DCIM;
            case FileUtils.MIME_VIDEO:
                return Environment.DIRECTORY_MOVIES;
            case FileUtils.MIME_FILE:
                return Environment.DIRECTORY_DOCUMENTS;
            default:
                return null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static Uri getMediaStoreUri(String desMimeType) {
        if (TextUtils.isEmpty(desMimeType)) {
            return null;
        }

        switch (desMimeType) {
            case FileUtils.MIME_PDF:
                return MediaStore.Downloads.EXTERNAL_CONTENT_URI;
            case FileUtils.MIME_AUDIO:
                return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            case FileUtils.MIME_IMAGE:
                return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            case FileUtils.MIME_VIDEO:
                return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            case FileUtils.MIME_FILE:
                return MediaStore.Files.getContentUri("external");
            default:
                return null;
        }
    }

    public static boolean cacheFileExists(Context context, String name) {
        // Checks existence under getCacheDir() without creating anything. context and name must be
        // non-null, because both are used directly.
        File dir = context.getCacheDir();
        File f = new File(dir, name);
        return f.exists();
    }

    public static boolean externalFileExists(String fileName) {
        // Resolves the name the same way createExternalFile does but only checks existence. An
        // empty name, or the mounted check returning false, gives false.
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        if (!FileConfig.isExternalStorageMounted()) {
            return false;
        }

        File file = new File(EnvironmentUtils.getExternalRootDir(), fileName);
        return file.exists();
    }

}
