/*
 * Draws a stock code in a digit typeface, with a row of coloured rounded tags after it on the same
 * line. When the code and the tags together are wider than the view, the tags scroll sideways.
 * onMeasure fixes the text baselines and calls updateLayout, which measures the code and every
 * tag, then either centres the group or pins it to the left edge, and sets the clip area for the
 * tags; the stockCode and stockTags setters run that layout again. onDraw paints the code, then
 * paints the tags shifted by MarqueeHelper's offset, and every onDraw ends with updateMarquee
 * deciding whether another frame is needed.
 */
package com.evtanix.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.view.View
import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.form.R
import com.evtanix.ifind.market.detail.view.RefitView
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.Log

/**
 * 分时页面，头部股票名称
 */
class FenshiStockInfo(context: Context) : View(context) {

    /** 画笔 */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /** 默认字体 */
    private val defaultTypeface = paint.typeface
    /** 数字字体 */
    private var digitTypeface: Typeface? = null

    /** 股票名称大小 */
    private val textSize = context.resources.getDimension(R.dimen.stock_fenshi_textsize)
    /** 标签字体大小 */
    private val tagTextSize = context.resources.getDimension(com.fennevex.R.dimen.font_18)

    /** 标签垂直方向间距 */
    private val tagVerticalMargin = context.resources.getDimension(com.fennevex.R.dimen.dp_11)


    /** 股票名称与标签的间距 */
    private val tagGapBefore = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.dp_4)
    /** 标签左右间距 */
    private val tagPaddingX = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.dp_3)
    /** 标签之间间距 */
    private val tagSpacing = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.dp_2)
    /** 滚动时首尾两组标签之间的间距 */
    private val marqueeGap = tagSpacing * 6
    /** 如果需要漫游，漫游移动的速度，每秒移动的像素 */
    private val marqueeVelocity = context.resources.getDimension(com.fennevex.R.dimen.dp_10)

    /** 标签的圆角半径 */
    private val cornerRadius = context.resources.getDimension(com.fennevex.R.dimen.dp_1)

    /** 股票名称宽度 */
    private var stockCodeWidth = 0F
    /** 左右边距 */
    private var startX = 0F

    /** 股票名称基线 */
    private var codeBaseline = 0F
    /** 标签文案基线 */
    private var tagBaseline = 0F

    /** 标签宽度整体 */
    private var tagsTotalWidth = 0F
    /** 股票代码 */
    var stockCode: String = "--"
        set(value) {
            // Layout reads measuredWidth, so a value set before the first measure is laid out
            // against a width of zero until onMeasure runs updateLayout again.
            field = value
            updateLayout()
            invalidate()
        }
    /** 标签的布局信息 */
    var stockTags: List<FenshiStockInfoTag>? = null
        set(value) {
            field = value
            // New tags change the scroll distance, so the marquee returns to idle with zero
            // distance; the next onDraw starts it again with the new width if the tags still
            // overflow.
            marquee.reset()
            updateLayout()
            invalidate()
        }

    private val refitMargin = context.resources.getDimension(com.fennevex.R.dimen.DP_9)

    /** 标签宽度集合 */
    private val tagsWidths = ArrayList<Int>()
    /** 标签指定的区域，减少对象创建 */
    private val tagRect = RectF()

    /** 处理滚动显示 */
    private val marquee = MarqueeHelper()
    /** 滚动显示裁剪的区域，减少对象创建 */
    private val clipRect = Rect()

    companion object {
        /** 字体 */
        private const val fontPath = "fonts/digital.otf"
        /** 存在标签时，股票名称可占的最大宽度比例 */
        private const val tagWidthScale = 0.8f
    }

    /**
     * The digit typeface is loaded from assets once and kept on the application object, so later
     * instances reuse it; if loading throws, digitTypeface stays null and setting it on the paint
     * gives the default typeface.
     */
    init {
        try {
            var tf = HexinApplication.getInstance().typeface
            if (tf == null) {
                tf = Typeface.createFromAsset(context.assets, fontPath)
                HexinApplication.getInstance().typeface = tf
            }
            digitTypeface = tf!!
        } catch (e: Exception) {
            Log.debug("hqinfo", "FONT_TTF CAN NOIT SUPPORT")
        }
    }

    /**
     * 更新文本显示的基本位置信息
     */
    private fun updateLayout() {
        paint.textSize = textSize
        paint.typeface = digitTypeface
        // Measured in the same typeface and size that onDraw uses for the code.
        stockCodeWidth = paint.measureText(stockCode)
        // 股票代码可显示的最大宽度
        var maxWidth = 1F * measuredWidth - tagGapBefore
        // With tags present the code may take at most 80% of the width left after the gap, e.g. a
        // 300 px view with a 4 px gap allows 296 × 0.8 = 236.8 px; a wider code is capped to that
        // width.
        if (stockTags?.isNotEmpty() == true) {
            maxWidth *= tagWidthScale
        }

        if (stockCodeWidth > maxWidth) {
            stockCodeWidth = maxWidth
        }
        tagsWidths.clear()
        val paddingX = tagPaddingX * 2
        var x = 0f
        tagsTotalWidth = 0F
        val textTags = this.stockTags ?: listOf()

        var gapBefore = 0
        if (textTags.isNotEmpty()) {
            gapBefore = tagGapBefore
            paint.typeface = defaultTypeface
            paint.textSize = tagTextSize
            for (item in textTags) {
                // Each tag box is its text width, truncated to whole pixels, plus tagPaddingX on
                // both sides; tagsWidths keeps these in the same order as stockTags, because
                // onDraw indexes both lists with one counter.
                val itemWidth = paint.measureText(item.tag).toInt() + paddingX
                // 叠加左右边距
                tagsTotalWidth += tagSpacing + itemWidth
                tagsWidths.add(itemWidth)
            }
            // 删除最后多余的间距
            tagsTotalWidth -= tagSpacing
            // If code, gap and tags do not all fit, startX becomes 0, which updateMarquee reads as
            // the signal to scroll; otherwise the group is centred, e.g. width 300, code 100, gap
            // 4 and tags 96 give startX = 50.
            if (measuredWidth < tagsTotalWidth + gapBefore + stockCodeWidth) {
                // 超过指定的大小
                x = 0F
            } else {
                x = (measuredWidth - tagsTotalWidth - gapBefore - stockCodeWidth) / 2
            }
        } else {
            // 剩余的宽度居中显示
            if (measuredWidth < tagsTotalWidth + 0F + stockCodeWidth) {
                // 超过指定的大小
                x = 0F
            } else {
                x = (measuredWidth - tagsTotalWidth - 0F - stockCodeWidth) / 2
            }
        }
        // The tag clip runs from the first tag's left edge to width − startX, so its right margin
        // mirrors the left one; onDraw translates the tags to that same left edge.
        startX = x

        // 设置裁剪区域
        clipRect.set((startX + stockCodeWidth + gapBefore).toInt(), 0,
                (measuredWidth - startX).toInt(), measuredHeight)
    }

    /**
     * 更新漫游显示信息
     * 如果存在标签能够显示出来，进行左右漫游
     */
    private fun updateMarquee() {
        // 如果处于展示状态
        if (startX > 0) {
            // A positive startX means everything fits and is centred, so no marquee is started and
            // no further frames are requested.
            return
        }
        if (marquee.isScrollable() == false) {
            // The distance is one tag row plus marqueeGap, which is also where onDraw puts the
            // second copy, so a finished scroll leaves that copy exactly where the first row
            // began.
            marquee.start(tagsTotalWidth + marqueeGap, marqueeVelocity)
            if (marquee.startScroll()) {
                invalidate()
            }
        } else {
            // While paused, the next frame is posted after PAUSE_DURATION; otherwise every frame
            // invalidates again, which keeps the animation running.
            if (marquee.isPaused()) {
                postInvalidateDelayed(MarqueeHelper.PAUSE_DURATION)
            } else {
                invalidate()
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // 股票名称绘制
        paint.typeface = digitTypeface
        paint.textSize = textSize
        paint.color = Color.WHITE


        // The code is drawn before the clip is set, and the tags are clipped to begin after the
        // code and the gap.
        RefitView.drawFittedText(stockCode, textSize, stockCodeWidth, measuredHeight * 1F, paint,
                startX, canvas, refitMargin)

        // 绘制标签，左右移动，设置文字不会感觉移动，而且还会截取显示的效果
        canvas?.save()
        canvas?.clipRect(clipRect)
        var translateX = 0f
        // 是否移动
        if (marquee.isActive()) {
            // translateX is zero or negative: it is minus the distance scrolled so far.
            translateX = marquee.getScrollOffset()
            canvas?.translate(translateX, 0F)
        }

        val tags = stockTags
        if (tags != null) {
            // 标签绘制的超始高度
            val tagTop = (height - tagVerticalMargin) / 2
            val tagBottom = height - (height - tagVerticalMargin) / 2
            // 设置标签距离股票名称的间距
            canvas?.translate(startX + stockCodeWidth + tagGapBefore, 0F)
            paint.typeface = defaultTypeface
            paint.textSize = tagTextSize
            var x = 0f
            val count = tagsWidths.size
            if (count > 0) {
                for (i in 0 until count) {
                    // First copy: a tag is drawn only while its right edge has not scrolled past
                    // the clip's left edge, i.e. right edge > −translateX.
                    if (tagsWidths[i] + x > -translateX) {
                        paint.color = CommonThemeManager.getColor(context, tags[i].colorId)
                        tagRect.set(x, tagTop.toFloat(), (x + tagsWidths[i]), tagBottom.toFloat())
                        canvas?.drawRoundRect(tagRect, cornerRadius, cornerRadius, paint)
                        paint.color = Color.WHITE
                        canvas?.drawText(tags[i].tag, x + tagPaddingX, tagBaseline.toFloat(), paint)
                    }
                    // Second copy, shifted by a full row plus marqueeGap, drawn only while its
                    // left edge is inside the clip's right side; together the two copies make the
                    // row wrap around.
                    if (tagsTotalWidth + x + marqueeGap < clipRect.width() - translateX) {
                        paint.color = CommonThemeManager.getColor(context, tags[i].colorId)
                        tagRect.set(x + tagsTotalWidth + marqueeGap, tagTop.toFloat(),
                                (tagsTotalWidth + x + marqueeGap + tagsWidths[i]), tagBottom.toFloat())
                        canvas?.drawRoundRect(tagRect, cornerRadius, cornerRadius, paint)
                        paint.color = Color.WHITE
                        canvas?.drawText(tags[i].tag, tagsTotalWidth + x + marqueeGap + tagPaddingX,
                                tagBaseline.toFloat(), paint)
                    }
                    x += tagsWidths[i] + tagSpacing
                }
            }
        }
        canvas?.restore()
        // Runs after every draw to decide whether, and when, the next frame is requested.
        updateMarquee()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        paint.typeface = digitTypeface
        paint.textSize = textSize
        //  Center = measuredHeight / 2, Baseline = Center - (Ascender + Descender) / 2
        codeBaseline = (measuredHeight - paint.ascent()) / 2

        paint.typeface = defaultTypeface
        paint.textSize = tagTextSize
        // Centres the tag text vertically, since ascent is negative: height 40, ascent −14 and
        // descent 4 give a baseline of (40 − 4 + 14) / 2 = 25, which puts the text's middle at 20.
        tagBaseline = (measuredHeight - paint.descent() - paint.ascent()) / 2

        // Layout is rerun here because it depends on measuredWidth and measuredHeight, which are
        // only set after measuring.
        updateLayout()
    }
}
