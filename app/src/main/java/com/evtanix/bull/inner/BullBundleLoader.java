/*
 * Resolves a plugin id to a loaded DLPluginPackage. It uses a package that is already registered,
 * loads the entity's backup file from the app's files directory (copying it from assets when that
 * file is absent), or downloads a newer archive. Dialogs and toasts for these cases are posted
 * through the caller's Handler. getBundle, getPackageIfReady and loadPackage look up both the
 * registered package and the configured entity, then fall back to loadBundle and to one of four
 * download routines. Each routine accepts a finished download only when it landed at the entity's
 * temp path and its archive's versionCode and package name match the entity; it then copies the
 * archive over the backup file that loadBundle reads. Some routines are throttled through the
 * "last_request_time" preference, and failures are reported through an object fetched from
 * ObjectBridge.
 */
package com.evtanix.bull.inner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.evtanix.bull.BullBundleManager;
import com.evtanix.bull.config.BullBundleConfigManager;
import com.evtanix.bull.config.BullBundleEntity;
import com.evtanix.bull.module.FileDownloadManager;
import com.evtanix.bull.module.ObjectBridge;
import com.evtanix.bull.outinterface.OnDownloadFinish;
import com.evtanix.bull.plugininterface.BullUserBehaviorSaveInterface;
import com.evtanix.bull.utils.BullDexLoaderUtil;
import com.evtanix.bull.utils.BullUtils;
import com.ryg.dynamicload.internal.DLIntent;
import com.ryg.dynamicload.internal.DLPluginManager;
import com.ryg.dynamicload.internal.DLPluginPackage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 动态加载管理
 *
 */
public class BullBundleLoader {
    private static final String logTag = "BullBundleLoader";
    /**
     * Holds the application context taken in the constructor, so the loader never keeps an
     * Activity alive; every files-directory path and the preference store are built from it, not
     * from the per-call context arguments.
     */
    private Context context = null;
    private BullBundleConfigManager configManager = null;
    /**
     * Set on each getBundle call and read only by downloadBundle's error callback, so the listener
     * from the most recent getBundle call is the one notified.
     */
    private BullBundleManager.OnDownloadListener downloadListener;

    /**
     * The configManager supplies the BullBundleEntity for an id; the package manager is fetched on
     * demand rather than stored.
     */
    public BullBundleLoader(Context context, BullBundleConfigManager configManager) {
        this.context = context.getApplicationContext();
        this.configManager = configManager;
    }

    /**
     * 距上次请求超过6小时或alwaysDownload为true时下载插件，
     * 结果通过downloadFinish回调
     */
    final void downloadUpdateIfStale(Context context, final BullBundleEntity entity, final DLPluginPackage pluginPackage,
                               boolean alwaysDownload, boolean silently, final OnDownloadFinish downloadFinish) {

        // Every path and preference below comes from the stored application context, so without it
        // the method returns without calling downloadFinish.
        if (this.context == null) {
            return;
        }

        // The throttle key joins pname, id and version, e.g. "p" + "7" + "12" gives "p712", so a
        // new entity version starts with no stored time. The default "0" makes a never-requested
        // entity count as stale.
        String versionName = BullUtils.getPreference(this.context
                , "last_request_time"
                , entity.getPname() + entity.getId() + entity.getVersion(), "0");


        long lastRequestTime = 0;
        // An unparsable stored value leaves lastRequestTime at 0, which is handled the same as a
        // missing one and forces a download.
        try {
            lastRequestTime = Long.parseLong(versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long currentTime = System.currentTimeMillis();
        // 21600000 ms is 6 hours; with the last request at T and now at T+7h, the difference
        // exceeds the limit and the download runs even when the caller passed alwaysDownload
        // false.
        if (currentTime - lastRequestTime > 21600000L) {
            alwaysDownload = true;
        }

        if (alwaysDownload) {
            // The caller's silently flag is forwarded as the final argument of startDownload; the
            // download target is the entity's temp file.
            FileDownloadManager.getInstance().startDownload(context, new FileDownloadManager.FileDownloadListener() {
                @Override
                public void onFinish(String result) {
                    // Only a result equal to the entity's temp path under getFilesDir() is
                    // processed; any other finished path is ignored without calling
                    // downloadFinish.
                    if (TextUtils.equals(BullBundleLoader.this.context.getFilesDir() + File.separator + entity.getTempFileName(), result)) {

                        // When the caller passed a package, dlpp stays that already-running object
                        // even after a newer file is installed on disk.
                        DLPluginPackage dlpp = pluginPackage;

                        if (isArchiveVersionMatch(result, entity)) {
                            // The order matters: the plain file is removed, the current backup is
                            // copied to the plain file name, then the backup is replaced by the
                            // download and the temp file is deleted. The previous version ends up
                            // under the plain name and the new one under the backup name that
                            // loadBundle uses.
                            BullUtils.deleteFile(entity.getFilePath(BullBundleLoader.this.context));
                            String srcPath = BullBundleLoader.this.context.getFilesDir() + File.separator + entity.getBackupFileName();
                            String destPath = BullBundleLoader.this.context.getFilesDir() + File.separator + entity.getFileName();

                            copyBundleFile(srcPath, destPath);
                            BullUtils.deleteFile(entity.getBackupFilePath(BullBundleLoader.this.context));
                            copyBundleFile(result, BullBundleLoader.this.context.getFilesDir() + File.separator + entity.getBackupFileName());
                            BullUtils.deleteFile(result);
                            // With no package given, any stale registration is cleared and the new
                            // backup is loaded, so downloadFinish receives the freshly loaded
                            // package (or null if loading failed).
                            if (pluginPackage == null) {
                                DLPluginManager.getInstance(BullBundleLoader.this.context).clearPackage(entity.getPname());
                                loadBundle(entity);
                                dlpp = DLPluginManager.getInstance(BullBundleLoader.this.context).getPackage(entity.getPname());
                            }

                            if (downloadFinish != null) {
                                downloadFinish.onPluginPackageReady(dlpp);
                            }

                            // 记录为5小时前，一小时后才可再次请求
                            Context context = BullBundleLoader.this.context;
                            // 18000000 ms is 5 hours; against the 6-hour check above, a stamp
                            // written at time T makes the entity stale again at T+1h.
                            String prefKey = entity.getPname() + entity.getId() + entity.getVersion();
                            BullUtils.putPreference(context, "last_request_time", prefKey
                                    , "" + (System.currentTimeMillis() - 18000000L));
                        } else {
                            // On a mismatched archive the listener only gets onDownloadComplete,
                            // and no timestamp is written, so the next call still counts as stale;
                            // code 0 marks the version mismatch.
                            if (downloadFinish != null) {
                                downloadFinish.onDownloadComplete();
                            }
                            reportDownloadError(entity.getPname(), entity.getScheme(), entity.getVersion(), 0);
                        }

                        // Clearing this flag stops getBundle and loadPackage from offering the
                        // update again for this package object.
                        if (dlpp != null) {
                            dlpp.isCanShowUpdateDialog = false;
                        }
                    }
                }

                @Override
                public void onError(String result) {
                    Log.i(logTag, "下载失败！！！");

                    if (entity == null) {
                        return;
                    }

                    // The flag is cleared on the registered package, so a failed download is not
                    // prompted for again; code 1 marks a transfer failure.
                    DLPluginManager manager = DLPluginManager.getInstance(BullBundleLoader.this.context);
                    DLPluginPackage dlpp = manager.getPackage(entity.getPname());
                    if (dlpp != null) {
                        dlpp.isCanShowUpdateDialog = false;
                    }

                    if (downloadFinish != null) {
                        downloadFinish.onDownloadComplete();
                    }
                    reportDownloadError(entity.getPname(), entity.getScheme(), entity.getVersion(), 1);
                }

                @Override
                public String getShowMessage() {
                    return "正在下载插件";
                }
            }, entity.getDownloadUrl(), entity.getTempFilePath(this.context), silently);
        } else {
            // Neither stale nor forced: the caller is told the flow ended, with no package
            // delivered.
            if (downloadFinish != null) {
                downloadFinish.onDownloadComplete();
            }
        }
    }

    /**
     * Compares the loaded package against the configuration as strings, e.g. versionCode 12
     * becomes "12" and matches version "12" but not "12.0"; the package name must also equal the
     * entity's pname.
     */
    private boolean isPackageUpToDate(DLPluginPackage pluginPackage, BullBundleEntity entity) {
        return pluginPackage != null
                && entity != null
                && TextUtils.equals("" + pluginPackage.packageInfo.versionCode, entity.getVersion())
                && TextUtils.equals(entity.getPname(), pluginPackage.packageName);

    }

    /**
     * getPackageArchiveInfo yields null when the file is missing or cannot be parsed as a package,
     * so a missing backup file also returns false. It is used both on fresh downloads and on the
     * backup file; each failure is published to process observers.
     */
    private boolean isArchiveVersionMatch(String path, BullBundleEntity entity){
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(path,
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        if (packageInfo != null && TextUtils.equals("" + packageInfo.versionCode, entity.getVersion())
                && TextUtils.equals(entity.getPname(), packageInfo.packageName)) {
            return true;
        }
        if (packageInfo != null) {
            String errorMsg = "version dont match(" + packageInfo.versionCode + " " + packageInfo.packageName + ")";
            BullUtils.notifyProcessObservers(logTag, "checkBundlesVersion", errorMsg);
        } else {
            BullUtils.notifyProcessObservers(logTag, "checkBundlesVersion", "packageInfo == null");
        }
        return false;
    }

    /**
     * Seeds the files directory from the APK's assets under the same relative name, and only when
     * the target is missing, so a downloaded backup is never overwritten by the bundled copy.
     */
    private void copyBundleFromAssets(String fileName) {
        File targetFile = new File(context.getFilesDir() + File.separator + fileName);
        String fullPath = context.getFilesDir() + File.separator + fileName;
        // Creates the parent directory first so a name containing subdirectories can be opened for
        // writing.
        BullUtils.ensureParentDir(fullPath);
        if (!targetFile.exists()) {
            BullUtils.notifyProcessObservers(logTag, "copyBundleATI", targetFile.getAbsolutePath() + " not exists");
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            boolean copyFailed = false;
            try {
                inputStream = context.getAssets().open(fileName);
                if (inputStream == null) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                outputStream = new FileOutputStream(fullPath);
                // Copies in 1024-byte chunks; read returns -1 at end of stream and each chunk
                // writes exactly the count read.
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, byteCount);
                }
                BullUtils.notifyProcessObservers(logTag, "copyBundleATI", "copy " + fileName + " from assets");
            } catch (IOException e) {
                e.printStackTrace();
                copyFailed = true;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // A partly written copy is removed once its stream is closed.
                if (copyFailed) {
                    // The delete runs after both streams are closed.
                    targetFile.delete();
                }
            }
        } else {
            // An existing target is left untouched; the observers are only told that it exists.
            BullUtils.notifyProcessObservers(logTag, "copyBundleATI", targetFile.getAbsolutePath() + " exists");
        }
    }

    /**
     * Returns true only after a complete copy. The destination is deleted before the source is
     * checked, so a missing source leaves no destination file and returns false; an IOException
     * also returns false and leaves whatever part was written.
     */
    private boolean copyBundleFile(String srcPath, String destPath) {
        File sourceFile = new File(srcPath);
        File destFile = new File(destPath);
        // Parent directories are ensured for both paths before any file is opened.
        BullUtils.ensureParentDir(srcPath);
        BullUtils.ensureParentDir(destPath);
        if (destFile.exists()) {
            destFile.delete();
        }
        if (!sourceFile.exists()) {
            return false;
        }
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(sourceFile);
            outputStream = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, byteCount);
            }
            BullUtils.notifyProcessObservers(logTag, "copyBundleITI", "copy " + srcPath + " to " + destPath + "success");
        } catch (IOException e) {
            e.printStackTrace();
            BullUtils.notifyProcessObservers(logTag, "copyBundleITI", "copy " + srcPath + " to " + destPath + "failed");
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * 下载bundle插件
     */
    final void downloadBundle(final Context context, final BullBundleEntity entity, final DLIntent dlIntent, final int
            requestCode,
                              final String className, final String progressTipMessage) {
        // Downloads the archive through downloadFile with no throttle check, installs it as the
        // backup only, loads it, and then launches the requested activity (className non-empty) or
        // service. It returns without effect when the given context is null.
        if (context == null) {
            return;
        }
        BullUtils.notifyProcessObservers(logTag, "downloadFile", "start download");
        FileDownloadManager.getInstance().downloadFile(context, new FileDownloadManager.FileDownloadListener() {
            @Override
            public void onFinish(String result) {
                BullUtils.notifyProcessObservers(logTag, "downloadFile", "onFinish");
                if (TextUtils.equals(BullBundleLoader.this.context.getFilesDir() + File.separator + entity.getTempFileName(), result)) {
                    // Unlike the upgrade paths, the plain file name is left alone here; only the
                    // backup is replaced by the download and the temp file removed.
                    if (isArchiveVersionMatch(result, entity)) {
                        BullUtils.deleteFile(entity.getBackupFilePath(BullBundleLoader.this.context));
                        copyBundleFile(result, BullBundleLoader.this.context.getFilesDir() + File.separator + entity.getBackupFileName());
                        BullUtils.deleteFile(result);
                        DLPluginManager.getInstance(BullBundleLoader.this.context).clearPackage(entity.getPname());
                        // After clearPackage the lookup finds nothing, so the new backup is loaded
                        // every time the archive matches.
                        if (DLPluginManager.getInstance(BullBundleLoader.this.context).getPackage(entity.getPname()) == null) {
                            DLPluginManager.getInstance(BullBundleLoader.this.context).clearPackage(entity.getPname());
                            loadBundle(entity);
                        }
                    } else {
                        // A mismatched archive is reported with code 0, but execution continues to
                        // the launch step, which still starts a previously registered package if
                        // one exists.
                        Log.i(logTag, "配置出错！！！");
                        reportDownloadError(entity.getPname(), entity.getScheme(), entity.getVersion(), 0);
                    }

                    DLPluginPackage dlpp = DLPluginManager.getInstance(BullBundleLoader.this.context).getPackage(entity.getPname());
                    if (dlpp != null) {
                        if (!TextUtils.isEmpty(className)) {
                            // isShowTip false is the extra getBundle reads to skip its prompts, so
                            // the relaunch does not ask to download again.
                            dlIntent.putExtra("isShowTip", false);
                            BullBundleManager.getOrCreateInstance(context).startBundleActivity(context, dlIntent, requestCode, className, progressTipMessage);
                        } else {
                            dlIntent.putExtra("isShowTip", false);
                            BullBundleManager.getOrCreateInstance(context).startBundleService(context, dlIntent);
                        }
                    }
                }
            }

            @Override
            public void onError(String result) {
                // The caller's listener hears only errors; success is signalled by the launch
                // itself.
                if (downloadListener != null) {
                    downloadListener.onError(result);
                }
                Log.i(logTag, "下载失败！！！ " + result);
                BullUtils.notifyProcessObservers(logTag, "downloadFile", "onError: " + result);
                reportDownloadError(entity.getPname(), entity.getScheme(), entity.getVersion(), 1);
            }

            @Override
            public String getShowMessage() {
                // The caller's progress text is preferred; an empty or null one falls back to the
                // default message.
                if (!TextUtils.isEmpty(progressTipMessage)) {
                    return progressTipMessage;
                }
                return "正在下载插件";
            }
        }, entity.getDownloadUrl(), entity.getTempFilePath(this.context));
    }

    /**
     * Background update with alwaysDownload fixed to true; sync becomes the forced flag, which
     * decides whether the old backup is preserved under the plain file name.
     */
    private void updateBundle(final Context context, final BullBundleEntity entity, final boolean sync) {
        updateBundleInBackground(context, entity, sync, true);
    }

    /**
     * Downloads quietly with no UI or callbacks and installs the new archive as the backup file
     * without reloading it, so the running package is unaffected and the next loadBundle picks up
     * the new file.
     */
    private void updateBundleInBackground(Context context, final BullBundleEntity entity, final boolean forced, boolean alwaysDownload) {
        if (this.context == null) {
            return;
        }

        // 判断下载间隔,小于限定间隔放弃下载
        String versionName = BullUtils.getPreference(this.context
                , "last_request_time"
                , entity.getPname() + entity.getId() + entity.getVersion(), "0");


        long lastRequestTime = 0;
        try {
            lastRequestTime = Long.parseLong(versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long currentTime = System.currentTimeMillis();
        // Within 6 hours of the stored request time the method returns with no download and no
        // report, e.g. stored T and now T+2h.
        if (currentTime - lastRequestTime <= 21600000L) {
            return;
        }

        BullUtils.notifyProcessObservers(logTag, "downloadFile", "start download");
        FileDownloadManager.getInstance().startDownload(context, new FileDownloadManager.FileDownloadListener() {
            @Override
            public void onFinish(String result) {
                BullUtils.notifyProcessObservers(logTag, "onFinish", "download finish");
                if (TextUtils.equals(BullBundleLoader.this.context.getFilesDir() + File.separator + entity.getTempFileName(), result)) {
                    if (isArchiveVersionMatch(result, entity)) {
                        Log.i(logTag, "静默升级成功！！！");
                        // When not forced, the current backup is first copied to the plain file
                        // name; getPackageIfReady passes forced true when nothing could be loaded,
                        // and that skips this step.
                        if (!forced) {
                            String delPath = entity.getFilePath(BullBundleLoader.this.context);
                            boolean isDeleted = BullUtils.deleteFile(delPath);
                            BullUtils.notifyProcessObservers(logTag, "onFinish", "del " + delPath + " " + (isDeleted ? "success" : "failed"));
                            String srcPath = BullBundleLoader.this.context.getFilesDir() + File.separator + entity.getBackupFileName();
                            String destPath = BullBundleLoader.this.context.getFilesDir() + File.separator + entity.getFileName();

                            copyBundleFile(srcPath, destPath);
                        }
                        String delPath = entity.getBackupFilePath(BullBundleLoader.this.context);
                        boolean isDeleted = BullUtils.deleteFile(delPath);
                        // The delete result is only published to observers; the copy below runs
                        // either way.
                        BullUtils.notifyProcessObservers(logTag, "onFinish", "del " + delPath + " " + (!isDeleted ? "failed" : "success"));
                        copyBundleFile(result, BullBundleLoader.this.context.getFilesDir() + File.separator + entity.getBackupFileName());
                        BullUtils.deleteFile(result);
                    } else {
                        BullUtils.notifyProcessObservers(logTag, "downloadFile", "config error!");
                        Log.i(logTag, "配置出错！！！");
                        reportDownloadError(entity.getPname(), entity.getScheme(), entity.getVersion(), 0);
                    }
                    // The stamp is written after any download that reached the temp path,
                    // including mismatched ones, so mismatches here are also retried no sooner
                    // than one hour later.
                    BullUtils.putPreference(BullBundleLoader.this.context, "last_request_time"
                            , entity.getPname() + entity.getId() + entity.getVersion()
                            , "" + (System.currentTimeMillis() - 18000000L));
                }
            }

            @Override
            public void onError(String result) {
                BullUtils.notifyProcessObservers(logTag, "downloadFile", "download error!");
                Log.i(logTag, "下载失败！！！");

                // Transfer failures write no timestamp, so the next call may try again
                // immediately.
                reportDownloadError(entity.getPname(), entity.getScheme(), entity.getVersion(), 1);
            }

            @Override
            public String getShowMessage() {
                return "正在下载插件";
            }
        }, entity.getDownloadUrl(), entity.getTempFilePath(this.context), alwaysDownload);
    }

    /**
     * Returns the registered package only when it can be used as is; otherwise it starts loading,
     * a prompt or a download and returns null, and the download callbacks later launch the
     * activity or service.
     */
    public DLPluginPackage getBundle(Handler handler, Context context, String id,
                                     DLIntent dlIntent, int requestCode,
                                     String className, String progressTipMessage, BullBundleManager.OnDownloadListener downloadListener) {
        // The handler is required because every toast and dialog below is posted through it.
        if (TextUtils.isEmpty(id) || handler == null) {
            return null;
        }
        this.downloadListener = downloadListener;
        // A missing extra counts as true, so prompts are shown unless a relaunch explicitly
        // cleared them.
        boolean isShowTip = dlIntent.getBooleanExtra("isShowTip", true);
        DLPluginManager manager = DLPluginManager.getInstance(this.context);
        DLPluginPackage bundle = manager.getPackage(id);


        BullBundleEntity entity = configManager.getEntityById(id);
        if (bundle == null) {
            if (entity != null) {
                // After a successful local load the method calls itself, and the second pass finds
                // the package registered and goes to the up-to-date checks.
                if (loadBundle(entity)) {
                    return getBundle(handler, context, id, dlIntent, requestCode, className, progressTipMessage, downloadListener);
                }
                String message = entity.getInstallMessage();
                if (isShowTip) {
                    if (!BullUtils.isNetworkConnected(context)) {
                        BullUtils.notifyProcessObservers(logTag, "getBundle", "Network not Available");
                        showNetworkUnavailableToast(handler, context);
                    } else {
                        // The confirmation dialog appears only off Wi-Fi and with a non-empty
                        // install message; on Wi-Fi, or with no message, the download starts at
                        // once.
                        if (!TextUtils.isEmpty(message) && !BullUtils.isWifiConnected(context)) {
                            BullUtils.notifyProcessObservers(logTag, "getBundle", "not wifi");
                            showWifiConfirmDownload(handler, message, context, entity, dlIntent, requestCode, className, progressTipMessage);
                        } else {
                            downloadBundle(context, entity, dlIntent, requestCode, className, progressTipMessage);
                        }
                    }
                } else {
                    // With tips suppressed nothing is downloaded; the failure is only reported
                    // with load code 0.
                    reportLoadError(entity.getPname(), entity.getScheme(), entity.getVersion(), 0);
                }
            } else {
                // Code 1 marks an id with no configuration, so only the id is reported, with empty
                // scheme and version.
                Toast.makeText(this.context, "插件配置暂未获取到，请稍后再试", Toast.LENGTH_SHORT).show();
                reportLoadError(id, "", "", 1);
            }
        } else {
            // An update is offered only when the entity exists, the versions differ, tips are
            // allowed and the package still permits the update dialog; otherwise the loaded
            // package is returned.
            if (entity != null && !isPackageUpToDate(bundle, entity) && isShowTip && bundle.isCanShowUpdateDialog) {
                String message = entity.getUtmessage();
                String message2 = entity.getInstallMessage();

                // Off Wi-Fi the texts are merged, e.g. update message "A" and install message "B"
                // give "A\nB", and an empty update message is replaced by "B". On Wi-Fi the update
                // message is kept alone.
                if (message2 != null || message != null) {
                    if (!BullUtils.isWifiConnected(context)) {
                        if (!TextUtils.isEmpty(message)) {
                            message = message + "\n" + (message2 != null ? message2 : "");

                        } else {
                            message = message2;

                        }
                    }
                }

                if (!BullUtils.isNetworkConnected(context)) {
                    showNetworkUnavailableToast(handler, context);
                } else {
                    // An empty merged message skips the dialog and upgrades directly.
                    if (!TextUtils.isEmpty(message)) {
                        showUpdateConfirmDialog(handler, message, context, entity, dlIntent, requestCode, className, progressTipMessage);
                    } else {
                        downloadAndUpgrade(context, entity, dlIntent, requestCode, className, progressTipMessage);
                    }
                }

            } else {
                return bundle;
            }
        }
        return null;
    }

    /**
     * Non-interactive lookup: returns null unless both id and className are non-empty, shows no
     * UI, and uses background updates when the package is missing or its backup file is out of
     * date.
     */
    public DLPluginPackage getPackageIfReady(Context context, final String id, String className){
        if (TextUtils.isEmpty(className) || TextUtils.isEmpty(id)) {
            return null;
        }

        DLPluginManager manager = DLPluginManager.getInstance(this.context);
        DLPluginPackage bundle = manager.getPackage(id);
        BullBundleEntity entity = configManager.getEntityById(id);
        if (bundle == null){
            BullUtils.notifyProcessObservers(logTag, "getBundle", "bundle == null");
            if (entity != null) {
                // A successful local load re-enters the method, which then takes the loaded
                // branch.
                if (loadBundle(entity)) {
                    return getPackageIfReady(context, id, className);
                }
                // forced is true here, so the background update replaces the backup without
                // copying it to the plain file name first; the caller still gets null.
                updateBundle(context, entity, true);
            } else {
                reportLoadError(id, "", "", 1);
            }
            return null;
        } else {
            // The backup file on disk is checked, not the running package, and a mismatch starts a
            // non-forced background update while the current package is still returned.
            if (entity != null && !isArchiveVersionMatch(entity.getBackupFilePath(this.context), entity)) {
                updateBundle(context, entity, false);
            }
            return bundle;
        }
    }

    /**
     * Callback-driven variant of getBundle. It returns the package at once when it is usable, and
     * always hands it to downloadFinish.onPluginPackageReady in that case; when a download or
     * dialog is pending it returns null and downloadFinish is called later.
     */
    public DLPluginPackage loadPackage(Context context, final String id,
                                       String className, Handler handler, OnDownloadFinish downloadFinish) {
        if (TextUtils.isEmpty(className) || TextUtils.isEmpty(id)) {
            return null;
        }

        DLPluginManager manager = DLPluginManager.getInstance(this.context);
        DLPluginPackage bundle = manager.getPackage(id);

        BullBundleEntity entity = configManager.getEntityById(id);
        if (bundle == null) {
            if (entity != null) {
                if (loadBundle(entity)) {
                    return loadPackage(context, id, className, handler, downloadFinish);
                }
                String entityId = entity.getPname();
                String scheme = entity.getScheme();
                String version = entity.getVersion();
                reportLoadError(entityId, scheme, version, 0);
                // alwaysDownload false means a download happens only if the entity is stale;
                // passing the null bundle makes a successful download load the new archive and
                // deliver it to onPluginPackageReady.
                downloadUpdateIfStale(context, entity, bundle, false, false, downloadFinish);
            } else {
                // Without an entity nothing can be fetched, so the caller is released through
                // onDownloadComplete and code 1 is reported.
                if (downloadFinish != null) {
                    downloadFinish.onDownloadComplete();
                }
                reportLoadError(id, "", "", 1);
            }
        } else {
            if (entity == null) {
                return bundle;
            }

            // An update is considered only when the backup archive on disk mismatches the entity
            // and the package still allows the update dialog.
            if (!isArchiveVersionMatch(entity.getBackupFilePath(this.context), entity) && bundle.isCanShowUpdateDialog) {
                if (BullUtils.isNetworkConnected(context)) {
                    String message = entity.getUtmessage();
                    if (!TextUtils.isEmpty(message)) {
                        showDownloadConfirmDialog(handler, message, context, entity, bundle, false, downloadFinish);
                    } else {
                        // With no update message the download is forced, ignoring the 6-hour
                        // throttle.
                        downloadUpdateIfStale(context, entity, bundle, true, false, downloadFinish);
                    }
                } else {
                    // Offline, the current package is delivered and returned so the caller can
                    // proceed with the old version.
                    showNetworkUnavailableToast(handler, context);
                    if (downloadFinish != null) {
                        downloadFinish.onPluginPackageReady(bundle);
                    }
                    return bundle;
                }
            } else {
                if (downloadFinish != null) {
                    downloadFinish.onPluginPackageReady(bundle);
                }
                return bundle;
            }
        }
        return null;
    }

    /**
     * Asks whether to upgrade an already loaded package; declining launches the current package
     * with tips disabled, confirming runs downloadAndUpgrade.
     */
    private void showUpdateConfirmDialog(Handler handler, final String message, final Context context, final BullBundleEntity entity
            , final DLIntent dlIntent, final int requestCode, final String className, final String progressTipMessage) {
        // Only this dialog helper checks the context; the others post the dialog without that
        // check.
        if (context == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage(message);
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        if (!TextUtils.isEmpty(className)) {
                            dlIntent.putExtra("isShowTip", false);
                            BullBundleManager.getOrCreateInstance(context).startBundleActivity(context, dlIntent, requestCode, className, progressTipMessage);
                        } else {
                            dlIntent.putExtra("isShowTip", false);
                            BullBundleManager.getOrCreateInstance(context).startBundleService(context, dlIntent);
                        }
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadAndUpgrade(context, entity, dlIntent, requestCode, className, progressTipMessage);
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * Confirmation before a loadPackage update; declining ends the flow with onDownloadComplete
     * and does not deliver the loaded package through onPluginPackageReady.
     */
    private void showDownloadConfirmDialog(Handler handler, final String message, final Context context, final BullBundleEntity entity
            , final DLPluginPackage bundle, final boolean alwaysDownload, final OnDownloadFinish downloadFinish) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage(message);
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (downloadFinish != null) {
                            downloadFinish.onDownloadComplete();
                        }
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The download is forced (alwaysDownload true), and this method's
                        // alwaysDownload argument is passed on in the silently position.
                        downloadUpdateIfStale(context, entity, bundle, true, alwaysDownload, downloadFinish);
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }


    /**
     * Downloads a newer archive for a package that may already be registered, rotates the files as
     * in downloadUpdateIfStale, and then launches the activity or service from whichever package
     * is registered, whether the download succeeded or failed.
     */
    private void downloadAndUpgrade(final Context context, final BullBundleEntity entity, final DLIntent dlIntent, final int requestCode,
                                    final String className, final String progressTipMessage) {
        if (context == null) {
            return;
        }
        FileDownloadManager.getInstance().downloadFile(context, new FileDownloadManager.FileDownloadListener() {
            @Override
            public void onFinish(String result) {
                if (TextUtils.equals(BullBundleLoader.this.context.getFilesDir() + File.separator + entity.getTempFileName(), result)) {

                    if (isArchiveVersionMatch(result, entity)) {
                        BullUtils.deleteFile(entity.getFilePath(BullBundleLoader.this.context));
                        String srcPath = BullBundleLoader.this.context.getFilesDir() + File.separator + entity.getBackupFileName();
                        String destPath = BullBundleLoader.this.context.getFilesDir() + File.separator + entity.getFileName();

                        copyBundleFile(srcPath, destPath);
                        BullUtils.deleteFile(entity.getBackupFilePath(BullBundleLoader.this.context));
                        copyBundleFile(result, BullBundleLoader.this.context.getFilesDir() + File.separator + entity.getBackupFileName());
                        BullUtils.deleteFile(result);
                        // The new backup is loaded only when no package is registered; otherwise
                        // the running package stays the old one and the new file is used on the
                        // next loadBundle.
                        if (DLPluginManager.getInstance(BullBundleLoader.this.context).getPackage(entity.getPname()) == null) {
                            DLPluginManager.getInstance(BullBundleLoader.this.context).clearPackage(entity.getPname());
                            loadBundle(entity);
                        }
                    } else {
                        reportDownloadError(entity.getPname(), entity.getScheme(), entity.getVersion(), 0);
                    }

                    DLPluginPackage bundle = DLPluginManager.getInstance(BullBundleLoader.this.context).getPackage(entity.getPname());
                    if (bundle != null) {
                        // Clearing the flag stops getBundle from prompting again for this package.
                        bundle.isCanShowUpdateDialog = false;
                        if (!TextUtils.isEmpty(className)) {
                            dlIntent.putExtra("isShowTip", false);
                            BullBundleManager.getOrCreateInstance(context).startBundleActivity(context, dlIntent, requestCode, className, progressTipMessage);
                        } else {
                            dlIntent.putExtra("isShowTip", false);
                            BullBundleManager.getOrCreateInstance(context).startBundleService(context, dlIntent);
                        }
                    }
                }
            }

            @Override
            public String getShowMessage() {
                if (!TextUtils.isEmpty(progressTipMessage)) {
                    return progressTipMessage;
                }
                // The fallback text here differs from the download paths' default.
                return "正在升级插件";
            }

            @Override
            public void onError(String result) {
                // The error report carries an empty version, unlike the other download routines.
                reportDownloadError(entity.getPname(), entity.getScheme(), "", 1);
                DLPluginManager manager = DLPluginManager.getInstance(BullBundleLoader.this.context);
                DLPluginPackage bundle = manager.getPackage(entity.getPname());
                if (context == null) {
                    return;
                }
                // On failure the existing package is still launched, so the user falls back to the
                // installed version.
                if (bundle != null) {
                    bundle.isCanShowUpdateDialog = false;
                    if (!TextUtils.isEmpty(className)) {
                        dlIntent.putExtra("isShowTip", false);
                        BullBundleManager.getOrCreateInstance(context).startBundleActivity(context, dlIntent, requestCode, className, progressTipMessage);
                    } else {
                        dlIntent.putExtra("isShowTip", false);
                        BullBundleManager.getOrCreateInstance(context).startBundleService(context, dlIntent);
                    }
                }
            }
        }, entity.getDownloadUrl(), entity.getTempFilePath(this.context));
    }

    /**
     * Posted through the handler so the toast is shown on that handler's thread even when the
     * caller is on another.
     */
    private void showNetworkUnavailableToast(Handler handler, final Context context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "网络不可用！", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Asks before a first-time download off Wi-Fi; declining only dismisses, confirming runs
     * downloadBundle.
     */
    private void showWifiConfirmDownload(Handler handler, final String message, final Context context, final BullBundleEntity entity, final DLIntent dlIntent, final int requestCode,
                                         final String className, final String progressTipMessage) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage(message);
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadBundle(context, entity, dlIntent, requestCode, className, progressTipMessage);
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * Returns true only when loadApk produced a package and the manager then has one registered
     * under the entity's pname; a null entity or null backup file name returns false without
     * touching the manager.
     */
    public boolean loadBundle(BullBundleEntity bundleEntity) {
        if (bundleEntity == null) {
            return false;
        }
        DLPluginManager manager = DLPluginManager.getInstance(context);
        DLPluginPackage bundle = null;
        // The backup file name serves both as the asset name and as the target name in the files
        // directory, so a bundled asset becomes the backup until a download replaces it.
        String realPath = bundleEntity.getBackupFileName();
        if (realPath != null) {
            copyBundleFromAssets(realPath);
            bundle = manager.loadApk(bundleEntity.getBackupFilePath(context));
        }
        if (bundle != null && DLPluginManager.getInstance(context).getPackage(bundleEntity.getPname()) != null) {
            return true;
        }
        return false;
    }

    /**
     * Code 0 comes from archives whose version or package name did not match, code 1 from download
     * failures; nothing is recorded when no behavior saver is registered under
     * "action_userbehavior_save".
     */
    public void reportDownloadError(String pname, String scheme, String version, int errorCode) {
        BullUserBehaviorSaveInterface behaviorSaveInterface = (BullUserBehaviorSaveInterface) ObjectBridge.getInstance().getObject("action_userbehavior_save");
        if (behaviorSaveInterface != null) {
            String errorCodeString = "" + errorCode;
            behaviorSaveInterface.saveBehaviorDetail(pname, scheme, version
                    , "download_error", errorCodeString);
        }
    }

    /**
     * Code 0 is used when an entity exists but its package could not be loaded, code 1 when the id
     * has no entity.
     */
    public void reportLoadError(String pname, String scheme, String version, int errorCode) {
        BullUserBehaviorSaveInterface behaviorSaveInterface = (BullUserBehaviorSaveInterface) ObjectBridge.getInstance().getObject("action_userbehavior_save");
        if (behaviorSaveInterface != null) {
            String errorCodeString = "" + errorCode;
            behaviorSaveInterface.saveBehaviorDetail(pname, scheme, version
                    , "load_error", errorCodeString);
        }
    }

    /**
     * Returns true when the context's class loader already finds className; otherwise, with a
     * non-empty path, it returns the result of loading the class from that dex file, and with no
     * path it returns false.
     */
    public boolean ensureClassLoadable(Context context, String className, String path) {
        try {
            context.getClass().getClassLoader().loadClass(className);
        } catch (ClassNotFoundException e) {
            if (!TextUtils.isEmpty(path)) {
                // getDir creates these private directories when absent; they receive the dex
                // output and native libraries for BullDexLoaderUtil.
                String dexDir = context.getDir("sdkdex", Context.MODE_PRIVATE).getAbsolutePath();
                String libDir = context.getDir("sdklib", Context.MODE_PRIVATE).getAbsolutePath();
                return BullDexLoaderUtil.loadDexClass(path, dexDir, libDir, className);
            }
            return false;
        }
        return true;
    }
}
