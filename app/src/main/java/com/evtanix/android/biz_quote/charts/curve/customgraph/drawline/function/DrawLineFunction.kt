package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function

import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.ifind.android.R

/**
 * The buttons of the draw-line function bar: their type code and the label shown under the icon.
 */
enum class DrawLineFunction(val type: Int, val description: String?) {
    CONTINUOUS(0, ApplicationUtil.getContext()?.resources?.getString(R.string.draw_line_function_continuous)),
    ALL_DELETE(1, ApplicationUtil.getContext()?.resources?.getString(R.string.draw_line_function_all_delete)),
    ADSORPTION(2, ApplicationUtil.getContext()?.resources?.getString(R.string.draw_line_function_adsorption)),
    SHOW(3, ApplicationUtil.getContext()?.resources?.getString(R.string.draw_line_function_hide)),
    DESCRIPTION(4, ApplicationUtil.getContext()?.resources?.getString(R.string.draw_line_function_description))
}
