/*
 * Selection popup control for option filters whose only change is to use the option-specific list
 * adapter.
 */
package com.evtanix.android.component.option

import com.evtanix.hexinuilib.component.conditionfilter.selection.SelectionLayoutControl
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class OptionSelectionLayoutControl : SelectionLayoutControl() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * If the PatchProxy redirect does not handle the call, the base control gets an
     * OptionSelectionRecyclerViewAdapter as its adapter.
     */
    override fun initAdapter() {
        val redirector =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27861,
                    arrayOf(), Void.TYPE)
        if (redirector.isSupported) {
            return
        }
        adapter = OptionSelectionRecyclerViewAdapter()
    }
}
