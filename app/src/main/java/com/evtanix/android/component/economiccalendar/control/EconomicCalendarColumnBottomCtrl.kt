/*
 * Draws a fixed footer row for the calendar column. refreshView uses no data and replaces the
 * content with one inflated bottom layout.
 */
package com.evtanix.android.component.economiccalendar.control

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout

import com.evtanix.android.component.economiccalendar.model.ECClosedResponseModel
import com.evtanix.ifind.android.R

open class EconomicCalendarColumnBottomCtrl(context: Context) :
    EconomicCalendarColumnCtrl(context) {
    private var dataList: List<ECClosedResponseModel.Bean> = ArrayList()

    override fun getRequestKey(): String = ""

    override fun refreshView() {
        // Only a LinearLayout content view gets the footer. Clearing it first keeps repeated
        // refreshes from stacking footers, and the row fills the width at global_44dp high.
        if (mContentView is LinearLayout) {
            (mContentView as LinearLayout).removeAllViews()
            (mContentView as LinearLayout).addView(
                layoutInflater.inflate(
                    R.layout.item_economic_calendar_column_bottom,
                    null
                ),
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    context.resources.getDimensionPixelSize(com.evtanix.form.R.dimen.global_44dp)
                )
            )
        }
    }

}
