/*
 * Declares line caches as string-keyed maps of mutable line lists, one current and one history,
 * plus the line under edit as LiveData. A concurrent map from each line to a stack of nullable
 * earlier states backs the undo calls, so lookups depend on how BaseLine defines equality and hash
 * code.
 */
package com.zenvivo.b2c.android.drawline.export.api

import androidx.lifecycle.MutableLiveData
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import java.util.Stack
import java.util.concurrent.ConcurrentHashMap

/**
 * Line caches keyed by String; callers add and remove lines in mCacheMap directly.
 */
interface ICacheApi {
    /** 数据缓存**/
    var mLastPoint: KeyPoint?
    val mCacheMap: MutableMap<String, MutableList<BaseLine>>
    /**
     * Has the same key-to-mutable-list shape as mCacheMap.
     */
    val mHistoryCacheMap: MutableMap<String, MutableList<BaseLine>>

    /** 画线编辑状态（当前正在编辑的线）**/
    val mEditingLine: MutableLiveData<BaseLine?>

    /** 画线操作缓存（标示操作步骤）**/
    val mOperationCache: ConcurrentHashMap<BaseLine, Stack<BaseLine?>>

    fun clearCacheIfNotComplete()

    /**
     * Takes the normal key and the cross-period key as a pair, the same pair setDirty accepts.
     */
    fun clearTemp(
        normalKey: String,
        crossPeriodKey: String,
    )

    /**
     * Takes no key, unlike clearTemp, so its signature does not scope it to one cache entry.
     */
    fun removeHistoryCache()

    /**
     * 更新线的可视状态
     */
    fun setLinesVisible(lines: MutableList<BaseLine>, isVisible: Boolean)

    /**用于保存线操作步骤，方便返回上一步操作**/
    fun saveTempLineOperation(line: BaseLine)

    /** 返回上一步操作**/
    fun backToLastLineOperation(editingLine: BaseLine): BaseLine?

    /** 是否可以执行返回上一步操作**/
    fun canExecuteBackOperation(): Boolean

    /** 清空可视缓存**/
    fun clearLinesVisibleCache()

    /** 同步本地可视状态**/
    fun syncLocalVisibleState(lines: List<BaseLine>)

    /** 用于保存跨周期缓存**/
    fun initHistoryCache(crossPeriodKey: String, baseLine: List<BaseLine>)

    fun pushEmptyLine()

    /** 标记为脏**/
    fun setDirty(normalKey: String, crossPeriodKey: String, dirty: Boolean)
}
