/*
 * Builds the full indicator list from two sources reached through TechDataManager: the installed
 * platform indicators and the operations configuration list. Installed entries are mapped to Tech
 * first. Operations entries are appended only when their metric id is not already installed and
 * hasCover() is true, so an installed entry wins when both share an id.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.process

import com.evtanix.android.biz_quote.indicator.techframe.multiple.TechDataManager
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.MetricOperateData
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.android.biz_quote.tech_api.IAllTechProcess

/**
 * 指标数据合并
 */
class TechOperateDataMerger : IAllTechProcess{


    /**
     * Each installed entry is keyed "PFT_" plus its id minus 100000; e.g. id 100023 gives
     * "PFT_23".
     */
    override fun getAllTechs(): List<Tech> {

        // 平台指标列表
        val installTechList = mutableListOf<Tech>()
        val installList = TechDataManager.getPlatformTechController().techInstalls
        installList?.let {
            for (tech in it) {
                val tech2 = Tech(techId = tech.id, techName = tech.name?:"", techKey = "PFT_" + (tech.id - 100000),version = tech.nowVersion, isFee = tech.isFee,
                    isPermission = tech.isPermission())
                installTechList.add(tech2)
            }
        }
        val operateList = TechDataManager.getOperateController().getOperateList()

        // When there is no operations data, the installed list is returned as built.
        return if(operateList.isNullOrEmpty()){
            installTechList
        } else{
            mergeTechs(operateList, installTechList)
        }



    }

    /**
     * 合并运营数据到指标列表
     */
    private fun mergeTechs(
        operateList: List<MetricOperateData>,
        installTechList: List<Tech>
    ): List<Tech> {
        // Installed entries come first, with operations-only entries after them.
        val result = mutableListOf<Tech>()
        result.addAll(installTechList)
        result.addAll(buildOperateTechs(operateList,installTechList))
        return result
    }

    /**
     * 构造运营配置指标对象 Tech
     */
    fun buildOperateTechs(operateList: List<MetricOperateData>, installTechList: List<Tech>): List<Tech>{
        val techs = mutableListOf<Tech>()
        operateList.forEach {
            // An entry with a null metric matches no installed indicator and is then skipped by
            // the null check below.
            val find = installTechList.find {current ->
                var result = false
                var metric = it.metric
                if(metric != null){
                    result = current.techId == metric.id
                }
                result
            }
            //如果平台指标中不包含这个指标
            if(find == null && it.hasCover()){
              val metric = it.metric
              metric ?:return@forEach
                // Operations-only entries get isPermission false, and version 0f when nowVersion
                // is null.
                val tech3 = Tech(techId = metric.id, techName = metric.name?:"",
                    techKey = "PFT_" + (metric.id - 100000), version = metric.nowVersion?.toFloat() ?:0f,
                    isFee = metric.isFee, isPermission = false)

                techs.add(tech3)

            }

        }
        return techs
    }

    companion object{
        private const val TAG = "TechOperateDataMerger"
    }

}
