/*
 * Groups a series' marker items with an optional up/down color pair; both can be reassigned later.
 */
package com.evtanix.android.finance.chart.renders

import com.evtanix.android.finance.chart.helpers.color.UpAndDownColor

class SeriesMarkerRendererData(items: List<SeriesMarkerRendererDataItem>, upAndDownColor: UpAndDownColor?) {
    var items: List<SeriesMarkerRendererDataItem> = items
    var upAndDownColor: UpAndDownColor? = upAndDownColor
}
