/*
 * Declares one callback that hands a controller, per type, the techs to show and hide plus a
 * toDefault flag.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.icontroller

import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import java.util.LinkedList

interface ISystemTechController {
    fun updateTechVisibility(
        type: Int,
        showList: LinkedList<Tech>,
        hideList: LinkedList<Tech>,
        toDefault: Boolean,
    )
}
