package com.evtanix.android.biz_quote.indicator.techframe.main.ui.edit

import com.evtanix.android.biz_quote.indicator.IndicatorItem

class IndicatorEditImp : IIndicatorEdit {

    override fun hideIndicator(indicatorKey: String): Int {
        val list = IndicatorEditDataManager.innerIndicatorList
        // Returning right after the removal means the loop never continues over the changed list.
        list.forEachIndexed { index, indicatorItem ->
            if (indicatorItem.key == indicatorKey) {
                list.remove(indicatorItem)
                IndicatorEditDataManager.innerBlackList.add(indicatorItem)
                return index
            }
        }
        return -1
    }

    override fun moveIndicator(from: Int, to: Int): Boolean {
        return IndicatorEditHandler.moveItem(IndicatorEditDataManager.innerIndicatorList, from, to)
    }

    override fun restoreIndicator(indicator: IndicatorItem): Int {
        val list = IndicatorEditDataManager.innerBlackList
        list.forEachIndexed { index, indicatorItem ->
            if (indicatorItem.key == indicator.key) {
                list.remove(indicatorItem)
                // A restored item is appended at the end, not put back at its old position.
                IndicatorEditDataManager.innerIndicatorList.add(indicatorItem)
                return index
            }
        }
        return -1
    }
}
