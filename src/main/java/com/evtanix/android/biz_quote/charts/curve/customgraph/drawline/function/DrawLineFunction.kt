package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function

import com.evtanix.ifind.android.R

/**
 * The buttons of the draw-line function bar: their type code and the label shown under the icon.
 */
enum class DrawLineFunction(val type: Int, val description: String?) {
    CONTINUOUS(0, resources?.getString(R.string.draw_line_function_continuous)),
    ALL_DELETE(1, resources?.getString(R.string.draw_line_function_all_delete)),
    ADSORPTION(2, resources?.getString(R.string.draw_line_function_adsorption)),
    SHOW(3, resources?.getString(R.string.draw_line_function_hide)),
    DESCRIPTION(4, resources?.getString(R.string.draw_line_function_description))
}
