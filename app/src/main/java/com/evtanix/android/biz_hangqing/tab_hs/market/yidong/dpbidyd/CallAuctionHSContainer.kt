/*
 * A linear layout that, once its XML children are inflated, inflates the browser_layout stub, so
 * the browser view exists as soon as the container does.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import com.evtanix.form.R

class CallAuctionHSContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {


    override fun onFinishInflate() {
        super.onFinishInflate()
        (findViewById<View>(R.id.browser_layout) as ViewStub).inflate()
    }
}
