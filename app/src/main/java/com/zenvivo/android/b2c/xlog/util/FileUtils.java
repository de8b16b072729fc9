/*
 * Stores and reads small string values as files under the app's cache directory, with a key used
 * as the relative file name. writeCacheFile goes through openCacheOutputStream and readCacheFile
 * goes through openCacheInputStream, so both resolve a key to the same path. Both sides encode and
 * decode with the platform default charset. Failures are swallowed and show up only as a null
 * return or as a write that did not happen.
 */
package com.zenvivo.android.b2c.xlog.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    private FileUtils() {
    }

    // Deletes files; directories are walked but not removed themselves.
    public static void deleteRecursively(File file) {
        if (file != null && file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                // listFiles returns null when the directory cannot be listed, and the check below
                // turns that case into a no-op.
                File[] files = file.listFiles();
                if (files != null) {
                    for (File e : files) {
                        deleteRecursively(e);
                    }
                }
            }
        }
    }

    /**
     * Returns null for a null key or context, a missing file, an empty file or any IOException, so
     * an empty stored value reads back as null rather than "". The byte count comes from
     * available(), the bytes are fetched with one read call, and they are decoded with the default
     * charset.
     */
    public static String readCacheFile(Context context, String key) {
        try (InputStream in = openCacheInputStream(context, key)) {
            if (in == null) {
                return null;
            }
            DataInputStream dataInputStream = new DataInputStream(in);
            String content;
            int length;
            if ((length = dataInputStream.available()) > 0) {
                byte[] bytes = new byte[length];
                dataInputStream.read(bytes);
                content = new String(bytes);
                return content;
            }
        } catch (IOException e) {

        }

        return null;
    }

    /**
     * Only builds the path under the cache directory; the file is neither created nor checked.
     */
    public static File getCacheFile(Context context, String fileName) {
        File cacheDir = context.getCacheDir();
        return new File(cacheDir, fileName);
    }

    public static InputStream openCacheInputStream(Context context, String key) {
        if (key == null) {
            return null;
        } else {
            if (context != null) {
                File direct = context.getCacheDir();
                File file = new File(direct, key);
                if (!file.exists()) {
                    return null;
                }

                try {
                    return new FileInputStream(file);
                } catch (FileNotFoundException e) {
                }
            }

            return null;
        }
    }

    /**
     * Parent directories are created first so that a key with path segments, such as "logs/a.txt",
     * can be written. Opening the stream truncates any existing file.
     */
    public static OutputStream openCacheOutputStream(Context context, String key) {
        if (key == null) {
            return null;
        } else {
            if (context != null) {
                File direct = context.getCacheDir();
                File file = new File(direct, key);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }

                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                }
            }

            return null;
        }
    }

    /**
     * An empty key, a null value or a null context skips the write silently. Try-with-resources
     * closes the stream, and any exception while opening, writing or closing is swallowed.
     */
    public static void writeCacheFile(Context context, String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            if (value != null) {
                if (context != null) {
                    try (OutputStream out = openCacheOutputStream(context, key)) {
                        if (out != null) {
                            byte[] bytes = value.getBytes();
                            out.write(bytes, 0, bytes.length);
                        }
                    } catch (Exception e) {
                    }

                }
            }
        }
    }
}
