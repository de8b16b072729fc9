/*
 * Applies each edit first to the in-memory lists and then to the config data, passing the same
 * key, item or indices to both.
 */
package com.evtanix.android.biz_quote.indicator.techframe.main.ui.edit

import com.evtanix.android.biz_quote.indicator.IndicatorItem

class IndicatorEditWrap : IIndicatorEdit {

    private val editImp = IndicatorEditImp()
    private val configEditImp = IndicatorConfigEditImp()

    override fun hideIndicator(indicatorKey: String): Int {
        val index = editImp.hideIndicator(indicatorKey)
        // The config is changed only when the item was found in the lists, and the index returned
        // always comes from the lists.
        if (index >= 0) {
            configEditImp.hideIndicator(indicatorKey)
        }
        return index
    }

    override fun moveIndicator(from: Int, to: Int): Boolean {
        // Because && short-circuits, the config is not moved when the list move returns false, as
        // it does when from equals to.
        return editImp.moveIndicator(from, to) && configEditImp.moveIndicator(from, to)
    }

    override fun restoreIndicator(indicator: IndicatorItem): Int {
        val index = editImp.restoreIndicator(indicator)
        if (index >= 0) {
            configEditImp.restoreIndicator(indicator)
        }
        return index
    }
}
