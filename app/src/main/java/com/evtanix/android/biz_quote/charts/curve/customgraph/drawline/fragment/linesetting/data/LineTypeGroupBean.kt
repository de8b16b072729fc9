/*
 * Pairs a line type group with its item count and a title flag that defaults to shown.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting.data

import com.zenvivo.b2c.android.drawline.data.type.LineTypeGroup

data class LineTypeGroupBean(var lineTypeGroup: LineTypeGroup, var groupSize: Int, var isShowTitle: Boolean = true)
