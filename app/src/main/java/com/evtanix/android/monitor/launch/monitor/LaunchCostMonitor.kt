/*
 * Times app launch stages in a map keyed by stage name and reports them as one event. Lifecycle
 * callbacks drive it in pairs: endStage stamps a stage's start and leaves a new stage unfinished,
 * while startStage stamps its end, computes cost and marks it finished, creating the stage at zero
 * cost if absent. Most later callbacks first check that the previous stage finished and otherwise
 * clear the map. resetLaunchCost gathers per-stage costs, a derived total, any errors and extras
 * under the map's lock, sends them through HXEventMonitor, then clears all state; onLaunchReady
 * also clears it at the outset.
 */
package com.evtanix.android.monitor.launch.monitor

import android.text.TextUtils

import com.evtanix.android.monitor.customize.HXEventMonitor
import com.evtanix.android.monitor.launch.bean.CostStageBean
import com.evtanix.android.monitor.launch.monitor.interface_.ILaunchCollectAction
import com.evtanix.android.monitor.launch.monitor.interface_.ILaunchCostAction
import com.evtanix.android.monitor.launch.monitor.interface_.IStageEventAction
import com.evtanix.android.monitor.utils.HXMonitorLogger

import org.json.JSONObject

class LaunchCostMonitor : ILaunchCollectAction, ILaunchCostAction, IStageEventAction {
    /**
     * Keyed by the caller's stage name, while each bean's own name is the report key from
     * toStageKey. The map also serves as the lock for the mutating methods.
     */
    private val stageBeans = mutableMapOf<String,CostStageBean>()

    /**
     * Extra fields merged into the next report; reset3 clears them but reset does not.
     */
    private var extraInfo: MutableMap<String, Any?>? = null

    private var customEventId: String? = null

    /**
     * Maps each stage's report key to its cost, skipping the total so that getTotalCostMap adds it
     * once; for example, Application with cost 350 gives t1=350.
     */
    private fun getStageCosts(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        for ((key, value) in stageBeans) {
            if (TextUtils.equals(key, stageTotalCost) || value == null) {
                continue
            }
            map[value.name] = value.cost
        }
        return map
    }

    /**
     * Only stages with a non-empty errorType contribute, each as a pair of keys suffixed with the
     * report key, such as error_type_t1 and error_t1.
     */
    private fun getStageErrors(): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        for (value in stageBeans.values) {
            if (value == null || value.errorType.isNullOrEmpty()) {
                continue
            }
            val name = value.name

            map["${errorTypeKey}_${name}"] = value.errorType
            map["${errorKey}_${name}"] = value.error
        }
        return map
    }

    /**
     * Known stage names become short report keys; any other name is used unchanged, so a custom
     * stage keeps its own name.
     */
    private fun toStageKey(stageOuterName: String): String {
        return when (stageOuterName) {
            stageApplication -> applicationTimeKey
            stageLogoPage -> logoPageTimeKey
            stageHomePage -> homePageTimeKey
            stageTotalCost -> totalTimeKey
            else -> stageOuterName
        }
    }

    /**
     * Uses a total already set via setCost if one exists; otherwise it derives one and caches it
     * in the map. The result is empty when no total can be built.
     */
    private fun getTotalCostMap(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        if (stageBeans[stageTotalCost] == null) {
            buildTotalStage()?.let {
                stageBeans[stageTotalCost] = it
            }
        }
        stageBeans[stageTotalCost]?.let {
            map[it.name] = it.cost
        }
        return map
    }

    /**
     * Returns null unless both Application and LogoPage have finished. The total runs from
     * Application's start to HomePage's end if HomePage finished, else to LogoPage's end; for
     * example, start 1000, LogoPage end 2000 and HomePage end 2600 give a cost of 1600.
     */
    private fun buildTotalStage(): CostStageBean? {
        val applicationBean = stageBeans[stageApplication]
        if (applicationBean == null || !applicationBean.isFinish) {
            return null
        }
        val start = applicationBean.start
        val logoPageBean = stageBeans[stageLogoPage]
        if (logoPageBean == null || !logoPageBean.isFinish) {
            return null
        }

        // 如果首页数据存在就以首页数据为终点
        val end = stageBeans[stageHomePage]?.let {
            if (it.isFinish) {
                it.end
            }else{
                logoPageBean.end
            }
        } ?: logoPageBean.end

        val totalBean = CostStageBean(toStageKey(stageTotalCost))
        totalBean.start = start
        totalBean.end = end
        totalBean.cost = end - start
        totalBean.isFinish = true
        return totalBean
    }

    /**
     * A null name means the default stage; the result is false when the stage is absent.
     */
    private fun isStageFinished(stageName: String?): Boolean {
        val name = stageName ?: defaultStageName
        return stageBeans[name]?.isFinish == true
    }

    /**
     * Clears the stages plus the extras and custom event id, whereas reset clears the stages only.
     */
    private fun reset3() {
        reset()
        extraInfo = null
        customEventId = null
    }

    /**
     * Null input is ignored; a later value overwrites an earlier one under the same key.
     */
    fun addExtras(kV: Map<String, Any?>?) {
        kV?.let {
            if (extraInfo == null) {
                extraInfo = mutableMapOf()
            }
            extraInfo?.putAll(it)
        }
    }

    /**
     * resetLaunchCost uses this as the event id unless it is empty or some stage has errors.
     */
    fun setCustomEventId(id: String?) {
        customEventId = id
    }

    override fun getStage(stageName: String?): CostStageBean? {
        val name = stageName ?: defaultStageName
        return stageBeans[name]
    }

    /**
     * Returns -1 for a recorded but unfinished stage and -2 for an absent one.
     */
    override fun getCost(stageName: String?): Long {
        val name = stageName ?: defaultStageName
        synchronized(stageBeans) {
            return stageBeans[name]?.let {
                if (it.isFinish) {
                    it.cost
                } else {
                    unfinishedStageCost
                }
            } ?: missingStageCost
        }
    }

    /**
     * Stamps the end with the current time and finishes the stage; a new stage gets a start equal
     * to its end, so its cost is 0.
     */
    override fun startStage(stageName: String?) {
        synchronized(stageBeans) {
            val realTime = System.currentTimeMillis()
            val name = stageName ?: defaultStageName
            if (stageBeans[name] == null) {
                val costBean = CostStageBean(toStageKey(name))
                costBean.start = realTime
                stageBeans[name] = costBean
            }
            stageBeans[name]?.apply {
                end = realTime
                cost = end - start
                isFinish = true
            }
        }
    }

    /**
     * Stamps the start with the current time and leaves isFinish unchanged, so a new stage stays
     * unfinished until startStage runs.
     */
    override fun endStage(stageName: String?) {
        synchronized(stageBeans) {
            val realTime = System.currentTimeMillis()
            val name = stageName ?: defaultStageName
            if (stageBeans[name] == null) {
                stageBeans[name] = CostStageBean(toStageKey(name))
            }
            stageBeans[name]?.apply {
                start = realTime
            }
        }
    }

    /**
     * The call is ignored and logged when the stage is absent or errorType is empty. Repeated
     * errors are joined with |, so timeout followed by crash gives the errorType timeout|crash.
     */
    override fun reportStageError(stageName: String?, errorType: String?, error: String?) {
        val name = stageName ?: defaultStageName

        synchronized(stageBeans) {
            if (stageBeans[name] == null || errorType.isNullOrEmpty()) {
                HXMonitorLogger.logError(launchLogTag,
                    "onStageError(){${stageName} may not exist, errorType is $errorType}"
                )
                return
            }

            stageBeans[name]?.run {
                if (this.errorType.isNullOrEmpty()) {
                    this.errorType = errorType
                    this.error = error
                } else {
                    this.errorType = "${this.errorType}$errorSeparator$errorType"
                    this.error = "${this.error ?: ""}$errorSeparator$error"
                }
            }
        }
    }

    /**
     * Clears the stages only; the extras and custom event id survive.
     */
    override fun reset() {
        synchronized(stageBeans){
            stageBeans.clear()
        }
    }

    /**
     * Sets the cost directly and finishes the stage without touching start or end; setting
     * TotalCost this way overrides the derived total.
     */
    override fun setCost(stageName: String?, cost: Long) {
        synchronized(stageBeans) {
            val name = stageName ?: defaultStageName
            if (stageBeans[name] == null) {
                stageBeans[name] = CostStageBean(toStageKey(name))
            }
            stageBeans[name]?.apply {
                this.cost = cost
                isFinish = true
            }
        }
    }

    /**
     * Finishes the Application timing whose start onLaunchReady stamped.
     */
    override fun onLaunchStart() {
        startStage(stageApplication)
    }

    /**
     * Finishes the LogoPage timing only if Application has finished; otherwise the whole run is
     * dropped.
     */
    override fun onLaunchCancel() {
        if (!isStageFinished(stageApplication)) {
            reset()
            return
        }
        startStage(stageLogoPage)
    }

    /**
     * Begins a fresh run by dropping all previous state, then stamps Application's start.
     */
    override fun onLaunchReady() {
        reset3()
        endStage(stageApplication)
    }

    /**
     * Stamps LogoPage's start once Application has finished; otherwise the stages are cleared.
     */
    override fun onLaunchFinish() {
        if (!isStageFinished(stageApplication)) {
            reset()
            return
        }
        endStage(stageLogoPage)
    }

    /**
     * Requires a finished LogoPage, then creates HomePage as finished with zero cost.
     */
    override fun onFirstFrame() {
        if (!isStageFinished(stageLogoPage)) {
            reset()
            return
        }
        startStage(stageHomePage)
    }

    /**
     * Requires a finished LogoPage, then restamps HomePage's start while leaving its end and cost
     * unchanged.
     */
    override fun onLaunchEnd() {
        if (!isStageFinished(stageLogoPage)) {
            reset()
            return
        }
        endStage(stageHomePage)
    }

    /**
     * Builds and sends the report, then clears all state even when nothing was sent.
     */
    override fun resetLaunchCost() {
        synchronized(stageBeans) {
            // Falls back to the default launch id when no custom id is set.
            var eventId = if (customEventId.isNullOrEmpty()) launchEventId else customEventId!!
            val mapInfo = mutableMapOf<String, Any?>()
            mapInfo.putAll(getStageCosts())
            mapInfo.putAll(getTotalCostMap())
            val errorInfo = getStageErrors()
            // Any stage error switches the event to the error id, overriding a custom one.
            if (errorInfo.isNotEmpty()) {
                mapInfo.putAll(errorInfo)
                eventId = launchErrorEventId
            }
            // Extras are merged last, so they can overwrite stage keys; nothing is sent when there
            // are no costs, totals or errors.
            if (mapInfo.isNotEmpty()) {
                extraInfo?.let {
                    mapInfo.putAll(it)
                }
                val msg = JSONObject(mapInfo).toString()
                HXMonitorLogger.logDebug(launchLogTag, "$eventId: $msg")

                HXEventMonitor.onEvent(launchLogTag, eventId, mapInfo)
            }
            reset3()
        }
    }
}
