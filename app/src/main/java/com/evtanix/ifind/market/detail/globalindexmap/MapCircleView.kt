/*
 * Draws one index as a bubble on a global index map: a filled circle and an outer ring, both
 * centred in a box that also holds the name and change text. setDefaultPosition turns design
 * coordinates into dp offsets for the current screen. updateUI turns a change string into a
 * formatted label, a radius that grows with the size of the change, and colours picked from
 * valueState, then lays the view out again and pulses the ring. updateColor only records the
 * state, so it must come before updateUI or updateStockColor for the colours to follow it. The six
 * backgrounds are built once in the constructor, and jump needs setStockInfo to have run first.
 */
package com.evtanix.ifind.market.detail.globalindexmap

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.DpToPXUtil
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.ifind.tool.util.StringUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class MapCircleView : RelativeLayout {
    private lateinit var solidCircleView: View
    private lateinit var hollowCircleView: View
    private lateinit var stockNameView: TextView
    private lateinit var riseRateView: TextView
    private lateinit var textContainer: RelativeLayout
    private var stockInfo: EQBasicStockInfo? = null
    /**
     * Left position in dp after scaling to the screen; updateLayout converts it to pixels for the
     * left margin.
     */
    private var leftOffset = 0
    private var topOffset = 0
    /**
     * Circle radius in dp. It starts at 23, and updateRadius resets it on each accepted updateUI
     * call.
     */
    private var circleRadius = defaultRadius
    /**
     * Stays null until the first accepted updateUI call, so the ring does not pulse when the first
     * value is shown.
     */
    private var previousRateText: String? = null
    /**
     * Only this value is compared in updateUI. A call with the same riseValue and a new rate
     * changes nothing. A first call with a null riseValue also matches the initial null and is
     * ignored.
     */
    private var previousRiseValue: String? = null
    private var stockName: String? = null
    /**
     * Set only by updateColor. It picks the text colour and both backgrounds.
     */
    private var valueState = ValueState.FLAT
    /**
     * Scales only the radii between the two end values in updateRadius.
     */
    private var defaultRatio = 1f
    private lateinit var solidRiseDrawable: Drawable
    private lateinit var solidDropDrawable: Drawable
    private lateinit var solidDefaultDrawable: Drawable
    private lateinit var hollowRiseDrawable: Drawable
    private lateinit var hollowDropDrawable: Drawable
    private lateinit var hollowDefaultDrawable: Drawable
    /**
     * Replaced on every startAnimation, so this always holds the newest run.
     */
    private var animatorSet = AnimatorSet()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Inflates with attachToRoot true, so the findViewById calls below find the children
        // inside this view.
        LayoutInflater.from(context).inflate(R.layout.layout_circle, this, true)
        // Lets the children draw past their own bounds, which the ring needs while it grows in
        // startAnimation.
        clipChildren = false
        solidCircleView = findViewById<View>(R.id.solidCircle)
        stockNameView = findViewById<TextView>(R.id.tvStockName)
        riseRateView = findViewById<TextView>(R.id.tvStockRiseRate)
        hollowCircleView = findViewById<View>(R.id.hollowCircle)
        textContainer = findViewById<RelativeLayout>(R.id.rvTextContainer)

        // Must run before the two background assignments below, because those lateinit fields are
        // first set inside it.
        initDrawables()

        solidCircleView.background = solidDefaultDrawable
        // The ring starts with the rise drawable while the circle starts neutral. Both follow
        // valueState only after updateUI or updateStockColor.
        hollowCircleView.background = hollowRiseDrawable
    }

    fun setDefaultPosition(positionX: Int, positionY: Int, isLand: Boolean = false) {
        // Like most methods here, this first passes its arguments and a numeric id to
        // PatchProxy.proxy. When the result reports isSupported, the method returns at once and
        // its own body is skipped.
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    positionX, positionY, (if (isLand) 1 else 0).toByte()
                ), this, changeQuickRedirect, false, 73671, arrayOf<Class<*>>(
                    Int::class.java, Int::class.java, Boolean::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Only the tablet branches read the orientation.
        val orientation = context.resources.configuration.orientation
        val screenWidth = context.resources.displayMetrics.widthPixels.toFloat()
        // Ratio of the screen width in dp to the design width. For example, a phone 411dp wide in
        // portrait gives 411/375 ≈ 1.096, so positionX 100 becomes 109. On a tablet in landscape
        // the two factors cancel to width/768, which is the same divisor as tablet portrait.
        val widthRatio =
            if (isLand) DpToPXUtil.px2dip(context, screenWidth) / landscapeDesignWidth.toFloat()
            else if (AppProvider.isIpad(context)) if (orientation == Configuration.ORIENTATION_PORTRAIT) DpToPXUtil.px2dip(
                context,
                screenWidth
            ) / padPortraitDesignWidth.toFloat() else DpToPXUtil.px2dip(
                context,
                screenWidth
            ) / padLandscapeDesignWidth.toFloat() * (padLandscapeDesignWidth.toFloat() / padPortraitDesignWidth) else DpToPXUtil.px2dip(
                context,
                screenWidth
            ) / portraitDesignWidth.toFloat()

        // In landscape this uses the screen height over 375. In the other branches it uses the
        // screen width, so vertical positions scale with width there.
        val heightRatio =
            if (isLand) DpToPXUtil.px2dip(
                context,
                ScreenUtils.getScreenHeight(context).toFloat()
            ) / portraitDesignWidth.toFloat()
            else if (AppProvider.isIpad(context)) if (orientation == Configuration.ORIENTATION_PORTRAIT) DpToPXUtil.px2dip(
                context,
                screenWidth
            ) / padPortraitDesignWidth.toFloat() else DpToPXUtil.px2dip(context, screenWidth) / padLandscapeDesignWidth.toFloat()
            else DpToPXUtil.px2dip(context, screenWidth) / portraitDesignWidth.toFloat()
        // Truncated toward zero, and the result stays in dp. Pixels are computed later in
        // updateLayout.
        leftOffset = (positionX * widthRatio).toInt()
        topOffset = (positionY * heightRatio).toInt()
        updateLayout()
    }

    fun initName(name: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(name), this, changeQuickRedirect, false, 73668,
                arrayOf<Class<*>>(String::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // stockName is kept here; only the TextView shows it in this class.
        stockName = name
        stockNameView.text = name
    }

    fun updateUI(riseValue: String?, riseRateValue: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    riseValue,
                    riseRateValue
                ), this, changeQuickRedirect, false, 73669,
                arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Formatting happens before the duplicate check, so the formatted text is built even for
        // calls that then return early.
        val riseRateText = formatRiseRate(riseRateValue)
        if (previousRiseValue == riseValue) return
        previousRiseValue = riseValue
        riseRateView.text = riseRateText
        // The colour reflects valueState as it is now, so updateColor must be called first for a
        // new direction to show.
        riseRateView.setTextColor(getRiseTextColor())
        // The radius must be set before updateLayout, which sizes everything from circleRadius.
        updateRadius(riseRateValue)
        updateLayout()

        solidCircleView.background = getCircleBackground()
        hollowCircleView.background = getHollowCircleBackground()

        // Pulses the ring only when a label was shown before, so the first value appears without
        // animation.
        if (previousRateText != null) startAnimation()
        previousRateText = riseRateText
    }

    /**
     * Only the exact constants Color.RED and Color.GREEN map to RISE and FALL; any other int means
     * FLAT. Nothing is repainted here.
     */
    fun updateColor(color: Int) {
        valueState = when (color) {
            Color.RED -> {
                ValueState.RISE
            }
            Color.GREEN -> {
                ValueState.FALL
            }
            else -> {
                ValueState.FLAT
            }
        }
    }

    /**
     * Applies the theme's colours again to what follows valueState: the change text, the circle
     * and the ring.
     */
    fun updateStockColor() {
        riseRateView.setTextColor(getRiseTextColor())
        solidCircleView.background = getCircleBackground()
        hollowCircleView.background = getHollowCircleBackground()
    }

    fun setDefaultRatio(defaultRatio: Float?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(defaultRatio), this, changeQuickRedirect, false, 73670,
                arrayOf<Class<*>>(Float::class.javaObjectType), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null argument restores the neutral factor of 1. Existing circles keep their radius
        // until the next updateRadius.
        this.defaultRatio = defaultRatio ?: 1f
    }

    fun setStockInfo(stockInfo: EQBasicStockInfo) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    stockInfo
                ), this, changeQuickRedirect, false, 73672,
                arrayOf<Class<*>>(EQBasicStockInfo::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        this.stockInfo = stockInfo
    }

    /**
     * Does nothing until setStockInfo has supplied a stock. Otherwise it sends both tracking
     * events and then opens the stock page.
     */
    fun jump(cbasStr: String, newCbasStr: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    cbasStr,
                    newCbasStr
                ), this, changeQuickRedirect, false, 73673,
                arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        val info = stockInfo
        if (info != null) {
            GlobalIndexMapConfigManager.sendCbasBehavior(cbasStr)
            // The second event carries the stock's code and market id as parameters.
            NewCBASBuilder().addParam("secCode", info.mHexinCode)
                .addParam("marketId", info.marketId).send(newCbasStr)
            MarketUtil.gotoStockFrame(info)
        }
    }

    fun startAnimation() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect, false, 73674, arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The ring grows to the outer box width. With radius 23 at density 3, curWidth is 138px;
        // if DP_16 gives 48px, scale is 186/138 ≈ 1.35.
        val curWidth: Int = DpToPXUtil.dip2px(context, (circleRadius * 2).toFloat())
        val scale = (curWidth + context.resources.getDimensionPixelSize(R.dimen.DP_16)) / curWidth.toFloat()
        // ofFloat is given an explicit start of 1, so each run starts from the normal size even
        // after an earlier run ended enlarged.
        val scaleXAnimator = ObjectAnimator.ofFloat(hollowCircleView, "scaleX", 1f, scale)
        scaleXAnimator.duration = 2000
        val scaleYAnimator = ObjectAnimator.ofFloat(hollowCircleView, "scaleY", 1f, scale)
        scaleYAnimator.duration = 2000
        // The alpha rises to 0.6 in 1s and reverses back to 0 in the next 1s, matching the 2s
        // scale. After a full run the ring is enlarged but fully transparent.
        val alphaAnimator = ObjectAnimator.ofFloat(hollowCircleView, "alpha", 0f, 0.6f)
        alphaAnimator.repeatCount = 1
        alphaAnimator.repeatMode = ObjectAnimator.REVERSE
        alphaAnimator.duration = alphaDuration
        // The previous run is cancelled and replaced, so stopAnimation's cancel reaches whichever
        // run is current.
        animatorSet.cancel()
        animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator)
        animatorSet.start()
    }

    fun stopAnimation() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect, false, 73675, arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Cancel leaves scale and alpha where they stopped. The next startAnimation resets them.
        animatorSet.cancel()
    }

    enum class ValueState {
        RISE, FALL, FLAT
    }

    /**
     * FLAT falls back to the theme's V2 colour. Unlike the drawables, these two colours do not
     * swap with the rise colour setting.
     */
    private fun getRiseTextColor(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, 73676, arrayOf<Class<*>>(), Int::class.java
        )
        if (result.isSupported) {
            return result.result as Int
        }
        return when (valueState) {
            ValueState.RISE -> {
                SkinManager.getInstance().getColor(R.color.color_hangqing_red)
            }
            ValueState.FALL -> {
                SkinManager.getInstance().getColor(R.color.color_hangqing_green)
            }
            else -> {
                ThemeManager.getSkinColor(context, R.color.color_V2)
            }
        }
    }

    private fun getCircleBackground(): Drawable? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, 73677, arrayOf<Class<*>>(), Drawable::class.java
        )
        if (result.isSupported) {
            return result.result as Drawable?
        }
        // Returns one of the cached instances, so every change of state reuses the same drawable
        // object.
        return when (valueState) {
            ValueState.RISE -> solidRiseDrawable
            ValueState.FALL -> solidDropDrawable
            else -> solidDefaultDrawable
        }
    }

    private fun getHollowCircleBackground(): Drawable? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, 73678, arrayOf<Class<*>>(), Drawable::class.java
        )
        if (result.isSupported) {
            return result.result as Drawable?
        }
        return when (valueState) {
            ValueState.RISE -> hollowRiseDrawable
            ValueState.FALL -> hollowDropDrawable
            else -> hollowDefaultDrawable
        }
    }

    // 缓存三种状态的Drawable
    private fun initDrawables() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect, false, 73688, arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }

        // The rise and drop drawables swap colours when HxThemeManager.isRiseDownRedUp() is true;
        // neutral stays the same. The choice is made once per view, so a later change to that
        // setting does not rebuild them.
        if (!HxThemeManager.isRiseDownRedUp()) {
            // 实心背景
            solidRiseDrawable = createRedGradientDrawable()
            solidDropDrawable = createGreenGradientDrawable()
            solidDefaultDrawable = createGrayGradientDrawable()
            // 空心背景
            hollowRiseDrawable = createRedHollowDrawable()
            hollowDropDrawable = createGreenHollowDrawable()
            hollowDefaultDrawable = createGrayHollowDrawable()
        } else {
            // 实心背景
            solidRiseDrawable = createGreenGradientDrawable()
            solidDropDrawable = createRedGradientDrawable()
            solidDefaultDrawable = createGrayGradientDrawable()
            // 空心背景
            hollowRiseDrawable = createGreenHollowDrawable()
            hollowDropDrawable = createRedHollowDrawable()
            hollowDefaultDrawable = createGrayHollowDrawable()
        }
    }

    private fun createRedGradientDrawable(): Drawable {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, 73679, arrayOf<Class<*>>(), Drawable::class.java
        )
        if (result.isSupported) {
            return result.result as Drawable
        }
        // A radial gradient from the centre between two colours of the same hue, drawn at half
        // opacity through alpha 128, with a 1px outline in the solid colour.
        val drawable = GradientDrawable()
        return drawable.apply {
            shape = GradientDrawable.OVAL
            colors = intArrayOf(Color.parseColor("#3DFF2436"), Color.parseColor("#14FF2436"))
            alpha = gradientAlpha
            setGradientCenter(gradientCenter, gradientCenter)
            gradientType = GradientDrawable.RADIAL_GRADIENT
            // Stroke width is in pixels, so the outline stays thin at any density.
            setStroke(1, Color.parseColor("#FFFF2436"))
        }
    }

    private fun createGreenGradientDrawable(): Drawable {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, 73680, arrayOf<Class<*>>(), Drawable::class.java
        )
        if (result.isSupported) {
            return result.result as Drawable
        }
        val drawable = GradientDrawable()
        return drawable.apply {
            shape = GradientDrawable.OVAL
            colors = intArrayOf(Color.parseColor("#3D07AB4B"), Color.parseColor("#1407AB4B"))
            alpha = gradientAlpha
            setGradientCenter(gradientCenter, gradientCenter)
            gradientType = GradientDrawable.RADIAL_GRADIENT
            setStroke(1, Color.parseColor("#07AB4B"))
        }
    }

    /**
     * The neutral fill used for FLAT, built the same way as the red and green ones.
     */
    private fun createGrayGradientDrawable(): Drawable {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, 73681, arrayOf<Class<*>>(), Drawable::class.java
        )
        if (result.isSupported) {
            return result.result as Drawable
        }
        val drawable = GradientDrawable()
        return drawable.apply {
            shape = GradientDrawable.OVAL
            colors = intArrayOf(Color.parseColor("#3D858585"), Color.parseColor("#14858585"))
            alpha = gradientAlpha
            setGradientCenter(gradientCenter, gradientCenter)
            gradientType = GradientDrawable.RADIAL_GRADIENT
            setStroke(1, Color.parseColor("#858585"))
        }
    }

    /**
     * Transparent fill with only a 1px outline, so when this view is scaled in startAnimation only
     * a ring shows.
     */
    private fun createRedHollowDrawable(): Drawable {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, 73682, arrayOf<Class<*>>(), Drawable::class.java
        )
        if (result.isSupported) {
            return result.result as Drawable
        }
        val drawable = GradientDrawable()
        return drawable.apply {
            shape = GradientDrawable.OVAL
            setColor(Color.TRANSPARENT)
            setStroke(1, Color.parseColor("#FFFF2436"))
        }
    }

    private fun createGreenHollowDrawable(): Drawable {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, 73683, arrayOf<Class<*>>(), Drawable::class.java
        )
        if (result.isSupported) {
            return result.result as Drawable
        }
        val drawable = GradientDrawable()
        return drawable.apply {
            shape = GradientDrawable.OVAL
            setColor(Color.TRANSPARENT)
            setStroke(1, Color.parseColor("#07AB4B"))
        }
    }

    private fun createGrayHollowDrawable(): Drawable {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, 73684, arrayOf<Class<*>>(), Drawable::class.java
        )
        if (result.isSupported) {
            return result.result as Drawable
        }
        val drawable = GradientDrawable()
        return drawable.apply {
            shape = GradientDrawable.OVAL
            setColor(Color.TRANSPARENT)
            setStroke(1, Color.parseColor("#858585"))
        }
    }

    // 按当前半径与偏移更新圆圈及容器布局
    private fun updateLayout() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect, false, 73687, arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }

        // All three inner views share one params object, so they always have the same size and
        // centre.
        val curWidth: Int = DpToPXUtil.dip2px(context, (circleRadius * 2).toFloat())
        val circleParams = LayoutParams(curWidth, curWidth)
        circleParams.addRule(CENTER_IN_PARENT, TRUE)
        solidCircleView.layoutParams = circleParams
        hollowCircleView.layoutParams = circleParams
        textContainer.layoutParams = circleParams

        // The outer box is DP_16 wider than the circle, which leaves room for the ring to grow.
        val containerWidth = curWidth + context.resources.getDimensionPixelSize(R.dimen.DP_16)
        val mainParams = LayoutParams(containerWidth, containerWidth)
        // The margins shift back by how far the radius exceeds 23dp. With radius 28 and leftOffset
        // 100, the left margin is 95dp.
        mainParams.leftMargin = DpToPXUtil.dip2px(context, (leftOffset - circleRadius + defaultRadius).toFloat())
        mainParams.topMargin = DpToPXUtil.dip2px(context, (topOffset - circleRadius + defaultRadius).toFloat())
        // Replaces this view's own params each time; the margins place it from its parent's
        // top-left corner.
        layoutParams = mainParams
    }

    private fun updateRadius(value: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(value), this, changeQuickRedirect, false, 73686, arrayOf<Class<*>>(
                    String::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The numbers in the comments below are traced through this method. Any exception leaves
        // the radius at 23.
        try {
            // 处理可能的百分比格式 如 "+1.23%" 或 "-0.45%"
            val numericValue: Float =
                if (value == null || """--""" == value) 0f else {
                    // Only one leading sign is removed, so a fall and a rise of the same size give
                    // the same radius.
                    var tempValue = value
                    // 去除+/-符号
                    if (tempValue.startsWith("+") || tempValue.startsWith("-")) {
                        tempValue = tempValue.substring(1)
                    }
                    // 去除百分号
                    if (tempValue.endsWith("%")) {
                        tempValue = tempValue.split("%")[0]
                    }
                    // Text that StringUtils.isNumeric rejects counts as zero, so it gets the
                    // smallest radius instead of an error.
                    if (StringUtils.isNumeric(tempValue)) tempValue.toFloat() else 0f
                }

            // 根据数值范围确定半径
            circleRadius = when {
                numericValue >= riseRateThreshold -> maxRadius
                numericValue == 0f -> minRadius
                else -> ((minRadius + (numericValue / riseRateThreshold) * (maxRadius - minRadius)) * defaultRatio).toInt()
            }
        } catch (e: Throwable) {
            circleRadius = minRadius
        }
    }

    // 去掉原有正负号，再按数值重新加上正负号
    private fun formatRiseRate(riseRate: String?): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(riseRate), this, changeQuickRedirect, false, 73685, arrayOf<Class<*>>(
                String::class.java
            ), String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // Null and "--" both show as "--", without parsing.
        if (riseRate == null || """--""" == riseRate) return "--"

        // Copies the text without its leading sign, then adds a sign back from the parsed value.
        // "1.23%" becomes "+1.23%", "-0.45%" stays "-0.45%", and "+0%" becomes "0%".
        return StringBuilder().apply {
            setLength(0)
            try {
                if (riseRate.startsWith("+") || riseRate.startsWith("-")) {
                    append(riseRate.substring(1))
                } else {
                    append(riseRate)
                }

                // Parses the unstripped text, so the value keeps its own sign and decides the
                // prefix.
                var d = riseRate
                if (d.endsWith("%")) {
                    d = d.split("%")[0]
                }
                val floatValue = d.toFloat()
                val prefix =
                    if (floatValue > 1e-7f) "+" else if (floatValue < -1e-7f) "-" else ""
                insert(0, prefix)
            } catch (e: Throwable) {
                // Input that toFloat rejects, such as letters, is shown exactly as it was given.
                setLength(0)
                append(riseRate)
            }
        }.toString()
    }

    companion object {
        /**
         * Radius in dp, and also the base for the layout margins. Because minRadius equals it, a
         * flat index sits exactly at its offset.
         */
        private const val defaultRadius = 23
        private const val maxRadius = 28
        /**
         * The smallest radius, used for zero, "--" and input that fails to parse. Only
         * defaultRatio below 1 can go smaller.
         */
        private const val minRadius = defaultRadius

        // 涨跌幅阈值（3%）
        private const val riseRateThreshold = 3.0f

        // 设计稿基准宽度
        private const val designWidth = 375
        /**
         * Divisor for the width in landscape mode (isLand).
         */
        private const val landscapeDesignWidth = 724
        private const val portraitDesignWidth = designWidth
        private const val padPortraitDesignWidth = 768 //pad竖屏设计稿
        private const val padLandscapeDesignWidth = 1024 //pad横屏设计稿
        private const val designHeight = 330

        /**
         * Length of each half of the fade, so fading in and out lasts as long as the 2s scale.
         */
        private const val alphaDuration = 1000L

        // 渐变透明度
        private const val gradientAlpha = 128
        /**
         * Puts the radial gradient's centre in the middle of the oval on both axes.
         */
        private const val gradientCenter = 0.5f

        /**
         * Handed to the PatchProxy.proxy calls in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
