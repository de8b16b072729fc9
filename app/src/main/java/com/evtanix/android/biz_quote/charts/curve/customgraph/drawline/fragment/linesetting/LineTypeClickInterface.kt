/*
 * Callback contract through which a chosen line type (shape) is handed to a listener.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting

import com.zenvivo.b2c.android.drawline.data.setting.LineTypeBean

//画线类型(形态)选择
interface LineTypeClickInterface {
    fun onLineTypeClick(type: LineTypeBean)
}
