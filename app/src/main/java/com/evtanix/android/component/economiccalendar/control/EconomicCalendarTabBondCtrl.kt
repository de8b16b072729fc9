/*
 * Supplies a fixed list of four column beans for the bond tab after the inherited inflate setup,
 * then swaps it into the adapter. The first bean carries five preset rows and points at a publish
 * controller; the other three have no items and point at a table controller. The list order, set
 * by the order of the add calls, is the display order.
 */
package com.evtanix.android.component.economiccalendar.control

import android.content.Context

import com.evtanix.android.component.economiccalendar.model.EconomicCalendarColumnBean
import com.evtanix.android.component.economiccalendar.model.EconomicCalendarColumnPublishBean

class EconomicCalendarTabBondCtrl(context: Context) : EconomicCalendarTabColumnListCtrl(context) {

    /**
     * The parent's onFinishInflate creates the lateinit adapter, so super must run first or the
     * adapter access below throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        mutableListOf<EconomicCalendarColumnBean>().also { resultList ->
            EconomicCalendarColumnPublishBean().apply {
                id = "xztj"
                title = "新债统计"
                moduleCtrl = "com.evtanix.android.component.economiccalendar.control.EconomicCalendarColumnPublishCtrl"

                mutableListOf<EconomicCalendarColumnPublishBean.Item>().apply {
                    // Each Item takes three strings. These five rows are fixed in code, not
                    // fetched.
                    add(EconomicCalendarColumnPublishBean.Item("国债", "7.5", "28"))
                    add(EconomicCalendarColumnPublishBean.Item("金融债", "7.5", "24"))
                    add(EconomicCalendarColumnPublishBean.Item("短期融资债", "7.5", "20"))
                    add(EconomicCalendarColumnPublishBean.Item("地方政府债", "7.5", "16"))
                    add(EconomicCalendarColumnPublishBean.Item("公司债", "7.5", "12"))
                }.let {
                    items = it
                }
            }.let {
                resultList.add(it)
            }
            // The remaining beans set only id, title and controller class name, leaving items
            // unset.
            EconomicCalendarColumnPublishBean().apply {
                id = "xzfx"
                title = "新债发行"
                moduleCtrl = "com.evtanix.android.component.economiccalendar.control.EconomicCalendarColumnTableCtrl"

            }.let {
                resultList.add(it)
            }
            EconomicCalendarColumnPublishBean().apply {
                id = "xzjk"
                title = "新债缴款"
                moduleCtrl = "com.evtanix.android.component.economiccalendar.control.EconomicCalendarColumnTableCtrl"

            }.let {
                resultList.add(it)
            }
            EconomicCalendarColumnPublishBean().apply {
                id = "xzss"
                title = "新债上市"
                moduleCtrl = "com.evtanix.android.component.economiccalendar.control.EconomicCalendarColumnTableCtrl"
            }.let {
                resultList.add(it)
            }
        }.let {
            // The data is replaced with a copy of the built list, and a full refresh is requested.
            adapter.data = it.toMutableList()
            adapter.notifyDataSetChanged()
        }

    }

}
