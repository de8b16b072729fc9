/*
 * A RelativeLayout that tells an IVerticalScroller caller which child scrolls vertically and that
 * the layout itself can always scroll. Its three constructors only forward to RelativeLayout, so
 * it can be created in code or inflated from XML.
 */
package com.evtanix.ifind.market.detail.news

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.meituan.robust.ChangeQuickRedirect
import com.zenvivo.android.b2c.libandroid.IVerticalScroller

class ThreeToOneAnnouncementContentView : RelativeLayout, IVerticalScroller {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Null until the code that builds the layout sets it; getCanVerticalScrollChildView returns it
     * as is.
     */
    var childView: View? = null

    override fun getCanVerticalScrollChildView(): View? {
        return childView
    }

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs,
        defStyleAttr
    ) {
    }

    /**
     * Returns true for any direction value, whether or not childView is set.
     */
    override fun canScrollVertical(direction: Int): Boolean {
        return true
    }
}
