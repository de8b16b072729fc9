/*
 * Draws up to two concentric filled circles centred in the view, an outer one and an inner one on
 * top. Radii and colors come from the CircleView styled attributes, and both colors can also be
 * changed later. The paint colors are refreshed on every draw, so each setter only has to
 * invalidate.
 */
package com.evtanix.hexinuilib.component.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.evtanix.hexinuilib.R
import kotlin.math.min

/**
 * Description: 圆圈view<br></br>
 * outerRadius 可选，可以不设置
 */
class CircleView : View {

    /**
     * Zero means the radius is filled in from the view size on the first draw.
     */
    private var outerRadius: Float = 0.toFloat()//外圆半径
    private var innerRadius: Float = 0.toFloat()//内圆半径
    private var outerColor = Color.BLACK //外圆背景色
    private var innerColor = Color.BLACK //内圆背景色
    private val outerPaint: Paint
    private val innerPaint: Paint

    constructor(context: Context?) : this(context, null) {}

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        outerPaint = Paint()
        innerPaint = Paint()
        // Missing attributes default to a radius of 0 and black.
        val a = context?.obtainStyledAttributes(attrs, R.styleable.CircleView)
        if (a != null) {
            outerRadius = a.getDimension(R.styleable.CircleView_outerRadius, 0f)
            innerRadius = a.getDimension(R.styleable.CircleView_innerRadius, 0f)
            outerColor = a.getColor(R.styleable.CircleView_outerColor, Color.BLACK)
            innerColor = a.getColor(R.styleable.CircleView_innerColor, Color.BLACK)
            a.recycle()
        }
    }

    public override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        outerPaint.color = outerColor
        innerPaint.color = innerColor
        if (outerRadius == 0f) {
            // For a 100x60 view this gives 30. The result is stored, so later draws reuse it even
            // if the size changes.
            outerRadius = min(width.toFloat() / 2f, height.toFloat() / 2f)
        }
        if (outerRadius > 0) {
            canvas?.drawCircle(width.toFloat() / 2f, height.toFloat() / 2f, outerRadius, outerPaint)
        }
        // The inner circle is drawn after the outer one, so it covers the centre when smaller.
        if (innerRadius > 0) {
            canvas?.drawCircle(width.toFloat() / 2f, height.toFloat() / 2f, innerRadius, innerPaint)
        }
    }

    /**
     * @param color 外圆颜色
     * 设置后会重绘view
     */
    fun setColor(@ColorInt color: Int) {
        outerColor = color
        invalidate()
    }

    /**
     * @param color 内圆颜色
     * 设置后会重绘view
     */
    fun setInnerColor(@ColorInt color: Int) {
        innerColor = color
        invalidate()
    }

}
