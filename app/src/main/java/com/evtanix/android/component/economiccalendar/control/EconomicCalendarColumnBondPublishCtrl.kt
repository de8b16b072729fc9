/*
 * Reuses the publish column's header and rows but loads from its own statistics key. It also pads
 * the header and each row horizontally by the global_34 dimension.
 */
package com.evtanix.android.component.economiccalendar.control

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import com.evtanix.form.R

class EconomicCalendarColumnBondPublishCtrl(context: Context) :
    EconomicCalendarColumnPublishCtrl(context) {
    override fun getRequestKey(): String = "economic_calendar_bond_statistics"

    override fun getRowView(col1: String?, col2: String?, col3: String?): View {
        val view = super.getRowView(col1, col2, col3)
        if (view is LinearLayout) {
            val padding = context.resources.getDimensionPixelSize(R.dimen.global_34)
            view.setPadding(padding, 0, padding, 0)
        }
        return view
    }

    /**
     * The header is padded after the base refresh has run. If there is no view holder yet, nothing
     * is padded.
     */
    override fun refreshView() {
        super.refreshView()
        if (viewHolder != null) {
            val padding = context.resources.getDimensionPixelSize(R.dimen.global_34)
            viewHolder!!.llHead.setPadding(padding, 0, padding, 0)
        }
    }
}
