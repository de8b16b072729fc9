/*
 * Keeps the drawing-line caches behind ICacheApi as a singleton router service: lines per key,
 * history lines per cross-period key, the line being edited as LiveData, and one undo stack of
 * snapshots per line. Hiding or showing lines writes their IDs into the shared
 * DrawLineInvisibleCacheImpl map and persists it as JSON to DrawLineSp, and syncLocalVisibleState
 * reads that map back. For undo, saveTempLineOperation pushes duplicates, pushEmptyLine replaces a
 * line's stack with a mode marker, and backToLastLineOperation pops them, changes drawing state,
 * syncs the cloud and refreshes the UI. The init observers clear the undo stacks.
 */
package com.zenvivo.b2c.android.drawline.api_impl

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.zenvivo.b2c.android.drawline.DrawLineBasicManager
import com.zenvivo.b2c.android.drawline.DrawLineHelperCache
import com.zenvivo.b2c.android.drawline.DrawLineState
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.EmptyLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.export.DrawLineApi
import com.zenvivo.b2c.android.drawline.export.DrawLineSp
import com.zenvivo.b2c.android.drawline.export.api.ICacheApi
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.sankuai.waimai.router.annotation.RouterService
import java.util.Stack
import java.util.concurrent.ConcurrentHashMap

/**
 * 缓存相关的一些操作
 **/
@RouterService(key = ["DRAW_LINE_CACHE_KEY"], interfaces = [ICacheApi::class], singleton = true)
class DrawLineCacheImpl : ICacheApi {
    override var mLastPoint: KeyPoint? = null

    /** 按key缓存的画线数据 **/
    override val mCacheMap: MutableMap<String, MutableList<BaseLine>> = ConcurrentHashMap()

    /** 包含以往的所有历史数据 **/
    override val mHistoryCacheMap: MutableMap<String, MutableList<BaseLine>> = ConcurrentHashMap()

    /** 支持撤销，每条画线独享一个历史记录栈 **/
    override val mOperationCache = ConcurrentHashMap<BaseLine, Stack<BaseLine?>>()

    /** 当前正在编辑的线 **/
    override val mEditingLine = MutableLiveData<BaseLine?>()

    /**
     * Both observers use observeForever, so they stay registered for this singleton's lifetime,
     * and each clears every line's undo stack, not only the edited one's.
     */
    init {
        DrawLineState.editingStateLiveData.observeForever {
            // Stacks survive editing-state changes while a line is still selected.
            if (!DrawLineState.isLineSelected()) {
                mOperationCache.clear()
            }
        }

        DrawLineBasicManager.lineTypeLiveData.observeForever {
            mOperationCache.clear()
        }
    }

    /**
     * Each line is keyed by subText and, if non-empty, also by text, always with an empty-string
     * value; hiding a line with subText "a" and text "b" adds both keys, showing it removes both.
     * The whole map is serialized once after the loop.
     */
    override fun setLinesVisible(lines: MutableList<BaseLine>, isVisible: Boolean) {
        // 更新画线显隐，并记录隐藏画线的ID
        lines.forEach {
            it.visible = isVisible
            val invisibleLineMap = DrawLineInvisibleCacheImpl.mLineInvisibleMap
            if (isVisible) {
                invisibleLineMap.remove(it.subText)
                if (it.text.isNotEmpty()) {
                    invisibleLineMap.remove(it.text)
                }
            } else {
                invisibleLineMap[it.subText] = ""
                if (it.text.isNotEmpty()) {
                    invisibleLineMap[it.text] = ""
                }
            }
        }
        // 持久化画线显隐信息
        DrawLineSp.invisibleLineIds = GsonUtils.toJson(DrawLineInvisibleCacheImpl.mLineInvisibleMap)
    }

    override fun syncLocalVisibleState(lines: List<BaseLine>) {
        // 根据本地缓存同步画线显隐状态
        lines.forEach {
            // A line is visible only when neither subText nor a non-empty text is a key, so one
            // matching ID keeps it hidden.
            val invisibleLineMap = DrawLineInvisibleCacheImpl.mLineInvisibleMap
            // 之前是否为隐藏状态:
            // 1.查询当前线的ID
            // 2.查询当前线的另一个ID（非空时）
            // 3.以上2个ID，至少有1个存在本地invisibleLineMap就为隐藏状态
            it.visible = (!invisibleLineMap.containsKey(it.subText) && (!(it.text.isNotEmpty() && invisibleLineMap.containsKey(it.text))))
        }
    }

    override fun clearLinesVisibleCache() {
        // 清除隐藏画线缓存
        DrawLineInvisibleCacheImpl.mLineInvisibleMap.clear()
        DrawLineSp.invisibleLineIds = ""
    }

    override fun backToLastLineOperation(editingLine: BaseLine): BaseLine? {
        val stackTemp = mOperationCache[editingLine]
        // With no snapshot there is nothing to undo: drawing ends and null is returned.
        if (stackTemp.isNullOrEmpty()) {
            DrawLineState.finishDrawing()
            return null
        }
        // 取出上一次保存的画线状态
        val lastLine = stackTemp.pop()
        // 空操作：根据记录的模式恢复画线状态
        if (lastLine is EmptyLine) {
            // Modes come from pushEmptyLine: 3 finishes drawing, 7 also clears the key points
            // before cancelling, any other value restarts drawing.
            when (lastLine.mode) {
                3 -> DrawLineState.finishDrawing()
                7 -> {
                    editingLine.keyPoints.clear()
                    DrawLineState.cancelDrawing()
                }
                else -> DrawLineState.startDrawing()
            }
            notifyUIState()
            return null
        }
        lastLine!!.copyInto(lastLine, editingLine)
        // A restored line failing hasValidPointCount is cancelled and deleted from the cloud only
        // if its subText is non-empty; otherwise the cloud copy is updated or added.
        if (!DrawLineUtils.hasValidPointCount(editingLine)) {
            if (editingLine.subText.isNotEmpty()) {
                DrawLineApi.deleteLineToCloud(editingLine)
            }
            DrawLineState.cancelDrawing()
        } else {
            DrawLineApi.updateOrAddLineToCloud(editingLine)
        }
        notifyUIState()
        return lastLine
    }

    /**
     * Lines under both keys are merged; a missing key adds nothing. Their coordinates are zeroed
     * and they are flagged invalid, while the editing line is only flagged unless it is also in
     * those lists.
     */
    override fun clearTemp(normalKey: String, crossPeriodKey: String) {
        val mData: MutableList<BaseLine> = mutableListOf()
        mCacheMap[normalKey]?.let { mData.addAll(it) }
        mCacheMap[crossPeriodKey]?.let { mData.addAll(it) }
        // 清空所有画线的坐标并标记为脏数据
        mData.forEach {
            it.keyPoints.forEach {p->
                p.pointX = 0f
                p.pointY = 0f
            }
            it.setInvalid(true)
        }
        mEditingLine.value?.let { it.setInvalid(true) }
    }

    /**
     * Same merge as clearTemp, but only the invalid flag is set, to the given value.
     */
    override fun setDirty(normalKey: String, crossPeriodKey: String, dirty: Boolean) {
        val mData: MutableList<BaseLine> = mutableListOf()
        mCacheMap[normalKey]?.let { mData.addAll(it) }
        mCacheMap[crossPeriodKey]?.let { mData.addAll(it) }
        mData.forEach {
            it.setInvalid(dirty)
        }
        mEditingLine.value?.let { it.setInvalid(dirty) }
    }

    /**
     * The stack is created on first use for this line object; each call pushes line.duplicate() on
     * top for backToLastLineOperation to pop.
     */
    override fun saveTempLineOperation(line: BaseLine) {
        // 当前正在修改的线
        val stackTemp = mOperationCache[line] ?: Stack<BaseLine?>().also {
            mOperationCache[line] = it
        }
        val tempLine = line.duplicate()
        stackTemp.push(tempLine)
    }

    override fun clearCacheIfNotComplete() {
        // 编辑线的点数未达到要求时清除
        mEditingLine.value?.run {
            // 根据画线类型找到对应的辅助类
            val type = DrawLineUtils.findLineType(tag)
            val helper = DrawLineHelperCache.getPrimaryHelper(type)
            // Only an exact match keeps the line: with 3 required, both 2 and 4 points clear
            // mEditingLine.
            if (helper.getRequiredPointCount() == keyPoints.size) {
                return // 点数完整，无需清理
            }
            mEditingLine.value = null
        }

    }

    override fun pushEmptyLine() {
        if (DrawLineBasicManager.currentLineType == null) return
        mEditingLine.value?.let {
            // 先压入一个空操作，记录当前模式
            val opStack = Stack<BaseLine?>().apply {
                // Cross-period is checked before selection, so it wins when both hold.
                val mode = when {
                    DrawLineState.isCrossPeriodActive() -> 7
                    DrawLineState.isLineSelected() -> 3
                    else -> 1
                }
                push(EmptyLine(mode))
            }
            mOperationCache[it] = opStack
        }
    }

    override fun canExecuteBackOperation(): Boolean {
        var backStatus: Boolean
        // 没有选中画线时不能撤销操作
        if (!DrawLineState.isLineSelected()) {
            backStatus = false
        } else {
            val editingLine = mEditingLine.value
            if (editingLine == null) {
                backStatus = false
            } else {
                val stack = mOperationCache[editingLine]
                // Cross-period mode allows undo with an empty stack if the line has key points;
                // backToLastLineOperation then just finishes drawing.
                val isBackEnable = !stack.isNullOrEmpty() || (DrawLineState.isCrossPeriodActive() && editingLine.keyPoints.isNotEmpty())
                backStatus = isBackEnable
            }
        }
        return backStatus
    }

    /**
     * Called by backToLastLineOperation after a pop, not on the empty-stack path.
     */
    private fun notifyUIState() {
        DrawLineProxyManager.run {
            basicProxy.refreshState()
            basicProxy.refreshToolbar()
            basicProxy.notifyDraw()
        }
    }

    override fun removeHistoryCache() {
        mHistoryCacheMap.clear()
    }

    override fun initHistoryCache(crossPeriodKey: String, baseLine: List<BaseLine>) {
        mHistoryCacheMap.remove(crossPeriodKey)
        // toMutableList stores a new list, so later changes to the caller's list don't reach the
        // cache, though the lines are shared.
        mHistoryCacheMap[crossPeriodKey] = baseLine.toMutableList()
    }
}
