/*
 * Handles taps on text lines drawn on the chart. Outside drawing mode it finds the text line
 * nearest the touch, flips its clipped state and requests a redraw. When editing ends, it
 * re-enables clipping on the edited text line and drops that line if it has no content. Hit
 * testing borrows the shared primary helpers from DrawLineHelperCache and overwrites their current
 * line and last touch position.
 */
package com.zenvivo.b2c.android.drawline

import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.BaseTextLine
import com.zenvivo.b2c.android.drawline.data.line.ContentLine
import com.zenvivo.b2c.android.drawline.data.line.TipsLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.export.DrawLineCache
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils

class DrawLineTipManager {
    private var enabled = false

    var isEnabled: Boolean
        get() = enabled
        set(enabled) {
            this.enabled = enabled
        }

    /**
     * 内容为空的要素线删除
     */
    private fun removeEmptyLine(baseTextLine: BaseTextLine) {
        if (baseTextLine is TipsLine || baseTextLine is ContentLine) {
            if (baseTextLine.content.isEmpty()) {
                // The list is looked up with the line's own name as the cache key; if nothing is
                // stored under that key, nothing is removed.
                val lines = DrawLineCache.mCacheMap[baseTextLine.name] as MutableList<BaseLine?>?
                lines?.remove(baseTextLine)
            }
        }
    }

    /**
     * 点击切换最近的要素线隐藏显示
     */
    private fun toggleNearestLine(drawLineParam: DrawLineParam): Boolean {
        // Lines come from two cache keys, one built from the whole parameter and one built from
        // just the stock code and market, and both sets are hit-tested together.
        val curMarketKey = DrawLineUtils.buildParamKey(drawLineParam)
        val allMarketKey = DrawLineUtils.buildLineKey(drawLineParam.stock.code, drawLineParam.stock.market)
        val allDrawLines: MutableList<BaseLine> = ArrayList()
        val curMarketLines = DrawLineCache.mCacheMap[curMarketKey]
        if (curMarketLines != null) {
            allDrawLines.addAll(curMarketLines)
        }
        val allMarketLines = DrawLineCache.mCacheMap[allMarketKey]
        if (allMarketLines != null) {
            allDrawLines.addAll(allMarketLines)
        }
        val textLines: MutableList<BaseTextLine> = ArrayList()
        for (baseLine in allDrawLines) {
            if (isTextLine(baseLine)) {
                textLines.add(baseLine as BaseTextLine)
            }
        }
        var minEntry: BaseTextLine? = null
        var minDistance = Float.MAX_VALUE
        for (textLine in textLines) {
            val lineTypeBean = DrawLineUtils.findLineType(textLine.tag)
            val helper = DrawLineHelperCache.getPrimaryHelper(lineTypeBean)
            // The helper is shared per line type, so it is pointed at this line and its last point
            // is cleared before measuring.
            helper.currentLine = textLine
            helper.lastPoint = null

            // Lines that are not both expandable and clippable get Float.MAX_VALUE and can never
            // be picked.
            val distance = if (textLine.expandable && textLine.clippable) {
                helper.calculateOffset(drawLineParam)
            } else Float.MAX_VALUE

            helper.lastX = drawLineParam.motionEvent.x
            helper.lastY = drawLineParam.motionEvent.y

            // A line is a candidate only within 35.0f, and on equal distances the earlier one wins
            // because the comparison is strict. For example, distances 40, 20 and 20 select the
            // second line.
            if (distance <= 35.0f && distance < minDistance) {
                minDistance = distance
                minEntry = textLine
            }
        }
        if (minEntry != null) {
            val textLine = minEntry
            // An empty nearest line still consumes the tap but is left unchanged, with no redraw.
            if (textLine.content.isEmpty()) {
                return true
            }
            textLine.clipEnabled = !textLine.clipEnabled

            DrawLineProxyManager.basicProxy.notifyDraw()

            return true
        }
        return false
    }

    private fun activateLine(baseTextLine: BaseTextLine) {
        baseTextLine.clipEnabled = true
    }

    private fun isTextLine(textLine: BaseLine): Boolean {
        return textLine is BaseTextLine
    }

    fun toggleLineAt(drawLineParam: DrawLineParam): Boolean {
        // While drawing, taps return false without any hit testing, leaving them to other
        // handlers.
        if (DrawLineState.isDrawing()) {
            return false
        }

        return toggleNearestLine(drawLineParam)
    }

    fun finishEditingLine() {
        val editingLine = DrawLineCache.mEditingLine.value

        if (editingLine != null) {
            if (editingLine is BaseTextLine) {
                // activateLine runs before removeEmptyLine, so even a line that gets removed is
                // left with clipEnabled set.
                activateLine(editingLine as BaseTextLine)
                removeEmptyLine(editingLine)
            }
        }
    }
}
