/*
 * Connects one chart surface, stock and period to a draw-line storage object and passes line
 * changes from that storage to DrawLineDataTransform. load records the stock, period and surface
 * and builds the storage, which takes this helper as its update callback. clear seeds the line
 * cache and then refreshes the storage on a pool thread. save registers an observer with push,
 * cookie and user-status handlers, and sync removes it. Most public entries return early unless
 * DrawLineInit reports setup done; release, getStorage and the two line callbacks do not check
 * this.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.core

import com.evtanix.android.base_common_util.DigitalMarketTransform
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineInit
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineManager
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.interfaces.DrawLineStorageInterface
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.util.DrawLinePeriodMapping
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView
import com.evtanix.hxutils.HexinThreadPool
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.zenvivo.b2c.android.drawline.export.DrawLineCache
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager
import com.zenvivo.b2c.android.drawline.util.DrawLinePeriodHelper
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.future.drawlinestorage.DrawLineStorageManager
import com.zenvivo.b2c.android.future.drawlinestorage_api.core.AbsDrawLineStorage
import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.DrawLineUpdateCallback
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.LocalBaseLine
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.network.DrawLinePushBean
import com.zenvivo.b2c.android.future.drawlinestorage_model.filetype.DrawLineFileType

/**
 * The same instance is both the chart-facing storage interface and the update callback on the
 * storage it creates, so it receives the lines its own storage produces.
 */
internal class DrawLineStorageHelper : DrawLineStorageInterface, DrawLineUpdateCallback {

    private var stockInfo: EQBasicStockInfo? = null
    private var surfaceView: CurveSurfaceView? = null
    /**
     * Stays -1 until load runs; it is turned into a period name through DrawLinePeriodMapping
     * wherever it is used.
     */
    private var period: Int = -1
    /**
     * Stays null if load is skipped or the stock info is invalid, so the safe calls in clear,
     * release and the handlers then do nothing.
     */
    private var storage: AbsDrawLineStorage? = null
    /**
     * Created on the first save and reused after that, so later save calls register again on the
     * same observer.
     */
    private var observer: DrawLineObserver? = null

    override fun load(stockSurface: CurveSurfaceView, info: EQBasicStockInfo?, period: Int) {
        // When the switch is off, nothing is assigned, so fields keep any values from an earlier
        // load.
        if (!isSwitchOn()) return

        stockInfo = info
        this.period = period
        this.surfaceView = stockSurface
        // initStorage reads the stockInfo and period fields, so they must be set before this call.
        initStorage(stockSurface)
    }

    override fun clear() {
        if (!isSwitchOn()) return
        // The cache is seeded on the calling thread before the refresh is queued.
        DrawLineDataTransform.initDrawLineCache2(storage, stockInfo, period)
        HXLog.drawLineLogger().i(
            TAG, "loadCacheAndRequest():code={}, market={}, period={}, surface={}",
            stockInfo?.mStockCode, stockInfo?.mMarket, period, surfaceView
        )

        // requestStorageData reads the storage field when the task runs, so a load in between
        // makes it refresh the newer storage.
        HexinThreadPool.execute3 {
            requestStorageData()
        }
    }

    override fun sync() {
        if (!isSwitchOn()) return
        // 注销监听
        HXLog.drawLineLogger().i(TAG, "removeObserver()")
        // If save has never run, observer is null and this does nothing.
        observer?.removeObserver2()
    }


    override fun release() {
        HXLog.drawLineLogger().i(TAG, "retryErrorRequest()")
        storage?.resetState()
    }

    // 进入屏幕时
    override fun save() {
        val on = isSwitchOn()
        HXLog.drawLineLogger().i(TAG, "onForeground():switch is on={}", on)
        if (!on) return

        if (observer == null) {
            observer = DrawLineObserver()
        }

        observer?.registerObserver2(pushFunc, cookieUpdateHandler, userStatusChangeHandler)
    }

    /**
     * A push counts only if it is non-null, the storage accepts it through shouldApplyPush, and
     * the global DrawLineManager.lineInterface is this helper's surface.
     */
    private val pushFunc: (DrawLinePushBean?) -> Unit = { message ->
        if (message != null && storage?.shouldApplyPush(message) == true) {
            // 还需再次判断当前展示的surface和绘线是相对应的
            if (DrawLineManager.lineInterface == surfaceView) {
                HXLog.drawLineLogger()
                    .d(TAG, "push():is push match, period={}, surface={}", period, surfaceView)
                storage?.stopSync()
            }
        }
    }

    /**
     * 切换周期时清空临时存储的绘线点: the screen points of the cached lines of this stock (its
     * period key and its cross-period key) are zeroed and marked invalid, so they are computed again
     * on the next draw.
     */
    fun clearTempPoints() {
        if (!isSwitchOn()) return
        // Without a prior load there is no stock, so no keys can be built.
        val info = stockInfo ?: return
        // Uses the same market transform as initStorage.
        val market = DigitalMarketTransform.transform(info.mMarket)
        DrawLineCache.clearTemp(
            DrawLineUtils.buildPeriodKey(info.mStockCode, market, DrawLinePeriodMapping.toPeriodName(period)),
            DrawLineProxyManager.basicProxy.buildKey(info.mStockCode, market)
        )
    }

    /**
     * 获取当前的绘线储存对象
     */
    fun getStorage(): AbsDrawLineStorage? {
        return storage
    }

    // 初始化数据存储对象
    private fun initStorage(stockSurface: CurveSurfaceView) {
        HXLog.drawLineLogger().i(
            TAG, "initStorage(): stockName = {}, mPeriod = {}", stockInfo?.mStockCode,
            period
        )
        val stockInfoBean = stockInfo
        // If this check fails, storage is not reassigned, so any storage from an earlier load
        // stays in place.
        if (stockInfoBean != null && stockInfoBean.isStockCodeValiable && stockInfoBean.isMarketIdValiable) {
            // The period goes through two mappings: int to period name, then name to the storage's
            // period code.
            val periodName = DrawLinePeriodMapping.toPeriodName(period)
            val periodCode = DrawLinePeriodHelper.toPeriodCode(periodName)

            val code = stockInfoBean.mStockCode
            val market = stockInfoBean.mMarket

            // One of the two companion codes is chosen by whether CurveConfig treats the surface's
            // rid as special.
            storage = DrawLineStorageManager.createStorage(
                code, DigitalMarketTransform.transform(market),
                periodCode, if (CurveConfig.isSpecialRid(stockSurface.getmRid())) codeWhenRidMatch else codeOtherwise,
                DrawLineFileType.FenshiKLine
            )
            // Without this, onLinesAdded and onLinesUpdated would never be called.
            storage?.setUpdateCallback(this)
        }
    }

    /**
     * 判断绘线开关是否打开
     */
    private fun isSwitchOn(): Boolean = DrawLineInit.isSetupDone()

    override fun onLinesAdded(lines: List<LocalBaseLine>) {
        HXLog.drawLineLogger().i(
            TAG, "onDrawLineUpdateWithoutCompareMeta():list size={}, period={}",
            lines.size,
            DrawLinePeriodMapping.toPeriodName(period)
        )
        // Copies the list because updateDrawLines takes a mutable list; onLinesUpdated does the
        // same and differs only in its log text.
        updateDrawLines(lines.toMutableList())
    }

    override fun onLinesUpdated(lines: List<LocalBaseLine>) {
        HXLog.drawLineLogger().i(
            TAG, "onDrawLineUpdate():list size={}, period={}",
            lines.size,
            DrawLinePeriodMapping.toPeriodName(period)
        )
        updateDrawLines(lines.toMutableList())
    }

    private fun updateDrawLines(list: MutableList<LocalBaseLine>) {
        // Lines that arrive while storage is null are dropped, and the file type comes from the
        // current storage.
        if (storage != null) {
            HXLog.drawLineLogger().i(TAG, "updateDrawLineDataAndDraw()")
            DrawLineDataTransform.updateDrawLineData3(
                storage!!.fileType,
                stockInfo, period, list
            )
        }
    }

    private fun requestStorageData() {
        storage?.refresh(true)
    }

    companion object {
        private const val TAG = "DrawLineStorageHelper"
        private const val codeWhenRidMatch = "109C8"
        private const val codeOtherwise = "C09C8"
    }

    /**
     * When cookies are updated, all stored lines of the current storage are cleared.
     */
    private val cookieUpdateHandler: () -> Unit = {
        HXLog.drawLineLogger().i(TAG, "onCookieUpdate handler, surface={}", surfaceView)
        storage?.clearAll()
    }

    /**
     * A user status change stops syncing on the current storage, the same call a matching push
     * makes.
     */
    private val userStatusChangeHandler: () -> Unit = {
        HXLog.drawLineLogger().i(TAG, "onUserChangeList(), surface={}", surfaceView)
        storage?.stopSync()
    }
}
