/*
 * Applies hide, move and restore to the main part of the config data held by
 * IndicatorEditDataManager. Each method returns -1 or false when that config, its main part or the
 * list it scans is null.
 */
package com.evtanix.android.biz_quote.indicator.techframe.main.ui.edit

import com.evtanix.android.biz_quote.indicator.IndicatorItem
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.IndicatorDataAdapter

class IndicatorConfigEditImp: IIndicatorEdit {

    override fun hideIndicator(indicatorKey: String): Int {
        val main = IndicatorEditDataManager.getConfigData()?.main ?: return -1
        // The index returned is the key's place in techList before removeTech2BlackList runs.
        // Returning at once stops the loop right after the change.
        main.techList?.forEachIndexed { index, tech ->
            if (tech.techKey == indicatorKey) {
                main.removeTech2BlackList(indicatorKey)
                return index
            }
        }
        return -1
    }

    override fun moveIndicator(from: Int, to: Int): Boolean {
        return IndicatorEditDataManager.getConfigData()?.mainTechList?.let {
            IndicatorEditHandler.moveItem(it, from, to)
        } ?: false
    }

    override fun restoreIndicator(indicator: IndicatorItem): Int {
        val main = IndicatorEditDataManager.getConfigData()?.main ?: return -1
        // The index returned is the key's position in blackList, not the place where the converted
        // item ends up in techList.
        main.blackList?.forEachIndexed { index, tech ->
            if (tech == indicator.key) {
                main.addTech(IndicatorDataAdapter.indicator2Dto(indicator))
                return index
            }
        }
        return -1
    }
}
