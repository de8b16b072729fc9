/*
 * Keeps per-business offline web resource packages in step with a bundled asset config, a stored
 * local config and a remote version service. init queues loadBiz on a single-thread executor,
 * which clears the cache if the app version check fails, lays down bundled packages, applies
 * stored patch records and then requests remote updates. Remote entries become BizPatchInfo
 * records keyed by business; updateLocalZipBizFile applies them, checking MD5, unpacking and
 * registering the business in the maps the interceptor and queries read. Entries not marked for
 * launch wait until triggerLoadSpot matches them. mTaskNumber counts a batch's open entries;
 * reaching zero fires onAllBusinessComplete.
 */
package com.evtanix.android.bank.nativewebview.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.evtanix.android.bank.nativewebview.api.Business;
import com.evtanix.android.bank.nativewebview.api.CallBack;
import com.evtanix.android.bank.nativewebview.api.HxNativePackageBuilder;
import com.evtanix.android.bank.nativewebview.api.ILoadBusinessListener;
import com.evtanix.android.bank.nativewebview.api.IUpdateStatusListener;
import com.evtanix.android.bank.nativewebview.api.NwError;
import com.evtanix.android.bank.nativewebview.bean.BaseBusinessBean;
import com.evtanix.android.bank.nativewebview.bean.ErrorCode;
import com.evtanix.android.bank.nativewebview.bean.NwAssetsConfigInfo;
import com.evtanix.android.bank.nativewebview.bean.NwConfigInfo;
import com.evtanix.android.bank.nativewebview.bean.NwVersionInfo;
import com.evtanix.android.bank.nativewebview.bean.UnzipResult;
import com.evtanix.android.bank.nativewebview.common.FileDeleteUtils;
import com.evtanix.android.bank.nativewebview.common.FileIOUtils;
import com.evtanix.android.bank.nativewebview.common.LocalWebViewLogger;
import com.evtanix.android.bank.nativewebview.common.MD5Util;
import com.evtanix.android.bank.nativewebview.common.MimeTypeUtils;
import com.evtanix.android.bank.nativewebview.common.NWGSonUtils;
import com.evtanix.android.bank.nativewebview.common.UnzipFileCheckUtils;
import com.evtanix.android.bank.nativewebview.common.Utils;
import com.evtanix.android.bank.nativewebview.dowmload.EQDownloadManager;
import com.evtanix.android.bank.nativewebview.dowmload.EQSiteFileFetch;
import com.evtanix.android.bank.nativewebview.dowmload.EQSiteInfoBean;
import com.evtanix.android.bank.nativewebview.engine.ILoadLocsCallBack;
import com.evtanix.android.bank.nativewebview.engine.LoadSpotCallBackProxy;
import com.evtanix.android.bank.nativewebview.interceptor.DecryptConfig;
import com.evtanix.android.bank.nativewebview.interceptor.OfflineUrlInterceptor;
import com.evtanix.android.bank.nativewebview.interceptor.WebViewRequestInterceptorImp;
import com.evtanix.android.bank.nativewebview.logger.ErrorExportListener;
import com.evtanix.android.bank.nativewebview.manager.filter.BusinessUrlFilter;
import com.evtanix.android.bank.nativewebview.manager.filter.ISpotFilter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collection;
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
 * 资源包管理器
 */
@SuppressWarnings("PMD")
public final class NwWebViewManager implements ErrorExportListener, ILoadBusinessListener {
    /**
     * Read by the PatchProxy.proxy guards that open the methods below: when a guard reports the
     * call as supported, the method returns at once, with the proxied result where it returns a
     * value, and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single worker thread that serializes loadBiz, update checks, load-spot triggers,
     * post-download unpacking, version queries and the cleanup of destroy, so those steps touch
     * the shared config maps one at a time in the order they were queued. Download error and stop
     * callbacks are not routed through it.
     */
    private ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

    /**
     * Held weakly so the manager does not keep the caller's Context alive; asset access and remote
     * requests check get() and give up with an error when it has been cleared.
     */
    private WeakReference<Context> mContextRef;

    /**
     * manager
     */
    private NwVersionManager mVersionManager;
    /**
     * Created in init; notifyWebError forwards to it, so errors raised before init are only
     * logged.
     */
    private NwErrorExportService mErrorExportService;
    /**
     * Receives an AES seed twice during loading: the stored seed right after the version manager
     * is built, and the bundled config's seed in updateLocalBizInfoByAssets. It is also handed to
     * the request interceptor.
     */
    private NwSecurityService mSecurityService;
    /**
     * 业务加载监听器
     */
    private ILoadBusinessListener mLoadBusinessListener;
    /**
     * Supplies the locations this class uses: the cache root under which each business gets a
     * folder, the temp directory for downloads and copied asset archives, and the stored config
     * file path.
     */
    private NwFilePathManager mPathManager;
    /**
     * 定时更新配置的线程池
     */
    private ScheduledExecutorService mScheduledThreadPoolExecutor;
    /**
     * Run by mScheduledThreadPoolExecutor rather than by a Timer; destroy cancels it and drops the
     * reference.
     */
    private CheckVersionTimerTask mTimerTask;

    /**
     * Holds the builder's full assets config value unchanged; getAssetsDir returns it.
     */
    private String mAssetsDir;
    private DecryptConfig mDecryptConfig;
    /**
     * Maps offline URLs to business names; addLocalBusiness and loadBiz hand it the local config's
     * offline map, and the request interceptor is built around this same instance.
     */
    private OfflineUrlInterceptor mOfflineInterceptor = new OfflineUrlInterceptor();
    /**
     * Built lazily by getWebViewRequestInterceptor from the root dir and services known at that
     * moment.
     */
    private WebViewRequestInterceptorImp mWebViewRequestInterceptor;

    private String appVersion;
    /**
     * When checkAppVersionEnabled is set, clearCacheFileIfNeed compares appVersion with the
     * version stored by the last updateLocalBizInfoByAssets and wipes the cache if
     * Utils.checkAppVersion rejects the pair.
     */
    private boolean checkAppVersionEnabled;
    /**
     * Selects the unpack target in getUnzipTargetDir: false unpacks into the cache root, true into
     * a folder named after the business.
     */
    private boolean mNeedCreateRootPath = false;

    /**
     * 未完成的更新任务数
     */
    private AtomicInteger mTaskNumber = new AtomicInteger();
    /**
     * Entries whose download or delete is under way. doPatchInfo and triggerLoadSpot skip entries
     * found here, and the download callbacks and onDownloadFinished remove them; contains and
     * remove go through BusinessInfo equality.
     */
    private CopyOnWriteArrayList<NwVersionInfo.BusinessInfo> mDoPatchingList = new CopyOnWriteArrayList<>();
    /**
     * Load spots already triggered, used by triggerUploadBusiness to start a spot's download once;
     * the bean overload of onBusinessLoadFail removes the failed business's name so the spot can
     * be triggered again.
     */
    private CopyOnWriteArrayList<String> mDoTriggerList = new CopyOnWriteArrayList<>();
    /**
     * Receive download progress, finish, error and cancel events through the onDownLoad helpers;
     * destroy clears the list.
     */
    private CopyOnWriteArrayList<IUpdateStatusListener> mUpdateStatusListeners = new CopyOnWriteArrayList<>();

    /**
     * 增加本地数据：版本号与是否加密
     *
     * @param businessBean
     * @param source
     */
    private void addLocalBusiness(BaseBusinessBean businessBean, String source) {
        if (PatchProxy.proxy(new Object[]{businessBean, source}, this, changeQuickRedirect, false, 2633, new Class[]{BaseBusinessBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        NwConfigInfo localConfig = mVersionManager.getLocalConfigInfo();
        ConcurrentMap<String, BaseBusinessBean> loadBusinessMap = mVersionManager.getLoadBusinessMap();
        // A missing local config or bean reports code 200 and registers nothing, so the business
        // stays absent from getBusiness and the interceptor maps.
        if (localConfig == null || businessBean == null) {
            notifyWebError(200, "loadAssetsZipInfoIfNeed:exception:localConfig == null || businessBean == null");
            return;
        }
        // The resource path is cache root plus business name plus separator: with cache root
        // "cache/" and business "trade" it becomes "cache/trade/", whichever unpack target
        // getUnzipTargetDir chose.
        businessBean.setResourcePath(mPathManager.getFileCachePath() + businessBean.getBusiness() + File.separator);
        //业务加载成功
        onBusinessLoadSuccess(businessBean.getBusiness(), source);
        ArrayMap<String, String> bizLocalVersionMap = mVersionManager.getBizLocalVersionMap();
        ArrayMap<String, Boolean> localDecryptMap = localConfig.getLocalDecryptMap();
        ConcurrentMap<String, String> offlineBusinessMap = localConfig.getOfflineBusinessMap();

        // Stores the version string that getBusinessVersion returns and that
        // isLessThenLocalVersion compares bundled versions against.
        bizLocalVersionMap.put(businessBean.getBusiness(), businessBean.getVersionInfo());
        localDecryptMap.put(businessBean.getBusiness(), businessBean.isDecrypt());
        if (!Utils.isEmpty(businessBean.getOfflineUrl())) {
            // The offline URL field is comma separated: "a.html,,b.html" maps a.html and b.html to
            // this business and drops the blank piece. A URL already mapped to another business is
            // taken over by this one.
            String[] offlineUrls = businessBean.getOfflineUrl().split(",");
            for (String offlineUrl : offlineUrls) {
                if (!Utils.isEmpty(offlineUrl)) {
                    offlineBusinessMap.put(offlineUrl, businessBean.getBusiness());
                }
            }
            // Passes the whole map again so the interceptor sees the new URLs.
            mOfflineInterceptor.setOfflineUrlMap(offlineBusinessMap);
        }
        // This map backs getBusiness and getLoadBusiness; when it is null the business is recorded
        // only in the version, decrypt and offline maps.
        if (loadBusinessMap != null) {
            loadBusinessMap.put(businessBean.getBusiness(), businessBean);
        }

        // Only bundled packages record their unpacked version; isUnzipInVersion reads it on the
        // next start to skip re-unpacking an identical bundle.
        if ("assets".equals(source)) {
            ArrayMap<String, Float> bizUnzipAssetsVersionMap = mVersionManager.getBizUnzipAssetsVersionMap();
            if (bizUnzipAssetsVersionMap != null) {
                bizUnzipAssetsVersionMap.put(businessBean.getBusiness(), businessBean.getVersion());
            }
        }
    }

    /**
     * 记录需按加载点触发下载的业务
     *
     * @param businessBean
     */
    private void addLocalLoadSpotsMap(NwVersionInfo.BusinessInfo businessBean) {
        if (PatchProxy.proxy(new Object[]{businessBean}, this, changeQuickRedirect, false, 2654, new Class[]{NwVersionInfo.BusinessInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        NwConfigInfo localConfig = mVersionManager.getLocalConfigInfo();
        if (localConfig == null || businessBean.getBusiness() == null) {
            return;
        }
        // A business already waiting is replaced by the newer entry. triggerLoadSpot walks this
        // map, and onDownloadFinished removes the business once its package arrives.
        ConcurrentMap<String, NwVersionInfo.BusinessInfo> loadBusinessMap = localConfig.getLoadSpotsBusinessMap();
        loadBusinessMap.put(businessBean.getBusiness(), businessBean);
    }

    private void clearBusinessIfNeed(BaseBusinessBean assetsBean) {
        if (PatchProxy.proxy(new Object[]{assetsBean}, this, changeQuickRedirect, false, 2639, new Class[]{BaseBusinessBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only status 2 bundled entries take this path; the record is keyed by business, so it
        // replaces any pending record for that business.
        if (assetsBean.getStatus() != 2) {
            return;
        }
        // 强制更新 加载本地更新
        String filePath = mPathManager.getFileCachePath() + assetsBean.getBusiness();
        NwConfigInfo.BizPatchInfo bizPatchInfo = new NwConfigInfo.BizPatchInfo(assetsBean, filePath, false);
        NwConfigInfo localConfigInfo = mVersionManager.getLocalConfigInfo();
        localConfigInfo.getBizPatchInfoMap().put(assetsBean.getBusiness(), bizPatchInfo);
        // The record is persisted and then applied at once through updateLocalZipBizFile, which
        // runs doBizPatch for this business before loadAssetsZipInfoIfNeed lays down the bundled
        // package.
        mVersionManager.updateLocalConfig(localConfigInfo);
        updateLocalZipBizFile(assetsBean.getBusiness());
    }

    private void clearCacheFileIfNeed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2631, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String localAppVersion = mVersionManager.getLocalAppVersion();
        // Runs before bundled packages are laid down in loadBiz, since clearing afterwards would
        // delete what was just unpacked. With the check disabled the cache is kept whatever the
        // app version.
        if (checkAppVersionEnabled && !Utils.checkAppVersion(appVersion, localAppVersion)) {
            if (FileIOUtils.isFileExists(mPathManager.getFileCachePath())) {
                //分别删除配置文件和所有业务文件
                FileDeleteUtils.deleteAllInDir(mPathManager.getFileCachePath());
                FileDeleteUtils.deleteDir(new File(mPathManager.getFileCachePath()));
            }
            // Patch records point at downloaded archives that may sit outside the cache root, so
            // each recorded file is deleted here, walking the ArrayMap by index.
            ArrayMap<String, NwConfigInfo.BizPatchInfo> bizPatchInfoMap = mVersionManager.getBizPatchInfoMap();
            for (int i = 0, size = bizPatchInfoMap.size(); i < size; i++) {
                NwConfigInfo.BizPatchInfo bizPatchInfo = bizPatchInfoMap.valueAt(i);
                if (bizPatchInfo != null) {
                    FileDeleteUtils.deleteFile(bizPatchInfo.getFilePath());
                }
            }
            // Deleting the config file and resetting the version manager keeps disk and memory
            // consistent; the delete result is only logged.
            boolean delete = FileDeleteUtils.deleteFile(mPathManager.getConfigPath());

            LocalWebViewLogger.d("IFundNativeWebClient", "FileDeleteUtils:" + delete);
            mVersionManager.reset();
        } else {
            LocalWebViewLogger.d("IFundNativeWebClient", "不需要根据APP版本号，清理本地资源");
        }
    }

    private void deleteBizFile(NwConfigInfo.BizPatchInfo bizPatchInfo) {
        if (PatchProxy.proxy(new Object[]{bizPatchInfo}, this, changeQuickRedirect, false, 2660, new Class[]{NwConfigInfo.BizPatchInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A record without a delete list removes nothing here.
        List<String> deleteList = bizPatchInfo.getDeleteList();
        if (deleteList == null) {
            return;
        }
        List<String> synchronizedDeleteList = Collections.synchronizedList(deleteList);
        for (String deletePath : synchronizedDeleteList) {
            // Each entry is relative to the cache root: "trade/old" resolves to the cache root
            // followed by "trade/old".
            String rootPath = mPathManager.getFileCachePath() + deletePath;
            // Entries that resolve outside the cache root, such as "../config", are logged and
            // skipped instead of deleted.
            if (!isInsideDir(mPathManager.getFileCachePath(), rootPath)) {
                LocalWebViewLogger.e("IFundNativeWebClient", "需删除的文件不在缓存目录内，忽略：" + rootPath);
                continue;
            }
            LocalWebViewLogger.d("IFundNativeWebClient", "删除服务器返回的需删除的文件，路径为：" + rootPath);
            // The three calls together remove the target whether it names a folder or a single
            // file.
            FileDeleteUtils.deleteAllInDir(rootPath);
            FileDeleteUtils.deleteDir(new File(rootPath));
            FileDeleteUtils.deleteFile(new File(rootPath));
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the prefix
     * test. The base gets a trailing separator, so "/a/cache2/x" does not pass for base
     * "/a/cache", and the base itself does not pass either, which keeps an empty entry from
     * clearing the whole cache. An IOException counts as outside.
     */
    private boolean isInsideDir(String baseDir, String path) {
        try {
            String basePath = new File(baseDir).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException e) {
            LocalWebViewLogger.printStackTrace(e);
            return false;
        }
    }

    private void deleteBusiness(NwConfigInfo localConfigInfo, String businessName, NwVersionInfo.BusinessInfo businessInfo) {
        if (PatchProxy.proxy(new Object[]{localConfigInfo, businessName, businessInfo}, this, changeQuickRedirect, false, 2655, new Class[]{NwConfigInfo.class, String.class, NwVersionInfo.BusinessInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The entry is listed in mDoPatchingList only while the delete record is written, and
        // removed again before the record is applied.
        mDoPatchingList.add(businessInfo);
        String filePath = mPathManager.getFileCachePath() + businessInfo.getBusiness();
        NwConfigInfo.BizPatchInfo bizPatchInfo = new NwConfigInfo.BizPatchInfo(businessInfo, filePath, false);
        localConfigInfo.getBizPatchInfoMap().put(businessInfo.getBusiness(), bizPatchInfo);
        mVersionManager.updateLocalConfig(localConfigInfo);
        mDoPatchingList.remove(businessInfo);
        // businessName may be "|biz_name_all|" when called from a full update;
        // updateLocalZipBizFile then applies every non-null pending record, not only this
        // business's.
        updateLocalZipBizFile(businessName);
    }

    /**
     * 增量更新逻辑
     *
     * @param bizPatchInfo
     * @param localVersionMap
     */
    private void doBizPatch(NwConfigInfo.BizPatchInfo bizPatchInfo, ArrayMap<String, String> localVersionMap) {
        if (PatchProxy.proxy(new Object[]{bizPatchInfo, localVersionMap}, this, changeQuickRedirect, false, 2658, new Class[]{NwConfigInfo.BizPatchInfo.class, ArrayMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // A record carrying a delete path removes the business, but only when its folder exists or
        // a local version is known, so deleting an absent business sends no onBusinessRemove.
        if (!TextUtils.isEmpty(bizPatchInfo.getDeleteBizPath())) {
            File file = new File(bizPatchInfo.getDeleteBizPath());
            //业务删除，且本地已存在文件或版本号
            if (file.exists() || localVersionMap.containsKey(bizPatchInfo.getBusiness())) {
                FileDeleteUtils.deleteAllInDir(bizPatchInfo.getDeleteBizPath());
                FileDeleteUtils.deleteDir(file);
                // removeLocalBusiness drops the version, decrypt, load-spot, load and offline URL
                // entries for the business.
                removeLocalBusiness(bizPatchInfo.getBusiness());

                //该业务移除了
                onBusinessRemove(bizPatchInfo.getBusiness());
            }
        } else {
            String path = bizPatchInfo.getFilePath();
            // If no file exists at the recorded path, unpacking is skipped and the business is
            // still registered below from what is already on disk.
            if (FileIOUtils.isFileExists(path)) {
                String fileMD5ToString = MD5Util.getFileMD5ToString(FileIOUtils.getFileByPath(path));
                // An MD5 mismatch stops here: the delete list is not run, the business is not
                // registered, and the failure also clears its load-spot trigger mark.
                if (!TextUtils.equals(fileMD5ToString, bizPatchInfo.getMd5())) {
                    String message = "business：" + bizPatchInfo.getBusiness() + ",fileMd5:" + fileMD5ToString + ",configMd5:" + bizPatchInfo.getMd5() + ",";
                    onBusinessLoadFail(bizPatchInfo.getBusinessInfo(), "remote", NwError.MATCH_MD5_ERROR.getCode(), message);
                    notifyWebError(NwError.UNZIP_DOWNLOAD_ERROR.getCode(), message);
                    return;
                }
                UnzipResult unzipResult;
                //解压缩
                boolean unzipNowOrSwitchAcquisition = false;
                BaseBusinessBean businessInfo = bizPatchInfo.getBusinessInfo();
                // Status 2 sets the last unpack flag, matching what loadAssetsZip passes for
                // bundled status 2 entries.
                if (null != businessInfo && 2 == businessInfo.getStatus()) {
                    unzipNowOrSwitchAcquisition = true;
                }
                unzipResult = unZip(path, getUnzipTargetDir(businessInfo), bizPatchInfo.getBusiness(), unzipNowOrSwitchAcquisition);
                // A failed unpack reports both a web error and a load failure and returns before
                // the delete list runs.
                if (!unzipResult.isSuccess()) {
                    ErrorCode error = NwError.UNZIP_DOWNLOAD_ERROR;
                    String message = bizPatchInfo.getBusiness() + ":=" + unzipResult.getElKMessage() + ", md5" + fileMD5ToString;

                    notifyWebError(error.getCode(), unzipResult.getElKMessage());
                    onBusinessLoadFail(bizPatchInfo.getBusinessInfo(), "remote", error.getCode(), message);
                    return;
                }
            }
            //删除资源
            deleteBizFile(bizPatchInfo);
            //添加本地业务
            addLocalBusiness(bizPatchInfo.getBusinessInfo(), "remote");
        }
    }

    private void doPatchInfo(NwVersionInfo.BusinessInfo businessInfo, String businessName, NwConfigInfo localConfigInfo, boolean unzipNow) {
        if (PatchProxy.proxy(new Object[]{businessInfo, businessName, localConfigInfo, new Byte(unzipNow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2652, new Class[]{NwVersionInfo.BusinessInfo.class, String.class, NwConfigInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //校验状态和业务信息是否存在
        if (businessInfo.checkValidate() && !mDoPatchingList.contains(businessInfo)) {
            // A named update lets only its matching entry through: checkUpdate("trade") with
            // entries trade and fund sets the count to 2, fund is released here to 1, and trade's
            // finished download brings it to 0.
            if (!TextUtils.equals("|biz_name_all|", businessName) && !TextUtils.equals(businessName, businessInfo.getBusiness())) {
                //只更新指定业务,任务数减1
                mTaskNumber.decrementAndGet();
                return;
            }
            // Status 3 ends once the delete is applied; status 2 applies a delete record and then
            // downloads the replacement, both under the one slot.
            if (businessInfo.getStatus() == 3) {
                //删除业务
                deleteBusiness(localConfigInfo, businessName, businessInfo);
                //任务数减
                mTaskNumber.decrementAndGet();
            } else if (businessInfo.getStatus() == 1) {
                //新增业务，直接下载
                downloadOrStoreLoadSport(businessName, businessInfo, unzipNow);
            } else if (businessInfo.getStatus() == 2) {
                //删除业务，更新业务
                deleteBusiness(localConfigInfo, businessName, businessInfo);
                downloadOrStoreLoadSport(businessName, businessInfo, unzipNow);
            } else {
                //非法状态
                notifyWebError(200, NWGSonUtils.obj2String(businessInfo));
                //任务数减
                mTaskNumber.decrementAndGet();
            }
        } else {
            //任务数减
            mTaskNumber.decrementAndGet();
        }
    }

    /**
     * 处理更新业务列表
     *
     * @param businessName
     * @param versionInfo
     * @param unzipNow
     */
    private void doRemotePatchInfo(String businessName, NwVersionInfo versionInfo, boolean unzipNow) {
        if (PatchProxy.proxy(new Object[]{businessName, versionInfo, new Byte(unzipNow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2651, new Class[]{String.class, NwVersionInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A response without data or with an empty list completes at once.
        if (versionInfo.getData() != null && versionInfo.getData().getBusinessList() != null && !versionInfo.getData().getBusinessList().isEmpty()) {
            List<NwVersionInfo.BusinessInfo> businessInfos = versionInfo.getData().getBusinessList();
            NwConfigInfo localConfigInfo = mVersionManager.getLocalConfigInfo();
            List<NwVersionInfo.BusinessInfo> synchronizedList = Collections.synchronizedList(businessInfos);
            String tempFileDir = mPathManager.getTempFileDir();
            File file = new File(tempFileDir);
            // The temp directory is created before any download so downPatchZip can write into it;
            // the mkdirs result is only logged.
            if (!file.exists()) {
                //创建文件夹
                boolean mkdirs = file.mkdirs();
                LocalWebViewLogger.d("IFundNativeWebClient", "创建临时目录:" + mkdirs);
            }
            // The count is set to this batch's size rather than added to it.
            mTaskNumber.set(synchronizedList.size());
            for (NwVersionInfo.BusinessInfo businessInfo : synchronizedList) {
                doPatchInfo(businessInfo, businessName, localConfigInfo, unzipNow);
            }
            // Entries released synchronously in the loop may already bring the count to 0, for
            // example when every entry is deferred to a load spot; no download callback would then
            // report completion.
            if (mTaskNumber.get() == 0) {
                onAllBusinessComplete();
            }
        } else {
            LocalWebViewLogger.d("IFundNativeWebClient", "请求返回PKG配置信息成功但无需下载更新");
            onAllBusinessComplete();
        }
    }

    /**
     * 下载业务资源包
     */
    private void downPatchZip(String bizName, NwVersionInfo.BusinessInfo business, boolean unZipNow, ILoadLocsCallBack loadCallBack) {
        if (PatchProxy.proxy(new Object[]{bizName, business, new Byte(unZipNow ? (byte) 1 : (byte) 0), loadCallBack}, this, changeQuickRedirect, false, 2656, new Class[]{String.class, NwVersionInfo.BusinessInfo.class, Boolean.TYPE, ILoadLocsCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Downloads go to the temp directory under the business name: a URL whose extension is
        // "zip" gives "trade.zip" for business "trade", any other gives plain "trade". bizName is
        // kept for listeners and the later unpack.
        String businessName = business.getBusiness();
        EQSiteInfoBean siteInfoBean = new EQSiteInfoBean();
        siteInfoBean.setFilePath(mPathManager.getTempFileDir());
        siteInfoBean.setSiteURL(business.getUrl());
        siteInfoBean.setFileName("zip".equals(MimeTypeUtils.getFileExtensionFromUrl(business.getUrl())) ? String.format("%s.%s", businessName, "zip") : businessName);
        boolean isSucceed = EQDownloadManager.getInstance().downloadFile(siteInfoBean, true, new EQSiteFileFetch.OnNotifyDownloadListener() {
            public ChangeQuickRedirect changeQuickRedirect;
            // The fetch reports stopped after every attempt, also before finished and around an
            // error; the slot is released once, by the error or by a stop short of the whole file.
            private boolean slotReleased;
            private boolean complete;

            // Releases the slot at most once per download, firing completion when it was the last
            // open entry.
            private void releaseSlot() {
                if (!slotReleased) {
                    slotReleased = true;
                    if (mTaskNumber.decrementAndGet() == 0) {
                        onAllBusinessComplete();
                    }
                }
            }

            @Override
            public void onNotifyStopped() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2688, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LocalWebViewLogger.d("IFundNativeWebClient", "onNotifyStopped:" + bizName);
                // A stopped download leaves the in-flight list; when it ended short of the whole
                // file, no finish follows, so it releases its counter slot.
                mDoPatchingList.remove(business);
                // Listeners get onDownLoadCancel on every stop, including one reported around a
                // complete file; the in-flight entry is dropped before the queued unpack runs.
                onDownLoadCancel(bizName);
                if (!complete) {
                    releaseSlot();
                }

            }

            @Override
            public void onNotifyDownLoadError(String error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2689, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                LocalWebViewLogger.e("IFundNativeWebClient", String.format("%s onNotifyDownLoadError:%s", bizName, error));
                // The failure goes to the update listeners and, through the bean overload, to the
                // load listener, which also clears the business's trigger mark so its load spot
                // can be retried.
                mDoPatchingList.remove(business);
                onDownLoadError(bizName, error);
                onBusinessLoadFail(business, "remote", NwError.DOWNLOAD_ERROR.getCode(), error);
                releaseSlot();
            }

            @Override
            public void onNotifyProgress(String Url, boolean finished, long total, long bytes) {
                if (PatchProxy.proxy(new Object[]{Url, new Byte(finished ? (byte) 1 : (byte) 0), new Long(total), new Long(bytes)}, this, changeQuickRedirect, false, 2690, new Class[]{String.class, Boolean.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                String tempBizName = bizName;
                // The full-update marker is shown to listeners as "unzip_all_biz", the same name
                // updateLocalZipBizFile uses.
                if (TextUtils.equals("|biz_name_all|", tempBizName)) {
                    tempBizName = "unzip_all_biz";
                }
                // complete records whether the last progress report covered the whole file;
                // onNotifyStopped reads it to decide whether it releases the slot or leaves it to
                // onDownloadFinished.
                complete = total == bytes;
                onDownLoadProgress((int) (total * 100 / bytes), tempBizName);
            }

            @Override
            public void onNotifyFinished(String path, String filename) {
                if (PatchProxy.proxy(new Object[]{path, filename}, this, changeQuickRedirect, false, 2687, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                LocalWebViewLogger.d("IFundNativeWebClient", "onNotifyFinished:" + business.getBusiness() + ":" + path + File.separator + filename);
                // The unpack and config writes are queued on the manager's executor so they run in
                // order with the rest of its work instead of on the thread delivering this
                // callback.
                mExecutorService.execute(new TaskRunnable(loadCallBack) {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2691, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        onDownloadFinished(bizName, business, unZipNow, path, filename, loadCallBack);
                    }
                });
            }
        });
        // A download that does not start releases its slot here.
        if (!isSucceed) {
            LocalWebViewLogger.e("IFundNativeWebClient", "EQDownloadManager.getInstance().downloadFile error");
            if (mTaskNumber.decrementAndGet() == 0) {
                onAllBusinessComplete();
            }
        }
    }

    /**
     * 加载补充资源
     *
     * @param businessName
     * @param businessInfo
     * @param unzipNow
     */
    private void downloadOrStoreLoadSport(String businessName, NwVersionInfo.BusinessInfo businessInfo, boolean unzipNow) {
        if (PatchProxy.proxy(new Object[]{businessName, businessInfo, new Byte(unzipNow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2653, new Class[]{String.class, NwVersionInfo.BusinessInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 新类型，下载更新，服务器配置自动更新，则没locs字段
        if (TextUtils.equals("preload", businessInfo.getType())) {
            // The entry is marked in flight before downPatchZip so a load-spot trigger skips it
            // until its callbacks remove it.
            mDoPatchingList.add(businessInfo);
            downPatchZip(businessName, businessInfo, unzipNow, null);
            return;
        }
        //兼容原有结构，launch表示启动加载
        if (businessInfo.getLocs() == null || businessInfo.getLocs().isEmpty() || !businessInfo.getLocs().contains("launch")) {
            // Entries without "launch" in locs wait in the load-spot map: locs ["home"] is
            // deferred while ["launch","home"] downloads now. The slot is released without a zero
            // check, which doRemotePatchInfo makes after its loop.
            addLocalLoadSpotsMap(businessInfo);
            mTaskNumber.decrementAndGet();
            return;
        }
        mDoPatchingList.add(businessInfo);
        downPatchZip(businessName, businessInfo, unzipNow, null);
    }

    private String getAllBizVersionInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2671, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns null before loadBiz has created the version manager or when no local config
        // exists.
        if (mVersionManager == null) {
            return null;
        }
        NwConfigInfo localConfigInfo = mVersionManager.getLocalConfigInfo();
        if (localConfigInfo == null) {
            return null;
        }
        return localConfigInfo.getAllBizVersionInfo();
    }

    private List<BaseBusinessBean> getNeedLoadBiz(NwAssetsConfigInfo assetsConfigInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{assetsConfigInfo}, this, changeQuickRedirect, false, 2636, new Class[]{NwAssetsConfigInfo.class}, List.class);
        if (result.isSupported) {
            return (List<BaseBusinessBean>) result.result;
        }
        // Returns a new, possibly empty list; null beans, nameless beans, bundles already unpacked
        // at this exact version and bundles not newer than the local version are left out.
        List<BaseBusinessBean> newList = new LinkedList<BaseBusinessBean>();
        List<BaseBusinessBean> businessList = assetsConfigInfo.getBusinessList();
        if (businessList == null || businessList.isEmpty()) {
            return newList;
        }
        for (BaseBusinessBean bean : businessList) {
            if (bean == null || bean.getBusiness() == null) {
                continue;
            }
            if (isUnzipInVersion(bean)) {
                continue;
            }
            // With a local version that Utils.getBusinessVersion reads as 3.0, bundles at 3.0 or
            // 2.5 are left out and one at 3.5 is kept.
            if (isLessThenLocalVersion(bean)) {
                continue;
            }
            newList.add(bean);
        }
        return newList;
    }

    private String getUnzipTargetDir(BaseBusinessBean assetsBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{assetsBean}, this, changeQuickRedirect, false, 2659, new Class[]{BaseBusinessBean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty string comes back when there is no path manager.
        if (mPathManager == null) {
            return "";
        }
        // With cache root "cache/" and business "trade" the target is "cache/" normally, and
        // "cache/trade/" when mNeedCreateRootPath is set and a bean is given.
        if (assetsBean == null || !mNeedCreateRootPath) {
            return mPathManager.getFileCachePath();
        } else {
            return mPathManager.getFileCachePath() + assetsBean.getBusiness() + File.separator;
        }
    }

    private boolean isLessThenLocalVersion(@NonNull BaseBusinessBean assetsBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{assetsBean}, this, changeQuickRedirect, false, 2637, new Class[]{BaseBusinessBean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ArrayMap<String, String> bizLocalVersionMap = mVersionManager.getBizLocalVersionMap();
        // An empty map means no local version blocks the bundle, so every bundle passes this check
        // on a first start.
        if (bizLocalVersionMap == null || bizLocalVersionMap.isEmpty()) {
            return false;
        }
        // The stored string is turned into a number by Utils.getBusinessVersion; a bundle equal to
        // it is not reloaded.
        return assetsBean.getVersion() <= Utils.getBusinessVersion(bizLocalVersionMap.get(assetsBean.getBusiness()));
    }

    private boolean isUnzipInVersion(@NonNull BaseBusinessBean assetsBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{assetsBean}, this, changeQuickRedirect, false, 2638, new Class[]{BaseBusinessBean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ArrayMap<String, Float> bizUnzipAssetsVersionMap = mVersionManager.getBizUnzipAssetsVersionMap();
        if (bizUnzipAssetsVersionMap == null || bizUnzipAssetsVersionMap.isEmpty()) {
            return false;
        }
        // A business never unpacked from assets has no entry and is not skipped here.
        Float hasUnzipVersion = bizUnzipAssetsVersionMap.get(assetsBean.getBusiness());
        if (hasUnzipVersion == null) {
            return false;
        }
        // Float.compare tests exact equality, so a recorded 2.0 skips a 2.0 bundle but not a 2.1
        // one.
        return Float.compare(hasUnzipVersion, assetsBean.getVersion()) == 0;
    }

    /**
     * 校验是否需要更新并解压
     */
    private UnzipResult loadAssetsZip(String assetsPath, BaseBusinessBean assetsBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{assetsPath, assetsBean}, this, changeQuickRedirect, false, 2640, new Class[]{String.class, BaseBusinessBean.class}, UnzipResult.class);
        if (result.isSupported) {
            return (UnzipResult) result.result;
        }
        // Returns a failing UnzipResult with code -1 instead of throwing when the context is gone.
        if (mContextRef == null || mContextRef.get() == null) {
            LocalWebViewLogger.d("IFundNativeWebClient", "loadAssetsZip->mContextRef == null || mContextRef.get() == null");
            return new UnzipResult(-1, "oadAssetsZip->mContextRef == null");
        }
        Context context = mContextRef.get();
        if (context == null) {
            return new UnzipResult(-1, "oadAssetsZip->context == null");
        }
        // The asset is copied into the temp directory under the bean's version info plus the
        // asset's extension, if any: version info V and asset "pkg/trade.zip" give V.zip in the
        // temp directory.
        String savePath = mPathManager.getTempFileDir() + File.separator + assetsBean.getVersionInfo();
        try {
            String fileExtensionFromUrl = MimeTypeUtils.getFileExtensionFromUrl(assetsPath);
            if (!Utils.isEmpty(fileExtensionFromUrl)) {
                savePath = savePath + "." + fileExtensionFromUrl;
            }
            // An IOException from opening the asset or writing the copy becomes a failed result
            // naming the business.
            FileIOUtils.writeFileFromIS(savePath, context.getAssets().open(assetsPath));
            boolean unzipNogetAcquisition = false;
            // Status 2 sets the last unpack flag, as doBizPatch does for downloaded packages.
            if (2 == assetsBean.getStatus()) {
                unzipNogetAcquisition = true;
            }
            return unZip(savePath, getUnzipTargetDir(assetsBean), assetsBean.getBusiness(), unzipNogetAcquisition);
        } catch (IOException e) {
            LocalWebViewLogger.printStackTrace(e);
            LocalWebViewLogger.e("IFundNativeWebClient", "加载asset目录下资源失败:" + e.getMessage() + ",business:" + assetsBean.getBusiness());
            return new UnzipResult(-1, "loadAssetsZip:" + e.getMessage() + ",business:" + assetsBean.getBusiness());
        } finally {
            // The copied file is removed after every bundled unzip, success or failure. The whole
            // temp directory is removed too, unless patches are still pending.
            if (mVersionManager.getBizPatchInfoMap().isEmpty()) {
                FileDeleteUtils.deleteAllInDir(mPathManager.getTempFileDir());
                FileDeleteUtils.deleteDir(new File(mPathManager.getTempFileDir()));
            }
            FileDeleteUtils.deleteFile(savePath);
        }
    }

    private boolean loadAssetsZipInfoIfNeed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2632, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false on a missing context, a missing assets config or any exception; loadBiz
        // only logs that and carries on with pending patches and the remote check.
        if (mContextRef == null || mContextRef.get() == null) {
            notifyWebError(200, "loadAssetsZipInfoIfNeed->mContextRef == null || mContextRef.get() == null");
            return false;
        }
        try {
            mVersionManager.loadAssetZipConfig(mContextRef.get());
            NwAssetsConfigInfo assetsConfigInfo = mVersionManager.getAssetsConfigInfo();
            if (assetsConfigInfo == null) {
                notifyWebError(NwError.UNZIP_ASSETS_ERROR.getCode(), "loadAssetsZipInfoIfNeed -> assetsConfigInfo == null");
                return false;
            }
            List<BaseBusinessBean> needLoadBizList = getNeedLoadBiz(assetsConfigInfo);
            // Per bundle, a status 2 record is applied before the bundle is laid down, a failure
            // is reported and skipped, and a success is registered with source "assets".
            for (BaseBusinessBean assetsBean : needLoadBizList) {
                clearBusinessIfNeed(assetsBean);
                UnzipResult unzipResult;
                // isNeedUnzip chooses between unpacking the archive and copying the asset file as
                // it is into the business folder.
                if (assetsBean.isNeedUnzip()) {
                    unzipResult = loadAssetsZip(assetsBean.getUrl(), assetsBean);
                } else {
                    unzipResult = moveAssetsFile(assetsBean.getUrl(), assetsBean.getBusiness());
                }
                LocalWebViewLogger.d("IFundNativeWebClient", String.format("loadAssetsZipInfoIfNeed:%s unzip ", assetsBean.getVersionInfo()) + unzipResult.isSuccess());
                if (!unzipResult.isSuccess()) {
                    onBusinessLoadFail(assetsBean, "assets", NwError.UNZIP_ASSETS_ERROR.getCode(), unzipResult.getElKMessage());
                    continue;
                }
                //添加到本地
                addLocalBusiness(assetsBean, "assets");
            }
            // Runs even when some bundles failed, storing the app version that
            // clearCacheFileIfNeed compares on the next start and the bundled seed.
            updateLocalBizInfoByAssets(assetsConfigInfo);
            return true;
        } catch (Exception e) {
            LocalWebViewLogger.printStackTrace(e);
            notifyWebError(200, "loadAssetsZipInfoIfNeed:exception:" + e.getMessage());
            return false;
        }
    }

    /**
     * 是否正在加载业务
     */
    private boolean isLoading;

    private void loadBiz(HxNativePackageBuilder params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 2630, new Class[]{HxNativePackageBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isLoading) {
            return;
        }
        isLoading = true;
        // A fresh version manager replaces any earlier one, and the rest of the class reads its
        // maps from here on.
        mVersionManager = new NwVersionManager(mPathManager, params.getCheckUpdateURL(), params.getFullAssetsConfig(), params.getUserConfig(), params.getAppVersion(),
                params.getRequestRemotePolicy(), this);
        // 设置密钥
        if (mVersionManager.getSeed() != null && mSecurityService != null) {
            mSecurityService.initAesKey(mVersionManager.getSeed());
        }
        if (mVersionManager.getLocalConfigInfo() != null && mVersionManager.getLocalConfigInfo().getOfflineBusinessMap() != null) {
            // Restores the offline URL map stored in the local config so the interceptor knows
            // offline URLs from earlier runs.
            mOfflineInterceptor.setOfflineUrlMap(mVersionManager.getLocalConfigInfo().getOfflineBusinessMap());
        }
        // Order matters: the app version wipe must precede laying down bundles, and pending
        // downloaded records are applied after the bundles.
        clearCacheFileIfNeed();
        boolean loadAssets = loadAssetsZipInfoIfNeed();
        if (!loadAssets) {
            LocalWebViewLogger.d("IFundNativeWebClient", "loadAssetsZipInfoIfNeed:=" + loadAssets);
        }
        // Applies every pending record, including archives a scheduled check downloaded with
        // unzipNow false; those were only recorded and may wait for this step on the next start.
        updateLocalZipBizFile("unzip_all_biz");
        // The full remote check unpacks as it goes; with checking disabled completion is reported
        // right away.
        if (params.isCheckUpdateEnabled()) {
            requestRemoteVersion("|biz_name_all|", true);
        } else {
            onAllBusinessComplete();
        }
        isLoading = false;
    }

    private UnzipResult moveAssetsFile(String assetsPath, String business) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{assetsPath, business}, this, changeQuickRedirect, false, 2642, new Class[]{String.class, String.class}, UnzipResult.class);
        if (result.isSupported) {
            return (UnzipResult) result.result;
        }
        // mContextRef is set in init before loading is queued, so here only the Context itself may
        // be missing.
        Context context = mContextRef.get();
        if (context == null) {
            return new UnzipResult(-1, "moveAssetsFile->context == null, business:" + business);
        }
        try {
            String fileName = Utils.getFileName(assetsPath);
            if (Utils.isEmpty(fileName)) {
                return new UnzipResult(-1, "moveAssetsFile->Utils.isEmpty(fileName), business:" + business);
            }
            // The business folder is emptied through deleteAllInDir before the copy; an asset
            // whose getFileName yields "index.html" for business "trade" lands in the cache root
            // under "trade/index.html".
            String newPath = mPathManager.getFileCachePath() + business;
            FileDeleteUtils.deleteAllInDir(newPath);
            boolean unzipResult = FileIOUtils.writeFileFromIS(newPath + File.separator + fileName, context.getAssets().open(assetsPath));
            // Code 0 marks success and -1 failure, the same convention the other asset paths use.
            if (unzipResult) {
                return new UnzipResult(0, null);
            } else {
                return new UnzipResult(-1, "moveAssetsFile->writeFileFromIS fail, business:" + business);
            }
        } catch (IOException e) {
            LocalWebViewLogger.printStackTrace(e);
            return new UnzipResult(-1, String.format("writeFileFromIS:%s, business:%s", e.getMessage(), business));
        }
    }

    private void onDownLoadCancel(String bizName) {
        if (PatchProxy.proxy(new Object[]{bizName}, this, changeQuickRedirect, false, 2665, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Iterates a snapshot of the CopyOnWriteArrayList, so listeners added or removed meanwhile
        // do not disturb this pass; null entries are skipped. The other onDownLoad helpers fan out
        // the same way.
        for (IUpdateStatusListener updateStatusListener : mUpdateStatusListeners) {
            if (updateStatusListener != null) {
                updateStatusListener.onDownLoadCancel(bizName);
            }
        }
    }

    private void onDownLoadError(String bizName, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{bizName, errorMessage}, this, changeQuickRedirect, false, 2664, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        for (IUpdateStatusListener updateStatusListener : mUpdateStatusListeners) {
            if (updateStatusListener != null) {
                updateStatusListener.onDownLoadError(bizName, errorMessage);
            }
        }
    }

    private void onDownLoadFinish(String bizName) {
        if (PatchProxy.proxy(new Object[]{bizName}, this, changeQuickRedirect, false, 2663, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        for (IUpdateStatusListener updateStatusListener : mUpdateStatusListeners) {
            if (updateStatusListener != null) {
                updateStatusListener.onDownLoadFinish(bizName);
            }
        }
    }

    private void onDownLoadProgress(int progress, String bizName) {
        if (PatchProxy.proxy(new Object[]{progress, bizName}, this, changeQuickRedirect, false, 2662, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        for (IUpdateStatusListener updateStatusListener : mUpdateStatusListeners) {
            if (updateStatusListener != null) {
                updateStatusListener.onDownLoadProgress(progress, bizName);
            }
        }

    }

    private void onDownloadFinished(String bizName, NwVersionInfo.BusinessInfo businessInfo, boolean unZipNow, String fileName, String resolve, ILoadLocsCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{bizName, businessInfo, new Byte(unZipNow ? (byte) 1 : (byte) 0), fileName, resolve, callBack}, this, changeQuickRedirect, false, 2657, new Class[]{String.class, NwVersionInfo.BusinessInfo.class, Boolean.TYPE, String.class, String.class, ILoadLocsCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // fileName and resolve are the directory and name the download reported; the record
        // replaces any earlier pending one for the business, and the business leaves the load-spot
        // map so it is not triggered again.
        NwConfigInfo.BizPatchInfo bizPatchInfo = new NwConfigInfo.BizPatchInfo(businessInfo, fileName + File.separator + resolve, true);
        NwConfigInfo localConfigInfo = mVersionManager.getLocalConfigInfo();
        localConfigInfo.getBizPatchInfoMap().put(businessInfo.getBusiness(), bizPatchInfo);
        localConfigInfo.getLoadSpotsBusinessMap().remove(businessInfo.getBusiness());

        // The record is persisted before any unpacking, so with unZipNow false it survives until
        // loadBiz applies it on the next start.
        mVersionManager.updateLocalConfig(localConfigInfo);

        // With unZipNow true, a full update applies every pending record while a single business
        // applies only its own; callBack.success and onDownLoadFinish then run whatever the apply
        // outcome, failures having gone to onBusinessLoadFail.
        if (unZipNow) {
            String tempBizName = bizName;
            if (TextUtils.equals("|biz_name_all|", tempBizName)) {
                tempBizName = "unzip_all_biz";
            }
            updateLocalZipBizFile(tempBizName);

            if (callBack != null) {
                callBack.success(tempBizName);
            }
            onDownLoadFinish(tempBizName);
        }

        // Releases the slot that downPatchZip's listener left open for a complete file.
        mDoPatchingList.remove(businessInfo);
        if (mTaskNumber.decrementAndGet() == 0) {
            onAllBusinessComplete();
        }
    }

    private void removeLocalBusiness(String business) {
        if (PatchProxy.proxy(new Object[]{business}, this, changeQuickRedirect, false, 2634, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        NwConfigInfo localConfigInfo = mVersionManager.getLocalConfigInfo();
        // Without a local config nothing is removed.
        if (localConfigInfo == null) {
            return;
        }
        ArrayMap<String, String> bizLocalVersionMap = mVersionManager.getBizLocalVersionMap();
        // 优先读取本地配置查找该业务是否需要解密
        ArrayMap<String, Boolean> localDecryptMap = localConfigInfo.getLocalDecryptMap();
        ConcurrentMap<String, NwVersionInfo.BusinessInfo> loadBusinessMap = localConfigInfo.getLoadSpotsBusinessMap();
        ConcurrentMap<String, BaseBusinessBean> loadMap = mVersionManager.getLoadBusinessMap();
        // Dropping these entries makes getBusiness and getBusinessVersion return null for the
        // business and isBusinessDecrypt fall back to true.
        bizLocalVersionMap.remove(business);
        localDecryptMap.remove(business);
        loadBusinessMap.remove(business);
        if (loadMap != null) {
            loadMap.remove(business);
        }
        removeLocalOfflineBusiness(business);
    }

    private void removeLocalOfflineBusiness(String business) {
        if (PatchProxy.proxy(new Object[]{business}, this, changeQuickRedirect, false, 2635, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ConcurrentMap<String, String> offlineBusinessMap = mVersionManager.getLocalConfigInfo().getOfflineBusinessMap();
        if (offlineBusinessMap == null) {
            return;
        }
        // Removes by value through the iterator, since one business may own several offline URLs.
        Iterator<Map.Entry<String, String>> iterator = offlineBusinessMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String bizVal = entry.getValue();
            if (business.equals(bizVal)) {
                iterator.remove();
            }
        }
    }

    /**
     * 请求远程版本
     */
    private void requestRemoteVersion(String businessName, boolean unzipNow) {
        if (PatchProxy.proxy(new Object[]{businessName, new Byte(unzipNow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2650, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Each early exit still reports onAllBusinessComplete so a waiting listener is released.
        if (mContextRef == null || mContextRef.get() == null) {
            notifyWebError(200, "loadAssetsZipInfoIfNeed->mContextRef == null || mContextRef.get() == null");
            onAllBusinessComplete();
            return;
        }
        //同步接口，在子线程执行
        mVersionManager.requestRemoteVersion(mContextRef.get());
        // A false checkRemoteVersion ends the check as complete without touching local packages.
        if (!mVersionManager.checkRemoteVersion()) {
            onAllBusinessComplete();
            return;
        }
        NwVersionInfo remoteConfigInfo = mVersionManager.getRemoteConfigInfo();
        doRemotePatchInfo(businessName, remoteConfigInfo, unzipNow);
    }

    /**
     * 开启自动检查更新
     *
     * @param params
     */
    private void startVersionCheckTimingIfNeed(HxNativePackageBuilder params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 2629, new Class[]{HxNativePackageBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Off unless timing is enabled with a positive interval. The interval is in milliseconds
        // and also the initial delay: 600000 runs the first check ten minutes after loading and
        // then every ten minutes.
        if (!params.isCheckUpdateTimingEnabled() || params.getCheckUpdateTimingInterVal() <= 0) {
            return;
        }
        mTimerTask = new CheckVersionTimerTask(this);
        //定时检查更新
        mScheduledThreadPoolExecutor = Executors.newSingleThreadScheduledExecutor();
        mScheduledThreadPoolExecutor.scheduleAtFixedRate(mTimerTask, params.getCheckUpdateTimingInterVal(), params.getCheckUpdateTimingInterVal(), TimeUnit.MILLISECONDS);
    }

    /**
     * 正式任务触发
     *
     * @param loadSpot
     * @param businessInfo
     * @param filter
     * @param callBack
     */
    private void triggerUploadBusiness(String loadSpot, NwVersionInfo.BusinessInfo businessInfo, ISpotFilter filter, ILoadLocsCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{loadSpot, businessInfo, filter, callBack}, this, changeQuickRedirect, false, 2647, new Class[]{String.class, NwVersionInfo.BusinessInfo.class, ISpotFilter.class, ILoadLocsCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        String realLoadSpot = loadSpot;
        // A BusinessUrlFilter supplies its own load spot as the dedupe key; for other filters both
        // that key and the spot passed to the callback proxy become the business name.
        if (filter instanceof BusinessUrlFilter) {
            realLoadSpot = ((BusinessUrlFilter) filter).getLoadSpot();
        } else {
            loadSpot = businessInfo.getBusiness();
            realLoadSpot = businessInfo.getBusiness();
        }
        // A null or already triggered spot releases the slot this entry holds from
        // triggerLoadSpot.
        if (realLoadSpot == null || mDoTriggerList.contains(realLoadSpot)) {
            if (mTaskNumber.decrementAndGet() == 0) {
                onAllBusinessComplete();
            }
            return;
        }
        LocalWebViewLogger.d("IFundNativeWebClient", "triggerUploadBusiness:" + realLoadSpot);
        mDoTriggerList.add(realLoadSpot);
        mDoPatchingList.add(businessInfo);
        // Downloads with unzipNow true, so onDownloadFinished applies this business's record at
        // once and reports through the LoadSpotCallBackProxy.
        downPatchZip(businessInfo.getBusiness(), businessInfo, true, new LoadSpotCallBackProxy(loadSpot, callBack));
    }

    private UnzipResult unZip(String targetFilePath, String targetDir, String business, boolean unZipNow) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{targetFilePath, targetDir, business, new Byte(unZipNow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2641, new Class[]{String.class, String.class, String.class, Boolean.TYPE}, UnzipResult.class);
        if (result.isSupported) {
            return (UnzipResult) result.result;
        }
        // Delegates to UnzipFileCheckUtils.unpack, also passing the temp directory; the result
        // carries success and a message that callers report.
        return UnzipFileCheckUtils.unpack(targetFilePath, targetDir, business, mPathManager.getTempFileDir(), unZipNow);
    }

    /**
     * 更新本地批量资源配置信息
     *
     * @param assetsConfigInfo
     */
    private void updateLocalBizInfoByAssets(NwAssetsConfigInfo assetsConfigInfo) {
        if (PatchProxy.proxy(new Object[]{assetsConfigInfo}, this, changeQuickRedirect, false, 2643, new Class[]{NwAssetsConfigInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        NwConfigInfo localConfigInfo = mVersionManager.getLocalConfigInfo();
        // The stored app version becomes the reference for the next start's clearCacheFileIfNeed
        // check.
        localConfigInfo.setAppVersion(this.appVersion);
        // The bundled seed replaces the stored one and re-initializes the AES key before the
        // config is written.
        localConfigInfo.setSeed(assetsConfigInfo.getSeed());

        if (mSecurityService != null) {
            mSecurityService.initAesKey(assetsConfigInfo.getSeed());
        }
        mVersionManager.updateLocalConfig(localConfigInfo);

    }

    /**
     * 所有业务解压更新到对应字段
     *
     * @param businessName
     */
    private void updateLocalZipBizFile(String businessName) {
        if (PatchProxy.proxy(new Object[]{businessName}, this, changeQuickRedirect, false, 2644, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        //"unzip_all_biz"表示所有业务
        if (TextUtils.equals("|biz_name_all|", businessName)) {
            businessName = "unzip_all_biz";
        }
        NwConfigInfo localConfigInfo = mVersionManager.getLocalConfigInfo();
        ArrayMap<String, NwConfigInfo.BizPatchInfo> bizPatchInfoMap = localConfigInfo.getBizPatchInfoMap();
        ArrayMap<String, String> tempLocalVersionMap = mVersionManager.getBizLocalVersionMap();
        ConcurrentMap<String, BaseBusinessBean> loadBusinessMap = mVersionManager.getLoadBusinessMap();
        ArrayMap<String, Boolean> localDecryptMap = localConfigInfo.getLocalDecryptMap();
        // Walks the patch records with the ArrayMap's iterator so applied records can be removed
        // in place; null records are skipped and left in the map.
        Iterator<Map.Entry<String, NwConfigInfo.BizPatchInfo>> entries = bizPatchInfoMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, NwConfigInfo.BizPatchInfo> entry = entries.next();
            NwConfigInfo.BizPatchInfo value = entry.getValue();
            if (value == null) {
                continue;
            }
            // Matches on the record's business, not its map key.
            if (TextUtils.equals(businessName, "unzip_all_biz") || TextUtils.equals(businessName, value.getBusiness())) {
                try {
                    // doBizPatch reports its own failures and returns; this catch handles what it
                    // throws by wiping the business folder and its version, load and decrypt
                    // entries.
                    doBizPatch(value, tempLocalVersionMap);
                } catch (Exception e) {
                    //如果当前需要解压更新的业务文件异常,则之前的本地版本也不再保留
                    LocalWebViewLogger.printStackTrace(e);
                    notifyWebError(200, "updateLocalZipBizFile Fail:" + e.getMessage() + " :bizPatchInfo:" + value.getBusiness());
                    FileDeleteUtils.deleteAllInDir(mPathManager.getFileCachePath() + value.getBusiness());
                    FileDeleteUtils.deleteDir(new File(mPathManager.getFileCachePath() + value.getBusiness()));
                    tempLocalVersionMap.remove(value.getBusiness());
                    loadBusinessMap.remove(value.getBusiness());
                    localDecryptMap.remove(value.getBusiness());
                    onBusinessLoadFail(value.getBusinessInfo(), "remote", NwError.UNZIP_DOWNLOAD_ERROR.getCode(), e.getMessage());
                } finally {
                    // The recorded file is deleted in finally, so a downloaded archive is removed
                    // after its attempt whether it succeeded, failed or threw.
                    if (value.getFilePath() != null) {
                        FileDeleteUtils.deleteFile(new File(value.getFilePath()));
                    }
                }
                // The record is removed even after a failure, so a bad archive is not retried on
                // the next start; a new download must record it again.
                entries.remove();
                // 只更新指定业务时，处理完即结束
                if (!TextUtils.equals(businessName, "unzip_all_biz")) {
                    break;
                }
            }
        }
        // The config is written once after the loop, persisting removed records and map changes
        // together.
        mVersionManager.updateLocalConfig(localConfigInfo);
    }

    /**
     * Holds the manager weakly so a scheduled task does not keep it alive; a cleared reference or
     * missing local config skips the run. run executes on the scheduler thread and only queues a
     * full check with unzipNow false onto the manager's executor.
     */
    @SuppressWarnings("all")
    public static final class CheckVersionTimerTask extends TimerTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<NwWebViewManager> webViewManagerRef;

        private CheckVersionTimerTask(NwWebViewManager manager) {
            this.webViewManagerRef = new WeakReference<>(manager);
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2692, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (webViewManagerRef == null) {
                return;
            }
            NwWebViewManager nativeWebViewManager = webViewManagerRef.get();
            if (nativeWebViewManager == null) {
                return;
            }
            NwConfigInfo localConfigInfo = nativeWebViewManager.mVersionManager.getLocalConfigInfo();
            if (localConfigInfo == null) {
                return;
            }
            LocalWebViewLogger.d("IFundNativeWebClient", "schedule requestRemoteVersion");
            nativeWebViewManager.checkUpdate("|biz_name_all|", false);
        }
    }

    /**
     * 检查更新
     */
    public void checkUpdate(String businessName, boolean unzipNow) {
        if (PatchProxy.proxy(new Object[]{businessName, new Byte(unzipNow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2645, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A missing or shut-down executor drops the request silently; otherwise it runs after work
        // already queued, such as initial loading.
        if (mExecutorService == null || mExecutorService.isShutdown()) {
            return;
        }
        mExecutorService.execute(() -> {
            if (PatchProxy.proxy(new Object[]{businessName, new Byte(unzipNow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2684, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            requestRemoteVersion(businessName, unzipNow);
        });
    }

    /**
     * 回收资源
     */
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2661, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Periodic checks are stopped first so none is queued after the cleanup.
        if (mScheduledThreadPoolExecutor != null) {
            mScheduledThreadPoolExecutor.shutdownNow();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        // Cleanup is queued behind pending work, so a running load or unpack finishes before the
        // version manager is reset. The executor itself keeps running, so later queued calls are
        // still accepted.
        mExecutorService.execute(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2683, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (mVersionManager != null) {
                mVersionManager.reset();
            }
            mDoPatchingList.clear();
            mUpdateStatusListeners.clear();
        });
    }

    public String getAssetsDir() {
        return mAssetsDir;
    }

    /**
     * 返回业务配置
     */
    public Business getBusiness(String bizName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bizName}, this, changeQuickRedirect, false, 2679, new Class[]{String.class}, Business.class);
        if (result.isSupported) {
            return (Business) result.result;
        }
        // Returns null before loading, for an empty load map or for an unknown name; otherwise a
        // Business converted from the stored bean on each call.
        if (mVersionManager == null) {
            LocalWebViewLogger.e("IFundNativeWebClient", "getPreLoadBusiness->mVersionManager == null");
            return null;
        }
        ConcurrentMap<String, BaseBusinessBean> loadBusinessMap = mVersionManager.getLoadBusinessMap();
        if (loadBusinessMap == null || loadBusinessMap.isEmpty()) {
            return null;
        }
        BaseBusinessBean baseBusinessBean = loadBusinessMap.get(bizName);
        if (baseBusinessBean == null) {
            return null;
        }
        return baseBusinessBean.convert();
    }

    /**
     * 返回业务版本号
     */
    public String getBusinessVersion(String bizName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bizName}, this, changeQuickRedirect, false, 2648, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (mVersionManager == null) {
            return null;
        }
        if (mVersionManager.getLocalConfigInfo() == null) {
            return null;
        }
        // Reads the version string stored by addLocalBusiness; null for businesses never
        // registered or since removed.
        return mVersionManager.getBizLocalVersionMap().get(bizName);
    }

    /**
     * 返回预加载业务
     */
    public List<Business> getLoadBusiness() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2678, new Class[0], List.class);
        if (result.isSupported) {
            return (List<Business>) result.result;
        }
        // Without a version manager or with nothing registered it returns an empty LinkedList
        // rather than null.
        if (mVersionManager == null) {
            LocalWebViewLogger.e("IFundNativeWebClient", "getPreLoadBusiness->mVersionManager == null");
            return new LinkedList<>();
        }
        ConcurrentMap<String, BaseBusinessBean> loadBusinessMap = mVersionManager.getLoadBusinessMap();
        if (loadBusinessMap == null || loadBusinessMap.isEmpty()) {
            return new LinkedList<>();
        }
        List<Business> businessList = new LinkedList<>();
        Collection<BaseBusinessBean> loadBusinessCollection = loadBusinessMap.values();
        // Null beans are skipped and each remaining bean is converted anew, so callers get fresh
        // Business objects.
        for (BaseBusinessBean baseBusinessBean : loadBusinessCollection) {
            if (baseBusinessBean == null) {
                continue;
            }
            businessList.add(baseBusinessBean.convert());
        }
        return businessList;
    }

    public String getRootDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2674, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the cache root, or null with a reported error when init has not created the path
        // manager.
        if (mPathManager != null) {
            return mPathManager.getFileCachePath();
        } else {
            notifyWebError(200, "getRootDir->mPathManager==null");
        }
        return null;
    }

    public void getSyncAllBizVersionInfo(CallBack<String> callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 2672, new Class[]{CallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads on the executor so the answer reflects queued loading and patching; the callback
        // runs on that worker thread and may receive null.
        if (mExecutorService == null) {
            notifyWebError(200, "getSyncAllBizVersionInfo->mExecutorService==null");
            return;
        }
        mExecutorService.execute(() -> {
            if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 2682, new Class[]{CallBack.class}, Void.TYPE).isSupported) {
                return;
            }
            callBack.onCallBack(getAllBizVersionInfo());
        });
    }

    /**
     * 删除本地业务包（如业务文件缺失或无法解析）：在任务线程上按业务名写入删除补丁并立即执行，
     * 之后回调业务名；callBack 可为 null
     */
    public void deleteBusiness(String businessName, CallBack<String> callBack) {
        // Before loading has created a version manager the request is dropped without calling
        // back.
        if (mExecutorService == null || mVersionManager == null) {
            return;
        }
        mExecutorService.execute(() -> {
            NwConfigInfo localConfigInfo = mVersionManager.getLocalConfigInfo();
            if (localConfigInfo != null) {
                // A business waiting in the load-spot map is deleted with its stored info;
                // otherwise a new info carrying only the name is used.
                NwVersionInfo.BusinessInfo businessInfo = localConfigInfo.getLoadSpotsBusinessMap().get(businessName);
                if (businessInfo == null) {
                    businessInfo = new NwVersionInfo.BusinessInfo();
                    businessInfo.setBusiness(businessName);
                }
                deleteBusiness(localConfigInfo, businessName, businessInfo);
            }
            // The callback fires even when there was no local config and nothing was deleted, and
            // it runs on the worker thread.
            if (callBack != null) {
                callBack.onCallBack(businessName);
            }
        });
    }

    public WebViewRequestInterceptorImp getWebViewRequestInterceptor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2677, new Class[0], WebViewRequestInterceptorImp.class);
        if (result.isSupported) {
            return (WebViewRequestInterceptorImp) result.result;
        }
        // Built on first use with the root dir of that moment; a call before init creates it with
        // a null root dir and reports an error, and later calls return that same instance.
        if (null == mWebViewRequestInterceptor) {
            //初始化 WebViewRequestInterceptor
            mWebViewRequestInterceptor = new WebViewRequestInterceptorImp(getRootDir(), mDecryptConfig, mSecurityService, mOfflineInterceptor, this);
        }
        return mWebViewRequestInterceptor;
    }

    public void init(Context context, HxNativePackageBuilder params) {
        if (PatchProxy.proxy(new Object[]{context, params}, this, changeQuickRedirect, false, 2628, new Class[]{Context.class, HxNativePackageBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context is reported and then thrown, while a null builder is only reported.
        if (context == null) {
            notifyWebError(NwError.INIT_ERROR.getCode(), "init -> context == null");
            throw new IllegalArgumentException("init -> context == null");
        }
        if (params == null) {
            notifyWebError(NwError.INIT_ERROR.getCode(), "init -> builder == null");
            return;
        }
        LocalWebViewLogger.setLogEnable(params.isLogEnable());
        // These fields are set on the calling thread before loading is queued, so the executor
        // sees them when loadBiz runs.
        mContextRef = new WeakReference<>(context);
        mErrorExportService = new NwErrorExportService(params.getNativeWebErrorListener());
        mLoadBusinessListener = params.getLoadBusinessListener();
        mPathManager = new NwFilePathManager(context, params.getRootDir());
        mAssetsDir = params.getFullAssetsConfig();
        checkAppVersionEnabled = params.isCheckAppVersionEnabled();
        appVersion = params.getAppVersion();
        mNeedCreateRootPath = params.isNeedCreateRootPath();
        mSecurityService = new NwSecurityService(params.getSeed2(), this);
        mDecryptConfig = new DecryptConfig(params.getEncryptTypeList(), params.isEncryptResourceEnabled());
        // 扩展配置
        if (params.getUserConfig() == null) {
            // This check comes after the fields are set, so a missing userConfig leaves them
            // assigned but queues no loading.
            throw new IllegalArgumentException("userConfig == null");
        }
        mExecutorService.execute(() -> {
            if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 2685, new Class[]{HxNativePackageBuilder.class}, Void.TYPE).isSupported) {
                return;
            }
            // An exception from loading or timer setup still reports onAllBusinessComplete so the
            // listener is not left waiting.
            try {
                loadBiz(params);
                startVersionCheckTimingIfNeed(params);
            } catch (Exception e) {
                LocalWebViewLogger.printStackTrace(e);
                onAllBusinessComplete();
            }
        });

    }

    /**
     * 返回业务是否加密
     */
    public boolean isBusinessDecrypt(String bizName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bizName}, this, changeQuickRedirect, false, 2649, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (mVersionManager == null) {
            return false;
        }
        if (mVersionManager.getLocalConfigInfo() == null) {
            return false;
        }
        // A business with no stored flag is treated as encrypted; false comes back only for a
        // missing manager, a missing config or a stored false.
        Boolean decrypt = mVersionManager.getLocalConfigInfo().getLocalDecryptMap().get(bizName);

        if (decrypt == null) {
            return true;
        } else {
            return decrypt.booleanValue();
        }
    }

    /**
     * 是否开启资源包功能
     */
    public boolean isEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2676, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // False until loading has produced a local config; after that it returns the config's own
        // flag.
        if (mVersionManager == null) {
            return false;
        }
        NwConfigInfo localConfigInfo = mVersionManager.getLocalConfigInfo();
        if (localConfigInfo == null) {
            return false;
        }
        return localConfigInfo.isEnable();
    }

    /**
     * 是否加载本地资源包
     *
     * @param webView
     * @param url
     */
    public boolean loadLocalBusiness(WebView webView, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 2680, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The interceptor decides: a non-null response means a local package covers the URL, and
        // only then is it loaded; WebView calls belong on the thread that owns the WebView, so
        // callers invoke this from there.
        boolean isLoad = getWebViewRequestInterceptor().interceptRequest(url) != null;
        if (isLoad) {
            //由本地资源接管该url
            webView.loadUrl(url);
        }
        return isLoad;
    }

    /**
     * 上报错误信息
     */
    @Override
    public void notifyWebError(int errorCode, String message) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode), message}, this, changeQuickRedirect, false, 2675, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Before init the report is only logged, since the export service does not exist yet.
        LocalWebViewLogger.e("IFundNativeWebClient", errorCode + ":" + message);
        if (mErrorExportService != null) {
            mErrorExportService.notifyWebError(errorCode, message);
        }
    }

    /**
     * 所有业务更新完成
     */
    @Override
    public void onAllBusinessComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2669, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Also called internally when a batch's count reaches zero or a check ends early, so the
        // listener may hear it once per check.
        LocalWebViewLogger.d("IFundNativeWebClient", "onAllBusinessComplete");
        if (mLoadBusinessListener != null) {
            mLoadBusinessListener.onAllBusinessComplete();
        }
    }

    @Override
    public void onBusinessLoadFail(String business, String source, int code, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{business, source, Integer.valueOf(code), errorMessage}, this, changeQuickRedirect, false, 2667, new Class[]{String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards to the builder's listener; the bean overload at the end of the class calls this
        // after clearing the trigger mark.
        if (mLoadBusinessListener != null) {
            mLoadBusinessListener.onBusinessLoadFail(business, source, code, errorMessage);
        }
    }

    /**
     * 业务加载成功
     *
     * @param business 业务名称
     */
    @Override
    public void onBusinessLoadSuccess(String business, String source) {
        if (PatchProxy.proxy(new Object[]{business, source}, this, changeQuickRedirect, false, 2666, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reached from addLocalBusiness before the business is placed in the lookup maps.
        LocalWebViewLogger.d("IFundNativeWebClient", "onBusinessLoadSuccess:" + business + " source:" + source);
        if (mLoadBusinessListener != null) {
            mLoadBusinessListener.onBusinessLoadSuccess(business, source);

        }
    }

    @Override
    public void onBusinessRemove(String business) {
        if (PatchProxy.proxy(new Object[]{business}, this, changeQuickRedirect, false, 2670, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reached from doBizPatch after a delete record has removed the files and registrations.
        LocalWebViewLogger.d("IFundNativeWebClient", "onBusinessRemove:" + business);

        if (mLoadBusinessListener != null) {
            mLoadBusinessListener.onBusinessRemove(business);
        }
    }

    /**
     * 按加载点触发资源下载
     *
     * @param loadSpot
     * @param filter
     * @param callBack
     */
    public void triggerLoadSpot(String loadSpot, ILoadLocsCallBack callBack, @NonNull ISpotFilter filter) {
        if (PatchProxy.proxy(new Object[]{loadSpot, callBack, filter}, this, changeQuickRedirect, false, 2646, new Class[]{String.class, ILoadLocsCallBack.class, ISpotFilter.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing or shut-down executor drops the trigger without calling back.
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            mExecutorService.execute(new TaskRunnable(callBack) {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2686, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Runs on the executor and relies on loadBiz having created the version
                    // manager and local config.
                    NwConfigInfo configInfo = mVersionManager.getLocalConfigInfo();
                    ConcurrentMap<String, NwVersionInfo.BusinessInfo> configInfoMap = configInfo.getLoadSpotsBusinessMap();
                    Iterator<Map.Entry<String, NwVersionInfo.BusinessInfo>> iterable = configInfoMap.entrySet().iterator();
                    // Adds one slot per waiting entry on top of any batch in progress, and each
                    // entry gives its slot back here or downstream. With three entries, one in
                    // flight, one matched and one not, the count rises by 3, drops by 2 in this
                    // loop and by 1 when the matched download ends.
                    mTaskNumber.addAndGet(configInfoMap.size());
                    while (iterable.hasNext()) {
                        Map.Entry<String, NwVersionInfo.BusinessInfo> entry = iterable.next();
                        NwVersionInfo.BusinessInfo value = entry.getValue();
                        if (mDoPatchingList.contains(value)) {
                            //减少任务数量
                            if (mTaskNumber.decrementAndGet() == 0) {
                                onAllBusinessComplete();
                            }
                            continue;
                        }
                        // Entries stay in the map while their download runs; onDownloadFinished
                        // removes them.
                        boolean isLoad = filter.filter(loadSpot, value);
                        if (isLoad) {
                            triggerUploadBusiness(loadSpot, value, filter, callBack);
                            continue;
                        }
                        if (mTaskNumber.decrementAndGet() == 0) {
                            onAllBusinessComplete();
                        }
                    }
                }
            });
        }
    }

    /**
     * 根据业务更新信息更新到本地压缩文件
     *
     * @param versionJson 升级信息
     */
    public void updateLocalZipBizFileByJson(final String versionJson) {
        if (PatchProxy.proxy(new Object[]{versionJson}, this, changeQuickRedirect, false, 2673, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LocalWebViewLogger.d("IFundNativeWebClient", "updateLocalZipBizFileByJson:" + versionJson);

        // A null parse result returns with no change and no callback.
        final NwVersionInfo versionInfo = NWGSonUtils.string2Obj(versionJson, NwVersionInfo.class);
        if (null == versionInfo) {
            return;
        }
        // The enable flag is written and persisted on the calling thread, before the executor is
        // checked, and relies on loadBiz having created the version manager.
        NwConfigInfo configInfo = mVersionManager.getLocalConfigInfo();
        configInfo.setFlag(versionInfo.isEnable());

        LocalWebViewLogger.d("IFundNativeWebClient", "updateLocalZipBizFileByJson:" + versionInfo.isEnable());

        mVersionManager.updateLocalConfig(configInfo);
        if (null == mExecutorService) {
            notifyWebError(200, "updateLocalZipBizFileByJson-> mExecutorService==null");
            return;
        }
        // matchUserIdBusiness runs on the calling thread before the entries are queued for
        // doRemotePatchInfo, which unpacks each as it arrives.
        mVersionManager.matchUserIdBusiness(versionInfo);
        mExecutorService.execute(() -> {
            if (PatchProxy.proxy(new Object[]{versionInfo}, this, changeQuickRedirect, false, 2681, new Class[]{NwVersionInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            doRemotePatchInfo("|biz_name_all|", versionInfo, true);
        });
    }

    private void onBusinessLoadFail(BaseBusinessBean businessBean, String source, int code, String errorMessage) {
        // A null bean is ignored. Removing the business name from the trigger list lets
        // triggerUploadBusiness start it again for spots keyed by business name.
        if (PatchProxy.proxy(new Object[]{businessBean, source, Integer.valueOf(code), errorMessage}, this, changeQuickRedirect, false, 2668, new Class[]{BaseBusinessBean.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported || businessBean == null) {
            return;
        }
        mDoTriggerList.remove(businessBean.getBusiness());
        onBusinessLoadFail(businessBean.getBusiness(), source, code, errorMessage);
    }
}
