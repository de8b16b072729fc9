/*
 * Draws a semicircular gauge for a 0–100 reading: a colored background track, a translucent fill
 * up to the current value, eleven numbered ticks, a centered value and label, and a gradient
 * needle. Setting percent clamps it and starts a one-second animation that updates animatedPercent
 * and displayValue on each frame. Every draw step reads animatedPercent, so the fill, needle and
 * colors move together. onSizeChanged derives the center, radii and arc bounds from the view size,
 * and both the style setter and onSizeChanged rebuild the gradient paints, because those gradients
 * depend on geometry and style colors. Each method first passes its arguments to PatchProxy.proxy
 * and returns early when the result reports isSupported.
 */
package com.evtanix.ifind.kamis.card.market.bond.capitalmarket.sentimentindex.components

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.evtanix.form.R
import com.evtanix.ifind.tool.FontManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * 资金情绪指数仪表盘
 */
class MarketArcGaugeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Holds the colors, texts, radii and text size that the paints use; assigning it rebuilds the
     * derived paint state so the new style shows on the next draw.
     */
    var style: MarketArcGaugeViewStyle = MarketArcGaugeViewStyle()
        set(value) {
            // When PatchProxy reports the call as supported, the assignment is skipped entirely,
            // leaving the field and the paints unchanged.
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 69899, arrayOf<Class<*>>(MarketArcGaugeViewStyle::class.java), Void.TYPE).isSupported) return
            field = value
            // Rebuilds the paints, innerRadius and the background gradients that use the new style.
            initPaints()
            // The inner circle scales with the measured radius by the style's inner-to-outer
            // ratio; radius 180 with radii 60 and 90 gives 120. Before the first onSizeChanged,
            // radius is 0, so innerRadius stays 0 until layout.
            innerRadius = radius * (field.gaugeInnerArcRadius / field.gaugeOuterArcRadius)
            innerArcBounds.set(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius)
            // Must run after initPaints because the glow paints copy trackPaint's stroke width.
            updateGlowShaders()
            invalidate()
        }

    /**
     * Target reading, clamped to 0..100, so 150 becomes 100 and -5 becomes 0. Only a changed
     * clamped value starts an animation, so setting the same value again leaves any running
     * animation alone.
     */
    var percent: Float = 0f
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 69900, arrayOf<Class<*>>(Float::class.java), Void.TYPE).isSupported) return
            val clamped = value.coerceIn(0f, 100f)
            if (field != clamped) {
                field = clamped
                animateTo(clamped)
            }
        }

    /**
     * Current animation, kept so that a new target can cancel it and onDetachedFromWindow can end
     * it.
     */
    private var animator: ValueAnimator? = null

    /**
     * Reading that is actually drawn; it moves from the old value toward percent during the
     * animation and is what every draw step uses for angle and color.
     */
    private var animatedPercent: Float = 0f

    /**
     * Number shown in the center; it is written together with animatedPercent so the text and the
     * needle stay in step.
     */
    private var displayValue: Float = 0f

    /**
     * Geometry derived in onSizeChanged; all of these stay 0 until the view has been sized.
     */
    private var centerX: Float = 0f
    private var centerY: Float = 0f
    private var radius: Float = 0f
    private var innerRadius: Float = 0f

    /**
     * Paints reused across frames; initPaints sets their fixed properties, while updateGlowShaders
     * and updateNeedleShader attach shaders that depend on geometry.
     */
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val needlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val tickLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val centerLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val centerValuePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val outerGlowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val innerGlowPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * arcBounds frames the main track circle of radius, and innerArcBounds frames the thin inner
     * line of innerRadius.
     */
    private val arcBounds = RectF()
    private val innerArcBounds = RectF()
    private val outerArcBounds = RectF()

    /**
     * Reading attributes ends by assigning style, whose setter calls initPaints; the trailing
     * initPaints call also covers views created without attributes.
     */
    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, com.evtanix.ifind.android.R.styleable.MarketArcGaugeView, defStyleAttr, 0)
            try {
                // 读取百分比属性
                percent = typedArray.getFloat(0, 0f)
                // 读取style属性
                val scaleGradientStart = typedArray.getColor(18, style.scaleGradientStart)
                val scaleGradientEnd = typedArray.getColor(17, style.scaleGradientEnd)
                val scaleTextColor = typedArray.getColor(19, style.scaleTextColor)
                val scaleTextSize = typedArray.getDimension(20, dpToPx(style.scaleTextSize)) / context.resources.displayMetrics.density
                // 读取后续的16个参数
                val gaugeBgLeftStart = typedArray.getColor(2, style.gaugeBgLeftStart)
                val gaugeBgLeftEndValue = typedArray.getColor(1, style.gaugeBgLeftEnd)
                val gaugeBgRightStart = typedArray.getColor(4, style.gaugeBgRightStart)
                val gaugeBgRightEnd = typedArray.getColor(3, style.gaugeBgRightEnd)
                val gaugeInnerArcLineStartColor = typedArray.getColor(8, style.gaugeInnerArcLineStartColor)
                val gaugeInnerArcLineEndColor = typedArray.getColor(7, style.gaugeInnerArcLineEndColor)
                val gaugeInterArcFillStartColor = typedArray.getColor(11, style.gaugeInterArcFillStartColor)
                val gaugeInterArcFillEndColor = typedArray.getColor(10, style.gaugeInterArcFillEndColor)
                val gaugeCenterLabelText = typedArray.getString(5) ?: style.gaugeCenterLabelText
                val gaugeCenterValueText = typedArray.getString(6) ?: style.gaugeCenterValueText
                // Radii are read as pixel dimensions, but only their ratio is used, so the units
                // cancel out.
                val gaugeOuterArcRadius = typedArray.getDimension(12, style.gaugeOuterArcRadius)
                val gaugeInnerArcRadius = typedArray.getDimension(9, style.gaugeInnerArcRadius)
                val gaugePointerGradientStartColor = typedArray.getColor(14, style.gaugePointerGradientStartColor)
                val gaugePointerGradientEndColor = typedArray.getColor(13, style.gaugePointerGradientEndColor)
                val gaugePointerStrokeWidth = typedArray.getDimension(16, style.gaugePointerStrokeWidth)
                val gaugePointerLength = typedArray.getDimension(15, style.gaugePointerLength)
                // 创建新的style实例
                style = MarketArcGaugeViewStyle(
                    scaleGradientStart = scaleGradientStart,
                    scaleGradientEnd = scaleGradientEnd,
                    scaleTextColor = scaleTextColor,
                    scaleTextSize = scaleTextSize,
                    gaugeBgLeftStart = gaugeBgLeftStart,
                    gaugeBgLeftEnd = gaugeBgLeftEndValue,
                    gaugeBgRightStart = gaugeBgRightStart,
                    gaugeBgRightEnd = gaugeBgRightEnd,
                    gaugeInnerArcLineStartColor = gaugeInnerArcLineStartColor,
                    gaugeInnerArcLineEndColor = gaugeInnerArcLineEndColor,
                    gaugeInterArcFillStartColor = gaugeInterArcFillStartColor,
                    gaugeInterArcFillEndColor = gaugeInterArcFillEndColor,
                    gaugeCenterLabelText = gaugeCenterLabelText,
                    gaugeCenterValueText = gaugeCenterValueText,
                    gaugeOuterArcRadius = gaugeOuterArcRadius,
                    gaugeInnerArcRadius = gaugeInnerArcRadius,
                    gaugePointerGradientStartColor = gaugePointerGradientStartColor,
                    gaugePointerGradientEndColor = gaugePointerGradientEndColor,
                    gaugePointerStrokeWidth = gaugePointerStrokeWidth,
                    gaugePointerLength = gaugePointerLength
                )
            } finally {
                // Recycled in finally so the TypedArray is returned even if reading an attribute
                // throws.
                typedArray.recycle()
            }
        }
        initPaints()
    }

    /**
     * Animates animatedPercent from its current value to value over 1000 ms with ease-in-out, so a
     * new target set mid-animation starts from the needle's present position instead of jumping.
     * Cancelling the previous animator first keeps two animators from writing animatedPercent at
     * once. Each frame updates both drawn values and requests a redraw.
     */
    private fun animateTo(value: Float) {
        if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 69913, arrayOf<Class<*>>(Float::class.java), Void.TYPE).isSupported) return
        animator?.cancel()
        animator = ValueAnimator.ofFloat(animatedPercent, value).apply {
            duration = 1000L
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                animatedPercent = animator.animatedValue as Float
                displayValue = animatedPercent
                invalidate()
            }
        }.also { it.start() }
    }

    /**
     * Multiplies by display density, so 8dp at density 3 gives 24px; when PatchProxy reports
     * isSupported, its result is returned instead.
     */
    private fun dpToPx(dp: Float): Float {
        val patchProxyResult = PatchProxy.proxy(arrayOf(dp), this, changeQuickRedirect, false, 69914, arrayOf<Class<*>>(Float::class.java), Float::class.java)
        if (patchProxyResult.isSupported) return patchProxyResult.result as Float
        return dp * context.resources.displayMetrics.density
    }

    /**
     * Strokes the upper half circle in three segments that together sweep 180° to 360° (drawArc
     * angles run clockwise from 3 o'clock, so 270° is the top). The left quarter uses
     * outerGlowPaint, 270°–321° uses a fixed-color 8dp stroke, and 321°–360° uses innerGlowPaint.
     * It then strokes the inner circle as two quarter arcs that fade from transparent at each end
     * to opaque at the top, and finishes with drawOuterGlow. The temporary paints are created on
     * every draw.
     */
    private fun drawBackground(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 69905, arrayOf<Class<*>>(Canvas::class.java), Void.TYPE).isSupported) return
        
        // 左半弧
        canvas.drawArc(arcBounds, 180f, 90f, false, outerGlowPaint)
        
        // 顶部向右的橙色弧段
        val orangeParallelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = dpToPx(8f) // 加粗的线条
            strokeCap = Paint.Cap.BUTT
            color = Color.parseColor("#99FF661A") // 橙色
        }
        // 51° plus the following 39° fill the right quarter exactly, so no gap opens between the
        // segments.
        canvas.drawArc(arcBounds, 270f, 51f, false, orangeParallelPaint)
        
        // 右半弧
        canvas.drawArc(arcBounds, 321f, 39f, false, innerGlowPaint)
        
        // 绘制内侧圆弧的灰色渐变线条
        val arcLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = dpToPx(1f)
            strokeCap = Paint.Cap.BUTT
        }
        
        // 左上部分：从左侧透明到顶部灰色
        arcLinePaint.shader = LinearGradient(
            centerX - innerRadius,
            centerY,
            centerX,
            centerY - innerRadius,
            Color.parseColor("#00474762"),
            Color.parseColor("#FF474762"),
            Shader.TileMode.CLAMP
        )
        canvas.drawArc(innerArcBounds, 180f, 90f, false, arcLinePaint)
        
        // 右上部分：从顶部灰色到右侧透明
        arcLinePaint.shader = LinearGradient(
            centerX,
            centerY - innerRadius,
            centerX + innerRadius,
            centerY,
            Color.parseColor("#FF474762"),
            Color.parseColor("#00474762"),
            Shader.TileMode.CLAMP
        )
        canvas.drawArc(innerArcBounds, 270f, 90f, false, arcLinePaint)
        
        // 绘制外圈的灰色渐变细线
        drawOuterGlow(canvas)
    }

    /**
     * Strokes a 1dp line on a circle 4dp outside the track, with the same fade as the inner line:
     * transparent at both ends and opaque at the top. The bounds and both paints are built on
     * every call.
     */
    private fun drawOuterGlow(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 69906, arrayOf<Class<*>>(Canvas::class.java), Void.TYPE).isSupported) return
        
        // 外圈半径比主圆弧大4dp
        val outerRadius = radius + dpToPx(4f)
        val outerArcBounds = RectF(
            centerX - outerRadius,
            centerY - outerRadius,
            centerX + outerRadius,
            centerY + outerRadius
        )
        
        // 左半弧渐变（180度到270度）
        val leftGlowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = dpToPx(1f)
            strokeCap = Paint.Cap.BUTT
        }
        
        leftGlowPaint.shader = LinearGradient(
            centerX - outerRadius, centerY,
            centerX, centerY - outerRadius,
            Color.parseColor("#00474762"),
            Color.parseColor("#FF474762"),
            Shader.TileMode.CLAMP
        )
        canvas.drawArc(outerArcBounds, 180f, 90f, false, leftGlowPaint)
        
        // 右半弧渐变
        val rightGlowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = dpToPx(1f)
            strokeCap = Paint.Cap.BUTT
        }
        
        rightGlowPaint.shader = LinearGradient(
            centerX, centerY - outerRadius,
            centerX + outerRadius, centerY,
            Color.parseColor("#FF474762"),
            Color.parseColor("#00474762"),
            Shader.TileMode.CLAMP
        )
        canvas.drawArc(outerArcBounds, 270f, 90f, false, rightGlowPaint)
    }

    /**
     * Fills the band between innerRadius + 0.5dp and radius − 4dp, from the left end (180°) up to
     * the current value's angle. It uses a horizontal gradient that is fully transparent at the
     * left and reaches a low alpha at the value's x position.
     */
    private fun drawValueFill(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 69907, arrayOf<Class<*>>(Canvas::class.java), Void.TYPE).isSupported) return
        
        val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
        
        // 根据当前百分比确定填充颜色
        val baseColor = when {
            animatedPercent <= 50f -> Color.parseColor("#07AB4B") // 绿色
            animatedPercent <= 80f -> Color.parseColor("#FF661A") // 橙色
            else -> Color.parseColor("#FF2436") // 红色
        }
        
        // 当前进度末端颜色的透明度
        val alpha = when {
            animatedPercent <= 50f -> (animatedPercent / 50f * 20).toInt()
            animatedPercent < 80f -> 20
            animatedPercent == 80f -> 20
            else -> 20
        }
        
        // 渐变颜色：起点完全透明，终点为末端透明度
        val startColor = Color.argb(0, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor))
        val endColor = Color.argb(alpha, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor))
        
        // 填充区域的外侧与内侧半径
        val innerRadius = radius - dpToPx(4f)
        val outerRadius = this.innerRadius + dpToPx(0.5f)
        
        // 当前进度角度（从185度开始，满刻度为170度）
        val startAngle = 180f
        // Maps 0..100 onto 185°..355°: 0 gives 185°, 50 gives 270° (the top) and 100 gives 355°.
        val currentAngle = animatedPercent * 1.7f + 185f
        val currentRad = Math.toRadians(currentAngle.toDouble())
        
        // 水平渐变：从半圆左端到当前进度位置
        val gradientEndX = centerX + cos(currentRad).toFloat() * innerRadius
        fillPaint.shader = LinearGradient(
            centerX - innerRadius, centerY,
            gradientEndX, centerY,
            intArrayOf(startColor, endColor),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        )
        
        // 绘制从起点到当前进度的环形区域
        val segmentPath = Path().apply {
            // Because the sweep is measured from 180°, the band starts 5° before the first tick;
            // at 0 the sweep is 5°, and at 100 it is 175°.
            val sweepAngle = currentAngle - startAngle
            val startRad = Math.toRadians(startAngle.toDouble())
            
            val startX = centerX + cos(startRad).toFloat() * innerRadius
            val startY = centerY + sin(startRad).toFloat() * innerRadius
            val startInnerX = centerX + cos(startRad).toFloat() * outerRadius
            val startInnerY = centerY + sin(startRad).toFloat() * outerRadius
            val endX = centerX + cos(currentRad).toFloat() * innerRadius
            val endY = centerY + sin(currentRad).toFloat() * innerRadius
            val endInnerX = centerX + cos(currentRad).toFloat() * outerRadius
            val endInnerY = centerY + sin(currentRad).toFloat() * outerRadius
            
            val outerArcRect = RectF(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius)
            val innerArcRect = RectF(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius)
            
            // Traces the outline forward along the larger arc, across to the smaller arc at the
            // current angle, back along that arc with a negative sweep, and then closes it, giving
            // one annular sector.
            moveTo(startX, startY)
            arcTo(outerArcRect, startAngle, sweepAngle)
            lineTo(endInnerX, endInnerY)
            arcTo(innerArcRect, currentAngle, -sweepAngle)
            lineTo(startX, startY)
            close()
        }
        
        canvas.drawPath(segmentPath, fillPaint)
    }

    /**
     * Draws radial ticks 17° apart from 185° to 355°, each spanning 4dp on either side of the
     * track, with labels 0, 10, …, 100 placed 25dp inside the track. tickPaint takes the style's
     * scale text color on each call.
     */
    private fun drawTicks(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 69908, arrayOf<Class<*>>(Canvas::class.java), Void.TYPE).isSupported) return
        val tickCount = 10
        val startAngle = 185f
        val sweepAngle = 170f // 从185度到355度，总共170度
        val angleStep = sweepAngle / tickCount
        tickPaint.color = style.scaleTextColor
        
        // The inclusive range gives tickCount + 1 marks, so both 0 and 100 get a tick; i = 5 lands
        // on 270°, straight up.
        for (i in 0..tickCount) {
            val angle = startAngle + i * angleStep
            val radians = Math.toRadians(angle.toDouble())
            val startRadius = radius + dpToPx(4f)
            val endRadius = radius - dpToPx(4f)
            val startX = centerX + startRadius * cos(radians).toFloat()
            val startY = centerY + startRadius * sin(radians).toFloat()
            val endX = centerX + endRadius * cos(radians).toFloat()
            val endY = centerY + endRadius * sin(radians).toFloat()
            canvas.drawLine(startX, startY, endX, endY, tickPaint)
            val labelX = centerX + (radius - dpToPx(25f)) * cos(radians).toFloat()
            val labelY = centerY + (radius - dpToPx(25f)) * sin(radians).toFloat()
            // The y coordinate is the text baseline and only the horizontal alignment is centered,
            // so each label sits above its computed point rather than being centered on it.
            canvas.drawText((i * 10).toString(), labelX, labelY, tickLabelPaint)
        }
    }

    /**
     * Draws the formatted reading and the style's label text, both centered horizontally at
     * centerX. The label's baseline is fixed 20dp above the bottom center, and the value's
     * baseline is placed so that its descent ends 8dp above the top of the label's ascent.
     */
    private fun drawLabels(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 69909, arrayOf<Class<*>>(Canvas::class.java), Void.TYPE).isSupported) return
        
        // 更新数值颜色，使用动画后的百分比
        centerValuePaint.color = when {
            // The thresholds match drawValueFill and updateNeedleShader, so the text and needle
            // colors always agree.
            animatedPercent <= 50f -> resources.getColor(R.color.color_P3)
            animatedPercent <= 80f -> resources.getColor(R.color.color_P1)
            else -> resources.getColor(R.color.color_P9)
        }
        
        // 绘制数值（使用动画后的数值）
        val centerValueText = formatValue(displayValue)
        val labelY = centerY - dpToPx(20f) // 固定位置，不受内容高度影响
        
        // 数值显示在标签上方
        val valueY = labelY + centerLabelPaint.fontMetrics.ascent - dpToPx(8f) - centerValuePaint.fontMetrics.descent
        canvas.drawText(centerValueText, centerX, valueY, centerValuePaint)
        
        // 标签位置固定，不受内容高度影响
        canvas.drawText(style.gaugeCenterLabelText, centerX, labelY, centerLabelPaint)
    }

    /**
     * Draws the needle as a line along the value's angle, from the inner circle to 5dp beyond the
     * track. The shader is rebuilt first because its gradient endpoints must match this frame's
     * line.
     */
    private fun drawNeedle(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 69911, arrayOf<Class<*>>(Canvas::class.java), Void.TYPE).isSupported) return
        val valueAngle = animatedPercent * 1.7f + 185f
        val radians = Math.toRadians(valueAngle.toDouble())
        
        // 计算指针的起点和终点
        val startX = centerX + innerRadius * cos(radians).toFloat()
        val startY = centerY + innerRadius * sin(radians).toFloat()
        val endX = centerX + (radius + dpToPx(5f)) * cos(radians).toFloat() // 指针延伸到圆弧外部
        val endY = centerY + (radius + dpToPx(5f)) * sin(radians).toFloat()
        
        // 更新指针的渐变色
        updateNeedleShader(radians)
        
        canvas.drawLine(startX, startY, endX, endY, needlePaint)
    }

    /**
     * Formats with at most one decimal digit and a dot separator whatever the device locale, so
     * 37.0 gives "37" and 37.5 gives "37.5"; a new DecimalFormat is built on each call.
     */
    private fun formatValue(value: Float): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 69910, arrayOf<Class<*>>(Float::class.java), String::class.java)
        if (patchProxyResult.isSupported) return patchProxyResult.result as String
        val formatter = DecimalFormat("0.#", DecimalFormatSymbols(Locale.US))
        return formatter.format(value)
    }

    /**
     * Sets the fixed stroke, size, color, typeface and alignment properties of the reused paints
     * from dp constants and the current style. It sets no shaders; those come from
     * updateGlowShaders and updateNeedleShader. It is called from init and on each style
     * assignment.
     */
    private fun initPaints() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69901, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        
        trackPaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = dpToPx(8f)
        }
        
        fillPaint.apply {
            style = Paint.Style.FILL
        }
        
        outlinePaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = dpToPx(1f)
        }
        
        needlePaint.apply {
            style = Paint.Style.STROKE
            // Round caps extend each end of the needle by half of its 4dp width.
            strokeWidth = dpToPx(4f)
            strokeCap = Paint.Cap.ROUND
        }
        
        tickPaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = dpToPx(1f)
        }
        
        tickLabelPaint.apply {
            // scaleTextSize is converted from dp here. A value read with getDimension is turned
            // back into dp when the attributes are read.
            textSize = dpToPx(this@MarketArcGaugeView.style.scaleTextSize)
            color = this@MarketArcGaugeView.style.scaleTextColor
            typeface = FontManager.getInstance().getRegularTypeface(context)
            textAlign = Paint.Align.CENTER
        }
        
        centerLabelPaint.apply {
            textSize = dpToPx(16f)
            color = this@MarketArcGaugeView.style.gaugeCenterLabelTextColor
            textAlign = Paint.Align.CENTER
        }
        
        // No color is set here, because drawLabels picks it from the reading on every frame.
        centerValuePaint.apply {
            textSize = dpToPx(28f)
            textAlign = Paint.Align.CENTER
            typeface = FontManager.getInstance().getBoldTypeface(context)
        }
    }

    /**
     * Builds a linear gradient along the needle line, from fully transparent at the inner circle
     * to opaque at the tip, in the color band for animatedPercent. The endpoints repeat
     * drawNeedle's arithmetic so the gradient lies exactly on the drawn line.
     */
    private fun updateNeedleShader(angleRad: Double) {
        if (PatchProxy.proxy(arrayOf(angleRad), this, changeQuickRedirect, false, 69912, arrayOf<Class<*>>(Double::class.java), Void.TYPE).isSupported) return
        val cosValue = cos(angleRad).toFloat()
        val sinValue = sin(angleRad).toFloat()
        val startX = centerX + innerRadius * cosValue
        val startY = centerY + innerRadius * sinValue
        val endX = centerX + (radius + dpToPx(5f)) * cosValue
        val endY = centerY + (radius + dpToPx(5f)) * sinValue
        
        // 指针颜色随当前百分比变化
        val baseColor = when {
            animatedPercent <= 50f -> Color.parseColor("#07AB4B")
            animatedPercent <= 80f -> Color.parseColor("#FF661A")
            else -> Color.parseColor("#FF2436")
        }
        
        // 从内侧透明渐变到外侧不透明
        val startColor = Color.argb(0, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor))
        val endColor = Color.argb(255, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor))
        needlePaint.shader = LinearGradient(startX, startY, endX, endY, startColor, endColor, Shader.TileMode.CLAMP)
    }
    
    /**
     * Gives the two background quarter-arc paints a stroke style, the track width and diagonal
     * gradients across their quarters, using the style's background colors: the left one runs from
     * the left end to the top, and the right one from the top to the right end. The coordinates
     * come from centerX, centerY and radius, so this must run again after every size change.
     */
    private fun updateGlowShaders() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69903, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        
        // 左侧背景弧的渐变
        outerGlowPaint.apply {
            style = Paint.Style.STROKE
            // Copies trackPaint's width, so initPaints must have run before this.
            strokeWidth = trackPaint.strokeWidth
            strokeCap = Paint.Cap.BUTT
            shader = LinearGradient(
                centerX - radius, centerY,
                centerX, centerY - radius,
                this@MarketArcGaugeView.style.gaugeBgLeftEnd,
                this@MarketArcGaugeView.style.gaugeBgLeftStart,
                Shader.TileMode.CLAMP
            )
        }
        
        // 右侧背景弧的渐变
        innerGlowPaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = trackPaint.strokeWidth
            strokeCap = Paint.Cap.BUTT
            shader = LinearGradient(
                centerX, centerY - radius,
                centerX + radius, centerY,
                this@MarketArcGaugeView.style.gaugeBgRightEnd,
                this@MarketArcGaugeView.style.gaugeBgRightStart,
                Shader.TileMode.CLAMP
            )
        }
    }

    /**
     * Places the center at the middle of the bottom edge so that only the upper half circle is
     * visible. The radius fits both half the width and the full height with a 10dp margin: w=400
     * and h=220 at density 2 give min(200, 220) − 20 = 180.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (PatchProxy.proxy(arrayOf(w, h, oldw, oldh), this, changeQuickRedirect, false, 69902, arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) return
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = w / 2f
        centerY = h.toFloat()
        radius = min(w / 2f, centerY) - dpToPx(10f) // 留出边距
        
        // 内侧园弧半径按照style.gaugeInnerArcRadius计算
        innerRadius = radius * (style.gaugeInnerArcRadius / style.gaugeOuterArcRadius)
        
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius)
        innerArcBounds.set(
            centerX - innerRadius,
            centerY - innerRadius,
            centerX + innerRadius,
            centerY + innerRadius
        )
        
        // 外圈边界（比主圆弧大10dp）
        outerArcBounds.set(
            centerX - radius - dpToPx(10f),
            centerY - radius - dpToPx(10f),
            centerX + radius + dpToPx(10f),
            centerY + radius + dpToPx(10f)
        )
        
        // 更新显示数值和动画百分比
        displayValue = percent
        animatedPercent = percent
        
        // 更新渐变着色器
        updateGlowShaders()
    }

    /**
     * The call order sets the layering: background first, the fill over it, then the ticks and
     * labels, and the needle last so it stays on top.
     */
    override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 69904, arrayOf<Class<*>>(Canvas::class.java), Void.TYPE).isSupported) return
        super.onDraw(canvas)
        drawBackground(canvas)
        drawValueFill(canvas)
        drawTicks(canvas)
        drawLabels(canvas)
        drawNeedle(canvas)
    }

    override fun onDetachedFromWindow() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69915, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // Ends the animator at its target so it no longer runs on a detached view and the reading
        // is correct when reattached.
        animator?.end()
        super.onDetachedFromWindow()
    }

    /**
     * Shared static field passed to every PatchProxy.proxy call in this class; it stays null
     * unless something assigns it.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
