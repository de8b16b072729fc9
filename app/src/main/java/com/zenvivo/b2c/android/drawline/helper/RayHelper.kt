/*
 * Sets up ray lines by creating RayLine objects and filling them through the shared initLine, with
 * the point count taken from the RAY line type.
 */
package com.zenvivo.b2c.android.drawline.helper

import com.zenvivo.b2c.android.drawline.data.line.RayLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.setting.LineArrowType
import com.zenvivo.b2c.android.drawline.data.setting.LineExtTypeDraw
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.applyDefaults

open class RayHelper : AbstractLinearHelper() {
    override fun getRequiredPointCount(): Int = LineType.RAY.get().standardPointSize

    override fun onEditFinished() {
        currentLine = RayLine().apply {
            tag = LineType.RAY.type
            description = LineType.RAY.get().name
            // The finished template puts its tip text at the END position and draws no arrow.
            tipText = LineExtTypeDraw.END.drawNum
            arrowType = LineArrowType.NONE
            applyDefaults()
        }
    }

    override fun prepareParam(param: DrawLineParam) {
        if (currentLine == null) {
            // Created only when missing, so an existing ray keeps its points.
            currentLine = RayLine()
        }
        initLine(currentLine, param)
    }
}
