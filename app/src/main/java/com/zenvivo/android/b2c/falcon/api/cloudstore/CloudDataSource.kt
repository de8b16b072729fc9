/*
 * Wraps the cloud store service for one business name and keeps an in-memory copy of file data in
 * CloudStorageMemoryData. getValue answers from memory when the file is cached; otherwise it
 * downloads the latest copy, stores the first returned entry, and then reads the key. setValue
 * checks the size limit, edits the memory copy and uploads it through editAndUpload, which
 * downloads first when the file is not cached. During upload a MergeDataProcessor replaces memory
 * with the cloud version and reapplies the edit, so the upload carries the merged result.
 */
package com.zenvivo.android.b2c.falcon.api.cloudstore

import com.zenvivo.android.b2c.cloudstore.service.ErrorInfo
import com.zenvivo.android.b2c.cloudstore.service.HxCloudStoreContext
import com.zenvivo.android.b2c.cloudstore.service.HxCloudStoreService
import com.zenvivo.android.b2c.cloudstore.service.HxStoreData
import com.zenvivo.android.b2c.cloudstore.service.LocalFileCallback
import com.zenvivo.android.b2c.cloudstore.service.MergeDataProcessor
import com.zenvivo.android.b2c.cloudstore.service.UploadFileCallback
import com.zenvivo.android.b2c.falcon.FalconSDK
import com.zenvivo.android.b2c.falcon.api.CallBackModel
import com.zenvivo.android.b2c.falcon.api.ErrorInfo.EXCEED_MAX_FILE_SIZE
import com.zenvivo.android.b2c.falcon.api.ErrorInfo.INTERNAL_ERROR
import com.zenvivo.android.b2c.falcon.util.FalconLog

/**
 * 这个类是云存相关的工具类
 */
internal class CloudDataSource(private val bizName: String) {
    /**
     * Shared by every download and upload: downloads use build() and uploads use
     * buildWithAutoStrategy(). userId and cookie are read once at construction, so later config
     * changes do not reach this instance.
     */
    private var builder: HxCloudStoreContext.Builder = HxCloudStoreContext.newBuilder()
        .setCloudAppName(bizName)
        .setCloudStorePath(SEPARATOR)
        .setRequestMode(2)
        .setUserId(FalconSDK.config.userId)
        .setSubPath(FalconSDK.config.cookie)

    /**
     * The cache key joins userId and bizName; for example, user "42" and biz "notes" give
     * "42_notes".
     */
    private val memoryData: CloudStorageMemoryData = CloudStorageMemoryData.getInstance(
        "${FalconSDK.config.userId}_$bizName"
    )

    /**
     * 下载指定的fileName文件
     */
    private fun downloadFile(fileName: String, downloadLatest: Boolean, callback: LocalFileCallback) {
        // getValue passes downloadLatest as true, and editAndUpload passes false.
        HxCloudStoreService().getFileDataAndRefresh(
            builder.build(), fileName, downloadLatest,
            object : LocalFileCallback {
                override fun onError(errorInfo: ErrorInfo) {
                    callback.onError(errorInfo)
                }

                // 先将获取到的数据保存到缓存中
                override fun onSuccess(hxStoreDataList: List<HxStoreData>) {
                    // Only the first entry is cached. An empty list leaves memory unchanged, but
                    // the caller still gets onSuccess.
                    hxStoreDataList.firstOrNull()?.run {
                        memoryData.setStoreData(this)
                    }
                    callback.onSuccess(hxStoreDataList)
                }
            }, null)
    }

    /**
     * 编辑云数据并上传到云存
     */
    private fun editAndUpload(fileName: String, editData: () -> HxStoreData?,
                              callback: CloudStorageCallback?) {
        // The upload step is deferred so it can run at once or after a download. If editData
        // returns null, nothing is uploaded and this callback is not invoked; setValue's lambda
        // has already reported the size error.
        val function: () -> Unit = {
            editData.invoke()?.let {
                uploadFile(it, object : CloudStorageCallback {
                    override fun onError(errorInfo: CallBackModel) {
                        FalconLog.getApiLogger().d(TAG, " errorInfo is $errorInfo")
                        callback?.onError(errorInfo)
                    }

                    override fun onSuccess(data: Any?) {
                        callback?.onSuccess(null)
                    }
                }, object : MergeDataProcessor {
                    // The cloud data is written into memory first and editData runs again on top
                    // of it, so the returned data holds both the cloud changes and this edit.
                    override fun process(cloudData: HxStoreData): HxStoreData? {
                        memoryData.setStoreData(cloudData)
                        return editData.invoke()
                    }
                })
            }
        }
        // When the file is not cached, it is downloaded first so the edit applies to current data.
        // A download failure is wrapped as INTERNAL_ERROR and nothing is uploaded.
        if (!memoryData.hasFile(fileName)) {
            downloadFile(fileName, false, object : LocalFileCallback {
                override fun onError(errorInfo: ErrorInfo) {
                    callback?.onError(CallBackModel(INTERNAL_ERROR, errorInfo.toString()))
                }

                override fun onSuccess(hxStoreDataList: List<HxStoreData>) {
                    function.invoke()
                }
            })
        } else {
            function.invoke()
        }
    }

    /**
     * 上传指定的文件数据
     */
    private fun uploadFile(fileData: HxStoreData, callback: CloudStorageCallback?,
                           mergeDataProcessor: MergeDataProcessor) {
        HxCloudStoreService().uploadMergedFile(builder.buildWithAutoStrategy(), fileData,
            object : UploadFileCallback {
                override fun onError(errorInfo: ErrorInfo) {
                    FalconLog.getApiLogger().d(TAG, " errorInfo is $errorInfo")
                    callback?.onError(CallBackModel(INTERNAL_ERROR, errorInfo.toString()))
                }

                // The new version is only logged; the caller receives null.
                override fun onSuccess(version: Long) {
                    FalconLog.getApiLogger().d(TAG, "version is $version")
                    callback?.onSuccess(null)
                }
            }, null, mergeDataProcessor)
    }

    /**
     * 获取指定的fileName和key的缓存
     */
    fun getValue(key: String, fileName: String, callback: CloudStorageCallback) {
        // On a cache hit the callback fires synchronously inside this call; otherwise it fires
        // from the download callback.
        if (memoryData.hasFile("$bizName$fileName")) {
            callback.onSuccess(memoryData.getValue(fileName, key))
            return
        }
        downloadFile(fileName, true, object : LocalFileCallback {
            override fun onError(errorInfo: ErrorInfo) {
                callback.onError(CallBackModel(INTERNAL_ERROR, errorInfo.toString()))
            }

            override fun onSuccess(hxStoreDataList: List<HxStoreData>) {
                // Reads from memory, which downloadFile has already filled with the first returned
                // entry.
                callback.onSuccess(memoryData.getValue(fileName, key))
            }
        })
    }

    /**
     * 设置指定的fileName和key的缓存
     */
    fun setValue(
        key: String,
        value: Any?,
        fileName: String,
        callback:CloudStorageCallback?,
    ) {
        // Runs once before the upload and again inside each merge, so putValue repeats every time.
        // The size check comes before putValue, so an oversized value never enters memory.
        val function: () -> HxStoreData? = {
            if (memoryData.exceedsSizeLimit(fileName, value)) {
                callback?.onError(CallBackModel(EXCEED_MAX_FILE_SIZE))
                null
            } else {
                memoryData.putValue(fileName, key, value)
                memoryData.getStoreData(fileName)
            }
        }
        editAndUpload(fileName, function, callback)
    }


    companion object {
        private const val TAG = "CloudDataSource"
        private const val SEPARATOR = "/"
    }

    /**
     * 云存的回调
     */
    interface CloudStorageCallback {
        /**
         * getValue passes the looked-up value here, and uploads pass null.
         */
        fun onSuccess(data: Any?)
        fun onError(errorInfo: CallBackModel)
    }
}
