/*
 * Defines the plain segment on top of the shared linear parent. onEditFinished replaces
 * currentLine with a new SegmentLine tagged as a segment, set to no extension and no arrow.
 * prepareParam creates the line if it is absent and passes it, with the current param, to
 * initLine.
 */
package com.zenvivo.b2c.android.drawline.helper

import com.zenvivo.b2c.android.drawline.data.line.SegmentLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.setting.LineArrowType
import com.zenvivo.b2c.android.drawline.data.setting.LineExtTypeDraw
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.applyDefaults

/**
 * 线段辅助类：负责处理线段绘制与编辑逻辑。
 */
class SegmentHelper : AbstractLinearHelper() {
    /** 创建默认线段：不延长绘制，不带箭头。 */
    override fun onEditFinished() {
        currentLine = SegmentLine().apply {
            tag = LineType.SEGMENT.type
            description = LineType.SEGMENT.get().name
            // tipText and arrowType are set before applyDefaults runs.
            tipText = LineExtTypeDraw.NONE_NEW.drawNum
            arrowType = LineArrowType.NONE
            applyDefaults()
        }
    }


    override fun prepareParam(param: DrawLineParam) {
        if (currentLine == null) currentLine = SegmentLine()
        initLine(currentLine, param)

    }

    /** 返回线段所需的关键点数量。 */
    override fun getRequiredPointCount(): Int {
        return LineType.SEGMENT.get().standardPointSize
    }
}
