/*
 * Marks a line type as current only when cross-period drawing is active and its index equals the
 * index of DrawLineBasicManager's current line type.
 */
@file:JvmName("LineTypeSettingListHolderKt")

package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting.holder

import com.zenvivo.b2c.android.drawline.DrawLineBasicManager
import com.zenvivo.b2c.android.drawline.DrawLineState
import com.zenvivo.b2c.android.drawline.data.setting.LineTypeBean

fun LineTypeBean.isCurrentLineType(): Boolean {
    val isLineType = this.index == DrawLineBasicManager.currentLineType?.get()?.index
    return DrawLineState.isCrossPeriodActive() && isLineType
}
