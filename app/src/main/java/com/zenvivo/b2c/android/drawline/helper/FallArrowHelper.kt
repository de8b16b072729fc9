/*
 * Configures the falling-arrow variant of the text-arrow tool. It takes its point count from the
 * FALL_ARROW type, reports isArrowBelow as false, and creates FallArrowLine instances for
 * currentLine.
 */
package com.zenvivo.b2c.android.drawline.helper

import com.zenvivo.b2c.android.drawline.data.line.FallArrowLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.export.DrawLineSp
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults

class FallArrowHelper : AbstractTextArrowHelper() {

    override fun getRequiredPointCount() =
        LineType.FALL_ARROW.get().standardPointSize

    override val isArrowBelow: Boolean
        get() = false

    /**
     * The finished line is replaced by a fresh one; textSetting and fixedWidth are filled from
     * DrawLineSp after applyDefaults, so these two values override whatever the defaults set.
     */
    override fun onEditFinished() {
        currentLine = FallArrowLine().apply {
            tag = LineType.FALL_ARROW.type
            description =
                LineType.FALL_ARROW.get().name
            applyDefaults()
            textSetting = DrawLineSp.textSize
            fixedWidth = DrawLineSp.defaultTextColor
        }
    }

    override fun prepareParam(param: DrawLineParam) {
        if (currentLine == null) {
            currentLine = FallArrowLine()
        }
        // The non-null assertion holds because the line was created just above when it was
        // missing.
        currentLine!!.apply {
            name = DrawLineUtils.buildParamKey(param)
            anchorPoint = createNewKeyPoint(param)
        }
    }

}
