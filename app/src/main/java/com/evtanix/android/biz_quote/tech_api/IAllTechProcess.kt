/*
 * Declares a single supplier that returns a full Tech list.
 */
package com.evtanix.android.biz_quote.tech_api

import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech

interface IAllTechProcess {
    fun getAllTechs(): List<Tech>
}
