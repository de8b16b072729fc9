/*
 * A LinearLayout that can be built from code or from XML attributes and style. Its hooks for
 * foreground (index info plus a time-sharing flag), theme and background have empty bodies, so
 * each call returns at once.
 */
package com.evtanix.android.component.fenshi.related

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.meituan.robust.ChangeQuickRedirect

class IndexRelatedEtfView : LinearLayout {
    companion object {
        /**
         * This holds the Robust patch redirect slot. No method in this class passes it to
         * PatchProxy.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(
            context: Context?, attrs: AttributeSet?,
            defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    fun onForeground(indexInfo: EQBasicStockInfo?, isFenshi: Boolean) {

    }

    fun initTheme() {

    }

    fun onBackground() {

    }
}
