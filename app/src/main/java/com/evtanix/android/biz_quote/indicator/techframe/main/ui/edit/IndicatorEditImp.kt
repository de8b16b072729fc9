/*
 * Applies hide, move and restore to the in-memory lists of IndicatorEditDataManager, shifting
 * items between getIndicatorList2() and getBlackList().
 */
package com.evtanix.android.biz_quote.indicator.techframe.main.ui.edit

import com.evtanix.android.biz_quote.indicator.IndicatorItem

class IndicatorEditImp : IIndicatorEdit {

    override fun hideIndicator(indicatorKey: String): Int {
        val list = IndicatorEditDataManager.getIndicatorList2()
        // Hiding B from [A,B,C] returns 1 and leaves [A,C]. The return right after remove ends the
        // loop before it goes on over the changed list.
        list.forEachIndexed { index, indicatorItem ->
            if (indicatorItem.key == indicatorKey) {
                list.remove(indicatorItem)
                IndicatorEditDataManager.getBlackList().add(indicatorItem)
                return index
            }
        }
        return -1
    }

    override fun moveIndicator(from: Int, to: Int): Boolean {
        return IndicatorEditHandler.moveItem(IndicatorEditDataManager.getIndicatorList2(), from, to)
    }

    override fun restoreIndicator(indicator: IndicatorItem): Int {
        val list = IndicatorEditDataManager.getBlackList()
        // A restored item is appended to the end of the indicator list, and the index returned is
        // its old place in the blacklist.
        list.forEachIndexed { index, indicatorItem ->
            if (indicatorItem.key == indicator.key) {
                list.remove(indicatorItem)
                IndicatorEditDataManager.getIndicatorList2().add(indicatorItem)
                return index
            }
        }
        return -1
    }
}
