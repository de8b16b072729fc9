/*
 * Cleans out app-private and external storage left by earlier installs and records the current
 * version in marker files. checkData reads the appversion_ and vc_ markers and uses the vc_ number
 * to choose between a full wipe (clearOldData) and a narrower cleanup. It deletes databases when
 * the appversion_ marker differs from APP_VERSION, and resets push and base resources when the
 * installed version name is newer than the stored engine code. checkFiles then writes the
 * appversion_ marker in filesDir and in the passport folder; if it ran before checkData,
 * getAppVersion would already see APP_VERSION and the version-change database wipe would not fire.
 * Each method first calls PatchProxy.proxy, and when that result reports isSupported the body is
 * skipped and the proxied result, if any, is returned.
 */
package com.evtanix.ifind.android;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.biz.common_utils.EnvironmentUtils;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.date.Utils;
import com.evtanix.ifind.tool.manager.EngineCodeManager;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

public class CompatibleDataManager {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class, the anonymous filter and
     * the checkData lambda included.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Version tag embedded in the appversion_ marker name; checkData compares the marker's suffix
     * against it to decide whether databases are deleted.
     */
    public static final String APP_VERSION = "AF037.08.211.1.1";
    /**
     * Prefix of version marker files: deleteFilesWithPrefixes never removes them, and
     * createVersionFile keeps only the one for the current version.
     */
    private static final String APP_VERSION_PREFIX = "appversion_";
    /**
     * Prefix of the marker whose suffix getVcVersion returns and checkData parses as an integer,
     * e.g. "vc_40" gives 40.
     */
    private static final String VC_PREFIX = "vc_";
    private static final String AM_PASSPORT_PREFIX = "am_passport_";
    private static final String FILES_DIR_NAME = "files";
    private static final String DATABASES_DIR_NAME = "databases";
    private static final String SHARED_PREFS_DIR_NAME = "shared_prefs";
    private static final String IFIND_DIR_NAME = "ifind";
    /**
     * Log tag shared by the passport and version marker messages.
     */
    String passportTag = "passport";
    /**
     * May be null; most helpers here return early when it is.
     */
    private Context mContext;

    public CompatibleDataManager(Context context) {
        mContext = context;
    }

    /**
     * Refreshes the marker in the external passport folder: clears old appversion_ and
     * am_passport_ files there, then creates one for APP_VERSION.
     */
    private void checkFileInSdcard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60099, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The state string "mounted" is the value of Environment.MEDIA_MOUNTED; any other state
        // only logs a warning.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            String passportDir = getPassportDir();
            // ensureFolderExists returns false when it had to create the folder, so a newly made
            // folder is not listed; the marker below is still created.
            if (ensureFolderExists(passportDir)) {
                File[] listFiles = new File(passportDir).listFiles();
                if (listFiles != null) {
                    int length = listFiles.length;
                    for (int i = 0; i < length; i++) {
                        File file2 = listFiles[i];
                        if (file2 != null && (file2.getName().startsWith(APP_VERSION_PREFIX) || file2.getName().startsWith(AM_PASSPORT_PREFIX))) {
                            file2.delete();
                        }
                    }
                }
            }
            // Example: passportDir "…/passport" gives "…/passport/appversion_AF037.08.211.1.1".
            String str = passportDir + File.separator + APP_VERSION_PREFIX + APP_VERSION;
            String str2 = this.passportTag;
            Log.i(str2, "checkFileInSdcard: " + str);
            File file = new File(str);
            try {
                // createNewFile leaves an existing file untouched; an IOException is logged and
                // swallowed, so callers never see the failure.
                file.createNewFile();
                return;
            } catch (IOException e) {
                Log.i(this.passportTag, "checkFileInSdcard: " + e.toString());
                e.printStackTrace();
                return;
            }
        }
        com.evtanix.ifind.tool.log.Log.w(this.passportTag, "checkFileInSdcard failed!!");
    }

    /**
     * Full wipe used when the vc_ value is 35 or below (or unparsable): filesDir except version
     * markers, databases, cache, shared prefs except the kept ones, then external passport files.
     */
    private void clearOldData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // null means no prefix filter, so every filesDir entry except appversion_ markers is
        // deleted.
        deleteFilesWithPrefixes(null);
        deleteDatabaseFiles();
        clearCacheDir();
        deleteSharedPrefsExceptKept();
        deletePassportFiles();
    }

    private void clearCacheDir() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60109, new Class[0], Void.TYPE).isSupported || this.mContext == null) {
            return;
        }
        // Only the direct children of the cache directory are passed to delete; nothing here
        // descends into subfolders.
        File[] listFiles = this.mContext.getCacheDir().listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                file.delete();
            }
        }
    }

    /**
     * Deletes every file in the app's databases folder except those whose names start with "hxim_"
     * or "mqtt".
     */
    private void deleteDatabaseFiles() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60108, new Class[0], Void.TYPE).isSupported || this.mContext == null) {
            return;
        }
        String absolutePath = this.mContext.getFilesDir().getAbsolutePath();
        // The databases path is built as a sibling of filesDir: "/data/data/app/files" is cut
        // before the last "files" to "/data/data/app/" and becomes "/data/data/app/databases".
        String str = absolutePath.substring(0, absolutePath.lastIndexOf(FILES_DIR_NAME)) + DATABASES_DIR_NAME;
        File[] listFiles = new File(str).listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                if (!file.getName().startsWith("hxim_") && !file.getName().startsWith("mqtt")) {
                    // Each failed delete writes its own local error entry, so one call can log
                    // several times.
                    if (!file.delete()) {
                        com.evtanix.ifind.tool.log.Log.errorLocal("delete_db", "database file delete failed", true);
                    }
                }
            }
            return;
        }
        // Reached when listFiles returns null, i.e. the databases folder is missing or cannot be
        // listed.
        com.evtanix.ifind.tool.log.Log.errorLocal("delete_db", "database file was not found when delete", true);
    }

    /**
     * Deletes filesDir entries whose names start with any of the given prefixes, or all entries
     * when the array is null; appversion_ markers are always kept.
     */
    private void deleteFilesWithPrefixes(String[] strArr) {
        if (PatchProxy.proxy(new Object[]{strArr}, this, changeQuickRedirect, false, 60107, new Class[]{String[].class}, Void.TYPE).isSupported || this.mContext == null) {
            return;
        }
        File[] listFiles = this.mContext.getFilesDir().listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                // Checked before the prefix match, so even a prefix list containing "appversion_"
                // cannot remove a marker.
                if (!file.getName().startsWith(APP_VERSION_PREFIX)) {
                    if (strArr == null) {
                        file.delete();
                    } else {
                        for (String str : strArr) {
                            if (file.getName().startsWith(str)) {
                                file.delete();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores false under sp_key_set_push_type in the sp_system_property store, using the
     * application from AppProvider rather than mContext, which is why it can be static.
     */
    public static void resetPushType() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60093, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SPConfig.writeBoolean(AppProvider.instance.getApplication(), "sp_system_property", "sp_key_set_push_type", false);
    }

    /**
     * Deletes shared-preference files in the folder beside filesDir unless their names contain
     * "_sp_disclaimer" or "_sp_shortcut" anywhere (indexOf, not a prefix test).
     */
    private void deleteSharedPrefsExceptKept() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60110, new Class[0], Void.TYPE).isSupported || this.mContext == null) {
            return;
        }
        String absolutePath = this.mContext.getFilesDir().getAbsolutePath();
        File[] listFiles = new File(absolutePath.substring(0, absolutePath.lastIndexOf(FILES_DIR_NAME)) + SHARED_PREFS_DIR_NAME).listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                String name = file.getName();
                if (name.indexOf("_sp_disclaimer") < 0 && name.indexOf("_sp_shortcut") < 0) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Makes the marker named str the only appversion_ file in filesDir: other appversion_ files
     * are deleted and str is created if it is not already present.
     */
    private void createVersionFile(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 60105, new Class[]{String.class}, Void.TYPE).isSupported || this.mContext == null) {
            return;
        }
        File filesDir = this.mContext.getFilesDir();
        File file = new File(filesDir, str);
        File[] listFiles = filesDir.listFiles();
        // Stays true, meaning the file must be created, unless an entry named exactly str is
        // found; the loop runs to the end either way so every stale marker is removed.
        boolean z = true;
        if (listFiles != null) {
            int i = 0;
            while (true) {
                if (i >= listFiles.length) {
                    break;
                }
                File file2 = listFiles[i];
                if (file2.getName() != null) {
                    if (file2.getName().equals(str)) {
                        z = false;
                    } else if (file2.getName().startsWith(APP_VERSION_PREFIX)) {
                        // Keeping a single marker matters because getVersionFromFiles deletes all
                        // markers and returns null when it finds more than one.
                        file2.delete();
                    }
                }
                i++;
            }
        }
        String str2 = this.passportTag;
        Log.i(str2, "createFile: " + filesDir + "\t" + str + "\t" + z);
        if (z) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Log.i(this.passportTag, "createFile: " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Depth-first delete: a directory's children are removed before the directory itself.
     */
    private void deleteRecursively(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 60097, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        if (file == null) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File file2 : listFiles) {
                    if (file2 != null) {
                        deleteRecursively(file2);
                    }
                }
            }
            // Runs after the children loop because File.delete removes a directory only when it is
            // empty.
            file.delete();
        }
    }

    /**
     * Deletes the K-line cache tree at str and records success in the delete_kline_cache store so
     * clearKlineCacheIfNeeded skips it on later runs; if the path does not exist the flag stays
     * unset and the check repeats next time.
     */
    private void deleteKlineCache(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 60095, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        File file = new File(str);
        if (file.exists()) {
            deleteRecursively(file);
            SPConfig.writeBoolean(HXCommonContext.getAppContext(), "delete_kline_cache", "delete_success", true);
        }
    }

    /**
     * Deletes every entry of fileArr whose name starts with str, logging each path; a null array
     * is a no-op.
     */
    private void deleteFilesWithPrefix(File[] fileArr, String str) {
        if (PatchProxy.proxy(new Object[]{fileArr, str}, this, changeQuickRedirect, false, 60104, new Class[]{File[].class, String.class}, Void.TYPE).isSupported || fileArr == null) {
            return;
        }
        for (File file : fileArr) {
            if (file.getName().startsWith(str)) {
                String str2 = this.passportTag;
                com.evtanix.ifind.tool.log.Log.i(str2, "passport is delet1111----name=" + file.getAbsolutePath());
                file.delete();
            }
        }
    }

    private void deleteBaseRes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60096, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The baseres folder under filesDir is removed whole, so checkData's newer-version branch
        // leaves no base resources until they are supplied again.
        File file = new File(this.mContext.getFilesDir() + "/baseres/");
        if (file.exists()) {
            deleteRecursively(file);
        }
    }

    /**
     * One-time cleanup: runs deleteKlineCache only while the delete_success flag is still false.
     */
    private void clearKlineCacheIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!SPConfig.readBoolean(HXCommonContext.getAppContext(), "delete_kline_cache", "delete_success", false)) {
            deleteKlineCache(FileConfig.getKlineCachePath(HXCommonContext.getAppContext()));
        }
    }

    /**
     * Removes "champions" files from the external storage root and both "am_passport_" and
     * "champions" files from the passport folder, only when external storage is mounted.
     */
    private void deletePassportFiles() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File storageRootDir = EnvironmentUtils.getStorageRootDir();
            if (storageRootDir.exists()) {
                deleteFilesWithPrefix(storageRootDir.listFiles(), "champions");
            }
            File file = new File(getPassportDir());
            if (file.exists()) {
                deleteFilesWithPrefix(file.listFiles(), AM_PASSPORT_PREFIX);
                // listFiles is called again so this pass sees the folder as left by the
                // am_passport_ pass.
                deleteFilesWithPrefix(file.listFiles(), "champions");
            }
        }
    }

    /**
     * Passport folder path from EnvironmentUtils with "/passport"; used both for writing the
     * external marker and for reading it back.
     */
    private String getPassportDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60101, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return EnvironmentUtils.getFilesDirPathWithSlash("/passport");
    }

    /**
     * Returns the suffix of the single vc_ marker in filesDir, or null when mContext is null or
     * there is not exactly one marker.
     */
    private String getVcVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60112, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (this.mContext != null) {
            return getVersionFromFiles(this.mContext.getFilesDir(), VC_PREFIX);
        }
        return null;
    }

    /**
     * Looks for entries in folder file whose names start with prefix str and returns the text
     * after the prefix when exactly one matches.
     */
    private String getVersionFromFiles(final File file, final String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, str}, this, changeQuickRedirect, false, 60114, new Class[]{File.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (file.exists()) {
            File[] listFiles = file.listFiles(new FilenameFilter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.io.FilenameFilter
                public boolean accept(File file2, String str2) {
                    PatchProxyResult acceptResult = PatchProxy.proxy(new Object[]{file2, str2}, this, changeQuickRedirect, false, 60116, new Class[]{File.class, String.class}, Boolean.TYPE);
                    if (acceptResult.isSupported) {
                        return (Boolean) acceptResult.result;
                    }
                    // File.listFiles passes the listed folder itself as file2, so the identity
                    // check holds and the prefix test decides.
                    return file2 == file && str2.startsWith(str);
                }
            });
            int length = listFiles != null ? listFiles.length : 0;
            // Example: the only match "appversion_AF037.08.211.1.1" with prefix "appversion_"
            // returns "AF037.08.211.1.1".
            if (length == 1) {
                return listFiles[0].getName().substring(str.length());
            }
            // Several matches make the version ambiguous, so all of them are deleted and null is
            // returned, as if no marker existed.
            if (length > 1) {
                for (int i = 0; i < length; i++) {
                    listFiles[i].delete();
                }
                return null;
            }
            return null;
        }
        return null;
    }

    /**
     * Returns true only if the folder already existed; otherwise it tries mkdirs and returns false
     * regardless of whether that succeeded.
     */
    private boolean ensureFolderExists(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 60100, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
            return false;
        }
        return true;
    }

    /**
     * Startup check that decides which old data to clear based on the markers and the engine code.
     */
    public void checkData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearKlineCacheIfNeeded();
        String appVersion = getAppVersion();
        String vcVersion = getVcVersion();
        String str = this.passportTag;
        com.evtanix.ifind.tool.log.Log.i(str, "checkData");
        // i stays 0 when vc_ is absent or its suffix is not an integer; an unparsable suffix
        // therefore leads to the full clearOldData wipe.
        int i = 0;
        if (vcVersion != null) {
            try {
                i = Integer.valueOf(vcVersion).intValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (vcVersion != null) {
            String str2 = this.passportTag;
            com.evtanix.ifind.tool.log.Log.i(str2, "checkData if");
            // Example: "vc_35" gives 35 and the full wipe; "vc_36" takes the narrower path that
            // also deletes the vc_ marker itself.
            if (i <= 35) {
                clearOldData();
            } else {
                deleteDatabaseFiles();
                deleteFilesWithPrefixes(new String[]{VC_PREFIX, AM_PASSPORT_PREFIX});
                deletePassportFiles();
            }
        } else {
            String str3 = this.passportTag;
            com.evtanix.ifind.tool.log.Log.i(str3, "checkData else");
        }
        // A missing appversion_ marker gives null, which also differs from APP_VERSION, so
        // databases are deleted on first run too.
        if (!APP_VERSION.equals(appVersion)) {
            deleteDatabaseFiles();
        }
        String versionName = HexinUtils.getVersionName(this.mContext);
        String str4 = this.passportTag;
        EngineCodeManager engineCodeManager = EngineCodeManager.INSTANCE;
        Log.i(str4, "checkData: " + versionName + "\t" + engineCodeManager.loadEngineCode(this.mContext));
        // The lambda orders two Integer version parts by subtraction; an empty version name skips
        // the whole branch.
        if (!TextUtils.isEmpty(versionName) && Utils.isVersionNewer(versionName, engineCodeManager.loadEngineCode(this.mContext), (integer, integer2) -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{integer, integer2}, null, changeQuickRedirect, true, 60115, new Class[]{Integer.class, Integer.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return integer.intValue() - integer2.intValue();
        })) {
            // Push type and base resources are reset before refreshEngineCode stores the new code,
            // so later runs with the same version skip this branch.
            resetPushType();
            deleteBaseRes();
            engineCodeManager.refreshEngineCode(this.mContext);
        }
    }

    /**
     * Recursively deletes str and everything under it; a path that is not a directory is left
     * untouched.
     */
    public void deleteFolder(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 60103, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        File file = new File(str);
        if (file.isDirectory() && file.exists()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length != 0) {
                for (int i = 0; i < listFiles.length; i++) {
                    if (listFiles[i].isFile()) {
                        listFiles[i].delete();
                    } else {
                        deleteFolder(listFiles[i].getAbsolutePath());
                    }
                }
            }
            file.delete();
        }
    }

    public String getAppVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60111, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Suffix of the single appversion_ marker in filesDir, or null when mContext is null or
        // the marker is missing or duplicated.
        return this.mContext != null ? getVersionFromFiles(this.mContext.getFilesDir(), APP_VERSION_PREFIX) : null;
    }

    public String getSdcardAppVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60113, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the external passport marker only when storage is mounted; otherwise returns null.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            return getVersionFromFiles(new File(getPassportDir()), APP_VERSION_PREFIX);
        }
        return null;
    }

    public void checkFiles() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60098, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The literal equals APP_VERSION_PREFIX + APP_VERSION, so the marker name matches what
        // getAppVersion compares against.
        createVersionFile("appversion_AF037.08.211.1.1");
        checkFileInSdcard();
    }
}
