/*
 * Bundles the group entries with a map from each group to its list of line type items.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting.data

import com.zenvivo.b2c.android.drawline.data.setting.LineTypeBean
import com.zenvivo.b2c.android.drawline.data.type.LineTypeGroup

data class LineTypeSelectModel(
    val typeGroups: List<LineTypeGroupBean>,
    val dataMap: Map<LineTypeGroup, List<LineTypeBean>>,
)
