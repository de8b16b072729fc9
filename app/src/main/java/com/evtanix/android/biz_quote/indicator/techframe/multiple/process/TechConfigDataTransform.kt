/*
 * Converts a parsed TechConfigData into a main-chart Tech list and sub-chart Tech groups. Both are
 * handed to the data interface that TechDataManager finds for the config's metaData. The single
 * entry point proceeds only when metaData, groupData and subType are all set, and it filters
 * sub-chart params by business permission before converting. Main DTOs come from
 * configData.mainTechList, and the class keeps no state between calls.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.process

import com.evtanix.android.biz_quote.indicator.techframe.multiple.TechDataManager
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.TechDataAdapter
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.TechFilterByPermission
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.TechConfigData
import com.evtanix.ifind.biz.hxlog.util.HXLog

/**
 * 将指标配置数据转换为主图、副图指标列表，并填充到对应的数据接口中
 */
class TechConfigDataTransform {

    companion object{
        @JvmStatic
        fun stuffToDataInterface2(configData: TechConfigData): Boolean {
            // Returns false without touching anything if any of the three is null. Otherwise it
            // returns true, even when no data interface matches the metaData.
            if (configData.metaData != null && configData.groupData != null && configData.subType != null) {
                //过滤权限
                configData.subType?.let { subType ->
                    TechFilterByPermission.filterByBusiness(subType, configData.subParamGroup)
                }
                //解析主图
                val techs = ArrayList<Tech>()
                val dtoMainTechs = configData.mainTechList
                // Main-chart conversion is given no controllers, while the sub-chart conversion
                // below gets both from TechDataManager.
                val mainTechs = TechDataAdapter.dtoToTechs(dtoMainTechs)
                // A null conversion result becomes an empty main list.
                techs.addAll(mainTechs ?: ArrayList())
                //解析副图
                val techGroups = ArrayList<List<Tech>>()

                configData.groupData!!.subGroup?.forEachIndexed { index, techList ->
                    val dtoTechs = techList?.techList
                    val subTechs = TechDataAdapter.dtoToTechs(
                        dtoTechs,
                        TechDataManager.getPlatformTechController(),
                        TechDataManager.getOperateController()
                    )
                    // A null group result becomes an empty placeholder so positions stay aligned
                    // with subGroup; an empty non-null result is kept without a warning.
                    if (subTechs != null) {
                        techGroups.add(subTechs)
                    } else {
                        techGroups.add(ArrayList())
                        HXLog.multipleSubsLogger().w(TAG, "stuffToDataInterface():subIndex={}, empty data", index)
                    }
                }
                //集合转换
                val dataInterface = TechDataManager.getDataInterfaceByMeta(configData.metaData)
                // Both lists are set only when an interface is found; otherwise the converted data
                // is dropped.
                dataInterface?.let {
                    it.setTechs(techs)
                    it.setTechGroups(techGroups)
                }
                return true
            }
            return false
        }
        private const val TAG = "TechConfigDataTransform"
    }

}
