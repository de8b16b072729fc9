/*
 * Handles the arrow line type on top of AbstractLinearHelper. It supplies only the point count,
 * the reset state of the line after editing, and a lazily created currentLine that initLine fills
 * from each param.
 */
package com.zenvivo.b2c.android.drawline.helper

import com.zenvivo.b2c.android.drawline.data.line.ArrowLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.setting.LineArrowType
import com.zenvivo.b2c.android.drawline.data.setting.LineExtTypeDraw
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.applyDefaults

internal class ArrowHelper : AbstractLinearHelper() {

    override fun getRequiredPointCount() = LineType.ARROW.get().standardPointSize

    /**
     * The fresh line points its arrow at the end and uses the NONE_NEW tip text, and applyDefaults
     * runs after those fields are set.
     */
    override fun onEditFinished() {
        ArrowLine().apply {
            tag = LineType.ARROW.type
            description = LineType.ARROW.get().name
            tipText = LineExtTypeDraw.NONE_NEW.drawNum
            arrowType = LineArrowType.END
            applyDefaults()
        }.also { currentLine = it }
    }

    override fun prepareParam(param: DrawLineParam) {
        if (currentLine == null) {
            currentLine = ArrowLine()
        }
        initLine(currentLine, param)
    }
}
