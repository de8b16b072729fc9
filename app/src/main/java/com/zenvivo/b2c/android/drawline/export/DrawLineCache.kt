/*
 * Gives callers one object for the drawing-line cache, backed by an ICacheApi implementation that
 * the router registers under DRAW_LINE_CACHE_KEY. The five properties are delegated to bound
 * references of the implementation's own properties. The maps, the editing-line LiveData and the
 * operation stacks are therefore the implementation's instances, shared by every caller and
 * changed in place, and mLastPoint reads and writes pass straight through. Every method forwards
 * its arguments to the same implementation unchanged.
 */
package com.zenvivo.b2c.android.drawline.export

import androidx.lifecycle.MutableLiveData
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.export.api.ICacheApi
import com.sankuai.waimai.router.Router
import java.util.Stack
import java.util.concurrent.ConcurrentHashMap

object DrawLineCache : ICacheApi {

    // The implementation is looked up through the router on first use
    private val apiLazy = lazy {
        Router.getService(ICacheApi::class.java, "DRAW_LINE_CACHE_KEY")
            ?: throw IllegalStateException("ICacheApi.class can not be initialized")
    }

    private fun impl(): ICacheApi = apiLazy.value

    /**
     * The delegate expression impl()::mCacheMap is evaluated when this object is initialized, so
     * the first access to DrawLineCache already performs the router lookup. A missing service
     * therefore shows up as an object initialization failure, not as an error on a later call.
     */
    override val mCacheMap: MutableMap<String, MutableList<BaseLine>> by impl()::mCacheMap

    override val mHistoryCacheMap: MutableMap<String, MutableList<BaseLine>> by impl()::mHistoryCacheMap

    override val mEditingLine: MutableLiveData<BaseLine?> by impl()::mEditingLine

    override val mOperationCache: ConcurrentHashMap<BaseLine, Stack<BaseLine?>> by impl()::mOperationCache

    /**
     * As a var, the bound reference forwards assignments too, so a value or null set here becomes
     * the implementation's mLastPoint.
     */
    override var mLastPoint: KeyPoint? by impl()::mLastPoint

    override fun saveTempLineOperation(line: BaseLine) {
        impl().saveTempLineOperation(line)
    }

    override fun pushEmptyLine() {
        impl().pushEmptyLine()
    }

    override fun canExecuteBackOperation(): Boolean {
        return impl().canExecuteBackOperation()
    }

    override fun backToLastLineOperation(editingLine: BaseLine): BaseLine? {
        return impl().backToLastLineOperation(editingLine)
    }

    override fun syncLocalVisibleState(lines: List<BaseLine>) {
        impl().syncLocalVisibleState(lines)
    }

    override fun clearCacheIfNotComplete() {
        impl().clearCacheIfNotComplete()
    }

    override fun setDirty(normalKey: String, crossPeriodKey: String, dirty: Boolean) {
        impl().setDirty(normalKey, crossPeriodKey, dirty)
    }

    override fun clearTemp(normalKey: String, crossPeriodKey: String) {
        impl().clearTemp(normalKey, crossPeriodKey)
    }

    override fun clearLinesVisibleCache() {
        impl().clearLinesVisibleCache()
    }

    override fun setLinesVisible(lines: MutableList<BaseLine>, isVisible: Boolean) {
        impl().setLinesVisible(lines, isVisible)
    }

    override fun initHistoryCache(crossPeriodKey: String, baseLine: List<BaseLine>) {
        impl().initHistoryCache(crossPeriodKey, baseLine)
    }

    override fun removeHistoryCache() {
        impl().removeHistoryCache()
    }
}
