/*
 * Wipes the app's own stored data by area: cache, shared_prefs, files and databases. The external
 * cache and files directories are included only while external storage is mounted. Each area
 * cleaner resolves a directory and hands it to deleteFolderFiles, which walks it recursively,
 * deletes regular files and leaves every directory in place. The static white list is shared by
 * all these calls, so clearDataWithWhitePath fills it before any cleaner runs. A separate helper
 * reads a text file as UTF-8 into one string.
 */
package com.evtanix.performancemonitor.securitymode;

import android.content.Context;
import android.os.Environment;

import com.evtanix.performancemonitor.PMLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SecurityUtil {
    /**
     * Static; each clearDataWithWhitePath call replaces its contents, so paths from an earlier call
     * do not stay exempt in later calls. Entries are compared to File.getPath() exactly, so "dir/" never
     * matches "dir".
     */
    static List<String> mWhitePaths = new ArrayList<>();	//安全模式白名单

    /**
     * 清理数据 关键方法
     *
     * @param clearCache  清所有缓存
     * @param clearPrefs  清SharedPrefs
     * @param clearFiles  清除app数据目录files
     * @param clearDBs    清除数据库
     */
    public static void clearData(Context context, boolean clearCache, boolean clearPrefs
            , boolean clearFiles, boolean clearDBs) {
        // The four flags are independent and applied in a fixed order: cache, prefs, files, then
        // databases. Passing all four as false does nothing.
        if(clearCache){
            clearCache(context);
        }
        if(clearPrefs){
            clearSharedPrefs(context);
        }
        if(clearFiles){
            clearFiles(context);
        }
        if(clearDBs){
            clearDataBase(context);
        }
    }

    /**
     * The white list replaces the previous one before clearing so that clearData already sees it.
     * A null list leaves it empty.
     */
    public static void clearDataWithWhitePath(Context context, boolean clearCache, boolean clearPrefs
            , boolean clearFiles, boolean clearDBs ,List<String> whitePath){
        mWhitePaths.clear();
        if(whitePath != null){
            mWhitePaths.addAll(whitePath);
        }
        clearData(context, clearCache, clearPrefs, clearFiles, clearDBs);
    }

    //不清shared数据
    public static void clearDataWithWhitePath(Context context, boolean clearCache
            , boolean clearFiles, List<String> whitePath){
        // Shared prefs and databases are always kept here, because false is passed for both.
        clearDataWithWhitePath(context, clearCache, false, clearFiles, false, whitePath);
    }

    public static void clearCache(Context context){
        PMLog.i("SECURITY_MONITOR", "clearCache");

        // A null or missing directory is tolerated, since deleteFolderFiles checks it exists
        // before acting.
        deleteFolderFiles(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteFolderFiles(context.getExternalCacheDir());
        }
    }

    public static void clearSharedPrefs(Context context){
        PMLog.i("SECURITY_MONITOR", "clearSharedPrefs");
        // shared_prefs 与 files 同在应用数据目录下
        String sharedPrefsPath = context.getFilesDir().getParent() + File.separator + "shared_prefs";
        File file = new File(sharedPrefsPath);
        deleteFolderFiles(file);
    }

    public static void clearFiles(Context context){
        PMLog.i("SECURITY_MONITOR", "clearFiles");
        deleteFolderFiles(context.getFilesDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteFolderFiles(context.getExternalFilesDir(null));
        }
    }

    public static void clearDataBase(Context context){
        PMLog.i("SECURITY_MONITOR", "clearDataBase");
        // databases 与 files 同在应用数据目录下
        String dbPath = context.getFilesDir().getParent() + File.separator+ "databases";
        File file = new File(dbPath);
        deleteFolderFiles(file);
    }

    /**
     * A white-listed path stops the walk at that point, so a listed directory protects everything
     * beneath it. For example, with "<files>/keep" listed, clearing files removes every file
     * except those under keep. Directories are only descended into, never deleted, and a null or
     * missing path is ignored.
     */
    public static void deleteFolderFiles(File rootFile) {
        if(isValidFile(rootFile)
                && !mWhitePaths.contains(rootFile.getPath())) {
            PMLog.i("SecurityMode", "deleting file :" + rootFile.getAbsolutePath());
            rootFile.delete();
        } else if(isValidDir(rootFile)
                && !mWhitePaths.contains(rootFile.getPath())) {
            // listFiles returns null if the directory cannot be read, and then nothing under it is
            // touched.
            final File[] files = rootFile.listFiles();
            if(files != null && files.length > 0){
                for(int i  = 0 ; i < files.length ; i++){
                    deleteFolderFiles(files[i]);
                }
            }
        }
    }

    public static boolean isValidDir(File rootFile){
        return rootFile != null && rootFile.exists() && rootFile.isDirectory();
    }

    public static boolean isValidFile(File rootFile){
        return rootFile != null && rootFile.exists() && rootFile.isFile();
    }

    /**
     * Any entry counts, so a directory holding only an empty subdirectory still returns true.
     */
    public static boolean isDirContainsFile(File rootFile){
        if(!isValidDir(rootFile)){
            return false;
        }
        final File[] files = rootFile.listFiles();
        if(files != null && files.length > 0){
            return true;
        }
        return false;
    }

    public static String readFile(String filepath) {
        // By default, lines are joined without separators.
        return readFile(filepath, false);
    }

    // 读文件
    public static String readFile(String filepath, boolean needReadLine) {

        final File mInfoFile = new File(filepath);
        // A missing file gives null, while an empty file or a read that fails at once gives an
        // empty string. A failure midway returns the lines read so far.
        if (!mInfoFile.exists()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(mInfoFile), "UTF-8"));
            String str;
            // readLine strips line terminators, so lines "a" and "b" become "ab", or "a\nb\n" when
            // needReadLine is true.
            while ((str = bufferedReader.readLine()) != null) {
                builder.append(str);
                if(needReadLine) {
                    builder.append("\n");
                }
            }
            // Closing again in finally is harmless, because a second close on a Reader has no
            // effect.
            bufferedReader.close();
        } catch (Throwable e) {
            PMLog.e("NETWORK", "Read Monito Info File Error: ", e);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    PMLog.e("NETWORK", "Close Reader IOException: ", e);
                }
            }
        }
        return builder.toString();
    }
}
