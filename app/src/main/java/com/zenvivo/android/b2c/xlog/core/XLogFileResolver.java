/*
 * Gathers the files in a directory whose names start with a prefix and contain a date, and either
 * zips them or lists them. compressToZip runs prepareZipFile to pick and reset the target
 * dest_<date>.zip, then zipDirectory, which finds the files and calls writeZip and addFilesToZip.
 * It then reports the zip as a single ChunkInfo if the file still exists. listChunks only runs
 * findChunkFiles and numbers the results. The zip's location comes from the path argument while
 * the files come from dir, so the two may differ.
 */
package com.zenvivo.android.b2c.xlog.core;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class XLogFileResolver implements ChunkInfoResolver {
    private static final String ZIP_NAME_FORMAT = "dest_%s.zip"; //目标压缩文件名


    /**
     * The zip goes inside dirPath when that is a directory, otherwise into its parent: /logs (a
     * directory) and /logs/a.txt with date x both give /logs/dest_x.zip. An existing zip is
     * deleted and recreated empty, ignoring any failure. A missing one is left for
     * FileOutputStream to create later.
     */
    private File prepareZipFile(String dirPath, final String date) {
        File dir = new File(dirPath);
        //传进来的路径既有可能是文件夹目录也有可能是文件路径
        String sourcePath = dir.isDirectory() ? dir.getPath() : dir.getParent();
        File zipFile = new File(sourcePath, String.format(ZIP_NAME_FORMAT, date));
        if (zipFile.exists()) {
            zipFile.delete();
            try {
                zipFile.createNewFile();
            } catch (java.io.IOException e) {
            }
        }
        return zipFile;
    }

    /**
     * Scans only dir's direct entries, and returns an empty list when dir is not a directory or
     * has no entries. A name must start with dirFormat and contain date anywhere: with prefix log_
     * and date x, log_x_1 matches but x_log_1 does not. Order is whatever File.list returns.
     */
    private List<File> findChunkFiles(final String date, final String dirFormat, File dir) {
        List<File> files = new ArrayList<>();
        if (dir.isDirectory()) {
            String[] fileNames = dir.list();
            if (null != fileNames && fileNames.length > 0) {
                for (String name : fileNames) {
                    if (name.startsWith(dirFormat)) {
                        if (name.contains(date)) {
                            files.add(new File(dir, name));
                        }
                    }
                }
            }
        }
        return files;
    }

    private void writeZip(String sourceDir, File zipFile, List<File> chunks) {
        // On an I/O error the partly written zip is deleted, so compressToZip reports no chunk.
        try (OutputStream out = new FileOutputStream(zipFile);
                BufferedOutputStream buf = new BufferedOutputStream(out);
                ZipOutputStream zos = new ZipOutputStream(buf)) {
            // addFilesToZip takes an array, so the list is copied into one sized to match.
            File[] src = new File[chunks.size()];
            chunks.toArray(src);
            addFilesToZip(src, sourceDir, zos);
        } catch (java.io.IOException e) {
            zipFile.delete();
        }
    }

    /**
     * 将dir下名称以dirFormat开头且包含date的文件压缩到zipFile
     *
     * @param dir        源文件夹或文件
     * @param date       日期
     * @param dirFormat  文件名前缀
     * @param zipFile    目标压缩文件
     */

    private void zipDirectory(File dir, final String date, final String dirFormat, File zipFile) {
        if (zipFile.exists()) {
            zipFile.delete();
            try {
                zipFile.createNewFile();
            } catch (java.io.IOException e) {
            }
        }
        // Entry names are cut relative to this path. Matched files are built as new File(dir,
        // name), so dir's own path is the prefix and each entry ends up as the bare file name.
        String sourcePath = dir.isDirectory() ? dir.getPath() : dir.getParent();
        List<File> files = findChunkFiles(date, dirFormat, dir);
        writeZip(sourcePath, zipFile, files);
    }

    /**
     * 将多个文件写入zip输出流，条目名为相对sourcePath的路径，写完后关闭输出流
     *
     * @param files      待压缩的文件
     * @param sourcePath 条目名称的基准目录
     * @param zos        zip输出流
     */
    private void addFilesToZip(File[] files, final String sourcePath, ZipOutputStream zos)
            throws IOException {
        FileInputStream fin;
        BufferedInputStream bin;
        ZipEntry ze;
        byte[] buffer = new byte[1024];

        try {
            for (File file : files) {
                // Drops sourcePath plus one separator char: /logs/log_x_1 with sourcePath /logs
                // becomes log_x_1. This relies on each file lying directly under sourcePath.
                String path = file.getPath();
                //取相对于sourcePath的路径，作为zip条目名称
                path = path.substring(sourcePath.length() + 1);

                fin = new FileInputStream(file);
                bin = new BufferedInputStream(fin);
                try {

                ze = new ZipEntry(path);
                // putNextEntry closes any entry still open, so no closeEntry call is needed
                // between files.
                zos.putNextEntry(ze);

                int len;
                while ((len = bin.read(buffer)) > 0) {
                    zos.write(buffer, 0, len);
                }
                } finally {
                    // Each input file is closed even when reading or writing it throws, before the
                    // error reaches writeZip.
                    bin.close();
                }
            }
        } finally {
            if (zos != null) {
                // Closing finishes the archive and also closes the buffered and file streams
                // beneath it, whether the copy succeeded or threw.
                zos.close();
            }
        }
    }


    /**
     * 将dir下匹配的文件压缩成一个zip文件
     *
     * @param sourcePath zip文件所在的目录，或该目录下的文件路径
     * @param date       用于zip文件命名和匹配文件
     * @param dirFormat  文件名前缀
     */
    @Override
    public List<ChunkInfo> compressToZip(String sourcePath, final String date,
            final String dirFormat,
            File dir) {
        // The zip is reset both here and in zipDirectory before writeZip truncates and fills it.
        File zipFile = prepareZipFile(sourcePath, date);
        zipDirectory(dir, date, dirFormat, zipFile);
        List<ChunkInfo> chunks = new ArrayList<>();
        // The zip is missing when writeZip deleted it after an I/O error, so the caller gets an
        // empty list.
        if (!zipFile.exists()) {
            return chunks;
        }
        ChunkInfo one = new ChunkInfo();
        one.setChunk(0);
        one.setChunks(1);
        one.setFilePath(zipFile.getAbsolutePath());
        // A single chunk (index 0 of 1), even when no files matched; none if writing failed.
        chunks.add(one);
        return chunks;
    }
    @Override
    public List<ChunkInfo> listChunks(String date, String dirFormat, File dir) {
        List<File> files = findChunkFiles(date, dirFormat, dir);
        List<ChunkInfo> chunks = new ArrayList<>();
        int total = files.size();
        for (int i = 0; i < total; i++) {
            File f = files.get(i);
            ChunkInfo info = new ChunkInfo();
            info.setChunk(i);
            info.setChunks(total);
            info.setFilePath(f.getAbsolutePath());
            chunks.add(info);
        }
        return chunks;
    }


}
