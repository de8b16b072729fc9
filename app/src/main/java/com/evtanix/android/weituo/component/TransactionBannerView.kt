/*
 * RelativeLayout subclass with no behaviour of its own; each constructor forwards to the matching
 * superclass constructor, covering creation from code and XML inflation.
 */
package com.evtanix.android.weituo.component

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class TransactionBannerView : RelativeLayout {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
