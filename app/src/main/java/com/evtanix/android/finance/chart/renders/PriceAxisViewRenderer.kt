/*
 * Draws a price label on the price axis, centred on commonData.yCoordinate and kept inside the
 * view, plus a buy and a sell button beside it when data.drawBuyAndSell is set. render builds
 * priceRect at x 0, moves it to the right edge when the scale aligns right, and picks the side for
 * the buttons from whether xCoordinate is past the canvas midpoint. drawBuyLabel and drawSellLabel
 * change buyRect and sellRect in place, and hitTest later reads those fields to turn a touch into
 * a HoveredObject carrying commonData.price. One Paint is shared by every step, so each step sets
 * its own color and style before drawing. updateData swaps in new inputs that the next render
 * uses.
 */
package com.evtanix.android.finance.chart.renders

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.content.res.ResourcesCompat
import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.evtanix.android.finance.chart.helpers.color.ChartColorUtils
import com.evtanix.android.finance.chart.model.HoveredObject
import com.zenvivo.b2c.android.wvb_chart.R

/**
 * Draws the price label on the price axis and, when enabled, the buy and sell buttons beside it.
 */
class PriceAxisViewRenderer :
    IPriceAxisViewRenderer {

    /**
     * Replaced by updateData; render reads visible, text, align, backColor, textColor and
     * drawBuyAndSell from it.
     */
    private var data: PriceAxisViewRendererData
    /**
     * Gives the label centre y, the x that chooses the button side, and the price that hitTest
     * reports.
     */
    private var commonData: PriceAxisViewRendererCommonData

    /**
     * Shared by every draw step; color, style and strokeWidth carry over between calls, so each
     * step sets what it needs first. Its textSize also sets every measured text width.
     */
    private val paint = Paint().apply {
        isAntiAlias = true
        textSize = SizeUtils.getDimension2(R.dimen.dp_11)
    }
    /**
     * Reused each frame; render resets it with set before use.
     */
    private val priceRect = RectF()
    private val horizontalPadding: Float = SizeUtils.dp4
    private val cornerRadius: Float = SizeUtils.dp4Margin

    private val labelMargin: Float = SizeUtils.getDimension2(R.dimen.dp_16)
    private val buttonOffset: Float = SizeUtils.getDimension2(R.dimen.dp_8)
    private val arrowWidth: Float = SizeUtils.getDimension2(R.dimen.dp_8)
    private val strokeWidth: Float = SizeUtils.getDimension2(R.dimen.dp_1)
    private val rectInset: Float = SizeUtils.getDimension2(R.dimen.dp_1)
    /**
     * The label is this tall, and y is clamped by half of it so the whole label stays on screen.
     */
    private val labelHeight: Float = SizeUtils.getDimension2(R.dimen.dp_20)

    /**
     * drawBuyLabel and drawSellLabel move these in place; sellRect starts as a copy of buyRect's
     * final bounds.
     */
    private val buyRect = RectF()
    private val sellRect = RectF()

    constructor(data: PriceAxisViewRendererData, commonData: PriceAxisViewRendererCommonData) {
        this.data = data
        this.commonData = commonData
    }

    private fun drawBuyLabel(
        canvas: Canvas,
        rect: RectF,
        isAlignRight: Boolean,
        isPriceScaleAlignRight: Boolean,
        renderContext: RenderContext,
        textBaseLine: Float
    ) {
        // The flag is true when the buttons are on the same side as the price scale; then the
        // button sits beside the label, pushed outward by buttonOffset. Otherwise the button is
        // pinned to the view edge opposite the label.
        var isPriceScaleTextVShow = false
        val translateX = when {
            isPriceScaleAlignRight.not() && isAlignRight.not() -> {
                isPriceScaleTextVShow = true
                buttonOffset
            }

            isPriceScaleAlignRight && isAlignRight -> {
                isPriceScaleTextVShow = true
                -buttonOffset
            }

            else -> {
                0f
            }
        }
        // Shrinks the button by rectInset top and bottom, so a 20dp label gives an 18dp-tall
        // button; sellRect inherits this height.
        rect.top += rectInset
        rect.bottom -= rectInset
        val buyText = renderContext.context.getString(R.string.wvb_chart_buy)
        val buyTextWidth = paint.measureText(buyText)
        if (isPriceScaleTextVShow) {
            rect.offset(translateX, 0f)
            // The offset above plus drawLabelBox moving rect past its own edge leaves a
            // buttonOffset gap between label and button.
            val (textWidth, drawStartX) = drawLabelBox(
                text = buyText,
                isAlignRight = isAlignRight,
                rect = rect,
                renderContext = renderContext,
                canvas = canvas
            )
            drawLabelWithArrow(
                renderContext = renderContext,
                rect = rect,
                canvas = canvas,
                text = buyText,
                drawStartX = drawStartX,
                textBaseLine = textBaseLine,
                textWidth = textWidth
            )
        } else {
            val left: Float
            val rectWidth: Float
            val drawStartX = if (isPriceScaleAlignRight) {
                left = 0f
                rect.left = left
                // Example: padding 4, text 30 and arrow 8 give a width of 46, with the text
                // starting at x 4.
                rectWidth = horizontalPadding * 2f + paint.measureText(buyText) + arrowWidth
                rect.right = rect.left + rectWidth
                rect.left + horizontalPadding
            } else {
                // With the price scale on the left, the button is pinned to the right edge. Its
                // width includes arrowWidth, so the arrow drawn at textWidth past the text
                // start stays within rect.right.
                rect.right = renderContext.width.toFloat()
                left = rect.right - horizontalPadding * 2f - paint.measureText(buyText) - arrowWidth
                rect.left = left
                rect.left + horizontalPadding
            }
            // The fill is drawn here because this branch skips drawLabelBox; drawLabelWithArrow
            // then strokes the outline over it.
            paint.color = ChartColorUtils.getColorFromResource(
                R.color.wvb_chart_buy_back,
                renderContext.context
            )
            paint.style = Paint.Style.FILL
            canvas.drawRoundRect(
                rect,
                cornerRadius,
                cornerRadius,
                paint
            )
            drawLabelWithArrow(
                renderContext = renderContext,
                rect = rect,
                canvas = canvas,
                text = buyText,
                drawStartX = drawStartX,
                textBaseLine = textBaseLine,
                textWidth = buyTextWidth
            )
        }

    }

    /**
     * Strokes the green outline on rect, draws the text at drawStartX on the shared baseline, and
     * puts a square arrow of side arrowWidth right after the text, centred vertically on rect. If
     * the drawable lookup gives null, only the outline and text appear.
     */
    private fun drawLabelWithArrow(
        renderContext: RenderContext,
        rect: RectF,
        canvas: Canvas,
        text: String,
        drawStartX: Float,
        textBaseLine: Float,
        textWidth: Float
    ) {
        paint.color = ChartColorUtils.getColorFromResource(
            R.color.wvb_chart_green,
            renderContext.context
        )
        val tempRect = RectF(rect)
        tempRect.offset(
            -strokeWidth,
            -strokeWidth
        )
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        canvas.drawRoundRect(
            rect,
            cornerRadius,
            cornerRadius,
            paint
        )
        val tempRect1 = RectF(rect)
        tempRect1.offset(
            strokeWidth,
            strokeWidth
        )
        paint.style = Paint.Style.FILL
        canvas.drawText(
            text,
            drawStartX,
            textBaseLine,
            paint
        )
        val drawable = ResourcesCompat.getDrawable(
            renderContext.context.resources,
            R.drawable.wvb_chart_green_arrow,
            renderContext.context.theme
        )
        // Example: rect.left 100, padding 4 and text 30 put the text at 104 and the arrow at
        // 134..142, ending a padding's width inside rect.right at 146.
        val left = drawStartX + textWidth
        drawable?.setBounds(
            left.toInt(),
            (rect.centerY() - arrowWidth / 2).toInt(),
            (left + arrowWidth).toInt(),
            (rect.centerY() + arrowWidth / 2).toInt()
        )
        drawable?.draw(canvas)
    }

    // Moves the label box next to the given edge, fills its background and returns (textWidth, drawStartX)
    private fun drawLabelBox(
        text: String,
        isAlignRight: Boolean,
        rect: RectF,
        renderContext: RenderContext,
        canvas: Canvas
    ): Pair<Float, Float> {
        val textWidth = paint.measureText(text)
        val buyRectWidth = arrowWidth + textWidth + 2 * horizontalPadding
        // Right alignment grows the box leftward from rect.left and left alignment grows it
        // rightward from rect.right, so the box always lands just outside the incoming rect on
        // that side.
        if (isAlignRight) {
            rect.right = rect.left
            rect.left -= buyRectWidth
        } else {
            rect.left = rect.right
            rect.right += buyRectWidth
        }
        val drawStartX = rect.left + horizontalPadding
        paint.color = ChartColorUtils.getColorFromResource(
            R.color.wvb_chart_buy_back,
            renderContext.context
        )
        paint.style = Paint.Style.FILL
        canvas.drawRoundRect(
            rect,
            cornerRadius,
            cornerRadius,
            paint
        )
        return Pair(
            textWidth,
            drawStartX
        )
    }

    /**
     * Stacks the sell button one buttonOffset further out than the buy button and draws it like
     * buy, with a red outline, text and arrow.
     */
    private fun drawSellLabel(
        canvas: Canvas,
        rect: RectF,
        isAlignRight: Boolean,
        renderContext: RenderContext,
        textBaseLine: Float
    ) {
        // rect arrives as the buy button's bounds; this offset plus drawLabelBox's jump past the
        // far edge leaves a buttonOffset gap between buy and sell.
        rect.offset(
            if (isAlignRight) -buttonOffset else buttonOffset,
            0f
        )
        val sellText = renderContext.context.getString(R.string.wvb_chart_sell)
        val (textWidth, drawStartX) = drawLabelBox(
            text = sellText,
            isAlignRight = isAlignRight,
            rect = rect,
            renderContext = renderContext,
            canvas = canvas
        )
        paint.color = ChartColorUtils.getColorFromResource(
            R.color.wvb_chart_red,
            renderContext.context
        )
        val tempRect = RectF(rect)
        tempRect.offset(
            -strokeWidth,
            -strokeWidth
        )
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        canvas.drawRoundRect(
            rect,
            cornerRadius,
            cornerRadius,
            paint
        )
        val tempRect1 = RectF(rect)
        tempRect1.offset(
            strokeWidth,
            strokeWidth
        )
        paint.style = Paint.Style.FILL
        canvas.drawText(
            sellText,
            drawStartX,
            textBaseLine,
            paint
        )
        val drawable = ResourcesCompat.getDrawable(
            renderContext.context.resources,
            R.drawable.wvb_chart_red_arrow,
            renderContext.context.theme
        )
        val left = drawStartX + textWidth
        drawable?.setBounds(
            left.toInt(),
            (rect.centerY() - arrowWidth / 2).toInt(),
            (left + arrowWidth).toInt(),
            (rect.centerY() + arrowWidth / 2).toInt()
        )
        drawable?.draw(canvas)
    }

    override fun render(canvas: Canvas, renderContext: RenderContext) {
        // buyRect and sellRect are cleared each frame, so hitTest only matches buttons drawn now.
        buyRect.setEmpty()
        sellRect.setEmpty()
        if (!data.visible) {
            return
        }
        val align = data.align
        val height = renderContext.height
        val text = data.text
        if (text.isBlank()) {
            return
        }
        // vertical offset of the text center from the baseline
        val fontMetrics = paint.fontMetrics
        // Example: ascent -10 and descent 3 give yMid -3.5, so the baseline lands 3.5 below y and
        // the text is centred on the label.
        val yMid = (fontMetrics.descent - fontMetrics.ascent) / 2 + fontMetrics.ascent

        var y = commonData.yCoordinate

        // keep the label inside the view vertically
        if (y + labelHeight / 2 > height) {
            // Example: height 500 and labelHeight 20 move y 495 to 490. When the view is shorter
            // than labelHeight, the next check runs last and pins the label to the top.
            y = height - labelHeight / 2f
        }
        if (y - labelHeight / 2 < 0) {
            y = labelHeight / 2f
        }

        val textBaseline = y - yMid

        // Width is the text width plus padding on both sides, starting at x 0.
        priceRect.set(
            0f,
            y - labelHeight / 2,
            paint.measureText(text) + 2 * horizontalPadding,
            y + labelHeight / 2
        )

        val isPriceScaleAlignRight = align == PriceAlign.RIGHT

        if (isPriceScaleAlignRight) {
            priceRect.offset(
                renderContext.width - priceRect.right,
                0f
            )
        }

        // anchor rect for the buy and sell buttons
        val logicalBuySellRect = RectF(priceRect)

        var isAlignRight = false
        // A NaN xCoordinate fails this test, so without a pointer the buttons stay on the left.
        if (!commonData.xCoordinate.isNaN() && commonData.xCoordinate > canvas.width / 2) {
            // pointer is on the right half, so the buttons go to the right edge
            logicalBuySellRect.offset(
                renderContext.width - priceRect.right,
                0f
            )
            isAlignRight = true
        }

        paint.style = Paint.Style.FILL
        // A null color falls back to the crosshair colors.
        paint.color = data.backColor ?: ChartColorUtils.getCrosshairColor(renderContext.context)
        canvas.drawRoundRect(
            priceRect,
            cornerRadius,
            cornerRadius,
            paint
        )
        paint.color = data.textColor ?: ChartColorUtils.getCrosshairTextColor(renderContext.context)

        canvas.drawText(
            text,
            priceRect.left + horizontalPadding,
            textBaseline,
            paint
        )

        // The buttons are drawn after the label, so they paint over anything they overlap.
        if (data.drawBuyAndSell) {
            // buyRect and sellRect keep the drawn areas for hit testing
            buyRect.set(logicalBuySellRect)

            drawBuyLabel(
                canvas = canvas,
                rect = buyRect,
                isAlignRight = isAlignRight,
                isPriceScaleAlignRight = isPriceScaleAlignRight,
                renderContext = renderContext,
                textBaseLine = textBaseline
            )

            // Sell's position is worked out from buy's final bounds, so drawBuyLabel must run
            // first.
            sellRect.set(buyRect)

            drawSellLabel(
                canvas = canvas,
                rect = sellRect,
                isAlignRight = isAlignRight,
                renderContext = renderContext,
                textBaseLine = textBaseline
            )
        }
    }

    override fun hitTest(
        x: Float,
        y: Float
    ): HoveredObject? {
        val buyRect = this.buyRect
        val sellRect = this.sellRect
        // Buy is checked first, so on an overlap the buy button wins. The rects are only set when
        // drawBuyAndSell is true, so without them they stay empty.
        return when {
            buyRect.contains(
                x,
                y
            ) -> {
                // price can be NaN when commonData keeps its default.
                HoveredObject(
                    "wvb_chart_buy",
                    buyRect,
                    mapOf("price" to commonData.price)
                )
            }

            sellRect.contains(
                x,
                y
            ) -> {
                HoveredObject(
                    "wvb_chart_sell",
                    sellRect,
                    mapOf("price" to commonData.price)
                )
            }

            else -> {
                null
            }
        }
    }

    /**
     * Only swaps references; nothing is redrawn here, and buyRect and sellRect keep the last
     * frame's bounds until render runs again.
     */
    override fun updateData(
        data: PriceAxisViewRendererData,
        commonData: PriceAxisViewRendererCommonData
    ) {
        this.data = data
        this.commonData = commonData
    }
}

/**
 * These values match the ids and key that hitTest puts into HoveredObject.
 */
const val BUY_CHART = "wvb_chart_buy"
const val SELL_CHART = "wvb_chart_sell"
const val PRICE = "price"
