/*
 * Draws and edits a text box line: keyPoints[0] is the box's top-left anchor, and keyPoints2 holds
 * two expand points at the middle of its left and right edges. updateLayout wraps the text into a
 * StaticLayout and rebuilds the expand points from the anchor and the padded layout size.
 * drawExpandContent then paints the box and that layout. moveLastPoint either moves the whole box
 * from the anchor or resizes it from an expand point, storing expandWidth and charCount on the
 * line for the next layout pass. Hit testing in calculateOffset also reruns updateLayout, so the
 * expand points are current before the touch rectangle is built.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.zenvivo.b2c.android.drawline.DrawLineBasicManager
import com.zenvivo.b2c.android.drawline.DrawLineState
import com.zenvivo.b2c.android.drawline.R
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.BaseTextLine
import com.zenvivo.b2c.android.drawline.data.line.ContentLine
import com.zenvivo.b2c.android.drawline.data.line.ExpandPointsLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.export.DrawLineSp
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults
import com.zenvivo.b2c.android.drawline.util.dimenOf
import com.zenvivo.b2c.android.drawline.util.stringOf
import kotlin.math.abs
import kotlin.math.ceil

class ContentLineHelper : AbstractTextHelper() {
    /**
     * Rebuilt on each updateLayout call and drawn by drawExpandContent; it stays null until the
     * line has its required points and updateLayout has run once.
     */
    private var textLayout: StaticLayout? = null

    /**
     * Resolved from resources on first access; the default text is shown when the line has no
     * content and is also the sample that fillDefaultText measures.
     */
    private val mDefaultText by lazy { stringOf(R.string.draw_line_text_line_default_content) }
    private val mDefaultInternal by lazy { dimenOf(R.dimen.dp_3) }
    /**
     * The horizontal and vertical paddings are each added twice to the layout size to size the
     * box, and once as the offset at which the text is drawn inside it.
     */
    private val mTextLeftRightPadding: Int by lazy { dimenOf(R.dimen.dp_12) }
    private val mTextTopBottomPadding: Int by lazy { dimenOf(R.dimen.dp_8) }

    /**
     * 绘制文本框及其中的文本内容。
     */
    private fun drawExpandContent(line: BaseTextLine?, canvas: Canvas) {
        if (line !is ExpandPointsLine) return
        // keyPoints2 is filled by updateLayout, and until then there is no box to draw.
        if (line.keyPoints2.isEmpty()) return

        val keyPoint = line.keyPoints[0] as KeyPoint
        val keyPoint0 = line.keyPoints2[0] as KeyPoint
        // The expand points sit half the box height below the anchor, so the rectangle's bottom
        // doubles that offset: an anchor y of 200 and a left point y of 236 give a bottom of 272.
        val keyPoint1 = line.keyPoints2[1] as KeyPoint

        // 文本矩形外接区域
        val rect = RectF(
            keyPoint0.pointX,
            keyPoint.pointY,
            keyPoint1.pointX,
            keyPoint.pointY + (keyPoint0.pointY - keyPoint.pointY) * 2
        )
        canvas.drawRect(rect, getLabelPaint(line))
        // The text is drawn only once a layout exists; save, translate and restore keep the
        // padding offset from carrying into later drawing on the canvas.
        textLayout?.also {
            canvas.run {
                save()
                // 从矩形左上角加上内边距处开始绘制文本
                translate(
                    rect.left + mTextLeftRightPadding,
                    rect.top + mTextTopBottomPadding
                )
                it.draw(this)
                restore()
            }
        }
    }

    private fun updateLayout(line: BaseTextLine?) {
        if (line !is ExpandPointsLine) return
        // Without all required points keyPoints[0] may not exist, so nothing is laid out.
        if (needsMorePoints()) return
        val keyPoint = line.keyPoints[0] as KeyPoint

        val textPaint = preparePaint(line)
        var textContent = getDisplayText(line, textPaint)

        // This runs after the first text read, so a charCount it sets only affects the text that
        // is read again in the zero-width branch below.
        fillDefaultText(line)

        // An expandWidth of 0 means the box has not been resized by dragging, so the width comes
        // from measuring the text; after an expand point is dragged, the stored expandWidth fixes
        // the wrap width.
        val newWidth = if (line.expandWidth == 0f) {
            val maxWidth = line.getMaxTextWidth(textPaint, textContent).toFloat()
            textContent = getDisplayText(line, textPaint)
            maxWidth
        } else {
            line.expandWidth
        }

        // Wraps the text at newWidth truncated to Int, with normal line spacing and no extra font
        // padding, so the layout height is the height of the text lines alone.
        textLayout = StaticLayout(
            textContent,
            textPaint,
            newWidth.toInt(),
            Layout.Alignment.ALIGN_NORMAL,
            1.0f,
            0.0f,
            false
        )
        // Example with anchor (100,200), a layout 200 wide and 40 high, horizontal padding 24 and
        // vertical padding 16: the box is 248 by 72, the left expand point is (100,236) and the
        // right one is (348,236).
        val realHeight = textLayout!!.height + mTextTopBottomPadding * 2
        val realWidth = newWidth + mTextLeftRightPadding * 2

        // 计算左右拓展的端点
        val leftKeyPoint = KeyPoint(
            keyPoint.pointX,
            keyPoint.pointY + realHeight / 2
        )
        val rightKeyPoint = KeyPoint(
            keyPoint.pointX + realWidth,
            leftKeyPoint.pointY
        )

        // Existing point objects are updated in place rather than replaced, so a reference to
        // them, such as the dragged point that moveLastPoint compares, keeps matching the live
        // points.
        if (line.keyPoints2.size != 2) {
            line.keyPoints2.run {
                clear()
                add(leftKeyPoint)
                add(rightKeyPoint)
            }
        } else {
            (line.keyPoints2[0] as KeyPoint).also {
                it.pointX = leftKeyPoint.pointX
                it.pointY = leftKeyPoint.pointY
            }
            (line.keyPoints2[1] as KeyPoint).also {
                it.pointX = rightKeyPoint.pointX
                it.pointY = rightKeyPoint.pointY
            }
        }
    }

    /**
     * Moves the anchor to motionX. When the param carries both lineWidths and prices, it also ties
     * the anchor to the axis index found for that x. xTime becomes the price at that index, or a
     * fixed constant when the index is past the end. distance counts from the end of the array:
     * with 50 entries, index 49 gives 1 and index 48 gives 0, and with a single entry it equals
     * the index. If either array is null, only pointX changes.
     */
    private fun updateKeyPoint(
        param: DrawLineParam,
        motionX: Float,
        point: KeyPoint
    ) {
        point.pointX = motionX
        val offsetArray = param.lineWidths ?: return
        val dateArray = param.prices ?: return
        val indexOffsetPosition = DrawLineCalculateUtil.getOffsetAxisIndex(
            param.status,
            offsetArray,
            motionX,
            param.clipRect.left,
            param.clipRect.right - param.clipRect.left
        )
        point.xTime =
            if (indexOffsetPosition >= dateArray.size) 101010000L else dateArray[indexOffsetPosition].toLong()
        point.distance =
            if (dateArray.size == 1) indexOffsetPosition - dateArray.size + 1 else indexOffsetPosition - dateArray.size + 2
    }

    /**
     * Empty content shows the default text unclipped; otherwise the line clips its own content
     * against the paint and the horizontal padding.
     */
    private fun getDisplayText(line: BaseTextLine, textPaint: TextPaint): String {
        return if (line.content.isEmpty()) getDefaultText() else line.getContentAfterClip(
            textPaint,
            mTextLeftRightPadding
        )
    }

    private fun getDefaultInternal(): Int {
        return mDefaultInternal
    }

    private fun getDefaultText(): String {
        return mDefaultText
    }

    private fun getTextLeftRightPadding(): Int {
        return mTextLeftRightPadding
    }

    private fun getTextTopBottomPadding(): Int {
        return mTextTopBottomPadding
    }

    /**
     * Acts only while content is non-empty and charCount is still 0. It sets charCount from how
     * much of the default text fits and saves the line through DrawLineBasicManager, passing
     * whether the line's text is empty.
     */
    private fun fillDefaultText(line: BaseTextLine) {
        val realTextLength = line.content.length
        if (realTextLength > 0 && line.charCount == 0) {
            line.charCount = line.getMaxTextLength(getDefaultText())
            DrawLineBasicManager.saveLine(line, line.text.isEmpty())
        }
    }

    /**
     * Handles a drag of the left expand point: the right edge stays fixed and the left edge
     * follows the touch. The left edge is clamped so the box keeps room for one character, an
     * ellipsis and both paddings. Example with character width 30, ellipsis 20 and padding 24:
     * minWeight is 98, so dragging to x 350 with the right edge at 400 puts the left edge at 302.
     * That gives a text width of 50 and a charCount of ceil(50/30) = 2.
     */
    private fun adjustRightExpand(
        param: DrawLineParam,
        leftExpandPoint: KeyPoint,
        rightExpandPoint: KeyPoint,
        keyPoint: KeyPoint
    ) {
        val line = currentLine ?: return
        if (line !is BaseTextLine) return
        if (line !is ExpandPointsLine) return
        val textPaint = preparePaint(line)
        // 计算一个字的宽度
        val ch = textPaint.measureText("字")
        // 截断文字显示三个点的宽度
        val ellipsis = textPaint.measureText("...")
        // 最小宽度就是显示一个字符
        val minWeight = ch + mTextLeftRightPadding * 2 + ellipsis
        var newLeftX = param.motionEvent.x
        // A touch at or past the right edge would give a negative width, so the drag is ignored.
        if (newLeftX >= rightExpandPoint.pointX) return

        if (rightExpandPoint.pointX - newLeftX <= minWeight) {
            newLeftX = rightExpandPoint.pointX - minWeight
        }
        val newWidth = rightExpandPoint.pointX - newLeftX - mTextLeftRightPadding * 2

        // 按新的横坐标更新锚点
        updateKeyPoint(param, newLeftX, keyPoint)
        // The left expand point follows the anchor's x so both mark the same left edge; its y is
        // recomputed by the next updateLayout pass.
        leftExpandPoint.pointX = keyPoint.pointX

        // Rounding up counts a partly fitting character; expandWidth is then read by updateLayout,
        // which wraps at this width instead of measuring the text.
        line.charCount = ceil(newWidth / ch).toInt()
        line.expandWidth = newWidth
    }

    /**
     * Handles a drag of the right expand point: anotherPoint is the fixed left expand point and
     * selectedPoint moves with the touch, with the same minimum width as adjustRightExpand.
     * Example with the left edge at 100, a touch at 500, padding 24 and character width 30: the
     * text width is 400 - 48 = 352 and charCount is ceil(352/30) = 12.
     */
    private fun adjustLeftExpand(
        param: DrawLineParam,
        anotherPoint: KeyPoint,
        selectedPoint: KeyPoint
    ) {
        val line = currentLine ?: return
        if (line !is BaseTextLine) return
        if (line !is ExpandPointsLine) return
        val textPaint = preparePaint(line)
        // 计算一个字的宽度
        val ch = textPaint.measureText("字")
        // 截断文字显示三个点的宽度
        val ellipsis = textPaint.measureText("...")
        // 最小宽度就是显示一个字符
        val minWeight = ch + mTextLeftRightPadding * 2 + ellipsis
        var newLeftX = param.motionEvent.x
        // The check uses the points' current positions, not the touch, so the drag is ignored only
        // when the right point is not already right of the left one.
        if (anotherPoint.pointX >= selectedPoint.pointX) return

        // Inside the minimum width, or past the fixed point, the position is set to minWeight right
        // of the fixed point, so the width below is the full minimum width.
        if (newLeftX - anotherPoint.pointX <= minWeight) {
            newLeftX = anotherPoint.pointX + minWeight
        }
        val newWidth = abs(anotherPoint.pointX - newLeftX) - mTextLeftRightPadding * 2

        line.charCount = ceil(newWidth / ch).toInt()
        line.expandWidth = newWidth

        // 按拖动位置更新选中的端点
        super.updatePointByMotion(param, newLeftX, selectedPoint.pointY, selectedPoint)
    }

    /**
     * The line's style value is used directly as its color.
     */
    override fun getLineColor(line: BaseLine): Int = line.style

    /**
     * 所有拖动的逻辑都在这里，左右端点拖动和左上角端点拖动
     */
    override fun moveLastPoint(param: DrawLineParam) {
        if (needsMorePoints()) return
        val lastPoint = lastPoint ?: return
        val line = currentLine ?: return
        if (line !is ExpandPointsLine) return

        val keyPoint = line.keyPoints[0] as KeyPoint
        val keyPoint0 = line.keyPoints2[0] as KeyPoint
        val keyPoint2 = line.keyPoints2[1] as KeyPoint

        // Dragging the anchor moves every point by the touch delta since lastX and lastY; dragging
        // either expand point resizes the box instead, and any other point is left alone.
        if (keyPoint == lastPoint) {
            val offsetX: Float = param.motionEvent.x - lastX
            val offsetY: Float = param.motionEvent.y - lastY
            super.movePoints(line, offsetX, offsetY, param)
        } else if (lastPoint == keyPoint0) {
            adjustRightExpand(param, keyPoint0, keyPoint2, keyPoint)
        } else if (lastPoint == keyPoint2) {
            adjustLeftExpand(param, keyPoint0, lastPoint)
        }
    }

    /**
     * Detaches the basic proxy after caching; finishLine attaches it again once the line has all
     * its points.
     */
    override fun cacheLine(param: DrawLineParam, line: BaseLine) {
        super.cacheLine(param, line)
        DrawLineProxyManager.basicProxy.onDetach()
    }

    override fun finishLine() {
        val pendingLine = currentLine
        // Only a line with exactly the required number of points ends drawing. The tip manager is
        // then enabled only in continuous mode, and the proxy is attached and asked to redraw.
        if (pendingLine?.keyPoints?.size == getRequiredPointCount()) {
            DrawLineBasicManager.tipManager.isEnabled = DrawLineBasicManager.isContinuous()
            DrawLineState.finishDrawing()
            DrawLineProxyManager.basicProxy.onAttach()
            DrawLineProxyManager.basicProxy.notifyDraw()
        }
    }

    override fun getRequiredPointCount(): Int = LineType.TEXT.get().standardPointSize

    override fun isLineValid(param: DrawLineParam, line: BaseLine): Boolean {
        // calculateOffset returns either 17.5 or Float.MAX_VALUE, so this is true exactly when the
        // touch lies within 35 of the text box.
        return calculateOffset(param) < 35f
    }

    /**
     * Replaces the current line with a fresh text line carrying its type tag, name and defaults,
     * then applies the stored text settings from DrawLineSp.
     */
    override fun onEditFinished() {
        val contentLine = ContentLine().apply {
            tag = LineType.TEXT.type
            description = LineType.TEXT.get().name
        }
        contentLine.applyDefaults()
        // 初始化字体设置
        contentLine.textSetting = DrawLineSp.textSize
        contentLine.fixedWidth = DrawLineSp.defaultTextColor
        currentLine = (contentLine)
    }

    /**
     * A touch near any key point of the current line reports a skip; with no current line it never
     * skips.
     */
    override fun shouldSkipHit(param: DrawLineParam): Boolean {
        val line = currentLine ?: return false
        return DrawLineCalculateUtil.findNearestKeyPoint(
            param.motionEvent.x,
            param.motionEvent.y,
            line
        ) != null
    }

    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        super.onDrawFinished(canvas, param)
        val line = currentLine ?: return
        // Stops before updating the layout or drawing the box when hasMinXPoint() is true.
        if (hasMinXPoint()) return
        if (line !is BaseTextLine) return
        // The layout is refreshed before drawing so the box and its expand points match the
        // current text and width. The box is then clipped to the param's clip rectangle.
        updateLayout(line)
        if (isEditingLine()) {
            onDraw(canvas, param)
        }
        canvas.save()
        canvas.clipRect(
            param.clipRect.left,
            param.clipRect.top,
            param.clipRect.right,
            param.clipRect.bottom
        )

        // 绘制内容
        drawExpandContent(line, canvas)

        canvas.restore()
    }

    override fun isTouchable(param: DrawLineParam): Boolean {
        // 只有触点靠近文本框时才可拖动
        return calculateOffset(param) < 35f
    }

    /**
     * Creates a text line only when none exists, so repeated calls reuse the same line. It then
     * keys the line by the param and gives it a new anchor point.
     */
    override fun prepareParam(param: DrawLineParam) {
        if (currentLine == null) {
            currentLine = (ContentLine())
        }
        val currentLine = currentLine
        currentLine!!.name = DrawLineUtils.buildParamKey(param)
        currentLine.anchorPoint = createNewKeyPoint(param)
    }

    public override fun calculateOffset(param: DrawLineParam): Float {
        val line = currentLine
        if (line is ExpandPointsLine && line is BaseTextLine) {
            // Rebuilding the layout here places the expand points before the hit test, so a touch
            // right after a drag tests the updated box.
            updateLayout(line)
            if (line.keyPoints2.isEmpty()) return Float.MAX_VALUE

            val keyPoint = line.keyPoints[0] as KeyPoint

            val keyPoint0 = line.keyPoints2[0] as KeyPoint
            val keyPoint2 = line.keyPoints2[1] as KeyPoint
            // This is the box drawn by drawExpandContent, grown by 35 on every side. Any touch
            // inside returns 17.5, which isTouchable and isLineValid accept because it is under
            // 35.
            val rect = RectF(
                keyPoint0.pointX - 35f,
                keyPoint.pointY - 35f,
                keyPoint2.pointX + 35f,
                keyPoint.pointY + (keyPoint0.pointY - keyPoint.pointY) * 2 + 35f
            )

            if (rect.contains(param.motionEvent.x, param.motionEvent.y)) {
                return 17.5f
            }
        }
        return Float.MAX_VALUE
    }
}
