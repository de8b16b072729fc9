/*
 * Resolves indicator ids to keys and display names, answering from TechConfig first. A
 * process-wide name cache, filled by callers, covers ids that TechConfig lacks.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.helper

import com.evtanix.android.biz_quote.charts.curve.tech.model.TechInstall
import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorInfoListService
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech

/**
 * techId<->techKey/techId<->techName 缓存组件。
 */
object TechIdNameMap {
    /**
     * Shared by all callers and never cleared; a later put overwrites an earlier entry for the
     * same id.
     */
    private val nameCache = HashMap<Int, String>()

    /**
     * techId 转 techKey。大技术走 PFT_ 前缀；系统技术取自 TechConfig。
     */
    fun getTechKeyById(techId: Int): String? {
        if (TechConfig.isLargeTechId(techId)) {
            // Large ids are offset by 100000, so 100123 becomes "PFT_123".
            return "PFT_" + (techId - 100000)
        }

        return TechConfig.getSystemTechs()[techId]?.techKey
    }

    /**
     * 按 techId 返回名字：依次取系统技术名、名称缓存、指标信息服务。
     */
    fun getTechName(techId: Int): String? {
        val systemTech = TechConfig.getSystemTechs().get(techId)
        var techName = systemTech?.techName
        if (techName == null) {
            // Cached names never override a system name, since the cache is read only when
            // TechConfig has none.
            techName = nameCache.get(techId)
            if (techName == null)
                techName = SystemIndicatorInfoListService.getIndicatorName(techId)
        }
        return techName
    }

    /**
     * 写入名称缓存。
     */
    fun putTechNames(techs: List<Tech>) {
        techs.forEach {
            nameCache[it.techId] = it.techName
        }
    }

    /**
     * 写入名称缓存。
     */
    fun putInstallNames(installs: List<TechInstall>?) {
        // A null install name is stored as an empty string. getTechName then returns that string
        // instead of asking the indicator service.
        installs?.forEach { nameCache[it.id] = it.name.orEmpty() }
    }
}
