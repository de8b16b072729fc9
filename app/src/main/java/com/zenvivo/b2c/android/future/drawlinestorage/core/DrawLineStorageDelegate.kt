/*
 * Keeps one drawn-line XML file and its line metadata for a code, market, period and file type in
 * step with the server. refresh assigns local ids, loads local metadata and asks for remote
 * metadata, then uploads lines that have no server id. When remote metadata arrives,
 * maintainLocalFileAndMeta compares versions: it downloads newer and remote-only lines through
 * DrawLineSyncHelper and drops local-only lines, and applyDownload later merges the downloaded
 * data into the file. Local edits and pushes write the file first, then go to syncHelper, or are
 * recorded in DrawLineSyncErrorManager when offline so handleRequestRetry can replay them.
 * localMeta, remoteMeta and the file are shared across threads, and setUpdateCallback must be
 * called before any path reaches startSync.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.core

import android.annotation.SuppressLint
import com.zenvivo.b2c.android.future.drawlinestorage.DrawLineStorageManager
import com.zenvivo.b2c.android.future.drawlinestorage.bean.share.PlanBean
import com.zenvivo.b2c.android.future.drawlinestorage.proxy.DrawLineStorageProxyManager
import com.zenvivo.b2c.android.future.drawlinestorage.util.BaseLineFileUtil
import com.zenvivo.b2c.android.future.drawlinestorage.util.BussinessUtil
import com.zenvivo.b2c.android.future.drawlinestorage.util.DrawLineParserUtil
import com.zenvivo.b2c.android.future.drawlinestorage.util.HistoryLineTransfer
import com.zenvivo.b2c.android.future.drawlinestorage.util.PeriodMappingUtil
import com.zenvivo.b2c.android.future.drawlinestorage_api.core.AbsDrawLineStorage
import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.DrawLineUpdateCallback
import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.MetaDataCallback
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.LocalBaseLine
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.metadata.LineVersion
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.network.DownloadLinesBean
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.network.DrawLinePushBean
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.network.OriginalMeta
import com.zenvivo.b2c.android.future.drawlinestorage_model.filetype.DrawLineFileType
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Collections

/**
 * 画线存储核心代理类
 *
 * 功能：
 * 1. 维护/初始化画线数据，获取画线数据本地描述文件和远端描述文件，进行对比
 * 2. 作为与存储内核沟通的中间层，可以获取下载、更新、删除、新增线的方法
 * 3. 处理画线推送
 */
class DrawLineStorageDelegate(
    hqCode: String,
    market: String,
    period: Int,
    page: String,
    fileType: DrawLineFileType,
) : AbsDrawLineStorage(hqCode, market, period, page, fileType) {

    /**
     * Empty array used only as the monitor for the synchronized blocks; its contents are never
     * read.
     */
    private val lock = IntArray(0)

    /**
     * 正在上传的本地画线的 localLineId
     */
    val localVersion: MutableList<Long> = Collections.synchronizedList(mutableListOf())

    /**
     * Metadata read from local storage through buildFilteredMeta. Null means there is no local
     * metadata, which makes initLocalIfNoMeta download every remote line. Each change assigns a
     * new OriginalMeta rather than editing the old one.
     */
    private var localMeta: OriginalMeta? = null
    /**
     * Last metadata received from the server, or the result of merges in updateLocalMeta and
     * removals in removeFromRemoteMeta. pauseSync and clearAll reset it to null.
     */
    private var remoteMeta: OriginalMeta? = null
    /**
     * Performs the network add, update, delete and download calls; it is constructed with this
     * delegate.
     */
    private val syncHelper = DrawLineSyncHelper(this)
    /**
     * Assigned by setUpdateCallback and read on the main thread by startSync and
     * loadPendingDrawLine; reading a lateinit property before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var uiCallback: DrawLineUpdateCallback

    /**
     * Volatile because pauseSync and clearAll write it while resetState may read it from another
     * thread. false blocks retries in resetState until clearAll sets it back to true.
     */
    @Volatile
    private var ready = true

    /**
     * 请求失败重试处理器（委托给 RequestRetryHelper）
     */
    private val retryHelper = RequestRetryHelper(this)

    /**
     * 未收到元数据时，从本地文件及本地元数据中移除已同步且不在上传中的画线
     */
    private fun syncMetadata() {
        // Without local metadata, no line can be recognised as synced, so nothing is removed and
        // startSync is not called.
        val meta = localMeta ?: return
        // Ids are compared as strings because the file keeps lineId and localLineId as strings,
        // while metadata and localVersion hold Longs.
        val metaLineIds = meta.lines.map { it.lineId.toString() }.toSet()
        val uploadingIds = localVersion.map { it.toString() }.toSet()
        // Keeps only lines that are not being uploaded and whose server id is in local metadata,
        // because those are the lines the server no longer reports. Example: file lines (local 5,
        // lineId 100) and (local 6, lineId blank), metadata holding 100, localVersion empty: only
        // the first line is removed.
        val syncedLines = DrawLineParserUtil.loadRoot(market, code, period, fileType).lines.filter {
            !uploadingIds.contains(it.localLineId) && metaLineIds.contains(it.lineId)
        }
        // Ids the util rejects as invalid are skipped, so only ids it accepts reach toLong.
        val localLineIds = syncedLines
            .filterNot { BaseLineFileUtil.isInvalidLineId(it.localLineId) }
            .map { it.localLineId.toLong() }
        val lineIds = syncedLines
            .filterNot { BaseLineFileUtil.isInvalidLineId(it.lineId) }
            .map { it.lineId.toLong() }
        // The file is cleaned first, then local metadata, and startSync reloads the lines and
        // pushes them to the UI.
        removeLinesById(localLineIds)
        removeFromLocalMeta(lineIds)
        startSync()
    }

    /**
     * 处理请求失败重试（委托给 RequestRetryHelper）
     */
    private fun handleRequestRetry() {
        // Temporary users keep lines only locally, so there is nothing to retry.
        if (DrawLineStorageManager.tempUser) return
        retryHelper.retryFailedOperations()
    }

    /**
     * 加载本地元数据，并请求远端元数据
     *
     * @param forceRefresh 是否强制刷新
     */
    private fun loadMetadata(forceRefresh: Boolean) {
        // Temporary users skip metadata entirely, so localMeta keeps whatever it held before.
        if (DrawLineStorageManager.tempUser) return

        // localMeta is refreshed before the request so that the callbacks compare remote metadata
        // against current local state.
        localMeta = MetaDataManager.buildFilteredMeta(code, market, period, fileType)
        requestMeta(forceRefresh)
    }

    /**
     * 通过网络请求元数据画线描述信息
     *
     * @param forceRefresh 是否强制刷新
     */
    private fun requestMeta(forceRefresh: Boolean) {
        // Both callbacks lead to maintenance: an empty answer prunes synced lines through
        // syncMetadata, and a loaded answer is stored and compared with local metadata.
        MetaDataManager.queryMeta(
            code,
            market,
            period,
            fileType,
            object : MetaDataCallback {
                override fun onEmpty() {
                    DrawLineStorageProxyManager.messageProxy?.logDebug(
                        "StorageDelegate - ${hashCode()}",
                        "receive no metadata , code = $code , market = $market , period = $period"
                    )
                    syncMetadata()
                }

                override fun onMetaLoaded(metadata: OriginalMeta) {
                    remoteMeta = metadata
                    maintainLocalFileAndMeta()
                }
            },
            forceRefresh,
            0
        )
    }

    /**
     * 开始维护本地文件及元数据
     *
     * 同步/初始化/下载流程为多线程操作，所以加锁设计
     */
    private fun maintainLocalFileAndMeta() {
        // JVM monitors are re-entrant, so loadLines can call this while already holding lock on
        // the same thread.
        synchronized(lock) {
            // 仅登录普通用户才维护本地文件及元数据
            if (!DrawLineStorageManager.tempUser) {
                // The order matters: when localMeta is null, initLocalIfNoMeta downloads every
                // remote line and compareLocalAndRemote then returns at its null check, so those
                // lines are requested once.
                initLocalIfNoMeta()
                compareLocalAndRemote()
            }
        }
    }

    /**
     * 本地元数据不存在时，按远端元数据下载全部画线
     */
    private fun initLocalIfNoMeta() {
        // Nothing can be initialised until remote metadata has arrived.
        val meta = remoteMeta ?: return
        if (localMeta == null) {
            downloadLines(meta.lines)
        }
    }

    /**
     * 本地元数据与远端元数据比较，并补充/同步数据
     */
    private fun compareLocalAndRemote() {
        // The comparison needs both sides and is skipped while either one is missing.
        val localMeta = localMeta ?: return
        val remoteMeta = remoteMeta ?: return
        val localLineVersion = localMeta.lines.toTypedArray()
        val remoteLineVersion = remoteMeta.lines.toTypedArray()

        DrawLineStorageProxyManager.messageProxy?.logDebug(
            "StorageDelegate - ${hashCode()}",
            "receive metadata and compare , idList = ${remoteLineVersion.contentToString()} ,  code = $code , market = $market , period = $period"
        )

        // Both arrays are sorted because collectUpdatedVersions binary-searches them; binarySearch
        // on an unsorted array gives unreliable indexes.
        localLineVersion.sort()
        remoteLineVersion.sort()

        // 本地元数据中画线的集合
        val originLineVersionSet = localLineVersion.toHashSet()

        // 远端元数据中画线的集合
        val newLineVersionSet = remoteLineVersion.toHashSet()

        // 通过求交集找出本地和远端共有的画线集合
        val mixedLineVersionSet = linkedSetOf<LineVersion>()

        // Intersection of the local and remote sets. Membership follows LineVersion's equals and
        // hashCode, and collectUpdatedVersions then reads the version of each side.
        mixedLineVersionSet.addAll(originLineVersionSet)
        mixedLineVersionSet.retainAll(newLineVersionSet)

        // 依据本地/远端版本对比的结果，下载远端版本更高的画线内容
        collectUpdatedVersions(mixedLineVersionSet, localLineVersion, remoteLineVersion)

        // 下载仅远端存在的画线
        deleteRemoteOnlyLines(newLineVersionSet, mixedLineVersionSet)

        // 移除仅本地元数据存在的画线
        pushLocalOnlyLines(originLineVersionSet, mixedLineVersionSet)
    }

    /**
     * 从本地文件及本地元数据中移除仅本地元数据存在的画线（已记录新增失败的除外）
     *
     * @param localLineVersionSet 本地元数据中所有的画线的描述信息集合
     * @param mixedLineVersionSet 本地和远端共有的画线的描述信息集合
     */
    private fun pushLocalOnlyLines(
        localLineVersionSet: HashSet<LineVersion>,
        mixedLineVersionSet: MutableSet<LineVersion>
    ) {
        // Difference: entries present in local metadata but absent from the remote metadata.
        val mixedSet = linkedSetOf<LineVersion>()

        mixedSet.apply {
            addAll(localLineVersionSet)
            // 通过求差集找出本地存在，且远端不存在的画线集合
            removeAll(mixedLineVersionSet)
        }

        // 获取新增失败的画线的 LineVersion 信息
        val errorRemoveSet =
            DrawLineSyncErrorManager.getLineVersions(
                code,
                market,
                period,
                page,
                fileType,
                "add_line"
            ).toHashSet()

        // 过滤掉已经发生新增异常的 LineVersion 信息
        val removeSet = hashSetOf<LineVersion>()
        // Lines whose add is waiting for retry stay in the file and the metadata. Example: local
        // {1, 2, 3}, remote {2}, add errors {3}: only 1 is removed.
        removeSet.addAll(mixedSet)
        removeSet.removeAll(errorRemoveSet)

        // 删除本地文件中画线数据
        removeLineVersions(removeSet.toList())

        // 删除本地元数据中的画线
        removeFromLocalMeta(removeSet.map { it.lineId })
    }


    /**
     * 下载仅远端元数据存在的画线（已记录删除失败的除外）
     *
     * @param remoteLineVersionSet 远端元数据中所有的画线的描述信息集合
     * @param mixedLineVersionSet 本地和远端共有的画线的描述信息集合
     */
    private fun deleteRemoteOnlyLines(
        remoteLineVersionSet: HashSet<LineVersion>,
        mixedLineVersionSet: MutableSet<LineVersion>
    ) {
        // Difference: entries the server reports that local metadata lacks.
        val mixedSet = linkedSetOf<LineVersion>()

        mixedSet.apply {
            // 通过求差集找出远端存在，且本地不存在的画线的 LineVersion 集合
            addAll(remoteLineVersionSet)
            removeAll(mixedLineVersionSet)
        }

        // 获取删除失败的画线的 LineVersion 信息
        val errorRemoveLineVersions = DrawLineSyncErrorManager.getLineVersions(
            code, market, period, page, fileType,
            "delete_line"
        )
        // Entries whose deletion is waiting for retry are not downloaded again, so a line deleted
        // while offline does not come back. Example: remote-only {4, 5} with delete errors {5}:
        // only 4 is downloaded.
        val errorRemoveSet = errorRemoveLineVersions.toHashSet()

        // 过滤掉已经发生删除异常的 LineVersion 信息
        val downloadSet = hashSetOf<LineVersion>()
        downloadSet.addAll(mixedSet)
        downloadSet.removeAll(errorRemoveSet)

        downloadLines(downloadSet.toList())
    }

    /**
     * 根据元数据描述画线信息，下载对应画线数据
     *
     * @param lines 需要下载的画线的 LineVersion 集合
     * @param isFromRetry 是否来自失败重试
     */
    private fun downloadLines(lines: List<LineVersion>, isFromRetry: Boolean = false, changeId: String = "", pushTime: Long = 0) {
        // The log line is written even for an empty list, but syncHelper is only called when there
        // is something to download.
        DrawLineStorageProxyManager.messageProxy?.logDebug(
            "StorageDelegate - ${hashCode()}",
            "start download data ,count =  ${lines.size}, code = $code , market = $market , period = $period"
        )
        if (lines.isNotEmpty()) {
            // changeId and pushTime are non-default only when the call comes from applyPush.
            syncHelper.downloadLines(lines, isFromRetry, changeId, pushTime)
        }
    }

    /**
     * 依据本地/远端版本对比的结果，下载远端版本更高的画线内容
     *
     * @param mixedLineVersionSet 本地和远端共有的画线的描述信息集合
     * @param localLineVersionList 本地元数据中所有的画线的描述信息（已排序）
     * @param remoteMetaLineVersionList 远端元数据中所有的画线的描述信息（已排序）
     */
    private fun collectUpdatedVersions(
        mixedLineVersionSet: Set<LineVersion>,
        localLineVersionList: Array<LineVersion>,
        remoteMetaLineVersionList: Array<LineVersion>,
    ) {
        // Collects the remote entries, so the download asks for the remote version.
        val ids = mutableListOf<LineVersion>()
        mixedLineVersionSet.forEach { key ->
            val localLineVersionListIndex: Int = localLineVersionList.binarySearch(key)
            // Both indexes are valid only because the caller sorted the arrays.
            val remoteMetaLineVersionListIndex: Int = remoteMetaLineVersionList.binarySearch(key)
            // 如果在本地和远端元数据中都存在
            if (localLineVersionListIndex >= 0 && remoteMetaLineVersionListIndex >= 0) {
                val localLineVersion = localLineVersionList[localLineVersionListIndex]
                val remoteMetaLineVersion = remoteMetaLineVersionList[remoteMetaLineVersionListIndex]

                // Versions are strings, and unparseable ones count as 0. Example: local blank and
                // remote "3" gives 0 < 3, so the line is downloaded; remote "abc" never beats any
                // local version.
                val localVersion = localLineVersion.version.toIntOrNull() ?: 0
                val remoteMetaVersion = remoteMetaLineVersion.version.toIntOrNull() ?: 0
                // 远端版本高时才需要更新本地文件
                if (remoteMetaVersion > localVersion) {
                    ids += remoteMetaLineVersion
                }
            }
        }
        // One download call covers all newer lines, and downloadLines ignores an empty list.
        downloadLines(ids)
    }

    /**
     * 将指定 LineVersion 对应的本地画线同步到服务端
     *
     * @param lineVersions 需要更新的 LineVersion 集合
     * @param isFromRetry 是否来自失败重试
     */
    fun updateLines(lineVersions: List<LineVersion>, isFromRetry: Boolean = false) {
        // Temporary users never sync to the server.
        if (DrawLineStorageManager.tempUser) return

        // String ids so they can be compared with the lineId strings stored in the file.
        val ids = lineVersions.map { it.lineId.toString() }

        // Every loaded copy is marked flagged = false, as loadLines does for lines read from the
        // local file.
        val data = DrawLineParserUtil.loadLines(market, code, period, fileType)
        data.forEach {
            it.flagged = false
        }
        // Only lines whose server lineId matches one of the requested versions are sent.
        val lines = data.filter { ids.contains(it.lineId) }

        // 需要更新的画线数据为空时，无需同步到服务端，并删除错误更新信息
        if (lines.isEmpty()) {
            // No local line is left to send, so the recorded update errors for these versions are
            // cleared and will not be retried.
            DrawLineSyncErrorManager.removeLineVersions(
                code,
                market,
                period,
                page,
                fileType,
                "update_line",
                lineVersions
            )
            return
        }

        // When offline, first attempts are recorded as update_line errors for later retry, while
        // retry attempts are not recorded again.
        if (!BussinessUtil.isNetworkAvailable()) {
            if (!isFromRetry) {
                DrawLineSyncErrorManager.addLineVersions(
                    code,
                    market,
                    period,
                    page,
                    fileType,
                    "update_line",
                    lineVersions
                )
            }
            return
        }

        // syncHelper receives the line data together with the versions they belong to.
        syncHelper.updateLines(lines, lineVersions, isFromRetry)
    }

    /**
     * 用指定的画线数据替换本地文件中 localLineId 相同的画线
     *
     * @param lines 用于替换的画线数据
     */
    private fun replaceLines(lines: List<LocalBaseLine>) {
        // Lines are matched by localLineId. A line whose localLineId is not in the file is simply
        // appended, so this also works as an insert.
        if (lines.isEmpty()) return

        val ids = lines.map { it.localLineId }.toSet()

        val data = DrawLineParserUtil.loadRoot(market, code, period, fileType)

        val destinationLines = data.lines.filterNot { ids.contains(it.localLineId) }

        // The list is cleared and refilled because the loaded root is saved back whole.
        data.lines.clear()
        data.lines.addAll(destinationLines)
        data.lines.addAll(lines)

        DrawLineParserUtil.saveToXmlFile(market, code, period, fileType, data)
    }

    /**
     * 将下载好的画线数据写入/替换本地线文件内容
     */
    private fun applyDownload(downloadLinesBean: DownloadLinesBean) {
        // Runs on an io thread from applyDownloadAsync, and the lock keeps other file writes
        // guarded by it from interleaving.
        synchronized(lock) {
            // Server ids, aligned by index with downloadLinesBean.lines and also passed to
            // parseLine.
            val ids = downloadLinesBean.lines.map { it.lineId }

            val data = DrawLineParserUtil.loadRoot(market, code, period, fileType)

            // File lines that already carry one of the downloaded server ids; their localLineIds
            // are reused so the UI keeps the same local identity.
            val destinationLines =
                data.lines.filter {
                    !BaseLineFileUtil.isInvalidLineId(it.lineId) && ids.contains(it.lineId.toLong())
                }

            // If two file lines share a lineId, the later one's localLineId wins.
            val localIds = destinationLines.associate { it.lineId.toLong() to it.localLineId }
            //处理下载的画线数据，形成list
            val lineDatas = mutableListOf<LocalBaseLine>()

            // Each downloaded line takes the localLineId of the local line with the same lineId
            // in destinationLines. When there is no such line, the id is "" and
            // assignTempIds gives the line a fresh local id.
            downloadLinesBean.lines.forEachIndexed { index, downLoadModel ->
                val lineData =
                    DrawLineParserUtil.parseLine(downLoadModel.lineData, ids[index])
                        ?: return@forEachIndexed

                val localId = localIds[ids[index]] ?: ""

                lineData.apply {
                    this.localLineId = localId
                }

                // Entries that fail to parse are skipped and never reach the file.
                lineDatas.add(lineData)
            }

            // Only entries whose localLineId the util rejects get fresh ids; reused ids stay as
            // they are.
            assignTempIds(lineDatas)

            // The file is loaded again so that the replacement below works on a fresh copy.
            val originData = DrawLineParserUtil.loadRoot(market, code, period, fileType)

            val originIds = originData.lines.map { it.lineId.toLongOrNull() ?: 0L }.toHashSet()

            val destinationIds = lineDatas.map { it.lineId.toLongOrNull() ?: 0L }.toHashSet()

            // 0 stands for a missing or unparseable server id. Removing it stops every unsynced
            // local line from matching when a downloaded line also parses to 0.
            originIds.remove(0L)
            destinationIds.remove(0L)

            // 删除本地文件中 lineId 不为 0，且与下载的画线数据 lineId 相同的画线
            val mixIds = hashSetOf<Long>()

            // Non-zero ids present both in the file and in the download; these local copies are
            // replaced.
            mixIds.addAll(originIds)
            mixIds.retainAll(destinationIds)

            val iterator = originData.lines.iterator()

            // The iterator removes entries in place while walking the list.
            while (iterator.hasNext()) {
                val localLineId = iterator.next().lineId.toLongOrNull() ?: 0L
                if (localLineId in mixIds) {
                    iterator.remove()
                }
            }

            // Downloaded lines are appended after the remaining local lines.
            originData.lines.addAll(lineDatas)

            DrawLineStorageProxyManager.messageProxy?.logDebug(
                "StorageDelegate - ${hashCode()}",
                "download data succeed , start write to xml ,count =  ${lineDatas.size} , lines = $lineDatas, code = $code , market = $market , period = $period"
            )

            DrawLineParserUtil.saveToXmlFile(market, code, period, fileType, originData)
        }
    }

    /**
     * 合并指定的画线描述信息到远端元数据
     *
     * @param lines 需要合并的画线描述信息
     */
    fun updateLocalMeta(lines: List<LineVersion>) {
        // Merges into remoteMeta, starting from its current entries or from an empty list when it
        // is null.
        val audits = remoteMeta?.lines?.toMutableList() ?: mutableListOf()

        // 公共画线数据
        val originLineVersionSet = audits.toHashSet()
        val newLineVersionSet = lines.toHashSet()
        val mixedLineVersionSet = hashSetOf<LineVersion>()

        mixedLineVersionSet.addAll(newLineVersionSet)
        mixedLineVersionSet.retainAll(originLineVersionSet)

        // Both arrays are sorted so the binary searches below return valid indexes.
        val sortedAuditArray = audits.toTypedArray().apply { sort() }
        val sortedLineArray = lines.toTypedArray().apply { sort() }

        // 被新版本替换的旧 LineVersion
        val updateLineMetas = mutableListOf<LineVersion>()
        // Incoming entries to add. An entry that is not newer than the stored one is taken out, so
        // the stored entry stays.
        val mutableLines = lines.toMutableList()

        // 公共画线数据中，新版本高的需要更新元数据
        mixedLineVersionSet.forEach { key ->
            val auditIndex = sortedAuditArray.binarySearch(key)
            val newIndex = sortedLineArray.binarySearch(key)
            if (auditIndex >= 0 && newIndex >= 0) {
                val audit = sortedAuditArray[auditIndex]
                val newLine = sortedLineArray[newIndex]
                val auditVersion = audit.version.toIntOrNull() ?: 0
                val newVersion = newLine.version.toIntOrNull() ?: 0
                // Example: stored id 7 version "2" with incoming "3": the stored entry is dropped
                // and the incoming one added. With incoming "2" or "1" the stored one is kept.
                // Incoming ids not stored yet are added as they are.
                if (newVersion > auditVersion) {
                    updateLineMetas.add(audit)
                } else {
                    mutableLines.remove(newLine)
                }
            }
        }

        audits.removeAll(updateLineMetas)
        audits.addAll(mutableLines)

        // The merged metadata uses this delegate's period and page and is persisted through
        // updateMeta after remoteMeta is replaced.
        val originMeta = OriginalMeta(period.toString(), page, audits)

        remoteMeta = originMeta

        MetaDataManager.updateMeta(code, market, period, fileType, originMeta)
    }

    /**
     * 将新增的画线数据同步到服务端
     *
     * @param lineDatas 新增的画线数据
     * @param isFromRetry 是否来自失败重试
     */
    fun addLines(lineDatas: List<LocalBaseLine>, isFromRetry: Boolean = false) {
        // Temporary users only write locally.
        if (DrawLineStorageManager.tempUser) return
        // The user state changes before any filtering, so it is set even when nothing is sent
        // afterwards.
        DrawLineUserManager.updateUserState(
            DrawLineStorageManager.uid,
            DrawLineUserState.DRAW_LINE_USER
        )
        // 过滤掉仅有本地画线ID的线
        val newLinesWithoutId =
            lineDatas.filterNot { BaseLineFileUtil.isInvalidLineId(it.lineId) }

        // Lines without a usable server lineId cannot be described by a LineVersion and are not
        // sent.
        if (newLinesWithoutId.isEmpty()) return

        // Unparseable ids become LineVersion(0).
        val lineVersions = newLinesWithoutId.map { LineVersion(it.lineId.toLongOrNull() ?: 0L) }

        // When offline, first attempts are recorded as add_line errors, which also keeps these
        // lines safe from pushLocalOnlyLines.
        if (!BussinessUtil.isNetworkAvailable()) {
            if (!isFromRetry) {
                DrawLineSyncErrorManager.addLineVersions(
                    code, market, period, page,
                    fileType, "add_line",
                    lineVersions
                )
            }
            return
        }

        // syncHelper receives the full input list along with versions built only from the lines
        // that have a lineId.
        syncHelper.addLines(lineDatas, lineVersions, isFromRetry)
    }

    /**
     * 将删除的画线同步到服务端
     *
     * @param lineIds 需要删除的画线 lineId 集合
     * @param isFromRetry 是否来自失败重试
     */
    fun removeLines(lineIds: List<Long>, isFromRetry: Boolean = false) {
        // Temporary users never sync deletions to the server.
        if (DrawLineStorageManager.tempUser) return

        if (lineIds.isEmpty()) return

        // Versions are built from ids alone, for error recording and for syncHelper.
        val lineVersions = lineIds.map { LineVersion(it) }

        // When offline, first attempts are recorded as delete_line errors, which keeps
        // deleteRemoteOnlyLines from downloading these lines again.
        if (!BussinessUtil.isNetworkAvailable()) {
            if (!isFromRetry) {
                DrawLineSyncErrorManager.addLineVersions(
                    code,
                    market,
                    period,
                    page,
                    fileType,
                    "delete_line",
                    lineVersions
                )
            }
            return
        }

        syncHelper.deleteLines(lineIds, lineVersions, isFromRetry)
    }

    /**
     * 从本地文件中移除指定 localLineId 的线数据
     *
     * @param lineIds 需要移除的 localLineId 集合
     */
    private fun removeLinesById(lineIds: List<Long>) {
        // Removes by localLineId. Id 0 is dropped first, so a line whose localLineId is "0" is
        // never removed here. Example: [0, 12] removes only lines with localLineId "12".
        if (lineIds.isEmpty()) return

        val ids = lineIds
            .map { it.toString() }
            .toHashSet()
            .apply {
                remove("0")
            }

        // Nothing remains after dropping 0, so the file is not rewritten.
        if (ids.isEmpty()) return

        // The file is reloaded, filtered and saved whole; this method does not call startSync
        // itself.
        val data = DrawLineParserUtil.loadRoot(market, code, period, fileType)
        val localLines = data.lines.filterNot { ids.contains(it.localLineId) }
        data.lines.clear()
        data.lines.addAll(localLines)
        DrawLineParserUtil.saveToXmlFile(market, code, period, fileType, data)
    }

    /**
     * 从本地文件中删除指定的 LineVersion 集合
     *
     * @param lines 指定需要删除的 LineVersion 集合
     */
    private fun removeLineVersions(lines: List<LineVersion>) {
        // Matches by server lineId, compared as strings.
        if (lines.isEmpty()) return

        val data = DrawLineParserUtil.loadRoot(market, code, period, fileType)

        //获取匹配的画线
        val filterLines = data.lines.filter { line ->
            lines.any { it.lineId.toString() == line.lineId }
        }

        // Each matched object is removed from the loaded list before saving.
        filterLines.forEach {
            data.lines.remove(it)
        }
        DrawLineParserUtil.saveToXmlFile(market, code, period, fileType, data)
        // The UI is refreshed from the updated file.
        startSync()
    }

    /**
     * 从本地元数据中删除指定的 lineId 集合
     *
     * @param lineIds 指定需要删除的 lineId 集合
     */
    fun removeFromLocalMeta(lineIds: List<Long>) {
        // No change is made when localMeta is null or has no entries.
        if (lineIds.isEmpty()) return

        val meta = localMeta ?: return
        val versions = meta.lines

        if (versions.isNotEmpty()) {
            val newVersions = versions.toMutableList()
            newVersions.removeAll { lineIds.contains(it.lineId) }
            val newMeta = OriginalMeta(meta.period, meta.page, newVersions)
            // The metadata file is saved before the field is replaced, so localMeta matches what
            // is on disk.
            MetaDataManager.saveMetadataFile(code, market, fileType, newMeta)
            localMeta = newMeta
        }
    }

    /**
     * 从远端元数据中删除指定的 lineId 集合
     *
     * @param lineIds 指定需要删除的 lineId 集合
     */
    fun removeFromRemoteMeta(lineIds: List<Long>) {
        // No-op while remote metadata is missing; otherwise the filtered copy is stored and
        // persisted even when no id matched.
        val meta = remoteMeta ?: return
        val newVersions = meta.lines.toMutableList()
        newVersions.removeAll { lineIds.contains(it.lineId) }
        val newMeta = OriginalMeta(meta.period, meta.page, newVersions)
        remoteMeta = newMeta
        MetaDataManager.updateMeta(code, market, period, fileType, newMeta)
    }

    /**
     * 重新下载指定的画线数据
     *
     * @param lineIds 指定需要重新下载的画线数据 lineId 集合
     */
    fun redownloadLines(lineIds: List<Long>) {
        // Only ids that appear in remote metadata are downloaded, using the versions stored there.
        val meta = remoteMeta ?: return
        val metaLines = meta.lines
        if (metaLines.isNullOrEmpty()) return
        val lineVersions = metaLines.filter { lineIds.contains(it.lineId) }
        // Flagged as a retry so a failure here is treated the same way as the other retries.
        downloadLines(lineVersions, true)
    }

    /**
     * 过滤掉远端元数据中不存在的下载画线数据
     *
     * @param downloadLinesBean 下载的画线数据 bean
     */
    fun filterDownload(downloadLinesBean: DownloadLinesBean) {
        // Edits the bean's list in place. When remoteMeta is null nothing is removed.
        val meta = remoteMeta ?: return
        val lineIds = meta.lines.map { it.lineId }.toSet()
        downloadLinesBean.lines.removeAll {
            !lineIds.contains(it.lineId)
        }
    }

    /**
     * 当前画线存储的描述信息
     */
    fun describeTarget(): String {
        // Used as a readable key in logs and diagnostics.
        return "code=$code,market=$market,period=$period,page=$page,fileType=$fileType"
    }

    /**
     * 通过推送对画线数据进行对应的处理，包括新增、删除、更新
     *
     * @param bean 推送的画线数据
     * @param pushTime 推送时间
     */
    override fun applyPush(bean: DrawLinePushBean, pushTime: Long) {
        // Keeps only push entries whose period maps back to this delegate's period; an unparseable
        // period is mapped from 0.
        val periods = bean.lines.filter {
            val newPeriod = PeriodMappingUtil.mapPeriodReverse(it.period.toIntOrNull() ?: 0)
            newPeriod == period
        }
        // Unparseable ids become 0 and stay in the list.
        val lineIds = periods.flatMap { it.lineIds }.map { it.toLongOrNull() ?: 0L }

        if (lineIds.isEmpty()) return

        val changeId = bean.changeId
        // Options 1 and 3 both download; 2 deletes; any other value is ignored.
        when (bean.option) {
            1, 3 -> {
                val lineVersions = lineIds.map { LineVersion(it) }
                // remoteMeta is merged first, so filterDownload keeps the pushed ids when the
                // download comes back.
                updateLocalMeta(lineVersions)

                // 请求服务端的对应的画线数据，并写入到xml文件中
                downloadLines(lineVersions, false, changeId, pushTime)
            }
            2 -> {
                // Deletion needs local ids from the file, so it is handled separately.
                handleDeletePush(lineIds, changeId, pushTime)
            }
        }
    }

    // Delete 推送的处理：计算本地行id -> 从本地/远端元数据移除 -> 从本地文件删除 -> 同步 -> reportPushTime
    private fun handleDeletePush(lineIds: List<Long>, changeId: String, pushTime: Long) {
        // Local lines are found before the metadata is trimmed, by their server lineId in the
        // pushed ids.
        val data = DrawLineParserUtil.loadRoot(market, code, period, fileType)
        val localIds = data.lines.filterNot {
            BaseLineFileUtil.isInvalidLineId(it.lineId) || !lineIds.contains(it.lineId.toLong())
        }
        val localLineIds = localIds.map { it.localLineId.toLong() }
        // Metadata on both sides is trimmed even when no local line matched.
        removeFromLocalMeta(lineIds)
        removeFromRemoteMeta(lineIds)
        // The UI refresh and the push-time report happen only when at least one local line was
        // removed.
        if (localLineIds.isNotEmpty()) {
            removeLinesById(localLineIds)
            startSync()
            syncHelper.statisticalPushTime(changeId, pushTime)
        }
    }


    /**
     * 暂停同步
     */
    override fun pauseSync() {
        // Drops both metadata copies and the cached metadata for this code and market, then
        // rebuilds only local metadata. remoteMeta stays null until a new request answers.
        DrawLineStorageProxyManager.messageProxy?.logDebug(
            "StorageDelegate - ${hashCode()}",
            "execute reset() , code = $code , market = $market , period = $period"
        )

        localMeta = null
        remoteMeta = null

        // 清理掉当前 code ,market 的缓存数据
        val manager = MetaDataManager
        manager.clearMeta(code, market)

        // Stops resetState from retrying until clearAll sets ready back to true.
        ready = false

        // 重新加载本地元数据
        if (!DrawLineStorageManager.tempUser) {
            // Temporary users keep localMeta null.
            localMeta = manager.buildFilteredMeta(code, market, period, fileType)
        }

        // 同步本地文件
        startSync()
    }

    /**
     * 处于维护状态时，重试失败的请求
     */
    override fun resetState() {
        // Retries run only for signed-in users while not paused.
        if (!DrawLineStorageManager.tempUser && ready) {
            handleRequestRetry()
        }
    }


    /**
     * 异步加载画线数据并通知 UI 更新
     */
    @SuppressLint("CheckResult")
    override fun startSync() {
        // loadLines runs on the io scheduler and may itself run maintainLocalFileAndMeta. The
        // result is delivered on the main thread, and the subscription is not stored, so it cannot
        // be cancelled.
        Single.create<List<LocalBaseLine>> { emitter ->
            val lines = loadLines()
            emitter.onSuccess(lines)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The refreshed list goes to onLinesUpdated, which replaces what the UI shows;
                // loadPendingDrawLine uses onLinesAdded instead.
                it?.let { lineData ->
                    uiCallback.onLinesUpdated(lineData)
                }
            }
    }


    /**
     * 初始化本地画线数据
     */
    override fun refresh(forceRefresh: Boolean) {
        // The steps run in this order under the lock: local ids are assigned first so downloads
        // and uploads can map lines, then metadata is requested, unsynced lines are uploaded and
        // failed requests are retried.
        synchronized(lock) {
            DrawLineStorageProxyManager.messageProxy?.logDebug(
                "StorageDelegate - ${hashCode()}",
                "execute init() , code = $code , market = $market , period = $period"
            )

            //设置画线的 ID
            initLineIds()

            //加载元数据
            loadMetadata(forceRefresh)

            //加载本地文件
            loadLocalFile()

            //处理可能存在的请求重试失败问题
            handleRequestRetry()
        }
    }


    override fun hasLocalData(): Boolean {
        // True when the share repository holds a plan for this code, market and period.
        val data = DrawLineStorageManager.shareProxy.repository.containsPlan(code, market, period)
        return data
    }

    /**
     * 加载当前股票的画线数据
     * 临时用户或无方案时加载本地线（并先维护本地文件及元数据），否则加载方案中的线
     *
     * @return 画线数据
     */
    override fun loadLines(): List<LocalBaseLine> {
        // Three outcomes. A temporary user or no plan gives the local file with flagged = false. A
        // plan with a file type other than CrossPeriod gives the plan's lines with flagged = true.
        // A plan with CrossPeriod gives an empty list.
        synchronized(lock) {
            val record = getPlan()
            if (DrawLineStorageManager.tempUser || record == null) {
                // For temporary users this call does nothing, because maintainLocalFileAndMeta
                // checks tempUser itself.
                maintainLocalFileAndMeta()
                val data = DrawLineParserUtil.loadLines(market, code, period, fileType)
                data.forEach {
                    it.flagged = false
                }
                return data
            }
            if (fileType != DrawLineFileType.CrossPeriod) {
                val data = DrawLineParserUtil.loadLinesByPlan(record.planId, record.shareId, period)
                data.forEach {
                    it.flagged = true
                }
                return data
            }
            return ArrayList()
        }
    }

    /**
     * 加载当前股票的画线数据，不维护本地文件及元数据
     *
     * @return 画线数据
     */
    override fun loadPendingLines(): List<LocalBaseLine> {
        // Same selection as loadLines, but without maintainLocalFileAndMeta, so reading does not
        // trigger downloads or removals.
        synchronized(lock) {
            val record = getPlan()
            if (DrawLineStorageManager.tempUser || record == null) {
                val data = DrawLineParserUtil.loadLines(market, code, period, fileType)
                data.forEach {
                    it.flagged = false
                }
                return data
            }
            if (fileType != DrawLineFileType.CrossPeriod) {
                val data = DrawLineParserUtil.loadLinesByPlan(record.planId, record.shareId, period)
                data.forEach {
                    it.flagged = true
                }
                return data
            }
            return ArrayList()
        }
    }

    /**
     * 异步加载目标股票的画线数据，并通知 UI 新增
     */
    @SuppressLint("CheckResult")
    fun loadPendingDrawLine() {
        // Runs on io and reports through onLinesAdded on the main thread.
        Single.create<List<LocalBaseLine>> { emitter ->
            val lines = loadPendingLines()
            emitter.onSuccess(lines)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                it?.let { lineData ->
                    uiCallback.onLinesAdded(lineData)
                }
            }
    }


    /**
     * 恢复维护状态，重新加载元数据和本地文件
     */
    override fun clearAll() {
        // Unlike refresh, this does not take the lock and does not assign local ids. localMeta is
        // rebuilt in loadMetadata unless the user is temporary.
        ready = true
        remoteMeta = null
        MetaDataManager.clearMeta(code, market)

        loadMetadata(false)
        //加载本地文件
        loadLocalFile()
        //处理可能存在的请求重试失败问题
        handleRequestRetry()
    }

    /**
     * 修改指定的画线数据
     *
     * @param line 修改后的画线数据
     */
    override fun removeLine(line: LocalBaseLine) {
        // Wraps the single line in a list for the list version below.
        removeLines(listOf(line))
    }

    /**
     * 修改指定的画线数据列表，写入本地文件并同步到服务端
     *
     * @param lines 修改后的画线数据列表
     */
    override fun removeLines(lines: List<LocalBaseLine>) {
        // Writes the edited lines into the file by localLineId, then picks a sync call. No server
        // id means add. Otherwise an update is sent when local metadata has entries for those ids
        // and at least one version is not blank; else the lines go out as an add.
        if (lines.isEmpty()) return
        // Unparseable ids become 0 and count as not yet synced.
        val lineIds = lines.map { it.lineId.toLongOrNull() ?: 0L }
        // 已同步到云端的线
        val filterLineIds = lineIds.filter { it != 0L }

        replaceLines(lines)

        if (filterLineIds.isEmpty()) {
            addLines(lines, false)
            return
        }

        // 获取到本地元数据中的版本信息
        val filterAudits = localMeta?.lines?.filter { audit ->
            filterLineIds.contains(audit.lineId)
        } ?: emptyList()

        val versions = filterAudits.map { it.version }

        // Example: lineIds ["55"] with a local metadata entry for 55 of version "2": update. With
        // the entry's version blank, or with no entry at all: add.
        if (filterAudits.isNotEmpty() && !BaseLineFileUtil.isAllBlank(versions)) {
            updateLines(filterAudits)
            return
        }
        addLines(lines, false)
    }

    /**
     * 为本地文件中没有 localLineId 的画线分配 ID，并写回本地文件
     */
    private fun initLineIds() {
        // Works on the loaded root directly, so the lines edited below are the ones saved.
        val originData = DrawLineParserUtil.loadRoot(market, code, period, fileType)

        // An empty file is not rewritten.
        if (originData.lines.isEmpty()) return

        // Only lines with an empty localLineId are chosen here; assignTempIds narrows them further
        // with isInvalidLineId.
        val filterLines =
            originData.lines.filter { it.localLineId.isEmpty() }

        assignTempIds(filterLines)

        // 对新存入画线进行历史线宽转换
        transferDefaultLineStyleIfNeed(filterLines)

        // Saved after both the id assignment and the width change.
        DrawLineParserUtil.saveToXmlFile(market, code, period, fileType, originData)
    }

    /**
     * 为 localLineId 无效的画线分配连续的本地 ID
     *
     * @param lines 待处理的画线数据
     */
    private fun assignTempIds(lines: List<LocalBaseLine>) {
        // Reserves one contiguous range sized to the lines that need ids. Example: three such
        // lines and a range starting at 40 get "40", "41", "42".
        if (lines.isEmpty()) return

        val filterLineDatas = lines.filter { BaseLineFileUtil.isInvalidLineId(it.localLineId) }

        val start = DrawLinesIdManager.reserveIdRange(filterLineDatas.size)
        var thisId = start

        filterLineDatas.forEach {
            it.localLineId = "$thisId"
            thisId++
        }
    }

    /**
     * 对本地画线数据进行历史画线样式转换
     *
     * @param filterLineDatas 过滤后的画线数据
     */
    private fun transferDefaultLineStyleIfNeed(filterLineDatas: List<LocalBaseLine>) {
        // Without a configured transfer, widths are left unchanged.
        val drawLineFileDirInterface = DrawLineStorageManager.initConfig.transfer ?: return
        val transfer = HistoryLineTransfer(code, market, period, drawLineFileDirInterface)
        filterLineDatas.forEach { drawLineData ->
            val lineWidth = drawLineData.width.toIntOrNull()
            // A width that is not a number is passed as null, and the converted value is stored
            // back as a string.
            drawLineData.width = transfer.convertWidth(lineWidth).toString()
        }
    }

    /**
     * 向本地文件中新增指定的画线数据数组
     *
     * @param lines 新增的画线数据数组
     */
    override fun addLines(lines: List<LocalBaseLine>) {
        // Server ids are taken before writing, so the stored lines already carry their lineId.
        if (lines.isEmpty()) return
        // Temporary users keep blank ids here, and the addLines call below then returns at its own
        // tempUser check.
        retrieveLineIds(lines)
        writeToLocalXmlFile(lines)

        // The boolean overload does the server sync for lines that now have a valid lineId.
        addLines(lines, false)
    }

    /**
     * 向本地文件中新增指定的画线数据
     *
     * @param lineData 新增的画线数据
     */
    override fun addLine(lineData: LocalBaseLine) {
        // Wraps the single line in a list for the list version.
        addLines(listOf(lineData))
    }

    /**
     * 对指定的线数据列表进行 ID 分配
     *
     * @param lines 需要分配 ID 的线数据列表
     */
    private fun retrieveLineIds(lines: List<LocalBaseLine>) {
        // Temporary users do not get server ids.
        if (DrawLineStorageManager.tempUser) return
        // Any exception from taking or applying ids is caught. Ids already set before the failure
        // stay, and lines without one are picked up later by uploadLocalInitData on the next
        // refresh.
        runCatching {
            // The ids are used by position, one per line.
            val idsToAssign = DrawLinesIdManager.takeIds(lines.size)
            lines.forEachIndexed { index, drawLineData ->
                val nextId = idsToAssign[index]
                drawLineData.lineId = nextId.toString()
            }
        }.onFailure { e ->
            DrawLineStorageProxyManager.messageProxy?.logError(
                DrawLineStorageDelegate::class.java.simpleName, e
            )

            // 分配失败时，重新申请画线ID
            DrawLinesIdManager.resizeIds()
        }
    }

    /**
     * 将画线数据写入本地文件（添加线）
     *
     * @param lines 需要写入本地文件的画线数据
     */
    private fun writeToLocalXmlFile(lines: List<LocalBaseLine>) {
        // The read-modify-write is guarded against concurrent writers. startSync runs after the
        // lock is released, and its loadLines takes the lock again on the io thread.
        synchronized(lock) {
            val originData = DrawLineParserUtil.loadRoot(market, code, period, fileType)
            originData.lines.addAll(lines)
            DrawLineParserUtil.saveToXmlFile(market, code, period, fileType, originData)
        }
        // The UI reloads from the file that now holds the new lines.
        startSync()
    }

    /**
     * 加载本地文件，上传尚未同步的画线
     */
    private fun loadLocalFile() {
        // Temporary users never upload.
        if (DrawLineStorageManager.tempUser) return
        uploadLocalInitData()
    }

    /**
     * 上传本地文件中尚无 lineId 的画线
     */
    private fun uploadLocalInitData() {
        // Lines whose server lineId is missing or invalid are the ones still to upload.
        val rootLine = DrawLineParserUtil.loadRoot(market, code, period, fileType)
        val uploadLines = rootLine.lines.filter { BaseLineFileUtil.isInvalidLineId(it.lineId) }
        if (uploadLines.isEmpty()) return

        // localVersion is replaced with the localLineIds of these lines, so syncMetadata leaves
        // them alone while they upload; an unparseable id is stored as 0.
        localVersion.clear()
        localVersion.addAll(uploadLines.map { it.localLineId.toLongOrNull() ?: 0L })

        runCatching {
            // Ids are set on objects inside rootLine, so addLinesAndSaveRoot receives the root
            // that contains them.
            val idsToAssign = DrawLinesIdManager.takeIds(uploadLines.size)
            uploadLines.forEachIndexed { index, line -> line.lineId = idsToAssign[index].toString() }
            syncHelper.addLinesAndSaveRoot(uploadLines, rootLine)
        }.onFailure { e ->
            DrawLineStorageProxyManager.messageProxy?.logError(
                DrawLineStorageDelegate::class.java.simpleName, e
            )
            // 重新申请画线ID成功后再上传
            DrawLinesIdManager.resizeIds { success ->
                if (success) {
                    retrieveLineIds(uploadLines)
                    syncHelper.addLinesAndSaveRoot(uploadLines, rootLine)
                }
            }
        }
    }

    /**
     * 获取当前股票对应的方案
     */
    private fun getPlan(): PlanBean? {
        // Null means no plan, which sends loadLines to the local file.
        return DrawLineStorageManager.shareProxy.repository.loadPlan(code, market, period)
    }

    /**
     * 删除指定的画线
     *
     * @param localId 本地画线 ID
     * @param remoteId 服务端画线 ID
     */
    override fun bindRemoteId(localId: Long, remoteId: Long) {
        // Wraps both ids in lists for bindRemoteIds.
        bindRemoteIds(listOf(localId), listOf(remoteId))
    }

    /**
     * 从本地文件删除指定本地 ID 的画线，并将服务端 ID 不为 0 的画线删除同步到服务端
     *
     * @param localIds 本地画线 ID 集合
     * @param remoteIds 服务端画线 ID 集合
     */
    override fun bindRemoteIds(localIds: List<Long>, remoteIds: List<Long>) {
        if (localIds.isNotEmpty()) {
            // Local ids go through removeLinesById, which skips id 0 and rewrites the file.
            removeLinesById(localIds)
        }
        if (remoteIds.isNotEmpty()) {
            // Calls the Long overload, which syncs the deletion to the server; id 0 is filtered
            // out first because it names no server line.
            removeLines(remoteIds.filter { it != 0L })
        }
    }

    /**
     * 推送是否属于当前股票、市场及周期
     */
    override fun shouldApplyPush(bean: DrawLinePushBean): Boolean {
        // Example: for a bean with this code and market whose entries map to periods {1, 5}, a
        // delegate with period 5 accepts the push; a code or market mismatch refuses it.
        val periods = bean.lines.map {
            PeriodMappingUtil.mapPeriodReverse(it.period.toIntOrNull() ?: 0)
        }.toSet()
        return code == bean.hqCode && market == bean.market && periods.contains(period)
    }

    /**
     * 重新请求元数据
     */
    override fun stopSync() {
        // Requests remote metadata under the lock, using the same handling as requestMeta.
        synchronized(lock) {
            MetaDataManager.requestRemoteMetadata(
                code,
                market,
                period,
                fileType,
                object : MetaDataCallback {
                    override fun onEmpty() {
                        DrawLineStorageProxyManager.messageProxy?.logDebug(
                            "StorageDelegate - ${hashCode()}",
                            "receive no metadata , code = $code , market = $market , period = $period"
                        )
                        // An empty answer removes synced lines that are not being uploaded.
                        syncMetadata()
                    }

                    override fun onMetaLoaded(metadata: OriginalMeta) {
                        // A loaded answer replaces remoteMeta and starts maintenance under the
                        // lock.
                        remoteMeta = metadata
                        maintainLocalFileAndMeta()
                    }
                },
                0
            )
        }
    }

    override fun setUpdateCallback(callBack: DrawLineUpdateCallback) {
        // Must be called before startSync or loadPendingDrawLine deliver results.
        uiCallback = callBack
    }

    /**
     * 在 io 线程中写入下载好的画线数据，完成后回调
     *
     * @param data 下载的画线数据
     * @param callback 写入完成回调
     */
    @SuppressLint("CheckResult")
    fun applyDownloadAsync(data: DownloadLinesBean, callback: () -> Unit) {
        // The callback runs on the io thread right after the file write. If applyDownload throws,
        // the callback is skipped and the error goes to the emitter.
        Single.create<Unit> {
            applyDownload(data)
            callback()
        }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * 合并指定的画线描述信息到本地元数据，并保存元数据文件
     *
     * @param lineVersions 需要合并的画线描述信息
     */
    fun updateRemoteMeta(lineVersions: List<LineVersion>) {
        // Mirrors updateLocalMeta, but merges into localMeta and saves the metadata file instead
        // of calling updateMeta.
        val oldLineMetas = localMeta?.lines?.toMutableList() ?: mutableListOf()

        // 公共画线数据
        val originLineVersionSet = oldLineMetas.toHashSet()
        val newLineVersionSet = lineVersions.toHashSet()
        val mixedLineVersionSet = hashSetOf<LineVersion>()

        mixedLineVersionSet.addAll(newLineVersionSet)
        mixedLineVersionSet.retainAll(originLineVersionSet)

        // Both arrays are sorted for the binary searches below.
        val sortedAuditArray = oldLineMetas.toTypedArray().apply { sort() }
        val sortedLineArray = lineVersions.toTypedArray().apply { sort() }

        // 被新版本替换的旧 LineVersion
        val updateLineMetas = mutableListOf<LineVersion>()
        val mutableLines = lineVersions.toMutableList()

        // 公共画线数据中，新版本高的需要更新元数据
        mixedLineVersionSet.forEach { key ->
            val auditIndex = sortedAuditArray.binarySearch(key)
            val newIndex = sortedLineArray.binarySearch(key)
            if (auditIndex >= 0 && newIndex >= 0) {
                val audit = sortedAuditArray[auditIndex]
                val newLine = sortedLineArray[newIndex]
                val auditVersion = audit.version.toIntOrNull() ?: 0
                val newVersion = newLine.version.toIntOrNull() ?: 0
                // Example: stored id 9 version "1" with incoming "4": the stored entry is
                // replaced. With incoming "1" the stored one stays and the incoming copy is
                // dropped.
                if (newVersion > auditVersion) {
                    updateLineMetas.add(audit)
                } else {
                    mutableLines.remove(newLine)
                }
            }
        }

        oldLineMetas.removeAll(updateLineMetas)
        oldLineMetas.addAll(mutableLines)

        val auditInfo = OriginalMeta(period.toString(), page, oldLineMetas)
        // The file is saved before localMeta is replaced, so the field matches what is on disk.
        MetaDataManager.saveMetadataFile(code, market, fileType, auditInfo)
        localMeta = auditInfo
    }
}
