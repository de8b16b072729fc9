/*
 * Installs, updates and serves offline web resource packages ("Falcon apps") kept under a package
 * directory. At startup it may wipe installed packages when the host version changes, installs
 * bundled asset packages, applies pending patches and then asks for the remote version list. Each
 * listed app is downloaded, checked by MD5 and free space, unpacked and cached, or removed. A
 * single-thread executor runs setup, list processing and the download-finished work in order. Most
 * methods assume init has run, because init creates the path, listener and security managers and
 * queues the setup that creates mVersionManager.
 */
package com.zenvivo.android.b2c.falcon.version.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.evtanix.hxutils.GlobalHandler;
import com.zenvivo.android.b2c.falcon.util.FalconGsonUtils;
import com.evtanix.android.bank.nativewebview.common.FileDeleteUtils;
import com.zenvivo.android.b2c.falcon.util.FileIOUtils;
import com.zenvivo.android.b2c.falcon.util.LocalFalconLogger;
import com.zenvivo.android.b2c.falcon.util.MD5Util;
import com.evtanix.android.bank.nativewebview.common.Utils;
import com.zenvivo.android.b2c.falcon.util.ZipUtils;
import com.zenvivo.android.b2c.falcon.version.FalconAppEngineBuilder;
import com.zenvivo.android.b2c.falcon.version.bean.AssetsConfigInfo;
import com.zenvivo.android.b2c.falcon.version.bean.BaseFalconAppBean;
import com.zenvivo.android.b2c.falcon.version.bean.FalconAPP;
import com.zenvivo.android.b2c.falcon.version.bean.FalconConfigInfo;
import com.zenvivo.android.b2c.falcon.version.bean.FalconVersionInfo;
import com.zenvivo.android.b2c.falcon.version.bean.FileMessage;
import com.zenvivo.android.b2c.falcon.version.callback.CallBack;
import com.zenvivo.android.b2c.falcon.version.callback.IFalconAppLoadCallback;
import com.zenvivo.android.b2c.falcon.version.callback.ILoadFalconAppListener;
import com.zenvivo.android.b2c.falcon.version.callback.IUpdateStatusListener;
import com.zenvivo.android.b2c.falcon.version.common.FalconVersionError;
import com.zenvivo.android.b2c.falcon.version.dowmload.DownloadManager;
import com.zenvivo.android.b2c.falcon.version.dowmload.SiteFileFetch;
import com.zenvivo.android.b2c.falcon.version.dowmload.SiteInfoBean;
import com.zenvivo.android.b2c.falcon.version.logger.ErrorExportListener;
import com.zenvivo.android.b2c.falcon.version.ui.OnDialogClickListener;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * FalconApp 管理器，主要负责Falcon资源包的加载
 */
public final class FalconAppLoadManager implements
        ErrorExportListener,
        ILoadFalconAppListener {
    private static final String PKG_TAG = "FalconOfflinePackage";
    /**
     * Sentinel batch name meaning "every app in the list"; it is rewritten to "unzip_all_biz"
     * before unzipBizPatches and before status listeners are notified.
     */
    private static final String BG_NAME_ALL_BIZ = "|biz_name_all|";
    /**
     * Source label passed to load callbacks for packages that came from a download or from the
     * stored remote config.
     */
    private static final String SOURCE_REMOTE = "remote";
    /**
     * Source label passed to load callbacks for packages installed from the APK's bundled assets.
     */
    private static final String SOURCE_ASSETS = "assets";

    /**
     * One worker thread, so queued tasks run one at a time in submission order and never overlap
     * each other's config reads and writes.
     */
    ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    /**
     * Apps of the current batch still pending; it is decremented from both the executor and
     * download callbacks, hence atomic, and reaching zero triggers onAllAppComplete.
     */
    AtomicInteger mUpdateCount = new AtomicInteger();
    //正在升级的FalconApp列表
    CopyOnWriteArrayList<FalconVersionInfo.FalconAppInfo> mDownLoadFalconAppList = new CopyOnWriteArrayList<>();
    /**
     * Held weakly so the manager does not keep the context alive; callers must check get() for
     * null before use.
     */
    private WeakReference<Context> mContextRef;
    /**
     * Re-entry flag for setupEngine, cleared at its end or by initInBackground when setup throws.
     */
    private boolean isInit;
    FalconAppVersionManager mVersionManager;
    private FalconAppFilePathManager mFilePathManager;
    private String mManifestPath;
    private LoadFalconListenerManager mLoadFalconListenerManager;
    private FalconErrorExportService mErrorExportService;
    /**
     * When true, cleanupIfVersionChanged wipes installed packages and config after a host app
     * version change.
     */
    private boolean mPreLoad;
    /**
     * Host app version from the builder, compared with the version stored in config to decide
     * cleanup and asset reinstall.
     */
    private String mAppVersion;
    private FalconSecurityManager mSecurityManager;
    private FalconAppGuideManager mGuideManager;
    private ScheduledExecutorService mScheduledExecutorService;
    private CheckVersionTimerTask mTimerTask;
    /**
     * Copy-on-write, so notify loops iterate a snapshot while listeners are added in init or
     * cleared in resetState.
     */
    private CopyOnWriteArrayList<IUpdateStatusListener> mIUpdateStatusListenerList = new CopyOnWriteArrayList<>();

    /**
     * Parses a version list JSON and queues processing of every app in it; unparseable input
     * returns without any callback or error report.
     */
    public void updateLocalZipBizFileByJson(final String json) {
        LocalFalconLogger.logDebug(PKG_TAG, "updateLocalZipBizFileByJson:" + json);
        final FalconVersionInfo falconVersionInfo = FalconGsonUtils.fromJson(json, FalconVersionInfo.class);
        if (falconVersionInfo == null) {
            return;
        }
        // Writes the current or newly created config back to the version manager before any
        // processing is queued.
        FalconConfigInfo falconConfigInfo = mVersionManager.getOrCreateConfigInfo();
        mVersionManager.setConfigInfo(falconConfigInfo);
        if (mExecutorService == null) {
            onError(200, "updateLocalZipBizFileByJson-> mExecutorService==null");
            return;
        }
        // Runs on the caller's thread, so it is done before the queued task reads
        // falconVersionInfo.
        mVersionManager.matchUserIdFalconApp(falconVersionInfo);
        mExecutorService.execute(() -> processRemoteInfoAll(falconVersionInfo));
    }

    /**
     * Runs processRemoteInfo with the sentinel name, so no app in the list is filtered out.
     */
    private void processRemoteInfoAll(final FalconVersionInfo falconVersionInfo) {
        processRemoteInfo(BG_NAME_ALL_BIZ, falconVersionInfo);
    }

    /**
     * falconName is either the sentinel or one app's name; the filtering by name happens in
     * loadFalconAppList. A null or empty app list ends the batch at once.
     */
    private void processRemoteInfo(@NonNull String falconName, final FalconVersionInfo falconVersionInfo) {
        if (falconVersionInfo != null && falconVersionInfo.getFalconAppList() != null
                && !falconVersionInfo.getFalconAppList().isEmpty()) {
            List<FalconVersionInfo.FalconAppInfo> falconAppInfoList = falconVersionInfo.getFalconAppList();
            FalconConfigInfo falconConfigInfo = mVersionManager.getOrCreateConfigInfo();
            // Collections.synchronizedList returns a wrapper backed by the same list, not a copy.
            falconAppInfoList = Collections.synchronizedList(falconAppInfoList);
            //创建临时缓存文件夹
            String tmpFalconFileCachePath = mFilePathManager.getTmpDir();
            File tmpFalconFileCachePathFile = new File(tmpFalconFileCachePath);
            // Downloads are written into this temp directory; a failed mkdirs is only logged and
            // processing continues.
            if (!tmpFalconFileCachePathFile.exists()) {
                boolean result = tmpFalconFileCachePathFile.mkdirs();
                LocalFalconLogger.logDebug(PKG_TAG, "创建临时目录:" + result);
            }
            loadFalconAppList(falconName, falconConfigInfo, falconAppInfoList);
        } else {
            LocalFalconLogger.logDebug(PKG_TAG, "请求返回PKG配置信息成功但无需下载更新");
            onAllAppComplete();
        }
    }

    /**
     * Sets the counter to the list size and decrements it for every app that starts no download.
     * Example: three apps, one invalid, one status 3, one status 1: the loop takes the counter 3
     * to 2 to 1, leaves 1, and the download callback of the status-1 app brings it to 0 and calls
     * onAllAppComplete.
     */
    private void loadFalconAppList(@NonNull String falconName,
                                   FalconConfigInfo falconConfigInfo,
                                   List<FalconVersionInfo.FalconAppInfo> falconAppInfoList) {
        //初始化线程安全计数器
        mUpdateCount.set(falconAppInfoList.size());
        for (int i = 0; i < falconAppInfoList.size(); i++) {
            FalconVersionInfo.FalconAppInfo falconAppInfo = falconAppInfoList.get(i);
            // contains relies on FalconAppInfo equality, so an app already in flight from an
            // earlier batch is skipped rather than downloaded twice.
            if (!falconAppInfo.checkValidate() || mDownLoadFalconAppList.contains(falconAppInfo)) {
                mUpdateCount.decrementAndGet();
                continue;
            }
            // For downloads, handleFalconAppStatus returns right after starting the download, so
            // the counter is left to the download callbacks, which decrement it once per app.
            if (TextUtils.equals(BG_NAME_ALL_BIZ, falconName) || TextUtils.equals(falconName, falconAppInfo.getFalconName())) {
                //更新
                handleFalconAppStatus(falconConfigInfo, falconAppInfo);
                //减掉已经更新的
                if (falconAppInfo.getStatus() != 1 && falconAppInfo.getStatus() != 2) {
                    mUpdateCount.decrementAndGet();
                }
            } else {
                mUpdateCount.decrementAndGet();
            }
        }
        // Saves the config that enqueueBizPatch may have edited by removing pending patches.
        mVersionManager.setConfigInfo(falconConfigInfo);
        // Reached with zero when no download was started, so completion is reported here instead
        // of by a callback.
        if (mUpdateCount.get() == 0) {
            onAllAppComplete();
        }
    }

    /**
     * Status 1 and 2 download the package (deleteLocalFiles logs status 2 as the add state), 3
     * removes the installed app, any other status is reported as an error carrying the app's JSON.
     */
    private void handleFalconAppStatus(FalconConfigInfo falconConfigInfo,
                                       FalconVersionInfo.FalconAppInfo falconAppInfo) {
        switch (falconAppInfo.getStatus()) {
            case 1:
            case 2:
                // Auto-unzip is true, so the zip is unpacked as soon as its download finishes.
                downloadFalconApp(falconAppInfo.getFalconName(), falconAppInfo, true);
                break;
            case 3:
                enqueueBizPatch(falconConfigInfo, falconAppInfo);
                break;
            default:
                onError(200,
                        FalconGsonUtils.toJson(falconAppInfo));
                break;
        }
    }

    /**
     * False before setup has created mVersionManager, so callers can query it at any time.
     */
    public boolean isEnable() {
        if (mVersionManager == null) {
            return false;
        }
        FalconConfigInfo falconConfigInfo = mVersionManager.getOrCreateConfigInfo();
        if (falconConfigInfo == null) {
            return false;
        }
        return falconConfigInfo.isEnable();
    }

    /**
     * Applies pending entries of the config's bizPatchInfoMap. With "unzip_all_biz" (or the
     * sentinel) every entry is applied; otherwise only the first entry whose app name matches. The
     * config is written back afterwards.
     */
    final void unzipBizPatches(String bizName) {
        if (TextUtils.equals(BG_NAME_ALL_BIZ, bizName)) {
            bizName = "unzip_all_biz";
        }
        FalconConfigInfo falconConfigInfo = mVersionManager.getOrCreateConfigInfo();
        Iterator<Map.Entry<String, FalconConfigInfo.BizPatchInfo>> iterator =
                falconConfigInfo.getBizPatchInfoMap().entrySet().iterator();
        while (iterator.hasNext()) {
            FalconConfigInfo.BizPatchInfo bizPatchInfo = iterator.next().getValue();
            if (bizPatchInfo == null) {
                continue;
            }
            if (TextUtils.equals(bizName, "unzip_all_biz")
                    || TextUtils.equals(bizName, bizPatchInfo.getFalconAppName())) {
                try {
                    // A thrown failure removes the app's folder and its version manager record and
                    // reports DOWNLOAD_UNZIP_FAILED; the finally block then deletes the downloaded
                    // zip in every case.
                    unzipBizFile(bizPatchInfo, mVersionManager.getBizLocalVersionMap());
                } catch (Exception e) {
                    LocalFalconLogger.logException(e);
                    onError(
                            200,
                            "updateLocalZipBizFile Fail:" + e.getMessage() +
                                    " :bizPatchInfo:" + bizPatchInfo.getFalconAppName()
                    );
                    String pkgIndexFalconFile = mFilePathManager.getAppPkgDir() + bizPatchInfo.getFalconAppName();
                    FileDeleteUtils.deleteAllInDir(pkgIndexFalconFile);
                    FileDeleteUtils.deleteDir(new File(pkgIndexFalconFile));
                    mVersionManager.removeFalconApp(bizPatchInfo.getFalconAppName());
                    onAppLoadError(bizPatchInfo.getFalconAppName(), SOURCE_REMOTE,
                            FalconVersionError.DOWNLOAD_UNZIP_FAILED.getCode(),
                            e.getMessage());
                } finally {
                    if (bizPatchInfo.getFilePath() != null) {
                        FileDeleteUtils.deleteFile(new File(bizPatchInfo.getFilePath()));
                    }
                }
                // The entry is dropped whether the patch succeeded, failed or returned early, so
                // it is not retried on the next run.
                iterator.remove();
                // A named app stops after its first match; the all-apps mode keeps going.
                if (TextUtils.equals(bizName, "unzip_all_biz")) {
                    continue;
                } else {
                    break;
                }
            }
        }
        mVersionManager.setConfigInfo(falconConfigInfo);
    }

    /**
     * Queues the request on the executor; when the executor is shut down the request is dropped
     * without any callback.
     */
    public void requestRemoteVersion(String bizName) {
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            mExecutorService.execute(() -> runRequestRemoteVersion(bizName));
        }
    }

    private void runRequestRemoteVersion(String bizName) {
        requestRemoteVersionNow(bizName);
    }

    /**
     * Runs on the current thread, so setupEngine can call it directly from the executor. When no
     * remote config is present after loading, the batch ends at once.
     */
    private void requestRemoteVersionNow(String bizName) {
        if (mContextRef != null && mContextRef.get() != null) {
            mVersionManager.loadRemoteConfig(mContextRef.get());
            if (!mVersionManager.hasRemoteConfig()) {
                LocalFalconLogger.logDebug(PKG_TAG, "requestRemoteVersion error");
                onAllAppComplete();
            }
        } else {
            onError(200,
                    "loadAssetsZipInfoIfNeed->mContextRef == null || mContextRef.get() == null");
            onAllAppComplete();
        }
    }

    /**
     * Clears the app's installed folder before a full unpack, but only if the folder exists or the
     * version map lists the app; status 2 packages skip the clearing entirely.
     */
    private void deleteLocalFiles(@NonNull FalconConfigInfo.BizPatchInfo bizPatchInfo) {
        if (bizPatchInfo.getBaseFalconAppBean() != null
                && bizPatchInfo.getBaseFalconAppBean().getStatus() == 2) {
            LocalFalconLogger.logDebug(PKG_TAG, "Status == FALCON_APP_STATE_ADD ,no need to deleted local files");
            return;
        }
        String falconAppResourcePath = mFilePathManager.getAppPkgDir() + bizPatchInfo.getFalconAppName();
        File bizFile = new File(falconAppResourcePath);
        if (bizFile.exists()
                || mVersionManager.getBizLocalVersionMap().containsKey(bizPatchInfo.getFalconAppName())) {//本地有则删除
            FileDeleteUtils.deleteAllInDir(falconAppResourcePath);
            FileDeleteUtils.deleteDir(bizFile);
        }
    }

    /**
     * Delete-list entries are names relative to the package directory. Each is cleared as
     * directory contents, as a directory and as a file, so one entry works for either kind.
     */
    private void deleteListedFiles(FalconConfigInfo.BizPatchInfo bizPatchInfo) {
        List<String> deleteFileList = bizPatchInfo.getDeleteList();
        if (deleteFileList == null) {
            return;
        }
        deleteFileList = Collections.synchronizedList(deleteFileList);
        for (String deleteFileName : deleteFileList) {//需要删除文件的目录
            String deletePkgIndexFalconFile = mFilePathManager.getAppPkgDir() + deleteFileName;
            // Entries that resolve outside the package directory are logged and skipped, never
            // deleted.
            if (!isInsideAppPkgDir(deletePkgIndexFalconFile)) {
                LocalFalconLogger.logError(PKG_TAG, "忽略不在资源目录内的删除路径：" + deletePkgIndexFalconFile);
                continue;
            }
            LocalFalconLogger.logDebug(PKG_TAG, "删除服务器返回的需删除的文件，路径为：" + deletePkgIndexFalconFile);
            FileDeleteUtils.deleteAllInDir(deletePkgIndexFalconFile);
            FileDeleteUtils.deleteDir(new File(deletePkgIndexFalconFile));
            FileDeleteUtils.deleteFile(new File(deletePkgIndexFalconFile));
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and links. Example: base /data/pkg with entry
     * "../x" resolves to /data/x and fails, while "home/a.js" gives /data/pkg/home/a.js and
     * passes. The appended separator rejects the base itself and siblings such as /data/pkg2.
     */
    private boolean isInsideAppPkgDir(String path) {
        try {
            String basePath = new File(mFilePathManager.getAppPkgDir()).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            LocalFalconLogger.logException(e);
            return false;
        }
    }

    /**
     * Deletes the app's folder, its downloaded zip and its version manager record, then reports a
     * cancel. Returns true only when the folder existed or the version map listed the app;
     * otherwise nothing is touched.
     */
    private boolean removeBizFiles(FalconConfigInfo.BizPatchInfo bizPatchInfo,
                                   ArrayMap<String, String> bizLocalVersionMap) {
        boolean result = false;
        File bizFile = new File(bizPatchInfo.getDeleteBizPath());
        if (bizFile.exists() || bizLocalVersionMap.containsKey(bizPatchInfo.getFalconAppName())) {
            result = true;
            FileDeleteUtils.deleteAllInDir(bizPatchInfo.getDeleteBizPath());
            FileDeleteUtils.deleteDir(bizFile);
            if (bizPatchInfo.getFilePath() != null) {
                FileDeleteUtils.deleteFile(new File(bizPatchInfo.getFilePath()));
            }
            mVersionManager.removeFalconApp(bizPatchInfo.getFalconAppName());
            onAppCancelled(bizPatchInfo.getFalconAppName());
        }
        return result;
    }

    private void unzipBizFile(FalconConfigInfo.BizPatchInfo mFalconAppBizPatchInfo,
                              ArrayMap<String, String> bizLocalVersionMap) throws Exception {
        // A non-empty delete path marks a removal entry, so no zip is unpacked for it.
        if (!TextUtils.isEmpty(mFalconAppBizPatchInfo.getDeleteBizPath())) {//增量包的删除处理
            removeBizFiles(mFalconAppBizPatchInfo, bizLocalVersionMap);
        } else {
            applyRemotePatch(mFalconAppBizPatchInfo);
        }
    }

    /**
     * Runs the checks in order: MD5, readable entry list, free space; only then are old files
     * cleared and the zip unpacked. Any failed check returns before installBean, so the app is
     * neither reported loaded nor cached.
     */
    private void applyRemotePatch(FalconConfigInfo.BizPatchInfo bizPatchInfo) throws IOException {
        String tmpZipFilePath = bizPatchInfo.getFilePath();//增量包存放位置
        String falconAppResourcePath = mFilePathManager.getAppPkgDir();
        // When the zip is missing the unpack is skipped, but listed deletions and installBean
        // still run below.
        if (FileIOUtils.isFileExistsByPath(tmpZipFilePath)) {//增量包存在
            boolean matchMd5 = checkFileMd5(bizPatchInfo, tmpZipFilePath);
            if (!matchMd5) return;
            List<FileMessage> fileMessageList = ZipUtils.getFileMessages(tmpZipFilePath);
            if (fileMessageList == null || fileMessageList.isEmpty()) {
                String errorMsgInfo = "：" + " " + tmpZipFilePath + ", build FileMessageList Error";
                onAppLoadError(bizPatchInfo.getFalconAppName(), SOURCE_REMOTE,
                        FalconVersionError.RESOURCE_UNZIP_FAILED.getCode(), errorMsgInfo);
                return;
            }
            if (!checkCacheStorage(bizPatchInfo, tmpZipFilePath, fileMessageList)) {
                return;
            }
            // Old files are cleared right before the unpack, so no files of the previous version
            // remain mixed with the new ones.
            deleteLocalFiles(bizPatchInfo);
            unzipFile(tmpZipFilePath, falconAppResourcePath);
        }
        // 删除不需要的文件
        deleteListedFiles(bizPatchInfo);

        // 缓存元数据
        installBean(bizPatchInfo.getBaseFalconAppBean(), SOURCE_REMOTE);
    }

    private boolean checkUnzipIntegrity(FalconConfigInfo.BizPatchInfo bizPatchInfo,
                                        List<FileMessage> fileMessageList,
                                        String falconAppResourcePath) {
        if (bizPatchInfo.getBaseFalconAppBean().getStatus() == 2) {
            return true;
        }
        int zipFilesCount = fileMessageList.size();
        int filesCount = FileIOUtils.getFileCount(new File(falconAppResourcePath));
        if (zipFilesCount != filesCount) {
            String errorMsgInfo = "zipFilesCount：" + zipFilesCount + ",filesCount:" + filesCount + ", After Unzip Files is not Integrity";
            LocalFalconLogger.logDebug(PKG_TAG, "isUnZipFileIntegrity : zipFilePath =" + bizPatchInfo.getFilePath());
            LocalFalconLogger.logDebug(PKG_TAG, "isUnZipFileIntegrity : UnzipFilePath =" + falconAppResourcePath);
            onAppLoadError(bizPatchInfo.getFalconAppName(), SOURCE_REMOTE,
                    FalconVersionError.RESOURCE_UNZIP_FAILED.getCode(), errorMsgInfo);
            return false;
        }
        return true;
    }

    /**
     * Compares the zip's computed MD5 with the config value as an exact, case-sensitive string; a
     * mismatch reports MD5_CHECK_ERROR.
     */
    private boolean checkFileMd5(FalconConfigInfo.BizPatchInfo bizPatchInfo, String tmpZipFilePath) {
        File zipFile = FileIOUtils.getFileByPath(tmpZipFilePath);// 新包Zip文件
        String fileMd5 = MD5Util.md5OfFile(zipFile);
        if (!TextUtils.equals(fileMd5, bizPatchInfo.getMd5())) { // MD5值不一致
            LocalFalconLogger.logDebug(PKG_TAG, "doBizPatch -> !TextUtils.equals(fileMd5,bizPatchInfo.getMd5()) :" + fileMd5);
            String errorMsgInfo = "downLoadCachePath：" + tmpZipFilePath + ",fileMd5:" + fileMd5 + ",configMd5:" + bizPatchInfo.getMd5();
            onAppLoadError(bizPatchInfo.getFalconAppName(), SOURCE_REMOTE,
                    FalconVersionError.MD5_CHECK_ERROR.getCode(), errorMsgInfo);
            return false;
        }
        return true;
    }

    /**
     * Asks ZipUtils whether the package directory has room for the listed entries; a shortage is
     * reported with the OUT_OF_MEMORY code.
     */
    private boolean checkCacheStorage(FalconConfigInfo.BizPatchInfo bizPatchInfo, String tmpZipFilePath, List<FileMessage> fileMessageList) {
        boolean isCacheFullSpace = ZipUtils.hasEnoughSpace(mFilePathManager.getAppPkgDir(), fileMessageList);
        if (!isCacheFullSpace) {
            String errorMsgInfo = "downLoadCachePath：" + tmpZipFilePath + ",FileCachePath:" + mFilePathManager.getAppPkgDir() + ", Integrity Storage Space";
            onAppLoadError(bizPatchInfo.getFalconAppName(), SOURCE_REMOTE,
                    FalconVersionError.OUT_OF_MEMORY.getCode(), errorMsgInfo);
            return false;
        }
        return true;
    }

    /**
     * Each notify method walks the copy-on-write snapshot and skips null entries, so a listener
     * list changed during a callback cannot disturb the loop.
     */
    final void notifyDownloadFinish(String bizName) {
        for (IUpdateStatusListener listener : mIUpdateStatusListenerList) {
            if (listener != null) {
                listener.onDownLoadFinish(bizName);
            }
        }
    }

    final void notifyDownloadError(String bizName, String errorMsg) {
        for (IUpdateStatusListener listener : mIUpdateStatusListenerList) {
            if (listener != null) {
                listener.onDownLoadError(bizName, errorMsg);
            }
        }
    }

    final void notifyDownloadCancel(String bizName) {
        for (IUpdateStatusListener listener : mIUpdateStatusListenerList) {
            if (listener != null) {
                listener.onDownLoadCancel(bizName);
            }
        }
    }

    /**
     * progress is a whole percentage from 0 to 100, computed by the download progress callback.
     */
    final void notifyDownloadProgress(int progress, String bizName) {
        for (IUpdateStatusListener listener : mIUpdateStatusListenerList) {
            if (listener != null) {
                listener.onDownLoadProgress(progress, bizName);
            }
        }
    }

    private String describeFileMessages(List<FileMessage> fileMessageList) {
        StringBuilder description = new StringBuilder();
        for (FileMessage fileMessage : fileMessageList) {
            description.append("fileMessageName : ");
            description.append(fileMessage.getFileName());
            description.append("\n");
        }
        return description.toString();
    }

    private void unzipFile(String zipFile, String outputDir) throws IOException {
        ZipUtils.unzipFile(zipFile, outputDir);
    }

    /**
     * 下载FalconApp资源包
     */
    private void downloadFalconApp(String bizName,
                                   final FalconVersionInfo.FalconAppInfo falconAppInfo,
                                   boolean isAutoUnzip) {
        // bizName is the batch name and may be the sentinel; mBizName is the app's own name, used
        // as the file name and as the pending-patch key.
        final String mBizName = falconAppInfo.getFalconName();
        final boolean mIsAutoUnzip = isAutoUnzip;
        // Marked in flight before the download starts, so an overlapping batch skips it; every
        // callback and the start-failure path remove the mark.
        mDownLoadFalconAppList.add(falconAppInfo);

        // The zip is saved into the temp directory under the app's name.
        SiteInfoBean siteBean = new SiteInfoBean();
        siteBean.setFilePath(mFilePathManager.getTmpDir());
        siteBean.setSiteURL(falconAppInfo.getUrl());
        siteBean.setFileName(mBizName);

        boolean startResult = DownloadManager.getInstance().startDownloadWithResume(siteBean, true,
                new SiteFileFetch.OnNotifyDownloadListener() {
                    // A failed download clears the in-flight mark, informs status listeners and
                    // the load listener, and counts the app as done.
                    @Override
                    public void onNotifyDownLoadError(String errorMsg) {

                        LocalFalconLogger.logError(PKG_TAG, "onNotifyDownLoadError:" + errorMsg);
                        mDownLoadFalconAppList.remove(falconAppInfo);
                        notifyDownloadError(bizName, errorMsg);
                        onAppLoadError(
                                falconAppInfo.getFalconName(),
                                SOURCE_REMOTE,
                                FalconVersionError.DOWNLOAD_PACKAGE_ERROR.getCode(),
                                errorMsg
                        );
                        if (mUpdateCount.decrementAndGet() == 0) {
                            onAllAppComplete();
                        }
                    }

                    @Override
                    public void onNotifyFinished(String filePath, final String fileName) {
                        LocalFalconLogger.logDebug(PKG_TAG, "onNotifyFinished:" + mBizName + ":" + filePath + ":" + fileName);
                        mExecutorService.execute(() -> {
                            FalconConfigInfo.BizPatchInfo bizPatchInfo = new FalconConfigInfo.BizPatchInfo(falconAppInfo, filePath + File.separator + fileName, true);
                            FalconConfigInfo falconcfg = mVersionManager.getOrCreateConfigInfo();
                            falconcfg.getBizPatchInfoMap().put(mBizName, bizPatchInfo);
                            mVersionManager.setConfigInfo(falconcfg);
                            if (mIsAutoUnzip) {
                                String unzipBizName = bizName;
                                if (TextUtils.equals(BG_NAME_ALL_BIZ, unzipBizName)) {
                                    unzipBizName = "unzip_all_biz";
                                }
                                // With the sentinel batch name this applies every pending entry,
                                // not only the one just added.
                                unzipBizPatches(unzipBizName);
                                notifyDownloadFinish(unzipBizName);
                            }
                            // The mark is cleared and the counter decremented only after
                            // unpacking, so completion fires once files are installed.
                            mDownLoadFalconAppList.remove(falconAppInfo);
                            if (mUpdateCount.decrementAndGet() == 0) {
                                onAllAppComplete();
                            }
                        });
                    }

                    @Override
                    public void onNotifyProgress(String fileName, boolean completed, long readLen,
                                                 long length) {
                        // Computes the percentage in long arithmetic before narrowing. Example:
                        // readLen 512 of 2048 gives 51200 / 2048 = 25; readLen 30,000,000 times
                        // 100 is 3,000,000,000, which fits in a long.
                        String mBizName = bizName;
                        if (TextUtils.equals(BG_NAME_ALL_BIZ, bizName)) {
                            mBizName = "unzip_all_biz";
                        }
                        notifyDownloadProgress((int) (readLen * 100 / length), mBizName);
                    }

                    @Override
                    public void onNotifyStopped() {
                        LocalFalconLogger.logDebug(PKG_TAG, "onNotifyStopped:" + bizName);
                        mDownLoadFalconAppList.remove(falconAppInfo);
                        notifyDownloadCancel(bizName);
                    }
                });
        // The download never started, so no callback will run; the failure is reported and counted
        // here.
        if (!startResult) {
            mDownLoadFalconAppList.remove(falconAppInfo);
            mLoadFalconListenerManager.onAppLoadFinish(bizName, SOURCE_REMOTE,
                    FalconVersionError.DOWNLOAD_PACKAGE_ERROR.getCode(),
                    FalconVersionError.DOWNLOAD_PACKAGE_ERROR.getMessage());
            LocalFalconLogger.logError(PKG_TAG, "EQDownloadManager.getInstance().downloadFile error");
            if (mUpdateCount.decrementAndGet() == 0) {
                onAllAppComplete();
            }
        }
    }

    /**
     * Handles the removal status: the app is marked and unmarked in flight at once, its installed
     * files and record are deleted, and any pending patch for it is dropped from the given config,
     * which the caller saves.
     */
    private void enqueueBizPatch(final FalconConfigInfo falconConfigInfo,
                                 final FalconVersionInfo.FalconAppInfo falconAppInfo) {
        mDownLoadFalconAppList.add(falconAppInfo);
        String falconAppResourcePath = mFilePathManager.getAppPkgDir() + falconAppInfo.getFalconName();
        FalconConfigInfo.BizPatchInfo bizPatchInfo = new FalconConfigInfo.BizPatchInfo(falconAppInfo, falconAppResourcePath, false);
        mDownLoadFalconAppList.remove(falconAppInfo);
        removeBizFiles(bizPatchInfo, mVersionManager.getBizLocalVersionMap());
        falconConfigInfo.getBizPatchInfoMap().remove(falconAppInfo.getFalconName());
    }

    public FalconSecurityManager getSecurityManager() {
        return mSecurityManager;
    }

    public String getManifestPath() {
        return mManifestPath;
    }

    /**
     * Reads a file of the unpacked packages as text, named relative to the package directory.
     */
    public String readAppContent(String fileName) {
        return FileIOUtils.readFileToStringByPath(mFilePathManager.getAppPkgDir() + fileName);
    }

    /**
     * 加载Falcon资源包
     *
     * @param bizName 资源包唯一标识
     */
    public void loadFalconApp(@NonNull String bizName, final Context context, final IFalconAppLoadCallback callback) {
        // Queued so the config lookup runs off the caller's thread and after earlier queued work.
        mExecutorService.execute(() -> loadFalconAppAsync(bizName, callback, context));
    }

    private void loadFalconAppAsync(@NonNull String bizName, final IFalconAppLoadCallback callback,
                                    final Context context) {
        // Looks the app up with the stored context, not the context argument.
        final FalconVersionInfo.FalconAppInfo falconAppInfo = mVersionManager
                .requestSingleFalconConfig2(bizName, mContextRef.get());
        // Hands the result to the main thread, where callbacks run and the upgrade dialog can be
        // shown.
        GlobalHandler.postToMain(() -> loadFalconAppOrFallback(falconAppInfo, bizName, callback, context));
    }

    private void loadFalconAppOrFallback(final FalconVersionInfo.FalconAppInfo falconAppInfo, @NonNull String bizName, final IFalconAppLoadCallback callback,
                                         final Context context) {
        // With no remote entry the installed copy is used if there is one.
        if (falconAppInfo == null) {
            loadPreloadedApp(bizName, callback);
            return;
        }
        loadWithUpgradeCheck(falconAppInfo, context, callback);
    }

    /**
     * Returns the cached copy labelled SOURCE_REMOTE, or UPDATE_API_FAILED when nothing is cached.
     */
    private void loadPreloadedApp(@NonNull String bizName, IFalconAppLoadCallback callback) {
        FalconAPP falconApp = getPreLoadFalconApp(bizName);
        if (falconApp == null) {
            callback.onAppLoadFinish(bizName, SOURCE_REMOTE,
                    FalconVersionError.UPDATE_API_FAILED.getCode(),
                    FalconVersionError.UPDATE_API_FAILED.getMessage());
            return;
        }
        callback.onAppLoaded(getPreLoadFalconApp(bizName), SOURCE_REMOTE);
    }

    /**
     * Wraps the caller's callback so a remote load that ends in onAppLoadFinish falls back to the
     * installed copy when one exists; the other callbacks pass through unchanged.
     */
    private void loadWithUpgradeCheck(FalconVersionInfo.FalconAppInfo falconAppInfo, Context context, IFalconAppLoadCallback callback) {
        FalconAPP localApp = getPreLoadFalconApp(falconAppInfo.getFalconName());
        IFalconAppLoadCallback wrapperCallback = new IFalconAppLoadCallback() {
            @Override
            public void onAppLoaded(FalconAPP falconAPP, String source) {
                callback.onAppLoaded(falconAPP, source);
            }

            @Override
            public void onAppLoadFinish(String bizName, String source, int errorCode, @NonNull String message) {
                if (localApp != null) {
                    callback.onAppLoaded(localApp, SOURCE_REMOTE);
                } else {
                    callback.onAppLoadFinish(bizName, source, errorCode, message);
                }
            }

            @Override
            public void onAppLoadError(String bizName, int errorCode, String message) {
                callback.onAppLoadError(bizName, errorCode, message);
            }

            @Override
            public void onAppLoadProgress(String bizName, int progress) {
                callback.onAppLoadProgress(bizName, progress);
            }
        };
        // Nothing is installed, so the package must be downloaded.
        if (localApp == null) {
            loadRemoteApp(falconAppInfo, context, wrapperCallback);
            return;
        }
        checkUpgradeThenLoad(localApp, falconAppInfo, context, wrapperCallback);
    }

    /**
     * Registers the callback under the app name so the listener manager routes that app's load
     * events to it, then processes the stored remote list filtered to this one app.
     */
    private void loadRemoteApp(@NonNull FalconVersionInfo.FalconAppInfo falconAppInfo, Context context, IFalconAppLoadCallback callback) {
        mLoadFalconListenerManager.registerListener(falconAppInfo.getFalconName(), callback);
        // The remote list is read on the calling thread, before the task is queued.
        FalconVersionInfo falconVersionInfo = mVersionManager.getRemoteConfigInfo();
        mExecutorService.execute(() -> processRemoteInfo(falconAppInfo.getFalconName(), falconVersionInfo));
    }


    /**
     * Uses Float.compare on versions. Example: local 1.2 and remote 1.5 give -1, taking the
     * upgrade path; local 1.5 and remote 1.5 give 0, loading the installed copy.
     */
    private void checkUpgradeThenLoad(@NonNull FalconAPP localApp, @NonNull final FalconVersionInfo.FalconAppInfo falconAppInfo, final Context context, final IFalconAppLoadCallback callback) {
        int compareResult = Float.compare(localApp.getVersion(), falconAppInfo.getVersion());
        if (compareResult >= 0) {
            callback.onAppLoaded(getPreLoadFalconApp(localApp.getFalconName()), SOURCE_REMOTE);
            return;
        }
        //强升
        if (falconAppInfo.isForcedUpgrade()) {
            loadRemoteApp(falconAppInfo, context, callback);
        } else {
            // Otherwise the user chooses: confirm downloads the new package, decline keeps the
            // installed copy.
            mGuideManager.showUpgradeDialog(context, new OnDialogClickListener() {
                @Override
                public void onPositiveClick() {
                    loadRemoteApp(falconAppInfo, context, callback);
                }

                @Override
                public void onNegativeClick() {
                    callback.onAppLoaded(getPreLoadFalconApp(localApp.getFalconName()),
                            SOURCE_REMOTE);
                }
            });
        }

    }

    /**
     * A null context is reported and thrown; a null builder is only reported. Listeners are
     * registered before background setup is queued, so events raised during setup reach them.
     */
    public void init(Context context, final FalconAppEngineBuilder falconAppEngineBuilder) {
        if (context == null) {
            onError(FalconVersionError.INIT_FAILED.getCode(),
                    "init -> context == null");
            throw new IllegalArgumentException("init -> context == null");
        }
        if (falconAppEngineBuilder == null) {
            onError(FalconVersionError.INIT_FAILED.getCode(),
                    "init -> builder == null");
            return;
        }
        // Local logging is switched on only for sandbox builds.
        LocalFalconLogger.setEnabled(falconAppEngineBuilder.isSandbox());
        mContextRef = new WeakReference<>(context);
        mErrorExportService = new FalconErrorExportService(
                falconAppEngineBuilder.getErrorListener());
        mLoadFalconListenerManager = new LoadFalconListenerManager();
        // 通过mIUpdateStatusListenerList注册更新相关的回调
        mIUpdateStatusListenerList.add(mLoadFalconListenerManager);
        mFilePathManager = new FalconAppFilePathManager(context,
                falconAppEngineBuilder.getProductId());
        mManifestPath = falconAppEngineBuilder.getManifestPath();
        mPreLoad = falconAppEngineBuilder.isPreload();
        mAppVersion = falconAppEngineBuilder.getAppVersion();
        mSecurityManager = new FalconSecurityManager();
        mSecurityManager.init(context, falconAppEngineBuilder);
        mGuideManager = new FalconAppGuideManager();
        mIUpdateStatusListenerList.add(mGuideManager);
        // Checked after the managers are created, so those fields stay set when this throws.
        if (falconAppEngineBuilder.getConfig() == null) {
            throw new IllegalArgumentException("userConfig == null");
        }
        // The rest of setup runs on the executor, so later queued calls see a set mVersionManager.
        mExecutorService.execute(() -> initInBackground(falconAppEngineBuilder));
    }

    /**
     * A failure in either step is logged and ends the batch with onAllAppComplete.
     */
    private void initInBackground(final FalconAppEngineBuilder falconAppEngineBuilder) {
        try {
            setupEngine(falconAppEngineBuilder);
            scheduleVersionCheck(falconAppEngineBuilder);
        } catch (Exception e) {
            LocalFalconLogger.logException(e);
            isInit = false;
            onAllAppComplete();
        }
    }

    /**
     * Periodic remote checks run only with debug enabled and a positive timeout, which is used
     * both as the first delay and as the period.
     */
    private void scheduleVersionCheck(FalconAppEngineBuilder falconAppEngineBuilder) {
        if (!falconAppEngineBuilder.isEnableDebug() || falconAppEngineBuilder.getTimeout() <= 0) {
            return;
        }
        mTimerTask = new CheckVersionTimerTask(this);
        mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The period is read as milliseconds, so a timeout of 5000 fires every 5 s. Each run
        // queues one more remote request on the single-thread executor.
        mScheduledExecutorService.scheduleAtFixedRate(mTimerTask,
                falconAppEngineBuilder.getTimeout(), falconAppEngineBuilder.getTimeout(),
                TimeUnit.MILLISECONDS);
    }

    /**
     * Order matters: the key comes from the stored seed, a version change wipes old packages
     * before assets are installed, and pending patches, including ones left by an earlier run, are
     * applied before the remote request.
     */
    private void setupEngine(FalconAppEngineBuilder falconAppEngineBuilder) {
        // Guards against setupEngine running again while it is still running. The flag is cleared
        // at the end, so a later init runs the whole setup again. If setup throws, the caller
        // clears the flag so a later setup runs again.
        if (isInit) {
            return;
        }
        isInit = true;
        mVersionManager = new FalconAppVersionManager(mFilePathManager, falconAppEngineBuilder.getChannel(),
                falconAppEngineBuilder.getManifestPath(),
                falconAppEngineBuilder.getConfig(),
                falconAppEngineBuilder.getAppVersion(),
                falconAppEngineBuilder.getRemotePolicy(),
                this);
        // The seed stored in config initialises the key; saveAssetsConfig may replace it later
        // with the asset seed.
        if (mVersionManager.getSeed() != null) {
            if (mSecurityManager != null) {
                mSecurityManager.initKey(mVersionManager.getSeed());
            }
        }
        cleanupIfVersionChanged();
        boolean result = loadAssetsZipInfoIfNeed();
        // An asset install failure is only logged; setup continues.
        if (!result) {
            LocalFalconLogger.logDebug(PKG_TAG, "loadAssetsZipInfoIfNeed:=" + result);
        }
        // 显式调用更新逻辑
        unzipBizPatches("unzip_all_biz");
        //发起网络请求，查询最新的pkg列表
        if (falconAppEngineBuilder.isEnabled()) {
            // Called directly because this already runs on the executor; queuing would defer it
            // until after setup.
            requestRemoteVersionNow(BG_NAME_ALL_BIZ);
        } else {
            onAllAppComplete();
        }
        isInit = false;
    }

    /**
     * Only with preload on and a host version that Utils.checkAppVersion rejects: deletes the
     * package directory, every pending zip, the config file and the in-memory config.
     */
    private void cleanupIfVersionChanged() {
        String preVersion = mVersionManager.getAppVersion();
        if (mPreLoad && !Utils.checkAppVersion(mAppVersion, preVersion)) {
            if (FileIOUtils.isFileExistsByPath(mFilePathManager.getAppPkgDir())) {
                FileDeleteUtils.deleteAllInDir(mFilePathManager.getAppPkgDir());
                FileDeleteUtils.deleteDir(new File(mFilePathManager.getAppPkgDir()));
            }
            // 清理增量包
            ArrayMap<String, FalconConfigInfo.BizPatchInfo> bizPatchInfoMap = mVersionManager.getBizPatchInfoMap();
            // Walks the ArrayMap by index, with the size read once before the loop.
            for (int i = 0, size = bizPatchInfoMap.size(); i < size; i++) {
                FalconConfigInfo.BizPatchInfo bizPatchInfo = bizPatchInfoMap.valueAt(i);
                if (bizPatchInfo != null) {
                    FileDeleteUtils.deleteFile(bizPatchInfo.getFilePath());
                }
            }
            //删除配置文件
            boolean rmResult = FileDeleteUtils.deleteFile(mFilePathManager.getAppConfigFile());
            LocalFalconLogger.logDebug(PKG_TAG, "FileDeleteUtils:" + rmResult);
            // 清空内存配置数据
            mVersionManager.clearConfig();
            return;
        }
        LocalFalconLogger.logDebug(PKG_TAG, "不需要根据APP版本号，清理本地资源");
    }

    /**
     * 判断最新版本的pkg包是否已下载到本地
     *
     * @return 当本地版本大于等于服务端返回的版本时返回为true,否则返回false
     */
    public boolean isUpToDate(String bizName) {
        float remoteVersion = getRemoteVersion(bizName);
        // 过滤本地版本-1即未安装的情况
        float localVersion = Utils.getBusinessVersion(getLocalVersion(bizName));
        if (localVersion == -1) {
            return false;
        }
        // Example: remote 2.0 and local 2.0 compare to 0, so true; remote 2.1 and local 2.0
        // compare to 1, so false.
        return Float.compare(remoteVersion, localVersion) <= 0;
    }

    /**
     * Before an asset app is reinstalled, deletes its installed folder and record and drops any
     * pending patch for that name.
     */
    private void prepareBizPatch(BaseFalconAppBean falconAppBean) {
        String falconAppResourcePath = mFilePathManager.getAppPkgDir() + falconAppBean.getFalconName();
        removeBizFiles(new FalconConfigInfo.BizPatchInfo(falconAppBean, falconAppResourcePath, false), mVersionManager.getBizLocalVersionMap());
        mVersionManager.getOrCreateConfigInfo().getBizPatchInfoMap().remove(falconAppBean.getFalconName());
    }

    /**
     * Null before setup or when the remote list has no such app; otherwise the remote entry
     * converted to a FalconAPP.
     */
    public FalconAPP getRemoteFalconApp(String bizName) {
        if (mVersionManager == null) {
            LocalFalconLogger.logError(PKG_TAG, "getRemoteFalconApp-->mVersionManager == null");
            return null;
        }
        final FalconVersionInfo.FalconAppInfo falconAppInfo = mVersionManager.getRemoteFalconAppInfo(bizName);
        if (falconAppInfo != null) {
            LocalFalconLogger.logDebug(PKG_TAG, "getRemoteFalconApp-->falconAppInfo == " + falconAppInfo.toString());
            return falconAppInfo.convert();
        } else {
            LocalFalconLogger.logDebug(PKG_TAG, "getRemoteFalconApp-->falconAppInfo == null");
            return null;
        }
    }

    /**
     * 获取已经预加载到内存中的FalconApp
     *
     * @param bizName 包名
     * @return 返回FalconApp
     */
    public FalconAPP getPreLoadFalconApp(String bizName) {
        if (mVersionManager == null) {
            LocalFalconLogger.logError(PKG_TAG, "getPreLoadFalconApp->mVersionManager == null");
            return null;
        }
        // Reads the cache that installBean fills; returns null before setup, when the cache is
        // empty, or when the name is absent.
        ConcurrentMap<String, BaseFalconAppBean> falconAppsMap = mVersionManager.getCacheAppsMap();
        if (falconAppsMap == null || falconAppsMap.isEmpty()) {
            return null;
        }
        BaseFalconAppBean falconApp = falconAppsMap.get(bizName);
        if (falconApp == null) {
            LocalFalconLogger.logDebug(PKG_TAG, "getPreLoadFalconApp == null");
            return null;
        }
        return falconApp.convert();
    }

    /**
     * Returns a new list on each call, empty before setup; null beans are skipped and order
     * follows the map's iteration.
     */
    public List<FalconAPP> getLoadedFalconApps() {
        if (mVersionManager == null) {
            LocalFalconLogger.logError(PKG_TAG, "getLoadedFalconApp->mVersionManager == null");
            return new LinkedList<>();
        }
        ConcurrentMap<String, BaseFalconAppBean> appMap = mVersionManager.getCacheAppsMap();
        if (appMap == null || appMap.isEmpty()) {
            return new LinkedList<>();
        }
        List<FalconAPP> appList = new LinkedList<>();
        for (BaseFalconAppBean bean : appMap.values()) {
            if (bean == null) {
                continue;
            }
            appList.add(bean.convert());
        }
        return appList;
    }

    /**
     * Returns the version string from the local version map, or null before setup or for an app
     * not installed.
     */
    public String getLocalVersion(String bizName) {
        if (mVersionManager == null) {
            return null;
        }
        FalconConfigInfo falconConfigInfo = mVersionManager.getOrCreateConfigInfo();
        if (falconConfigInfo == null) {
            return null;
        }
        return mVersionManager.getBizLocalVersionMap().get(bizName);
    }

    /**
     * Delegates to the version manager with no check for setup.
     */
    public float getRemoteVersion(String bizName) {
        return mVersionManager.getRemoteFalconAppVersion(bizName);
    }

    /**
     * A missing or null map entry counts as not decrypted locally.
     */
    public boolean isLocalDecrypt(String bizName) {
        if (mVersionManager == null) {
            return false;
        }
        FalconConfigInfo falconConfigInfo = mVersionManager.getOrCreateConfigInfo();
        if (falconConfigInfo == null) {
            return false;
        }
        Boolean isDecrypt = falconConfigInfo.getLocalDecryptMap().get(bizName);
        if (isDecrypt == null) {
            return false;
        }
        return isDecrypt;
    }

    /**
     * The callback runs on the executor thread after earlier queued work, and may receive null
     * before setup.
     */
    public void getSyncAllBizVersionInfo(final CallBack<String> callBack) {
        if (mExecutorService == null) {
            onError(200, "getSyncAllBizVersionInfo->mExecutorService==null");
            return;
        }
        mExecutorService.execute(() -> fetchAllBizVersionInfo(callBack));
    }

    private void fetchAllBizVersionInfo(CallBack<String> callBack) {
        String bizVersionInfo = getAllBizVersions();
        callBack.onCallBack(bizVersionInfo);
    }

    private String getAllBizVersions() {
        if (mVersionManager == null) {
            return null;
        }
        FalconConfigInfo falconConfigInfo = mVersionManager.getOrCreateConfigInfo();
        if (falconConfigInfo == null) {
            return null;
        }
        return falconConfigInfo.getAllBizVersionInfo();
    }

    /**
     * Removes an installed app by name on the caller's thread: deletes its folder and record and
     * drops any pending patch.
     */
    public void removeFalconApp(String bizName) {
        BaseFalconAppBean falconAppBean = new BaseFalconAppBean();
        falconAppBean.setFalconName(bizName);
        String falconAppResourcePath = mFilePathManager.getAppPkgDir() + falconAppBean.getFalconName();
        FalconConfigInfo.BizPatchInfo bizPatchInfo = new FalconConfigInfo.BizPatchInfo(falconAppBean, falconAppResourcePath, false);
        removeBizFiles(bizPatchInfo, mVersionManager.getBizLocalVersionMap());
        mVersionManager.getOrCreateConfigInfo().getBizPatchInfoMap().remove(falconAppBean.getFalconName());
    }

    /**
     * Sets the resource path to the package directory plus the app name and a separator, then
     * reports the app loaded before putting it in the cache.
     */
    private void installBean(final BaseFalconAppBean falconAppBean, String source) {
        if (falconAppBean == null) {
            onError(200, "loadAssetsZipInfoIfNeed:exception: falconAppBean == null");
            return;
        }
        falconAppBean.setResourcePath(mFilePathManager.getAppPkgDir() + falconAppBean.getFalconName() + File.separator);
        onAppLoaded(falconAppBean.convert(), source);
        mVersionManager.cacheFalconApp(falconAppBean);
    }

    /**
     * Skips work when the stored version matches the host version. Otherwise installs bundled apps
     * newer than the local ones, saves config, and stamps the host version so the next start skips
     * this.
     */
    private boolean loadAssetsZipInfoIfNeed() {
        if (mContextRef == null || mContextRef.get() == null) {
            onError(200, "loadAssetsZipInfoIfNeed->mContextRef == null || mContextRef.get() == null");
            return false;
        }
        String zipVersion = mVersionManager.getAppVersion();
        if (Utils.checkAppVersion(mAppVersion, zipVersion)) {//版本未变，无需加载assets资源
            LocalFalconLogger.logDebug(PKG_TAG, "loadAssetsZipInfoIfNeed:" + zipVersion);
            return true;
        }
        try {
            mVersionManager.loadAssetConfig(mContextRef.get());
            AssetsConfigInfo assetsConfigInfo = mVersionManager.getAssetsConfigInfo();
            if (assetsConfigInfo == null) {
                onError(200, "loadAssetsZipInfoIfNeed -> assetsConfigInfo == null");
                return false;
            }
            List<BaseFalconAppBean> falconAppBeanList = filterUpdatableBeans(assetsConfigInfo);

            for (final BaseFalconAppBean falconAppBean : falconAppBeanList) {
                // 如果本地存在则删除
                prepareBizPatch(falconAppBean);

                boolean assetsUnzipResult;
                // Zipped assets are unpacked; others are copied as they are.
                if (falconAppBean.isNeedUnzip()) {
                    assetsUnzipResult = loadAssetZip(falconAppBean.getUrl(), falconAppBean.getFalconName());
                } else {
                    assetsUnzipResult = copyAssetFile(falconAppBean.getUrl(), falconAppBean.getFalconName());
                }
                LocalFalconLogger.logDebug(PKG_TAG, "loadAssetsZipInfoIfNeed result:" + assetsUnzipResult);
                // A failed app is reported and skipped; the remaining apps are still installed.
                if (!assetsUnzipResult) {
                    onAppLoadError(falconAppBean.getFalconName(),
                            SOURCE_ASSETS,
                            FalconVersionError.LOCAL_UNZIP_FAILED.getCode(),
                            FalconVersionError.LOCAL_UNZIP_FAILED.getMessage());
                    continue;
                }
                installBean(falconAppBean, SOURCE_ASSETS);
            }
            // Persists the installed apps before the host version and seed are stored.
            mVersionManager.saveConfig();//持久化缓存
            saveAssetsConfig(assetsConfigInfo);
            return true;
        } catch (final Exception e) {
            LocalFalconLogger.logException(e);
            onError(200, "loadAssetsZipInfoIfNeed:exception:" + e.getMessage());
            return false;
        }
    }

    /**
     * Keeps bundled apps whose version is above the local one. With no local versions every
     * bundled app is returned, as the asset list itself. Example: local home 1.0 with bundled home
     * 1.2 is kept; bundled 1.0 is not.
     */
    private List<BaseFalconAppBean> filterUpdatableBeans(AssetsConfigInfo assetsConfigInfo) {
        List<BaseFalconAppBean> result = new LinkedList<>();
        List<BaseFalconAppBean> falconAppBeanList = assetsConfigInfo.getFalconAppBeanList();
        if (falconAppBeanList == null || falconAppBeanList.isEmpty()) {
            return result;
        }
        ArrayMap<String, String> localVersionMap = mVersionManager.getBizLocalVersionMap();
        if (localVersionMap == null || localVersionMap.isEmpty()) {
            return assetsConfigInfo.getFalconAppBeanList();
        }
        for (BaseFalconAppBean bean : falconAppBeanList) {
            float localVer = Utils.getBusinessVersion(localVersionMap.get(bean.getFalconName()));
            if (bean.getVersion() > localVer) {
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * Unpacks into the package directory itself, not into a per-app folder.
     */
    private boolean loadAssetZip(String assetsPath, final String bizName) {
        if (mContextRef == null || mContextRef.get() == null) {
            LocalFalconLogger.logDebug(PKG_TAG, "loadAssetsZip->mContextRef == null || mContextRef.get() == null");
            return false;
        }
        Context context = mContextRef.get();
        if (context == null) {
            return false;
        }
        try {
            // Assets are copied to the temp file and unpacked from there; the finally block
            // deletes that temp file.
            final String filePath = mFilePathManager.getTmpPkgFile();
            FileIOUtils.writeFileFromStreamByPath(filePath, context.getAssets().open(assetsPath));
            // The MD5 is only logged here, not checked.
            LocalFalconLogger.logDebug(PKG_TAG, "MD5:=" + MD5Util.md5OfFile(FileIOUtils.getFileByPath(mFilePathManager.getTmpPkgFile())));
            unzipFile(mFilePathManager.getTmpPkgFile(),
                    mFilePathManager.getAppPkgDir() + File.separator);
        } catch (IOException e) {
            // On a read or unpack failure this app's folder is removed so no partial files remain.
            LocalFalconLogger.logException(e);
            onError(200, "加载asset目录下资源失败:" + e.getMessage() + " path:" + assetsPath);
            String localFalconApp = mFilePathManager.getAppPkgDir() + bizName;
            FileDeleteUtils.deleteAllInDir(localFalconApp);
            FileDeleteUtils.deleteDir(new File(localFalconApp));
            return false;
        } finally {
            // This deletes only the temp asset file, leaving downloads in the temp directory.
            FileDeleteUtils.deleteFile(new File(mFilePathManager.getTmpPkgFile()));
        }
        return true;
    }

    /**
     * Copies the asset into the package directory and returns the copy result; an IOException
     * yields false.
     */
    private boolean copyAssetFile(String assetFile, final String bizName) {
        Context context = mContextRef.get();
        if (context == null) {
            return false;
        }
        try {
            String localFalconApp = mFilePathManager.getAppPkgDir();
            // Clears only this app's files under the package directory before copying.
            FileDeleteUtils.deleteAllInDir(localFalconApp + bizName);
            return FileIOUtils.copyAssetsToPath(context, assetFile, localFalconApp);
        } catch (IOException e) {
            LocalFalconLogger.logException(e);
            return false;
        }
    }

    /**
     * Stamps the host version and the bundled seed into config and re-initialises the key from
     * that seed.
     */
    private void saveAssetsConfig(final AssetsConfigInfo assetsConfigInfo) {
        FalconConfigInfo falconConfigInfo = mVersionManager.getOrCreateConfigInfo();
        falconConfigInfo.setAppVersion(mAppVersion);
        falconConfigInfo.setSeed(assetsConfigInfo.getSeed());
        if (mSecurityManager != null) {
            mSecurityManager.initKey(assetsConfigInfo.getSeed());
        }
        LocalFalconLogger.logDebug(PKG_TAG, "根据Assets中pkgConfig配置文件生成的PKGBizInfo为：" + falconConfigInfo.toString());
        mVersionManager.setConfigInfo(falconConfigInfo);
    }

    /**
     * Stops the timer first so no new remote requests are queued; the state reset is queued so it
     * runs after pending work, while the dialog closes on the caller's thread.
     */
    public void release() {
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdownNow();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        mExecutorService.execute(() -> {
            resetState();
        });
        if (mGuideManager != null) {
            mGuideManager.closeDialog();
            mGuideManager = null;
        }
    }

    /**
     * Clears config, security state, in-flight marks and status listeners, so no more status
     * events reach the listener or guide managers.
     */
    private void resetState() {
        if (mVersionManager != null) {
            mVersionManager.clearConfig();
        }
        if (mSecurityManager != null) {
            mSecurityManager.reset();
        }
        mDownLoadFalconAppList.clear();
        mIUpdateStatusListenerList.clear();
    }

    /**
     * Forwarded to the listener manager as onAppLoadFinish with the error code; only logged before
     * init.
     */
    @Override
    public void onAppLoadError(String bizName, String source, int errorCode, @NonNull String errorMsg) {
        LocalFalconLogger.logDebug(PKG_TAG, "onFalconAppLoadFail:" + bizName + " source:" + source + " errorMessage:" + errorMsg);
        if (mLoadFalconListenerManager != null) {
            mLoadFalconListenerManager.onAppLoadFinish(bizName, source, errorCode, errorMsg);
        }
    }

    @Override
    public void onAppCancelled(String bizName) {
        LocalFalconLogger.logDebug(PKG_TAG, "onFalconAppRemove:" + bizName);
    }

    @Override
    public void onAllAppComplete() {
        LocalFalconLogger.logDebug(PKG_TAG, "onAllFalconAppComplete");
    }

    @Override
    public void onAppLoaded(FalconAPP falconApp, String source) {
        LocalFalconLogger.logDebug(PKG_TAG, "onFalconAppLoadSuccess:" + falconApp + " source:" + source);
        if (mLoadFalconListenerManager != null) {
            mLoadFalconListenerManager.onAppLoaded(falconApp, source);
        }
    }

    @Override
    public void onError(int code, @NonNull String errorMsg) {
        LocalFalconLogger.logError(PKG_TAG, errorMsg + ":" + errorMsg);
        if (mErrorExportService != null) {
            mErrorExportService.onError(code, errorMsg);
        }
    }

    /**
     * Held weakly so the scheduled task does not keep the manager alive; it runs as a Runnable on
     * the scheduled executor.
     */
    private static final class CheckVersionTimerTask extends TimerTask {
        private WeakReference<FalconAppLoadManager> mWeakReference;

        private CheckVersionTimerTask(FalconAppLoadManager satelliteOfflinePackage) {
            this.mWeakReference = new WeakReference<>(satelliteOfflinePackage);
        }

        @Override
        public void run() {
            if (mWeakReference == null) {
                return;
            }
            FalconAppLoadManager satelliteOfflinePackage = mWeakReference.get();
            if (satelliteOfflinePackage == null) {
                return;
            }
            FalconConfigInfo falconConfigInfo = satelliteOfflinePackage.mVersionManager.getOrCreateConfigInfo();
            if (falconConfigInfo == null) {
                return;
            }
            LocalFalconLogger.logDebug(PKG_TAG, "schedule requestRemoteVersion");
            // Goes through requestRemoteVersion, so each tick queues behind other executor work
            // and is dropped when the executor is shut down.
            satelliteOfflinePackage.requestRemoteVersion(BG_NAME_ALL_BIZ);
        }
    }
}
