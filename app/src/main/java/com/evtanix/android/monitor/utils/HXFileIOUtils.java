/*
 * Reads and writes whole text files by path or File, and reads an app asset into a string. Writing
 * goes writeFileFromString, then createFile, then ensureDir, so the parent directories and the
 * file exist before the content overwrites it. Reading by path goes readFileByPath, then
 * getFileByPath, which rejects blank paths, then readFileToString, which checks existence first.
 * Failures come back as null or false rather than exceptions, and IO errors are logged through
 * HXMonitorLogger.
 */
package com.evtanix.android.monitor.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * <pre>
 *     desc  : 文件操作工具类
 * </pre>
 */
public final class HXFileIOUtils {

    private static final String logTag = "Monitor.FileIOUtils";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Separator that readFileToString puts back between lines, taken from the system property of
     * the running platform.
     */
    private static final String lineSeparator = System.getProperty("line.separator");

    private HXFileIOUtils() {
    }

    /**
     * 递归创建目录
     *
     * @param dir 目录
     * @return {@code true}: 创建成功<br>{@code false}: 创建失败
     */
    private static boolean ensureDir(final File dir) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dir}, null, changeQuickRedirect, true, 41958, new Class[]{File.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        if (dir == null) {
            return false;
        }
        // An existing path counts as success only if it is a directory, so a regular file in the
        // way gives false; otherwise mkdirs also creates every missing parent.
        return dir.exists()
                ? dir.isDirectory()
                : dir.mkdirs();
    }

    /**
     * 创建文件
     *
     * @param file 文件
     * @return {@code true}: 创建成功<br>{@code false}: 创建失败
     */
    private static boolean createFile(File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 41957, new Class[]{File.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        if (file == null) {
            return false;
        }
        // An existing regular file is reused as is, without being emptied; an existing directory
        // at that path gives false.
        if (file.exists()) {
            return file.isFile();
        }
        // A File with no parent component, such as new File("a.txt"), has a null parent, which
        // ensureDir rejects, so such a file is not created.
        if (!ensureDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            HXMonitorLogger.logErrorWithStack(logTag, e, e.getMessage());
            return false;
        }
    }

    /**
     * 根据文件路径获取文件
     *
     * @param filePath 文件路径
     * @return 文件，如果文件路径为空，则返回null
     */
    public static File getFileByPath(final String filePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 41953, new Class[]{String.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }

        // Null, empty and whitespace-only paths all give null; for example "   " yields null
        // instead of a File.
        return isBlank(filePath) ? null : new File(filePath);
    }

    /**
     * 读取assets文件
     *
     * @param context  上下文
     * @param fileName assets文件名
     * @return 文件内容，失败返回null
     */
    public static String readAssetsToString(Context context, String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, fileName}, null, changeQuickRedirect, true, 41956, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        try {
            if (context != null && fileName != null) {
                // Try-with-resources closes both readers, and with them the asset stream.
                try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
                     BufferedReader bufReader = new BufferedReader(inputReader)) {
                    String line = "";
                    //用于接受String数据
                    StringBuilder Result = new StringBuilder();
                    //BufferedReader读一行
                    while ((line = bufReader.readLine()) != null) {
                        Result.append(line);
                    }
                    return Result.toString();
                }
            }
        } catch (Exception e) {
            // Here errors such as a missing asset are printed with printStackTrace instead of
            // going to HXMonitorLogger, and null is returned.
            e.printStackTrace();

        }
        return null;
    }

    /**
     * 判断文件是否存在
     *
     * @param file 文件
     * @return {@code true}: 存在<br>{@code false}: 不存在
     */
    private static boolean isFileExists(final File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 41959, new Class[]{File.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        return file != null && file.exists();
    }

    /**
     * 判断字符串是否为null或全为空格
     *
     * @param s 待校验字符串
     * @return {@code true}: null或全空格<br> {@code false}: 不为null且不全空格
     */
    private static boolean isBlank(final String s) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 41960, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        if (s == null) {
            return true;
        }
        // Character.isWhitespace decides blankness, so tabs and newlines count as blank as well as
        // spaces; an empty string is blank because the loop never runs.
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 读取文件内容
     *
     * @param file 文件
     * @return 文件内容，文件不存在或读取失败返回null
     */
    private static String readFileToString(final File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 41961, new Class[]{File.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // A null file or one that does not exist gives null.
        if (!isFileExists(file)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
            String line = br.readLine();
            // An empty file gives "" rather than null, which lets callers tell an empty file from
            // a missing one.
            if (line == null) {
                return sb.toString();
            }
            sb.append(line);
            // Lines are rejoined with lineSeparator between them, so a trailing line break is
            // dropped: "a\nb\n" reads back as "a" + separator + "b".
            while ((line = br.readLine()) != null) {
                sb.append(lineSeparator).append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            HXMonitorLogger.logErrorWithStack(logTag, e, e.getMessage());
            return null;
        }
    }

    /**
     * 根据文件路径读取文件
     *
     * @param filePath 文件路径
     * @return 成功返回文件内容，失败则返回null
     */
    public static String readFileByPath(final String filePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 41954, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // A blank path becomes a null File, which readFileToString turns into a null result.
        return readFileToString(getFileByPath(filePath));
    }

    /**
     * 写入字符串
     *
     * @param file    文件
     * @param content 字符串
     * @return {@code true}: 写入成功<br>{@code false}: 写入失败
     */
    public static boolean writeFileFromString(final File file, final String content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file, content}, null, changeQuickRedirect, true, 41955, new Class[]{File.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // Null content is rejected, while an empty string still creates the file or empties an
        // existing one.
        if (file == null || content == null) {
            return false;
        }
        if (!createFile(file)) {
            return false;
        }
        // Opening with append set to false truncates any existing content before writing;
        // FileWriter encodes with the platform default charset.
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(file, false))) {
            bw.write(content);
            // Returning inside the try still closes the writer, which flushes its buffer; if that
            // close throws, the catch below runs and false is returned instead.
            return true;
        } catch (IOException e) {
            HXMonitorLogger.logErrorWithStack(logTag, e, e.getMessage());
            return false;
        }
    }
}
