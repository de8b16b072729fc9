/*
 * Draws a drop shadow around the drawable's bounds, made of a band shadowWidth thick on each side
 * and quarter-circle radial gradients at the corners, plus an optional filled rounded rectangle
 * inside. onBoundsChange builds only the left, top, top-left and top-right pieces, each holding
 * its geometry and shader. draw paints them, then rotates the canvas 180 degrees about the centre
 * and paints them again to get the right, bottom and lower corners. The colour setters rebuild the
 * shaders through updateShaders, which does nothing until bounds have been set once.
 */
package com.evtanix.hexinuilib.component.view

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * Holds shadowWidth and shadowRadius clamped to at least 1; shadowExtent is their sum and is the
 * corner square's half-side.
 */
class ShadowDrawable(shadowWidth: Int, shadowRadius: Int) : Drawable() {
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var contentRect: RectF? = null
    private val shadowWidth: Int
    private val shadowRadius: Int
    private val shadowExtent: Int
    private var shadowColor = 0
    private var innerColor = 0
    private var leftShadow: RectShadow? = null
    private var topShadow: RectShadow? = null
    private var topLeftCorner: RadialShadow? = null
    private var topRightCorner: RadialShadow? = null
    private var shadowRgb = 0
    private var useCustomColors = false
    /**
     * Four colours for the custom mode; they pair one-to-one with shadowStops in the linear
     * gradients.
     */
    private var customColors: IntArray
    private var drawAlpha = 255

    /**
     * The left band spans bounds.left to left+shadowWidth and leaves shadowExtent free at each end
     * for the corners. The top band mirrors it horizontally. Each corner is a square of side
     * 2*shadowExtent centred shadowExtent in from both edges. For example, with width 10 and
     * radius 20 the extent is 30, so the top-left centre is (left+30, top+30).
     */
    private fun buildShadows() {
        val bounds = bounds
        leftShadow = RectShadow()
        leftShadow!!.setRect(
            Rect(
                bounds.left,
                bounds.top + shadowExtent,
                bounds.left + shadowWidth,
                bounds.bottom - shadowExtent
            )
        )
        leftShadow!!.setGradient(createLeftGradient(bounds))
        topShadow = RectShadow()
        topShadow!!.setRect(
            Rect(
                bounds.left + shadowExtent,
                bounds.top,
                bounds.right - shadowExtent,
                bounds.top + shadowWidth
            )
        )
        topShadow!!.setGradient(createTopGradient(bounds))
        // The corner gradient's radius is shadowExtent, so this fraction marks where the rounded
        // content edge falls. With radius 20 and extent 30 it is about 0.667.
        val gradientRadius = shadowRadius / shadowExtent.toFloat()
        val stops = buildGradientStops(gradientRadius)
        val gradientColors = buildGradientColors()
        topLeftCorner = RadialShadow()
        // The arc starts at -180 degrees and sweeps 90, which covers the upper-left quadrant; the
        // top-right corner below starts at -90 for the upper-right quadrant.
        topLeftCorner!!.setStartAngle(-180)
        topLeftCorner!!.setCenterX(bounds.left + shadowExtent)
        topLeftCorner!!.setCenterY(bounds.top + shadowExtent)
        topLeftCorner!!.setBounds(
            RectF(
                bounds.left.toFloat(),
                bounds.top.toFloat(),
                (topLeftCorner!!.getCenterX() + shadowExtent).toFloat(),
                (topLeftCorner!!.getCenterY() + shadowExtent).toFloat()
            )
        )
        topLeftCorner!!.setGradient(
            RadialGradient(
                topLeftCorner!!.getCenterX().toFloat(),
                topLeftCorner!!.getCenterY().toFloat(),
                shadowExtent.toFloat(), gradientColors, stops,
                Shader.TileMode.CLAMP
            )
        )
        topRightCorner = RadialShadow()
        topRightCorner!!.setStartAngle(-90)
        topRightCorner!!.setCenterX(bounds.right - shadowExtent)
        topRightCorner!!.setCenterY(bounds.top + shadowExtent)
        topRightCorner!!.setBounds(
            RectF(
                (topRightCorner!!.getCenterX() - shadowExtent).toFloat(), bounds.top.toFloat(),
                bounds.right.toFloat(), (topRightCorner!!.getCenterY() + shadowExtent).toFloat()
            )
        )
        topRightCorner!!.setGradient(
            RadialGradient(
                topRightCorner!!.getCenterX().toFloat(),
                topRightCorner!!.getCenterY().toFloat(),
                shadowExtent.toFloat(), gradientColors, stops,
                Shader.TileMode.CLAMP
            )
        )
    }

    /**
     * Draws nothing until buildShadows has run, which needs a non-empty bounds change. The paint's
     * shader is switched before each piece, so every piece uses its own gradient.
     */
    private fun drawShadows(canvas: Canvas) {
        if (leftShadow == null || topShadow == null || topLeftCorner == null || topRightCorner == null) {
            return
        }
        paint.shader = leftShadow!!.getGradient()
        val rect = leftShadow!!.getRect()
        if (rect != null) {
            canvas.drawRect(rect, paint)
        }
        paint.shader = topLeftCorner!!.getGradient()
        val rc = topLeftCorner!!.getBounds2()
        if (rc != null) {
            canvas.drawArc(rc, topLeftCorner!!.getStartAngle().toFloat(), 90f, true, paint)
        }
        paint.shader = topShadow!!.getGradient()
        topShadow!!.getRect()?.let { canvas.drawRect(it, paint) }
        paint.shader = topRightCorner!!.getGradient()
        val cr = topRightCorner!!.getBounds2()
        if (cr != null) {
            canvas.drawArc(cr, topRightCorner!!.getStartAngle().toFloat(), 90f, true, paint)
        }
    }

    /**
     * 创建阴影的渐变颜色
     */
    private fun buildGradientColors(): IntArray {
        // The first two entries are transparent and line up with the first two stops, so the
        // corner stays clear inside the content radius. The gradient then fades outward from the
        // shadow colour.
        var colors: IntArray
        if (useCustomColors) {
            colors = IntArray(6)
            colors[0] = 0
            colors[1] = 0
            colors[2] = customColors[0]
            colors[3] = customColors[1]
            colors[4] = customColors[2]
            colors[5] = customColors[3]
        } else {
            // shadowRgb is the shadow colour with its alpha cleared, so the fade ends fully
            // transparent in the same hue.
            colors = intArrayOf(0, 0, shadowColor, shadowRgb)
        }
        return colors
    }

    /**
     * Picks the alpha mask applied to the shadow colour in setShadowAndInnerColorWithAlpha, with a
     * different mask in custom mode.
     */
    private fun edgesColor(): Int {
        return if (useCustomColors) -0x4d000001 else -0x33000001
    }

    /**
     * 创建阴影的渐变
     */
    private fun createLeftGradient(bounds: Rect): LinearGradient {
        // The gradient runs from the inner edge at left+shadowWidth out to bounds.left, so the
        // band is darkest next to the content.
        return if (useCustomColors) {
            LinearGradient(
                (bounds.left + shadowWidth).toFloat(),
                bounds.top.toFloat(),
                bounds.left.toFloat(),
                bounds.top.toFloat(),
                customColors,
                shadowStops,
                Shader.TileMode.CLAMP
            )
        } else {
            LinearGradient(
                (bounds.left + shadowWidth).toFloat(),
                bounds.top.toFloat(),
                bounds.left.toFloat(),
                bounds.top.toFloat(),
                shadowColor,
                shadowRgb,
                Shader.TileMode.CLAMP
            )
        }
    }

    /**
     * 赋值渐变的数据：
     * 0, s - 0.002f, (s - 0.001f), 1.0f
     */
    private fun buildGradientStops(s: Float): FloatArray {
        // The two stops just below s give a sharp step from transparent to colour at the content
        // radius. In custom mode the last colour stops are rescaled into the range from s to 1.
        // With s = 0.667, stops[3] = 0.667 + 0.333*0.4 = 0.8 and stops[4] is about 0.867.
        var stops: FloatArray
        if (useCustomColors) {
            stops = FloatArray(6)
            stops[0] = 0f
            stops[1] = s - 0.002f
            stops[2] = (s - 0.001f)
            stops[3] = s + (1 - s) * shadowStops[1]
            stops[4] = s + (1 - s) * shadowStops[2]
            stops[5] = 1.0f
        } else {
            stops = floatArrayOf(0f, s - 0.002f, (s - 0.001f), 1.0f)
        }
        return stops
    }

    private fun createTopGradient(bounds: Rect): LinearGradient {
        return if (useCustomColors) {
            LinearGradient(
                bounds.left.toFloat(),
                (bounds.top + shadowWidth).toFloat(),
                bounds.left.toFloat(),
                bounds.top.toFloat(),
                customColors,
                shadowStops,
                Shader.TileMode.CLAMP
            )
        } else {
            LinearGradient(
                bounds.left.toFloat(), (bounds.top + shadowWidth).toFloat(),
                bounds.left.toFloat(), bounds.top.toFloat(),
                shadowColor, shadowRgb, Shader.TileMode.CLAMP
            )
        }
    }

    /**
     * 阴影的4个方向：左，上左，上，上右
     */
    private fun updateShaders() {
        // Only shaders are rebuilt here; rectangles, centres and arc bounds keep the values from
        // the last buildShadows, because colours do not change geometry.
        if (leftShadow != null && topShadow != null && topLeftCorner != null
            && topRightCorner != null
        ) {
            val bounds = bounds
            leftShadow!!.setGradient(createLeftGradient(bounds))
            topShadow!!.setGradient(createTopGradient(bounds))
            val gradientRadius = shadowRadius / shadowExtent.toFloat()
            val stops = buildGradientStops(gradientRadius)
            val gradientColors = buildGradientColors()
            topLeftCorner!!.setGradient(
                RadialGradient(
                    topLeftCorner!!.getCenterX().toFloat(),
                    topLeftCorner!!.getCenterY().toFloat(),
                    shadowExtent.toFloat(), gradientColors, stops,
                    Shader.TileMode.CLAMP
                )
            )
            topRightCorner!!.setGradient(
                RadialGradient(
                    topRightCorner!!.getCenterX().toFloat(),
                    topRightCorner!!.getCenterY().toFloat(),
                    shadowExtent.toFloat(), gradientColors, stops,
                    Shader.TileMode.CLAMP
                )
            )
        }
    }

    override fun draw(canvas: Canvas) {
        // Setting the colour also resets the paint alpha to the shadow colour's alpha, which is
        // then scaled by drawAlpha. With alpha 200 and drawAlpha 128 the result is 200*128/255 =
        // 100.
        paint.color = shadowColor
        paint.alpha = paint.alpha * drawAlpha / 255
        canvas.save()
        drawShadows(canvas)
        // Rotating about the centre maps the left, top and upper corner pieces onto the right,
        // bottom and lower corners, so only four pieces need building.
        canvas.rotate(180f, bounds.centerX().toFloat(), bounds.centerY().toFloat())
        drawShadows(canvas)
        canvas.restore()
        // The shader is cleared so the inner fill uses the plain innerColor and not the last
        // corner gradient.
        paint.shader = null
        // An innerColor of 0 means no fill, which is what setShadowColor passes.
        if (innerColor != 0 && contentRect != null) {
            paint.color = innerColor
            paint.alpha = paint.alpha * drawAlpha / 255
            canvas.drawRoundRect(
                contentRect!!,
                shadowRadius.toFloat(),
                shadowRadius.toFloat(),
                paint
            )
        }
    }

    val isUseCustomColors: Boolean
        get() = useCustomColors

    /**
     * 修改阴影颜色
     *
     * @param shadowColor 新的颜色
     */
    fun setShadowColor(shadowColor: Int) {
        setShadowAndInnerColor(shadowColor, 0)
    }

    /**
     * 更新阴影颜色和内部颜色
     */
    fun setShadowAndInnerColor(shadowColor: Int, innerColor: Int) {
        setShadowAndInnerColorWithAlpha(shadowColor, innerColor, true)
    }

    fun setShadowAndInnerColorWithAlpha(
        shadowColor: Int,
        innerColor: Int,
        isUseAlpha: Boolean
    ) {
        // With isUseAlpha the alpha mask from edgesColor is applied. The custom colours and
        // shadowRgb below are always derived from the unmasked argument.
        this.shadowColor = if (isUseAlpha) shadowColor and edgesColor() else shadowColor
        // Each custom colour keeps the RGB of shadowColor under a fixed mask from shadowColors;
        // the last mask clears alpha so the outer end is transparent.
        this.customColors = IntArray(4)
        customColors[0] = shadowColor and shadowColors[0]
        customColors[1] = shadowColor and shadowColors[1]
        customColors[2] = shadowColor and shadowColors[2]
        customColors[3] = shadowColor and shadowColors[3]
        shadowRgb = shadowColor and 0xFFFFFF
        this.innerColor = innerColor
        // The colours change before the shaders are rebuilt, because updateShaders reads these
        // fields.
        updateShaders()
        invalidateSelf()
    }

    /**
     * This flag only changes how shaders are built, and it does not rebuild them itself. It takes
     * effect on the next colour change or bounds change.
     */
    fun setUseCustomColors(useCustomColors: Boolean) {
        this.useCustomColors = useCustomColors
    }

    fun enableCustomColors() {
        useCustomColors = true
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        // Empty bounds leave the earlier geometry and contentRect in place.
        if (bounds.isEmpty) {
            return
        }

        buildShadows()

        // The content area is the bounds inset by shadowWidth on every side. draw fills it with
        // corners of radius shadowRadius.
        contentRect = RectF(bounds)
        contentRect!!.inset(shadowWidth.toFloat(), shadowWidth.toFloat())

    }

    override fun setAlpha(alpha: Int) {
        // drawAlpha is kept separately because draw overwrites the paint alpha with each colour
        // and then scales it by this value.
        drawAlpha = alpha
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(cf: ColorFilter?) {
        paint.colorFilter = cf
        invalidateSelf()
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Holds one straight band's rectangle and the linear gradient drawn into it.
     */
    inner class RectShadow {
        private var rect: Rect? = null
        private var gradient: LinearGradient? = null

        fun getRect(): Rect? {
            return rect
        }

        fun setRect(rect: Rect?) {
            this.rect = rect
        }

        fun getGradient(): LinearGradient? {
            return gradient
        }

        fun setGradient(gradient: LinearGradient?) {
            this.gradient = gradient
        }


    }

    /**
     * Holds one corner: its centre, the square passed to drawArc, the start angle of a 90-degree
     * sweep, and the radial gradient centred on that centre.
     */
    inner class RadialShadow {
        private var centerX = 0
        private var centerY = 0
        private var gradient: RadialGradient? = null
        private var bounds: RectF? = null
        private var startAngle = 0

        fun getCenterX(): Int {
            return centerX
        }

        fun setCenterX(centerX: Int) {
            this.centerX = centerX
        }

        fun getCenterY(): Int {
            return centerY
        }

        fun setCenterY(centerY: Int) {
            this.centerY = centerY
        }

        fun getGradient(): RadialGradient? {
            return gradient
        }

        fun setGradient(gradient: RadialGradient?) {
            this.gradient = gradient
        }

        fun getBounds2(): RectF? {
            return bounds
        }

        fun setBounds(bounds: RectF?) {
            this.bounds = bounds
        }

        fun getStartAngle(): Int {
            return startAngle
        }

        fun setStartAngle(startAngle: Int) {
            this.startAngle = startAngle
        }


    }

    /**
     * shadowColors holds masks combined with the shadow colour for the custom mode. shadowStops
     * gives positions for the four custom colours across a band; entries 1 and 2 are also reused
     * for the corner stops.
     */
    companion object {
        private val shadowColors = intArrayOf(
            -0x4d000001,
            0x4cffffff,
            0x33ffffff,
            0x00ffffff
        )
        private val shadowStops = floatArrayOf(0f, 0.4f, 0.6f, 1f)
    }

    init {
        // Clamping to at least 1 keeps shadowExtent at 2 or more, so the division by shadowExtent
        // that computes gradientRadius never divides by zero.
        this.shadowWidth = Math.max(shadowWidth, 1)
        this.shadowRadius = Math.max(shadowRadius, 1)
        shadowExtent = this.shadowWidth + this.shadowRadius
        this.customColors = IntArray(4)
    }
}
