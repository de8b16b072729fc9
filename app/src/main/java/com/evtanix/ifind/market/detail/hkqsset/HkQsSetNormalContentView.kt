/*
 * Draws a flat list of fixed-height rows on one canvas. Each bean in the data list covers as many
 * rows as countBuyRows reports, and getBuyItem resolves each of those rows to a QsSetTitleBean or
 * a QsSetNameBean. setData or clearData copies or empties the beans, caches the total row count
 * from sumBuyRows, and picks buy or sell colours from the first bean; it then requests layout and
 * a redraw. onMeasure sets the height to row count times row height, and onDraw maps each position
 * through getItem to the title or child draw helpers. All helpers share one Paint and one RectF,
 * and they set the paint attributes they use before drawing.
 */
package com.evtanix.ifind.market.detail.hkqsset

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.util.HxViewUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.hkqsset.bean.QsSetNameBean
import com.evtanix.ifind.market.detail.hkqsset.bean.QsSetTitleBean
import com.evtanix.ifind.market.detail.hkqsset.bean.countBuyRows
import com.evtanix.ifind.market.detail.hkqsset.bean.getBuyItem
import com.evtanix.ifind.market.detail.hkqsset.bean.sumBuyRows
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.DimensHelper

/**
 * A focusable view whose height comes entirely from the data; it has no child views.
 */
class HkQsSetNormalContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context,attrs, defStyleAttr) {

    /**
     * Total row count across all beans, cached by setData and clearData. It bounds the draw loop
     * and sets the measured height, so it must be recomputed whenever dataList changes.
     */
    private var itemCount = 0

    /**
     * The view's own copy of the beans; setData replaces it with a new ArrayList, so later
     * structural changes to the caller's list do not reach the view.
     */
    private var dataList: MutableList<QsSetTitleBean> = ArrayList()

    /**
     * Sizes are resolved on first use, and every helper uses the returned values directly as pixel
     * sizes.
     */
    private val qsSetTitleStallFont by lazy {
        DimensHelper.getDimension(R.dimen.DP_11)
    }

    private val qsSetTitlePriceFont by lazy {
        DimensHelper.getDimension(R.dimen.DP_13)
    }

    private val qsSetNameFont by lazy {
        DimensHelper.getDimension(R.dimen.DP_12)
    }

    private val qsSetTagFont by lazy {
        DimensHelper.getDimension(R.dimen.DP_9)
    }

    /**
     * Every row has this height, so row positions are multiples of it and the measured height is
     * this times the row count.
     */
    private val qsSetItemHeight by lazy {
        DimensHelper.getDimension(R.dimen.DP_24)
    }

    /**
     * Side of the square badge at the left of each title row; drawTitlePrice also subtracts it
     * when working out room for the count text.
     */
    private val qsSetStallSize by lazy {
        DimensHelper.getDimension(R.dimen.DP_12)
    }

    private val qsSetTagHeight by lazy {
        DimensHelper.getDimension(R.dimen.DP_12)
    }

    private val horizontalPadding by lazy {
        DimensHelper.getDimension(R.dimen.DP_12)
    }

    private val titlePricePaddingLeft by lazy {
        DimensHelper.getDimension(R.dimen.DP_4)
    }

    /**
     * The buy-side colours stay in use until refreshColors sees a first bean that is not in buy
     * status.
     */
    private var titleBackgroundColor = SkinManager.getInstance().getColor(R.color.kline_select_pink_DF295F)

    private var childBackgroundColor = SkinManager.getInstance().getColor(R.color.qs_list_buy_child_background_color)

    private var statusBackgroundColor = SkinManager.getInstance().getDrawableResId(R.drawable.hk_qs_buy_status_corner_background)

    /**
     * The drawable that is actually drawn as the title badge; it is fetched through SkinManager at
     * draw time, so the current skin applies.
     */
    private var statusBackgroundRes = R.drawable.hk_qs_buy_status_corner_background

    private var textColor = SkinManager.getInstance().getColor(R.color.market_color_D2D2D3_323232)

    /**
     * One paint shared by all draw helpers; its size, colour, alignment and typeface are
     * overwritten step by step.
     */
    private val paint = getPaint()

    /**
     * A scratch rectangle reused for badge and tag bounds, so onDraw allocates none.
     */
    private val rect = RectF()

    private var digitalTypeface: Typeface? = null

    /**
     * Typeface taken from a freshly built paint; tag and name text switch back to it after the
     * digit steps have set the digital typeface.
     */
    private var defaultTypeface: Typeface? = null

    init {
        isFocusable = true
        // The digital typeface is cached in HxViewUtil, so only a view that finds no cached value
        // loads it from assets, and a successful load is stored back.
        digitalTypeface = HxViewUtil.getDigitalTypeface()
        if (digitalTypeface == null) {
            try {
                val assets = context.assets
                digitalTypeface = Typeface.createFromAsset(assets,"fonts/digital.otf")
                HxViewUtil.setDigitalTypeface(digitalTypeface)
            } catch (e: Exception) {
                Log.d("HkQsSetNormalContentView", "FONT_TTF CAN NOIT SUPPORT")
                digitalTypeface = Typeface.DEFAULT
            }
        }
        defaultTypeface = getPaint().typeface
    }

    /**
     * A null or empty argument keeps the current rows; only clearData empties the view. Either way
     * the row count and colours are recomputed, and a layout pass is requested because the height
     * depends on the row count.
     */
    fun setData(qsSetDataModel: MutableList<QsSetTitleBean>?) {
        if (!qsSetDataModel.isNullOrEmpty()) {
            dataList = ArrayList(qsSetDataModel)
        }
        itemCount = sumBuyRows(dataList)
        refreshColors()
        requestLayout()
        invalidate()
    }

    /**
     * Empties the list in place, which resets the row count and so the measured height. Colours
     * keep their last buy or sell choice because refreshColors skips an empty list.
     */
    fun clearData() {
        dataList.clear()
        itemCount = sumBuyRows(dataList)
        refreshColors()
        requestLayout()
        invalidate()
    }

    /**
     * Re-reads skin colours after a theme switch; drawables need no refresh because they are
     * fetched from SkinManager on every draw.
     */
    fun onThemeChange() {
        refreshColors()
        requestLayout()
        invalidate()
    }

    /**
     * The buy or sell palette is chosen from the first bean only, so the whole list is drawn as
     * one side. With an empty list the previous palette stays and only the text colour is re-read.
     */
    private fun refreshColors() {
        if (dataList.isNotEmpty()) {
            dataList[0].let {
                if (it?.isBuyStatus == true) {
                    titleBackgroundColor = SkinManager.getInstance().getColor(R.color.kline_select_pink_DF295F)
                    childBackgroundColor = SkinManager.getInstance().getColor(R.color.qs_list_buy_child_background_color)
                    statusBackgroundColor = SkinManager.getInstance().getDrawableResId(R.drawable.hk_qs_buy_status_corner_background)
                    statusBackgroundRes = R.drawable.hk_qs_buy_status_corner_background
                } else {
                    titleBackgroundColor = SkinManager.getInstance().getColor(R.color.qs_list_sell_title_background_color)
                    childBackgroundColor = SkinManager.getInstance().getColor(R.color.qs_list_sell_child_background_color)
                    statusBackgroundColor = SkinManager.getInstance().getDrawableResId(R.drawable.hk_qs_sell_status_corner_background)
                    statusBackgroundRes = R.drawable.hk_qs_sell_status_corner_background
                }
            }
        }
        textColor = SkinManager.getInstance().getColor(R.color.market_color_D2D2D3_323232)
    }

    private fun getItemCount(): Int {
        return itemCount
    }

    // Maps a flat row position onto the title bean or one of its child rows.
    private fun getItem(position: Int): Any? {
        // Rejects out-of-range positions early. A position equal to the row count passes this
        // check, but it runs past the last bean below and still yields null.
        if (dataList.isEmpty() || position < 0 || position > getItemCount()) {
            return null
        }
        val size = dataList.size
        if (size <= 0) {
            return null
        }
        // cursor is the first flat position covered by the bean at index. Example: with beans
        // covering 3 and 2 rows, position 4 gives relative 4 on the first bean, so cursor becomes
        // 3 and the second bean is asked for its row 1.
        var cursor = 0
        var index = 0
        while (true) {
            val currentIndex = index
            val stock = dataList[index]
            val rows = countBuyRows(stock)
            val relative = position - cursor
            if (relative < rows) {
                return getBuyItem(stock, relative)
            }
            cursor += rows
            index = currentIndex + 1
            // Running past the last bean means the position lies beyond all rows, so nothing is
            // returned for it.
            if (index >= size) {
                return null
            }
        }
    }

    /**
     * Centres the square badge vertically in the row: with a 24dp row and a 12dp badge, the top
     * sits 6dp below currentY. The drawable's bounds come from the rounded rect, and the stall
     * text is centred on the badge.
     */
    private fun drawTitleStall(paint: Paint, rectF: RectF, currentY: Float, canvas: Canvas?, dataObject: QsSetTitleBean) {
        rectF.left = horizontalPadding
        rectF.right = rectF.left + qsSetStallSize
        rectF.top = currentY + (qsSetItemHeight - qsSetStallSize) / 2
        rectF.bottom = rectF.top + qsSetStallSize
        val drawable = SkinManager.getInstance().getDrawable(statusBackgroundRes)
        if (drawable != null) {
            rectF.round(drawable.bounds)
            canvas?.let {
                drawable.draw(it)
            }
        }
        paint.textSize = qsSetTitleStallFont
        paint.color = SkinManager.getInstance().getColor(R.color.trade_retain_button_text)
        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = digitalTypeface
        val fontMetric = paint.fontMetrics
        if (fontMetric != null) {
            // ascent is negative, so subtracting half of it puts the baseline half the ascent
            // height below the badge centre.
            val baseLine = rectF.centerY() - fontMetric.ascent / 2
            canvas?.let {
                canvas.drawText(dataObject.stall, rectF.centerX(), baseLine, paint)
            }
        }
    }

    /**
     * Draws the bean's price just right of the badge, after titlePricePaddingLeft, in the theme's
     * price colour for the bean's color value.
     */
    private fun drawTitleText(paint: Paint, dataObject: QsSetTitleBean, canvas: Canvas?, currentY: Float) {
        paint.textSize = qsSetTitlePriceFont
        paint.color = HxThemeManager.getPriceTextColor(dataObject.color, context)
        paint.textAlign = Paint.Align.LEFT
        paint.typeface = digitalTypeface
        val fontMetric = paint.fontMetrics
        if (fontMetric != null) {
            val baseLine = qsSetItemHeight / 2 - fontMetric.ascent / 2
            canvas?.let {
                canvas.drawText(dataObject.price, horizontalPadding + qsSetStallSize + titlePricePaddingLeft, currentY + baseLine, paint)
            }
        }
    }

    private fun drawTitlePrice(paint: Paint, drawWidth: Float, dataObject: QsSetTitleBean, canvas: Canvas?, currentY: Float) {
        paint.textSize = qsSetTitlePriceFont
        paint.color = textColor
        paint.textAlign = Paint.Align.RIGHT
        paint.typeface = digitalTypeface
        // Room for the right-aligned count text is the content width minus four things: the price
        // width (measured in the same font), the badge, and two padding gaps.
        val titleCountWidth = drawWidth - paint.measureText(dataObject.price) - qsSetStallSize - (titlePricePaddingLeft * 2)
        val titleCountText = dataObject.count + dataObject.brokerCountText
        // Shrinks the shared paint's text size in place, so the drawText below uses the reduced
        // size.
        shrinkTextToWidth(titleCountText, titleCountWidth, paint)
        val titleFontMetric = paint.fontMetrics
        if (titleFontMetric != null) {
            val baseLine = qsSetItemHeight / 2 - titleFontMetric.ascent / 2
            canvas?.let {
                // With right alignment at horizontalPadding plus drawWidth, the text ends at the
                // right padding edge.
                canvas.drawText(dataObject.count + dataObject.brokerCountText, horizontalPadding + drawWidth, currentY + baseLine, paint)
            }
        }
    }

    private fun drawTag(paint: Paint, dataObject: QsSetNameBean, currentY: Float, rectF: RectF, canvas: Canvas?) {
        if (dataObject.tag.isNullOrEmpty()) {
            return
        }
        paint.textSize = qsSetTagFont
        // Tag pill width is the text width plus dp_4 on each side. drawNameText repeats this
        // formula to leave room for the pill, so the two must change together.
        val tagWidth = paint.measureText(dataObject.tag) + DimensHelper.getDimension(R.dimen.dp_4) * 2
        rectF.left = width - horizontalPadding - tagWidth
        rectF.right = rectF.left + tagWidth
        // Putting the top a quarter row down centres the pill only while the tag height is half
        // the row height, as with 12dp in 24dp.
        rectF.top = currentY + qsSetItemHeight / 4
        rectF.bottom = rectF.top + qsSetTagHeight
        val drawable = SkinManager.getInstance().getDrawable(R.drawable.hk_qs_status_tag_corner_background)
        if (drawable != null) {
            rectF.round(drawable.bounds)
            canvas?.let {
                drawable.draw(it)
            }
        }
        paint.textAlign = Paint.Align.CENTER
        paint.color = SkinManager.getInstance().getColor(R.color.trade_retain_button_text)
        paint.typeface = defaultTypeface
        val fontMetric = paint.fontMetrics
        if (fontMetric != null) {
            // Subtracting half of ascent plus descent centres the glyph box on the pill's middle.
            val baseLine = rectF.centerY() - fontMetric.ascent / 2 - fontMetric.descent / 2
            canvas?.drawText(dataObject.tag, rectF.centerX(), baseLine, paint)
        }
    }

    private fun drawRowBackground(paint: Paint, canvas: Canvas?, currentY: Float, color: Int) {
        paint.color = color
        paint.style = Paint.Style.FILL
        canvas?.drawRect(0.0f, currentY, width.toFloat(), currentY + qsSetItemHeight, paint)
    }

    /**
     * Draws the child's code at the left padding in the digital typeface, in the first quarter of
     * the content width that drawNameText leaves free.
     */
    private fun drawName(paint: Paint, canvas: Canvas?, dataObject: QsSetNameBean, currentY: Float) {
        paint.textSize = qsSetNameFont
        paint.color = textColor
        paint.textAlign = Paint.Align.LEFT
        paint.typeface = digitalTypeface
        val fontMetric = paint.fontMetrics
        if (fontMetric != null) {
            val baseLine = qsSetItemHeight / 2 - fontMetric.ascent / 2
            canvas?.let {
            canvas.drawText(dataObject.code, horizontalPadding, currentY + baseLine, paint)
            }
        }
    }

    private fun drawNameText(paint: Paint, canvas: Canvas?, dataObject: QsSetNameBean, drawWidth: Float, currentY: Float) {
        // The name gets the other three quarters, minus the tag pill and a dp_4 gap when a tag
        // exists. Example: drawWidth 300 gives 225, and a tag 10 wide with dp_4 of 4 leaves 225 -
        // 18 - 4 = 203.
        var nameWidth = drawWidth * 0.75
        val tag = dataObject.tag
        if (!tag.isNullOrEmpty()) {
            // The tag font is set only to measure the tag; the name font replaces it below.
            paint.textSize = qsSetTagFont
            nameWidth = nameWidth - (paint.measureText(dataObject.tag) + DimensHelper.getDimension(R.dimen.dp_4) * 2) - DimensHelper.getDimension(R.dimen.dp_4)
        }
        paint.textSize = qsSetNameFont
        paint.typeface = defaultTypeface
        paint.color = textColor
        paint.textAlign = Paint.Align.LEFT
        var ellipsize = dataObject.orgName
        val size = paint.measureText(ellipsize)
        val divisor = 2
        // The name is ellipsized only when it is too wide, and it is cut at the end to fit
        // nameWidth.
        if (size > nameWidth) {
            val textPaint = TextPaint(paint)
            val ellipsizeValue = TextUtils.ellipsize(dataObject.orgName, textPaint, nameWidth.toFloat(), TextUtils.TruncateAt.END)
            ellipsize = ellipsizeValue.toString()
        }
        canvas?.let {
            // The name starts a quarter of the content width in, and its baseline centres ascent
            // and descent on the row middle, as in drawTag.
            canvas.drawText(ellipsize, horizontalPadding + drawWidth / 4, currentY + qsSetItemHeight / 2 - paint.ascent() / divisor - paint.descent() / divisor, paint)
        }
    }

    /**
     * Builds the shared paint with antialiasing and a 13dp default size; the text-drawing helpers
     * later set their own size.
     */
    private fun getPaint(): Paint {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.LEFT
        paint.textSize = context.resources.getDimensionPixelSize(R.dimen.DP_13).toFloat()
        return paint
    }

    // Reduces the text size step by step until the text fits into the given width.
    private fun shrinkTextToWidth(value: String, width: Float, paint: Paint) {
        // Empty text or a width of zero or less skips shrinking, so the paint keeps its current
        // size.
        if (value.isEmpty() || width <= 0.0f) {
            return
        }
        var textSize = paint.textSize
        // Steps down by 0.1 px until the measured width is strictly below the limit; the paint
        // keeps the last size tried.
        while (paint.measureText(value) >= width) {
            textSize -= 0.1f
            paint.textSize = textSize
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Width follows the spec size whatever its mode. Height is rows times row height: for
        // example, 5 rows of 24dp give 120dp, and an empty view measures 0 tall.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (itemCount * qsSetItemHeight).toInt())
    }

    override fun onDraw(canvas: Canvas?) {
        var currentY = 0f
        // Content width between the two horizontal paddings; the helpers use it to right-align or
        // share out text.
        val drawWidth = width - 2 * horizontalPadding
        val count = getItemCount()
        if (count > 0) {
            var index = 0
            while (true) {
                val currentIndex = index
                val item = getItem(index)
                // A position that resolves to null or to another type draws nothing, but currentY
                // still advances, which leaves a blank row.
                when (item) {
                    is QsSetTitleBean -> {
                        drawRowBackground(paint, canvas, currentY, titleBackgroundColor)
                        drawTitleStall(paint, rect, currentY, canvas, item)
                        drawTitleText(paint, item, canvas, currentY)
                        drawTitlePrice(paint, drawWidth, item, canvas, currentY)
                    }
                    is QsSetNameBean -> {
                        drawRowBackground(paint, canvas, currentY, childBackgroundColor)
                        drawName(paint, canvas, item, currentY)
                        drawNameText(paint, canvas, item, drawWidth, currentY)
                        drawTag(paint, item, currentY, rect, canvas)
                    }
                }
                // Rows stack with no gap, so row i starts at i times the row height, matching the
                // height set in onMeasure.
                currentY += qsSetItemHeight
                val nextIndex = currentIndex + 1
                if (nextIndex < count) {
                    index = nextIndex
                } else {
                    return
                }
            }
        }
    }
}
