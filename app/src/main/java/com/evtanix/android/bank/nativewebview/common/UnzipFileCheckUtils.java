/*
 * Installs a zip package in two stages. unzip extracts every entry into tempDir/business, and
 * unpack then moves each top-level result into targetDir, deleting the installed copy first when
 * replace is set. Failures are returned as UnzipResult codes rather than thrown, and the scratch
 * directory is deleted before each return. move merges directories recursively and overwrites
 * files, and copy serves both extraction and the move fallback.
 */
package com.evtanix.android.bank.nativewebview.common;

import com.evtanix.android.bank.nativewebview.bean.UnzipResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * <p>Description: 资源包解压：先解到临时目录并检查，再移入目标目录</p>
 */
public class UnzipFileCheckUtils {

    /**
     * @param zipPath   the downloaded or bundled package
     * @param targetDir where the business's files live
     * @param business  the business the package belongs to
     * @param tempDir   scratch directory; the package is unpacked under tempDir/business first
     * @param replace   true to drop the installed copy of each unpacked top-level entry before
     *                  moving the new one in (a replaced business), false to lay the files over it
     */
    public static UnzipResult unpack(String zipPath, String targetDir, String business, String tempDir, boolean replace) {
        // Leftovers from an earlier run are cleared first, so that stale files cannot be moved in
        // along with this package.
        File unpackDir = new File(tempDir, business);
        FileDeleteUtils.deleteDir(unpackDir);
        try {
            unzip(new File(zipPath), unpackDir);
        } catch (IOException e) {
            LocalWebViewLogger.printStackTrace(e);
            FileDeleteUtils.deleteDir(unpackDir);
            return new UnzipResult(UnzipResult.UNZIP_FAILED, business + " unzip failed:" + e.getMessage());
        }
        // listFiles gives null when unzip never created the directory, as with a zip that has no
        // entries. That case and an empty directory both count as an empty package.
        File[] entries = unpackDir.listFiles();
        if (entries == null || entries.length == 0) {
            FileDeleteUtils.deleteDir(unpackDir);
            return new UnzipResult(UnzipResult.UNZIP_FILE_CHECK_FAILED, business + " package is empty");
        }
        File target = new File(targetDir);
        for (File entry : entries) {
            File dest = new File(target, entry.getName());
            if (replace) {
                // Only one of these two calls can act, because deleteDir skips non-directories and
                // deleteFile skips directories. Together they clear dest whatever it is.
                FileDeleteUtils.deleteDir(dest);
                FileDeleteUtils.deleteFile(dest);
            }
            // A failure ends the loop, so entries already moved stay in targetDir and the later
            // ones are not installed.
            if (!move(entry, dest)) {
                FileDeleteUtils.deleteDir(unpackDir);
                return new UnzipResult(UnzipResult.UNZIP_MOVE_FILE_FAILED, business + " move failed:" + entry.getName());
            }
        }
        FileDeleteUtils.deleteDir(unpackDir);
        return new UnzipResult(UnzipResult.UNZIP_SUCCESS_CODE, business);
    }

    private static void unzip(File zip, File dir) throws IOException {
        // The trailing separator makes the prefix check exact. With root /t/biz/, an entry that
        // resolves to /t/biz2/x is rejected, while a bare /t/biz prefix would accept it.
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // Canonical paths resolve ".." and symlinks, so any entry such as ../x that lands
                // outside dir stops the whole extraction.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    mkdirs(out);
                } else {
                    // Parent directories are created even when the zip has no directory entry for
                    // them.
                    mkdirs(out.getParentFile());
                    try (OutputStream os = new FileOutputStream(out)) {
                        // copy reads the ZipInputStream only up to the end of the current entry,
                        // and getNextEntry then moves on to the next one.
                        copy(in, os);
                    }
                }
            }
        }
    }

    /**
     * Moves src to dest; directories are merged into an existing dest, files overwrite it.
     */
    private static boolean move(File src, File dest) {
        if (src.isDirectory()) {
            // An existing directory at dest is reused, so src is merged into it. If dest is a
            // plain file, mkdirs fails and the move returns false.
            if (!dest.isDirectory() && !dest.mkdirs()) {
                return false;
            }
            File[] children = src.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!move(child, new File(dest, child.getName()))) {
                        return false;
                    }
                }
            }
            return true;
        }
        // An existing dest is removed first, so that both the rename and the copy start with no
        // file at dest.
        if (dest.exists() && !dest.delete()) {
            return false;
        }
        // renameTo can fail, for example across file systems, so a stream copy follows. The copy
        // leaves src in place for the final deleteDir of the scratch directory.
        if (src.renameTo(dest)) {
            return true;
        }
        try (InputStream is = new FileInputStream(src); OutputStream os = new FileOutputStream(dest)) {
            copy(is, os);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void mkdirs(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // The loop ends when read returns -1 at end of stream. read only returns 0 for a
        // zero-length buffer, which this 8192-byte buffer never is.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
