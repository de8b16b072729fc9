/*
 * Times a page load as named stages and reports the results through the pageload monitor. Stage
 * records live in one insertion-ordered map keyed by stage name, with null names becoming
 * "default". startStage and endStage stamp records with SystemClock.elapsedRealtime, setCost
 * writes a cost directly, and reportStageError appends error codes to a record. The t1 to t5
 * helpers chain stages: startT1 wipes earlier data, and each later start needs the previous stage
 * finished or everything is reset. reportPageLoad gathers the costs, a total "tc" and joined error
 * strings, sends either one error event or one data monitor per cost, then clears the stages;
 * enableMultiStage must come before the bucket and first-dimension setters, which otherwise log a
 * warning and keep nothing.
 */
package com.evtanix.android.monitor.launch.monitor

import android.os.SystemClock
import android.text.TextUtils
import com.evtanix.android.monitor.customize.HXEventMonitor
import com.evtanix.android.monitor.customize.monitor.data.IDataMonitor
import com.evtanix.android.monitor.customize.monitor.data.factory.DataMonitorBuilder
import com.evtanix.android.monitor.launch.bean.CostStageBean
import com.evtanix.android.monitor.launch.monitor.interface_.ICostAction
import com.evtanix.android.monitor.launch.monitor.interface_.IStageCollectAction
import com.evtanix.android.monitor.launch.monitor.interface_.IStageEventAction
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

/**
 * 描述：页面耗时监控
 */
class PageLoadCostMonitor(private val pageName: String?) : IStageCollectAction, ICostAction, IStageEventAction {

    /**
     * Shared by all instances and passed to every PatchProxy.proxy guard in this class; when a
     * guard reports isSupported, the method returns the guard's result (or nothing) instead of
     * running its own body.
     */
    companion object {
        /**
         * changeQuickRedirect:
         *
         * Type: [ChangeQuickRedirect]
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // 是否多阶段
    private var multiStage = false

    // 阶段数据
    private val stages: MutableMap<String, CostStageBean?> = LinkedHashMap()

    // 默认value桶
    private val defaultBucket: IntArray by lazy {
        // Fallback bucket used by getBucket when nothing is stored for a stage, by bucket setters
        // given null, and by every single-stage tc report; it is only created on first access.
        intArrayOf(20, 50, 100, 200, 300, 500, 700, 1000, 1500)
    }

    // 自定义value桶
    private val customBuckets: MutableMap<String, IntArray?> = LinkedHashMap()

    // t1 value桶
    private var t1Bucket: IntArray? = null

    // t2 value桶
    private var t2Bucket: IntArray? = null

    // t3 value桶
    private var t3Bucket: IntArray? = null

    // t4 value桶
    private var t4Bucket: IntArray? = null

    // t5 value桶
    private var t5Bucket: IntArray? = null

    // tc value桶
    private var tcBucket: IntArray? = null

    // 上报策略中的自定义维度名称
    private val dimensionNames = arrayOf(
        "", "", "", // dimension1, dimension2, dimension3，dimension4
        ""
    )

    // 上报策略中的自定义维度值
    private val dimensionValues = arrayOf(
        "", "", "", // dimensionValue1, dimensionValue2, dimensionValue3，dimensionValue4
        ""
    )

    /**
     * @description 启动 t1 阶段
     */
    fun startT1() {
        // Same guard pattern as in the methods below: a supported patch result ends the call
        // before any stage data is touched.
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 41717, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        // Starting t1 begins a fresh measurement, so all stages are dropped first, including tc,
        // custom stages and any recorded errors.
        clearStages()
        startStage("t1")
    }

    /**
     * @description 结束 t1 阶段
     */
    fun finishT1() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 41718, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        // If t1 was never started, endStage still records it as finished, with a cost of 0.
        endStage("t1")
    }

    /**
     * @description 启动 t2 阶段
     */
    fun startT2() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 41719, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        // Chaining rule: t2 may begin only after finishT1. Example: startT1 then startT2 without
        // finishT1 logs a warning, clears every stage (t1 included) and creates no t2; a later
        // finishT2 would then record t2 alone with a cost of 0.
        val isStageFinished = isStageFinished("t1")
        if (!isStageFinished) {
            HXMonitorLogger.logWarn("pageload", "stage t1 is not completed, stop stage t2")
            reset()
            return
        }
        startStage("t2")
    }

    /**
     * @description 结束 t2 阶段
     */
    fun finishT2() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 41720, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        endStage("t2")
    }

    /**
     * @description 启动 t3 阶段
     */
    fun startT3() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 41721, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        // Same chaining as startT2: a missing or unfinished t2 wipes all stages instead of
        // starting t3.
        val isStageFinished = isStageFinished("t2")
        if (!isStageFinished) {
            HXMonitorLogger.logWarn("pageload", "stage t2 is not completed, stop stage t3")
            reset()
            return
        }
        startStage("t3")
    }

    /**
     * @description 结束 t3 阶段
     */
    fun finishT3() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 41722, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        endStage("t3")
    }

    /**
     * @description 启动 t4 阶段
     */
    fun startT4() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 41723, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        // Same chaining rule, one step later: t4 needs a finished t3.
        val isStageFinished = isStageFinished("t3")
        if (!isStageFinished) {
            HXMonitorLogger.logWarn("pageload", "stage t3 is not completed, stop stage t4")
            reset()
            return
        }
        startStage("t4")
    }

    /**
     * @description 结束 t4 阶段
     */
    fun finishT4() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 41724, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        endStage("t4")
    }

    /**
     * @description 启动 t5 阶段
     */
    fun startT5() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 41725, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        // Same chaining rule: t5 needs a finished t4, otherwise the run must start over from
        // startT1.
        val isStageFinished = isStageFinished("t4")
        if (!isStageFinished) {
            HXMonitorLogger.logWarn("pageload", "stage t4 is not completed, stop stage t5")
            reset()
            return
        }
        startStage("t5")
    }

    /**
     * @description 结束 t5 阶段
     */
    fun finishT5() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 41726, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        endStage("t5")
    }

    /**
     * 停止阶段
     */
    override fun endStage(stageName: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(stageName), this, changeQuickRedirect, false, 41728, arrayOf<Class<*>?>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Null names share the "default" entry, as in every other stage lookup here.
        val key = stageName ?: "default"
        // elapsedRealtime counts milliseconds since boot, including deep sleep, so costs are not
        // affected by wall-clock changes.
        val current = SystemClock.elapsedRealtime()
        var itemBean = stages[key]
        // Ending a stage that was never started creates it with start equal to end, so its cost is
        // 0 rather than missing.
        if (null == itemBean) {
            itemBean = CostStageBean(key)
            itemBean.start = current
            stages[key] = itemBean
        }
        itemBean.end = current
        // Example: start 10000 and end 10350 give a cost of 350. If the stage was not restarted,
        // the cost spans from whatever start is still stored.
        itemBean.cost = itemBean.end - itemBean.start
        itemBean.isFinish = true
    }

    /**
     * Creates the record if absent and then sets only start. The end, cost and isFinish values
     * from an earlier finish stay as they were, so a restarted stage still counts as finished
     * until endStage runs again.
     */
    override fun startStage(stageName: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(stageName), this, changeQuickRedirect, false, 41727, arrayOf<Class<*>?>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        val key = stageName ?: "default"
        val current = SystemClock.elapsedRealtime()
        var itemBean = stages[key]
        if (null == itemBean) {
            itemBean = CostStageBean(key)
            stages[key] = itemBean
        }
        itemBean.start = current
    }

    /**
     * Returns the record held in the map itself, so changes a caller makes to it show up in later
     * reports.
     */
    override fun getStage(stageName: String?): CostStageBean? {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(stageName), this, changeQuickRedirect, false, 41743, arrayOf(
            String::class.java), CostStageBean::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as CostStageBean?
        }
        val key = stageName ?: "default"
        return stages[key]
    }

    override fun getCost(stageName: String?): Long {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(stageName), this, changeQuickRedirect, false, 41744, arrayOf(
            String::class.java), Long::class.javaPrimitiveType ?: Long::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Long
        }

        // Gives one of three results: the measured cost when the stage is finished, -1 when it
        // exists but is unfinished, and -2 when no record exists. The inner return leaves getCost
        // directly from inside run, so ?: -2 applies only when getStage returns null.
        return getStage(stageName)?.run {
                // stage exist
            return if (isFinish) cost else -1
        } ?: -2
    }

    /**
     * Marks a stage finished with a given cost and leaves start and end untouched. For example,
     * setCost("tc", 1200) supplies the total directly, and collectTotalCost then uses it instead
     * of its single-stage fallback.
     */
    override fun setCost(stageName: String?, cost: Long) {
        if (PatchProxy.proxy(arrayOf(stageName, cost), this, changeQuickRedirect, false, 41745, arrayOf(
                String::class.java, java.lang.Long.TYPE
            ), Void.TYPE).isSupported) {
            return
        }
        val key = stageName ?: "default"
        var itemBean = stages[key]
        if (null == itemBean) {
            itemBean = CostStageBean(key)
            stages[key] = itemBean
        }
        itemBean.cost = cost
        itemBean.isFinish = true
    }

    /**
     * Errors are attached only to an existing stage and only when errorType is non-empty;
     * otherwise they are just logged and never reach the report.
     */
    override fun reportStageError(stageName: String?, errorType: String?, error: String?) {
        if (PatchProxy.proxy(arrayOf(stageName, errorType, error), this, changeQuickRedirect, false, 41748, arrayOf(
                String::class.java, String::class.java, String::class.java
            ), Void.TYPE).isSupported) {
            return
        }
        var isEmpty = false
        val itemBean = getStage(stageName)
        if (null != itemBean && !errorType.isNullOrEmpty()) {
            // errorType is not empty, append errorType to stage item
            itemBean.errorType = (if (itemBean.errorType.isNullOrEmpty()) "" else (itemBean.errorType + "|")) + errorType
            // The error text is joined the same way, with no leading separator while the stored
            // error is still empty.
            isEmpty = itemBean.error.isNullOrEmpty()

            // append error to stage item
            itemBean.error = (if (isEmpty) "" else (itemBean.error + "|")) + error
            return
        }

        // stageName may not exist or errorType is empty, just print error info
        HXMonitorLogger.logError("pageload", "onStageError(){$stageName may not exist, errorType is $errorType}")
    }

    /**
     * Drops every stage record, including errors and a tc set through setCost; buckets, dimensions
     * and the multi-stage flag are kept.
     */
    override fun reset() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 41746, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        stages.clear()
    }

    /**
     * 开启多阶段上报
     */
    fun enableMultiStage() {
        // This instance has no way back to single-stage mode. The flag changes monitor naming,
        // bucket choice and dimension1 handling in postStageCost and the apply methods.
        multiStage = true
    }

    /**
     * 是否支持多阶段
     */
    fun isMultiStage() = multiStage

    /**
     * In single-stage mode applyDimensionNames forces dimension1's name to "page", so this setter
     * stores nothing unless multi-stage is enabled.
     */
    fun setDimensionName1(dimension: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(dimension), this, changeQuickRedirect, false, 41756, arrayOf<Class<*>?>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!isMultiStage()) {
            HXMonitorLogger.logWarn("pageload", "setDimensionName1(): multiStage false, dimensionName1 is fixed with page")
            return
        }
        dimensionNames[0] = dimension ?: ""
    }

    /**
     * Unlike dimension1, names 2 to 4 are stored in either mode; applyDimensionNames skips any
     * name left empty.
     */
    fun setDimensionName2(dimension: String?) {
        dimensionNames[1] = dimension ?: ""
    }

    fun setDimensionName3(dimension: String?) {
        dimensionNames[2] = dimension ?: ""
    }

    fun setDimensionName4(dimension: String?) {
        dimensionNames[3] = dimension ?: ""
    }

    /**
     * In single-stage mode dimension1's value is always pageName, so this setter has an effect
     * only with multi-stage enabled.
     */
    fun setDimensionValue1(dimension: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(dimension), this, changeQuickRedirect, false, 41757, arrayOf<Class<*>?>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!isMultiStage()) {
            HXMonitorLogger.logWarn("pageload", "setDimensionValue1(): multiStage false, dimensionValue1 is fixed with $pageName")
            return
        }
        dimensionValues[0] = dimension ?: ""
    }

    /**
     * Values 2 to 4 are stored in either mode and applied to every monitor that postStageCost
     * creates, even when they are empty.
     */
    fun setDimensionValue2(dimension: String?) {
        dimensionValues[1] = dimension ?: ""
    }

    fun setDimensionValue3(dimension: String?) {
        dimensionValues[2] = dimension ?: ""
    }

    fun setDimensionValue4(dimension: String?) {
        dimensionValues[3] = dimension ?: ""
    }

    /**
     * @description 客户自定义监控点 value 桶，可以使用此方法 + [getCost] 进行拓展
     */
    fun setCustomStageBucket(stageName: String?, bucket: IntArray?) {
        // Holds buckets for stage names other than t1 to t5 and tc. getBucket checks this map only
        // for those other names, so registering "t1" here has no effect.
        if (PatchProxy.proxy(arrayOf<Any?>(stageName, bucket), this, changeQuickRedirect, false, 41754, arrayOf<Class<*>?>(String::class.java, IntArray::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!isMultiStage()) {
            HXMonitorLogger.logWarn("pageload", "setCustomStageBucket(): multiStage false, use default bucket")
            return
        }
        // A null bucket stores defaultBucket explicitly under the name.
        customBuckets[stageName ?: "default"] = bucket ?: defaultBucket
    }

    /**
     * Per-stage buckets are kept only in multi-stage mode, because single-stage reports always use
     * defaultBucket. Call enableMultiStage first or the bucket is dropped.
     */
    fun setT1Bucket(bucket: IntArray?) {
        if (PatchProxy.proxy(arrayOf<Any?>(bucket), this, changeQuickRedirect, false, 41749, arrayOf<Class<*>?>(IntArray::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!isMultiStage()) {
            HXMonitorLogger.logWarn("pageload", "setT1Bucket(): multiStage false, use default bucket")
            return
        }
        t1Bucket = bucket ?: defaultBucket
    }

    /**
     * Same rules as setT1Bucket, applied to t2.
     */
    fun setT2Bucket(bucket: IntArray?) {
        if (PatchProxy.proxy(arrayOf<Any?>(bucket), this, changeQuickRedirect, false, 41750, arrayOf<Class<*>?>(IntArray::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!isMultiStage()) {
            HXMonitorLogger.logWarn("pageload", "setT2Bucket(): multiStage false, use default bucket")
            return
        }
        t2Bucket = bucket ?: defaultBucket
    }

    /**
     * Same rules as setT1Bucket, applied to t3.
     */
    fun setT3Bucket(bucket: IntArray?) {
        if (PatchProxy.proxy(arrayOf<Any?>(bucket), this, changeQuickRedirect, false, 41751, arrayOf<Class<*>?>(IntArray::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!isMultiStage()) {
            HXMonitorLogger.logWarn("pageload", "setT3Bucket(): multiStage false, use default bucket")
            return
        }
        t3Bucket = bucket ?: defaultBucket
    }

    /**
     * Same rules as setT1Bucket, applied to t4.
     */
    fun setT4Bucket(bucket: IntArray?) {
        if (PatchProxy.proxy(arrayOf<Any?>(bucket), this, changeQuickRedirect, false, 41752, arrayOf<Class<*>?>(IntArray::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!isMultiStage()) {
            HXMonitorLogger.logWarn("pageload", "setT4Bucket(): multiStage false, use default bucket")
            return
        }
        t4Bucket = bucket ?: defaultBucket
    }

    /**
     * Same rules as setT1Bucket, applied to t5.
     */
    fun setT5Bucket(bucket: IntArray?) {
        if (PatchProxy.proxy(arrayOf<Any?>(bucket), this, changeQuickRedirect, false, 41753, arrayOf<Class<*>?>(IntArray::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!isMultiStage()) {
            HXMonitorLogger.logWarn("pageload", "setT5Bucket(): multiStage false, use default bucket")
            return
        }
        t5Bucket = bucket ?: defaultBucket
    }

    /**
     * The tc bucket is used only by multi-stage reports of the total.
     */
    fun setTCBucket(bucket: IntArray?) {
        if (PatchProxy.proxy(arrayOf<Any?>(bucket), this, changeQuickRedirect, false, 41755, arrayOf<Class<*>?>(IntArray::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!isMultiStage()) {
            HXMonitorLogger.logWarn("pageload", "setTCBucket(): multiStage false, use default bucket")
            return
        }
        tcBucket = bucket ?: defaultBucket
    }

    /**
     * @description 获取 value 桶
     */
    private fun getBucket(stageName: String?): IntArray {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(stageName), this, changeQuickRedirect, false, 41742, arrayOf(
            String::class.java), IntArray::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as IntArray
        }
        // Each fixed stage name maps to its own field; any other name, including null read as
        // "default", is looked up in customBuckets. A null from either lookup falls back to
        // defaultBucket, so the result is never null. For example, "t3" with setT3Bucket never
        // called gives defaultBucket.
        return when {
            TextUtils.equals(stageName,
                "t1") -> {
                // t1 bucket
                t1Bucket
            }
            TextUtils.equals(stageName,
                "t2") -> {
                // t2 bucket
                t2Bucket
            }
            TextUtils.equals(stageName,
                "t3") -> {
                // t3 bucket
                t3Bucket
            }
            TextUtils.equals(stageName,
                "t4") -> {
                // t4 bucket
                t4Bucket
            }
            TextUtils.equals(stageName,
                "t5") -> {
                // t5 bucket
                t5Bucket
            }
            TextUtils.equals(stageName,
                "tc") -> {
                // tc bucket
                tcBucket
            }
            else -> {
                // default
                customBuckets[stageName ?: "default"]
            }
        } ?: defaultBucket
    }

    /**
     * @description 发布页面加载耗时信息
     */
    fun reportPageLoad() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 41730, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        // Data is collected before the branch so that an error event carries the costs and the
        // joined error strings together.
        val costs = collectAllData()
        // Any stage with an errorType sends the whole report as one error event, and no per-stage
        // monitor values are recorded in that case.
        if (hasErrors()) {
            // 有上报错误码，发送错误消息
            postErrorInfo(costs)
        } else {
            // 没有上报错误码，发送正常消息
            postInfo(costs)
        }
        // Because the stages are cleared here, a second reportPageLoad with no new stages sends
        // nothing: hasErrors is false and postInfo skips empty data.
        clearStages()
    }

    /**
     * @description 清除各个阶段数据
     */
    private fun clearStages() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 41747, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        // Delegates to reset so that startT1 and reportPageLoad clear the same map in the same
        // way.
        reset()
    }

    /**
     * @description 判断 value 是否是 cost 值
     * @see [CostStageBean.cost]
     */
    private fun isCostEntry(key: String, value: Any?): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf(key, value), this, changeQuickRedirect, false, 41738, arrayOf(
            String::class.java, Any::class.java), Boolean::class.javaPrimitiveType ?: Boolean::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        // Narrows the collected map to numeric stage costs. The error_type and error entries are
        // excluded by key, and any value that is not a Long is excluded by type.
        return !TextUtils.equals(key,
            "error_type") &&
                !TextUtils.equals(key, "error") && value is Long
    }

    /**
     * @description 发送监控数据
     */
    private fun postInfo(data: Map<String, Any?>) {
        if (PatchProxy.proxy(arrayOf<Any>(data), this, changeQuickRedirect, false, 41737, arrayOf<Class<*>?>(MutableMap::class.java), Void.TYPE).isSupported) {
            return
        }
        // An empty map, meaning no stages were recorded, produces neither the debug log nor any
        // monitor record.
        if (data.isNotEmpty()) {
            HXMonitorLogger.logDebug("pageload", "post page load info: " + JSONObject(data))
            // Iteration follows collectAllData's order: stages in the order they were first
            // recorded, then tc.
            for ((key, value) in data) {
                if (isCostEntry(key, value)) {
                    postStageCost(key, value as Long)
                }
            }
        }
    }

    /**
     * @description 上报阶段耗时
     */
    private fun postStageCost(stageName: String, cost: Long) {
        if (PatchProxy.proxy(arrayOf<Any?>(stageName, cost), this, changeQuickRedirect, false, 41739, arrayOf<Class<*>?>(String::class.java, java.lang.Long.TYPE), Void.TYPE).isSupported) {
            return
        }
        // In multi-stage mode every cost, tc included, becomes its own data monitor named
        // pageName_stageName and uses that stage's bucket; for example, page "home" and stage "t2"
        // give "home_t2".
        if (isMultiStage()) {
            // 多阶段上报
            val monitorFactory = HXEventMonitor.getDataMonitorFactory("pageload")
            val builder = DataMonitorBuilder()
            builder.setMonitorName(pageName + "_" + stageName)
            builder.setBuckets(getBucket(stageName))
            applyDimensionNames(builder)
            applyDimensionValues(
                monitorFactory.createMonitor(builder)
            ).record((cost.toInt()))
            return
        }

        // 不支持多阶段时仅上报 tc
        if (!TextUtils.equals(stageName, "tc")) {
            HXMonitorLogger.logWarn("pageload", "postPageLoadCost(){ isSupportMultiStage false, stageName: $stageName, don't post }")
            return
        }

        // 单阶段上报
        val monitorFactory = HXEventMonitor.getDataMonitorFactory("pageload")
        val builder = DataMonitorBuilder()
        builder.setMonitorName("tc")
        builder.setBuckets(defaultBucket)

        applyDimensionNames(builder)
        applyDimensionValues(monitorFactory.createMonitor(builder)).record((cost.toInt()))
    }

    /**
     * @description 上报页面加载错误数据
     */
    private fun postErrorInfo(data: Map<String, Any?>) {
        if (PatchProxy.proxy(arrayOf<Any>(data), this, changeQuickRedirect, false, 41736, arrayOf<Class<*>?>(MutableMap::class.java), Void.TYPE).isSupported) {
            return
        }
        if (data.isNotEmpty()) {
            // 发送错误消息
            HXMonitorLogger.logDebug("pageload", "post page load error info: " + JSONObject(data))
            // Sends the whole collected map, meaning the costs plus error_type and error, as one
            // pageloadError event on the pageload channel.
            HXEventMonitor.onEvent("pageload", "pageloadError", data)
        }
    }

    /**
     * @description 将上报策略维度名称应用到 builder
     */
    private fun applyDimensionNames(builder: DataMonitorBuilder) {
        if (PatchProxy.proxy(arrayOf<Any?>(builder), this, changeQuickRedirect, false, 41740, arrayOf<Class<*>?>(DataMonitorBuilder::class.java), Void.TYPE).isSupported) {
            return
        }
        if (dimensionNames.size < 4) {
            HXMonitorLogger.logError("pageload", "setDimensionNames(){ dimensionNames size less than 4 }")
            return
        }
        // In single-stage mode the first dimension is always named "page", which matches
        // applyDimensionValues setting its value to pageName.
        if (isMultiStage()) {
            // 设置 dimension1
            if (dimensionNames[0].isNotEmpty()) {
                builder.setDimension1(dimensionNames[0])
            }
        } else {
            // dimension1 为 page
            builder.setDimension1("page")
        }

        // 设置 dimension2
        if (dimensionNames[1].isNotEmpty()) {
            builder.setDimension2(dimensionNames[1])
        }

        // 设置 dimension3
        if (dimensionNames[2].isNotEmpty()) {
            builder.setDimension3(dimensionNames[2])
        }
        // 设置 dimension4
        if (dimensionNames[3].isNotEmpty()) {
            builder.setDimension4(dimensionNames[3])
        }
    }

    /**
     * @description 将上报策略维度值应用到 monitor
     */
    private fun applyDimensionValues(monitor: IDataMonitor): IDataMonitor {
        val patchProxyResult = PatchProxy.proxy(arrayOf(monitor), this, changeQuickRedirect, false, 41741, arrayOf(
            IDataMonitor::class.java), IDataMonitor::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as IDataMonitor
        }
        if (dimensionValues.size < 4) {
            HXMonitorLogger.logError("pageload", "setDimensionValues(){ dimensionValues size less than 4 }")
            return monitor
        }

        // the value of dimension1 is page if don't support multi stage
        val dimensionValue1 = if (isMultiStage()) dimensionValues[0] else (pageName ?: "")
        // Values 2 to 4 are set even when empty, unlike the names in applyDimensionNames.
        return monitor.setDimension1(dimensionValue1)
            .setDimension2(dimensionValues[1])
            .setDimension3(dimensionValues[2])
            .setDimension4(dimensionValues[3])
    }

    /**
     * @description 判断是否存在错误阶段
     */
    private fun hasErrors(): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 41735, arrayOfNulls<Class<*>?>(0), Boolean::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }

        // 查找是否存在错误阶段
        if (stages.isNotEmpty()) {
            for ((_, value) in stages) {
                val errorType = value?.errorType
                // 存在错误阶段
                if (!errorType.isNullOrEmpty()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * @description 收集所有数据
     */
    private fun collectAllData(): Map<String, Any?> {
        val patchProxyResult =
            PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 41731, arrayOfNulls<Class<*>?>(0),
                MutableMap::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Map<String, Any?>
        }
        // The merged map holds stage costs first, then tc, then error_type and error. Each later
        // putAll overwrites an earlier entry that has the same key.
        val costs: MutableMap<String, Any?> = LinkedHashMap()

        // 收集 tc 之外的耗时
        costs.putAll(collectCosts())

        // 收集 tc 耗时
        costs.putAll(collectTotalCost())

        // 收集错误信息，如果存在
        costs.putAll(collectErrors())
        return costs
    }

    /**
     * @description 收集错误信息
     */
    private fun collectErrors(): Map<String, Any?> {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 41734, arrayOfNulls<Class<*>?>(0), MutableMap::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as MutableMap<String, Any?>
        }
        // Builds two comma-joined strings with one entry per stage that has an errorType, each
        // entry prefixed by the stage name and a colon.
        val errorInfo: MutableMap<String, Any?> = LinkedHashMap()
        var errorTypeRes = ""
        var errorRes = ""
        for ((_, value) in stages) {
            if (null == value || value.errorType.isNullOrEmpty()) {
                continue
            }
            //     key:t1, value:300
            //     key:error_type, value:t5:3,t2:1,t3:2
            //     key: error, value:t5:3_2,t2:1_2,t3:3_2
            errorTypeRes = (if (errorTypeRes.isEmpty()) "" else "$errorTypeRes,")  + value.name + ":" + value.errorType
            errorRes = (if (errorRes.isEmpty()) "" else "$errorRes,")  + value.name + ":" + value.error
        }
        // Both keys are added only when at least one stage contributed, so a report without errors
        // carries neither key.
        if (errorTypeRes.isNotEmpty() && errorTypeRes.length > 0) {
            errorInfo["error_type"] = errorTypeRes
            errorInfo["error"] = errorRes
        }
        return errorInfo
    }

    /**
     * @description 收集 tc 之外的耗时
     */
    private fun collectCosts(): Map<String, Any?> {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 41732, arrayOfNulls(0), MutableMap::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Map<String, Any?>
        }
        val costs: MutableMap<String, Any?> = LinkedHashMap()
        // Every record except tc contributes, finished or not, so an unfinished stage is reported
        // with whatever cost its record currently holds.
        for ((key, value) in stages) {
            // exclude tc, which is the total cost
            if (TextUtils.equals(key, "tc")) {
                continue
            }
            if (null == value) {
                continue
            }
            costs[value.name] = value.cost
        }
        return costs
    }

    /**
     * @description 收集 tc 耗时
     */
    private fun collectTotalCost(): Map<String, Any?> {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 41733, arrayOfNulls(0), MutableMap::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Map<String, Any?>
        }
        val costs: MutableMap<String, Any?> = LinkedHashMap()

        // 获取 tc 耗时
        val totalCost = stages["tc"]

        // Without an explicit tc record, the total is inferred only when exactly one stage exists.
        // For example, a lone t1 with cost 300 yields tc 300 alongside t1 300; with two or more
        // stages and no tc, no total is reported.
        if (null == totalCost) {
            if (stages.size == 1) {
                // 只有一个阶段
                for ((_, value) in stages) {
                    if (null == value) {
                        continue
                    }
                    costs["tc"] = value.cost
                }
            }
        } else {
            // An explicit tc record always supplies the total, using its stored cost even if it is
            // unfinished.
            costs["tc"] = totalCost.cost
        }
        return costs
    }

    /**
     * @description 获取阶段是否结束
     */
    private fun isStageFinished(stageName: String?): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(stageName), this, changeQuickRedirect, false, 41729, arrayOf<Class<*>?>(String::class.java), Boolean::class.javaPrimitiveType)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        val key = stageName ?: "default"
        val current = stages[key]
        // A missing record counts as unfinished. A record created by endStage or setCost counts as
        // finished even if startStage was never called.
        return null != current && current.isFinish
    }
}
