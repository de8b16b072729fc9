/*
 * A vertical scroll view with no content logic that fills a tab slot through IQuoteTabContent.
 */
package com.evtanix.android.component.fenshitab.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.evtanix.quotes.core.templatemodule.ta.IQuoteTabContent
import com.zenvivo.android.b2c.libandroid.HXVerticalScrollView

class QuoteThreeToOneEmptyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HXVerticalScrollView(
    context, attrs, defStyleAttr
), IQuoteTabContent {

    /**
     * Returns itself, so callers that coordinate scrolling treat this whole view as the scrolling
     * child.
     */
    override fun getScrollChild(): View? {
        return this
    }
}
