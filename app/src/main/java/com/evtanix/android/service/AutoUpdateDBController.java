/*
 * Records files from an update list in a SQLite "filelist" table, reached through a
 * FilelistDBHelper built from the application context, and acts on them once downloaded.
 * saveFileStruct stores the first list entry with state "1". onFileDownloaded sets that row's
 * state to "0" and, for rows typed "exe", copies the file into the external "/download" folder and
 * tells a listener. hasPendingFile finds a state "0" row and caches its name for
 * getPendingFileName, while installPendingExe opens the "exe" row's file from the download folder
 * through a VIEW intent. Each database method puts its handle in the shared database field and
 * closes it before returning.
 */
package com.evtanix.android.service;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtanix.ifind.biz.common_utils.EnvironmentUtils;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.tool.common.cache.ctrl.CacheCtrl;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.netmodule.update.EQFileStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

public class AutoUpdateDBController {

    /**
     * Handed to every PatchProxy.proxy call; when the returned result reports isSupported, the
     * method returns that result (or just returns, if void) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Written only by hasPendingFile when it finds a row with state 0; it stays null until then
     * and keeps its previous value when a later search finds nothing.
     */
    private String pendingFileName;
    /**
     * Reassigned by each query method from dbHelper and closed before that method returns, so this
     * field holds a closed handle between calls.
     */
    private SQLiteDatabase database;
    private FilelistDBHelper dbHelper;

    public AutoUpdateDBController() {
        this.context = null;
        this.database = null;
        this.dbHelper = null;
        this.pendingFileName = null;
        // The context is fetched first because the helper on the next line is constructed with it.
        this.context = MiddlewareProxy.getAppContext();
        this.dbHelper = new FilelistDBHelper(this.context);
    }

    private void clearCache() {
        // Empties the shared CacheCtrl instance; openFile calls this before launching a viewer.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CacheCtrl.getInstance().clear();
    }

    private String getMimeType(File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 43246, new Class[]{File.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String name = file.getName();
        // Takes the text after the last dot and lowercases it, e.g. "Update.APK" gives "apk". With
        // no dot, lastIndexOf returns -1, so the substring starts at 0 and the whole name is used,
        // as in "readme".
        String lowerCase = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        return (lowerCase.equals("m4a") || lowerCase.equals("mp3") || lowerCase.equals("mid") || lowerCase.equals("xmf") || lowerCase.equals("ogg") || lowerCase.equals("wav")) ? "audio/*" : (lowerCase.equals("3gp") || lowerCase.equals("mp4")) ? "video/*" : (lowerCase.equals("jpg") || lowerCase.equals("gif") || lowerCase.equals("png") || lowerCase.equals("jpeg") || lowerCase.equals("bmp")) ? "image/*" : lowerCase.equals("apk") ? "application/vnd.android.package-archive" : "*/*";
    }

    private File getDownloadFile(String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 43247, new Class[]{String.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        // Returns null when external storage is unavailable, so callers must check the result, as
        // installPendingExe does.
        if (EnvironmentUtils.isExternalStorageAvailable()) {
            // Uses the same "/download" child path that copyToDownload writes into, which is how
            // installPendingExe finds the copied file by name.
            return new File(EnvironmentUtils.getSdcardChildPath("/download") + File.separator + fileName);
        }
        return null;
    }

    public void closeDatabases() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43251, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.database != null) {
            this.database.close();
        }
        if (this.dbHelper != null) {
            this.dbHelper.close();
        }
        // Clearing both references makes getDatabase return null afterwards.
        this.database = null;
        this.dbHelper = null;
    }

    /** Copies the downloaded file into the public download folder. */
    public boolean copyToDownload(String dirPath, String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dirPath, fileName}, this, changeQuickRedirect, false, 43250, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The source is dirPath joined with fileName; the copy keeps the same name inside the
        // download folder.
        File file = new File(dirPath + File.separator + fileName);
        if (EnvironmentUtils.isExternalStorageAvailable()) {
            String downloadDirPath = EnvironmentUtils.getSdcardChildPath("/download");
            File file2 = new File(downloadDirPath);
            // The mkdirs result is not checked; if the folder still cannot be made, opening the
            // output stream throws and the method returns false.
            if (!file2.exists()) {
                file2.mkdirs();
            }
            File file3 = new File(downloadDirPath + File.separator + file.getName());
            // Try-with-resources closes both streams on every path, and a missing source throws
            // FileNotFoundException, which is caught below and reported as false.
            try (FileInputStream fileInputStream = new FileInputStream(file);
                 FileOutputStream fileOutputStream = new FileOutputStream(file3)) {
                // Copies in 1024-byte chunks until read returns -1 at end of file; a 2500-byte
                // file takes reads of 1024, 1024 and 452 bytes.
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = fileInputStream.read(bArr);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
                fileOutputStream.flush();
                // True only after the whole copy and flush, which is the condition
                // onFileDownloaded uses before deleting the source.
                return true;
            } catch (Exception e) {
                // copy failed, reported as false
            }
        }
        // Reached when external storage is unavailable or any step of the copy threw.
        return false;
    }

    public void clearFileList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43240, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            try {
                this.database = this.dbHelper.getWritableDatabase();
                // The where clause "1" is true for every row, so this removes the whole filelist
                // table's contents.
                this.database.delete("filelist", "1", null);
                if (this.database == null) {
                    return;
                }
            } catch (Exception e) {
                if (this.database == null) {
                    return;
                }
            }
            // Runs after a successful delete or a caught Exception; the outer handler closes and
            // rethrows only throwables the inner catch does not take.
            this.database.close();
        } catch (Throwable th) {
            if (this.database != null) {
                this.database.close();
            }
            throw th;
        }
    }

    public String getAppVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43238, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String appVersion = null;
        try {
            try {
                this.database = this.dbHelper.getWritableDatabase();
                // Only the first row's appversion is read; getCount guards the read, so an empty
                // table or a failed query leaves the result null.
                Cursor query = this.database.query("filelist", new String[]{"appversion"}, null, null, null, null, null);
                if (query != null) {
                    query.moveToFirst();
                    if (query.getCount() > 0) {
                        appVersion = query.getString(0);
                    }
                    query.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return appVersion;
        } finally {
            if (this.database != null) {
                this.database.close();
            }
        }
    }

    public String getPendingFileName() {
        return this.pendingFileName;
    }

    public SQLiteDatabase getDatabase() {
        return this.database;
    }

    public String getFirstFileName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43242, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Starts as an empty string, so an empty table or failed query returns "", unlike
        // getFirstPurpose which returns null.
        String fileName = "";
        try {
            try {
                this.database = this.dbHelper.getWritableDatabase();
                // The purpose column is selected but only column 0, the filename of the first row,
                // is read.
                Cursor query = this.database.query("filelist", new String[]{"filename", "purpose"}, null, null, null, null, null);
                if (query != null && query.moveToFirst()) {
                    fileName = query.getString(0);
                }
                if (query != null) {
                    query.close();
                }
                if (this.database == null) {
                    return fileName;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (this.database == null) {
                    return fileName;
                }
            }
            this.database.close();
            return fileName;
        } catch (Throwable th) {
            if (this.database != null) {
                this.database.close();
            }
            throw th;
        }
    }

    public String getFirstPurpose() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43243, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String purpose = null;
        try {
            try {
                this.database = this.dbHelper.getWritableDatabase();
                // An empty selection adds no WHERE clause, so every row qualifies and the first
                // row's purpose is returned.
                Cursor query = this.database.query("filelist", new String[]{"purpose"}, "", null, null, null, null);
                if (query != null && query.moveToFirst()) {
                    purpose = query.getString(0);
                }
                if (query != null) {
                    query.close();
                }
                if (this.database == null) {
                    return purpose;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (this.database == null) {
                    return purpose;
                }
            }
            this.database.close();
            return purpose;
        } catch (Throwable th) {
            if (this.database != null) {
                this.database.close();
            }
            throw th;
        }
    }

    public Vector<EQFileStruct> saveFileStruct(Vector<EQFileStruct> vector, String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{vector, path}, this, changeQuickRedirect, false, 43239, new Class[]{Vector.class, String.class}, Vector.class);
        if (proxy.isSupported) {
            return (Vector) proxy.result;
        }
        try {
            try {
                this.database = this.dbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                // Only the first element is used. An empty or null vector throws here, the
                // exception is caught, nothing is inserted and the argument is returned unchanged.
                EQFileStruct eQFileStruct = vector.get(0);
                contentValues.put("filename", eQFileStruct.getFileName());
                contentValues.put("path", path);
                contentValues.put("type", eQFileStruct.getType());
                contentValues.put("option", eQFileStruct.getOption());
                contentValues.put("purpose", eQFileStruct.getPurpose());
                contentValues.put("url", eQFileStruct.getUrl());
                contentValues.put("tip", eQFileStruct.getTip());
                // New rows start with state "1"; onFileDownloaded later changes it to "0", the
                // value hasPendingFile searches for.
                contentValues.put("state", "1");
                contentValues.put("appversion", eQFileStruct.getAppVer());
                // SQLiteDatabase.insert returns -1 on a constraint failure rather than throwing,
                // so the vector is still rebuilt in that case.
                this.database.insert("filelist", null, contentValues);
                // The caller's vector object is emptied and refilled with one new struct carrying
                // the stored path and state, so any entries after the first are dropped.
                vector.removeAllElements();
                EQFileStruct eQFileStruct2 = new EQFileStruct();
                eQFileStruct2.setFileName(eQFileStruct.getFileName());
                eQFileStruct2.setPath(path);
                eQFileStruct2.setType(eQFileStruct.getType());
                eQFileStruct2.setOption(eQFileStruct.getOption());
                eQFileStruct2.setPurpose(eQFileStruct.getPurpose());
                eQFileStruct2.setUrl(eQFileStruct.getUrl());
                eQFileStruct2.setTip(eQFileStruct.getTip());
                eQFileStruct2.setState("1");
                eQFileStruct2.setAppVer(eQFileStruct.getAppVer());
                vector.add(eQFileStruct2);
                if (this.database == null) {
                    return vector;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (this.database == null) {
                    return vector;
                }
            }
            this.database.close();
            return vector;
        } catch (Throwable th) {
            if (this.database != null) {
                this.database.close();
            }
            throw th;
        }
    }

    public boolean hasPendingFile() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43241, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean hasPending = false;
        try {
            try {
                this.database = this.dbHelper.getWritableDatabase();
                // Picks the first row whose state is 0, as set by onFileDownloaded, and caches its
                // filename for getPendingFileName.
                Cursor query = this.database.query("filelist", new String[]{"filename", "state"}, "state = 0", null, null, null, null);
                if (query != null && query.moveToFirst()) {
                    this.pendingFileName = query.getString(0);
                    hasPending = true;
                }
                if (query != null) {
                    query.close();
                }
                if (this.database == null) {
                    return hasPending;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (this.database == null) {
                    return hasPending;
                }
            }
            this.database.close();
            return hasPending;
        } catch (Throwable th) {
            if (this.database != null) {
                this.database.close();
            }
            throw th;
        }
    }

    public void onFileDownloaded(String filePath, String fileName, FileListManager.OnFriendlyUpgradeListener onFriendlyUpgradeListener, Vector<EQFileStruct> vector) {
        if (PatchProxy.proxy(new Object[]{filePath, fileName, onFriendlyUpgradeListener, vector}, this, changeQuickRedirect, false, 43248, new Class[]{String.class, String.class, FileListManager.OnFriendlyUpgradeListener.class, Vector.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            try {
                this.database = this.dbHelper.getWritableDatabase();
                File file = new File(filePath + File.separator + fileName);
                String type = null;
                // Matches on the bare file name, as taken from the joined path, against the
                // filename column stored by saveFileStruct.
                Cursor query = this.database.query("filelist", new String[]{"filename", "type", "option", "purpose", "appversion"}, "filename = ?", new String[]{file.getName()}, null, null, null);
                if (query != null) {
                    if (query.moveToFirst()) {
                        type = query.getString(1);
                        // Marks the matched row with state "0" so hasPendingFile will report it;
                        // no row means no update.
                        updateFileState(file.getName(), "0");
                    }
                    query.close();
                }
                // Only a row typed "exe", in any letter case, goes on. With no matching row, type
                // stays null, the check fails and the method returns, with finally still closing
                // the handle.
                if (!"exe".equalsIgnoreCase(type)) {
                    return;
                }
                // The original file is deleted only when the copy fully succeeded; the listener
                // below is notified either way.
                if (copyToDownload(filePath, fileName)) {
                    file.delete();
                }
                if (onFriendlyUpgradeListener == null) {
                    return;
                }
                // The listener gets the original directory and name, not the path inside the
                // download folder.
                onFriendlyUpgradeListener.onDownloadfinish(filePath, fileName);
            } finally {
                if (this.database != null) {
                    this.database.close();
                }
            }
        } catch (Exception e) {
            // Prints exceptions from the body and from closing the handle in finally instead of
            // passing them to the caller.
            e.printStackTrace();
        }
    }

    public void openFile(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 43245, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cache is cleared before the viewer starts.
        clearCache();
        Intent intent = new Intent();
        // The context is the application context rather than an Activity, and starting an activity
        // from such a context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        String mimeType = getMimeType(file);
        intent.setDataAndType(FileUtil.getUriForFile(this.context, intent, file, true), mimeType);
        this.context.startActivity(intent);
    }

    public void updateFileState(String fileName, String state) {
        if (PatchProxy.proxy(new Object[]{fileName, state}, this, changeQuickRedirect, false, 43249, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            try {
                this.database = this.dbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("state", state);
                // Updates every row whose filename matches, so duplicate names all change; an
                // unknown name changes nothing.
                this.database.update("filelist", contentValues, "filename = ?", new String[]{fileName});
                if (this.database == null) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (this.database == null) {
                    return;
                }
            }
            this.database.close();
        } catch (Throwable th) {
            if (this.database != null) {
                this.database.close();
            }
            throw th;
        }
    }

    public void installPendingExe() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            try {
                this.database = this.dbHelper.getWritableDatabase();
                String fileName = null;
                // Takes the first row typed "exe"; its path column is fetched but the file is then
                // looked up by name in the download folder, where copyToDownload placed it.
                Cursor query = this.database.query("filelist", new String[]{"filename", "path", "type", "option", "purpose", "appversion"}, "type = 'exe'", null, null, null, null);
                if (query != null) {
                    if (query.moveToFirst()) {
                        fileName = query.getString(0);
                    }
                    query.close();
                }
                if (fileName == null) {
                    return;
                }
                File downloadFile = getDownloadFile(fileName);
                // The viewer opens only when storage is available and the file exists there; an
                // "apk" name makes openFile use the package-archive MIME type.
                if (downloadFile != null && downloadFile.exists()) {
                    openFile(downloadFile);
                }
            } finally {
                if (this.database != null) {
                    this.database.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
