/*
 * Front for cloud-store operations that checks arguments and hands local reads, downloads and
 * uploads to one HxCloudStoreImpl. Most callback-taking methods drop the call with only a log line
 * when the callback is null. They then report an invalid context, request or argument through that
 * callback with error code 1000. The upload methods wrap the caller's callback: error code -10002
 * triggers a download from the server and one more upload, and other errors go to CsElkLogUtil and
 * are forwarded. getFileDataAndRefresh and downloadFileWithVersion pair a local read with a
 * download that carries the version kept in VersionPersistManager.
 */
package com.zenvivo.android.b2c.cloudstore.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.zenvivo.android.b2c.cloudstore.basic.CsLog;
import com.zenvivo.android.b2c.cloudstore.basic.CsUtil;
import com.zenvivo.android.b2c.cloudstore.basic.ListUtil;
import com.zenvivo.android.b2c.cloudstore.elk.CsElkLogUtil;
import com.zenvivo.android.b2c.cloudstore.store.VersionPersistManager;

import java.util.ArrayList;
import java.util.List;

public class HxCloudStoreService implements LocalEditor, DownloadEditor, UploadEditor {
    private static final String TAG = "HxCloudStoreService";

    /**
     * Single delegate used by every method here, including the retry downloads and uploads started
     * inside nested callbacks, so all work goes through the same HxCloudStoreImpl instance.
     */
    HxCloudStoreImpl cloudStoreImpl = new HxCloudStoreImpl();



    /**
     * A null callback leaves nothing to report to, so the call is only logged and dropped. An
     * invalid context, or a name list that ListUtil.isEmpty rejects, is reported through onError
     * with code 1000 and an empty message, and nothing reaches cloudStoreImpl.
     */
    @Override
    public void localFiles(HxCloudStoreContext hxCloudStoreContext, List<String> filenames,
                           LocalFileCallback localFileCallback) {
        if (localFileCallback == null) {
            CsLog.getLogger().e(TAG, "localFiles localFileCallback is null");
            return;
        }

        if (!CsUtil.isContextValid(hxCloudStoreContext) || ListUtil.isEmpty(filenames)) {
            CsLog.getLogger().e(TAG, "localFiles param is invalid");
            localFileCallback.onError(new ErrorInfo(1000, ""));
            return;
        }

        cloudStoreImpl.localFiles(hxCloudStoreContext, filenames, localFileCallback);
    }


    /**
     * For bad input this returns a fresh HxStoreDataInfo with an empty list and error code 1000
     * rather than null, so callers can inspect getErrorInfo without a null test on the result.
     */
    @Override
    public HxStoreDataInfo syncGetFilesData(HxCloudStoreContext hxCloudStoreContext,
                                            List<String> fileNames) {
        if (!CsUtil.isContextValid(hxCloudStoreContext) || ListUtil.isEmpty(fileNames)) {
            CsLog.getLogger().e(TAG, "syncGetFilesData param is invalid");
            return new HxStoreDataInfo(new ArrayList<>(), new ErrorInfo(1000, ""));
        }
        return cloudStoreImpl.syncGetFilesData(hxCloudStoreContext, fileNames);
    }

    /**
     * Only a null filename is rejected here; any other string, an empty one included, is passed
     * on. The rejection result has the same shape as in syncGetFilesData.
     */
    @Override
    @NonNull
    public HxStoreDataInfo syncGetFileData(HxCloudStoreContext hxCloudStoreContext, String filename) {
        if (!CsUtil.isContextValid(hxCloudStoreContext) || filename == null) {
            CsLog.getLogger().e(TAG, "syncGetFileData param is invalid");
            return new HxStoreDataInfo(new ArrayList<>(), new ErrorInfo(1000, ""));
        }
        return cloudStoreImpl.syncGetFileData(hxCloudStoreContext, filename);

    }

    /**
     * Unlike the other methods, this one checks no arguments; context and name go straight to
     * cloudStoreImpl. getFileDataAndRefresh calls it before and after a download to compare
     * versions.
     */
    @Override
    public long getFileVersion(HxCloudStoreContext hxCloudStoreContext, String fileName) {
        return cloudStoreImpl.getFileVersion(hxCloudStoreContext, fileName);
    }

    /**
     * Same guard order as localFiles: a null callback is logged and dropped, then a bad context or
     * null filename goes to onError with code 1000.
     */
    @Override
    public void getFileData(HxCloudStoreContext hxCloudStoreContext, String filename,
                            LocalFileCallback localFileCallback) {
        if (localFileCallback == null) {
            CsLog.getLogger().e(TAG, "getFileData localFileCallback is null");
            return;
        }

        if (!CsUtil.isContextValid(hxCloudStoreContext) || filename == null) {
            CsLog.getLogger().e(TAG, "getFileData param is invalid");
            localFileCallback.onError(new ErrorInfo(1000, ""));

            return;
        }
        cloudStoreImpl.getFileData(hxCloudStoreContext, filename, localFileCallback);
    }




    /**
     * CsUtil.isRequestValid judges context and strategy together; that failing, or a null
     * requestParams, ends in onFailure with code 1000. downloadFileWithVersion routes through
     * here, so its requests get these checks too.
     */
    @Override
    public void startDownload(HxCloudStoreContext hxCloudStoreContext,
                              RequestParams requestParams, DownloadFileCallback downloadFileCallback,
                              ICloudStoreStrategy customCloudStoreStrategy) {
        if (downloadFileCallback == null) {
            CsLog.getLogger().e(TAG, "downloadFiles downloadFileCallback is null");
            return;
        }
        if (!CsUtil.isRequestValid(hxCloudStoreContext, customCloudStoreStrategy)
                || requestParams == null) {
            CsLog.getLogger().e(TAG, "downloadFiles param is invalid");
            downloadFileCallback.onFailure(new ErrorInfo(1000, ""));
            return;
        }

        cloudStoreImpl.startDownload(hxCloudStoreContext, requestParams, downloadFileCallback, customCloudStoreStrategy);
    }

    /**
     * Sends the list through cloudStoreImpl, wrapping the caller's callback so that a -10002 error
     * gets one conflict round. Example: uploading a.json and b.json fails with -10002, a download
     * for [a.json, b.json] runs, and the second upload's version or error is what the caller sees.
     * A -10002 on that second upload is not retried; it is logged and forwarded like any other
     * error.
     */
    @Override
    public void uploadFiles(final HxCloudStoreContext hxCloudStoreContext, final List<HxStoreData> hxStoreDataList,
                            final UploadFileCallback uploadFileCallback, final ICloudStoreStrategy customCloudStoreStrategy) {
        if (uploadFileCallback == null) {
            CsLog.getLogger().e(TAG, "uploadFiles uploadFileCallback is null");
            return;
        }

        if (!CsUtil.isRequestValid(hxCloudStoreContext,
                customCloudStoreStrategy) || ListUtil.isEmpty(hxStoreDataList)) {
            CsLog.getLogger().e(TAG, "uploadFiles param is invalid");
            uploadFileCallback.onError(new ErrorInfo(1000, ""));

            return;
        }

        cloudStoreImpl.uploadFiles(hxCloudStoreContext, hxStoreDataList, new UploadFileCallback() {
            @Override
            public void onSuccess(long version) {
                uploadFileCallback.onSuccess(version);
            }

            @Override
            public void onError(@NonNull ErrorInfo errorInfo) {
                if (errorInfo.getErrorCode() == -10002) {
                    CsLog.getLogger().e(TAG, "cs upload version error");
                    // version conflict: download the files from the server, then upload the local data again
                    List<String> keys = new ArrayList<>();
                    // The list was already checked non-empty above; each entry contributes its
                    // file name in list order, and duplicate names are kept.
                    if (!hxStoreDataList.isEmpty()) {
                        for (HxStoreData hxStoreData : hxStoreDataList) {
                            keys.add(hxStoreData.getFileName());
                        }
                    }
                    // Only file names are set, so this request's version stays 0 and its dataList
                    // stays null.
                    RequestParams requestParams = RequestParams.builder().setFileNames(keys).build();
                    // Goes to cloudStoreImpl directly, skipping startDownload's checks; context
                    // and strategy were already validated before the first upload.
                    cloudStoreImpl.startDownload(hxCloudStoreContext
                            , requestParams, new DownloadFileCallback() {
                                @Override
                                public void onSuccess(@NonNull List<HxStoreData> serverDataList,
                                                      long version) {
                                    CsLog.getLogger().d(TAG, "cs server version error do download succeed");
                                    // The retry sends hxStoreDataList exactly as the caller passed
                                    // it; the downloaded list is not merged into it here, which is
                                    // what uploadMergedFile does instead.
                                    cloudStoreImpl.uploadFiles(hxCloudStoreContext, hxStoreDataList,
                                            new UploadFileCallback() {
                                                @Override
                                                public void onSuccess(long version) {
                                                    CsLog.getLogger().d(TAG, "cs re upload version is " +
                                                            version);
                                                    // Shows a short toast with the new version before
                                                    // the caller is told of success.
                                                    ToastUtils.showShort("re version is " +
                                                            version);
                                                    uploadFileCallback.onSuccess(version);
                                                }

                                                @Override
                                                public void onError(@NonNull ErrorInfo errorInfo) {
                                                    CsLog.getLogger().e(TAG, "cs upload again error is " +
                                                            errorInfo.toString());
                                                    // A failure after the retry goes to CsElkLogUtil
                                                    // with the text of the whole list, which through
                                                    // HxStoreData.toString includes file names and file
                                                    // data.
                                                    CsElkLogUtil.logUploadFailure(hxCloudStoreContext,
                                                            hxStoreDataList.toString(), errorInfo);
                                                    uploadFileCallback.onError(errorInfo);
                                                }
                                            }, customCloudStoreStrategy);
                                }

                                @Override
                                public void onFailure(@NonNull ErrorInfo errorInfo) {
                                    // A failed conflict download ends the upload: nothing is
                                    // re-sent and the download's error reaches the caller's
                                    // onError.
                                    CsLog.getLogger().d(TAG, "cs proxy download error");
                                    CsElkLogUtil.logUploadFailure(hxCloudStoreContext,
                                            hxStoreDataList.toString(), errorInfo);
                                    uploadFileCallback.onError(errorInfo);
                                }
                            }, customCloudStoreStrategy);
                } else {
                    CsLog.getLogger().d(TAG, "cs upload common error callback");
                    // Non-conflict errors are logged once and forwarded unchanged, with no
                    // download or retry.
                    CsElkLogUtil.logUploadFailure(hxCloudStoreContext,
                            hxStoreDataList.toString(), errorInfo);
                    uploadFileCallback.onError(errorInfo);
                }
            }
        }, customCloudStoreStrategy);
    }

    /**
     * Builds a request with no file names and version 0 and passes it to cloudStoreImpl; no
     * requestParams check is needed because the params are built here.
     */
    public void downloadAllFiles(final HxCloudStoreContext hxCloudStoreContext,
                                 final DownloadFileCallback downloadFileCallback,
                                 final ICloudStoreStrategy customCloudStoreStrategy) {
        if (downloadFileCallback == null) {
            CsLog.getLogger().e(TAG, "downloadFiles downloadFileCallback is null");
            return;
        }
        if (!CsUtil.isRequestValid(hxCloudStoreContext,
                customCloudStoreStrategy)) {
            CsLog.getLogger().e(TAG, "downloadFiles param is invalid");
            downloadFileCallback.onFailure(new ErrorInfo(1000, ""));

            return;
        }
        RequestParams requestParams = RequestParams.builder().build();
        cloudStoreImpl.startDownload(hxCloudStoreContext, requestParams, downloadFileCallback,
                customCloudStoreStrategy);
    }

    /**
     * fileNames itself is not checked: a null or empty list goes into the request unchanged,
     * whereas uploadFiles rejects an empty list.
     */
    public void downloadFilesByNames(final HxCloudStoreContext hxCloudStoreContext,
                                     List<String> fileNames, final DownloadFileCallback downloadFileCallback,
                                     final ICloudStoreStrategy customCloudStoreStrategy) {
        if (downloadFileCallback == null) {
            CsLog.getLogger().e(TAG, "downloadFiles downloadFileCallback is null");
            return;
        }
        if (!CsUtil.isRequestValid(hxCloudStoreContext,
                customCloudStoreStrategy)) {
            CsLog.getLogger().e(TAG, "downloadFiles param is invalid");
            downloadFileCallback.onFailure(new ErrorInfo(1000, ""));

            return;
        }

        RequestParams requestParams = RequestParams.builder().setFileNames(fileNames).build();
        cloudStoreImpl.startDownload(hxCloudStoreContext, requestParams, downloadFileCallback,
                customCloudStoreStrategy);
    }

    /**
     * Has no checks of its own; startDownload performs them. The key comes from
     * CsUtil.getVersionKey with the context and a null second argument, so fileName plays no part
     * in it. The version VersionPersistManager holds under that key is sent along with the one
     * file name.
     */
    public void downloadFileWithVersion(final HxCloudStoreContext hxCloudStoreContext,
                                        String fileName, final DownloadFileCallback downloadFileCallback,
                                        ICloudStoreStrategy customCloudStoreStrategy) {

        String key = CsUtil.getVersionKey(hxCloudStoreContext, null);
        long storedVersion = VersionPersistManager.getInstance().getVersion(key);
        // setFileName wraps the name in a one-element list, so even a null fileName yields
        // non-null params that pass startDownload's null check.
        RequestParams requestParams = RequestParams.builder().setFileName(fileName)
                .setVersion(storedVersion).build();
        startDownload(hxCloudStoreContext, requestParams, downloadFileCallback, customCloudStoreStrategy);
    }

    /**
     * Delivers local data first and then, when refresh is true, possibly the server copy, so the
     * callback may fire twice. Example: with local version 3 the local list is delivered; if
     * getFileVersion returns 5 after the download, the downloaded list follows, and if it stays 3
     * only the local list is seen. With local version 0 the first delivery is skipped, and the
     * caller gets exactly one result: the download's list or its error. With refresh false there
     * is just the local delivery and no network call.
     */
    public void getFileDataAndRefresh(final HxCloudStoreContext hxCloudStoreContext,
                                      final String fileName, final boolean refresh,
                                      final LocalFileCallback callback,
                                      ICloudStoreStrategy customCloudStoreStrategy) {
        getFileData(hxCloudStoreContext, fileName, new LocalFileCallback() {
            @Override
            public void onSuccess(@NonNull List<HxStoreData> localDataList) {
                // Read once the local data has loaded, and captured by the download callback below
                // for comparison.
                long localVersion = getFileVersion(hxCloudStoreContext, fileName);
                boolean needCallback = true;
                // Any version at or below zero counts as having no local copy, so nothing is shown
                // before the refresh result.
                if (refresh && localVersion <= 0) {
                    needCallback = false;
                }
                if (needCallback) {
                    callback.onSuccess(localDataList);
                }

                if (refresh) {
                    downloadFileWithVersion(hxCloudStoreContext, fileName,
                            new DownloadFileCallback() {
                                @Override
                                public void onSuccess(@NonNull List<HxStoreData> hxStoreDataList,
                                                      long version) {
                                    // Read again after the download returns. The value compared is
                                    // what getFileVersion reports now, not this callback's version
                                    // argument.
                                    long netVersion = getFileVersion(hxCloudStoreContext, fileName);
                                    // A localVersion of exactly 0 always delivers; for a negative
                                    // localVersion, delivery depends on netVersion being greater.
                                    if (netVersion > localVersion || localVersion == 0) {
                                        callback.onSuccess(hxStoreDataList);
                                    }
                                }

                                @Override
                                public void onFailure(@NonNull ErrorInfo errorInfo) {
                                    // Only a local version of exactly 0 reports the error. With a
                                    // positive version the caller already has local data, and a
                                    // negative one receives neither data nor error.
                                    if (localVersion == 0) {
                                        callback.onError(errorInfo);
                                    }
                                }
                            }, customCloudStoreStrategy);
                }
            }

            @Override
            public void onError(@NonNull ErrorInfo errorInfo) {
                // A failed local read ends the flow; no download is tried even when refresh is
                // true.
                callback.onError(errorInfo);
            }
        });

    }

    /**
     * Like uploadFiles, but for one file, with the conflict answered by a merge. On -10002 the
     * server copy is fetched through downloadFileWithVersion and passed to mergeDataProcessor, and
     * the merged result is uploaded once. With no processor, or no downloaded entry of this file
     * name, the original local data is re-sent instead.
     */
    public void uploadMergedFile(final HxCloudStoreContext hxCloudStoreContext,
                                 final HxStoreData localHxStoreData,
                                 final UploadFileCallback uploadFileCallback,
                                 final ICloudStoreStrategy customCloudStoreStrategy,
                                 final MergeDataProcessor mergeDataProcessor) {
        if (uploadFileCallback == null) {
            CsLog.getLogger().e(TAG, "uploadFiles uploadFileCallback is null");
            return;
        }

        if (!CsUtil.isRequestValid(hxCloudStoreContext,
                customCloudStoreStrategy) || localHxStoreData == null) {
            CsLog.getLogger().e(TAG, "uploadFiles param is invalid");
            uploadFileCallback.onError(new ErrorInfo(1000, ""));

            return;
        }
        // Final and shared with the nested callbacks; after a merge its single element is
        // replaced, so later failure logs show the merged data rather than localHxStoreData.
        final List<HxStoreData> dataList = new ArrayList<>();
        dataList.add(localHxStoreData);
        cloudStoreImpl.uploadFiles(hxCloudStoreContext, dataList, new UploadFileCallback() {
            @Override
            public void onSuccess(long version) {
                uploadFileCallback.onSuccess(version);
            }

            @Override
            public void onError(@NonNull ErrorInfo errorInfo) {
                if (errorInfo.getErrorCode() == -10002) {
                    CsLog.getLogger().e(TAG, "cs upload version error");
                    downloadFileWithVersion(hxCloudStoreContext
                            , localHxStoreData.getFileName(), new DownloadFileCallback() {
                                @Override
                                public void onSuccess(@NonNull List<HxStoreData> hxStoreDataList,
                                                      long version) {
                                    CsLog.getLogger().d(TAG, "cs server version error do download succeed");
                                    // Matched by exact file name: with duplicates the first match
                                    // wins, and an absent name gives null.
                                    final HxStoreData netHxStoreData = findByFileName(hxStoreDataList
                                            , localHxStoreData.getFileName());
                                    if (mergeDataProcessor != null && netHxStoreData != null) {
                                        HxStoreData mergedHxStoreData = mergeDataProcessor.process(netHxStoreData);
                                        // A null merge result stops the flow with code 1000 and
                                        // this message; no upload is tried and nothing is sent to
                                        // CsElkLogUtil.
                                        if (mergedHxStoreData == null) {
                                            uploadFileCallback.onError(new ErrorInfo(1000,
                                                    "MergeDataProcessor return null"));
                                            return;
                                        }
                                        dataList.clear();
                                        dataList.add(mergedHxStoreData);
                                    }
                                    cloudStoreImpl.uploadFiles(hxCloudStoreContext, dataList,
                                            new UploadFileCallback() {
                                                @Override
                                                public void onSuccess(long version) {
                                                    CsLog.getLogger().d(TAG, "cs re upload version is " +
                                                            version);
                                                    uploadFileCallback.onSuccess(version);
                                                }

                                                @Override
                                                public void onError(@NonNull ErrorInfo errorInfo) {
                                                    CsLog.getLogger().e(TAG, "cs upload again error is " +
                                                            errorInfo.toString());
                                                    CsElkLogUtil.logUploadFailure(hxCloudStoreContext,
                                                            dataList.toString(), errorInfo);
                                                    uploadFileCallback.onError(errorInfo);
                                                }
                                            }, customCloudStoreStrategy);
                                }

                                @Override
                                public void onFailure(@NonNull ErrorInfo errorInfo) {
                                    CsLog.getLogger().d(TAG, "cs proxy download error");
                                    CsElkLogUtil.logUploadFailure(hxCloudStoreContext,
                                            dataList.toString(), errorInfo);
                                    uploadFileCallback.onError(errorInfo);
                                }
                            }, customCloudStoreStrategy);
                } else {
                    CsLog.getLogger().d(TAG, "cs upload common error callback");
                    CsElkLogUtil.logUploadFailure(hxCloudStoreContext,
                            dataList.toString(), errorInfo);
                    uploadFileCallback.onError(errorInfo);
                }
            }
        }, customCloudStoreStrategy);


    }

    /**
     * Linear scan that returns the first entry whose name matches, or null for a null list or no
     * match. TextUtils.equals treats two nulls as equal, so a null fileName matches an entry with
     * a null name.
     */
    final HxStoreData findByFileName(List<HxStoreData> hxStoreDataList,
                                     String fileName) {
        if (hxStoreDataList != null) {
            for (HxStoreData hxStoreData : hxStoreDataList) {
                if (TextUtils.equals(hxStoreData.getFileName(), fileName)) {
                    return hxStoreData;
                }
            }
        }
        return null;
    }

}
