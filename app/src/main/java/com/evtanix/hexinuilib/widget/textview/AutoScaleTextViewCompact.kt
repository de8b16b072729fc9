/*
 * Keeps text within the view's width by shrinking its font size. When the text changes, or the
 * width changes, autoScaleText measures the text with a private copy of the view's paint. It
 * starts at defaultTextSize and steps down by 0.2 px until the text fits or the size drops below
 * minTextSize, then applies that size in pixels. init reads both bounds, and an optional medium
 * typeface, from XML attributes. Each method returns at once when PatchProxy reports the call as
 * supported.
 */
package com.evtanix.hexinuilib.widget.textview

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import com.evtanix.hexinuilib.R
import com.evtanix.ifind.tool.FontManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class AutoScaleTextViewCompact : TextView {
    /**
     * Upper bound of the search and starting size each pass; the initial text size if not set in XML.
     */
    var defaultTextSize = 0f // 默认字体大小
    /**
     * Lower bound of the shrinking loop, 0 when not set in XML; the loop breaks only after
     * stepping below it, so the applied size can end up as much as 0.2 px under this value.
     */
    var minTextSize = 0f // 最小字体大小
    private val paint: Paint = Paint()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context, attrs)
    }

    /**
     * 初始化
     */
    internal fun init(context: Context, attrs: AttributeSet?) {
        if (PatchProxy.proxy(arrayOf(context, attrs), this, changeQuickRedirect, false, 58731, arrayOf(Context::class.java, AttributeSet::class.java), Void.TYPE).isSupported) {
            return
        }
        val ta = context.obtainStyledAttributes(
            attrs,
            R.styleable.AutoScaleTextViewCompact
        )
        // Falls back to the size the superclass already resolved from XML or style.
        defaultTextSize = ta.getDimension(
            R.styleable.AutoScaleTextViewCompact_defaultSize,
            textSize
        )
        minTextSize = ta.getDimension(R.styleable.AutoScaleTextViewCompact_minSize, 0f)

        // Defaults to true, so the medium typeface is applied unless XML sets this to false.
        val isDigitalType = ta.getBoolean(R.styleable.AutoScaleTextViewCompact_isDigitalType, true)
        ta.recycle()
        if (isDigitalType){
            typeface = FontManager.getInstance().getMediumTypeface(context)
        }
    }

    /**
     * 在大小改变时会调用
     */
    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (PatchProxy.proxy(arrayOf(w, h, oldw, oldh), this, changeQuickRedirect, false, 58730, arrayOf(Int::class.java, Int::class.java, Int::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }
        if (w != oldw) {
            autoScaleText(text.toString(), w)
        }
    }

    public override fun onTextChanged(
        text: CharSequence,
        start: Int,
        lengthBefore: Int,
        lengthAfter: Int
    ) {
        if (PatchProxy.proxy(arrayOf(text, start, lengthBefore, lengthAfter), this, changeQuickRedirect, false, 58729, arrayOf(CharSequence::class.java, Int::class.java, Int::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }
        // Before the first layout the width is 0, so the guard in autoScaleText returns and the
        // first real scaling happens in onSizeChanged.
        autoScaleText(text.toString(), width)
    }

    /**
     * 自动计算字体宽度
     */
    private fun autoScaleText(text: String?, textWidth: Int) {
        if (PatchProxy.proxy(arrayOf(text, textWidth), this, changeQuickRedirect, false, 58732, arrayOf<Class<*>>(String::class.java, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        if (textWidth <= 0 || text == null || text.isEmpty()) {
            return
        }
        // Takes the start drawable if present, otherwise the end one, so only one side's width is
        // subtracted.
        val relativeDrawableWidth =
            compoundDrawablesRelative[0]?.intrinsicWidth ?: compoundDrawablesRelative[2]?.intrinsicWidth ?: 0
        val drawableWidth =
            compoundDrawables[0]?.intrinsicWidth ?: compoundDrawables[2]?.intrinsicWidth ?: 0

        val usableWidth:Int = textWidth - paddingLeft - paddingRight - compoundDrawablePadding - maxOf(relativeDrawableWidth, drawableWidth)
        // Copies the view's paint so measurements use its typeface and other settings, while trial
        // sizes leave the view's own paint untouched.
        paint.set(getPaint())
        paint.textSize = defaultTextSize
        var trySize = defaultTextSize
        paint.textSize = trySize
        // Example: default 20 px and minimum 10 px with text that never fits; the sizes go 19.8,
        // 19.6 and so on, the step below 10 breaks out, and about 9.8 px is applied.
        while (paint.measureText(text) > usableWidth) {
            trySize -= 0.2f
            if (trySize < minTextSize) {
                break
            }
            paint.textSize = trySize
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize)
    }

    companion object {
        @JvmField
        var changeQuickRedirect : ChangeQuickRedirect? = null
    }

}
