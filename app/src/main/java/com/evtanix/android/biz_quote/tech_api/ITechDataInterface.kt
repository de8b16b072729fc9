/*
 * Declares storage and loading of Tech indicators: a flat list, groups addressed by subIndex,
 * optional TechConfigData, and lookups by id, either alone or inside a group. Every getter except
 * getTechs returns a nullable result, so callers must handle absence.
 */
package com.evtanix.android.biz_quote.tech_api

import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.MetaData
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.TechConfigData

interface ITechDataInterface {
    fun getTechs(): List<Tech>
    fun setTechs(techs: List<Tech>)
    fun getTechsBySubIndex(subIndex: Int): List<Tech>?
    fun getTechGroups(): List<List<Tech>>?
    fun setTechGroups(techs: List<List<Tech>>)
    fun getConfigData(): TechConfigData?
    fun setConfigData(data: TechConfigData?)
    fun getTechById(techId: Int): Tech ?
    fun getTechInGroup(subIndex: Int, techId: Int): Tech ?
    fun requestTechs(metaData: MetaData?, callback: Callback)
    fun getDefaultTechs(): List<Tech>?
    fun setAllTechProcess(allTechProcess: IAllTechProcess?)

    /**
     * This is the result hook passed to requestTechs, and onTechsLoaded receives a non-null Tech
     * list.
     */
    interface Callback {
        fun onTechsLoaded(allTechs: List<Tech>)
    }
}
