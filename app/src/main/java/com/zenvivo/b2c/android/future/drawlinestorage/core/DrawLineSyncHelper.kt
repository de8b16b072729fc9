/*
 * Pushes local drawing-line changes (adds, updates, deletes) to the server and pulls changed lines
 * back. It keeps the delegate's local and remote metadata and the retry record in
 * DrawLineSyncErrorManager in step. Each public entry point splits its input with
 * BussinessUtil.splitIntoBatches and reports the split to ELK when there is more than one batch.
 * It then delays every batch by BussinessUtil.getTimeoutMs() through an RxJava chain and hands
 * each batch to an on…Loaded step, which issues one request through
 * DrawLineStorageManager.requestProxy. Request callbacks update metadata on success and add or
 * remove line versions in the error record, keyed by code, market, period, page, fileType and
 * operation name. Whether entries are added or removed depends on the outcome and on whether the
 * call is a retry.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.core

import android.annotation.SuppressLint
import com.zenvivo.b2c.android.future.drawlinestorage.DrawLineStorageManager
import com.zenvivo.b2c.android.future.drawlinestorage.elk.upload
import com.zenvivo.b2c.android.future.drawlinestorage.proxy.DrawLineStorageProxyManager
import com.zenvivo.b2c.android.future.drawlinestorage.util.BussinessUtil
import com.zenvivo.b2c.android.future.drawlinestorage.util.DrawLineParserUtil
import com.zenvivo.b2c.android.future.drawlinestorage.util.PeriodMappingUtil
import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.IResponseCallback
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.LocalBaseLine
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.metadata.LineVersion
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.network.DownloadLinesBean
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.xml.DrawLineFileRoot
import com.zenvivo.b2c.android.future.drawlinestorage_model.elk.DrawLineSynElkBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * Keeps no sync state of its own beyond the threshold. The target (code, market, period, page,
 * fileType) and all metadata are read from the delegate when each request or callback runs, so a
 * change to the delegate between scheduling and callback is picked up by the later read.
 */
internal class DrawLineSyncHelper(
    private val drawLineStorage: DrawLineStorageDelegate,
) {

    /**
     * Batch count above which a split is reported. With 1, a split into two or more batches is
     * uploaded to ELK, while a single batch (or none) is not.
     */
    private val splitThreshold = 1

    /**
     * Uploads a "request" ELK event under the given operation name, recording how many batches the
     * input was split into. Example: an update split into 3 batches uploads errorMsg
     * "splitLineData.size = 3 , initHistory=false"; a size of 1 or 0 uploads nothing.
     */
    private fun reportSplitData(size: Int, operateType: String, initHistory: Boolean = false) {
        if (size > splitThreshold) {
            DrawLineSynElkBean("request", operateType).apply {
                this.errorMsg = "splitLineData.size = $size , initHistory=$initHistory"
                // other carries the delegate's own description of its target, so the event can be
                // tied to the delegate it came from.
                other = drawLineStorage.describeTarget()
            }.upload()
        }
    }

    /**
     * 保存root文件
     */
    private fun saveRootFile(rootLine: DrawLineFileRoot) {
        // The root file is written for the delegate's current market, code, period and fileType.
        // startSync comes after the write call has returned.
        DrawLineParserUtil.saveToXmlFile(
            drawLineStorage.market,
            drawLineStorage.code,
            drawLineStorage.period,
            drawLineStorage.fileType,
            rootLine
        )
        drawLineStorage.startSync()
    }


    //固定延迟一段时间
    private fun delayUpdateItems(delay: Long, items: List<LocalBaseLine>) =
        Observable.just(items).delay(delay, TimeUnit.MILLISECONDS)

    /**
     * Runs once per delayed update batch. It rebuilds LineVersion keys from the batch's lineIds,
     * where an id that does not parse as a Long becomes 0. It then keeps only the entries of
     * lineVersions equal to one of those keys, so each request carries just its own batch's
     * versions. Example: lineVersions for ids 1, 2, 3 and a batch holding ids 2 and 3 leaves the
     * entries for 2 and 3, as far as LineVersion equality matches them.
     */
    private fun onUpdateLinesLoaded(
        lineVersions: List<LineVersion>,
        isFromRetry: Boolean,
        it: List<LocalBaseLine>,
    ) {
        val lineIds = it.map { lineData ->
            LineVersion(lineData.lineId.toLongOrNull() ?: 0L)
        }
        // intersect returns a set that keeps the order of lineVersions and drops duplicates; it is
        // turned back into a list for the request.
        requestUpdateLines(
            it,
            lineVersions.intersect(lineIds.toSet()).toMutableList(),
            isFromRetry
        )
    }


    /**
     * 请求后台接口，同步更新画线
     */
    private fun requestUpdateLines(
        lineDatas: List<LocalBaseLine>,
        lineVersions: List<LineVersion>,
        isFromRetry: Boolean,
    ) = runCatching {

        // Only the version numbers go to the server; the full LineVersion list is kept to key the
        // error record in the callbacks.
        val localVersions = lineVersions.map { it.version }
        // The server gets the period mapped by PeriodMappingUtil.mapPeriodForward. Every
        // error-record call below uses the unmapped drawLineStorage.period, so retry entries stay
        // keyed by the local period.
        DrawLineStorageManager.requestProxy.updateLines(
            code = drawLineStorage.code,
            market = drawLineStorage.market,
            page = drawLineStorage.page,
            period = PeriodMappingUtil.mapPeriodForward(drawLineStorage.period),
            lines = lineDatas,
            lineVersions = localVersions,
            callback = object : IResponseCallback<List<LineVersion>> {

                // On success the server's versions go to local metadata first and then to remote
                // metadata. The batch's entries are then removed from the update_line error
                // record, clearing any pending retry for them.
                override fun onSuccess(remoteVersions: List<LineVersion>) {
                    drawLineStorage.updateLocalMeta(remoteVersions)
                    drawLineStorage.updateRemoteMeta(remoteVersions)
                    DrawLineSyncErrorManager.removeLineVersions(
                        drawLineStorage.code,
                        drawLineStorage.market,
                        drawLineStorage.period,
                        drawLineStorage.page,
                        drawLineStorage.fileType,
                        "update_line",
                        lineVersions
                    )
                }

                // Error handling by case. On a first attempt, -901 or -902 records nothing, and
                // any other code records the batch for retry. On a retry, -901 or -902 drops the
                // batch from the record, and any other code leaves the record as it is. Every
                // error is uploaded to ELK first.
                override fun onError(code: Int, msg: String?) {
                    DrawLineSynElkBean("request", "update_line").apply {
                        this.errorMsg = msg
                        this.errorCode = code
                    }.upload()
                    if (!isFromRetry) {
                        if (code != -901 && code != -902) {
                            DrawLineSyncErrorManager.addLineVersions(
                                code = drawLineStorage.code,
                                market = drawLineStorage.market,
                                period = drawLineStorage.period,
                                page = drawLineStorage.page,
                                fileType = drawLineStorage.fileType,
                                operateType = "update_line",
                                lineVersions = lineVersions
                            )
                        }
                    } else {
                        if (code == -901 || code == -902) {
                            DrawLineSyncErrorManager.removeLineVersions(
                                code = drawLineStorage.code,
                                market = drawLineStorage.market,
                                period = drawLineStorage.period,
                                page = drawLineStorage.page,
                                fileType = drawLineStorage.fileType,
                                operateType = "update_line",
                                lineVersions = lineVersions
                            )
                        }
                    }
                }

                // A thrown failure records the batch only on a first attempt. A failing retry
                // leaves the existing record in place, so the entries stay pending.
                override fun onFailure(throwable: Throwable) {
                    DrawLineSynElkBean("request", "update_line").apply {
                        this.errorMsg = android.util.Log.getStackTraceString(throwable)
                    }.upload()
                    if (!isFromRetry) {
                        DrawLineSyncErrorManager.addLineVersions(
                            code = drawLineStorage.code,
                            market = drawLineStorage.market,
                            period = drawLineStorage.period,
                            page = drawLineStorage.page,
                            fileType = drawLineStorage.fileType,
                            operateType = "update_line",
                            lineVersions = lineVersions
                        )
                    }
                }

            })
    }.onFailure {
        // runCatching covers only exceptions thrown while the update call is built and issued;
        // failures reported through the callback are handled above. Such an exception is uploaded
        // as a runtime event and is not added to the error record. The add, delete and download
        // requests have no such wrapper.
        DrawLineSynElkBean("runtime", "updateLineRequest").apply {
            this.errorMsg = android.util.Log.getStackTraceString(it)
        }.upload()
    }


    //固定延迟一段时间
    private fun delayAddItems(delay: Long, items: List<LocalBaseLine>) =
        Observable.just(items).delay(delay, TimeUnit.MILLISECONDS)

    /**
     * Same per-batch narrowing as onUpdateLinesLoaded, applied to add_line requests.
     */
    private fun onAddLinesLoaded(
        lineVersions: List<LineVersion>,
        isFromRetry: Boolean,
        it: List<LocalBaseLine>,
    ) {
        val lineIds = it.map { lineData ->
            LineVersion(lineData.lineId.toLongOrNull() ?: 0L)
        }
        requestAddLines(
            it,
            lineVersions.intersect(lineIds.toSet()).toMutableList(),
            isFromRetry
        )
    }

    /**
     * 请求后台接口，同步新增画线
     */
    private fun requestAddLines(
        lineDatas: List<LocalBaseLine>,
        lineVersions: List<LineVersion>,
        isFromRetry: Boolean,
    ) {
        // The add request sends no version list. lineVersions is used only to key the add_line
        // error record.
        DrawLineStorageManager.requestProxy.addLines(
            code = drawLineStorage.code,
            market = drawLineStorage.market,
            period = PeriodMappingUtil.mapPeriodForward(drawLineStorage.period),
            page = drawLineStorage.page,
            lines = lineDatas,
            callback = object : IResponseCallback<List<LineVersion>> {

                // Remote metadata is updated before local here, the reverse of the update path;
                // the batch's add_line error entries are then cleared.
                override fun onSuccess(remoteVersions: List<LineVersion>) {
                    drawLineStorage.updateRemoteMeta(remoteVersions)
                    drawLineStorage.updateLocalMeta(remoteVersions)
                    DrawLineSyncErrorManager.removeLineVersions(
                        drawLineStorage.code,
                        drawLineStorage.market,
                        drawLineStorage.period,
                        drawLineStorage.page,
                        drawLineStorage.fileType,
                        "add_line",
                        lineVersions
                    )
                }

                override fun onError(code: Int, msg: String?) {
                    DrawLineSynElkBean("request", "add_line").apply {
                        this.errorMsg = msg
                        this.errorCode = code
                    }.upload()
                    // Retry handling mirrors the update path, with -903 as the only special code:
                    // it is not recorded on a first attempt and is removed on a retry. Other codes
                    // on a retry keep the record as it is.
                    if (!isFromRetry) {
                        if (code != -903) {//没有新增到不需要记录
                            DrawLineSyncErrorManager.addLineVersions(
                                code = drawLineStorage.code,
                                market = drawLineStorage.market,
                                period = drawLineStorage.period,
                                page = drawLineStorage.page,
                                fileType = drawLineStorage.fileType,
                                operateType = "add_line",
                                lineVersions = lineVersions
                            )
                        }
                    } else {
                        if (code == -903) {//重试添加失败之后就不记录了
                            DrawLineSyncErrorManager.removeLineVersions(
                                drawLineStorage.code,
                                drawLineStorage.market,
                                drawLineStorage.period,
                                drawLineStorage.page,
                                drawLineStorage.fileType,
                                "add_line",
                                lineVersions
                            )
                        }
                    }
                }

                // A thrown failure records the batch for add_line retry only when this is not
                // already a retry.
                override fun onFailure(throwable: Throwable) {
                    DrawLineSynElkBean("request", "add_line").apply {
                        this.errorMsg = android.util.Log.getStackTraceString(throwable)
                    }.upload()
                    if (!isFromRetry) {
                        DrawLineSyncErrorManager.addLineVersions(
                            drawLineStorage.code,
                            drawLineStorage.market,
                            drawLineStorage.period,
                            drawLineStorage.page,
                            drawLineStorage.fileType,
                            "add_line",
                            lineVersions
                        )
                    }
                }

            })
    }


    //固定延迟一段时间
    private fun delayAddRootItems(delay: Long, items: List<LocalBaseLine>) =
        Observable.just(items).delay(delay, TimeUnit.MILLISECONDS)

    /**
     * Per-batch step for the root-saving add. The batch is sent as it is, with no narrowing,
     * because this path has no version list to narrow.
     */
    private fun onRootLinesLoaded(
        rootData: DrawLineFileRoot,
        it: List<LocalBaseLine>,
    ) {
        requestAddLinesWithRoot(it, rootData)
    }

    /**
     * 新增画线后保存root文件
     *
     * 具体参见[saveRootFile]
     */
    private fun requestAddLinesWithRoot(
        lineDatas: List<LocalBaseLine>, rootData: DrawLineFileRoot,
    ) {
        // An empty batch sends nothing, so no root file is written and localVersion is not cleared
        // for it.
        if (lineDatas.isEmpty()) return
        DrawLineStorageManager.requestProxy.addLines(
            code = drawLineStorage.code,
            market = drawLineStorage.market,
            period = PeriodMappingUtil.mapPeriodForward(drawLineStorage.period),
            page = drawLineStorage.page,
            lines = lineDatas,
            callback = object : IResponseCallback<List<LineVersion>> {

                // Each successful batch saves the root file and starts a sync. Input split into N
                // batches can therefore save the root and call startSync up to N times, and clear
                // localVersion each time.
                override fun onSuccess(remoteVersions: List<LineVersion>) {
                    saveRootFile(rootData)
                    // 新增结束，则本地所有 lineId 应该没有了
                    drawLineStorage.localVersion.clear()

                    drawLineStorage.updateRemoteMeta(remoteVersions)
                    drawLineStorage.updateLocalMeta(remoteVersions)

                    // Error-record keys are built from the batch's own lineIds, with unparseable
                    // ids becoming 0, because this path receives no lineVersions.
                    val requestVersions = lineDatas.map { line ->
                        LineVersion(line.lineId.toLongOrNull() ?: 0L)
                    }
                    DrawLineSyncErrorManager.removeLineVersions(
                        drawLineStorage.code,
                        drawLineStorage.market,
                        drawLineStorage.period,
                        drawLineStorage.page,
                        drawLineStorage.fileType,
                        "add_line",
                        requestVersions
                    )
                }

                // This path has no retry flag, so errors always follow first-attempt rules.
                // localVersion is cleared in every case, and the batch is recorded for add_line
                // retry unless the code is -903.
                override fun onError(code: Int, msg: String?) {
                    DrawLineSynElkBean("request", "add_line").apply {
                        this.errorMsg = msg
                        this.errorCode = code
                    }.upload()
                    drawLineStorage.localVersion.clear()
                    if (code != -903) {
                        val requestVersions = lineDatas.map { line ->
                            LineVersion(line.lineId.toLongOrNull() ?: 0L)
                        }
                        DrawLineSyncErrorManager.addLineVersions(
                            drawLineStorage.code,
                            drawLineStorage.market,
                            drawLineStorage.period,
                            drawLineStorage.page,
                            drawLineStorage.fileType,
                            "add_line",
                            requestVersions
                        )
                    }
                }

                // A thrown failure clears localVersion and records the whole batch for add_line
                // retry.
                override fun onFailure(throwable: Throwable) {
                    DrawLineSynElkBean("request", "add_line").apply {
                        this.errorMsg = android.util.Log.getStackTraceString(throwable)
                    }.upload()
                    drawLineStorage.localVersion.clear()
                    val requestVersions = lineDatas.map { line ->
                        LineVersion(line.lineId.toLongOrNull() ?: 0L)
                    }
                    DrawLineSyncErrorManager.addLineVersions(
                        drawLineStorage.code,
                        drawLineStorage.market,
                        drawLineStorage.period,
                        drawLineStorage.page,
                        drawLineStorage.fileType,
                        "add_line",
                        requestVersions
                    )
                }

            })
    }


    /**
     * Emits the id batch once, after delay milliseconds, exactly like the other delay helpers but
     * typed for Long ids.
     */
    private fun delayDeleteItems(delay: Long, items: List<Long>) =
        Observable.just(items).delay(delay, TimeUnit.MILLISECONDS)

    private fun onDeleteLinesLoaded(
        lineVersions: List<LineVersion>,
        isFromRetry: Boolean,
        it: List<Long>,
    ) {
        // Delete batches are already Long ids, so keys are built from them directly without
        // parsing; the match against lineVersions still goes through LineVersion equality.
        val lineIds = it.map { lineData ->
            LineVersion(lineData)
        }
        requestDeleteLines(it, lineVersions.intersect(lineIds.toSet()).toMutableList(), isFromRetry)
    }

    /**
     * 请求后台接口，同步删除画线
     */
    private fun requestDeleteLines(
        lineIds: List<Long>,
        lineVersions: List<LineVersion>,
        isFromRetry: Boolean = false,
    ) {
        // The delete request sends ids only; lineVersions serves only the delete_line error
        // record.
        DrawLineStorageManager.requestProxy.deleteLines(
            code = drawLineStorage.code,
            market = drawLineStorage.market,
            ids = lineIds,
            period = PeriodMappingUtil.mapPeriodForward(drawLineStorage.period),
            page = drawLineStorage.page,
            callback = object : IResponseCallback<Boolean> {

                override fun onSuccess(custom: Boolean) {
                    // Only a true result clears the error entries, removes the ids from remote and
                    // then local metadata, and restarts sync. A false result changes nothing and
                    // records nothing for retry.
                    if (custom) {
                        DrawLineSyncErrorManager.removeLineVersions(
                            drawLineStorage.code,
                            drawLineStorage.market,
                            drawLineStorage.period,
                            drawLineStorage.page,
                            drawLineStorage.fileType,
                            "delete_line",
                            lineVersions
                        )
                        drawLineStorage.removeFromRemoteMeta(lineIds)
                        drawLineStorage.removeFromLocalMeta(lineIds)
                        // startSync runs only after both metadata removals have been made.
                        drawLineStorage.startSync()
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    DrawLineSynElkBean("request", "delete_line").apply {
                        this.errorMsg = msg
                        this.errorCode = code
                    }.upload()
                    // Same case table as the other paths, with -902: not recorded on a first
                    // attempt and removed on a retry. Any other code on a retry leaves the record
                    // unchanged.
                    if (!isFromRetry) {
                        if (code != -902) {//没有删除到不需要记录
                            DrawLineSyncErrorManager.addLineVersions(
                                code = drawLineStorage.code,
                                market = drawLineStorage.market,
                                period = drawLineStorage.period,
                                page = drawLineStorage.page,
                                fileType = drawLineStorage.fileType,
                                operateType = "delete_line",
                                lineVersions = lineVersions
                            )
                        }

                    } else {
                        if (code == -902) {//重试删除失败之后就不记录了
                            DrawLineSyncErrorManager.removeLineVersions(
                                code = drawLineStorage.code,
                                market = drawLineStorage.market,
                                period = drawLineStorage.period,
                                page = drawLineStorage.page,
                                fileType = drawLineStorage.fileType,
                                operateType = "delete_line",
                                lineVersions = lineVersions
                            )
                        }
                    }
                }

                override fun onFailure(throwable: Throwable) {
                    DrawLineSynElkBean("request", "delete_line").apply {
                        this.errorMsg = android.util.Log.getStackTraceString(throwable)
                    }.upload()
                    // A thrown failure records the delete batch only on a first attempt.
                    if (!isFromRetry) {
                        DrawLineSyncErrorManager.addLineVersions(
                            drawLineStorage.code,
                            drawLineStorage.market,
                            drawLineStorage.period,
                            drawLineStorage.page,
                            drawLineStorage.fileType,
                            "delete_line",
                            lineVersions
                        )
                    }
                }

            })
    }

    //固定延迟一段时间
    private fun delayDownloadItems(delay: Long, items: List<LineVersion>) =
        Observable.just(items).delay(delay, TimeUnit.MILLISECONDS)

    /**
     * Download batches are passed on untouched; no narrowing is needed because each batch is
     * already a slice of the caller's lineVersions.
     */
    private fun onDownloadVersionsLoaded(
        isFromRetry: Boolean,
        changeId: String,
        pushTime: Long,
        it: List<LineVersion>,
    ) {
        downloadDrawLinesOneTime(it, isFromRetry, changeId, pushTime)
    }

    /**
     * 请求后台接口，同步下载(新的或更新的)画线
     */
    private fun downloadDrawLinesOneTime(
        lineVersions: List<LineVersion>,
        isFromRetry: Boolean = false,
        changeId: String,
        pushTime: Long,
    ) {
        // Download is addressed by line id alone. The request takes code, market and ids but no
        // period or page, while the error record is still keyed by the delegate's period, page and
        // fileType.
        val ids = lineVersions.map { it.lineId }
        // Logged under the helper's hashCode, so entries from different helper instances can be
        // told apart; nothing is logged when messageProxy is null.
        DrawLineStorageProxyManager.messageProxy?.logDebug(
            "StorageDelegate - " + hashCode(),
            "execute download data ,ids =  " + ids
        )
        DrawLineStorageManager.requestProxy.downloadLines(
            drawLineStorage.code,
            drawLineStorage.market,
            ids,
            object : IResponseCallback<DownloadLinesBean> {
                override fun onError(code: Int, msg: String?) {
                    DrawLineSynElkBean("request", "download").apply {
                        this.errorMsg = msg
                        this.errorCode = code
                    }.upload()
                    // Case table with -922: not recorded on a first attempt and removed on a
                    // retry. Any other code records on a first attempt and is left alone on a
                    // retry.
                    if (!isFromRetry) {
                        if (code != -922) {//没有下载到不需要记录
                            DrawLineSyncErrorManager.addLineVersions(
                                code = drawLineStorage.code,
                                market = drawLineStorage.market,
                                period = drawLineStorage.period,
                                page = drawLineStorage.page,
                                fileType = drawLineStorage.fileType,
                                operateType = "download",
                                lineVersions = lineVersions
                            )
                        }
                    } else {
                        if (code == -922) {//重试下载失败之后就不记录了
                            DrawLineSyncErrorManager.removeLineVersions(
                                code = drawLineStorage.code,
                                market = drawLineStorage.market,
                                period = drawLineStorage.period,
                                page = drawLineStorage.page,
                                fileType = drawLineStorage.fileType,
                                operateType = "download",
                                lineVersions = lineVersions
                            )
                        }
                    }
                }

                override fun onFailure(throwable: Throwable) {
                    DrawLineSynElkBean("request", "download").apply {
                        this.errorMsg = android.util.Log.getStackTraceString(throwable)
                    }.upload()
                    // A thrown failure records the download batch only on a first attempt.
                    if (!isFromRetry) {
                        DrawLineSyncErrorManager.addLineVersions(
                            drawLineStorage.code,
                            drawLineStorage.market,
                            drawLineStorage.period,
                            drawLineStorage.page,
                            drawLineStorage.fileType,
                            "download",
                            lineVersions
                        )
                    }
                }

                override fun onSuccess(data: DownloadLinesBean) {
                    // filterDownload is given the response before anything else, and the emptiness
                    // check below runs after that call.
                    drawLineStorage.filterDownload(data)

                    // An empty lines list ends here after an info log. There is no metadata
                    // change, no sync and no push-time report, and the batch's download error
                    // entries are not removed.
                    if (data.lines.isEmpty()) {
                        DrawLineStorageProxyManager.messageProxy?.logInfo(
                            "requestdownload",
                            "download lines succeed , but data.lines is empty , changeId = $changeId , code = ${drawLineStorage.code} , market = ${drawLineStorage.market}"
                        )
                        return
                    }

                    // Versions come from the downloaded lines, so metadata receives the server's
                    // version for each line rather than the requested ones.
                    val versions = data.lines.map {
                        LineVersion(it.lineId, it.version)
                    }

                    // 先更新元文件，再保存画线XML文件
                    drawLineStorage.updateRemoteMeta(versions)
                    drawLineStorage.updateLocalMeta(versions)
                    // The XML apply runs asynchronously. startSync and the push-time report wait
                    // for its completion callback, while the error entries below are removed
                    // straight away without waiting for it.
                    drawLineStorage.applyDownloadAsync(data) {
                        // 应用下载成功后，唤醒画线校验任务
                        drawLineStorage.startSync()
                        // With several batches this runs once per non-empty batch, so the same
                        // changeId and pushTime can be reported more than once.
                        statisticalPushTime(changeId, pushTime)
                    }
                    DrawLineSyncErrorManager.removeLineVersions(
                        drawLineStorage.code,
                        drawLineStorage.market,
                        drawLineStorage.period,
                        drawLineStorage.page,
                        drawLineStorage.fileType,
                        "download",
                        lineVersions
                    )
                }

            })
    }

    /**
     * Reports the push time for changeId to the server, and is skipped when changeId is empty or
     * pushTime is 0. Errors and failures are uploaded to ELK as pushTime events and nothing is
     * retried; success does nothing further.
     */
    fun statisticalPushTime(changeId: String, pushTime: Long) {
        if (changeId.isNotEmpty() && pushTime != 0L) {
            DrawLineStorageManager.requestProxy.reportPushTime(changeId,
                pushTime,
                object : IResponseCallback<String> {
                    override fun onSuccess(data: String) {
                        //上报画线接收时间成功
                    }

                    override fun onError(code: Int, msg: String?) {
                        DrawLineSynElkBean("request", "pushTime").apply {
                            this.errorMsg = msg
                            this.errorCode = code
                        }.upload()
                    }

                    override fun onFailure(throwable: Throwable) {
                        DrawLineSynElkBean("request", "pushTime").apply {
                            this.errorMsg = android.util.Log.getStackTraceString(throwable)
                        }.upload()
                    }
                })
        }
    }

    /**
     * Splits lineDatas into batches, reports the split and, after the delay, sends one update
     * request per batch. lineVersions is the full list, and each batch narrows it in
     * onUpdateLinesLoaded. The returned Disposable is dropped, hence the CheckResult suppression,
     * so the chain cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    fun updateLines(
        lineDatas: List<LocalBaseLine>,
        lineVersions: List<LineVersion>,
        isFromRetry: Boolean,
    ) {
        //对Item进行分批
        val splitLineData = BussinessUtil.splitIntoBatches(lineDatas)
        reportSplitData(splitLineData.size, "update_line")
        // The same delay value is applied to every batch.
        val delay = BussinessUtil.getTimeoutMs()
        // flatMap subscribes to all delayed batches together, so each batch is emitted about delay
        // ms after subscription, not one delay after the previous batch, and merged batches may
        // arrive in any order. subscribeOn(mainThread) only moves the subscription. delay without
        // a scheduler emits on RxJava's computation scheduler, so the per-batch step and its
        // request call run there.
        Observable.fromIterable(splitLineData)
            .flatMap { items -> delayUpdateItems(delay, items) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onUpdateLinesLoaded(lineVersions, isFromRetry, it)
            }
    }


    @SuppressLint("CheckResult")
    fun addLines(
        lineDatas: List<LocalBaseLine>,
        lineVersions: List<LineVersion>,
        isFromRetry: Boolean,
    ) {
        // Unlike updateLines, an empty list returns early, so zero lines produce no split report
        // and no request.
        if (lineDatas.isEmpty()) return
        //对Item进行分批
        val splitLineData = BussinessUtil.splitIntoBatches(lineDatas)
        reportSplitData(splitLineData.size, "add_line")
        val delay = BussinessUtil.getTimeoutMs()
        Observable.fromIterable(splitLineData)
            .flatMap { items -> delayAddItems(delay, items) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onAddLinesLoaded(lineVersions, isFromRetry, it)
            }
    }


    /**
     * Uploads lines and saves rootFile once a batch succeeds; the split report carries
     * initHistory=true. There is no empty check here, and empty batches are stopped in
     * requestAddLinesWithRoot instead.
     */
    @SuppressLint("CheckResult")
    fun addLinesAndSaveRoot(
        uploadLines: List<LocalBaseLine>,
        rootFile: DrawLineFileRoot,
    ) {
        //对Item进行分批
        val splitLineData = BussinessUtil.splitIntoBatches(uploadLines)
        reportSplitData(splitLineData.size, "add_line", initHistory = true)
        val delay = BussinessUtil.getTimeoutMs()
        Observable.fromIterable(splitLineData)
            .flatMap { items -> delayAddRootItems(delay, items) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onRootLinesLoaded(rootFile, it)
            }
    }

    /**
     * Batches the ids and sends one delete per batch after the delay. isFromRetry defaults to
     * false, so callers that omit it get first-attempt error recording.
     */
    @SuppressLint("CheckResult")
    fun deleteLines(
        lineIds: List<Long>,
        lineVersions: List<LineVersion>,
        isFromRetry: Boolean = false,
    ) {
        //对Item进行分批
        val splitLineData = BussinessUtil.splitIntoBatches(lineIds)
        reportSplitData(splitLineData.size, "delete_line")
        val delay = BussinessUtil.getTimeoutMs()
        Observable.fromIterable(splitLineData)
            .flatMap { items -> delayDeleteItems(delay, items) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onDeleteLinesLoaded(lineVersions, isFromRetry, it)
            }
    }


    /**
     * 下载客户端本地变更的, 并在下载结束后将其应用到本地
     */
    @SuppressLint("CheckResult")
    fun downloadLines(
        lineVersions: List<LineVersion>,
        isFromRetry: Boolean = false,
        changeId: String,
        pushTime: Long,
    ) {
        //对Item进行分批
        val splitLineData = BussinessUtil.splitIntoBatches(lineVersions)
        // Every batch carries the same changeId and pushTime, which reach statisticalPushTime only
        // after that batch's lines have been applied.
        reportSplitData(splitLineData.size, "download")
        val delay = BussinessUtil.getTimeoutMs()
        Observable.fromIterable(splitLineData)
            .flatMap {
                delayDownloadItems(delay, it)
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // isFromRetry, changeId and pushTime are captured once and shared by every batch's
                // download request.
                onDownloadVersionsLoaded(isFromRetry, changeId, pushTime, it)
            }
    }


}
