/*
 * Supplies the ThreeWavesLine object and point count to AbstractWavesLineHelper. Unlike the speed
 * and straight helpers, prepareParam does not call initLine. Instead it sets the line's name to a
 * key built from the draw param and its anchor point to a new key point from that param.
 */
package com.zenvivo.b2c.android.drawline.helper

import com.zenvivo.b2c.android.drawline.data.line.ThreeWavesLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults

// 三波会
internal class ThreeWavesLineHelper : AbstractWavesLineHelper() {

    override fun onEditFinished() {
        currentLine = ThreeWavesLine().apply {
            tag = LineType.THREE_WAVE_LINE.type
            description = LineType.THREE_WAVE_LINE.get().name
            applyDefaults()
        }
    }
    override fun prepareParam(drawLineParam: DrawLineParam) {
        if (currentLine == null) {
            currentLine = ThreeWavesLine()
        }
        // currentLine is non-null here because the check above assigns it when missing.
        currentLine!!.apply {
            name = DrawLineUtils.buildParamKey(drawLineParam)
            anchorPoint = createNewKeyPoint(drawLineParam)
        }
    }

    override fun getRequiredPointCount(): Int = LineType.THREE_WAVE_LINE.get().standardPointSize

}
