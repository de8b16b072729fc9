/*
 * Unpacks JavaScript bundle zip archives into app storage, builds the paths where bundle zips and
 * config files live, deletes old bundle folders, reads and writes small text files, and keeps
 * version counters in one private SharedPreferences file. Every method except resolveEntryFile
 * first passes its arguments to PatchProxy.proxy with the shared changeQuickRedirect hook; when
 * the returned result reports isSupported, it returns that result instead of running its own body.
 * Both unzip paths, extractZipStream for streams and extractZipFile for files on disk, check each
 * entry name with resolveEntryFile before writing, and report the first directory entry as the
 * unpacked root. The version checks compare a caller's number with integers read through
 * getIntPref under the KEY_ constants.
 */
package com.tordabex.hotupdate.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * js工具类
 */
public class JsBUtil {

    /**
     * Name of the single SharedPreferences file that all four pref helpers open in MODE_PRIVATE;
     * renaming it makes previously stored counters unreadable.
     */
    public static final String PREF_NAME = "jssp_jsbundle";
    public static final String KEY_VERSION_ENABLE = "jssp_key_version_enable";
    /**
     * Read by isVersionDownloaded with default 0; any requested version at or below the stored
     * value counts as downloaded.
     */
    public static final String KEY_VERSION_DOWNLOAD = "jssp_key_version_download";
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; whether a method runs its
     * own body depends on the isSupported flag the proxy returns for that call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read by isNewerVersion with default -1, so when nothing is stored, any version of 0 or more
     * counts as newer.
     */
    public static final String KEY_VERSION_DEFAULT = "jssp_key_version_default";
    public static final String KEY_VERSION = "jssp_key_version";
    public static final String KEY_EXCEPTION_DATE = "jssp_key_exception_date";
    public static final String KEY_EXCEPTION_NUM = "jssp_key_exception_num";

    /****************** 安装文件处理相关接口 ******************/

    /**
     * 获取压缩条目在输出文件夹中的目标文件，条目路径不在输出文件夹内时抛出异常
     */
    private static File resolveEntryFile(String outPutDir, String entryName) throws IOException {
        // The canonical form resolves ".." segments and symbolic links, giving a fixed base
        // against which each entry's canonical path is compared.
        String basePath = new File(outPutDir + File.separator).getCanonicalPath();
        File target = new File(outPutDir + File.separator + entryName);
        String targetPath = target.getCanonicalPath();
        // Appending a separator stops sibling folders from passing the prefix test: with base
        // "/data/files/tmp", an entry that resolves to "/data/files/tmp2/a.js" does not start with
        // "/data/files/tmp/" and is rejected.
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // An entry is accepted only if it resolves to the base itself or below it; for example,
        // entry "../x.js" under "/data/files/tmp" resolves to "/data/files/x.js" and throws, and
        // the callers' catch turns this into a null result.
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + entryName);
        }
        // Returns the non-canonical File, so callers write through the path as built once the
        // check has passed.
        return target;
    }

    /**
     * Reads the archive in order, one entry at a time, creating directories and copying file bytes
     * beneath outPutDir. Returns the path of the first directory entry it meets, or null if the
     * archive has no directory entries or any IOException occurs; files written before a failure
     * stay on disk.
     */
    private static String extractZipStream(InputStream inputStream, String outPutDir){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream, outPutDir}, null, changeQuickRedirect, true, 779, new Class[]{InputStream.class, String.class}, String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        // The start time is used only for the duration log at the end.
        long stamp = System.currentTimeMillis();
        String outPutRootDir = null;
        boolean isTopDir = true;
        ZipInputStream zipInputStream = null;
        try {
            zipInputStream = new ZipInputStream(inputStream);
            ZipEntry zipEntry = null;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                Log.verbose("JsHotUpdateManager", "解压" + zipEntry.getName());
                if (zipEntry.isDirectory()) {
                    // The reported root is this raw concatenation, not the resolved File:
                    // outPutDir "/data/files/tmp" and entry "bundle/" give
                    // "/data/files/tmp/bundle/", including the trailing separator.
                    String dir = outPutDir + File.separator + zipEntry.getName();
                    // Validation runs before mkdirs, so a directory entry that points outside
                    // outPutDir aborts the whole extraction.
                    File directory = resolveEntryFile(outPutDir, zipEntry.getName());
                    // 记录最顶层的文件名
                    if (isTopDir) {
                        isTopDir = false;
                        outPutRootDir = dir;
                    }
                    directory.mkdirs();
                    continue;
                } else {
                    File file = resolveEntryFile(outPutDir, zipEntry.getName());
                    // Parent folders are created here because an archive may list a file before
                    // its directory entry, or without one.
                    if (!file.exists()) {
                        String parentDir = file.getParent();
                        File dirs = new File(parentDir);
                        dirs.mkdirs();
                    }
                    // A file that already exists at this path is kept and then truncated by
                    // FileOutputStream, so extracting again overwrites older content.
                    file.createNewFile();
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        byte[] buffer = new byte[1024];
                        int length = 0;
                        // read returns -1 at the end of the current entry, not of the whole
                        // archive, so this loop copies exactly one file.
                        while ((length = zipInputStream.read(buffer)) != -1) {
                            fos.write(buffer, 0, length);
                        }
                        // closeEntry moves the stream past this entry so the next getNextEntry
                        // call starts cleanly.
                        zipInputStream.closeEntry();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // 解压异常时不返回顶层文件夹
            outPutRootDir = null;
        } finally {
            // Closing the ZipInputStream also closes the caller's inputStream, so that stream
            // cannot be reused after extraction.
            if(zipInputStream != null){
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.verbose("JsHotUpdateManager", "解压完成 耗时：" + (System.currentTimeMillis() - stamp) + "ms");
        return outPutRootDir;
    }


    /****************** 安装文件处理相关接口 ******************/

    /**
     * 解压输入流
     * @param inputStream 压缩文件
     * @param outPutDir 解压输出文件夹
     * @return 解压后顶层文件夹，解压异常时返回null
     */
    public static String extractZip(InputStream inputStream, String outPutDir){
        // Public entry point for stream input; it hands the stream to extractZipStream, which
        // reads it to the end and closes it.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream, outPutDir}, null, changeQuickRedirect, true, 777, new Class[]{InputStream.class, String.class}, String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        return extractZipStream(inputStream, outPutDir);
    }

    /**
     * 解压文件
     * @param inputPathStr 压缩文件
     * @param outPutDir 解压输出文件夹
     * @return 解压后顶层文件夹，解压异常时返回null
     */
    public static String extractZipFromPath(String inputPathStr, String outPutDir){
        // Opens the path as a FileInputStream and unpacks it sequentially; a missing or unopenable
        // file gives null before any output is created.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputPathStr, outPutDir}, null, changeQuickRedirect, true, 778, new Class[]{String.class, String.class}, String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(inputPathStr);
        } catch (FileNotFoundException e) {
            return  null;
        }
        return extractZipStream(inputStream, outPutDir);
    }

    /**
     * 解压文件
     * @param srcPath 源文件
     * @param outPutDir 输出文件夹
     * @return 返回解压后的顶层文件夹地址
     */
    public static String extractZipFile(String srcPath, String outPutDir){
        // Unpacks through ZipFile, which looks entries up in the archive's central directory
        // instead of scanning a stream, and keeps the same rules as extractZipStream for the
        // reported root and for null on error.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{srcPath, outPutDir}, null, changeQuickRedirect, true, 780, new Class[]{String.class, String.class}, String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        File f = new File(srcPath);
        // A missing source returns null without touching outPutDir.
        if(!f.exists()){
            return null;
        }
        long stamp = System.currentTimeMillis();
        String outPutRootDir = null;
        boolean isTopDir = true;
        // 使用try-with-resources安全管理资源
        try (ZipFile zipFile = new ZipFile(f)) {
            // The raw Enumeration yields Objects, so each element is cast to ZipEntry below.
            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                Log.verbose("JsHotUpdateManager", "解压" + zipEntry.getName());
                if (zipEntry.isDirectory()) {
                    // The same raw concatenation as in extractZipStream, so the returned root
                    // keeps the entry's trailing separator.
                    String dir = outPutDir + File.separator + zipEntry.getName();
                    File directory = resolveEntryFile(outPutDir, zipEntry.getName());
                    // 记录最顶层的文件名
                    if (isTopDir) {
                        isTopDir = false;
                        outPutRootDir = dir;
                    }
                    directory.mkdirs();
                    continue;
                } else {
                    // Parent directories are made on demand for the same reason as in
                    // extractZipStream: file entries may come before their folder entries.
                    File file = resolveEntryFile(outPutDir, zipEntry.getName());
                    if (!file.exists()) {
                        String parentDir = file.getParent();
                        File dirs = new File(parentDir);
                        dirs.mkdirs();
                    }
                    file.createNewFile();
                    //IO流使用完毕后均需要Close
                    try (InputStream inputStream = zipFile.getInputStream(zipEntry); FileOutputStream outputStream = new FileOutputStream(file)) {
                        int length = 0;
                        byte[] buffer = new byte[1024];
                        while ((length = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, length);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // 解压异常时不返回顶层文件夹
            outPutRootDir = null;
        }
        Log.verbose("JsHotUpdateManager", "解压完成 耗时：" + (System.currentTimeMillis() - stamp) + "ms");
        return outPutRootDir;
    }


    /**
     * 判断版本号是否比沙盒内的还新
     * @param version 当前版本号
     */
    public static boolean isNewerVersion(Context context, int version){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, version}, null, changeQuickRedirect, true, 784, new Class[]{Context.class, int.class}, boolean.class);
        if(result.isSupported){
            return (boolean) result.result;
        }
        // Without a context, no stored version can be read, so the answer is "not newer".
        if(context == null){
            return false;
        }
        // Worked cases: with 5 stored, version 6 gives true and version 5 gives false; with
        // nothing stored, version 0 gives true because the default is -1.
        int preVersionCode = getIntPref(context, KEY_VERSION_DEFAULT, -1);
        return version > preVersionCode;
    }



    /**
     * 递归删除文件夹
     * @return 是否删除成功
     */
    private static boolean deleteFileTree(File fileOrDirectory) {
        // Depth-first: children are deleted before their directory, because File.delete fails on a
        // non-empty directory. It stops at the first child that fails, leaving the rest in place;
        // a path that does not exist returns false from delete.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileOrDirectory}, null, changeQuickRedirect, true, 775, new Class[]{File.class}, boolean.class);
        if(result.isSupported){
            return (boolean) result.result;
        }
        if (fileOrDirectory.isDirectory()) {
            String[] contents = fileOrDirectory.list();
            // list() returns null on an I/O error; false is returned without deleting the directory
            // itself, so the caller sees the failure.
            if(contents == null){
                return false;
            }
            for (String file : contents) {
                if(!deleteFileTree(new File(fileOrDirectory, file))){
                    return false;
                }
            }
        }
        return fileOrDirectory.delete();
    }

    /**
     * 删除文件夹
     * @param path 文件夹路径
     * @return 是否删除成功
     */
    public static boolean deleteFileTreePath(String path){
        // A null path returns false without touching the disk; otherwise it is the recursive
        // result for the whole tree.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 774, new Class[]{String.class}, boolean.class);
        if(result.isSupported){
            return (boolean) result.result;
        }
        if(path == null){
            return false;
        }
        return deleteFileTree(new File(path));
    }

    /**
     * 删除文件
     * @return 是否删除成功
     */
    public static boolean deleteFile(String path){
        // Removes only a single file or an empty directory; a directory with contents returns
        // false, and deleteFileTreePath is the call for whole trees.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 773, new Class[]{String.class}, boolean.class);
        if(result.isSupported){
            return (boolean) result.result;
        }
        if(path == null){
            return false;
        }
        return new File(path).delete();
    }

    /**
     * 创建父文件夹
     */
    public static void createParentDirs(String filePathStr){
        if(PatchProxy.proxy(new Object[]{filePathStr}, null, changeQuickRedirect, true, 772, new Class[]{String.class}, void.class).isSupported){
            return;
        }
        File file = new File(filePathStr);
        // mkdirs below creates the whole missing chain above the file, not just the direct parent.
        File dir = file.getParentFile();
        if(!dir.exists()){
            dir.mkdirs();
        }
    }

    /**
     * js包文件夹里rn config文件路径
     */
    public static String getRnConfigRelativePath(){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 764, new Class[]{}, String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        // Relative path inside an unpacked bundle folder, "rnconfig" plus separator plus
        // "rn.config", which gives "rnconfig/rn.config" on Android.
        StringBuffer buffer = new StringBuffer();
        buffer.append("rnconfig").append(File.separator).append("rn.config");
        return buffer.toString();
    }

    /**
     * js包文件夹里rn config文件的绝对路径，也就是此文件的完整路径
     */
    public static String getRnConfigFilePath(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 765, new Class[]{Context.class}, String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        if(context == null){
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        // Absolute path filesDir/BACKUP_DIR/rn.config; a null context gives null instead of a
        // path.
        buffer.append(JsBConstants.BACKUP_DIR).append(File.separator).append("rn.config");
        return context.getFilesDir() + File.separator + buffer.toString();
    }

    public static String getAltRnConfigPath(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 766, new Class[]{Context.class}, String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        if(context == null){
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        // Same layout under CURRENT_DIR, so the current and backup copies of rn.config sit in
        // sibling folders of the files dir.
        buffer.append(JsBConstants.CURRENT_DIR).append(File.separator).append("rn.config");
        return context.getFilesDir() + File.separator + buffer.toString();
    }

    public static String getReactNativeConfigPath(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 767, new Class[]{Context.class}, String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        if(context == null){
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        // The only helper that uses the file name "reactnative.config"; it sits in TEMP_DIR.
        buffer.append(JsBConstants.TEMP_DIR).append(File.separator).append("reactnative.config");
        return context.getFilesDir() + File.separator + buffer.toString();
    }

    public static String getRnConfigPathInFiles(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 768, new Class[]{Context.class}, String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        if(context == null){
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        // rn.config in TEMP_DIR, beside the path from getReactNativeConfigPath.
        buffer.append(JsBConstants.TEMP_DIR).append(File.separator).append("rn.config");
        return context.getFilesDir() + File.separator + buffer.toString();
    }

    /**
     * Js zip包的相对路径，相对 /data/data/files/路径
     * @param jsZipName zip名称
     * @param ver zip版本号
     */
    public static String getBundleZipRelativePath(String jsZipName, String ver){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsZipName, ver}, null, changeQuickRedirect, true, 776, new Class[]{String.class, String.class}, String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        if(jsZipName == null){
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Example: jsZipName "home" with ver "12" gives "jsbundles/home_12.zip".
        stringBuffer.append("jsbundles").append(File.separator).append(jsZipName).append("_").append(ver).append(".zip");
        return stringBuffer.toString();
    }

    /**
     * 获取js bundle zip包的绝对路径
     */
    public static String getBundleZipPath(Context context, String jsZipName, String ver){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, jsZipName, ver}, null, changeQuickRedirect, true, 785, new Class[]{Context.class, String.class, String.class}, String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        String retPath = null;
        // Requires a non-empty name and version, so the relative helper's null for a missing name
        // is never joined into a path; if any condition fails, the result is null.
        if(context != null && !TextUtils.isEmpty(jsZipName) && !TextUtils.isEmpty(ver)){
            retPath = context.getFilesDir() + File.separator + getBundleZipRelativePath(jsZipName, ver);
        }
        return retPath;
    }


    /**
     * 清理多于的jsb代码包
     */
    public static void clearOldBundles(Context context){
        if(PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 786, new Class[]{Context.class}, void.class).isSupported){
            return;
        }
        if(context == null){
            return;
        }
        // The same "jsbundles" folder in which getBundleZipRelativePath places the zips.
        File bundleDir = new File(context.getFilesDir() + File.separator + "jsbundles");
        File[] bundleFiles = bundleDir.listFiles();
        // listFiles gives null when the folder is missing or is not a directory, so there is
        // nothing to clear.
        if(bundleFiles == null){
            return;
        }
        for(File f : bundleFiles){
            // Every other entry, zip files and unpacked folders alike, is removed; the boolean
            // from deleteFileTree is ignored, so partial failures go unreported.
            if(!f.getName().equals("default")){
                deleteFileTree(f);
            }
        }
    }

    /**
     * app包的版本号 versionCode
     */
    public static int getAppVersionCode(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 782, new Class[]{Context.class}, int.class);
        if(result.isSupported){
            return (int) result.result;
        }
        // Stays 0 when there is no context or when the package lookup throws.
        int currentVersionCode = 0;
        if (context != null) {
            try {
                // The package info is fetched through PrivacyProxy with flags 0, and only
                // versionCode is read from it.
                PackageInfo info = PrivacyProxy.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0);
                currentVersionCode = info.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return currentVersionCode;
    }


    /**
     * js bundle版本是否已下载
     * @param ver 版本号
     * @return 版本号已下载时返回true，其他情况返回false
     */
    public static boolean isVersionDownloaded(Context context, int ver){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, ver}, null, changeQuickRedirect, true, 783, new Class[]{Context.class, int.class}, boolean.class);
        if(result.isSupported){
            return (boolean) result.result;
        }
        if(context == null){
            return false;
        }
        // Worked cases: with 5 stored, ver 3 and ver 5 give true and ver 6 gives false; with
        // nothing stored, only versions of 0 or less give true.
        int ver_download = getIntPref(context, KEY_VERSION_DOWNLOAD, 0);
        return ver <= ver_download;
    }

    public static boolean isFileExists(String path){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 781, new Class[]{String.class}, boolean.class);
        if(result.isSupported){
            return (boolean) result.result;
        }
        // A null or empty path is reported as not existing without touching the file system.
        if(!TextUtils.isEmpty(path) && new File(path).exists()){
            return true;
        }
        return false;
    }


    /****************** 偏好相关接口 ******************/

    public static void putIntPref(Context context, String preKey, int vel){
        if(PatchProxy.proxy(new Object[]{context, preKey, vel}, null, changeQuickRedirect, true, 787, new Class[]{Context.class, String.class, int.class}, void.class).isSupported){
            return;
        }
        if(context == null){
            return;
        }
        // apply makes the value visible at once to later reads in this process and writes it to
        // disk in the background, so a crash right after may lose it.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(preKey, vel);
        editor.apply();
    }

    public static int getIntPref(Context context, String preKey, int def_vel){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, preKey, def_vel}, null, changeQuickRedirect, true, 788, new Class[]{Context.class, String.class, int.class}, int.class);
        if(result.isSupported){
            return (int) result.result;
        }
        // Without a context, the caller's default comes back unchanged, the same as for a missing
        // key.
        if(context == null){
            return def_vel;
        }
        SharedPreferences pre = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if(pre != null){
            return pre.getInt(preKey, def_vel);
        }
        return def_vel;
    }

    public static void putStringPref(Context context, String preKey, String vel){
        if(PatchProxy.proxy(new Object[]{context, preKey, vel}, null, changeQuickRedirect, true, 790, new Class[]{Context.class, String.class, String.class}, void.class).isSupported){
            return;
        }
        if(context == null){
            return;
        }
        // Shares the PREF_NAME file with the int helpers, so string and int keys must not collide.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(preKey, vel);
        editor.apply();
    }

    public static String getStringPref(Context context, String preKey, String def_vel){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, preKey, def_vel}, null, changeQuickRedirect, true, 791, new Class[]{Context.class, String.class, String.class}, String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        if(context == null){
            return def_vel;
        }
        SharedPreferences pre = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if(pre != null && preKey != null){
            return pre.getString(preKey, def_vel);
        }
        return null;
    }

    /**
     * 读取assets文本文件
     * @return 成功时返回文本内容，失败时返回null
     */
    public static String readAssetText(Context context, String bundlePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bundlePath}, null, changeQuickRedirect, true, 770, new Class[]{Context.class, String.class}, String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        // Missing arguments give null, the same result as a failed read.
        if(context == null || bundlePath == null){
            return null;
        }
        InputStream inputStream = null;
        StringBuilder stringBuilder = null;
        try {
            inputStream = context.getAssets().open(bundlePath);
            // The buffer is sized from available() and decoded with the platform default charset;
            // on IOException, stringBuilder stays null and the method returns null.
            int lenght = inputStream.available();
            byte[] buffer = new byte[lenght];
            inputStream.read(buffer);
            stringBuilder = new StringBuilder(new String(buffer));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder == null ? null : stringBuilder.toString();
    }


    /**
     * 读取文本文件
     * @return 成功时返回文本内容，失败时返回null
     */
    public static String readFileText(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 769, new Class[]{String.class}, String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        if(filePath == null){
            return null;
        }
        File file = new File(filePath);
        // A missing file returns null before any stream is opened.
        if(!file.exists()){
            return null;
        }
        InputStream inputStream = null;
        StringBuilder stringBuilder = null;
        try {
            inputStream = new FileInputStream(file);
            // Reads the same way as readAssetText: the buffer is sized from available(), and the
            // bytes are decoded with the default charset.
            int lenght = inputStream.available();
            byte[] buffer = new byte[lenght];
            inputStream.read(buffer);
            stringBuilder = new StringBuilder(new String(buffer));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder == null ? null : stringBuilder.toString();
    }

    public static void writeTextFile(String text, String filePath){
        if(PatchProxy.proxy(new Object[]{text, filePath}, null, changeQuickRedirect, true, 771, new Class[]{String.class, String.class}, void.class).isSupported){
            return;
        }
        if(text == null || filePath == null){
            return;
        }
        // Parent folders are created first so that opening the stream does not fail for a path in
        // a new folder.
        JsBUtil.createParentDirs(filePath);
        FileOutputStream fos = null;
        try {
            File file = new File(filePath);
            // An existing file is deleted first, so the new text replaces it completely.
            if(file.exists()){
                file.delete();
            }
            fos = new FileOutputStream(file);
            // getBytes uses the platform default charset, the same one readFileText uses to
            // decode.
            byte[] textStreamBytes = text.getBytes();
            fos.write(textStreamBytes);
        } catch (Exception e) {
            // 写入失败时忽略
        }finally {
            // The stream is closed in finally even when the write fails, whose exception is
            // swallowed, so callers cannot tell whether the text reached disk.
            if(fos != null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
