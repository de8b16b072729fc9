/*
 * Turns saved indicator entries, which are either parameter records or bare keys, into
 * IndicatorItem lists, and converts an IndicatorItem back into a TechParam or a Tech. Each entry
 * is looked up in the local IndicatorConfig map or in the remote metadata service. Matched entries
 * go into the result. Unmatched ones are collected and removed from the caller's list after the
 * loop, so the input list is changed in place. For local records, ENE parameters are normalised
 * first and then merged with the config defaults.
 */
package com.evtanix.android.biz_quote.indicator.techframe.main.helper

import com.evtanix.android.biz_quote.indicator.IndicatorConfig
import com.evtanix.android.biz_quote.indicator.IndicatorItem
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorInfoListService
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dto.TechParam
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.meituan.robust.ChangeQuickRedirect
import java.util.HashMap

/**
 * #Description: 指标数据整合转化
 */
object IndicatorDataAdapter {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun dto2Indicator2(paramList: MutableList<TechParam>?): List<IndicatorItem>? {
        if (paramList.isNullOrEmpty()) return null
        val resultList = mutableListOf<IndicatorItem>()
        val removeList = mutableListOf<TechParam>()
        // Entries without a techKey are skipped, so they are neither returned nor removed. Remote
        // records are resolved through the metadata service, and all others through the local
        // config.
        paramList.forEach { techParam ->
            techParam.techKey ?: return@forEach
            if (techParam.isRemoteTech()) {
                addRemoteTech(techParam, resultList, removeList)
            } else {
                addLocalTech(techParam, resultList, removeList)
            }
        }
        // Removal runs after the loop because removing from paramList while forEach walks it would
        // fail. Each pass removes the first element with the matching key.
        removeList.forEach { techParam ->
            paramList.find { it.techKey == techParam.techKey }?.let {
                paramList.remove(it)
                HXLog.multipleSubsLogger().w("IndicatorDataAdapter",
                    "dto2Indicator():remove not matched techParam={}", it)
            }
        }
        return resultList
    }

    /**
     * Same flow for plain keys: the local config is tried first, then system metadata. Keys that
     * match neither are removed from paramList.
     */
    fun key2Indicator2(paramList: MutableList<String>?): List<IndicatorItem>? {
        if (paramList.isNullOrEmpty()) return null
        val resultList = mutableListOf<IndicatorItem>()
        val removeList = mutableListOf<String>()
        paramList.forEach { addKeyTech(it, resultList, removeList) }
        removeList.forEach { key ->
            paramList.find { it == key }?.let {
                paramList.remove(it)
                HXLog.multipleSubsLogger().w("IndicatorDataAdapter",
                    "key2Indicator():remove not matched key={}", it)
            }
        }
        return resultList
    }

    fun indicator2Dto(indicator: IndicatorItem): TechParam {
        return TechParam(null, indicator.key, indicator.paramMap, type = indicator.type)
    }

    fun indicator2Tech(indicator: IndicatorItem): Tech {
        // The id is the key's hashCode, or 0 when the key is null. A missing name or param map
        // becomes empty.
        val id: Int = indicator.key?.hashCode() ?: 0
        val indicatorTech: Tech.SystemTech = Tech.SystemTech(id,
            indicator.key.orEmpty(),
            indicator.name.orEmpty(),
            indicator.paramMap ?: HashMap())
        return Tech(indicatorTech.techId, indicatorTech.techName, indicatorTech.techKey, 0f,
            type = indicator.type, systemTech = indicatorTech)
    }

    private fun addLocalTech(
      techParam: TechParam,
      resultList: MutableList<IndicatorItem>,
      removeList: MutableList<TechParam>
    ) {
        // Name and isFee come from the config entry. Parameters come from the record, with config
        // defaults filled in by copyParamMap. The type is not passed here.
        IndicatorConfig.getItemMap()[techParam.techKey]?.let {
            val indicatorStruct: IndicatorItem = IndicatorItem(key = it.key,
                name = it.name,
                isFee = it.isFee)
            normalizeEneParam(techParam)
            copyParamMap(it, techParam, indicatorStruct)
            resultList.add(indicatorStruct)
        } ?: removeList.add(techParam)
    }

    private fun addRemoteTech(
      techParam: TechParam,
      resultList: MutableList<IndicatorItem>,
      removeList: MutableList<TechParam>
    ) {
        // The item starts with an empty name and takes its params and type from the record. Name
        // and isFee are filled in only when metadata exists.
        val indicatorStruct: IndicatorItem = IndicatorItem(key = techParam.techKey,
            name = "",
            paramMap = techParam.param,
            type = techParam.type)
        SystemIndicatorInfoListService.getIndicatorMetaData(techParam.techKey)?.let {
            indicatorStruct.name = it.name
            // An item counts as paid when its protocol object yields a non-null isFee.
            indicatorStruct.isFee = it.protocolObj?.isFee != null
            resultList.add(indicatorStruct)
        } ?: removeList.add(techParam)
    }

    private fun normalizeEneParam(techParam: TechParam) {
        // Example: {"ENE_N":"10","X":"1"} becomes {"N":"10"}. The replace call strips every "ENE_"
        // occurrence, not only the prefix. If no key has the prefix, the original map is kept.
        if (techParam.techKey == "ENE" && !techParam.param.isNullOrEmpty()) {
            val paramMap = hashMapOf<String, String>()
            techParam.param?.forEach { (key, value) ->
                if (key.startsWith("ENE_")) {
                    paramMap[key.replace("ENE_", "")] = value
                }
            }
            if (paramMap.isNotEmpty()) {
                techParam.param = paramMap
            }
        }
    }

    private fun copyParamMap(
      defaultIndicator: IndicatorItem,
      techParam: TechParam,
      indicatorStruct: IndicatorItem
    ) {
        // There are three cases. If defaults exist and the record's map is empty, the defaults are
        // copied into a new map that is set on both the record and the item. If defaults exist and
        // the record's map is filled, the record's map is used. If there are no defaults, the
        // record's map is used when it is not null.
        defaultIndicator.paramMap?.takeIf { it.isNotEmpty() }?.let {
            if (techParam.param.isNullOrEmpty()) {
                val paramMap = hashMapOf<String, String>()
                paramMap.putAll(it)
                techParam.param = paramMap
                indicatorStruct.paramMap = techParam.param
            } else {
                indicatorStruct.paramMap = techParam.param
            }
        } ?: techParam.param?.let {
            indicatorStruct.paramMap = techParam.param
        }
    }

    /**
     * #Description: 按key查找本地或系统指标
     */
    private fun addKeyTech(
      key: String,
      resultList: MutableList<IndicatorItem>,
      removeList: MutableList<String>
    ) {
        // The let returns the Boolean from add when a local entry exists, so null here means the
        // key is not local. In that case the metadata service is tried, and the item key comes
        // from the metadata id.
        if (null == IndicatorConfig.getItemMap()[key]?.let {
                resultList.add(IndicatorItem(key = it.key,
                    name = it.name,
                    paramMap = it.paramMap,
                    isFee = it.isFee))
            }) {
            SystemIndicatorInfoListService.getIndicatorMetaData(key)?.let {
                IndicatorItem(key = it.id,
                    name = it.name,
                    isFee = it.protocolObj?.isFee != null).also { dto ->
                    resultList.add(dto)
                }
            } ?: removeList.add(key)
        }
    }

}
