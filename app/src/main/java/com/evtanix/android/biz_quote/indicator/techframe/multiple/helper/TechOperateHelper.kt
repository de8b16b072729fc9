/*
 * Converts installed platform indicators into Tech entries with "PFT_" keys and hands them, with
 * the operation list, to TechOperateDataMerger. The result comes only from the merger, so without
 * an operation controller or list the method returns an empty list even when installs exist.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.helper

import com.evtanix.android.biz_quote.indicator.platformtech.IPlatformTechController
import com.evtanix.android.biz_quote.indicator.techframe.multiple.OperateTechController
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.android.biz_quote.indicator.techframe.multiple.process.TechOperateDataMerger

/**
 * 将平台技术与运营数据合并为技术列表。
 */
object TechOperateHelper {

    fun mergeOperateTechs(
        platformTechController: IPlatformTechController?,
        operateTechController: OperateTechController?
    ): List<Tech> {
        var techs: List<Tech> = mutableListOf()

        val merger = TechOperateDataMerger()
        // Each key uses the same 100000 offset as TechIdNameMap.getTechKeyById, so id 100045 gets
        // "PFT_45".
        val techInstalls: MutableList<Tech> = ArrayList()
        platformTechController?.techInstalls?.forEach {
            techInstalls.add(
                Tech(
                    techId = it.id,
                    techName = it.name.orEmpty(),
                    techKey = "PFT_" + (it.id - 100000),
                    version = it.nowVersion,
                    isFee = it.isFee,
                    isPermission = it.isPermission(),
                )
            )
        }
        operateTechController?.getOperateList()?.let {
            // A null platform controller still reaches the merger, with an empty install list.
            techs = merger.buildOperateTechs(it, techInstalls)
        }
        return techs
    }
}
