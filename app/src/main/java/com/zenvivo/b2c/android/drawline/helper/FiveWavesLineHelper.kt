/*
 * Configures the five-wave drawing tool on top of the shared waves helper. Its point count comes
 * from the FIVE_WAVE_LINE type, and it creates FiveWavesLine instances: fresh ones with type
 * defaults when editing ends, and ones keyed to the param while preparing.
 */
package com.zenvivo.b2c.android.drawline.helper

import com.zenvivo.b2c.android.drawline.data.line.FiveWavesLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults

class FiveWavesLineHelper : AbstractWavesLineHelper() {

    override fun getRequiredPointCount() =
        LineType.FIVE_WAVE_LINE.get().standardPointSize

    override fun onEditFinished() {
        currentLine = FiveWavesLine().apply {
            tag = LineType.FIVE_WAVE_LINE.type
            description =
                LineType.FIVE_WAVE_LINE.get().name
            applyDefaults()
        }
    }

    override fun prepareParam(param: DrawLineParam) {
        if (currentLine == null) {
            currentLine = FiveWavesLine()
        }
        // Each prepare call re-keys the line to the current param and gives it a new anchor point.
        currentLine!!.apply {
            name = DrawLineUtils.buildParamKey(param)
            anchorPoint = createNewKeyPoint(param)
        }
    }

}
