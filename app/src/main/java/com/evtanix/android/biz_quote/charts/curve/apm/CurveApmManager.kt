/*
 * Tracks chart-curve render runs for performance monitoring, keyed by an instance id. startRun
 * stores a run, and recordStep advances it through steps 2 and 3 while stamping times. A run ends
 * at step 3, through reportDrawResult or through removeRunInfo, and each store is also passed to
 * the monitor. A timer, started with the first stored run and cancelled when removeRunInfo empties
 * the map, purges runs whose request ended more than 3 s ago and reports them as render over-time.
 * One lock guards the map and the timer fields, and each method first lets the patch proxy
 * override it.
 */
package com.evtanix.android.biz_quote.charts.curve.apm

import com.evtanix.android.biz_quote.core.setting.QuoteConfigure
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

object CurveApmManager {
    private const val TAG = "CurveApmManager"

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    // 回收周期500ms
    private const val RECYCLE_PERIOD_MS = 500L

    // 超时3s
    private const val STALE_TIMEOUT_MS = 3000

    // 缓存相关
    private val lock = Any()

    /**
     * instanceID: CurveRunInfo
     */
    private var runInfoMap: HashMap<Int, CurveRunInfo> = HashMap()

    // 定时任务计时器相关
    private var recycleTimer: Timer? = null

    /**
     * Created on first use, so no monitor exists until a store or report needs one.
     */
    private val quoteApmMonitor = lazy { CurveApmMonitor() }

    private var recycleTask: RecycleTask? = null

    private fun getQuoteApmMonitor(): CurveApmMonitor {
        PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6197, arrayOf(), CurveApmMonitor::class.java).let {
            if (it.isSupported) {
                return it.result as CurveApmMonitor
            }
        }
        return quoteApmMonitor.value
    }

    /**
     * APM开关是否开启
     */
    private fun isApmSwitchOn(): Boolean {
        PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6207, arrayOf(), Boolean::class.java).let {
            if (it.isSupported) {
                return it.result as Boolean
            }
        }
        return CurveNeedProxyUtil.curveNeedProxyApi.HeXinUserControlKeys_KEY_SAME_SCREEN_CURVE_APM_isSwitchOn()
    }

    /**
     * 根据条件，决定分时/k曲线是否启用APM
     */
    private fun isCurveApmEnabled(): Boolean {
        PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6206, arrayOf(), Boolean::class.java).let {
            if (it.isSupported) {
                return it.result as Boolean
            }
        }
        return QuoteConfigure.getInstance().isTimeSeqPerfEnabled().let { curveStatisticsEnabled ->
            curveStatisticsEnabled && !CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_isLandscape()
        }
    }

    private fun startRecycleTimer() {
        PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6198, arrayOf(), Void.TYPE).let {
            if (it.isSupported) {
                return
            }
        }

        // An initial delay of 0 runs the first purge at once, then every 500 ms on the Timer's own
        // thread; nothing is scheduled when the switch is off.
        if (isApmSwitchOn()) {
            recycleTask = RecycleTask()
            recycleTimer = Timer()
            recycleTimer?.schedule(recycleTask, 0, RECYCLE_PERIOD_MS)
        }
    }

    private fun cancelRecycleTimer() {
        PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6199, arrayOf(), Void.TYPE).let {
            if (it.isSupported) {
                return
            }
        }

        // Task and timer are both nulled so the next startRun sees recycleTimer == null and builds
        // a fresh pair, since a cancelled Timer cannot be rescheduled.
        recycleTask?.cancel()
        recycleTask = null
        recycleTimer?.cancel()
        recycleTimer?.purge()
        recycleTimer = null
    }

    class RecycleTask : TimerTask() {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun run() {
            PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6208, arrayOf(), Void.TYPE).let {
                if (it.isSupported) {
                    return
                }
            }
            purgeStaleRuns()
        }
    }

    /**
     * Returns true only if both switches are on and the id has no run yet; a duplicate id returns
     * false and keeps the older run.
     */
    fun startRun(id: Int, curveRunInfo: CurveRunInfo): Boolean {
        PatchProxy.proxy(arrayOf(id, curveRunInfo), this, changeQuickRedirect, false, 6200, arrayOf(Int::class.java, CurveRunInfo::class.java), Boolean::class.java).let {
            if (it.isSupported) {
                return it.result as Boolean
            }
        }
        if (!isApmSwitchOn()) {
            return false
        }

        if (!isCurveApmEnabled()) {
            return false
        }

        synchronized(lock) {
            if (runInfoMap[id] == null) {
                putRunInfo(id, curveRunInfo)
                // This runs under the lock, so only one thread can see null here and start the
                // timer.
                if (recycleTimer == null) {
                    startRecycleTimer()
                }
                return true
            }
        }
        return false
    }

    /**
     * 回收一次缓存，清除超时的缓存项
     */
    fun purgeStaleRuns() {
        PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6205, arrayOf(), Void.TYPE).let {
            if (it.isSupported) {
                return
            }
        }

        // The time is read once before locking, so every entry in one pass is judged against the
        // same instant.
        val timeNowMS = System.currentTimeMillis()
        synchronized(lock) {
            val iter: MutableIterator<Map.Entry<Int, CurveRunInfo>> = runInfoMap.iterator()
            while (iter.hasNext()) {
                val entry: Map.Entry<Int, CurveRunInfo> = iter.next()
                // E.g. a request end of 10000 ms and a current time of 13001 ms gives 3001 > 3000,
                // so the run is reported and removed; at 13000 ms it stays.
                if (timeNowMS - entry.value.getRequestEndTime() > STALE_TIMEOUT_MS) {
                    getQuoteApmMonitor().reportRenderOverTime(entry.value)
                    // Removing through the iterator avoids a ConcurrentModificationException
                    // during the loop.
                    iter.remove()
                }
            }
        }
    }

    fun removeRunInfo(id: Int) {
        PatchProxy.proxy(arrayOf(id), this, changeQuickRedirect, false, 6201, arrayOf(Int::class.java), Void.TYPE).let {
            if (it.isSupported) {
                return
            }
        }
        synchronized(lock) {
            runInfoMap.remove(id)
            // Once no runs remain the timer is cancelled; the lock is reentrant, so callers
            // already holding it may call this method.
            if (runInfoMap.size == 0) {
                cancelRecycleTimer()
            }
        }
    }

    fun reportDrawResult(instancedId: Int, curveDrawResult: CurveDrawResult) {
        PatchProxy.proxy(arrayOf(instancedId, curveDrawResult), this, changeQuickRedirect, false,
            6203, arrayOf(Int::class.java, CurveDrawResult::class.java), Void.TYPE).let {
            if (it.isSupported) {
                return
            }
        }
        synchronized(lock) {
            // A draw error is reported only for a known id, but the id is removed either way, and
            // the switches are not checked here.
            val curveRunInfo = runInfoMap[instancedId]
            curveRunInfo?.let { info ->
                getQuoteApmMonitor().reportDrawError(info.getStockCode(), info.getMarketCode(),
                    info.getPeriod(), curveDrawResult)
            }
            removeRunInfo(instancedId)
        }
    }

    /**
     * @return
     * true：表示其操作有效
     * false：表示其操作无效
     */
    fun recordStep(instancedId: Int, stepValue: Int): Boolean {
        PatchProxy.proxy(arrayOf(instancedId, stepValue), this, changeQuickRedirect, false,
            6202, arrayOf(Int::class.java, Int::class.java), Boolean::class.java).let {
            if (it.isSupported) {
                return it.result as Boolean
            }
        }

        if (!isApmSwitchOn()) {
            return false
        }

        if (!isCurveApmEnabled()) {
            return false
        }

        synchronized(lock) {
            val curveRunInfo = runInfoMap[instancedId]
            curveRunInfo?.also {
                // E.g. with stored step 1, recording 2 succeeds, while recording 2 again or
                // recording 1 returns false.
                if (curveRunInfo.getStepInfo() >= stepValue) {
                    // 步骤只会增加，不会减少
                    return false
                }
                val timeMs = System.currentTimeMillis()
                // Step 2 stamps the data-receive time and step 3 the draw-end time; other values
                // only update the step.
                when (stepValue) {
                    2 -> curveRunInfo.setReceiveDataTime(timeMs)
                    3 -> curveRunInfo.setDrawEndTime(timeMs)
                }
                curveRunInfo.setStepInfo(stepValue)
                // Re-putting the same object passes it to the monitor again, so each accepted step
                // is recorded.
                putRunInfo(instancedId, curveRunInfo)
                if (stepValue == 3) {
                    // Step 3 finishes the run, which can also stop the timer.
                    removeRunInfo(instancedId)
                }
                return true
            }
        }
        return false
    }

    /**
     * Takes no lock itself; each caller here invokes it inside synchronized(lock).
     */
    private fun putRunInfo(id: Int, curveRunInfo: CurveRunInfo) {
        PatchProxy.proxy(arrayOf(id, curveRunInfo), this, changeQuickRedirect, false, 6204,
            arrayOf(Int::class.java, CurveRunInfo::class.java), Void.TYPE).let {
            if (it.isSupported) {
                return
            }
        }

        runInfoMap[id] = curveRunInfo
        getQuoteApmMonitor().recordCurveRun(curveRunInfo)
    }
}
