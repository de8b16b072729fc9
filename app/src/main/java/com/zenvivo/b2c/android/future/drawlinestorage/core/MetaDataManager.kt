/*
 * Caches, per instrument, the list of metadata entries downloaded through the request proxy's
 * downloadMeta, keyed by market code and stock id. queryMeta answers from that cache unless forced
 * or nothing is cached, otherwise it downloads; every list stored passes through putMetaList,
 * which folds all entries with period 69632 into one. buildFilteredMeta and saveMetadataFile work
 * on the metadata file on disk instead, dropping metadata lines whose ids no longer appear among
 * the local lines. updateMeta and clearMeta let callers replace or drop cached entries.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.core

import android.annotation.SuppressLint
import com.zenvivo.b2c.android.future.drawlinestorage.DrawLineStorageManager
import com.zenvivo.b2c.android.future.drawlinestorage.elk.upload
import com.zenvivo.b2c.android.future.drawlinestorage.util.BaseLineFileUtil
import com.zenvivo.b2c.android.future.drawlinestorage.util.DrawLineParserUtil
import com.zenvivo.b2c.android.future.drawlinestorage.util.MetadataFileUtil
import com.zenvivo.b2c.android.future.drawlinestorage.util.findMetadataForPeriod
import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.IResponseCallback
import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.MetaDataCallback
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.LocalBaseLine
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.metadata.LineVersion
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.network.OriginalMeta
import com.zenvivo.b2c.android.future.drawlinestorage_model.elk.DrawLineSynElkBean
import com.zenvivo.b2c.android.future.drawlinestorage_model.filetype.DrawLineFileType
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.ConcurrentHashMap

object MetaDataManager {
    private const val specialVersionCode = 69632
    /**
     * Each value is the list last stored by putMetaList for that key; a missing key means the
     * instrument was never fetched or was cleared.
     */
    private val metaCache: ConcurrentHashMap<String, MutableList<OriginalMeta>> =
        ConcurrentHashMap<String, MutableList<OriginalMeta>>()

    /**
     * Rebuilds the list so all entries with period 69632 collapse into the first such entry,
     * placed last: periods [1, 69632, 5, 69632] become [1, 5, 69632], whose lines are those of
     * both 69632 entries in order. The first entry's lines field is overwritten in place.
     */
    private fun putMetaList(key: String, list: MutableList<OriginalMeta>) {
        val newList = mutableListOf<LineVersion>()
        val normalList = mutableListOf<OriginalMeta>()
        var deprecatedPeriodMeta: OriginalMeta? = null
        list.forEach { metadata ->
            if (metadata.period.toIntOrNull() == specialVersionCode) {
                // 将该周期号下所有元数据的线段合并到第一个元数据中
                if(deprecatedPeriodMeta == null) {
                    deprecatedPeriodMeta = metadata
                }
                newList.addAll(metadata.lines)
            } else {
                normalList.add(metadata)
            }
        }
        deprecatedPeriodMeta?.let { metadata ->
            metadata.lines = newList
            normalList.add(metadata)
        }

        metaCache[key] = normalList
    }

    @SuppressLint("CheckResult")
    fun queryMeta(
        stockId: String,
        marketCode: String,
        period: Int,
        fileType: DrawLineFileType,
        callBack: MetaDataCallback,
        isForce: Boolean,
        source: Int = 0
    ) {
        // E.g. market "1" and stock "600000" give the key "1_600000", the same format every method
        // here builds.
        val key = "${marketCode}_${stockId}"
        // A forced query, or an instrument not yet cached, skips the cache and downloads the whole
        // list again.
        if (!isForce && metaCache.containsKey(key)) {
            metaCache[key]
                .findMetadataForPeriod(
                    period.toString(),
                    fileType
                )
                .let {
                    // The Single never emits; subscribing on the Android main thread makes the
                    // callback run on the main thread, posted there rather than run inside this
                    // call.
                    Single.create<OriginalMeta> { emitter ->
                        if (it == null) {
                            callBack.onEmpty()
                        } else {
                            callBack.onMetaLoaded(it)
                        }
                    }.subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe()
                }
        } else {
            requestRemoteMetadata(
                stockId,
                marketCode,
                period,
                fileType,
                callBack,
                source
            )
        }
    }

    fun clearMeta(stockId: String, marketCode: String) {
        val key = "${marketCode}_$stockId"
        // The next queryMeta for this instrument then downloads, because the key is gone.
        metaCache.remove(key)
    }

    fun requestRemoteMetadata(
        stockId: String,
        marketCode: String,
        period: Int,
        fileType: DrawLineFileType,
        callBack: MetaDataCallback,
        source: Int = 0
    ) {
        // When drawing lines is not allowed nothing is requested and callBack is never called.
        if (!DrawLineUserManager.isDrawLineAllowed()) {
            return
        }
        val callback = object : IResponseCallback<List<OriginalMeta>> {
            override fun onSuccess(data: List<OriginalMeta>) {
                putMetaList(
                    "${marketCode}_${stockId}",
                    data.toMutableList()
                )

                // The lookup runs on the downloaded list as received, not on the merged list just
                // cached.
                data.findMetadataForPeriod(
                    period.toString(),
                    fileType
                ).let { metadata ->
                    if (metadata == null) {
                        callBack.onEmpty()
                    } else {
                        callBack.onMetaLoaded(metadata)
                    }
                }
            }

            override fun onError(code: Int, msg: String?) {
                // Code 10001 reaches the caller as onEmpty; any other error code is uploaded
                // instead.
                if (code == 10001) {
                    callBack.onEmpty()
                } else {
                    DrawLineSynElkBean("request", "metadata").apply {
                        errorMsg = msg
                        errorCode = code
                    }.upload()
                }
            }

            override fun onFailure(throwable: Throwable) {
                DrawLineSynElkBean("request", "metadata").apply {
                    errorMsg = android.util.Log.getStackTraceString(throwable)
                }.upload()
            }
        }
        DrawLineStorageManager.requestProxy.downloadMeta(
            stockId,
            marketCode,
            callback,
            source
        )
    }

    /**
     * Performs the same download as requestRemoteMetadata, but a result only refreshes the cache;
     * no caller is notified and code 10001 is dropped without upload.
     */
    fun requestRemoteMetadataForPush(
        stockId: String,
        marketCode: String,
        source: Int = 0
    ) {
        if (!DrawLineUserManager.isDrawLineAllowed()) {
            return
        }
        val callback = object : IResponseCallback<List<OriginalMeta>> {
            override fun onSuccess(data: List<OriginalMeta>) {
                putMetaList(
                    "${marketCode}_${stockId}",
                    data.toMutableList()
                )
            }

            override fun onError(code: Int, msg: String?) {
                if (code != 10001) {
                    DrawLineSynElkBean("request", "metadata").apply {
                        errorMsg = msg
                        errorCode = code
                    }.upload()
                }
            }

            override fun onFailure(throwable: Throwable) {
                DrawLineSynElkBean("request", "metadata").apply {
                    errorMsg = android.util.Log.getStackTraceString(throwable)
                }.upload()
            }
        }
        DrawLineStorageManager.requestProxy.downloadMeta(
            stockId,
            marketCode,
            callback,
            source
        )
    }

    fun saveMetadataFile(
        stockId: String,
        marketCode: String,
        fileType: DrawLineFileType,
        metadata: OriginalMeta
    ) {
        MetadataFileUtil.saveMetadata(
            market = marketCode,
            code = stockId,
            metadata = metadata,
            fileType = fileType
        )
    }

    /**
     * 构建过滤后的元数据，并保存到元数据文件
     * 
     * @param contractCode 合约代码
     * @param marketCode 市场代码
     * @param period 周期类型
     * @param fileType 画线文件类型
     * @return 构建后的元数据对象，本地无元数据时返回null
     */
    fun buildFilteredMeta(
        contractCode: String,
        marketCode: String,
        period: Int,
        fileType: DrawLineFileType
    ): OriginalMeta? {
        // ===== 第一步：加载当前本地文件中的所有有效线段 =====
        val currentLocalLines = DrawLineParserUtil.loadRoot(
            market = marketCode,
            code = contractCode,
            period = period,
            fileType = fileType
        ).lines.map { it as LocalBaseLine }.filter { !BaseLineFileUtil.isInvalidLineId(it.lineId) }
        
        // ===== 第二步：生成有效的线段ID集合 =====
        val validLineIds = currentLocalLines.map { it.lineId.toLong() }.toSet()
        
        // ===== 第三步：加载现有的元数据文件 =====
        val existingMetadata = MetadataFileUtil.findMetadata(
            market = marketCode,
            code = contractCode,
            period = period,
            fileType = fileType
        )
        
        // ===== 第四步：过滤元数据中的无效线段 =====
        val filteredLines = existingMetadata?.lines?.toMutableList()?.apply {
            // 移除不在有效ID集合中的线段
            removeAll { it.lineId !in validLineIds }
        }
        if (filteredLines == null) {
            // 本地无存量时 不处理
            return null
        }
        val originMeta = OriginalMeta(existingMetadata.period, existingMetadata.page, filteredLines)
        saveMetadataFile(contractCode, marketCode, fileType, originMeta)
        return originMeta
    }

    fun updateMeta(
        stockId: String,
        marketCode: String,
        period: Int,
        fileType: DrawLineFileType,
        metadata: OriginalMeta
    ) {
        val key = "${marketCode}_${stockId}"
        // Works on the cached list itself when one exists, and on a new empty list otherwise.
        val curCache = metaCache[key]?: mutableListOf()
        val oldMeta = curCache.findMetadataForPeriod(
            period.toString(),
            fileType
        )
        // Only the entry findMetadataForPeriod returns for this period and file type is removed;
        // the new metadata is then appended at the end.
        if(oldMeta != null) {
            curCache.remove(oldMeta)
        }

        curCache.add(metadata)
        // Passing the list through putMetaList again merges any entries with period 69632 in the
        // updated list before it is stored.
        putMetaList(key, curCache)
    }
}
