/*
 * Adds or removes indicator parameters in a list according to the user's permissions, with one
 * rule set for the "fenshi" business and another for every other business. filterByBusiness edits
 * existing sublists in place. buildTechList runs the same rules on an empty list, so only
 * additions happen, and then turns each added parameter into a Tech. applyPermissions fixes the
 * order of the checks, and each check inserts at index 0, so the check run last ends up first.
 * Presence is judged by techKey, while inserted entries are built from TechConfig.getSystemTechs()
 * by techId.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.helper

import com.evtanix.android.biz_quote.charts.curve.tech.config.TechPermissionConfig
import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dto.TechParam
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil

/**
 * 权限过滤工具，按权限增删技术指标。
 */
object TechFilterByPermission {

    /**
     * 按业务类型过滤权限。
     */
    fun filterByBusiness(business: String, subTechList: List<MutableList<TechParam>?>?) {
        // Only the exact string "fenshi" selects the intraday rule set; every other value takes
        // the other branch.
        val isFenShi = "fenshi" == business
        subTechList?.forEach { list ->
            if (list != null) {
                // Edits the sublist in place; null sublists and a null outer list are skipped
                // without error.
                applyPermissions(isFenShi, list)
            }
        }
    }

    /**
     * 生成有权限过滤后的技术列表。
     */
    fun buildTechList(isFenShi: Boolean, techs: MutableList<Tech>) {
        // 按权限收集需要追加的指参
        val filteredList = mutableListOf<TechParam>()
        // The list starts empty, so the removal branches find nothing and only permitted
        // indicators are inserted. With every permission granted outside fenshi, it ends as ZLLD,
        // ZLQSLD, AIJGDLYY, ZLCC.
        applyPermissions(isFenShi, filteredList)

        filteredList.ifEmpty { null }?.forEach { techParam ->
            val techId = techParam.techId ?: return@forEach
            // Entries lacking a key or a parameter are dropped rather than added with partial
            // data; this check on param is what the later !! relies on.
            if (techParam.techKey == null || techParam.param == null) return@forEach
            // An id absent from TechConfig.getSystemTechs() gives an empty name rather than null.
            val techName = TechConfig.getSystemTechs()[techId]?.techName.orEmpty()
            // Appended after any entries already in techs, keeping filteredList order.
            techs.add(
                Tech(
                    techId = techId,
                    techName = techName,
                    systemTech = Tech.SystemTech(techId, techParam.techKey, techName, techParam.param!!),
                )
            )
        }
    }

    /**
     * 对指参执行权限过滤
     */
    private fun applyPermissions(isFenShi: Boolean, techList: MutableList<TechParam>?) {
        if (techList == null) return

        // For fenshi the checks run SHSLFS/GPDX, ZLJG, TYPZQS; otherwise they run ZLCC, AIJGDLYY,
        // ZLQSLD, ZLLD. With full permission, an empty fenshi list therefore ends as TYPZQS, ZLJG,
        // SHSLFS, GPDX.
        if (isFenShi) {
            applyFenshiPermission(techList)
        } else {
            applyZlccPermission(techList)
        }

        if (!isFenShi) {
            applyCommonPermissions(techList)
        }
        applyMarketPermission(isFenShi, techList)

        if (isFenShi) {
            applyTrendPermission(techList)
        }
    }

    /**
     * 分时指标权限检查 SHSLFS & GPDX
     */
    private fun applyFenshiPermission(techList: MutableList<TechParam>) {
        val shslfsTech = findTechByKey(techList, "SHSLFS")
        val gdpxTech = findTechByKey(techList, "GPDX")
        // Both indicators depend on the single permission 12 check, so they are added or removed
        // together.
        if (CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_hasPermission(12)) {
            if (gdpxTech == null)
                // The !! throws a NullPointerException if id 7035 is absent from TechConfig,
                // whereas updateTechPermission skips missing ids.
                techList.add(0, toTechParam(TechConfig.getSystemTechs()[7035]!!))

            if (shslfsTech == null)
                // Inserted after GPDX, so SHSLFS ends up ahead of it.
                techList.add(0, toTechParam(TechConfig.getSystemTechs()[7034]!!))
        } else {
            // Only the first entry with each key is removed, because findTechByKey stops at the
            // first match.
            gdpxTech?.also { techList.remove(gdpxTech) }
            shslfsTech?.also { techList.remove(shslfsTech) }
        }
    }

    /**
     * ZLCC 指标权限检查
     */
    private fun applyZlccPermission(techList: MutableList<TechParam>) {
        val zlccTech = findTechByKey(techList, "ZLCC")
        // Uses the same permission 12 check as the fenshi pair; the !! on id 7141 likewise throws
        // if that id is absent.
        if (CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_hasPermission(12)) {
            if (zlccTech == null)
                techList.add(0, toTechParam(TechConfig.getSystemTechs()[7141]!!))
        } else {
            zlccTech?.also { techList.remove(zlccTech) }
        }
    }

    /**
     * AIJGDLYY、ZLQSLD 指标权限检查
     */
    private fun applyCommonPermissions(techList: MutableList<TechParam>) {
        // AIJGDLYY is inserted before ZLQSLD, so when both are added ZLQSLD ends in front.
        updateTechPermission(
            TechPermissionConfig.hasTechPermission(7128),
            7128,
            "AIJGDLYY",
            techList
        )

        updateTechPermission(
            TechPermissionConfig.hasTechPermission(7152),
            7152,
            "ZLQSLD",
            techList
        )
    }

    /**
     * 分时检查 ZLJG，否则检查 ZLLD
     */
    private fun applyMarketPermission(isFenShi: Boolean, techList: MutableList<TechParam>) {
        // The business type picks both the permission id and the key: 7033 with ZLJG for fenshi,
        // and 1001 with ZLLD otherwise.
        if (isFenShi) {
            updateTechPermission(
                TechPermissionConfig.hasTechPermission(7033),
                7033,
                "ZLJG",
                techList
            )
        } else {
            updateTechPermission(
                TechPermissionConfig.hasTechPermission(1001),
                1001,
                "ZLLD",
                techList
            )
        }
    }

    /**
     * TYPZQS 指标权限检查
     */
    private fun applyTrendPermission(techList: MutableList<TechParam>) {
        updateTechPermission(
            TechPermissionConfig.hasTechPermission(7039),
            7039,
            "TYPZQS",
            techList
        )
    }

    /**
     * 有权限且列表中缺失时插到表头，无权限时移除
     */
    private fun updateTechPermission(
        hasPermission: Boolean,
        techId: Int,
        techKey: String,
        techList: MutableList<TechParam>
    ) {
        // Presence is judged by techKey, but the inserted template comes from techId. The two must
        // match, or every call inserts another copy.
        val tech = findTechByKey(techList, techKey)
        if (hasPermission) {
            if (tech == null) {
                val systemTech = TechConfig.getSystemTechs()[techId]
                // An id absent from TechConfig.getSystemTechs() is silently not added.
                systemTech?.also { techList.add(0, toTechParam(it)) }
            }
        } else if (tech != null) {
            // Removes only the first entry with this key; any duplicates stay.
            techList.remove(tech)
        }
    }

    /**
     * 根据 techKey 查找 Tech
     */
    private fun findTechByKey(techList: List<TechParam>, techKey: String): TechParam? {
        for (tech in techList) {
            // Scans linearly and returns the first match; the comparison is case-sensitive, and a
            // null techKey never matches.
            if (tech.techKey == techKey) return tech
        }
        return null
    }

    /**
     * 将 SystemTech 转为 TechParam
     */
    private fun toTechParam(systemTech: Tech.SystemTech): TechParam {
        // Builds a new TechParam from the template's id, key and childMap for each insertion.
        return TechParam(
            systemTech.techId,
            systemTech.techKey,
            systemTech.childMap
        )
    }
}
