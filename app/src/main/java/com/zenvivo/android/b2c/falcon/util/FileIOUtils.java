/*
 * Reads, writes and copies files on local storage and copies assets out of the APK. Path-based
 * public methods turn a string into a File with getFileByPath, which gives null for a blank path,
 * then delegate to private File-based workers that treat that null as failure. Writers first make
 * sure the parent directories and the file exist through createOrExistsFile. Most I/O errors are
 * logged through LocalFalconLogger and reported as false or null; copyAssetsToPath instead
 * declares IOException for asset reads.
 */
package com.zenvivo.android.b2c.falcon.util;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * <li>文件操作工具类</li>
 */
public final class FileIOUtils {

    private static final int BUFFER_SIZE = 8192;

    private FileIOUtils() {
    }

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * 创建文件目录
     *
     * @param file 文件
     * @return 是否存在
     */
    private static boolean createOrExistsDir(final File file) {
        // True when the path already is a directory or mkdirs created it; an existing plain file
        // at that path gives false.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    private static boolean createOrExistsFile(final File file) {
        if (file == null) {
            return false;
        }
        // An existing directory at the path gives false; an existing file is reused as is, and the
        // writers decide whether to append or overwrite.
        if (file.exists()) {
            return file.isFile();
        }
        // getParentFile is null for a bare relative name such as a.txt, and
        // createOrExistsDir(null) returns false, so such a file is never created here.
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            LocalFalconLogger.logException(e);
            return false;
        }
    }

    public static File getFileByPath(final String filePath) {
        return isBlank(filePath) ? null : new File(filePath);
    }

    public static String getFileNameByPath(final String filePath) {
        if (filePath == null) {
            return null;
        }
        // Only '/' counts as a separator: a/b.js gives b.js, a trailing slash gives an empty
        // string, and a path without a slash gives null rather than the whole name.
        int lastSep = filePath.lastIndexOf("/");
        if (lastSep != -1) {
            return filePath.substring(lastSep + 1);
        }
        return null;
    }

    /**
     * 递归统计文件数量
     *
     * @param file 文件夹
     * @return 文件总数
     */
    public static int getFileCount(File file) {
        // Only non-directory entries are counted, recursing into subfolders, so empty folders add
        // 0; a null argument throws NullPointerException, and a folder whose listFiles returns
        // null counts as 0.
        if (!file.exists()) {
            return 0;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            int count = 0;
            if (files != null) {
                for (File f : files) {
                    count += getFileCount(f);
                }
            }
            return count;
        } else {
            return 1;
        }
    }

    private static boolean isFileExists(final File file) {
        return file != null && file.exists();
    }

    public static boolean isFileExistsByPath(final String filePath) {
        return isFileExists(getFileByPath(filePath));
    }

    private static boolean isBlank(final String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 复制文件夹
     *
     * @param context    Context
     * @param assetsPath assetsPath
     * @param destPath   destPath
     * @return 是否复制成功
     * @throws IOException 读取assets失败
     */
    public static boolean copyAssetsToPath(Context context, String assetsPath, String destPath) throws IOException {
        // An empty listing is taken to mean assetsPath is a file, which is written out; otherwise
        // each child is copied recursively.
        String[] list = context.getAssets().list(assetsPath);
        boolean flag = false;
        if (list == null || list.length == 0) {
            // destPath and assetsPath are joined without a separator, so destPath needs its own
            // trailing one; destPath /data/x/ with assetsPath web/index.html writes
            // /data/x/web/index.html.
            return writeFileFromStreamByPath(destPath + assetsPath, context.getAssets().open(assetsPath));
        } else {
            String subDir;
            // 如果是目录
            for (String aList : list) {
                subDir = aList;
                // The first failed child stops the copy and returns false, leaving files copied
                // before it in place.
                flag = copyAssetsToPath(context, assetsPath + File.separator + subDir, destPath);
                if (!flag) {
                    return false;
                }
            }
            return flag;
        }
    }

    private static byte[] readFileToBytes(File file) {
        if (!isFileExists(file)) {
            return null;
        }
        byte[] data = null;
        try (FileInputStream fis = new FileInputStream(file);
             ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            // Reads in 8192-byte chunks until end of stream; an I/O error mid-read is logged and
            // null is returned, dropping the partial data.
            while ((len = fis.read(buffer, 0, BUFFER_SIZE)) != -1) {
                baos.write(buffer, 0, len);
            }
            data = baos.toByteArray();
        } catch (IOException e) {
            LocalFalconLogger.logException(e);
        }
        return data;
    }

    public static byte[] readFileToBytesByPath(final String filePath) {
        return readFileToBytes(getFileByPath(filePath));
    }

    private static String readFileToString(File file) {
        if (!isFileExists(file)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
            String line;
            // Lines are rejoined with the platform line separator and no trailing one, so a file
            // holding a, CRLF, b, LF reads back as a, separator, b; the bytes are decoded with the
            // default charset, and an empty file gives an empty string.
            if ((line = reader.readLine()) != null) {
                sb.append(line);
                while ((line = reader.readLine()) != null) {
                    sb.append(LINE_SEPARATOR).append(line);
                }
            }
            return sb.toString();
        } catch (IOException e) {
            LocalFalconLogger.logException(e);
            return null;
        }
    }

    public static String readFileToStringByPath(final String filePath) {
        return readFileToString(getFileByPath(filePath));
    }

    /**
     * The input stream is read to its end but not closed here, so the caller keeps ownership of
     * it.
     */
    public static byte[] toByteArray(InputStream input) {
        if (input == null) {
            return null;
        }
        try (ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int n = 0;
            while ((n = input.read(buffer, 0, BUFFER_SIZE)) != -1) {
                output.write(buffer, 0, n);
            }
            return output.toByteArray();
        } catch (Exception e) {
            LocalFalconLogger.logException(e);
        }

        return null;
    }

    private static boolean writeFileFromStream(final File file, final InputStream is, final boolean append) {
        // The input stream is closed on every path, including this early return, so callers hand
        // ownership of it to this method.
        if (!createOrExistsFile(file) || is == null) {
            CloseUtils.closeQuietly(is);
            return false;
        }
        // With append false, FileOutputStream truncates an existing file before writing.
        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(file, append))) {
            byte[] data = new byte[BUFFER_SIZE];
            int len;
            while ((len = is.read(data, 0, BUFFER_SIZE)) != -1) {
                os.write(data, 0, len);
            }
            return true;
        } catch (IOException e) {
            LocalFalconLogger.logException(e);
            return false;
        } finally {
            CloseUtils.closeQuietly(is);
        }
    }

    public static boolean writeFileFromStreamByPath(final String filePath, final InputStream is) {
        return writeFileFromStream(getFileByPath(filePath), is, false);
    }

    public static boolean writeFileFromString(final File file, final String content, final boolean append) {
        if (file == null || content == null) {
            return false;
        }
        if (!createOrExistsFile(file)) {
            return false;
        }
        // FileWriter encodes the text with the platform default charset; append false overwrites
        // the existing content.
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(file, append))) {
            bw.write(content);
            return true;
        } catch (IOException e) {
            LocalFalconLogger.logException(e);
            return false;
        }
    }

    public static boolean writeFileFromStringByPath(final String filePath, final String content) {
        return writeFileFromString(getFileByPath(filePath), content, false);
    }

}
