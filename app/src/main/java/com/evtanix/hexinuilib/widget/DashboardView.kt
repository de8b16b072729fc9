/*
 * Draws a gauge: a background arc of sweepAngle degrees from startAngle, then a progress arc of
 * currentAngle over it, with an optional sweep gradient and an optional indicator circle at the
 * progress end. The constructor reads XML attributes and onSizeChanged fixes radius and centre.
 * onSizeChanged and seekTo either animate currentAngle from its present value to the angle for
 * percent, or set it directly. onDraw only reads currentAngle, so the animator's updates and
 * redraws are what move the arc.
 */
package com.evtanix.hexinuilib.widget

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import com.evtanix.hexinuilib.R
import kotlin.math.min

class DashboardView : View {
    // 起始角度
    var startAngle = 140f
    // 中心点x y
    private var centerX = 0f
    private var centerY = 0f

    // 进度条环形宽度
    var progressWidth = 20f
    // 进度的百分比数值
    var percent = 0f
    // 进度条环形颜色
    var progressColor = Color.parseColor("#EF706F")
    // 进度条环形背景颜色
    var progressBgColor = Color.parseColor("#D8D8D8")
    // 环形渐变色数组
    var colors: IntArray? = null
    // 圆弧半径
    var radius = 0f
    // 弧形两端为圆角还是直角
    var strokeCapRound = false
    // 进度条指示圆
    // 是否显示指示圆
    var showIndicatorCircle = false
    // 指示圆外圆半径
    var indicatorRadius = 30f
    // 指示圆的圆环宽度
    var indicatorArcWidth = 8f
    // 指示圆的外圆背景色
    var indicatorOuterColor = Color.parseColor("#FD4332")
    // 指示圆的内部背景色
    var indicatorInterColor = Color.parseColor("#FFFFFF")

    // 进度条进入时是否播放动画
    var showAnimation = true
    // 动画时长
    var animationDuration = 1000
    // 进度条绘制角度
    var sweepAngle = 260f
    // 进度条画笔
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    // 弧形渐变
    private var sweepGradient: SweepGradient? = null
    // 控件宽度、高度
    private var viewWidth = 0
    private var viewHeight = 0
    // 动画集合
    private var animatorSet: AnimatorSet? = null
    // 当前显示弧形角度
    private var currentAngle = 0f
    constructor(context: Context?) : this(context, null)
    /**
     * Passes -1 as defStyleAttr, which the three-argument constructor forwards to both View and
     * obtainStyledAttributes.
     */
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, -1)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        // A null context throws here, even though every constructor accepts a nullable one.
        val attributes = context!!.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DashboardView, defStyleAttr, 0
        )
        showAnimation = attributes.getBoolean(R.styleable.DashboardView_showAnimation, showAnimation)
        animationDuration = attributes
            .getInteger(R.styleable.DashboardView_animationDuration, animationDuration)
        radius = attributes.getDimension(R.styleable.DashboardView_progressRadius, radius)
        startAngle = attributes.getFloat(R.styleable.DashboardView_startAngle, startAngle)
        sweepAngle = attributes.getFloat(R.styleable.DashboardView_sweepAngle, sweepAngle)
        progressWidth = attributes.getDimension(R.styleable.DashboardView_progressWidth, progressWidth)
        percent = attributes.getFloat(R.styleable.DashboardView_percent, percent)
        progressColor = attributes.getColor(R.styleable.DashboardView_progressColor, progressColor)
        progressBgColor = attributes.getColor(R.styleable.DashboardView_progressBgColor, progressBgColor)
        indicatorRadius = attributes.getDimension(R.styleable.DashboardView_indicatorRadius, indicatorRadius)
        indicatorArcWidth = attributes
            .getDimension(R.styleable.DashboardView_indicatorArcWidth, indicatorArcWidth)
        indicatorOuterColor = attributes
            .getColor(R.styleable.DashboardView_indicatorOuterColor, indicatorOuterColor)
        indicatorInterColor = attributes
            .getColor(R.styleable.DashboardView_indicatorInterColor, indicatorInterColor)
        attributes.recycle()
        initPaint()
    }

    /**
     * onDraw sets style and stroke width again on every frame, so changing progressWidth later
     * still takes effect.
     */
    private fun initPaint() {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = progressWidth
        paint.strokeJoin = Paint.Join.ROUND // 线的连接处为圆角
        paint.isAntiAlias = true
    }

    private fun startAnimation() {
        // Starting from currentAngle rather than zero lets seekTo continue from the angle shown at
        // the moment of the call.
        val valueAnimator = ValueAnimator.ofFloat(currentAngle, getPercentAngle())
        valueAnimator.addUpdateListener { animation -> // 获取当前角度
            currentAngle = animation.animatedValue as Float
            // Each animated value only triggers a redraw; onDraw reads the new currentAngle.
            postInvalidate()
        }
        // A fresh AnimatorSet is used for every run; the previous one is cancelled first.
        animatorSet?.cancel()
        animatorSet = AnimatorSet()
        animatorSet!!.run {
            setDuration(animationDuration.toLong())
            playTogether(valueAnimator)
            start()
        }
    }

    /**
     * 获取百分比对应的角度数
     * @return Float
     */
    private fun getPercentAngle(): Float {
        // Clamps percent into 0..100 and writes it back; with sweepAngle 260 and percent 50 the
        // result is 130 degrees, and percent 150 gives 260.
        if (percent < 0) {
            percent = 0f
        } else if (percent > 100) {
            percent = 100f
        }
        return sweepAngle * percent/100
    }

    // 绘制
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return
        // 用于定义的圆弧的形状和大小的界限
        val rectF = RectF(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius
        )
        // 设置当前画笔为线条空心
        paint.style = Paint.Style.STROKE
        // 设置进度条的线条宽度
        paint.strokeWidth = progressWidth
        // Round caps extend each arc end by half the stroke width, so a round-capped arc looks
        // slightly longer than its angle.
        paint.strokeCap = if (strokeCapRound) Paint.Cap.ROUND else Paint.Cap.BUTT
        // 绘制进度背景
        paint.color = progressBgColor
        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint)
        // 绘制进度条
        paint.color = progressColor

        // A gradient needs at least two colours; with null or one colour the arc is painted in
        // progressColor. The shader is rebuilt on every draw.
        if (colors != null && colors!!.size > 1) {
            sweepGradient = SweepGradient(centerX, centerY, colors!!, null)
            val matrix = Matrix()
            // A SweepGradient begins at 0 degrees, the positive x axis, so rotating it by
            // startAngle makes the first colour start at the arc's start.
            matrix.setRotate(startAngle, centerX, centerY) // 旋转一定的角度
            sweepGradient!!.setLocalMatrix(matrix) // 给渐变区域设置一个旋转效果
            paint.shader = sweepGradient
        }
        canvas.drawArc(rectF, startAngle, currentAngle, false, paint)
        // Clears the shader so the indicator circles are filled with their own colours, not the
        // gradient.
        paint.shader = null
        if (showIndicatorCircle) {
            canvas.save()
            // After this rotation, the point (centerX + radius, centerY) lies at the end of the
            // progress arc, so both circles are drawn there.
            canvas.rotate(startAngle + currentAngle, centerX, centerY)
            // 初始化画笔
            paint.color = indicatorOuterColor
            paint.style = Paint.Style.FILL
            // 设置阴影
            paint.setShadowLayer(2.0f, 0.0f, 0.0f, progressColor)
            // 画外圆
            canvas.drawCircle(centerX + radius, centerY, indicatorRadius, paint)
            // 画内圆
            paint.color = indicatorInterColor
            // A shadow radius of 0 removes the shadow layer, so the inner circle has no shadow and
            // the next draw starts without one.
            paint.setShadowLayer(0.0f, 0.0f, 0.0f, progressColor)
            canvas.drawCircle(
                centerX + radius, centerY, indicatorRadius - indicatorArcWidth,
                paint
            )
            // Undoes the rotation so the next frame's arcs start from unrotated coordinates.
            canvas.restore()
        }
    }

    /**
     * 测量自定义组件的大小
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec) //宽度测量规则
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec) //高度测量规则
        var measureWidth = MeasureSpec.getSize(widthMeasureSpec) //测量后的宽度
        var measureHeight = MeasureSpec.getSize(heightMeasureSpec) //测量后的高度
        // When the size is not fixed, the view takes two thirds of the offered size plus padding:
        // AT_MOST 300 with padding 10 and 10 gives 220. Under UNSPECIFIED the offered size may be
        // 0, leaving only padding.
        if (widthSpecMode != MeasureSpec.EXACTLY) { //如果组件宽度不是精确值
            val paddingHorizontal = paddingLeft + paddingRight
            val xfermode = paddingHorizontal + 2 * measureWidth / 3
            measureWidth = xfermode //将组件宽度指定为宽度的2/3加内边距
        }
        if (heightSpecMode != MeasureSpec.EXACTLY) { //如果组件高度不是精确值
            val paddingVertical = paddingBottom + paddingTop
            val xfermode = paddingVertical + 2 * measureHeight / 3
            measureHeight = xfermode //将组件高度指定为高度的2/3加内边距
        }
        setMeasuredDimension(measureWidth, measureHeight)
    }

    /**
     * 获取父容器指定的宽、高数值
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        // This runs on every size change, so each resize restarts the animation from the current
        // angle.
        if (showAnimation) {
            startAnimation()
        } else {
            currentAngle = getPercentAngle()
        }
        // The indicator circle can stick out beyond the stroke, so its diameter is reserved when
        // it is larger than the stroke width.
        var pwMax = progressWidth
        if (showIndicatorCircle) {
            pwMax = Math.max(progressWidth, indicatorRadius * 2) //比较取最大值
        }
        // Radius is only derived when it is still 0, so once set it keeps that value on later
        // resizes. A 400 by 300 view with stroke 20 gives 140; with an indicator of radius 30 it
        // gives 120.
        if (radius == 0f) {
            radius = ((min(viewWidth, viewHeight) - pwMax) / 2)
        }
        centerX = viewWidth / 2f
        // Moves the centre down by radius times (1 - sin(startAngle)) / 2: none for 90 degrees, a
        // full radius for 270, and about 0.18 of the radius for the default 140.
        val v = radius - (1 + Math.sin(Math.toRadians(startAngle.toDouble()))) * radius / 2
        centerY = viewHeight / 2f + v.toFloat()
    }

    /**
     * 设置进度条的进度值
     * @param percent Float
     */
    fun seekTo(percent: Float) {
        // Animates whether or not showAnimation is set; the value is clamped when the target angle
        // is computed.
        this.percent = percent
        startAnimation()
    }
}
