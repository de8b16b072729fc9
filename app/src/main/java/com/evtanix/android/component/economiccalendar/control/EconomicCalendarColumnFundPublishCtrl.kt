/*
 * Adapts the publish column for fund releases by sending its own request key and giving the header
 * and every LinearLayout row the same global_58dp horizontal inset. refreshView lets the parent
 * rebuild first. Then, when a view holder exists, it pads the header and relabels the first header
 * column with the fund-type string. getRowView pads only rows that the parent builds as a
 * LinearLayout, and returns any other view untouched. Both overrides ask PatchProxy first and
 * return its result when it is supported.
 */
package com.evtanix.android.component.economiccalendar.control

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import com.evtanix.ifind.android.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class EconomicCalendarColumnFundPublishCtrl(context: Context) : EconomicCalendarColumnPublishCtrl(context) {

    override fun getRequestKey(): String {
        return "economic_calendar_fund_release"
    }

    override fun refreshView() {
        if (PatchProxy.proxy(emptyArray(), this, EconomicCalendarColumnFundPublishCtrl.changeQuickRedirect, false, 20821,
                        emptyArray(), Void.TYPE).isSupported) {
            return
        }
        super.refreshView()
        // With no holder there is nothing to adjust, but the parent refresh has still run.
        if (viewHolder != null) {
            val padding = context.resources.getDimensionPixelSize(R.dimen.global_58dp)
            viewHolder!!.llHead.setPadding(padding, 0, padding, 0)
            viewHolder!!.tvHeadCol1.text = context.resources.getString(R.string.ifind_string_economic_calendar_fund_type)
        }
    }

    override fun getRowView(col1: String?, col2: String?, col3: String?): View {
        PatchProxy.proxy(arrayOf(col1, col2, col3), this, EconomicCalendarColumnFundPublishCtrl.changeQuickRedirect, false, 20822,
                arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java), View::class.java).run { if (this.isSupported) return this.result as View }
        val rowView = super.getRowView(col1, col2, col3)
        if (rowView is LinearLayout) {
            val padding = context.resources.getDimensionPixelSize(R.dimen.global_58dp)
            rowView.setPadding(padding, 0, padding, 0)
        }
        return rowView
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
