/*
 * Draws a zone statistics header: a headline label with a price-adjustment tag and one large
 * percentage value on the left, and up to six label/value pairs on the right in two columns of
 * three. The head data supplies the item ids, count and text, and the text model turns each id
 * into an item. onDraw runs drawContent, which splits the width and calls the left, right and
 * background painters. The rounded tag's bounds in rectInfo are shared by drawing, touch
 * hit-testing and the guide popup's position. A pending request from notifyShowSuggestPop shows
 * that popup once, during the next draw that lays out the tag.
 */
package com.evtanix.android.biz_quote.charts.curve.zonestat.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow

import com.evtanix.hexinuilib.widget.bubblelayout.BubbleLayout
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.android.biz_quote.charts.curve.zonestat.bean.ZoneStatItem
import com.evtanix.android.biz_quote.charts.curve.zonestat.headdata.BaseZoneStatHeadData
import com.evtanix.android.biz_quote.charts.curve.zonestat.manager.QuanStatManager
import com.evtanix.android.biz_quote.core.templatemodule.curve.CurveHeadTextModel
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.ifind.bitmap.BitmapCacheManager
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinUtils
import com.fennevex.R
import kotlin.math.abs

class ZoneStatHeadView : View {
    /**
     * Supplies the head ids, head count, short-list check and item texts; set through
     * setHeadViewData, and onDraw rejects a null value once a text model is present.
     */
    private var headViewData: BaseZoneStatHeadData? = null
    /**
     * Turns head ids into items; while null, onDraw draws nothing.
     */
    private var headTextModel: CurveHeadTextModel? = null
    private var normalTypeface: Typeface? = null
    private var digitalTypeface: Typeface? = null
    /**
     * Set on each ACTION_DOWN to whether the touch fell inside the tag bounds; callers read it and
     * can reset it.
     */
    private var touchInRehabilitaArea = false
    private lateinit var guidePop: PopupWindow
    private lateinit var showInfoIv: ImageView
    private var itemCount: Int = 0
    /**
     * One-shot request: drawStatLabel shows the guide popup and clears this flag, so a request is
     * served by one draw only.
     */
    private var showSuggestPop = false
    /**
     * When true, drawHeadBackground paints the corner bitmap after the content.
     */
    private var hasPankouPopWin = true
    /**
     * Tag bounds including padding, written in drawStatLabel and read by isInRect and
     * showGuidePopAt; they stay at their prior values until the tag is first drawn.
     */
    private val rectInfo = RectInfo()
    private val config = ZoneStatHeadConfig()

    constructor(context: Context?) : super(context) {
        initConfig()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initConfig()

    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initConfig()

    }

    /**
     * showAsDropDown places the popup under the view's bottom edge, so the -height offset moves it
     * back to the top and rectInfo.bottom drops it to the tag's lower edge. rectInfo.right minus
     * the padding and half the icon width is the icon's center. Subtracting half the bubble's
     * arrow width puts that point of the bubble under the icon center.
     */
    private fun showGuidePopAt(bubbleLayout : BubbleLayout){
        val indicatorPaddingRes = PADDING_RES_ID
        bubbleLayout.setArrowPosition(0.0f)
        //计算y值
        val y = -height + rectInfo.bottom.toInt() + 3

        //计算x值，右边值 - (箭头图宽/2 + 2dp + 气泡箭头宽/2)
        val x:Float  = (getZoneStatHeadArrowWidth()/2) + context.resources.getDimensionPixelSize(indicatorPaddingRes) + bubbleLayout.arrowWidth / 2
        //显示气泡
        guidePop.showAsDropDown(this, rectInfo.right.toInt() - x.toInt(), y)
    }

    /**
     * The popup is built on first use, so the view must already have a ViewGroup parent at that
     * time.
     */
    private fun showGuidePop() {
        if(!this::guidePop.isInitialized){
            initGuidePop()
        }
        val contentView = guidePop.contentView
        if (contentView is BubbleLayout) {
            showGuidePopAt(contentView)
        }
    }


    /**
     * Returns the drawn width so callers can place the next element after it; an empty string
     * draws nothing and returns 0.
     */
    private fun drawTextAndMeasure(textPaint: Paint, canvas: Canvas, startX: Float, centerY: Float, value: String): Float {
        if (TextUtils.isEmpty(value)) {
            return 0f
        }
        canvas.drawText(value, startX, centerY, textPaint)
        return measureTextWidth(textPaint, value)
    }

    /**
     * The title is shrunk to 60% of the left width, leaving the rest for the adjustment tag that
     * drawStatLabel places after it. The value for head id 0 sits one ascent plus
     * leftIncreaseTopSpace below the title baseline. It is colored by sign and shrunk to fit the
     * width after its left inset.
     */
    private fun drawLeftView(canvas: Canvas, leftDrawWidth: Float, paddingLeft: Float) {
        val paint = createLabelPaint(config.leftBigLabelTextSize)
        val titleBaselineY = getAscentHeight(paint) + paddingTop + config.leftLabelTopSpace
        shrinkText(ZONE_STAT_BIG_LABEL, leftDrawWidth * 0.6f, paint)
        val titleWidth = drawTextAndMeasure(paint, canvas, paddingLeft, titleBaselineY, ZONE_STAT_BIG_LABEL)
        drawStatLabel(canvas, leftDrawWidth, paddingLeft, titleBaselineY, titleWidth)

        val increasePercentage = getItemValueText(getItemById(headViewData!!.getHeadId(0)))
        val increaseText = createValuePaint(increasePercentage)
        val baselineY = titleBaselineY + getAscentHeight(increaseText) + config.leftIncreaseTopSpace
        shrinkText(increasePercentage, leftDrawWidth - config.leftIncreaseLeftSpace, increaseText)
        HXLog.zonestatLogger().d(LOG_TAG, "drawLeftView increaseText:{}", increasePercentage)
        canvas.drawText(increasePercentage, paddingLeft + config.leftIncreaseLeftSpace, baselineY, increaseText)
    }

    /**
     * Indices start at 1 because index 0 belongs to the left view. Each group of three indices
     * fills one vertical column, and index 4 starts the second column. Example: index 5 gives
     * columnIndex 2 and rowIndex 2, the middle slot of the second column. Index 7 gives rowIndex 3
     * and ends the loop, so at most six items are drawn.
     */
    private fun drawRightView(
        canvas: Canvas,
        rightItemWidth: Float,
        drawStartX: Float,
        drawStartY: Float,
        ascentHeight: Float
    ) {
        var rowIndex = FIRST_INDEX
        var columnIndex = FIRST_INDEX
        var drawX = drawStartX + config.rightStartSpace
        var drawY = drawStartY
        for (index in FIRST_INDEX until headViewData!!.getHeadCount()) {
            columnIndex = (index - 1) % COLUMN_COUNT + 1
            rowIndex = (index - 1) / COLUMN_COUNT + 1

            // At the first item of the second group, x moves right by one item width plus the gap
            // and y returns to the top.
            if (rowIndex > 1 && columnIndex == 1 && rowIndex <= MAX_ROWS) {
                drawX = drawX + config.rightStartSpace + rightItemWidth
                drawY = drawStartY
            }
            if (rowIndex > MAX_ROWS) {
                break
            }
            drawRightItem(canvas, getItemById(headViewData!!.getHeadId(index)), drawX, drawY, rightItemWidth)
            // y advances after each item except the sixth.
            if (rowIndex != 2 || columnIndex != 3) {
                drawY += config.rowSpace + ascentHeight
            }
        }
    }

    /**
     * 绘制复权类型标签及箭头
     */
    private fun drawStatLabel(canvas: Canvas, viewWidth: Float, paddingLeft: Float, drawY: Float, bigTitleWidth: Float) {
        // The tag is laid out right-aligned, so the icon's right edge ends at paddingLeft +
        // viewWidth. If the space left of the label is under bubblePadding, the label is shrunk so
        // at least that gap remains, and the gap is then measured again. The tag is drawn only
        // when the final gap is not negative. In that case rectInfo is refreshed, which is also
        // the only place the pending guide popup is shown.
        val bubblePadding = resources.getDimensionPixelSize(R.dimen.dp_3)
        val zonestatLabel = getStatQ()
        var showIcon: Bitmap = BitmapFactory.decodeResource(HexinApplication.getApplication().resources, CommonThemeManager.getDrawableRes(context, com.evtanix.ifind.android.R.drawable.icon_zone_stat_head_arrow))

        val paint = createLabelPaint(config.leftSmallLabelTextSize)
        val paddingRes = PADDING_RES_ID
        val paddingValue = resources.getDimensionPixelSize(paddingRes)
        var availableWidth = viewWidth - bigTitleWidth

        var remainWidth = availableWidth - (measureTextWidth(paint, zonestatLabel) + showIcon.width) - paddingValue
        if (remainWidth < bubblePadding) {
            shrinkText(zonestatLabel, availableWidth - showIcon.width - bubblePadding - paddingValue, paint)
            remainWidth = availableWidth - measureTextWidth(paint, zonestatLabel) - showIcon.width - paddingValue
        }

        if (remainWidth >= 0) {
            var fontPaint = Paint()
            var textWidth = measureTextWidth(paint, zonestatLabel)
            // Shifting by remainWidth pushes the label, padding and icon against the right end.
            // Example: viewWidth 400, title 150, label 100, icon 20, padding 4 gives remainWidth
            // 126 and textDrawX = paddingLeft + 276. The icon then ends at paddingLeft + 400.
            val textDrawX = (paddingLeft + bigTitleWidth) + remainWidth
            val iconPaddingLeft = textDrawX + textWidth + paddingValue

            // The text baseline sits one line-width unit above the title baseline, and the tag box
            // grows by one padding on every side around the text and icon.
            val centerY = drawY - resources.getDimensionPixelSize(com.evtanix.form.R.dimen.line_width_1px)
            rectInfo.left = textDrawX - resources.getDimensionPixelSize(paddingRes)
            rectInfo.right = iconPaddingLeft + showIcon.width + resources.getDimensionPixelSize(paddingRes)
            rectInfo.top = centerY - getAscentHeight(paint) - resources.getDimensionPixelSize(paddingRes)
            rectInfo.bottom = getDescentHeight(paint) + centerY + resources.getDimensionPixelSize(paddingRes)

            val backgroundPaint = Paint().apply {
                style = Paint.Style.FILL
                typeface = normalTypeface
                color = CommonThemeManager.getColor(context, R.color.gray_F5F5F5)
            }
            val backgroundRadius = context.resources.getDimensionPixelSize(paddingRes).toFloat()
            canvas.drawRoundRect(
                rectInfo.left,
                rectInfo.top,
                rectInfo.right,
                rectInfo.bottom,
                backgroundRadius, backgroundRadius, backgroundPaint
            )

            // The icon is centered vertically in the tag box, not on the text baseline.
            var iconDrawY = (rectInfo.top + rectInfo.bottom) / 2 - showIcon.height / 2
            drawTextAndMeasure(paint, canvas, textDrawX, centerY, zonestatLabel)
            canvas.drawBitmap(showIcon, iconPaddingLeft, iconDrawY, fontPaint)
            if (showSuggestPop){
                showGuidePop()
                showSuggestPop = false
            }
        }
    }


    /**
     * Draws the bitmap at the bottom-right corner, inset by the padding on both axes, and skips it
     * when the cache returns null.
     */
    private fun drawHeadBackground(canvas: Canvas) {
        val paint = Paint()
        if (hasPankouPopWin) {
            val resId=CommonThemeManager.getDrawableRes(context,com.evtanix.ifind.android.R.drawable.fenshi_headline_bg)
            val bitmap = BitmapCacheManager.getInstance().getResourceBitmap(context,resId)
            bitmap?.let {
                val padding = resources.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.fenshi_pop_label_offset)
                val backgroundX = width.toFloat() - it.width - padding
                val backgroundY = height.toFloat() - it.height - padding
                canvas.drawBitmap(it, backgroundX, backgroundY, paint)
            }
        }
    }

    /**
     * The title is drawn at drawX and the value is right-aligned, so it ends at drawX + itemWidth.
     * Example: itemWidth 300, title 120, value 100 gives a gap of 80 and a value x of drawX + 200.
     */
    private fun drawRightItem(canvas: Canvas, zoneStatItem: ZoneStatItem?, drawX: Float, baselineY: Float, itemWidth: Float) {
        if (headViewData == null) {
            return
        }
        zoneStatItem?.let {
            val titlePaint = getRightTableLabPaint()
            val titleValue = headViewData!!.getPrimaryText(zoneStatItem)
            val valueValue = headViewData!!.getSecondaryText(zoneStatItem)
            // This shrinks only the title paint, measuring title and value together with their own
            // typefaces. The value paint starts again at full size and shrinks only when it
            // overflows.
            shrinkTextToFit(titleValue, valueValue, itemWidth, titlePaint)
            val titleWidth = drawTextAndMeasure(titlePaint, canvas, drawX, baselineY, titleValue)

            val valuePaint = getRightTableValuePaint()
            var valueWidth = itemWidth - titleWidth - measureTextWidth(valuePaint, valueValue)
            if (valueWidth < 0) {
                // The target width is itemWidth minus titleWidth, the space left after the title.
                // The value font is reduced until the value fits in that
                // width.
                shrinkText(valueValue, itemWidth - titleWidth, valuePaint)
                valueWidth = itemWidth - titleWidth - measureTextWidth(valuePaint, valueValue)
            }
            canvas.drawText(valueValue, valueWidth + drawX + titleWidth, baselineY, valuePaint)

        }
    }


    /**
     * Swaps the paint's typeface to measure each part the way it will be drawn, then restores the
     * paint's original typeface.
     */
    private fun measureLabelAndValue(titleStr: String, itemStr: String, paint: Paint): Float {
        val oldTypeFace = paint.typeface
        paint.typeface = normalTypeface
        val textWidthTitle = paint.measureText(titleStr)
        paint.typeface = digitalTypeface
        val textWidthItem = paint.measureText(itemStr)
        paint.typeface = oldTypeFace
        return textWidthItem + textWidthTitle
    }


    /**
     * Built fresh on each call, so shrinking a returned paint never changes the size used
     * elsewhere.
     */
    private fun getRightTableLabPaint(): Paint {
        val mleftLabelTextPaint = Paint()
        mleftLabelTextPaint.isAntiAlias = true
        mleftLabelTextPaint.textSize = config.rightTableDataTextSize
        mleftLabelTextPaint.color = CommonThemeManager.getColor(context, R.color.gray_666666)
        mleftLabelTextPaint.setTypeface(normalTypeface)
        return mleftLabelTextPaint
    }

    private fun getRightTableValuePaint(): Paint {
        val mleftLabelTextPaint = Paint()
        mleftLabelTextPaint.isAntiAlias = true
        mleftLabelTextPaint.textSize = config.rightTableDataTextSize
        mleftLabelTextPaint.color = CommonThemeManager.getColor(context, R.color.text_dark_color)
        mleftLabelTextPaint.setTypeface(digitalTypeface)
        return mleftLabelTextPaint
    }


    /**
     * Reads the adjust mode from the runtime curve data: 1 and 10 each map to a label, and any
     * other value falls back to the third.
     */
    private fun getStatQ(): String {
        val divideType = MiddlewareProxy.getRuntimeDataManager().getCurveData().getAdjustMode()
        return when (divideType) {
            1 -> "后复权"
            10 -> "前复权"
            else -> "除权"
        }

    }

    /**
     * Decodes the resource on each call; used only to place the guide popup.
     */
    private fun getZoneStatHeadArrowWidth():Int{
        val showIcon: Bitmap = BitmapFactory.decodeResource(HexinApplication.getApplication().resources,
            com.evtanix.ifind.android.R.drawable.icon_zone_stat_head_arrow)
        return showIcon.width
    }

    private fun getAscentHeight(paint: Paint): Float {
        return abs(paint.ascent())
    }

    private fun getDescentHeight(paint: Paint): Float {
        return abs(paint.descent())
    }

    /**
     * Any text containing a minus sign gets the second color, and that includes the "--"
     * placeholder.
     */
    private fun getIncreaseColor(zoneStatIncreasePercent: String): Int {
        if (!zoneStatIncreasePercent.contains("-")) {
            return CommonThemeManager.getColor(context, R.color.color_e93030)
        } else {
            return CommonThemeManager.getColor(context, R.color.theme_style_curve_green)
        }
    }

    /**
     * Never returns null: a missing item becomes a placeholder with "--" for both fields, but a
     * null headTextModel throws.
     */
    private fun getItemById(drawId: Int): ZoneStatItem {
        val item = headTextModel!!.getZoneStatItem(drawId)
        return item ?: ZoneStatItem(DEFAULT_VALUE, DEFAULT_VALUE)
    }

    /**
     * 初始化涨幅画笔
     */
    private fun createValuePaint(drawText: String): Paint {
        val mtopLabelTextPaint = Paint()
        mtopLabelTextPaint.isAntiAlias = true
        mtopLabelTextPaint.textSize = config.leftIncreaseTextSize
        mtopLabelTextPaint.color = getIncreaseColor(drawText)
        mtopLabelTextPaint.typeface = normalTypeface
        return mtopLabelTextPaint
    }

    /**
     * 初始化标题画笔
     */
    private fun createLabelPaint(textSize: Float): Paint {
        val mleftLabelTextPaint = Paint()
        mleftLabelTextPaint.isAntiAlias = true
        mleftLabelTextPaint.textSize = textSize
        mleftLabelTextPaint.color = CommonThemeManager.getColor(context, R.color.gray_666666)
        mleftLabelTextPaint.typeface = normalTypeface
        return mleftLabelTextPaint
    }

    /**
     * 获取涨幅
     */
    private fun getItemValueText(item: ZoneStatItem?): String {
        // Falls back to "--" when the item has no value.
        if (item == null) return ""
        return item.value ?: DEFAULT_VALUE
    }

    private fun initGuidePop() {
        val inflater = LayoutInflater.from(context)
        // The cast requires the view to be attached under a ViewGroup, and it throws otherwise.
        val content = inflater.inflate(com.evtanix.ifind.android.R.layout.zone_stat_fuquan_guide, parent as ViewGroup, false)
        guidePop = PopupWindow(content, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        showInfoIv = guidePop.contentView.findViewById<ImageView>(com.evtanix.ifind.android.R.id.id_zone_stat_guide_iv)
        // A tap anywhere on the bubble sends the default statistic and dismisses it.
        guidePop.contentView.setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                QuanStatManager.sendDefaultStat()
                tryDismissGuide()
            }
        })
        showInfoIv.setBackgroundResource(CommonThemeManager.getDrawableRes(context,com.evtanix.ifind.android.R.drawable.icon_zone_stat_pop_guide_arrow))
        // The popup takes focus and ignores outside touches. With a transparent background set, it
        // is dismissed by a tap on the bubble, by tryDismissGuide, or otherwise by the platform.
        guidePop.isFocusable = true
        guidePop.isOutsideTouchable = false
        guidePop.animationStyle = com.evtanix.ifind.android.R.style.guideAnim
        guidePop.setBackgroundDrawable(ColorDrawable(0x00000000))
        guidePop.setOnDismissListener { HXLog.zonestatLogger().d(LOG_TAG, "guidePop dismiss") }
    }

    /**
     * An empty string returns 0 without asking the paint.
     */
    private fun measureTextWidth(paint: Paint, value: String): Float {
        if (TextUtils.isEmpty(value)) {
            return 0f
        }
        return paint.measureText(value)
    }

    /**
     * Splits the content width into a left third, adjusted by leftAverageDiffValue, and two equal
     * right columns. Example: width 1000, paddings 20 each, leftEndSpace 30, rightStartSpace 15
     * and a diff of 0 give contentWidth 900 and leftWidth 300. The left view then draws in 270,
     * the right side starts at x 350, and each column is 300 wide.
     */
    private fun drawContent(canvas: Canvas?) {
        if (canvas == null) return
        itemCount = headViewData!!.getColumnCount()
        val contentWidth = width - paddingLeft - paddingRight - config.leftEndSpace - config.rightStartSpace * 2
        // One label ascent serves as both the first baseline offset and the row step in
        // drawRightView.
        val itemDrawWidth = getAscentHeight(getRightTableLabPaint())

        val leftWidth = contentWidth / 3 + config.leftAverageDiffValue
        var drawY = paddingTop + itemDrawWidth
        drawLeftView(canvas, (leftWidth - config.leftEndSpace).toFloat(), paddingLeft.toFloat())
        val rightLeft = paddingLeft.toFloat() + (leftWidth + config.leftEndSpace)
        val rightItemAndTitleWidth = (contentWidth - leftWidth) / 2
        drawRightView(canvas, rightItemAndTitleWidth.toFloat(), rightLeft, drawY, itemDrawWidth)
        // The background bitmap is drawn last, over the text.
        drawHeadBackground(canvas)
    }

    /**
     * Lowers the size in steps of 0.1 until the combined width is below the limit. It stops when
     * the size would reach zero, and does nothing for an empty part or a width that is not
     * positive.
     */
    private fun shrinkTextToFit(titleStr: String, itemStr: String, width: Float, paint: Paint) {
        if (!TextUtils.isEmpty(titleStr) && !TextUtils.isEmpty(itemStr) && width > 0) {
            var textSize = paint.textSize
            while (measureLabelAndValue(titleStr, itemStr, paint) >= width) {
                textSize = (textSize - 0.1f)
                if (textSize <= 0) {
                    break
                }
                paint.textSize = textSize
            }
        }
    }

    /**
     * Same stepping as shrinkTextToFit, but for one string measured in the paint's own typeface.
     */
    private fun shrinkText(itemStr: String, width: Float, paint: Paint) {
        if (TextUtils.isEmpty(itemStr) || width <= 0) {
            return
        }
        var textSize = paint.textSize
        while (paint.measureText(itemStr) >= width) {
            textSize = (textSize - 0.1f)
            paint.textSize = textSize
        }
    }

    fun initTheme() {
        setBackgroundColor(CommonThemeManager.getColor(context, R.color.white_FFFFFF_CURVE_BG))
    }

    fun isTouchInRehabilitaArea(): Boolean {
        return touchInRehabilitaArea;
    }

    /**
     * Only sets the flag; the popup appears during a later draw that lays out the tag.
     */
    fun notifyShowSuggestPop() {
        showSuggestPop = true;
    }

    /**
     * Draws nothing until a text model is set. After that, a null or short-list head data fails
     * the require and throws IllegalArgumentException.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (headTextModel == null) {
            return;
        }
        val isValid = headViewData != null && !headViewData!!.isShortList()
        require(isValid) {
            "drawIds is wrong!"
        }
        drawContent(canvas)
    }

    /**
     * The height fits three item rows: three label ascents, two row gaps, vertical padding and
     * dp_3 extra. The measured width from the spec is kept.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)

        val rightTitleHeight = getAscentHeight(getRightTableLabPaint())
        val height = paddingTop + paddingBottom + rightTitleHeight * 3 + config.rowSpace * 2
        val realHeight = height.toInt() + resources.getDimensionPixelSize(R.dimen.dp_3)
        setMeasuredDimension(width, realHeight)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        if (event.action == MotionEvent.ACTION_DOWN){
             touchInRehabilitaArea = isInRect(x, y)
        }
        return super.onTouchEvent(event)
    }

    fun setHasPankouPopWin(hasPankouPopWin: Boolean) {
        this.hasPankouPopWin = hasPankouPopWin
    }

    fun setHeadTextModel(headTextModel: CurveHeadTextModel?) {
        this.headTextModel = headTextModel
    }

    /**
     * The relayout is posted through GlobalHandler instead of being requested right away.
     */
    fun setHeadViewData(headViewData: BaseZoneStatHeadData?) {
        this.headViewData = headViewData
        GlobalHandler.post {
            requestLayout()
        }
    }

    fun setTouchInRehabilitaArea(touchInRehabilitaArea: Boolean) {
        this.touchInRehabilitaArea = touchInRehabilitaArea
    }

    /**
     * Safe before the popup exists: it dismisses only when the popup was built and is showing.
     */
    fun tryDismissGuide() {
        if (this::guidePop.isInitialized && guidePop.isShowing) {
            guidePop.dismiss()
        }
    }

    /**
     * Strict comparisons, so a touch exactly on the tag's edge counts as outside.
     */
    private fun isInRect(x: Int, y: Int): Boolean {
        return x > rectInfo.left && x < rectInfo.right && y > rectInfo.top && y < rectInfo.bottom
    }

    /**
     * Runs from every constructor. The digital typeface is cached on the application instance and
     * loaded from assets only when that cache is empty. The loaded font is stored back there for
     * later instances, and an error is logged.
     */
    private fun initConfig() {
        config.loadDimensions(context.resources, HexinUtils.isModuleEnabled())
        normalTypeface = Paint().typeface
        digitalTypeface = HexinApplication.getInstance().typeface
        if (digitalTypeface == null) {
            digitalTypeface = Typeface.createFromAsset(context.assets, "fonts/digital.otf")
            HexinApplication.getInstance().typeface = digitalTypeface
            HXLog.zonestatLogger().e(LOG_TAG, "mDigitalTypeface is null")
        }
        HXLog.zonestatLogger().d(LOG_TAG, "mZoneStatHeadConfig:{}", config.toString())
    }

    companion object {
        /**
         * With these counts, at most six right-side items (indices 1 to 6) are drawn.
         */
        private const val MAX_ROWS = 2
        private const val COLUMN_COUNT = 3
        private const val FIRST_INDEX = 1
        private const val LOG_TAG = "ZoneStatHeadViewZk"
        private const val DEFAULT_VALUE = "--"
        private const val ZONE_STAT_BIG_LABEL = "区间涨幅"
        private val PADDING_RES_ID: Int = R.dimen.dp_2
    }
}
