/*
 * A ScrollView whose height is capped at maxHeight, read from the
 * ScrollViewWithMaxHeight_maxHeight attribute in the XML constructor or set in code.
 */
package com.evtanix.hexinuilib.component.scrollview

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.evtanix.hexinuilib.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ScrollViewWithMaxHeight : ScrollView {
    /**
     * 0 or below means no cap; assigning it does not request a new layout by itself.
     */
    var maxHeight = 0

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // With a null context no attributes are read and maxHeight stays 0.
        val typedArray = context?.obtainStyledAttributes(
            attrs,
            R.styleable.ScrollViewWithMaxHeight
        )
        typedArray?.let {
            maxHeight = it.getLayoutDimension(
                R.styleable.ScrollViewWithMaxHeight_maxHeight,
                0
            )
        }
        typedArray?.recycle()
    }

    /**
     * With a positive maxHeight the parent's height spec is replaced, not combined: for maxHeight
     * 500 the view measures at most 500 whether the parent offered 300 or 800.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (PatchProxy.proxy(
                arrayOf(widthMeasureSpec, heightMeasureSpec),
                this,
                changeQuickRedirect,
                false,
                55360,
                arrayOf(
                    Integer.TYPE,
                    Integer.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // 设置了最大高度时，以其作为高度上限
        super.onMeasure(
            widthMeasureSpec,
            if (maxHeight > 0) MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) else heightMeasureSpec
        )
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
