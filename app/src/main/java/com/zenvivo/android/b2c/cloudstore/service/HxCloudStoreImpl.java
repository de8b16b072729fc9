/*
 * Implements local reads, downloads and uploads for the cloud store. Local reads turn each raw
 * file name into a cache key through CsUtil and pass the keys to PersistManager, either blocking
 * or with a callback. Downloads and uploads run the selected strategy inside an RxJava Observable
 * on the CsThreadPoolManager executor, with a 5 second timeout. On success they persist the common
 * version, each file's version and each file's data, and then deliver the result to the callback
 * on the Android main thread. The deprecated version-aware downloads read from the local cache
 * instead of the network when the requested version equals the stored common version.
 */
package com.zenvivo.android.b2c.cloudstore.service;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.google.protobuf.ByteString;
import com.zenvivo.android.b2c.cloudstore.basic.CsLog;
import com.zenvivo.android.b2c.cloudstore.basic.CsUtil;
import com.zenvivo.android.b2c.cloudstore.elk.CsElkLogUtil;
import com.evtanix.middleware.protocol.cloudstore.HXEntityFileFactory;
import com.zenvivo.android.b2c.cloudstore.process.HttpStrategy;
import com.zenvivo.android.b2c.cloudstore.process.QueryStorageData;
import com.zenvivo.android.b2c.cloudstore.process.StrategyProcessor;
import com.zenvivo.android.b2c.cloudstore.process.TcpStrategy;
import com.zenvivo.android.b2c.cloudstore.store.PersistManager;
import com.zenvivo.android.b2c.cloudstore.store.VersionPersistManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * CloudStore操作实现
 */

public class HxCloudStoreImpl implements LocalEditor, DownloadEditor, UploadEditor {

    private static final String LOG_TAG = "HxCloudStoreImpl";
    /**
     * Shared by the download and upload pipelines: if the Observable has not emitted within 5000
     * ms it fails, and the error handler reports this as error code 1001.
     */
    private static final int TIMEOUT_MS = 5_000;
    private static final String UTF8_CHARSET = "utf-8";
    /**
     * Used only when the context's decode type is 1; any other decode type falls back to utf-8.
     */
    private static final String GBK_CHARSET = "gbk";

    /**
     * Public entry point that only logs and forwards to the private overload, which takes the same
     * values in a different parameter order.
     */
    @Override
    public void startDownload(HxCloudStoreContext context, RequestParams params, DownloadFileCallback callback, ICloudStoreStrategy strategy) {
        CsLog.getLogger().d(LOG_TAG, "downloadFiles");
        startDownload(context, callback, strategy, params);
    }

    @Override
    public void getFileData(HxCloudStoreContext context, String localRawFileName, LocalFileCallback listener) {
        CsLog.getLogger().d(LOG_TAG, "getFileData");
        String encryptPath = CsUtil.getCacheKey(context, localRawFileName);
        QueryStorageData queryStorageData = new QueryStorageData(encryptPath, localRawFileName);
        PersistManager.getInstance().loadFile(queryStorageData, listener);
    }

    @Override
    public void localFiles(HxCloudStoreContext context, List<String> localRawFileName, LocalFileCallback listener) {
        CsLog.getLogger().d(LOG_TAG, "getFilesData");
        List<QueryStorageData> queryStorageDataList = new ArrayList<>();
        for (int i = 0; i < localRawFileName.size(); i++) {
            String encryptPath = CsUtil.getCacheKey(context, localRawFileName.get(i));
            queryStorageDataList.add(new QueryStorageData(encryptPath, localRawFileName.get(i)));
        }
        PersistManager.getInstance().loadFiles(queryStorageDataList, listener);
    }

    /**
     * In auto-strategy mode every item is written to local storage on the calling thread before
     * the upload starts. Only the file data is written here; versions are stored later, in
     * handleUploadResponse, and only if the upload succeeds.
     */
    @Override
    public void uploadFiles(HxCloudStoreContext context, List<HxStoreData> listData, UploadFileCallback callback, ICloudStoreStrategy strategy) {
        CsLog.getLogger().d(LOG_TAG, "uploadFiles");
        // 上传前提前持久化
        if (context.isAutoStrategy()) {
            for (HxStoreData data : listData) {
                storeData(context, data);
            }
        }
        // 启动上传
        startUpload(context, listData, callback, strategy);
    }

    @NonNull
    @Override
    public HxStoreDataInfo syncGetFilesData(HxCloudStoreContext cloudStoreContext, List<String> localRawFileName) {
        CsLog.getLogger().d(LOG_TAG, "syncGetFilesData");
        List<QueryStorageData> queryStorageDataList = new ArrayList<>();
        for (int i = 0; i < localRawFileName.size(); i++) {
            String encryptPath = CsUtil.getCacheKey(cloudStoreContext, localRawFileName.get(i));
            queryStorageDataList.add(new QueryStorageData(encryptPath, localRawFileName.get(i)));
        }
        return PersistManager.getInstance().syncGetFiles(queryStorageDataList);
    }

    @NonNull
    @Override
    public HxStoreDataInfo syncGetFileData(HxCloudStoreContext cloudStoreContext, String localRawFileName) {
        CsLog.getLogger().d(LOG_TAG, "syncGetFileData");
        List<QueryStorageData> queryStorageDataList = new ArrayList<>();
        String encryptPath = CsUtil.getCacheKey(cloudStoreContext, localRawFileName);
        queryStorageDataList.add(new QueryStorageData(encryptPath, localRawFileName));
        return PersistManager.getInstance().syncGetFiles(queryStorageDataList);
    }

    @Override
    public long getFileVersion(@NonNull HxCloudStoreContext cloudStoreContext, String fileAlias) {
        String versionKey = CsUtil.getVersionKey(cloudStoreContext, fileAlias);
        return VersionPersistManager.getInstance().getVersion(versionKey);
    }

    /**
     * 启动下载
     *
     * @param context  上下文
     * @param callback 回调
     * @param strategy 自定义下载策略
     * @param params   下载参数
     */
    @SuppressLint("CheckResult")
    private void startDownload(final HxCloudStoreContext context, final DownloadFileCallback callback,
                               final ICloudStoreStrategy strategy, final RequestParams params) {
        // The emitter is handed to runDownloadStrategy, and handleCloudResponse later pushes
        // exactly one bean into it and completes it. Any exception thrown while the strategy runs,
        // or the timeout, goes to the error consumer.
        Observable.<CloudStoreBean>create(emitter -> runDownloadStrategy(context, strategy, params, emitter))
                .timeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                // 子线程运行
                .subscribeOn(Schedulers.from(CsThreadPoolManager.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudStoreBean -> deliverDownloadResult(callback, cloudStoreBean),
                        throwable -> {
                            // Every pipeline failure, whether a timeout or an exception from the
                            // strategy, is reported with code 1001 and the throwable's own
                            // message, and it is logged to ELK before the callback runs.
                            ErrorInfo errorInfo = new ErrorInfo(1001, throwable.getMessage());
                            CsElkLogUtil.logError(context, "csDownloadFail", errorInfo);
                            callback.onFailure(errorInfo);
                        });
    }

    /**
     * 启动上传
     *
     * @param context  上下文
     * @param listData 上传数据列表
     * @param callback 回调
     * @param strategy 自定义上传策略
     */
    @SuppressLint("CheckResult")
    private void startUpload(final HxCloudStoreContext context, final List<HxStoreData> listData, final UploadFileCallback callback,
                             final ICloudStoreStrategy strategy) {
        // Same pipeline shape as the download: the strategy runs on the pool thread, and
        // handleUploadResponse emits the single response and completes.
        Observable.<CloudStoreBean>create(emitter -> runUploadStrategy(context, strategy, listData, emitter))
                .timeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                // 子线程运行
                .subscribeOn(Schedulers.from(CsThreadPoolManager.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uploadResponse -> {
                    // A null response produces no callback at all; a non-null one reports the
                    // server version on success or the response's error info otherwise.
                    if (uploadResponse != null) {
                        if (uploadResponse.isSuccess()) {
                            callback.onSuccess(uploadResponse.getVersion());
                        } else {
                            callback.onError(uploadResponse.getErrorInfo());
                        }
                    }
                }, throwable -> {
                    ErrorInfo errorInfo = new ErrorInfo(1001, throwable.getMessage());
                    // The failure log includes the string form of the whole upload list, so the
                    // failing payload can be traced alongside the error.
                    CsElkLogUtil.logUploadError(context, "csUploadFail", listData.toString(), errorInfo);
                    callback.onError(errorInfo);
                });
    }

    /**
     * A null input yields an empty list, so download callbacks always receive a non-null list.
     */
    private List<HxStoreData> toStoreDataList(List<StoreDataBean> storeData) {
        ArrayList<HxStoreData> resultData = new ArrayList<>();
        if (storeData != null) {
            for (StoreDataBean storeDataBean : storeData) {
                resultData.add(new HxStoreData(storeDataBean));
            }
        }
        return resultData;
    }

    /**
     * 选择下载策略
     *
     * @param context 上下文
     * @param strategy 自定义策略
     * @return 下载/上传策略
     */
    @NonNull
    private ICloudStoreStrategy selectStrategy(HxCloudStoreContext context,
                                               ICloudStoreStrategy strategy) {
        // Request mode 1 forces TCP and mode 2 forces HTTP, overriding the caller's strategy; any
        // other mode uses the strategy that was passed in. For example, mode 0 with a custom
        // strategy runs that custom strategy.
        ICloudStoreStrategy resultStrategy;
        if (context.getRequestMode() == 1) {
            resultStrategy = new TcpStrategy();
        } else if (context.getRequestMode() == 2) {
            resultStrategy = new HttpStrategy();
        } else {
            resultStrategy = strategy;
        }
        return resultStrategy;
    }

    /**
     * 获取字符串编码
     *
     * @param context 上下文
     * @return 字符串编码类型
     */
    @NonNull
    private String getCharsetName(HxCloudStoreContext context) {
        // For example, decode type 1 encodes names and data as gbk, while types 0 or 2 use utf-8.
        return context.getDecodeType() == 1 ? GBK_CHARSET : UTF8_CHARSET;
    }

    /**
     * 构建上传请求
     *
     * @param context  上下文
     * @param listData 上传数据列表
     * @return 上传请求构造器
     */
    @NonNull
    private HXEntityFileFactory.UploadRequest.Builder buildUploadRequest(HxCloudStoreContext context,
                                                                         List<HxStoreData> listData) {
        // Each item becomes one EntityFile whose id is the encoded file name and whose value is
        // the encoded file data, and the files are added in list order.
        final HXEntityFileFactory.UploadRequest.Builder upRequest =
                HXEntityFileFactory.UploadRequest.newBuilder();
        String charset = getCharsetName(context);
        // An empty list returns a request builder that has no files.
        if (!listData.isEmpty()) {
            // 单个节点
            for (int i = 0; i < listData.size(); i++) {
                HXEntityFileFactory.EntityFile.Builder sbEntityFile =
                        HXEntityFileFactory.EntityFile.newBuilder();
                try {
                    // Both the id and the value use the same charset, so the server side must
                    // decode them with the context's decode type.
                    ByteString id = ByteString.copyFrom(listData.get(i).getFileName(), charset);
                    ByteString value = ByteString.copyFrom(listData.get(i).getFileData(), charset);
                    sbEntityFile.setId(id).setValue(value).build();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                upRequest.addFile(sbEntityFile);
            }
        }
        return upRequest;
    }

    /**
     * 构造单个文件上传请求
     *
     * @param context  上下文
     * @param fileData 上传数据
     * @return 上传请求构造器
     */
    private HXEntityFileFactory.UploadRequest.Builder buildSingleUploadRequest(HxCloudStoreContext context,
                                                                         HxStoreData fileData) {
        // Same encoding as buildUploadRequest, but for exactly one file.
        String charset = getCharsetName(context);
        final HXEntityFileFactory.UploadRequest.Builder upRequest =
                HXEntityFileFactory.UploadRequest.newBuilder();
        // 单个节点
        HXEntityFileFactory.EntityFile.Builder sbEntityFile =
                HXEntityFileFactory.EntityFile.newBuilder();
        try {
            ByteString id = ByteString.copyFrom(fileData.getFileName(), charset);
            ByteString value = ByteString.copyFrom(fileData.getFileData(), charset);
            sbEntityFile.setId(id).setValue(value).build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        upRequest.addFile(sbEntityFile);
        return upRequest;
    }

    /**
     * 存储数据
     *
     * @param cloudStoreContext cloudStoreContext
     * @param data              数据
     */
    private void storeData(HxCloudStoreContext cloudStoreContext, HxStoreData data) {
        // Writes only the data under the cache key and leaves every version key untouched; it is
        // used for the pre-upload write in uploadFiles.
        final String encryptPath = CsUtil.getCacheKey(cloudStoreContext, data.getFileName());
        // 本地持久化数据
        PersistManager.getInstance().writeFile(encryptPath, data.getFileData());
    }

    /**
     * 存储数据
     *
     * @param cloudStoreContext cloudStoreContext
     * @param data              StoreDataBean
     */
    private void storeDataBean(HxCloudStoreContext cloudStoreContext, StoreDataBean data) {
        // Writes the per-file version first and then the data, both keyed by the same file name in
        // this context.
        final String encryptPath = CsUtil.getCacheKey(cloudStoreContext, data.getFileName());
        final String versionKey = CsUtil.getVersionKey(cloudStoreContext, data.getFileName());
        // 存储版本
        VersionPersistManager.getInstance().putVersion(versionKey, data.getVersion());
        // 本地持久化数据
        PersistManager.getInstance().writeFile(encryptPath, data.getFileData());
    }

    /**
     * Runs on whatever thread the strategy uses to invoke its callback. On success, it stores the
     * common version under the null-alias key and then stores each returned file with its own
     * version.
     */
    private void handleCloudResponse(HxCloudStoreContext context, ObservableEmitter<CloudStoreBean> responseEmitter, CloudStoreBean pullRepBean) {
        // 如果返回是正常，则存取文件
        if (pullRepBean.isSuccess()) {
            final String commonVersionPath = CsUtil.getVersionKey(context, null);
            // 保存版本
            VersionPersistManager.getInstance().putVersion(commonVersionPath, pullRepBean.getVersion());
            // 本地持久化数据
            for (StoreDataBean data : pullRepBean.getDataList()) {
                storeDataBean(context, data);
            }
        }
        // The bean is emitted whether or not it succeeded, so server-side failures reach
        // deliverDownloadResult as values rather than as pipeline errors. Completing right after
        // the emission means only the first response is delivered.
        responseEmitter.onNext(pullRepBean);
        responseEmitter.onComplete();
    }

    /**
     * Resolves the strategy from the request mode first, so the caller's strategy may be ignored;
     * the processor then calls back into handleCloudResponse with the result.
     */
    private void runDownloadStrategy(HxCloudStoreContext cloudStoreContext, ICloudStoreStrategy requestStrategy,
                                     RequestParams params, ObservableEmitter<CloudStoreBean> responseEmitter) throws Exception {
        // 选择策略
        ICloudStoreStrategy pullStrategy = selectStrategy(cloudStoreContext, requestStrategy);
        // 拉取数据
        StrategyProcessor processor = new StrategyProcessor();
        processor.executeDownload(cloudStoreContext, pullStrategy, params, pullRepBean ->
                handleCloudResponse(cloudStoreContext, responseEmitter, pullRepBean));
    }

    /**
     * Runs on the main thread. Success hands over the converted file list together with the
     * response version, and failure passes the response's error info to onFailure.
     */
    private void deliverDownloadResult(DownloadFileCallback callback, CloudStoreBean cloudStoreBean) throws Exception {
        if (cloudStoreBean.isSuccess()) {
            // Successful results are delivered with the response's version.
            callback.onSuccess(toStoreDataList(cloudStoreBean.getDataList()), cloudStoreBean.getVersion());
        } else {
            callback.onFailure(cloudStoreBean.getErrorInfo());
        }
    }

    /**
     * On success, every uploaded item is stored with the response version. For example, a response
     * version of 7 sets the common version key and each uploaded file's version key to 7 and
     * rewrites each file's data.
     */
    private void handleUploadResponse(HxCloudStoreContext cloudStoreContext, List<HxStoreData> listData,
                                      ObservableEmitter<CloudStoreBean> responseEmitter, CloudStoreBean cloudStoreBean) {
        // 如果返回是正常，则存取文件。
        if (cloudStoreBean.isSuccess()) {
            final String commonVersionPath = CsUtil.getVersionKey(cloudStoreContext, null);
            // 保存版本
            VersionPersistManager.getInstance().putVersion(commonVersionPath,
                    cloudStoreBean.getVersion());
            // 逐个持久化
            for (HxStoreData data : listData) {
                storeDataBean(cloudStoreContext, new StoreDataBean(data.getFileName(), data.getFileData(), cloudStoreBean.getVersion()));
            }
        }
        // As in the download path, the result is emitted even on failure, and the stream then
        // completes.
        responseEmitter.onNext(cloudStoreBean);
        responseEmitter.onComplete();
    }

    private void runUploadStrategy(HxCloudStoreContext context, ICloudStoreStrategy requestStrategy,
                                   List<HxStoreData> listData, ObservableEmitter<CloudStoreBean> responseEmitter) throws Exception {
        // 选择策略
        ICloudStoreStrategy uploadStrategy = selectStrategy(context, requestStrategy);
        // 上传
        StrategyProcessor processor = new StrategyProcessor();
        // The upload list is wrapped in RequestParams as its data list, so uploads go through the
        // same strategy interface as downloads.
        processor.executeUpload(context, uploadStrategy, RequestParams.builder().setDataList(listData).build(),
                pullRepBean -> handleUploadResponse(context, listData, responseEmitter, pullRepBean));
    }

    /**
     * 使用指定版本下载。
     * 如果请求的版本就是本地缓存版本，就不访问服务端，直接从本地获取缓存文件；否则从服务端下载全部数据。
     *
     * @param context         下载上下文
     * @param callback        下载回调
     * @param strategy        下载策略
     * @param specificVersion 指定下载的版本
     */
    @Deprecated
    public void downloadSpecVersionFiles(HxCloudStoreContext context, DownloadFileCallback callback, ICloudStoreStrategy strategy, long specificVersion) {
        // Compares the requested version with the stored common version. If they match, it serves
        // every cached file under this context's prefix; otherwise it downloads everything.
        CsLog.getLogger().d(LOG_TAG, "downloadFiles specVersion is " + specificVersion);
        // 若指定版本是缓存版本，直接从本地提取。
        final String prefixPath = CsUtil.getCachePrefix(context);
        // 通用版本key
        final String commonVersionPath = CsUtil.getVersionKey(context, null);
        // 获取最新的版本
        long latestVersion = VersionPersistManager.getInstance().getVersion(commonVersionPath);
        // For example, a requested version of 5 with a stored version of 5 reads locally. A stored
        // version of -1 always goes to the network, even when the requested version is also -1.
        if (specificVersion == latestVersion && latestVersion != -1L) {
            // 获取本地已存储全部文件
            CsLog.getLogger().d(LOG_TAG, "get exist version data from local");
            final List<QueryStorageData> listData = new ArrayList<>();
            // Lists every stored entry and keeps only the keys that start with this context's
            // cache prefix. The raw name is the key with every occurrence of the prefix removed.
            final String[] arrFile = PersistManager.getInstance().listFiles();
            ArrayList<String> fileNameList = new ArrayList<>(Arrays.asList(arrFile));
            CsLog.getLogger().i(LOG_TAG, "fileNameList data is " + fileNameList.toString());
            // 过滤数据
            for (int i = 0; i < fileNameList.size(); i++) {
                if (fileNameList.get(i).startsWith(prefixPath)) {
                    CsLog.getLogger().i(LOG_TAG, "fileNameList.get(i) is " + fileNameList.get(i));
                    listData.add(new QueryStorageData(fileNameList.get(i), fileNameList.get(i).replace(prefixPath, "")));
                }
            }
            // The local result reports the stored common version rather than the per-file
            // versions, and load errors go straight to onFailure.
            PersistManager.getInstance().loadFiles(listData, new LocalFileCallback() {
                @Override
                public void onError(@NonNull ErrorInfo errorInfo) {
                    callback.onFailure(errorInfo);
                }

                @Override
                public void onSuccess(@NonNull List<HxStoreData> listData) {
                    // The local result reports the cached common version.
                    callback.onSuccess(listData, latestVersion);
                }
            });
        } else {
            CsLog.getLogger().d(LOG_TAG, "do real downloadFiles");
            // 开始下载。请求的是全部数据
            startDownload(context, callback, strategy, RequestParams.builder().build());
        }
    }

    /**
     * 使用指定版本下载指定文件。
     * 如果请求的版本就是本地缓存版本，就不访问服务端，直接从本地获取缓存文件；否则从服务端下载该文件。
     *
     * @param context         下载上下文
     * @param fileAlias       文件别名
     * @param callback        下载回调
     * @param strategy        下载策略
     * @param specificVersion 指定下载的版本
     */
    @Deprecated
    public void downloadSpecFile(HxCloudStoreContext context, String fileAlias, DownloadFileCallback callback, ICloudStoreStrategy strategy, long specificVersion) {
        // Uses the same common-version check as downloadSpecVersionFiles, but it reads or fetches
        // only the one file named by the alias.
        CsLog.getLogger().d(LOG_TAG, "downloadSpecFile specVersion is " + specificVersion);
        // 缓存版本。
        final String commonVersionPath = CsUtil.getVersionKey(context, null);
        long latestVersion = VersionPersistManager.getInstance().getVersion(commonVersionPath);
        // The comparison uses the common version, not the file's own version key. A file can
        // therefore be served from the cache even if its per-file version differs.
        if (specificVersion == latestVersion && latestVersion != -1L) {
            //   版本一致，使用缓存
            CsLog.getLogger().d(LOG_TAG, "get exist version data from local");
            // 若指定版本是缓存版本，直接从本地提取
            String encryptPath = CsUtil.getCacheKey(context, fileAlias);
            // 在本地存储查找
            QueryStorageData queryStorageData = new QueryStorageData(encryptPath, fileAlias);
            // If the cached file cannot be loaded, the error goes to onFailure; the method does
            // not fall back to a network download.
            PersistManager.getInstance().loadFile(queryStorageData, new LocalFileCallback() {
                @Override
                public void onError(@NonNull ErrorInfo errorInfo) {
                    callback.onFailure(errorInfo);
                }

                @Override
                public void onSuccess(@NonNull List<HxStoreData> listData) {
                    callback.onSuccess(listData, latestVersion);
                }
            });
        } else {
            CsLog.getLogger().d(LOG_TAG, "do real downloadSpecFile");
            // 版本不同，从网络获取指定文件
            startDownload(context, callback, strategy, RequestParams.builder().setFileName(fileAlias).build());
        }
    }
}
