/*
 * Supplies the StraightLine object and the required point count to AbstractLinearHelper.
 * onEditFinished installs a fresh line with start/end tip text and no arrow before applying
 * defaults. prepareParam creates a line only when none exists and then passes it to initLine.
 */
package com.zenvivo.b2c.android.drawline.helper

import com.zenvivo.b2c.android.drawline.data.line.StraightLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.setting.LineArrowType
import com.zenvivo.b2c.android.drawline.data.setting.LineExtTypeDraw
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.applyDefaults

// 直线
class StraightLineHelper : AbstractLinearHelper() {

    override fun getRequiredPointCount(): Int = LineType.STRAIGHT_LINE.get().standardPointSize

    override fun onEditFinished() {
        currentLine = StraightLine().apply {
            tag = LineType.STRAIGHT_LINE.type
            description = LineType.STRAIGHT_LINE.get().name
            // 设置新默认值
            tipText = LineExtTypeDraw.START_END.drawNum
            // Set before applyDefaults, so these settings are in place when the defaults are
            // applied.
            arrowType = LineArrowType.NONE
            applyDefaults()
        }
    }

    override fun prepareParam(drawLineParam: DrawLineParam) {
        if (currentLine == null) {
            currentLine = StraightLine()
        }
        initLine(currentLine, drawLineParam)
    }
}
