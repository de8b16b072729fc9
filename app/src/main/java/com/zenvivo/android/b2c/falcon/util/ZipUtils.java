/*
 * Static helpers for reading, extracting and creating zip archives on the device's file system.
 * Reading methods open the archive with ZipFile, or stream it with ZipInputStream, and collect
 * entry names, sizes or comments. collectFileMessages and hasEnoughSpace can be chained to compare
 * summed entry sizes with free space before unzipFile writes entries under a destination directory
 * through extractEntry, which checks each target's canonical path first. Zipping walks files and
 * directories depth-first in zipFileRecursive and writes every entry into one ZipOutputStream.
 * String-path overloads pass paths through toFile, which turns blank ones into null.
 */
package com.zenvivo.android.b2c.falcon.util;

import android.os.Build;
import android.os.StatFs;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zenvivo.android.b2c.falcon.version.bean.FileMessage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {

    /**
     * Chunk size used by the copy loops in extractEntry and zipFileRecursive.
     */
    private static final int BUFFER_SIZE = 8192;

    /**
     * Throwing here, and not only making the constructor private, also blocks creation through
     * reflection; every member is static.
     */
    private ZipUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Lists each non-directory entry with its name and size, read through ZipFile. If opening or
     * reading throws IOException it returns null rather than a partial list, so callers must
     * null-check. Unlike collectFileMessages, it builds a fresh list.
     */
    @Nullable
    public static List<FileMessage> getFileMessages(String zipFilePath) {
        // 定义一个用来存储每个文件信息的List
        List<FileMessage> infos = new ArrayList<>();

        try (ZipFile zipFile = new ZipFile(zipFilePath)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {

                ZipEntry entry = entries.nextElement();

                // entry为文件，而非目录时
                if (entry != null && !entry.isDirectory()) {

                    // 获取文件路径和文件大小, 放入fileInfo
                    infos.add(new FileMessage(entry.getName(), entry.getSize()));
                }
            }
        } catch (IOException e) {
            LocalFalconLogger.logException(e);
            return null;
        }
        return infos;
    }


    ///////////////////////////////////////////////////////////////////////////
    // private methods
    ///////////////////////////////////////////////////////////////////////////
    private static boolean ensureDirectory(final File dir) {
        if (dir == null) {
            return false;
        }
        // An existing path counts only if it is a directory; otherwise mkdirs creates it together
        // with any missing parents. Example: for a/b/c where only a exists, mkdirs creates b and c
        // and returns true.
        boolean ret = dir.exists() ? dir.isDirectory() : dir.mkdirs();
        return ret;
    }

    /**
     * For an existing regular file it returns true without touching the contents, and
     * extractEntry's FileOutputStream later truncates it. Otherwise it creates the parent
     * directories first and then an empty file. It returns false for null, for an existing
     * directory or when any step fails; an IOException from createNewFile is logged, not thrown.
     */
    private static boolean ensureFile(final File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }

        if (!ensureDirectory(file.getParentFile())) return false;

        try {
            return file.createNewFile();
        } catch (IOException e) {
            LocalFalconLogger.logException(e);
        }
        return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Methods about getting zip info
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Return the comments of files in {@code zipFile}.
     *
     * @param zipFile The zip file.
     * @return the comments of files in {@code zipFile}
     */
    public static List<String> getZipComments(final File zipFile) {
        // Directory entries are included, giving one element per entry in archive order;
        // getComment gives null for entries without a comment. Any exception is logged and the
        // entries gathered before it are still returned, so a failed open gives an empty list.
        List<String> comments = new ArrayList<>();
        if (zipFile == null) return comments;
        try (ZipFile zip = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> es = zip.entries();
            while (es.hasMoreElements()) {
                ZipEntry entry = es.nextElement();
                String name = entry.getComment();
                comments.add(name);
            }
        } catch (Exception e) {
            LocalFalconLogger.logException(e);
        }
        return comments;
    }

    /**
     * Return the comments of files in {@code zipFilePath}.
     *
     * @param zipFilePath The path of zip file.
     * @return the comments of files in {@code zipFilePath}
     * @throws IOException if an I/O error has occurred
     */
    public static List<String> getZipComments(final String zipFilePath) throws IOException {
        // A null or blank path becomes null in toFile, which yields an empty list.
        return getZipComments(toFile(zipFilePath));
    }

    /**
     * Null for null, empty or whitespace-only paths; each caller checks for null before touching
     * the file.
     */
    private static File toFile(final String path) {
        return isBlank(path) ? null : new File(path);
    }

    /**
     * Return the entry's names of files in {@code zipFile}.
     *
     * @param zipFile The zip file.
     * @return the entry's names of files in {@code zipFile}
     */
    public static List<String> getZipEntryNames(final File zipFile) {
        // Same traversal as getZipComments but collects entry names, including the directory
        // entries whose names end in '/'. Exceptions are logged and the names read so far are
        // returned.
        List<String> entryNames = new ArrayList<>();
        if (zipFile == null) return entryNames;
        try (ZipFile zip = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String comment = entry.getName();
                entryNames.add(comment);
            }
        } catch (Exception e) {
            LocalFalconLogger.logException(e);
        }
        return entryNames;
    }

    /**
     * Return the entry's names of files in {@code zipFile}.
     *
     * @param zipFilePath The path of zip file.
     * @return the entry's names of files in {@code zipFile}
     * @throws IOException if an I/O error has occurred
     */
    public static List<String> getZipEntryNames(final String zipFilePath) throws IOException {
        return getZipEntryNames(toFile(zipFilePath));
    }

    /**
     * ZipFile.size counts every entry, directories included. An unreadable archive is printed and
     * reported as 0, the same result as an empty one.
     */
    public static int getZipEntryCount(String zipFilePath) {
        int size = 0;
        try (ZipFile zipFile = new ZipFile(zipFilePath)) {
            size = zipFile.size();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 遍历压缩包的所有文件，收集到fileInfos里面
     *
     * @param zipFilePath 压缩包路径
     * @param infos       文件信息的列表
     * @return 文件信息的列表
     * @throws IOException 文件读取出错
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static List<FileMessage> collectFileMessages(String zipFilePath, List<FileMessage> infos) throws IOException {
        // zis is declared outside the try-with-resources so the finally block can reach it; only
        // fis is closed automatically. Entries are appended to the caller's list, which is also
        // the return value.
        ZipInputStream zis = null;
        try (FileInputStream fis = new FileInputStream(zipFilePath)) {
            // Entry names are decoded as UTF-8.
            zis = new ZipInputStream(new BufferedInputStream(fis), StandardCharsets.UTF_8);
            ZipEntry ze;
            // Streaming reads sizes from local headers, so getSize is -1 when an entry's size is
            // stored only after its data; such values are added to infos unchanged.
            while ((ze = zis.getNextEntry()) != null) {

                // 如果此ZipEntry是一个文件，而不是目录
                if (!ze.isDirectory()) {

                    // 获取文件路径和文件大小, 放入fileInfo
                    infos.add(new FileMessage(ze.getName(), ze.getSize()));
                }
            }
            return infos;
        } catch (Exception e) {
            LocalFalconLogger.logException(e);
        } finally {
            if (zis != null) {
                // close can throw, which is why the method declares IOException even though
                // the body catches everything.
                zis.close();
            }
        }
        // Reached only after an exception; by then infos may already hold some entries.
        return null;
    }

    /**
     * 判断本地空间满足条件
     *
     * @param directory 要存储解压缩文件的目录
     * @param infos     压缩包的文件信息
     * @return if hasEnoughSpace
     */
    public static boolean hasEnoughSpace(String directory, List<FileMessage> infos) {
        // 判断存储空间是否足够
        StatFs fs = new StatFs(directory);

        // 获取当前设备里可用空间
        long availSpace = fs.getBlockSizeLong() * fs.getAvailableBlocksLong();

        // 定义一个变量来存储压缩包里文件的总大小
        long zipFilesSpace = 0;

        // Sums the uncompressed entry sizes; the test below is strict. With 4096-byte blocks and
        // 1000 free blocks (4,096,000 bytes), a total of exactly 4,096,000 returns false. An empty
        // list sums to 0 and passes whenever any space is free.
        for (FileMessage info : infos) {
            zipFilesSpace += info.getFileSize();
        }
        LocalFalconLogger.logInfo("FalconOfflinePackage", "availSpace = " + availSpace + " zipFilesSpace = " + zipFilesSpace);
        // 比较当前设备可用空间和压缩包空间大小
        return availSpace > zipFilesSpace;
    }

    /**
     * True for null, for the empty string and for strings made only of Character.isWhitespace
     * characters such as spaces and tabs; it returns false at the first other character.
     */
    private static boolean isBlank(final String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Writes one entry to rootDir joined with entryName. It returns false only when the directory
     * or file cannot be created; copy failures throw IOException. The file is added to outFiles
     * before creation, so after a false return the list's last element is the path that failed.
     */
    private static boolean extractEntry(final File rootDir,
                                        final List<File> outFiles,
                                        final ZipFile zipFile,
                                        final ZipEntry entry,
                                        final String entryName) throws IOException {
        final String filePath = rootDir + File.separator + entryName;
        final File file = new File(filePath);
        // A name whose canonical path leaves rootDir, such as ../x, throws here, which aborts the
        // whole unzip instead of skipping that entry.
        if (!isInsideDir(rootDir, file)) {
            throw new IOException("Entry is outside of the target dir: " + entryName);
        }
        outFiles.add(file);
        if (entry.isDirectory()) {
            if (!ensureDirectory(file)) return false;
        } else {
            if (!ensureFile(file)) return false;
            try (InputStream is = new BufferedInputStream(zipFile.getInputStream(entry));
                 OutputStream os = new BufferedOutputStream(new FileOutputStream(file))) {
                byte data[] = new byte[BUFFER_SIZE];
                int len;
                while ((len = is.read(data)) != -1) {
                    os.write(data, 0, len);
                }
            }
        }
        return true;
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved first. The prefix
     * gets a trailing separator so that, with dir /data/out, a file /data/out2/a is rejected while
     * /data/out/a passes; the dir itself also passes.
     */
    private static boolean isInsideDir(final File dir, final File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.equals(dirPath) || filePath.startsWith(prefix);
    }

    public static List<File> unzipFile(final File zipFile, final File destDir) throws IOException {
        return unzipFile(zipFile, destDir, null);
    }

    public static List<File> unzipFile(final String zipFilePath, final String destDirPath) throws IOException {
        return unzipFile(zipFilePath, destDirPath, null);
    }

    /**
     * Extracts all entries or, with a non-blank filePathInZip, only those whose names contain it
     * anywhere: img matches both img/a.png and res/img2.png. Entries go in archive order, and a
     * file that comes before its directory entry still works because ensureFile creates missing
     * parents. It stops at the first target that cannot be created and returns the files listed so
     * far. Null arguments give an empty list, and IOException from opening or copying propagates.
     */
    public static List<File> unzipFile(final File zipFile,
                                       final File destDir,
                                       final String filePathInZip) throws IOException {
        List<File> files = new ArrayList<>();
        if (zipFile == null || destDir == null) return files;
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            if (isBlank(filePathInZip)) {
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String entryName = entry.getName();
                    if (!extractEntry(destDir, files, zip, entry, entryName)) return files;
                }
            } else {
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String entryName = entry.getName();
                    if (entryName.contains(filePathInZip)) {
                        if (!extractEntry(destDir, files, zip, entry, entryName)) return files;
                    }
                }
            }
        } finally {
            CloseUtils.closeQuietly(zip);
        }
        return files;
    }

    public static List<File> unzipFile(final String zipFilePath,
                                       final String destDirPath,
                                       final String filePathInZip) throws IOException {
        return unzipFile(toFile(zipFilePath), toFile(destDirPath), filePathInZip);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Methods about zipping
    ///////////////////////////////////////////////////////////////////////////
    public static boolean zipFile(final File srcFile, final File zipFile) throws IOException {
        return zipFile(srcFile, zipFile, null);
    }

    /**
     * Creates or overwrites zipFile and stores srcFile, a single file or a whole directory tree,
     * under its own name at the archive root, with the same comment on every entry. Any exception
     * is logged and reported as false, and a partly written archive stays on disk.
     */
    public static boolean zipFile(final File srcFile,
                                  final File zipFile,
                                  final String comment) {
        if (srcFile == null || zipFile == null) return false;
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
            return zipFileRecursive(srcFile, "", zos, comment);
        } catch (Exception e) {
            LocalFalconLogger.logException(e);
            return false;
        }
    }

    /**
     * Entry names join rootPath and the file name with File.separator. Zipping directory a that
     * holds b.txt first gives name a with an empty rootPath, then a/b.txt with Android's '/'
     * separator. Only empty or unlistable directories get an entry of their own, named with a
     * trailing '/', because the names of their children already carry the paths of non-empty ones.
     */
    private static boolean zipFileRecursive(final File srcFile,
                                            final String rootPath,
                                            final ZipOutputStream zos,
                                            final String comment) throws IOException {
        String filePath = rootPath + (isBlank(rootPath) ? "" : File.separator)
                + srcFile.getName();
        if (srcFile.isDirectory()) {
            File[] fileList = srcFile.listFiles();
            if (fileList == null || fileList.length <= 0) {
                ZipEntry entry = new ZipEntry(filePath + "/");
                entry.setComment(comment);
                zos.putNextEntry(entry);
                zos.closeEntry();
            } else {
                for (File file : fileList) {
                    if (!zipFileRecursive(file, filePath, zos, comment)) return false;
                }
            }
        } else {
            try (InputStream is = new BufferedInputStream(new FileInputStream(srcFile))) {
                ZipEntry entry = new ZipEntry(filePath);
                entry.setComment(comment);
                zos.putNextEntry(entry);
                byte data[] = new byte[BUFFER_SIZE];
                int len;
                while ((len = is.read(data, 0, BUFFER_SIZE)) != -1) {
                    zos.write(data, 0, len);
                }
                zos.closeEntry();
            }
        }
        return true;
    }

    public static boolean zipFile(final String srcFilePath, final String zipFilePath)
            throws IOException {
        return zipFile(toFile(srcFilePath), toFile(zipFilePath), null);
    }

    public static boolean zipFile(final String srcFilePath,
                                  final String zipFilePath,
                                  final String comment) throws IOException {
        return zipFile(toFile(srcFilePath), toFile(zipFilePath), comment);
    }

    public static boolean zipFiles(final Collection<File> srcFiles,
                                   final File zipFile) throws IOException {
        return zipFiles(srcFiles, zipFile, null);
    }

    /**
     * Each source goes to the archive root under its own name. Two sources with the same name
     * produce a duplicate entry name, so putNextEntry throws ZipException, which is logged and
     * returned as false.
     */
    public static boolean zipFiles(final Collection<File> srcFiles,
                                   final File zipFile,
                                   final String comment) {
        if (srcFiles == null || zipFile == null) return false;
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File srcFile : srcFiles) {
                if (!zipFileRecursive(srcFile, "", zos, comment)) return false;
            }
            return true;
        } catch (Exception e) {
            LocalFalconLogger.logException(e);
            return false;
        }
    }

    public static boolean zipFiles(final Collection<String> srcFilePaths,
                                   final String zipFilePath) throws IOException {
        return zipFiles(srcFilePaths, zipFilePath, null);
    }

    /**
     * This overload catches nothing, so failing to open zipFilePath or to write throws IOException
     * instead of returning false.
     */
    public static boolean zipFiles(final Collection<String> srcFilePaths,
                                   final String zipFilePath,
                                   final String comment) throws IOException {
        if (srcFilePaths == null || zipFilePath == null) return false;
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFilePath))) {
            for (String srcFilePath : srcFilePaths) {
                File srcFile = toFile(srcFilePath);
                // 空白路径跳过
                if (srcFile != null && !zipFileRecursive(srcFile, "", zos, comment)) return false;
            }
        }
        return true;
    }
}
