/*
 * Supplies the rise-arrow variant to the shared text-arrow parent. onEditFinished builds a fresh
 * RiseArrowLine with its type tag, name, defaults and text values from DrawLineSp. prepareParam
 * creates the line if it is absent and refreshes its key and anchor point, and isArrowBelow is
 * fixed to true.
 */
package com.zenvivo.b2c.android.drawline.helper

import com.zenvivo.b2c.android.drawline.data.line.RiseArrowLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.export.DrawLineSp
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults

class RiseArrowHelper : AbstractTextArrowHelper() {

    override fun onEditFinished() {
        currentLine = RiseArrowLine().apply {
            tag = LineType.RISE_ARROW.type
            description = LineType.RISE_ARROW.get().name
            applyDefaults()
            // Both values are read from DrawLineSp when the line is created: textSetting takes the
            // stored text size and fixedWidth takes the stored default text color.
            textSetting = DrawLineSp.textSize
            fixedWidth = DrawLineSp.defaultTextColor
        }
    }
    override fun getRequiredPointCount(): Int = LineType.RISE_ARROW.get().standardPointSize


    override fun prepareParam(param: DrawLineParam) {
        if (currentLine == null) currentLine = RiseArrowLine()
        currentLine!!.apply {
            name = DrawLineUtils.buildParamKey(param)
            anchorPoint = createNewKeyPoint(param)
        }
    }

    override val isArrowBelow: Boolean = true


}
