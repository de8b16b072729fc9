/*
 * Holds primary and secondary group-model lists, their group index maps, and curve configs, and
 * lets a subclass apply a type. switchType runs applyType on the calling thread, then posts a
 * listener callback through GlobalHandler. The callback carries the primary group index map as
 * applyType left it. The getters return the live maps, so changes made through them are what the
 * listener receives.
 */
package com.evtanix.android.biz_quote.indicator_api.multiple.ab

import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.biz_quote.charts.curve.CurveXmlConfig
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataTechChangeListener
import com.evtanix.android.biz_quote.charts.curve.data.GroupUnitModel
import com.evtanix.android.biz_quote.charts.curve.data.NetModelRequest

/**
 * 应用某个类型, 可通过子handler 来制定应用逻辑
 */
abstract class AbsTechApplyHandler {

    private var techChangeListener: CurveDataTechChangeListener? = null

    private val curveXmlConfigs = HashMap<Int, CurveXmlConfig>()

    /**
     * This live map is what every switchType notification hands to the listener.
     */
    private val primaryGroupIndex: HashMap<Int, HashMap<Int, ArrayList<Int>>> = HashMap()

    private val secondaryGroupIndex: HashMap<Int, HashMap<Int, ArrayList<Int>>> = HashMap()

    private var primaryUnitModels: List<GroupUnitModel>? = null

    private var secondaryUnitModels: List<GroupUnitModel>? = null

    constructor() {
        primaryUnitModels = NetModelRequest.loadGroupModels()
        secondaryUnitModels = NetModelRequest.loadGroupModels()
    }

    private fun notifyListenerAsync() {
        // The listener field is read when the posted block runs, so calling
        // clearTechChangeListener before then suppresses the callback.
        GlobalHandler.post { techChangeListener?.onTechParamsChanged(getPrimaryGroupIndex()) }
    }

    fun getSecondaryUnitModels(): List<GroupUnitModel>? {
        return secondaryUnitModels
    }

    fun getSecondaryGroupIndex(): HashMap<Int, HashMap<Int, ArrayList<Int>>> {
        return secondaryGroupIndex
    }

    fun getCurveXmlConfigs(): HashMap<Int, CurveXmlConfig> {
        return curveXmlConfigs
    }

    fun getPrimaryGroupIndex(): HashMap<Int, HashMap<Int, ArrayList<Int>>> {
        return primaryGroupIndex
    }

    fun getPrimaryUnitModels(): List<GroupUnitModel>? {
        return primaryUnitModels
    }

    fun setTechChangeListener(techChangeListener: CurveDataTechChangeListener) {
        this.techChangeListener = techChangeListener
    }

    fun clearTechChangeListener() {
        this.techChangeListener = null
    }

    fun setSecondaryUnitModels(secondaryUnitModels: List<GroupUnitModel>?) {
        this.secondaryUnitModels = secondaryUnitModels
    }

    fun setPrimaryUnitModels(primaryUnitModels: List<GroupUnitModel>?) {
        this.primaryUnitModels = primaryUnitModels
    }

    abstract fun applyType(type: Int);

    fun switchType(type: Int) {
        // applyType must finish before the notification is posted, so the listener sees the
        // updated index.
        applyType(type)
        notifyListenerAsync()
    }
}
