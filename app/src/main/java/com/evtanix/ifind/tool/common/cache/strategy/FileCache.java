/*
 * Persists each cached value as one Java-serialized HttpDataBean file in a directory, either the
 * configured cache path or one given per call. A put wraps the value in a bean and checks that it
 * is valid and serializable. If the directory's ".cache" files already reach the configured limit,
 * the put trims the oldest files and drops the new value; otherwise it overwrites any same-named
 * file. A read deserializes the file, deletes it if it cannot be read back, and otherwise
 * refreshes its modification time, so trimming evicts the least recently read or written files
 * first. The only field is the configuration; all other state lives in the directory.
 */
package com.evtanix.ifind.tool.common.cache.strategy;

import com.evtanix.ifind.tool.common.cache.bean.CacheConfiguration;
import com.evtanix.ifind.tool.common.cache.bean.HttpDataBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

/**
 * File-backed cache: each entry is one serialized HttpDataBean stored as a file named by its file
 * name, under a directory from the configuration or given per call. Store, trim, remove, clear
 * and reads lock on this instance.
 */
public class FileCache implements ICacheStrategy {

    /** 缓存文件的后缀 */
    private static final String CACHE_SUFFIX = ".cache";
    /** 缓存的单位 */
    private static final int MAX_CACHE_BYTES = 1024 * 1024 * 10;
    /** 清除的比例 */
    private static final float EVICT_RATIO = 0.1f;

    /**
     * Stays null when the constructor receives null; the cache path then resolves to null and the
     * size limit to 0.
     */
    private CacheConfiguration configuration;

    public FileCache(CacheConfiguration configuration) {
        if (configuration == null){
            return;
        }
        this.configuration = configuration;
    }

    /**
     * 删除目录
     * @param path path
     */
    private void deleteDir(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        // Passing the root removes the directory itself too, not just its contents.
        deleteRecursively(file);
    }

    /**
     * 从缓存路径中删除名为str的文件
     * @param dirPath dir
     * @param str str
     */
    private void deleteFileContaining(String dirPath, String str) {
        if (str == null){
            return;
        }
        if (dirPath == null || dirPath.equals("")) {
            return;
        }
        File fileDirectory = new File(dirPath);
        if (!fileDirectory.exists()) {
            return;
        }
        // Names are compared whole, so only an exact file-name match is removed.
        File[] files = fileDirectory.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().equals(str)) {
                files[i].delete();
                // Only the file whose name equals str is deleted.
                break;
            }
        }
    }

    /**
     * 循环删除文件夹
     * @param file file
     */
    private void deleteRecursively(File file) {
        if (file == null){
            return;
        }
        // Depth-first: children are removed before their directory, because File.delete does not
        // remove a non-empty directory.
        if (file.isFile()) {
            file.delete();
            return;
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i]);
            }
            // 添加空文件夹的删除
            file.delete();
        }
    }

    /**
     * 获取HttpDataBean
     * @param file file
     * @return HttpDataBean
     */
    private HttpDataBean readBean(File file) {
        FileInputStream fis = null;
        HttpDataBean bean = null;
        ObjectInputStream ois = null;
        try {
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            // Any read or cast failure is caught and leaves bean null, which readFile takes as a
            // broken entry.
            bean = (HttpDataBean) ois.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (OptionalDataException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bean;
    }

    /**
     * 动态获取某个文件夹下的文件中的问价
     * @param dirPath dir path
     * @param fileName file
     * @return bean
     */
    private Object readFile(String dirPath, String fileName) {
        Object bean = null;
        // Entries are addressed by plain concatenation, matching the path writeBean builds.
        String path = dirPath + "/" + fileName;
        File file = new File(path);
        if (file.exists()) {
            bean = readBean(file);
            if (bean == null) {
                // An unreadable file is removed, so later reads miss instead of failing again.
                file.delete();
            } else {
                // Refreshing the modification time marks the entry as recently used for
                // trimCache's oldest-first sort.
                touch(path);
            }
        }
        return bean;
    }

    /**
     * 获取该目录下的文件大小
     * @param dirPath dir path
     * @return size
     */
    private int getDirSize(String dirPath) {
        if (dirPath == null || dirPath.equals("")) {
            return 0;
        }
        File fileDirectory = new File(dirPath);
        if (!fileDirectory.exists()) {
            return 0;
        }
        File[] files = fileDirectory.listFiles();
        int dirSize = 0;
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // Only files whose path ends in ".cache" are summed; other files and an empty or
                // missing directory add 0. Example: files of 3000 and 5000 bytes plus one ".tmp"
                // file give 8000.
                if (files[i].getPath().endsWith(CACHE_SUFFIX)) {
                    dirSize += files[i].length();
                }
            }
        }
        return dirSize;
    }

    /**
     * 获取系统本地默认cache路径
     * @return path
     */
    private String getCacheDir() {
        return configuration == null ? null : configuration.fileCachePath;
    }

    /**
     * 获取用户设置的缓存大小
     * @return max size
     */
    private int getMaxSize() {
        // With no configuration this is 0, so any size is at or over the limit and every store
        // trims instead of writing.
        return configuration == null ? 0 : configuration.fileCacheSize;
    }

    /**
     * 维护文件缓存大小
     * @param dirPath dir
     * @return boolean
     */
    private boolean trimCache(String dirPath) {
        if (dirPath == null || dirPath.equals("")) {
            return false;
        }
        int dirSize = getDirSize(dirPath);
        File fileDirectory = new File(dirPath);
        if (!fileDirectory.exists()) {
            return false;
        }
        File[] files = fileDirectory.listFiles();
        if (files.length <= 0) {
            return false;
        }
        if (dirSize >= getMaxSize()) {
            // About 40% of all entries plus one, rounded down. Example: 10 files give (int)(4.0 +
            // 1) = 5, and 1 file gives (int)1.4 = 1.
            int removeFactor = (int) (files.length * 0.4 + 1);
            Arrays.sort(files, new FileLastModifSort()); //按时间排序
            for (int i = 0; i < removeFactor; i++) {
                // Counts run over the oldest files of any kind, but only names containing ".cache"
                // are deleted, so other files in the oldest slots still use up the quota.
                if (files[i].getName().contains(CACHE_SUFFIX)){
                    files[i].delete();
                }
            }
        }
        // Reports whether the directory is now below the limit; storeBean does not check the
        // result.
        if (getDirSize(dirPath) < getMaxSize()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 写入文件缓存
     * @param dirPath dir
     * @param dataBean bean
     */
    private void writeBean(String dirPath, HttpDataBean dataBean) {
        String name = dataBean.getFileName();
        File fileDir = new File(dirPath);
        if (!fileDir.exists()) {
            // Creates the directory, including missing parents, on the first write or after
            // clear() has removed it.
            fileDir.mkdirs();
        }
        File fileName = new File(dirPath + "/" + name);
        if (fileName.exists()) {
            // Deleting the old file first makes a put with an existing name replace that entry.
            fileName.delete();
        }
        ObjectOutputStream oos = null;
        FileOutputStream fos = null;
        try {
            fileName.createNewFile();
            fos = new FileOutputStream(fileName);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(dataBean);
            oos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            if (fileName.exists()) {
                // Removes a partly written file so no truncated entry remains.
                fileName.delete();
            }
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 本地文件缓存
     * @param dirPath dir
     * @param dataBean bean
     */
    private void storeBean(String dirPath, HttpDataBean dataBean) {
        // Writes, trims, removals, clears and reads all lock this instance, so a trim cannot
        // delete files while a read or write is using them.
        synchronized(this) {
            if (dataBean == null || !dataBean.isDataRight()) {
                return;
            }
            // Only a Serializable payload can be written by ObjectOutputStream; anything else is
            // silently not cached.
            if (!(dataBean.getData() instanceof Serializable)) {
                return;
            }
            if (getDirSize(dirPath) >= getMaxSize()) {
                // 当前文件已满，维护文件
                trimCache(dirPath);
                // When the directory is full, this value is dropped even if trimming freed space;
                // only a later put can write.
                return;
            }
            writeBean(dirPath, dataBean);
        }
    }

    @Override
    public void put(String dirPath, String fileName, Object value, long cacheTime, int dataEffectiveTime) {
        String path;
        // A null directory falls back to the configured cache path.
        if (dirPath == null) {
            path = getCacheDir();
        } else {
            path = dirPath;
        }
        HttpDataBean httpDataBean = new HttpDataBean(fileName, value, cacheTime, dataEffectiveTime);
        storeBean(path, httpDataBean);
    }

    @Override
    public void removeFile(String fileDir, String fileName) {
        synchronized(this) {
            deleteFileContaining(fileDir, fileName);
        }
    }

    @Override
    public void remove(String fileName) {
        synchronized(this) {
            deleteFileContaining(getCacheDir(), fileName);
        }
    }

    @Override
    public Object get(String fileName) {
        return getFrom(getCacheDir(), fileName);
    }

    @Override
    public void putDefault(String fileName, Object value, long cacheTime, int dataEffectiveTime) {
        put(getCacheDir(), fileName, value, cacheTime, dataEffectiveTime);
    }

    @Override
    public void clear() {
        synchronized(this) {
            if (configuration == null) {
                return;
            }
            // Both configured directories are removed with their contents; the next write
            // recreates its directory.
            deleteDir(configuration.fileCachePrivatePath);
            deleteDir(configuration.fileCachePath);
        }
    }

    @Override
    public Object getFrom(String path, String fileName) {
        String cacheDirPath;
        if (path == null) {
            cacheDirPath = getCacheDir();
        } else {
            cacheDirPath = path;
        }
        // The lock covers only the read, because readFile may delete or touch the file.
        synchronized(this) {
            return readFile(cacheDirPath, fileName);
        }
    }

    /**
     * 更新当前文件的最新时间戳
     * @param path
     */
    public void touch(String path) {
        File f = new File(path);
        // The touched file's new modification time is what trimCache later sorts on.
        f.setLastModified(System.currentTimeMillis());
    }

    /**
     * 内部类，对文件名按最近最新使用时间进行排序
     */
    public class FileLastModifSort implements Comparator<File> {
        private FileLastModifSort() {}

        @Override
        public int compare(File arg0, File arg1) {
            // Orders by ascending modification time, so trimCache sees the least recently touched
            // files first.
            if (arg0.lastModified() > arg1.lastModified()) {
                return 1;
            } else if (arg0.lastModified() == arg1.lastModified()) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
