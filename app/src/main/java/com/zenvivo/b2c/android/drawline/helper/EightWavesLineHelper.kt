/*
 * Supplies the eight-wave line type to the shared waves helper. The required point count comes
 * from its LineType entry, and onEditFinished starts a fresh EightWavesLine with that type's tag,
 * name and defaults.
 */
package com.zenvivo.b2c.android.drawline.helper

import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.EightWavesLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults

class EightWavesLineHelper : AbstractWavesLineHelper() {

    override fun getRequiredPointCount(): Int = LineType.EIGHT_WAVE_LINE.get().standardPointSize

    override fun onEditFinished() {
        val eightWavesLine: BaseLine = EightWavesLine().apply {
            tag = LineType.EIGHT_WAVE_LINE.type
            description = LineType.EIGHT_WAVE_LINE.get().name
        }
        eightWavesLine.applyDefaults()
        currentLine = (eightWavesLine)
    }

    /**
     * Creates a line only when none is set, otherwise reusing the current one, then keys it by the
     * param and gives it a new anchor point.
     */
    override fun prepareParam(param: DrawLineParam) {
        if (currentLine == null) {
            currentLine = (EightWavesLine())
        }
        currentLine!!.name = DrawLineUtils.buildParamKey(param)
        currentLine!!.anchorPoint = createNewKeyPoint(param)
    }
}
