/*
 * Manages chart line drawing for a stock view as one shared object, serving both the drawing and
 * the gesture interfaces. Line lists live in DrawLineCache.mCacheMap under string keys, and the
 * line being edited lives in DrawLineCache.mEditingLine; DrawLineState decides which branch each
 * touch or draw call takes. A press goes to canStartDrawing, which sets the active flag;
 * canDragLine then moves the line, and isGestureActive clears the flag and finishes or saves the
 * line. Incoming line lists pass through updateCache, which filters them, merges point state from
 * the old cache entry and puts the editing line back in. Storage calls go through
 * DrawLineProxyManager.basicProxy, which picks CROSS_PERIOD or NORMAL storage from each line's
 * enabled flag.
 */
package com.zenvivo.b2c.android.drawline

import android.graphics.Canvas
import android.graphics.Rect
import android.view.MotionEvent
import androidx.lifecycle.MutableLiveData
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.ContentLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.line.PolyLine
import com.zenvivo.b2c.android.drawline.data.line.TipsLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.setting.LineTypeBean
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.data.type.StorageType
import com.zenvivo.b2c.android.drawline.export.DrawLineCache
import com.zenvivo.b2c.android.drawline.export.DrawLineSp
import com.zenvivo.b2c.android.drawline.export.api.IDrawingApi
import com.zenvivo.b2c.android.drawline.export.api.IGestureApi
import com.zenvivo.b2c.android.drawline.export.proxy.DrawLineBasicProxy
import com.zenvivo.b2c.android.drawline.helper.AbstractTextHelper
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager
import com.zenvivo.b2c.android.drawline.rule.DrawLineRules
import com.zenvivo.b2c.android.drawline.util.BaseLineUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineToastUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.future.drawlinestorage.core.DrawLinesIdManager
import com.zenvivo.b2c.android.future.drawlinestorage.elk.DrawlineSyncElkUploader
import com.zenvivo.b2c.android.future.drawlinestorage.util.BaseLineFileUtil
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.LocalBaseLine
import com.zenvivo.b2c.android.future.drawlinestorage_model.elk.DrawLineSynElkBean
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.pow

/**
 * 描述：画线封装类管理器
 */
object DrawLineBasicManager : IDrawingApi, IGestureApi {

    // 手势判定的最大距离（像素）
    private const val GESTURE_THRESHOLD = 35

    /**
     * Snapshot of the previous draw parameters, read and overwritten by isParamChanged on each
     * drawLines pass: lastScale holds param.status, lastOffset holds param.mode, lastDataX holds
     * param.ratio and lastDataY holds param.offset. The -1 starting values make the first pass
     * report a change unless the param happens to carry those exact values.
     */
    private var lastFloats: FloatArray? = null
    private var lastScale: Int = -1
    private var lastOffset: Int = -1
    /**
     * The two Rects are updated in place with set, so they keep copies of the coordinates and not
     * references to the param's Rects.
     */
    private var lastClipRect = Rect()
    private var lastViewRect = Rect()
    private var lastDataX: Double = -1.0
    private var lastDataY: Double = -1.0

    // 按下时置为true，抬起时复位
    private val active = AtomicBoolean(false)

    val tipManager: DrawLineTipManager = DrawLineTipManager()

    // |_________________________________JAVA API 调用方法_______________________________________|--

    /**
     * 自动吸附
     */
    private var adsorption = DrawLineSp.isAdsorption

    /**
     * 自动连续画线
     */
    private var continuous = DrawLineSp.isContinuous

    /**
     * 当前画线类型
     */
    var currentLineType: LineType? = null
        set(value) {
            // LiveData.setValue must run on the main thread, so any assignment to currentLineType
            // must run there too.
            field = value
            lineTypeLiveData.value = value
        }

    /**
     * The setter above uses this field even though it is declared later; this is fine because the
     * initial null is not assigned through the setter.
     */
    val lineTypeLiveData = MutableLiveData<LineType?>()

    /**
     * 是否正在画线
     */
    fun isDrawing(): Boolean {
        // This is true only while a line is selected and no cross-period drawing is active. It
        // differs from DrawLineState.isDrawing, which isLineHit uses.
        return !DrawLineState.isCrossPeriodActive() && DrawLineState.isLineSelected()
    }

    /**
     * 获取自动吸附状态
     */
    fun isAdsorption(): Boolean {
        return adsorption
    }

    /**
     * 获取连续画线开关状态
     */
    fun isContinuous(): Boolean {
        return continuous
    }

    /**
     * 设置自动吸附
     *
     * @param isAdsorption 开或关
     */
    fun setAdsorption(isAdsorption: Boolean) {
        adsorption = isAdsorption
    }

    /**
     * 设置连续画线
     *
     * @param isContinuous 开或关
     */
    fun setContinuous(isContinuous: Boolean) {
        continuous = isContinuous
    }

    /**
     * 结束画线
     */
    fun resetEditingState() {
        // Puts the editing state back to 0 and clears the type; the editing line itself is left in
        // the cache.
        DrawLineState.editingStateLiveData.value = 0
        currentLineType = null
    }

    /**
     * 加载画线数据
     *
     * @param baseLines 画线数据模型集合
     */
    fun loadLines(baseLines: List<BaseLine>) {
        // Locked lines go into the cache, and unlocked lines are passed to deleteLinesFromStorage.
        val lockedLines: MutableList<BaseLine> = ArrayList()
        val unLockedLines: MutableList<BaseLine> = ArrayList()
        var key: String? = null
        for (baseLine in baseLines) {
            // The key ends up as the name of the last line in the list, and all locked lines are
            // stored under that one key, replacing any earlier entry. An empty list caches
            // nothing, and the storage call then returns at once.
            key = baseLine.name
            if (baseLine.locked) {
                lockedLines.add(baseLine)
            } else {
                unLockedLines.add(baseLine)
            }
        }
        if (key != null) {
            DrawLineCache.mCacheMap[key] = lockedLines
        }
        deleteLinesFromStorage(unLockedLines)
    }

    @JvmStatic
    fun deleteFromStorage(baseLine: BaseLine) {
        // The call goes on if the line has a valid point count or a non-empty subText. A subText
        // or text that does not parse as a number becomes id 0.
        if (!DrawLineUtils.hasValidPointCount(baseLine) && baseLine.subText.isEmpty()) return
        val localId: Long = baseLine.subText.toLongOrNull() ?: 0L
        val remoteId: Long = baseLine.text.toLongOrNull() ?: 0L
        // The enabled flag picks the storage, the same split used by saveToStorage and
        // updateInStorage.
        if (baseLine.enabled) {
            DrawLineProxyManager.basicProxy.getStorage(StorageType.CROSS_PERIOD)?.bindRemoteId(localId, remoteId)
        } else {
            DrawLineProxyManager.basicProxy.getStorage(StorageType.NORMAL)?.bindRemoteId(localId, remoteId)
        }
    }

    @JvmStatic
    fun deleteLinesFromStorage(lines: List<BaseLine>) {
        // Nothing is sent for an empty list, which also keeps lines[0] below safe.
        if (lines.isEmpty()) return

        // The two lists are filtered on their own and may differ in length: the storage deletes
        // the local ids from the file and the remote ids on the server separately, not as pairs.
        val remoteIds = lines.filter {
            !BaseLineFileUtil.isInvalidLineId(it.text)
        }.map { it.text.toLongOrNull() ?: 0L }
        val localIds = lines.filter {
            !BaseLineFileUtil.isInvalidLineId(it.subText)
        }.map { it.subText.toLongOrNull() ?: 0L }
        // The first line's enabled flag picks one storage for the whole batch, so mixed lists all
        // go to that storage.
        if (lines[0].enabled) {
            DrawLineProxyManager.basicProxy.getStorage(StorageType.CROSS_PERIOD)?.bindRemoteIds(localIds, remoteIds)
        } else {
            DrawLineProxyManager.basicProxy.getStorage(StorageType.NORMAL)?.bindRemoteIds(localIds, remoteIds)
        }
    }

    // |_________________________________DrawTools________________________________________________|--

    /**
     * 刷新缓存
     *
     * @param key        当前股票的Key
     * @param inputLines 待刷新的画线数据
     */
    fun updateCache(key: String, inputLines: List<BaseLine>) {
        // Lines with no key points, with an invalid key point, or whose points all equal the first
        // one are dropped here and reported.
        val lines = filterAbnormalLines(inputLines)
        DrawLineCache.syncLocalVisibleState(lines)

        val editingLine: BaseLine? = DrawLineCache.mEditingLine.value
        val drawLineList = lines.toMutableList()
        // Must run before the cache entry is replaced: it reads the old cached list under key to
        // merge point states into the new lines.
        mergeCachedLines(drawLineList, key)

        // With no editing line, the filtered and merged list simply becomes the new cache entry.
        if (editingLine == null) {
            DrawLineCache.mCacheMap.remove(key)
            DrawLineCache.mCacheMap[key] = drawLineList
        } else {
            val subText: String = editingLine.subText
            if (DrawLineState.isCrossPeriodActive()) {
                // In cross-period drawing the editing line is not in the incoming data yet, so it
                // is appended as an extra entry.
                drawLineList.add(editingLine)
            } else if (subText.isNotEmpty()) {
                // Looks for the incoming line with the same local id (subText) as the editing
                // line. If there is none, the edit is dropped and the state goes back to drawing;
                // if there is one, it is replaced by the editing line's data copied into it.
                var selectedBaseLine: BaseLine? = null
                for (resultBaseLine in lines) {
                    if (resultBaseLine.subText == subText) {
                        selectedBaseLine = resultBaseLine
                        break
                    }
                }
                if (selectedBaseLine == null) {
                    DrawLineCache.mEditingLine.value = null
                    DrawLineState.startDrawing()
                } else {
                    drawLineList.remove(selectedBaseLine)
                    val finalBaseLine = editingLine.copyInto(selectedBaseLine, editingLine)
                    drawLineList.add(finalBaseLine)
                    // If the editing line has an empty subText and cross-period is not active,
                    // neither branch runs and the editing line is not put into the list.
                    DrawLineProxyManager.basicProxy.onDetach()
                }
            }
            DrawLineCache.mCacheMap.remove(key)
            DrawLineCache.mCacheMap[key] = drawLineList
        }

        // A redraw is requested on every path, even when nothing changed.
        DrawLineProxyManager.basicProxy.notifyDraw()
    }

    /**
     * 删除画线
     *
     * @param baseLine baseLine数据模型
     */
    fun removeLine(baseLine: BaseLine) {
        // Removes by equality from the list cached under the line's name, then passes the line to
        // deleteFromStorage.
        DrawLineCache.mCacheMap[baseLine.name]?.remove(baseLine)
        deleteFromStorage(baseLine)

        // Only when the removed line was the one being edited are the editing line and the type
        // cleared, and drawing started again.
        if (DrawLineCache.mEditingLine.value == baseLine) {
            DrawLineCache.mEditingLine.value = null
            DrawLineState.startDrawing()
            currentLineType = null
        }

        // The proxy is destroyed, attached again and then redrawn, in that order.
        DrawLineProxyManager.basicProxy.run {
            onDestroy()
            onAttach()
            notifyDraw()
        }
    }

    /**
     * Declared inside the object, so callers need the object as dispatch receiver. With a base
     * point, every point counts as valid. Otherwise xTime 0 is invalid, any value from 10^13 up is
     * valid, and a smaller value is valid only if its decimal text contains "101010000". For
     * example xTime 5 is invalid.
     */
    fun KeyPoint.isInvalidKeyPoint(basePoint: KeyPoint?): Boolean {
        // 有基准点时不做校验
        if (basePoint != null) return false
        if (xTime == 0L) return true
        return xTime < 10.0.pow(13) && !xTime.toString().contains("101010000")
    }

    /**
     * msg collects one entry per dropped line and is uploaded only if at least one line was
     * removed.
     */
    private fun filterAbnormalLines(resultLines: List<BaseLine>): List<BaseLine> {
        val msg = StringBuilder("find abnormal data : \r\n")
        val filterBaseLine = resultLines.filter { baseLine ->
            if (baseLine.keyPoints.isEmpty()) {
                msg.append("keyPoint list is empty , id = ${baseLine.text} , type = ${baseLine.tag}")
                return@filter false
            }
            // The first point's values are the reference that every point, the first included, is
            // compared against. The first point never mismatches itself.
            val firstKeyPoint = baseLine.keyPoints[0]
            var isEqual = true
            val xTime = firstKeyPoint.xTime
            val yData = firstKeyPoint.yData
            val distance = firstKeyPoint.distance
            for (keyPoint in baseLine.keyPoints) {
                if (keyPoint.isInvalidKeyPoint(baseLine.anchorPoint)) {
                    msg.append("keyPoint is invalid , id = ${baseLine.text} , type = ${baseLine.tag} " +
                            ", xTime = ${keyPoint.xTime} , distance = $distance , yData = $yData")
                    return@filter false
                }
                // 只有一个点时无需比较
                if (baseLine.keyPoints.size == 1) return@filter true
                // Once any key point differs from the first one, the line no longer counts as
                // all-equal.
                isEqual = isEqual && isValidKeyPoint(keyPoint, xTime, yData, distance, baseLine)
            }
            if (isEqual) msg.append("all of keyPoint are equal , id = ${baseLine.text} , type = ${baseLine.tag}")
            // A line is kept only when some comparison found a difference or the dirty-data
            // rule did not ignore it; a line whose points all match the first one is dropped.
            !isEqual
        }
        reportMergeMismatch(resultLines, filterBaseLine, msg)
        return filterBaseLine
    }

    /**
     * This returns true only when the point equals the reference and the dirty-data rule does not
     * ignore the line. So a line where the rule returns true always ends with isEqual false and is
     * kept.
     */
    private fun isValidKeyPoint(keyPoint: KeyPoint, xTime: Long,
                                yData: Double, distance: Int, line: BaseLine): Boolean {
        return !isKeyPointMismatch(keyPoint, xTime, yData, distance) && !DrawLineRules.shouldIgnoreDirtyData(line)
    }

    private fun isKeyPointMismatch(keyPoint: KeyPoint, xTime: Long, yData: Double, distance: Int): Boolean {
        // Doubles are compared exactly, so yData values that differ by rounding count as a
        // mismatch.
        return xTime != keyPoint.xTime || yData != keyPoint.yData || distance != keyPoint.distance
    }

    private fun reportMergeMismatch(resultLines: List<BaseLine>,
                                    filterBaseLine: List<BaseLine>, msg: java.lang.StringBuilder) {
        // The upload happens only when filtering removed at least one line, judged by the change
        // in list size.
        if (resultLines.size != filterBaseLine.size) {
            DrawlineSyncElkUploader.upload(DrawLineSynElkBean("mergeData", "metadata").apply {
                errorMsg = msg.toString()
            })
        }
    }

    private fun mergeCachedLines(
        resultList: MutableList<BaseLine>,
        cacheKey: String
    ) {
        // Keyed by local id (subText). A later line with the same id overwrites an earlier one,
        // and all lines with an empty subText share one entry.
        val resultMap: MutableMap<String, BaseLine?> = HashMap(resultList.size)
        for (resultLine in resultList) {
            resultMap[resultLine.subText] = resultLine
            // handleLineData is applied to every incoming line, duplicates included, before any
            // merge.
            DrawLineRules.handleLineData(resultLine)
        }

        // For each previously cached line whose local id matches a new line, the cached line runs
        // mergePointStates with the new line as first argument.
        DrawLineCache.mCacheMap[cacheKey]?.forEach {
            resultMap[it.subText]?.let { localLine ->
                it.mergePointStates(localLine, it)
            }
        }
    }

    /**
     * 保存画线
     *
     * @param baseLine   数据模型
     * @param forceAdded 为true时作为新线保存
     */
    fun saveLine(baseLine: BaseLine, forceAdded: Boolean = false) {
        // Lines with too few points, unclosed polylines, and text lines with empty content are
        // never saved.
        if (shouldSkipSave(baseLine)) return

        val localBaseLine: LocalBaseLine = BaseLineUtil.toLocalBaseLine(baseLine)
        val basicProxy: DrawLineBasicProxy = DrawLineProxyManager.basicProxy
        // A new local id is reserved and written to both the BaseLine and the already-converted
        // LocalBaseLine, since the conversion ran before the id existed.
        if (isTemporaryLine(baseLine) || forceAdded) {
            val localLineId: Long = DrawLinesIdManager.reserveIdRange(1)
            baseLine.subText = localLineId.toString()
            localBaseLine.localLineId = localLineId.toString()
            saveToStorage(basicProxy, baseLine, localBaseLine)
        } else if (DrawLineState.isLineSelected()) {
            updateInStorage(basicProxy, baseLine, localBaseLine)
        }
    }

    private fun shouldSkipSave(baseLine: BaseLine): Boolean {
        // Checks run in order; the first that matches skips the save.
        if (!DrawLineUtils.hasValidPointCount(baseLine)) return true
        if (baseLine is PolyLine && !baseLine.isClosed) return true
        if (baseLine is TipsLine && baseLine.content.length == 0) return true
        return baseLine is ContentLine && baseLine.content.length == 0
    }

    private fun isTemporaryLine(baseLine: BaseLine): Boolean {
        // A line counts as temporary when it has no local id yet and cross-period drawing is
        // active.
        return baseLine.subText.isEmpty() && DrawLineState.isCrossPeriodActive()
    }

    private fun saveToStorage(basicProxy: DrawLineBasicProxy, baseLine: BaseLine, localBaseLine: LocalBaseLine) {
        // enabled selects the cross-period storage; all other lines go to the normal storage.
        if (baseLine.enabled) {
            basicProxy.getStorage(StorageType.CROSS_PERIOD)?.addLine(localBaseLine)
        } else {
            basicProxy.getStorage(StorageType.NORMAL)?.addLine(localBaseLine)
        }
    }

    /**
     * Given the converted line, this calls removeLine on the storage picked by the enabled flag.
     */
    private fun updateInStorage(basicProxy: DrawLineBasicProxy, baseLine: BaseLine, localBaseLine: LocalBaseLine) {
        if (baseLine.enabled) {
            basicProxy.getStorage(StorageType.CROSS_PERIOD)?.removeLine(localBaseLine)
        } else {
            basicProxy.getStorage(StorageType.NORMAL)?.removeLine(localBaseLine)
        }
    }

    /**
     * 批量保存画线
     *
     * @param lines 数据模型集合
     */
    fun saveLines(lines: List<BaseLine>) {
        val localBaseLines: List<LocalBaseLine> = BaseLineUtil.toLocalBaseLines(lines)
        // An empty conversion result ends the call, which also keeps the index 0 below safe.
        if (localBaseLines.isEmpty()) return

        // The first converted line's isCrossPeriod string picks one storage for the whole batch,
        // which then gets removeLines.
        if (BaseLineUtil.isTrueString(localBaseLines[0].isCrossPeriod)) {
            DrawLineProxyManager.basicProxy.getStorage(StorageType.CROSS_PERIOD)?.removeLines(localBaseLines)
        } else {
            DrawLineProxyManager.basicProxy.getStorage(StorageType.NORMAL)?.removeLines(localBaseLines)
        }
    }

    /**
     * 获取手势选中线段（用于选中效果绘制）
     *
     * @return 选中的baseLine数据模型
     */
    private fun findNearestLine(param: DrawLineParam): BaseLine? {
        // Candidates come from two cache entries: one keyed by the full draw param and one keyed
        // by stock code and market. A line present in both is checked twice, which does not change
        // the minimum.
        val localKey = DrawLineUtils.buildParamKey(param)
        val remoteKey: String = DrawLineUtils.buildLineKey(param.stock.code, param.stock.market)

        val linesToCheck = mutableListOf<BaseLine>()
        DrawLineCache.mCacheMap[localKey]?.let { linesToCheck.addAll(it) }
        DrawLineCache.mCacheMap[remoteKey]?.let { linesToCheck.addAll(it) }

        var nearestLine: BaseLine? = null
        var minDistance = Float.MAX_VALUE

        for (candidate in linesToCheck) {
            // Helpers are shared per line type, so this changes the helper's currentLine,
            // lastPoint, lastX and lastY for later callers.
            val helper = DrawLineHelperCache.getPrimaryHelper(DrawLineUtils.findLineType(candidate.tag)).apply {
                currentLine = candidate
                lastPoint = null
            }

            // Lines that are not both expandable and clippable get Float.MAX_VALUE and can never
            // be chosen.
            val distance = if (candidate.expandable && candidate.clippable) {
                helper.calculateOffset(param)
            } else {
                Float.MAX_VALUE
            }

            helper.apply {
                lastX = param.motionEvent.x
                lastY = param.motionEvent.y
            }

            // The threshold is inclusive, and a tie keeps the earlier line. For distances 20, 12
            // and 40, the line at 12 wins, and 40 is beyond 35 px.
            if (distance <= GESTURE_THRESHOLD && distance < minDistance) {
                nearestLine = candidate
                minDistance = distance
            }
        }

        return nearestLine
    }

    // |_________________________________DrawLineHelper___________________________________________|--

    fun startNewLine(type: LineTypeBean) {
        // The LineTypeBean's index is used as the type name in the lookup.
        val lineType: LineType = DrawLineConfigManager.getLineTypeByName(type.index)
        DrawLineCache.run {
            // 清除未完成（傻瓜式画法没有点完全）的画线
            clearCacheIfNotComplete()
            DrawLineHelperCache.getPrimaryHelper(lineType).run {
                // The helper finishes its previous edit before the drawing state is cancelled. The
                // editing line is then set to whatever currentLine the helper holds after
                // onEditFinished.
                onEditFinished()
            }
            DrawLineState.cancelDrawing()
            mEditingLine.value = DrawLineHelperCache.getPrimaryHelper(lineType).currentLine
            currentLineType = lineType
        }

        // The proxy is destroyed, redrawn and detached in that order once the new line type is in
        // place.
        DrawLineProxyManager.basicProxy.run {
            onDestroy()
            notifyDraw()
            onDetach()
        }
    }

    /**
     * Makes the line the editing line, redraws, and passes it to saveLine, which may give it a new
     * local id if it counts as temporary.
     */
    fun startEditingLine(baseLine: BaseLine) {
        // The editing line is set at once, so notifyDraw and saveLine here see the new editing
        // line.
        DrawLineCache.mEditingLine.value = baseLine
        DrawLineProxyManager.basicProxy.notifyDraw()
        saveLine(baseLine)
    }

    // |_________________________________IDrawingApi______________________________________________|--
    override fun drawLinesBasic(canvas: Canvas, param: DrawLineParam) {
        // Only the editing line is drawn here, through the secondary helper; drawLines leaves it
        // out of its own pass.
        val editingLine = DrawLineCache.mEditingLine.value
        if (editingLine != null) {
            val lineType: LineType = DrawLineConfigManager.getLineTypeByName(editingLine.tag)
            DrawLineHelperCache.getSecondaryHelper(lineType).run {
                currentLine = editingLine
                onDrawFinished(canvas, param)
            }
        }
    }

    /**
     * On a hit, the state moves to finishDrawing, the line becomes the editing line with its type,
     * a toast may show for enabled lines, and the operation-node proxy is told about the
     * selection. It returns false when nothing lies within 35 px.
     */
    private fun selectLineAtPoint(param: DrawLineParam): Boolean {
        val selected = findNearestLine(param)
        if (selected != null) {
            DrawLineState.finishDrawing()
            DrawLineCache.mEditingLine.value = selected
            currentLineType = DrawLineUtils.findLineType(selected.tag)
            showCrossPeriodToast()
            DrawLineProxyManager.operationNodeProxy?.onLineSelected2(selected)
            return true
        }
        return false
    }

    /**
     * This returns true, after resetting the proxy, only when all of these hold: the editing line
     * is text or arrow type, its primary helper is an AbstractTextHelper, any TipsLine content is
     * non-empty, the touch is on the helper, and shouldSkipHit is false.
     */
    private fun tryExitTextEditing(param: DrawLineParam): Boolean {
        val baseLine = DrawLineCache.mEditingLine.value ?: return false
        val helper = DrawLineHelperCache.getPrimaryHelper(DrawLineUtils.findLineType(baseLine.tag))
        if (!DrawLineUtils.isTextOrArrowType(baseLine.tag) || helper !is AbstractTextHelper) return false
        if (baseLine is TipsLine && baseLine.content.isEmpty()) return false
        val touchable = helper.isTouchable(param)
        val skipHit = helper.shouldSkipHit(param)
        if (touchable && !skipHit) {
            DrawLineProxyManager.basicProxy.reset()
            return true
        }
        return false
    }

    private fun continueTempLine(param: DrawLineParam) {
        // Nothing happens when no line type is set. Otherwise the primary helper is pointed at the
        // editing line and enabled, an undo entry is pushed, and the touch is added as a point.
        currentLineType?.let { lineType ->
            DrawLineHelperCache.getPrimaryHelper(lineType).apply {
                val cache = DrawLineCache
                currentLine = cache.mEditingLine.value
                enabled = true
                currentLine?.let { currentLine ->
                    if (currentLine.keyPoints.isNotEmpty()) {
                        // 只有画线点过线， 才缓存撤销操作
                        cache.saveTempLineOperation(currentLine)
                    } else {
                        cache.pushEmptyLine()
                    }

                    addPoint(param)

                    // 取消选中
                    DrawLineProxyManager.operationNodeProxy?.onLineDeselected(currentLine)
                    // 选中点
                    lastPoint?.let { point ->
                        DrawLineProxyManager.operationNodeProxy?.onPointPressed(point, param.motionEvent)
                    }
                }
            }
        }
    }

    /**
     * Step 1 hit-tests the editing line against the 35 px threshold and picks the pressed key
     * point. Step 2 stores an undo entry and the touch position.
     */
    private fun updateEditingLine(param: DrawLineParam) {
        val cacheManager = DrawLineCache
        // 1. 收集已选中的单个点到缓存
        cacheManager.mEditingLine.value?.let { editingLine ->
            val helper = DrawLineHelperCache.getPrimaryHelper(DrawLineUtils.findLineType(editingLine.tag)).apply {
                currentLine = editingLine
                lastPoint = null
            }

            val distance = if (editingLine.expandable && editingLine.clippable) {
                helper.calculateOffset(param)
            } else {
                Float.MAX_VALUE
            }

            // A locked line is only enabled. The return inside the inline let exits
            // updateEditingLine entirely, so step 2 is skipped too.
            if (distance <= GESTURE_THRESHOLD) {
                helper.currentLine?.let { currentLine ->
                    if (currentLine.locked) {
                        helper.apply { enabled = true }
                        return
                    }
                    // 查找离触摸点最近的关键点
                    val selectedPoint: KeyPoint? = DrawLineCalculateUtil.findNearestKeyPoint(
                        param.motionEvent.x, param.motionEvent.y, currentLine
                    )
                    selectedPoint?.let { point ->
                        DrawLineProxyManager.operationNodeProxy?.onPointPressed(point, param.motionEvent)
                    }
                    // The nearest key point, which may be null, is remembered by both the helper
                    // and the cache, and later dragging uses it.
                    helper.lastPoint = selectedPoint
                    cacheManager.mLastPoint = selectedPoint
                }
                helper.apply { enabled = true }
            } else {
                // A touch away from the editing line disables the helper and may clear the editing
                // line. Step 2 reads mEditingLine again for this reason and may then do nothing.
                helper.apply { enabled = false }
                finishEditingOnTouch(null)
            }
        }

        // 2. 收集线的初识构造操作/修改
        cacheManager.mEditingLine.value?.let { editingLine ->
            cacheManager.saveTempLineOperation(editingLine)
            DrawLineHelperCache.getPrimaryHelper(DrawLineUtils.findLineType(editingLine.tag)).apply {
                lastX = param.motionEvent.x
                lastY = param.motionEvent.y
            }
        }
    }

    override fun canStartDrawing(param: DrawLineParam): Boolean {
        // The flag is set on every call, even when false is returned, so canDragLine and
        // isGestureActive treat the gesture as started.
        active.set(true)
        return when {
            DrawLineState.isCrossPeriodActive() -> {
                // In cross-period drawing, a press that isGestureDown reports for the editing line
                // returns false and adds no point.
                if (isEditingLineInRange(param)) return false
                continueTempLine(param)
                true
            }
            DrawLineState.isLineSelected() -> {
                updateEditingLine(param)
                true
            }
            else -> false
        }
    }

    override fun canDragLine(param: DrawLineParam): Boolean {
        // Dragging is ignored until canStartDrawing has set the active flag.
        if (!active.get()) return false
        if (isEditingLineHit(param)) return false
        // True is returned whenever a line is selected, even if no line type or editing line
        // exists and nothing moves.
        if (DrawLineState.isLineSelected()) {
            currentLineType?.let { lineType ->
                DrawLineHelperCache.getPrimaryHelper(lineType).apply {
                    currentLine = DrawLineCache.mEditingLine.value
                    if (currentLine != null) {
                        onMove(param)
                    }
                }
            }
            return true
        }
        return false
    }

    private fun isEditingLineInRange(param: DrawLineParam): Boolean {
        val editingLine = DrawLineCache.mEditingLine.value ?: return false
        return DrawLineRules.isGestureDown(param, param.motionEvent.x, editingLine)
    }

    private fun isEditingLineHit(param: DrawLineParam): Boolean {
        val editingLine = DrawLineCache.mEditingLine.value ?: return false
        return DrawLineRules.isFreeGestureMoved(param, param.motionEvent.x, editingLine)
    }

    // |_________________________________IGestureApi______________________________________________|--
    override fun drawLines(canvas: Canvas, param: DrawLineParam, containsCrossPeriod: Boolean) {
        // Start time for the duration log at the end of the pass.
        val drawStartTime = System.currentTimeMillis()
        val cache = DrawLineCache
        val editingLine = cache.mEditingLine.value
        val localKey = DrawLineUtils.buildParamKey(param)
        val remoteKey = DrawLineUtils.buildLineKey(param.stock.code, param.stock.market)

        val linesToDraw = mutableListOf<BaseLine>()

        // 收集本地缓存
        cache.mCacheMap[localKey]?.let { linesToDraw.addAll(it) }

        // 收集远程缓存（可根据containsCrossPeriod条件判断）
        if (!containsCrossPeriod) {
            cache.mCacheMap[remoteKey]?.let { localLines ->
                linesToDraw.addAll(localLines)
            }
        }

        // The editing line is left out here because drawLinesBasic draws it separately.
        val expandableLines = linesToDraw.filter {
            it.expandable && it.clippable && it != editingLine
        }

        // isParamChanged updates its snapshot, so it must run once per pass. A second call in the
        // same pass would report no change.
        val isParamChanged = isParamChanged(param)

        // 绘制扩展线段
        expandableLines.forEach { line ->
            val lineType = DrawLineUtils.findLineType(line.tag)
            val helper = DrawLineHelperCache.getSecondaryHelper(lineType).apply {
                currentLine = line
            }
            applyDirty(line, isParamChanged)

            // Lines the helper does not report as interactive for this param still get their dirty
            // flag, but they are not drawn.
            if (helper.isLineInteractive(param)) {
                helper.onDrawFinished(canvas, param)
            }
        }

        // 同步正在编辑线段的脏标记
        DrawLineCache.mEditingLine.value?.setInvalid(isParamChanged)

        // Only passes longer than 10 ms are logged.
        val castTime = System.currentTimeMillis() - drawStartTime
        if (castTime > 10) {
            DrawLineProxyManager.messageProxy?.logInfo("drawLines", "drawLines cast $castTime ms")
        }
    }

    private fun isParamChanged(param: DrawLineParam): Boolean {
        var ret = false

        // Line widths are compared by array size only. The !! throws if lineWidths is null after
        // an earlier pass stored an array.
        lastFloats?.let { floats ->
            if (param.lineWidths!!.size != floats.size) ret = true
        }
        if (param.status != lastScale || param.mode != lastOffset) {
            ret = true
        }
        // Rect equality compares the four coordinates. When the clip rect changes, its coordinates
        // are copied so the next pass compares against them. Example: same status and mode with a
        // moved clip rect gives true.
        if (param.clipRect != lastClipRect) {
            lastClipRect.set(param.clipRect)
            ret = true
        }
        if (param.bounds != lastViewRect) {
            lastViewRect.set(param.bounds)
            ret = true
        }
        if (param.ratio != lastDataX || param.offset != lastDataY) {
            ret = true
        }

        // The snapshot is overwritten every time, whatever the result. lastFloats keeps a
        // reference to the param's array, not a copy.
        lastFloats = param.lineWidths
        lastScale = param.status
        lastOffset = param.mode
        lastDataX = param.ratio
        lastDataY = param.offset

        return ret
    }

    private fun applyDirty(line: BaseLine, isDirty: Boolean) {
        // 失效的线不更新脏标记
        if (!line.isInvalid()) line.setInvalid(isDirty)
    }


    /**
     * Draws the history cache entry for the stock. Every expandable and clippable line is marked
     * invalid and drawn on each call, with no interactivity check.
     */
    override fun drawSelectedLines(canvas: Canvas, param: DrawLineParam) {
        val remoteKey: String = DrawLineUtils.buildLineKey(param.stock.code, param.stock.market)
        val remoteLines: MutableList<BaseLine>? = DrawLineCache.mHistoryCacheMap[remoteKey]
        remoteLines?.let { lines ->
            val linesToDraw = lines.filter {
                it.expandable && it.clippable
            }
            // 绘制扩展线段
            linesToDraw.forEach { line ->
                val lineType: LineType = DrawLineConfigManager.getLineTypeByName(line.tag)
                DrawLineHelperCache.getSecondaryHelper(lineType).run {
                    currentLine = line
                    line.setInvalid(true)
                    onDrawFinished(canvas, param)
                }
            }
        }
    }

    override fun isGestureActive(): Boolean {
        // Only the first call after canStartDrawing does any work. The flag is cleared at once, so
        // a repeated call returns false.
        if (!active.get()) return false
        active.set(false)
        when {
            DrawLineState.isCrossPeriodActive() -> {
                // In cross-period drawing, the helper is disabled and told to finish the line that
                // is being edited.
                currentLineType?.let { lineType ->
                    DrawLineHelperCache.getPrimaryHelper(lineType).apply {
                        currentLine = DrawLineCache.mEditingLine.value
                        enabled = false
                        finishLine()
                    }
                }
                return true
            }
            DrawLineState.isLineSelected() -> {
                val editingLine = DrawLineCache.mEditingLine.value
                // With a line selected, an existing editing line is saved; if it is gone, the
                // state goes back to drawing.
                if (editingLine == null) {
                    DrawLineState.startDrawing()
                } else {
                    saveLine(editingLine)
                }
                return true
            }
            else -> return false
        }
    }

    override fun findTouchedLine(param: DrawLineParam): BaseLine? {
        // This uses the same search as line selection, including its changes to the shared helper
        // state.
        return findNearestLine(param)
    }

    override fun isLineHit(param: DrawLineParam): Boolean {
        // The branch order sets priority: cross-period always hits, then a selected text line may
        // exit editing, then plain drawing tries to select a line.
        return when {
            DrawLineState.isCrossPeriodActive() -> true
            DrawLineState.isLineSelected() -> tryExitTextEditing(param)
            DrawLineState.isDrawing() -> selectLineAtPoint(param)
            else -> false
        }
    }

    private fun finishEditingOnTouch(e: MotionEvent?) {
        // With an event, only ACTION_DOWN continues; a null event, as passed from
        // updateEditingLine, skips this check.
        if (e != null && e.action != MotionEvent.ACTION_DOWN) return
        // Clearing runs only while this object's isDrawing holds and an editing line exists.
        if (!isDrawing()) return
        if (DrawLineCache.mEditingLine.value == null) return
        // 取消选中时触发
        DrawLineProxyManager.operationNodeProxy?.onTouchCancel()
        currentLineType = null
        DrawLineCache.mEditingLine.value = null
        DrawLineProxyManager.basicProxy.notifyDraw()
    }

    // 向正在编辑的线追加数据点，点数满足时完成画线
    fun appendPoints(
        points: List<Pair<Long/*datetime*/, Double/*price*/>>,
        param: DrawLineParam,
        callback: () -> Unit
    ) {
        // Without an editing line, the points are dropped and the callback never runs.
        val editingLine = DrawLineCache.mEditingLine.value ?: return
        DrawLineHelperCache.getPrimaryHelper(DrawLineUtils.findLineType(editingLine.tag)).run {
            this.currentLine = editingLine
            // The param is prepared first so that the pixel conversion of each point uses it.
            prepareParam(param)

            points.forEach {
                // Each (time, price) pair becomes a KeyPoint with its pixel position filled in,
                // and the last one added becomes the current point.
                val keyPoint = KeyPoint().apply {
                    this.xTime = it.first
                    this.yData = it.second
                    updatePixelX(this, param)
                    updatePixelY(this, param)
                }

                editingLine.keyPoints.add(keyPoint)
                this.lastPoint = keyPoint
                DrawLineCache.mLastPoint = keyPoint
            }

            val needSize = getRequiredPointCount()
            // The line is finished only when the count matches exactly. For example, with 2
            // required and 1 present, appending 1 point finishes it; appending 2 makes 3 and does
            // not.
            if (editingLine.keyPoints.size == needSize) {
                callback.invoke()
                cacheLine(param, editingLine)
                finishLine()
            }
        }
    }

    private fun showCrossPeriodToast() {
        val editingLine = DrawLineCache.mEditingLine.value
        // The toast shows only when the editing line's enabled flag is set, the same flag that
        // routes lines to cross-period storage.
        if (editingLine != null && editingLine.enabled) {
            DrawLineToastUtil.showToast(R.string.draw_line_show_toast_when_click_cross_period_line)
        }
    }
}
